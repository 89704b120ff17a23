/*
 * Binds list data to a ListView for MVCHelper. handleSetAdapter first lets the load-more view add
 * its footer through a FootViewAdder, then sets the adapter. setOnScrollBottomListener reports
 * each time scrolling stops with the last row in view.
 */
package com.velralio.globalhotel.widget.loadview.mvc.viewhandler;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.MVCHelper;

/**
 * Puts the adapter and the load-more footer on a ListView, and reports when it is scrolled to
 * its last item.
 */
public class ListViewHandler implements ViewHandler {

	@Override
	public boolean handleSetAdapter(View contentView, IDataAdapter<?> adapter,
			ILoadViewFactory.ILoadMoreView loadMoreView, View.OnClickListener onClickLoadMoreListener) {
		final ListView listView = (ListView) contentView;
		boolean hasInit = false;
		// The footer goes in before setAdapter, because ListView on older platform versions
		// accepts footers only before an adapter is set. The result is true only when a load-more
		// view was given and initialised.
		if (loadMoreView != null) {
			loadMoreView.init(new ILoadViewFactory.FootViewAdder() {
				@Override
				public View addFootView(View view) {
					listView.addFooterView(view);
					return view;
				}

				@Override
				public View getContentView() {
					return listView;
				}
			}, onClickLoadMoreListener);
			hasInit = true;
		}
		// The IDataAdapter must also be a ListAdapter, or this cast throws ClassCastException.
		listView.setAdapter((ListAdapter) adapter);
		return hasInit;
	}

	@Override
	public void setOnScrollBottomListener(View contentView,
			final MVCHelper.OnScrollBottomListener onScrollBottomListener) {
		// With no listener nothing is installed, so a scroll listener set earlier stays in place.
		if (onScrollBottomListener == null) {
			return;
		}
		((ListView) contentView).setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This fires once per stop, and only when the list is idle, not empty and its last
				// position is visible. With 20 rows, last visible 19 fires and 18 does not.
				// getCount includes footers, so the footer must be in view.
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					onScrollBottomListener.onScrollBottom();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}
}
