/*
 * Renders every adapter view as a full-width row of a vertical layout, with optional colored
 * divider strips between rows, rebuilding all children on each setAdapter. Divider settings are
 * read only inside bindView, so setDividerInfo must come before setAdapter to take effect.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {

	private Adapter mAdapter;

	private SparseArray<View> mViewHolders;

	Divider dividerEntity;

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void bindView() {
		// Drops the previous rows and dividers before adding new ones.
		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		int count = mAdapter.getCount();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mViewHolders = new SparseArray<View>(count);
		for (int i = 0; i < count; i++) {
			View v = this.mAdapter.getView(i, null, this);
			mViewHolders.put(i, v);
			this.addView(v, layoutParams);

			// Dividers go only between rows: 3 items give item, divider, item, divider, item.
			if (i != count - 1) {
				if (null != dividerEntity) {
					LinearLayout divider = new LinearLayout(getContext());
					divider.setBackgroundColor(dividerEntity.color);
					// The divider height is in pixels, as for any LayoutParams size.
					divider.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT, dividerEntity.height));
					this.addView(divider);
				}
			}
		}
	}

	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		bindView();
	}

	public Adapter getAdapter() {
		return mAdapter;
	}

	public void setDividerInfo(int color, int height) {
		dividerEntity = new Divider();
		dividerEntity.color = color;
		dividerEntity.height = height;
	}

	public static class Divider {
		int color;
		int height;
	}

}
