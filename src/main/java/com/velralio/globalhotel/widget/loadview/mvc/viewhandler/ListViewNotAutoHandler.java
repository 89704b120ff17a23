/*
 * Passes null to the parent handler in place of the given scroll-to-bottom listener, so no
 * listener is attached.
 */
package com.velralio.globalhotel.widget.loadview.mvc.viewhandler;

import android.view.View;

import com.velralio.globalhotel.widget.loadview.mvc.MVCHelper;

public class ListViewNotAutoHandler extends ListViewHandler {
	@Override
	public void setOnScrollBottomListener(View contentView,
			MVCHelper.OnScrollBottomListener onScrollBottomListener) {
		super.setOnScrollBottomListener(contentView, null);
	}
}
