package com.velralio.globalhotel.widget.loadview.view.vary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows another layout in the place of a view: the layout takes the view's position and layout
 * params in its parent, and restoreView puts the view back.
 */
public class VaryViewHelper implements IVaryViewHelper {
	private View view;
	private ViewGroup parentView;
	private int viewIndex;
	private ViewGroup.LayoutParams params;
	private View currentView;

	public VaryViewHelper(View view) {
		this.view = view;
	}

	private void init() {
		params = view.getLayoutParams();
		parentView = (ViewGroup) view.getParent();
		for (int i = 0; i < parentView.getChildCount(); i++) {
			if (view == parentView.getChildAt(i)) {
				viewIndex = i;
				break;
			}
		}
		currentView = view;
	}

	@Override
	public View getCurrentLayout() {
		return currentView;
	}

	@Override
	public void restoreView() {
		showLayout(view);
	}

	@Override
	public void showLayout(View layout) {
		if (parentView == null) {
			init();
		}
		this.currentView = layout;
		// The view at the index is replaced only when it is not the layout already.
		if (parentView.getChildAt(viewIndex) != layout) {
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				parent.removeView(layout);
			}
			parentView.removeViewAt(viewIndex);
			parentView.addView(layout, viewIndex, params);
		}
	}

	@Override
	public void showLayout(int layoutId) {
		showLayout(inflate(layoutId));
	}

	@Override
	public View inflate(int layoutId) {
		return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
	}

	@Override
	public Context getContext() {
		return view.getContext();
	}

	@Override
	public View getView() {
		return view;
	}
}
