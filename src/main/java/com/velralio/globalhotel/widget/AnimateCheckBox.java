/*
 * Draws a round check box in code. Unchecked, it is a circle with a grey border; checked, it is a
 * filled circle with a white two-stroke tick. Size and colours come from XML attributes with fixed
 * fallbacks, and setChecked or toggle redraws it.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.velralio.android.globalhotel.R;

/**
 * Round check box: a bordered circle, filled and ticked while checked.
 */
public class AnimateCheckBox extends View implements Checkable {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int size;
	private int borderColor;
	private int backgroundColor;
	private boolean checked;

	public AnimateCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Animate_CheckBox);
		// Falls back to 24dp, e.g. 48 px on a density-2 screen; onMeasure asks for this size in
		// both directions.
		size = a.getDimensionPixelSize(R.styleable.Animate_CheckBox_size,
				(int) (24 * getResources().getDisplayMetrics().density));
		borderColor = a.getColor(R.styleable.Animate_CheckBox_color_border, Color.parseColor("#cccccc"));
		backgroundColor = a.getColor(R.styleable.Animate_CheckBox_color_background, Color.parseColor("#4499ff"));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getResources().getDisplayMetrics().density * 1.5f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius leaves room for the stroke so the border is not clipped: a 48 px view at
		// density 2 has stroke 3 and r = 24 - 3 = 21.
		float r = Math.min(cx, cy) - stroke;
		paint.setStrokeWidth(stroke);
		if (checked) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(backgroundColor);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			// The tick runs from left of centre down to a low point and then up to the right, all
			// in fractions of r, so it scales with the view.
			canvas.drawLine(cx - r * 0.5f, cy, cx - r * 0.1f, cy + r * 0.4f, paint);
			canvas.drawLine(cx - r * 0.1f, cy + r * 0.4f, cx + r * 0.5f, cy - r * 0.35f, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(borderColor);
			canvas.drawCircle(cx, cy, r, paint);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
