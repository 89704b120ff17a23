/*
 * Draws a ring as a full circle in roundColor, with an arc in roundProgressColor over it that
 * sweeps clockwise from the top by progress/max of 360 degrees. Colours, stroke width (default 4
 * dp) and max (default 100) come from XML. setMax and setProgress redraw through postInvalidate,
 * so they can be called off the main thread.
 */
package com.velralio.globalhotel.widget.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velralio.android.globalhotel.R;

/**
 * Ring whose arc shows progress out of max.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int max;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#66ffffff"));
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#4499ff"));
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 4 * getResources().getDisplayMetrics().density);
		max = a.getInteger(R.styleable.RoundProgressBar_roundmax, 100);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// Clamped to 0..max at the time of the call; a later, smaller max does not clamp it again.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = roundWidth / 2;
		// Inset by half the stroke width so the stroke stays inside the view bounds.
		oval.set(half, half, getWidth() - half, getHeight() - half);
		paint.setColor(roundColor);
		canvas.drawArc(oval, 0, 360, false, paint);
		if (max > 0) {
			paint.setColor(roundProgressColor);
			// An angle of -90 starts the arc at twelve o'clock, and progress 25 of max 100 sweeps
			// 90 degrees. The max > 0 check keeps the sweep from dividing by zero.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
