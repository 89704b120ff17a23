/*
 * Wrapping row layout: onMeasure and onLayout walk the visible children with the same rule and
 * start a new line when the next child's width plus margins would pass the space inside the
 * padding. onMeasure sums the widest line and the line heights to size the view. onLayout rebuilds
 * the lines into mLines and mLineHeights from the measured sizes, then places each line from the
 * top, shifted by the horizontal gravity. Both passes cast children's params to this class's
 * LayoutParams to read margins, which the generate and check methods keep true.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new line when one is full; each line is
 * placed by the horizontal part of android:gravity (left, centre or right).
 */
public class FlowLayout extends ViewGroup {
	private int mGravity = Gravity.LEFT;
	/**
	 * These are rebuilt from scratch on every layout pass and hold line membership and line
	 * heights only for the placing loop.
	 */
	private final List<List<View>> mLines = new ArrayList<List<View>>();
	private final List<Integer> mLineHeights = new ArrayList<Integer>();

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		mGravity = a.getInt(R.styleable.FlowLayout_android_gravity, Gravity.LEFT);
		a.recycle();
	}

	public void setGravity(int gravity) {
		if (mGravity != gravity) {
			mGravity = gravity;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit, every child lands on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the whole parent spec with nothing counted as used,
			// so the children before it on its line never squeeze it.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// lineWidth > 0 stops a child wider than the line from leaving an empty line behind:
			// it goes alone onto its own line and overflows.
			if (lineWidth > 0 && lineWidth + cw > maxWidth) {
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		// An exact width is kept as given; otherwise the widest line plus padding is used, limited
		// by the spec.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
				: resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mLines.clear();
		mLineHeights.clear();
		int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			if (lineWidth > 0 && lineWidth + cw > maxWidth) {
				mLines.add(line);
				mLineHeights.add(lineHeight);
				line = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += cw;
			lineHeight = Math.max(lineHeight, ch);
		}
		mLines.add(line);
		mLineHeights.add(lineHeight);

		int top = getPaddingTop();
		// Resolves start and end to left or right for the layout direction and keeps only the
		// horizontal bits, so vertical gravity has no effect.
		int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < mLines.size(); i++) {
			List<View> views = mLines.get(i);
			int used = 0;
			for (View child : views) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			int left = getPaddingLeft();
			if (horizontal == Gravity.CENTER_HORIZONTAL) {
				left += (maxWidth - used) / 2;
			} else if (horizontal == Gravity.RIGHT) {
				left += maxWidth - used;
			}
			for (View child : views) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				int cl = left + lp.leftMargin;
				int ct = top + lp.topMargin;
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			top += mLineHeights.get(i);
		}
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Refusing other params makes the view system convert them through generateLayoutParams,
		// which keeps the casts in both passes valid.
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
