/*
 * Adapts a plain content view to MVCHelper through a private IRefreshView wrapper. The wrapper
 * returns the same view as both the switch view and the content view, so the load states replace
 * the content itself. Every refresh hook is empty because this view has no pull gesture.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.view.View;

import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.IRefreshView;
import com.velralio.globalhotel.widget.loadview.mvc.MVCHelper;

/**
 * MVCHelper for a content view without pull-to-refresh: the content view itself is the view
 * the load states replace.
 */
public class MVCNormalHelper<DATA> extends MVCHelper<DATA> {

	public MVCNormalHelper(View contentView, ILoadViewFactory.ILoadView loadView,
			ILoadViewFactory.ILoadMoreView loadMoreView) {
		// The wrapper is built inside the super call because the parent constructor takes an
		// IRefreshView, not a bare view.
		super(new PlainRefreshView(contentView), loadView, loadMoreView);
	}

	private static class PlainRefreshView implements IRefreshView {
		private final View contentView;

		PlainRefreshView(View contentView) {
			this.contentView = contentView;
		}

		@Override
		public View getSwitchView() {
			return contentView;
		}

		@Override
		public View getContentView() {
			return contentView;
		}

		/**
		 * The listener is dropped, so this view never starts a refresh on its own.
		 */
		@Override
		public void setOnRefreshListener(OnRefreshListener listener) {
		}

		@Override
		public void showRefreshing() {
		}

		@Override
		public void showRefreshComplete() {
		}
	}
}
