/*
 * Two-thumb range picker that keeps the range as fractions from 0 to 1 of the span between the
 * given bounds. toValue and toNormalized convert to the caller's number type, and toScreenX and
 * toNormalizedX convert to pixels inside the side padding. A touch down picks the nearer thumb,
 * and moves drag it without letting min pass max. The listener hears every move when
 * notifyWhileDragging is set, otherwise only the final one at release or cancel.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs that pick a range between an absolute minimum and maximum. Moving a thumb
 * tells the listener which thumb moved and the old and new range, while dragging or when the
 * thumb is let go.
 */
public class RangeSeekBar<T extends Number> extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final T absoluteMinValue, absoluteMaxValue;
	private final double absoluteMin, absoluteMax;
	/**
	 * The selected range as fractions of the span; every setter and move keeps 0 <= normalizedMin
	 * <= normalizedMax <= 1.
	 */
	private double normalizedMin = 0d, normalizedMax = 1d;
	private final float thumbRadius, padding;
	private Thumb pressedThumb;
	private boolean notifyWhileDragging = false;
	private OnRangeSeekBarChangeListener<T> listener;

	public enum Thumb {
		MIN, MAX
	}

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMaxValue = absoluteMaxValue;
		absoluteMin = absoluteMinValue.doubleValue();
		absoluteMax = absoluteMaxValue.doubleValue();
		float density = getResources().getDisplayMetrics().density;
		thumbRadius = 12 * density;
		// The padding keeps a thumb at either end fully visible: at density 2, the radius is 24 px
		// and the padding 32 px.
		padding = thumbRadius + 4 * density;
	}

	public T getSelectedMinValue() {
		return toValue(normalizedMin);
	}

	public T getSelectedMaxValue() {
		return toValue(normalizedMax);
	}

	public void setSelectedMinValue(T value) {
		normalizedMin = Math.max(0d, Math.min(1d, Math.min(toNormalized(value), normalizedMax)));
		invalidate();
	}

	public void setSelectedMaxValue(T value) {
		normalizedMax = Math.max(0d, Math.min(1d, Math.max(toNormalized(value), normalizedMin)));
		invalidate();
	}

	public void setNotifyWhileDragging(boolean flag) {
		notifyWhileDragging = flag;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	private T toValue(double normalized) {
		// Maps back to the bounds and rounds for whole-number types: bounds 0 to 1000 and fraction
		// 0.3337 give 333.7, returned as 334 for Integer. Types other than Integer, Long and
		// Double come back as Float.
		double v = absoluteMin + normalized * (absoluteMax - absoluteMin);
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(v));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(v));
		} else if (absoluteMinValue instanceof Double) {
			return (T) Double.valueOf(v);
		}
		return (T) Float.valueOf((float) v);
	}

	private double toNormalized(T value) {
		// Equal bounds would divide by zero, so every value maps to the left end.
		if (absoluteMax == absoluteMin) {
			return 0d;
		}
		return (value.doubleValue() - absoluteMin) / (absoluteMax - absoluteMin);
	}

	private float toScreenX(double normalized) {
		// The track runs from padding to width minus padding: width 400, padding 32 and fraction
		// 0.5 give 32 + 168 = 200.
		return (float) (padding + normalized * (getWidth() - 2 * padding));
	}

	private double toNormalizedX(float x) {
		float width = getWidth() - 2 * padding;
		// Touches outside the track clamp to its ends, and a view too narrow for any track yields
		// 0.
		return width <= 0 ? 0d : Math.max(0d, Math.min(1d, (x - padding) / width));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 200
				: MeasureSpec.getSize(widthMeasureSpec);
		// The height asks for a thumb's diameter plus one padding; with no width limit, the width
		// is 200 px.
		setMeasuredDimension(width, resolveSize((int) (thumbRadius * 2 + padding), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		float density = getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#dddddd"));
		canvas.drawRect(padding, cy - density, getWidth() - padding, cy + density, paint);
		paint.setColor(Color.parseColor("#4499ff"));
		canvas.drawRect(toScreenX(normalizedMin), cy - density, toScreenX(normalizedMax), cy + density, paint);
		drawThumb(canvas, toScreenX(normalizedMin), cy, pressedThumb == Thumb.MIN);
		drawThumb(canvas, toScreenX(normalizedMax), cy, pressedThumb == Thumb.MAX);
	}

	private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(pressed ? Color.parseColor("#eeeeee") : Color.WHITE);
		canvas.drawCircle(x, y, thumbRadius, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#4499ff"));
		canvas.drawCircle(x, y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float dMin = Math.abs(x - toScreenX(normalizedMin));
			float dMax = Math.abs(x - toScreenX(normalizedMax));
			// A press farther than two radii from both thumbs is refused, so the rest of that
			// gesture goes elsewhere and the bar stays put.
			if (Math.min(dMin, dMax) > thumbRadius * 2) {
				return false;
			}
			// With both thumbs together, a touch right of them takes the max thumb.
			pressedThumb = dMin < dMax || (dMin == dMax && x < toScreenX(normalizedMin)) ? Thumb.MIN : Thumb.MAX;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != null) {
				move(x, notifyWhileDragging);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != null) {
				// Release always reports, using the lift position, so listeners get a final value
				// even with notifyWhileDragging off.
				move(x, true);
				pressedThumb = null;
				invalidate();
			}
			return true;
		default:
			return true;
		}
	}

	private void move(float x, boolean notify) {
		// Old values are read before the change so the listener gets both; the pressed thumb stops
		// at the other thumb and never crosses it.
		T oldMin = getSelectedMinValue(), oldMax = getSelectedMaxValue();
		double n = toNormalizedX(x);
		if (pressedThumb == Thumb.MIN) {
			normalizedMin = Math.min(n, normalizedMax);
		} else {
			normalizedMax = Math.max(n, normalizedMin);
		}
		invalidate();
		if (notify && listener != null) {
			listener.onRangeSeekBarValuesChanged(this, pressedThumb, oldMin, oldMax, getSelectedMinValue(),
					getSelectedMaxValue());
		}
	}

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Thumb thumb, T oldMinValue, T oldMaxValue,
				T minValue, T maxValue);
	}
}
