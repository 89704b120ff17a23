package com.velralio.globalhotel.widget;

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
 * Loading spinner: an arc that turns and grows and shrinks while started.
 */
public class RotateScaleLoading extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float loadingWidth;
	private int speed;
	private boolean started;
	private float angle;
	private long startTime;

	public RotateScaleLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateScaleLoading);
		loadingWidth = a.getDimension(R.styleable.RotateScaleLoading_loading_width,
				3 * getResources().getDisplayMetrics().density);
		paint.setColor(a.getColor(R.styleable.RotateScaleLoading_loading_color, Color.parseColor("#4499ff")));
		speed = a.getInt(R.styleable.RotateScaleLoading_loading_speed, 5);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(loadingWidth);
	}

	public boolean isStart() {
		return started;
	}

	public void start() {
		started = true;
		startTime = System.currentTimeMillis();
		invalidate();
	}

	/**
	 * Stops the spinner; afterStop (may be null) runs once it has stopped.
	 */
	public void stop(Runnable afterStop) {
		started = false;
		invalidate();
		if (afterStop != null) {
			afterStop.run();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!started) {
			return;
		}
		float half = loadingWidth / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		long t = System.currentTimeMillis() - startTime;
		float sweep = 30 + 240 * (float) Math.abs(Math.sin(t / 600.0));
		canvas.drawArc(oval, angle, sweep, false, paint);
		angle = (angle + speed) % 360;
		postInvalidateOnAnimation();
	}
}
