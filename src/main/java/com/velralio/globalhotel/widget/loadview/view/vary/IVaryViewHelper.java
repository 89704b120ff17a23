/*
 * Contract for swapping a view with replacement layouts, given by resource id or as a ready view,
 * and later restoring the original.
 */
package com.velralio.globalhotel.widget.loadview.view.vary;

import android.content.Context;
import android.view.View;

public abstract interface IVaryViewHelper {
	public abstract View inflate(int layoutId);
	public abstract void showLayout(int layoutId);
	public abstract void showLayout(View layout);
	public abstract void restoreView();
	public abstract View getCurrentLayout();
	public abstract Context getContext();
	public abstract View getView();
}
