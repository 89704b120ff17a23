/*
 * ImageView whose drawing goes through an extra matrix. The scale and gesture detectors change
 * that matrix, limit clamps its translation, and onDraw applies it before the normal image
 * drawing. While the switch is off, touches go to the plain ImageView and the matrix stays as it
 * is.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView the user can zoom with two fingers (1x to 4x), drag while zoomed and reset with a
 * double tap, while the scale switch is on.
 */
public class PinchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private final Matrix outerMatrix = new Matrix();
	private final float[] values = new float[9];
	private boolean scaleSwitch = true;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getScale();
				// Clamps the step so the total scale stays between 1 and 4: at scale 3, a detector
				// factor of 2 becomes 4/3, giving exactly 4.
				float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
				outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				limit();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (getScale() > 1f) {
					outerMatrix.postTranslate(-distanceX, -distanceY);
					limit();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// A double tap toggles: when zoomed it returns to 1x, otherwise it zooms 2x around
				// the tap.
				if (getScale() > 1f) {
					outerMatrix.reset();
				} else {
					outerMatrix.postScale(2f, 2f, e.getX(), e.getY());
					limit();
				}
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	public void setScaleSwitch(boolean scaleSwitch) {
		this.scaleSwitch = scaleSwitch;
	}

	/**
	 * Back to the unzoomed picture.
	 */
	public void reset() {
		outerMatrix.reset();
		invalidate();
	}

	private float getScale() {
		outerMatrix.getValues(values);
		// Every change here scales both axes by the same factor, so the x scale is the zoom.
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Keeps the zoomed picture covering the view.
	 */
	private void limit() {
		outerMatrix.getValues(values);
		float scale = values[Matrix.MSCALE_X];
		// The picture must cover the view, so the translation lies between size*(1-scale) and 0: a
		// width of 1000 at 2x allows -1000 to 0.
		float minX = getWidth() * (1 - scale), minY = getHeight() * (1 - scale);
		values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
		values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
		outerMatrix.setValues(values);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scaleSwitch) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getScale() > 1f && getParent() != null) {
			// While zoomed the drag stays with the picture, not the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Consumes every touch while the switch is on, so clicks come only from the single-tap
		// callback.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int save = canvas.save();
		canvas.concat(outerMatrix);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
