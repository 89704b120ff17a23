/*
 * Adds to VaryViewHelperX's layout switching by hiding the wrapped view while a replacement layout
 * is shown and making it visible again on restore.
 */
package com.velralio.globalhotel.widget.loadview.view.vary;

import android.view.View;

/**
 * 描述：<br/>
 * 继承于VaryViewHelperX， 并修改显示被覆盖掉的view的逻辑<br/>
 */

public class VaryViewHelperXV extends VaryViewHelperX {
	/**
	 * Read as this.view in showLayout(View), whose parameter shadows it, so these methods always
	 * hide the wrapped original.
	 */
	private View view;

	public VaryViewHelperXV(View view) {
		super(view);
		this.view = view;
	}

	/**
	 * Description: 显示变换布局，并隐藏View<br/>
	 */
	@Override
	public void showLayout(View view) {
		super.showLayout(view);
		this.view.setVisibility(View.GONE);
	}

	/**
	 * Description: 显示变换布局，并隐藏View<br/>
	 */
	@Override
	public void showLayout(int layoutId) {
		super.showLayout(layoutId);
		this.view.setVisibility(View.GONE);
	}

	/**
	 * Description: 恢复View<br/>
	 */
	@Override
	public void restoreView() {
		super.restoreView();
		this.view.setVisibility(View.VISIBLE);
	}
}
