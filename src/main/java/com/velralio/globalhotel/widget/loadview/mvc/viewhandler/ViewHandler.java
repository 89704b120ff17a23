/*
 * Contract for handlers that attach a data adapter to a content view, together with a load-more
 * view and its click listener.
 */
package com.velralio.globalhotel.widget.loadview.mvc.viewhandler;

import android.view.View;

import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.MVCHelper;

public interface ViewHandler {
	boolean handleSetAdapter(View contentView, IDataAdapter<?> adapter,
			ILoadViewFactory.ILoadMoreView loadMoreViewFactory, View.OnClickListener onClickLoadMoreListener);

	/**
	 * Separately wires bottom-of-scroll notification for the same content view.
	 */
	void setOnScrollBottomListener(View contentView, MVCHelper.OnScrollBottomListener onScrollBottomListener);
}
