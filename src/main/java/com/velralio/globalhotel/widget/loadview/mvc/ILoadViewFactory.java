package com.velralio.globalhotel.widget.loadview.mvc;

import android.view.View;

/**
 * Makes the two state views a list helper switches between: the whole-content load view
 * (loading, empty, failed) and the load-more footer.
 */
public interface ILoadViewFactory {

	ILoadMoreView madeLoadMoreView();

	ILoadView madeLoadView();

	/**
	 * Footer shown under the list while more pages are loaded.
	 */
	public interface ILoadMoreView {
		/**
		 * Adds the footer through footViewHolder; a click on it runs onClickLoadMoreListener.
		 */
		void init(FootViewAdder footViewHolder, View.OnClickListener onClickLoadMoreListener);

		void showNormal();

		void showNomore();

		void hideNomore();

		void showLoading();

		void showFail(Exception e);
	}

	/**
	 * Adds footer views to the content view.
	 */
	public interface FootViewAdder {
		View addFootView(View view);

		View getContentView();
	}

	/**
	 * Shows loading, empty and failed layouts in place of the content view.
	 */
	public interface ILoadView {
		/**
		 * switchView is the view the state layouts replace; a retry click runs
		 * onClickRefreshListener.
		 */
		void init(View switchView, View.OnClickListener onClickRefreshListener);

		void showLoading();

		void showEmpty();

		void showFail(Exception e);

		/**
		 * Tells of a failure while content is shown, without replacing it.
		 */
		void tipFail(Exception e);

		/**
		 * Puts the content view back.
		 */
		void restore();
	}
}
