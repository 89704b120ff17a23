/*
 * Caps the ScrollView's measured height at the maxViewHeight attribute, which is read once when
 * the view is inflated. Below the cap the view sizes to its content, and content taller than the
 * cap scrolls.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velralio.android.globalhotel.R;

/**
 * ScrollView that grows with its content up to maxViewHeight and scrolls beyond it.
 */
public class VariableMaxHeightScrollView extends ScrollView {
	private int maxViewHeight;

	public VariableMaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VariableMaxHeightScrollView);
		maxViewHeight = a.getDimensionPixelSize(R.styleable.VariableMaxHeightScrollView_maxViewHeight, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxViewHeight > 0) {
			int heightSize = MeasureSpec.getSize(heightMeasureSpec);
			// An UNSPECIFIED parent gives no usable size, so the cap alone applies; otherwise the
			// smaller of parent size and cap wins, e.g. parent 800 px and cap 500 px give AT_MOST
			// 500. With a cap of 0 (attribute absent) the parent's spec passes through unchanged.
			int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxViewHeight : Math.min(heightSize, maxViewHeight);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
