/*
 * Plays an animated GIF decoded once from the raw resource in the gif attribute, drawing the frame
 * for the time since playback began and asking for a redraw each animation frame while not paused.
 * pause freezes mCurrentAnimationTime, and play moves mMovieStart back by that time so playback
 * resumes at the same frame. The view measures to the GIF's size within the parent's limits and
 * draws each frame scaled to fit and centred.
 */
package com.velralio.globalhotel.widget.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.velralio.android.globalhotel.R;

/**
 * Plays the animated GIF given by the gif attribute, centred and scaled to fit; paused stops it
 * on its current frame.
 */
public class GifView extends View {
	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentAnimationTime;
	private boolean mPaused;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView);
		// 0 means no gif attribute; the view then draws nothing and measures like a plain View.
		int gifId = a.getResourceId(R.styleable.GifView_gif, 0);
		mPaused = a.getBoolean(R.styleable.GifView_paused, false);
		a.recycle();
		if (gifId != 0) {
			try {
				InputStream in = getResources().openRawResource(gifId);
				try {
					mMovie = Movie.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			} catch (RuntimeException e) {
				// Not a GIF the platform can decode: nothing is drawn.
				mMovie = null;
			}
		}
	}

	public void play() {
		if (mPaused) {
			mPaused = false;
			// Continue from the frame shown when paused.
			mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
			invalidate();
		}
	}

	public void pause() {
		if (!mPaused) {
			mPaused = true;
			invalidate();
		}
	}

	public boolean isPaused() {
		return mPaused;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
				resolveSize(mMovie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			return;
		}
		if (!mPaused) {
			long now = SystemClock.uptimeMillis();
			// The first draw sets the start time; 0 serves as not started.
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			// A duration of 0 is replaced by 1000 ms so the modulo never divides by zero; with
			// duration 1200, 2500 ms elapsed give frame time 100 ms.
			int duration = mMovie.duration() == 0 ? 1000 : mMovie.duration();
			mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentAnimationTime);
		// The smaller ratio keeps the whole frame inside the view: a 100x50 GIF in a 300x300 view
		// scales by 3, is drawn 300x150 and is moved down 75 px.
		float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		canvas.save();
		canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (!mPaused) {
			// Queues a draw for the next display frame to keep the animation running; while
			// paused, no redraw is queued.
			postInvalidateOnAnimation();
		}
	}
}
