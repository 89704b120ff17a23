/*
 * Drives the hotel comment page: it initialises the model from the intent, installs an adapter
 * whose review link opens a web page, and first requests the comment summary. Once the summary
 * response arrives it is parsed, and the first comment-list page is requested. Each list response
 * is parsed, the page index is advanced and the adapter is refreshed. Paging follows scrolling:
 * onScroll sets isLastRow at the bottom, and onScrollStateChanged consumes it to start the next
 * load. The network callbacks clear isRefresing, the in-flight flag.
 */
package dom.elong.global.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.adapter.GlobalHotelCommentAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.response.IHotelCommentBaseResp;
import com.velralio.globalhotel.entity.response.IHotelCommentResp;

import dom.elong.globalhotel.iview.IGlobalHotelComment;
import dom.elong.globalhotel.model.GlobalHotelCommentModel;

public class GlobalHotelCommentPresenter {
	/**
	 * Holds the adapter, the request and response services, and the isLastRow and isRefresing
	 * flags shared by the scroll and network callbacks.
	 */
	private GlobalHotelCommentModel mModel;
	private IGlobalHotelComment mActivity;
	private Context mContext;

	public GlobalHotelCommentPresenter(Context context,
			IGlobalHotelComment Activity) {
		mContext = context;
		mActivity = Activity;
		mModel = new GlobalHotelCommentModel(context);
	}

	public void onCreate(Intent intent) {
		mModel.init(intent);
		mModel.mAdapter = new GlobalHotelCommentAdapter(mContext) {

			@Override
			public void toDaoDao() {
				// 跳转到点评网页
				Intent i = new Intent(mContext,
						GlobalHotelWebViewActivity.class);
				i.putExtra("title", "酒店点评");
				// The URL is read when the link is tapped, so it comes from the latest parsed
				// response.
				i.putExtra("url", mModel.getResponseService()
						.getTripAdvisorUrl());

				mContext.startActivity(i);
			}
		};
		mActivity.setCommentAdapter(mModel.mAdapter);

		// Only the summary is requested here; the list follows in onTaskPost.
		requestCommentBaseDetail();
	}

	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// 是否最后一条
		boolean hasItem = hasMoreItems();
		// For example, firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15 give 15 >=
		// 15, which marks the last row if more pages remain and no load is running.
		// firstVisibleItem > 0 requires the list to have scrolled.
		if (hasItem && totalItemCount > 0 && firstVisibleItem > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount
				&& !mModel.isRefresing) {
			mModel.isLastRow = true;
		}
	}

	public void onScrollStateChanged() {
		if (mModel.isLastRow) {
			requestCommentListDetail();

			// Reset so that later scroll-state changes do not repeat the request.
			mModel.isLastRow = false;
			// Blocks new loads until the page response or error clears this flag.
			mModel.isRefresing = true;
		}
	}

	/**
	 * 点评总列表
	 */
	private void requestCommentListDetail() {
		// Uses the same request object as the summary call; only the GlobalHotelApi tag differs,
		// and onTaskPost routes on that tag.
		mActivity.request(mModel.getRequestService()
				.get_interHotelCommentDetailRequest(),
				GlobalHotelApi.commentDataList, StringResponse.class, true);
	}

	/**
	 * 点评总论
	 */
	private void requestCommentBaseDetail() {
		mActivity.request(mModel.getRequestService()
				.get_interHotelCommentDetailRequest(),
				GlobalHotelApi.commentBaseInfo, StringResponse.class, true);
	}

	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		if (request == null || t == null) {
			return;
		}
		// When checkResponse returns true, the body is not parsed and only the loading flag is
		// cleared.
		if (!mActivity.checkResponse(t.toString())) {
			// 判断执行logic
			if (request.getRequestOption().getHusky().getClass()
					.equals(GlobalHotelApi.class)) {
				switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {

				case commentBaseInfo:
					parseCommentBaseDetail(t.toString());
					// Chains into the first list page, and runs even if the summary failed to
					// parse.
					requestCommentListDetail();
					break;
				case commentDataList:
					parseCommentDetail(t.toString());
					break;
				}
			}
		} else {
			mModel.isRefresing = false;
		}
	}

	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Clearing the flag lets the next scroll to the bottom retry the load.
		mModel.isRefresing = false;
		mActivity.setNoCommentTip();
		mModel.mAdapter.notifyDataSetChanged();
	}

	private void parseCommentBaseDetail(String commentListDetail) {
		try {
			mModel.getResponseService().set_iHotelCommentBaseResp(
					JSON.parseObject(commentListDetail,
							IHotelCommentBaseResp.class));
			showCommentBaseDetail();
		} catch (Exception e) {
			Log.e("GlobalHotelComment", String.valueOf(e.getMessage()));
		}
	}

	private void showCommentBaseDetail() {
		mModel.mAdapter.setData(mModel.getResponseService(), false, true);
	}

	private void parseCommentDetail(String commentDetail) {
		try {
			mModel.getResponseService().set_interHotelCommentDetailResponse(
					JSON.parseObject(commentDetail, IHotelCommentResp.class));
			// The page is advanced only after a successful parse.
			mModel.isRefresing = false;
			mModel.getRequestService().addPageIndex();

			showCommentDetail();
		} catch (Exception e) {
			// The page index is not advanced, so a retry asks for the same page again.
			mModel.isRefresing = false;
			Log.e("GlobalHotelComment", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 展示
	 */
	private void showCommentDetail() {
		mActivity.setNoCommentTip();
		// The more-pages value is computed after addPageIndex, so it reflects the page just
		// loaded.
		mModel.mAdapter.setData(mModel.getResponseService(), hasMoreItems(),
				false);
	}

	/**
	 * 是否还有更多页
	 */
	private boolean hasMoreItems() {
		// For example, pageIndex 2 with totalPageCount 3 gives true; at pageIndex 3 it gives false
		// and paging stops.
		return mModel.getRequestService().getPageIndex() < mModel
				.getResponseService().getTotalPageCount();
	}
}
