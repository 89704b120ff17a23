package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar whose drawable fills the share current/max of the width.
 */
public class SimpleHorizontalProgressBar extends View {
	private Drawable barDrawable;
	private int maxProgress = 100;
	private int currentProgress;

	public SimpleHorizontalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBarDrawable(Drawable barDrawable) {
		this.barDrawable = barDrawable;
		invalidate();
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();
	}

	public void setCurrentProgress(int currentProgress) {
		this.currentProgress = currentProgress;
		invalidate();
	}

	public int getCurrentProgress() {
		return currentProgress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (barDrawable == null || maxProgress <= 0) {
			return;
		}
		int progress = Math.max(0, Math.min(currentProgress, maxProgress));
		barDrawable.setBounds(0, 0, getWidth() * progress / maxProgress, getHeight());
		barDrawable.draw(canvas);
	}
}
