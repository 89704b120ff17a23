/*
 * List view that lets the base class handle each scroll first, then tells an optional listener the
 * first visible row's view, its adapter position and how many pixels of it are hidden above the
 * top.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionExtraListView;

/**
 * Hotel detail list that also tells on each scroll which row is first and how far it is
 * scrolled out of sight.
 */
public class DetailPageListView extends PinnedSectionExtraListView {
	private OnFirstVisibleItemListener mOnFirstVisibleItemListener;

	public DetailPageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmOnFirstVisibleItemListener(OnFirstVisibleItemListener listener) {
		mOnFirstVisibleItemListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (mOnFirstVisibleItemListener != null && getChildCount() > 0) {
			View first = getChildAt(0);
			// Negating the first child's top gives the part scrolled out of sight: a top of -30
			// reports 30.
			mOnFirstVisibleItemListener.onScroll(view, first, firstVisibleItem, -first.getTop());
		}
	}

	public interface OnFirstVisibleItemListener {
		void onScroll(AbsListView view, View firstVisibleView, int firstVisbleIndex, int firstVisbleScrollY);
	}
}
