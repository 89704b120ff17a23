package com.velralio.globalhotel.widget.loadview.view.vary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows another layout over a view: the view is wrapped in a FrameLayout that takes its place,
 * the layout is laid on top of it, and restoreView takes the layout away again.
 */
public class VaryViewHelperX implements IVaryViewHelper {
	private View view;
	private VaryViewHelper helper;
	private FrameLayout frameLayout;

	public VaryViewHelperX(View view) {
		this.view = view;
		ViewGroup parent = (ViewGroup) view.getParent();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		frameLayout = new FrameLayout(view.getContext());
		int index = parent.indexOfChild(view);
		parent.removeView(view);
		parent.addView(frameLayout, index, params);
		frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Place holder in the frame that the shown layouts replace.
		View cover = new View(view.getContext());
		frameLayout.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		helper = new VaryViewHelper(cover);
	}

	@Override
	public View inflate(int layoutId) {
		return helper.inflate(layoutId);
	}

	@Override
	public void showLayout(int layoutId) {
		helper.showLayout(layoutId);
	}

	@Override
	public void showLayout(View layout) {
		helper.showLayout(layout);
	}

	@Override
	public void restoreView() {
		helper.restoreView();
	}

	@Override
	public View getCurrentLayout() {
		return helper.getCurrentLayout();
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
