package com.velralio.globalhotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;

/**
 * ImageView drawn inside a rectangle with rounded corners (android:radius, or one radius per
 * corner).
 */
public class RoundedImageView extends ImageView {
	private final float[] radii = new float[8];
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		int radius = a.getDimensionPixelSize(R.styleable.RoundedImageView_android_radius, 0);
		int[] corners = { R.styleable.RoundedImageView_android_topLeftRadius,
				R.styleable.RoundedImageView_android_topRightRadius,
				R.styleable.RoundedImageView_android_bottomRightRadius,
				R.styleable.RoundedImageView_android_bottomLeftRadius };
		for (int i = 0; i < 4; i++) {
			radii[2 * i] = radii[2 * i + 1] = a.getDimensionPixelSize(corners[i], radius);
		}
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radii, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
