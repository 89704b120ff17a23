/*
 * Holds the empty, failure and loading settings and passes them to each load view it makes. The
 * helper copies these values during its init, not when it is constructed. So setters called after
 * madeLoadView still apply, as long as they run before that helper's init. No load-more footer is
 * produced.
 */
package com.velralio.globalhotel.widget.loadview.mvc.imp;

import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;

public class NormalLoadViewFactory implements ILoadViewFactory {
	private String emptyInfo = ""; // 将要显示的文字
	private int emptyImageRes = 0; // 将要显示的图片
	private String refreshInfo = "";
	/**
	 * Default failure image; a value of 0 or less hides the image in showFail.
	 */
	private int refreshImageRes = R.drawable.loadview_empty_9;
	int loadinglayoutRes = R.layout.item_loadview_loading_elong;

	public void setEmpty(int emptyImageRes, String emptyInfo) {
		this.emptyInfo = emptyInfo;
		this.emptyImageRes = emptyImageRes;
	}

	public void setRefresh(int refreshImageRes, String refreshInfo) {
		this.refreshInfo = refreshInfo;
		this.refreshImageRes = refreshImageRes;
	}

	public void setLoading(int layoutRes) {
		this.loadinglayoutRes = layoutRes;
	}

	@Override
	public ILoadMoreView madeLoadMoreView() {
		return null;
	}

	@Override
	public ILoadView madeLoadView() {
		return new LoadViewHelper(this);
	}

	private class LoadViewHelper extends NormalLoadViewHelper {
		private NormalLoadViewFactory factory;

		/**
		 * Keeps a reference to the factory, so init reads its latest values.
		 */
		public LoadViewHelper(NormalLoadViewFactory factory) {
			this.factory = factory;
		}

		@Override
		public void init(View switchView,
				View.OnClickListener onClickRefreshListener) {
			super.init(switchView, onClickRefreshListener);
			setEmpty(factory.emptyImageRes, factory.emptyInfo);
			setRefresh(factory.refreshImageRes, factory.refreshInfo);
			setLoading(factory.loadinglayoutRes);
		}
	}
}
