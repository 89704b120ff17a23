/*
 * Supplies a comment list with a full-page load view and a load-more footer. The load view reuses
 * NormalLoadViewHelper and adds only an empty message. The footer is inflated once in init and
 * attached through the FootViewAdder. It then switches between click-to-load, loading, failure and
 * end states. When a web url has been set, the end state swaps the text footer for a layout that
 * opens that url in GlobalHotelWebViewActivity.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;

public class HotelCommentListLoadViewFactory implements ILoadViewFactory {
	
	/**
	 * Set this before showNomore runs to get the web-link end state; the click handler reads the
	 * field at click time, so later changes still apply.
	 */
	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}
	
	String weburl;
	
	
	@Override
	public ILoadMoreView madeLoadMoreView() {
		return new LoadMoreHelper();
	}

	@Override
	public ILoadView madeLoadView() {
		return new LoadViewHelper();
	}

	private class LoadViewHelper extends NormalLoadViewHelper {

		@Override
		public void init(View switchView,View.OnClickListener onClickRefreshListener) {
			super.init(switchView,onClickRefreshListener);
			// Image resource 0 makes showEmpty hide the image, leaving only the text.
			setEmpty(0, "暂无数据");
		}
		
	}
	
	private class LoadMoreHelper implements ILoadMoreView {

		protected View.OnClickListener onClickRefreshListener;
		protected TextView footView;
		protected View footViewLayout;
		protected View daodDaoLayout;

		@Override
		public void init(final FootViewAdder footViewHolder, View.OnClickListener onClickRefreshListener) {
			View view = footViewHolder.getContentView();
			final Context context = view.getContext();
			View body = LayoutInflater.from(context).inflate(R.layout.item_comment_list_more, null);
			footViewLayout = body.findViewById(R.id.footer_text_layout);
			footView = (TextView) body.findViewById(R.id.footer_text);
			daodDaoLayout = body.findViewById(R.id.more_layout);
			daodDaoLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							GlobalHotelWebViewActivity.class);
					intent.putExtra("title",
							"酒店点评");
					intent.putExtra("url",
							weburl);
					context.startActivity(intent);
				}
			});
			footViewHolder.addFootView(body);
			this.onClickRefreshListener = onClickRefreshListener;
			// Starts the footer in its clickable state; the other state methods use the views
			// found here, so init must run first.
			showNormal();
		}

		@Override
		public void showNormal() {
			daodDaoLayout.setVisibility(View.GONE);
			footViewLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("点击加载更多");
			footView.setOnClickListener(onClickRefreshListener);
		}

		@Override
		public void showLoading() {
			footViewLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("正在加载中..");
			// Clearing the listener keeps repeated taps from starting a second load while one is
			// running.
			footView.setOnClickListener(null);
		}

		@Override
		public void showFail(Exception e) {
			daodDaoLayout.setVisibility(View.GONE);
			footViewLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("加载失败，点击重新加载");
			footView.setOnClickListener(onClickRefreshListener);
		}

		@Override
		public void showNomore() {
			// A null weburl falls back to the plain end text, with no click action.
			if (weburl!=null) {
				daodDaoLayout.setVisibility(View.VISIBLE);
				footViewLayout.setVisibility(View.GONE);
			}else{
				daodDaoLayout.setVisibility(View.GONE);
				footViewLayout.setVisibility(View.VISIBLE);
				footView.setVisibility(View.VISIBLE);
				footView.setText("到底了");
				footView.setOnClickListener(null);
			}
			
		}

		
		@Override
		public void hideNomore() {
		}
	}

}
