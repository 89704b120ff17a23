/*
 * Builds the empty-state view for one hotel detail tab; no load-more footer is offered, since
 * madeLoadMoreView returns null.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.text.TextUtils;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;

public class HotelDetailListLoadViewFactory implements ILoadViewFactory {

	private int mTabIndex = 0;

	@Override
	public ILoadMoreView madeLoadMoreView() {
		return null;
	}

	public HotelDetailListLoadViewFactory(int tabIndex) {
		mTabIndex = tabIndex;
	}

	@Override
	public ILoadView madeLoadView() {
		return new LoadViewHelper();
	}

	private class LoadViewHelper extends NormalLoadViewHelper {

		@Override
		public void init(View switchView,
				View.OnClickListener onClickRefreshListener) {
			super.init(switchView, onClickRefreshListener);
			String emptyInfo = null;
			int emptyImageRes = R.drawable.loadview_empty_8;
			// Tabs 0 to 2 fill the introduce_none format with a section name, and tab 3 clears
			// both image and text; other indexes keep the default image and blank text.
			switch (mTabIndex) {
			case 0:
				emptyInfo = "酒店介绍";
				break;

			case 1:
				emptyInfo = "设施/服务";
				break;

			case 2:
				emptyInfo = "酒店政策";
				break;
			case 3:
				emptyImageRes = 0;
				emptyInfo = "";
				break;
			default:
				break;
			}
			// Empty or null text skips formatting, so showEmpty then shows only the image, if
			// there is one.
			if (TextUtils.isEmpty(emptyInfo)) {
				setEmpty(emptyImageRes, "");
			} else {
				String info = String.format(switchView
						.getContext()
						.getResources()
						.getString(R.string.introduce_none), emptyInfo);
				setEmpty(emptyImageRes, info);
			}
		}
	}
}
