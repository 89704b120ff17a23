/*
 * Screen shown after a hotel comment is posted, listing further orders that can still be commented
 * on. onCreate reads the orders from the intent and inflates a header holding a tip and a button
 * that opens the user's comment list. It then attaches the header and the adapter to the list. An
 * inner subscriber, registered on the event bus for the activity's lifetime, finishes the screen
 * when a CommentSuccessEvent is posted. back reports result 1 to the caller.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.NeedCommentAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.CanCommentOrderItem;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentSuccessRegister;
import com.velralio.globalhotel.otto.event.CommentSuccessEvent;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.List;

/**
 * 酒店点评 点评成功界面
 */
public class GlobalHotelCommentSuccessActivity extends
		BaseNetActivity<IResponse<?>> {
	@BindView(R.id.listview)
	ListView mListView;
	NeedCommentAdapter mNeedCommentAdapter;
	CommentSuccessRegisterImp mCommentSuccessRegister = new CommentSuccessRegisterImp();
	TextView tip_text;
	View mHeaderView;
	List<CanCommentOrderItem> mOrders; // 可点评的记录
	Button btn_user_comment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCommentSuccessRegister.register();
		CommentSuccessEvent event = new CommentSuccessEvent();
		Intent intentGet = getIntent();
		// The extra is keyed by CanCommentOrderItem's class name; when it is absent the adapter
		// receives null and the tip stays hidden.
		mOrders = (List<CanCommentOrderItem>) intentGet
				.getSerializableExtra(CanCommentOrderItem.class.getName());
		mHeaderView = LayoutInflater.from(this).inflate(
				R.layout.comment_success_header, null);
		if (mHeaderView != null) {
			tip_text = (TextView) mHeaderView.findViewById(R.id.tip_text);
			btn_user_comment = (Button) mHeaderView
					.findViewById(R.id.btn_user_comment);
			btn_user_comment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(
							GlobalHotelCommentSuccessActivity.this,
							GlobalHotelUserCommentListActivity.class);
					startActivity(intent);
				}
			});
		}

		mNeedCommentAdapter = new NeedCommentAdapter(this, mOrders);
		mListView.setAdapter(mNeedCommentAdapter);

		// The tip is shown only when at least one order is left to comment on.
		if (mOrders != null && mOrders.size() > 0) {
			if (tip_text != null) {
				tip_text.setVisibility(View.VISIBLE);
			}
		} else {
			if (tip_text != null) {
				tip_text.setVisibility(View.GONE);
			}

		}

		// The header is added after the adapter is set, and the adapter is then notified so the
		// list redraws with it.
		mListView.addHeaderView(mHeaderView);
		mNeedCommentAdapter.notifyDataSetChanged();

		// 统计点评成功页面展示
		DataCollectUtils.recordShowEvent("ihotelCommentSucPage");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.myelong_hotel_comment_success);
		InjectViewUtils.inject(this);
		setHeader("酒店点评");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (isWindowLocked()) {
			return;
		}
	}

	@Override
	protected void onDestroy() {
		mCommentSuccessRegister.unregister();
		super.onDestroy();
	}

	@Override
	public void back() {
		// Result code 1 tells the calling screen that this screen was left through back.
		setResult(1);
		finish();
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so events stop arriving once the
	 * activity is torn down.
	 */
	public class CommentSuccessRegisterImp extends CommentSuccessRegister {
		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}

		@Subscribe
		@Override
		public void onCommentSuccessChanged(CommentSuccessEvent event) {
			// Closes this screen whenever a comment success event is posted while it is
			// registered.
			finish();
		}
	}
}
