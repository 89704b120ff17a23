/*
 * Shows the signed-in user's hotel comment messages: it fetches them from the server, stores them
 * in a local database per card number and pages them back out of that database into a list.
 * onCreate starts the network request, and onTaskPost routes the reply to parseCommentMessage.
 * That method saves new messages through the service and then asks mvcHelper to refresh. Refresh
 * and load-more reach the activity through CommentMessageListDataSource, which reads pages from
 * dao and hands the service's aggregated list back to mvcHelper. The service also holds the shared
 * total and new-message count, and a header button opens a popup that deletes every stored message
 * for the card.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelCommentMessageListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.db.bean.CommentMessageItemBean;
import com.velralio.globalhotel.db.dao.CommentMessageItemDao;
import com.velralio.globalhotel.entity.request.GetCommentMessagesReq;
import com.velralio.globalhotel.entity.response.GetCommentMessagesResp;
import com.velralio.globalhotel.service.GlobalHotelCommentMessageService;
import com.velralio.globalhotel.service.GlobalHotelCommentMessageService.CommentMessageEntity;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.CommentMessageListLoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.viewhandler.ListViewNotAutoHandler;
import com.velralio.myelong.usermanager.User;

import java.util.List;

public class GlobalHotelCommentMessageListActivity extends
		BaseNetActivity<IResponse<?>> {
	@BindView(R.id.lv_comment_message)
	ListView listView;
	GlobalHotelCommentMessageListAdapter adapter;
	MVCNormalHelper mvcHelper;
	CommentMessageListDataSource mCommentMessageListDataSource;
	/**
	 * Holds the loaded items plus the stored total and new-message count that the paging methods
	 * read and update.
	 */
	GlobalHotelCommentMessageService service = new GlobalHotelCommentMessageService();
	@BindView(R.id.common_head_right_tv)
	TextView common_head_right_tv;
	/**
	 * Card number of the current user; it keys the server request and every database read and
	 * delete, so it must be set before getCommentMessages runs.
	 */
	String cardNo = "";
	@BindView(R.id.all_layout)
	FrameLayout all_layout;
	CommentMessageItemDao dao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dao is created before the request so the response handler and the paging methods can
		// use it; onDestroy closes it.
		dao = new CommentMessageItemDao(this);
		getCommentMessages();
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		cardNo = User.getInstance().getCardNo() + "";
	};

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.activity_comment_message_list);
		InjectViewUtils.inject(this);

	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		setHeader("消息");
		common_head_right_tv.setText("清空");
		common_head_right_tv.setVisibility(View.VISIBLE);
		common_head_right_tv.setTextColor(Color.parseColor("#B2B2B2"));
		// The clear button starts disabled and is enabled only in parseCommentMessage, once the
		// database holds at least one message for this card.
		common_head_right_tv.setClickable(false);
		common_head_right_tv.setEnabled(false);
		common_head_right_tv.setOnClickListener(this);
		adapter = new GlobalHotelCommentMessageListAdapter(this);
		CommentMessageListLoadViewFactory loadViewFactory = new CommentMessageListLoadViewFactory();
		mvcHelper = new MVCNormalHelper<>(listView,
				loadViewFactory.madeLoadView(),
				loadViewFactory.madeLoadMoreView());
		// 数据源
		mCommentMessageListDataSource = new CommentMessageListDataSource();
		// This data source is what mvcHelper calls for refresh, load-more and has-more checks.
		mvcHelper.setDataSource(mCommentMessageListDataSource);
		// 适配器
		mvcHelper.setAdapter(adapter, new ListViewNotAutoHandler());

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's item is cast to CommentMessageEntity, and its commentId is passed to
				// the detail screen as the "commentId" extra.
				CommentMessageEntity entity = (CommentMessageEntity) adapter
						.getItem(position);
				Intent intent = new Intent(GlobalHotelCommentMessageListActivity.this,GlobalHotelUserCommentDetailActivity.class);
				intent.putExtra("commentId",entity.item.commentId);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.common_head_right_tv:
			View popView = View.inflate(this, R.layout.clear_msg_popupwindows,
					null);
			popView.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.gh_fadein));
			final LinearLayout ll_popup = (LinearLayout) popView
					.findViewById(R.id.ll_popup);

			ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.gh_slide_down_in));
			Button bt0 = (Button) popView.findViewById(R.id.clear_msg_btn);
			Button bt4 = (Button) popView.findViewById(R.id.item_popupwindows_cancel);

			final PopupWindow popUpWindow = new PopupWindow(popView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popUpWindow.setBackgroundDrawable(new ColorDrawable(
					-1728053248));
			popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
			// The popup is only shown while the activity is still alive.
			if (isAlive()) {
				popUpWindow.showAtLocation(all_layout, Gravity.BOTTOM, 0, 0);
			}

			// Confirm action: delete all stored messages, grey out and disable the clear button
			// again, then dismiss the popup.
			OnClickListener itemsOnClick = new OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteAll();
					common_head_right_tv.setTextColor(Color.parseColor("#B2B2B2"));
					common_head_right_tv.setClickable(false);
					common_head_right_tv.setEnabled(false);
					popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentMessageListActivity.this,
							R.anim.gh_fadein));
					ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentMessageListActivity.this,
							R.anim.gh_slide_down_in));
					popUpWindow.dismiss();
				}
			};
			// Shared by the popup background and the cancel button, so a tap on either closes the
			// popup without deleting anything.
			OnClickListener closeListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentMessageListActivity.this,
							R.anim.gh_fadein));
					ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelCommentMessageListActivity.this,
							R.anim.gh_slide_down_out));
					popUpWindow.dismiss();
				}
			};
			popView.setOnClickListener(closeListener);
			bt4.setOnClickListener(closeListener);
			bt0.setOnClickListener(itemsOnClick);
			break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse t) {
		super.onTaskPost(request, t);
		if (request == null || t == null) {
			return;
		}
		GlobalHotelApi api = (GlobalHotelApi) request.getRequestOption()
				.getHusky();
		// The API enum stored on the request's options tells which call this reply belongs to;
		// only getCommentMessages is handled.
		switch (api) {
		case getCommentMessages:
			parseCommentMessage(t);
			break;
		default:
			break;
		}
	}

	private void getCommentMessages() {
		GetCommentMessagesReq req = new GetCommentMessagesReq();
		req.cardNo = cardNo;
		// StringResponse delivers the reply as raw text, which parseCommentMessage parses as JSON.
		requestHttp(req, GlobalHotelApi.getCommentMessages,
				StringResponse.class, true);

	}

	private void parseCommentMessage(IResponse<?> t) {
		// On an error reply the list is still refreshed, so messages already saved in the database
		// are shown.
		if (checkResponseIsError(t.toString(), false, true)) {

			mvcHelper.refresh(null);
		} else {
			GetCommentMessagesResp response = JSON.parseObject(t.toString(),
					GetCommentMessagesResp.class);
			if (response.messageList != null && response.messageList.size() > 0) {
				// saveList returns a number that becomes the new-message count;
				// requestSyncFirstData uses it as the size of the first page, so the whole new
				// batch appears at once.
				int num = service.saveList(dao, response.messageList, cardNo);
				service.setNewMessageNum(num);
				long count = dao.getCount(cardNo);
				service.setCount(count);
			}

			mvcHelper.refresh(null);
		}
		// Checked after either branch, so the clear button is enabled whenever this card has
		// stored messages, even when the request failed.
		if(dao.getCount(cardNo)>0){
			common_head_right_tv.setVisibility(View.VISIBLE);
			common_head_right_tv.setTextColor(Color.parseColor("#4499ff"));
			common_head_right_tv.setClickable(true);
			common_head_right_tv.setEnabled(true);
		}

	}

	public void requestSyncFirstData(String cardNo) {
		// 取出总数而已
		long count = dao.getCount(cardNo);
		service.setCount(count);

		// Example: 37 stored and 4 new gives a first page of min(37, 4) = 4 rows; with no new
		// messages it is min(37, 10) = 10 rows, both read from offset 0.
		if (service.getNewMessageNum() > 0) {
			long limit = Math.min(count, service.getNewMessageNum());
			List<CommentMessageItemBean> mData = dao.getMessage(cardNo,
					0, limit);
			// true is passed here and in deleteAll, false when appending in requestSyncNextData.
			service.addData(mData, true);
			mvcHelper.completeRefresh(service.getDataggregationList(), null);
		} else {
			long limit = Math.min(count, 10L);
			List<CommentMessageItemBean> mData = dao.getMessage(cardNo,
					0, limit);
			service.addData(mData, true);
			mvcHelper.completeRefresh(service.getDataggregationList(), null);
		}

	}

	public boolean isHasMore(String cardNo) { // 为分页提供
		int curSize = service.getmDataList().size();
		long count = service.getCount();
		// Compares the stored total with the rows already loaded: a total of 25 with 20 loaded
		// returns true, and a total of 0 always returns false.
		if (count > curSize && count > 0) {
			return true;
		}
		return false;
	}

	public void requestSyncNextData(String cardNo) {
		long count = service.getCount();
		int curSize = service.getmDataList().size();
		// Pages grow by up to 10 rows, capped at the total: a total of 25 with 20 loaded gives
		// limit 25, so 5 rows are read starting at offset 20.
		long limit = Math.min(count, curSize + 10);
		List<CommentMessageItemBean> mData = dao.getMessage(cardNo,
				curSize, limit - curSize);
		service.addData(mData, false);
		mvcHelper.completeRefresh(service.getDataggregationList(), null);
	}

	public void deleteAll() {
		// Removes this card's database rows, passes null data to the service, zeros both counters
		// so isHasMore returns false, then redraws from the service's list.
		dao.deleteAll(cardNo);
		service.addData(null, true);
		service.setCount(0L);
		service.setNewMessageNum(0);
		mvcHelper.completeRefresh(service.getDataggregationList(), null);
	}

	/**
	 * Adapts the IDataSource interface to the activity's paging methods, always passing the
	 * current cardNo.
	 */
	class CommentMessageListDataSource
			implements
			IDataSource<List<GlobalHotelUserCommentListService.BaseUserCommentItem>> {

		@Override
		public void refresh(String keyword) {
			requestSyncFirstData(cardNo);
		}

		@Override
		public void loadMore() {
			requestSyncNextData(cardNo);
		}

		@Override
		public boolean hasMore() {
			return isHasMore(cardNo);
		}

		@Override
		public boolean hideNoMore() {
			// Always returns true.
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dao != null) {
			dao.close();
		}
	}

}
