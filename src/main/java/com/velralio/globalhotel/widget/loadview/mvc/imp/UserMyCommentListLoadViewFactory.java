/*
 * Provides load views for the user's own comment list and picks the full-page style from the
 * constructor flag. With hasHeader true, the load view is a NormalLoadViewHelper subclass with an
 * image and a no-comments message. Otherwise MyCommentInCenterlLoadViewHelper supplies its own
 * layouts. Each factory call returns a new helper. The footer inflated by LoadMoreHelper moves
 * between clickable, loading, failed, no-more and hidden states, and its init must run before the
 * others.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;

public class UserMyCommentListLoadViewFactory implements ILoadViewFactory {
	private boolean hasHeader;

	public UserMyCommentListLoadViewFactory(boolean hasHeader) {
		super();
		this.hasHeader = hasHeader;
	}

	@Override
	public ILoadMoreView madeLoadMoreView() {
		return new LoadMoreHelper();
	}

	@Override
	public ILoadView madeLoadView() {
		// The flag is fixed at construction, so every load view from one factory has the same
		// style.
		return hasHeader ? new LoadViewHelper()
				: new MyCommentInCenterlLoadViewHelper();
	}

	private class LoadViewHelper extends NormalLoadViewHelper {

		@Override
		public void init(View switchView,
				View.OnClickListener onClickRefreshListener) {
			super.init(switchView, onClickRefreshListener);
			setEmpty(R.drawable.loadview_empty_2, "您还没有发表过点评");
		}
	}

	private class LoadMoreHelper implements ILoadMoreView {

		protected View.OnClickListener onClickRefreshListener;
		protected TextView footView;
		protected View footViewLayout;
		protected View footer_no_more;

		@Override
		public void init(FootViewAdder footViewHolder,
				View.OnClickListener onClickRefreshListener) {
			View view = footViewHolder.getContentView();
			Context context = view.getContext();
			View body = LayoutInflater.from(context).inflate(
					R.layout.item_list_more, null);
			footViewLayout = body.findViewById(R.id.footer_text_layout);
			footView = (TextView) body.findViewById(R.id.footer_text);
			footer_no_more = body.findViewById(R.id.footer_no_more);
			this.onClickRefreshListener = onClickRefreshListener;
			footViewHolder.addFootView(body);
			// Leaves the footer tappable as soon as it is attached.
			showNormal();
		}

		@Override
		public void showNormal() {
			footer_no_more.setVisibility(View.GONE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("点击加载更多");
			footView.setOnClickListener(onClickRefreshListener);
		}

		@Override
		public void showLoading() {
			footer_no_more.setVisibility(View.GONE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("正在加载中..");
			// There is no listener while loading, so extra taps cannot start another load.
			footView.setOnClickListener(null);
		}

		@Override
		public void showFail(Exception e) {
			footer_no_more.setVisibility(View.GONE);
			footView.setVisibility(View.VISIBLE);
			footView.setText("加载失败，点击重新加载");
			footView.setOnClickListener(onClickRefreshListener);
		}

		@Override
		public void showNomore() {
			footer_no_more.setVisibility(View.VISIBLE);
			footView.setVisibility(View.GONE);
			// The no-more view replaces the text footer, which also loses its listener.
			footView.setOnClickListener(null);
		}

		@Override
		public void hideNomore() {
			// Used when the no-more marker should not appear: both views are hidden.
			footer_no_more.setVisibility(View.GONE);
			footView.setVisibility(View.GONE);
			footView.setOnClickListener(null);
		}
	}
}
