/*
 * Plays a video through a lazily made MediaPlayer onto this TextureView's surface. player()
 * creates the player on first use and joins it to the surface if the texture is already available;
 * otherwise onSurfaceTextureAvailable joins them later. A change of video size, view size or scale
 * type recomputes the transform matrix. Detaching from the window releases both surface and
 * player, and the next call then makes a fresh player.
 */
package com.velralio.globalhotel.widget.camera.videoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video file on a TextureView, scaled to the view by its ScalableType.
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
		MediaPlayer.OnVideoSizeChangedListener {
	private MediaPlayer mMediaPlayer;
	private Surface mSurface;
	private ScalableType mScalableType = ScalableType.FIT_CENTER;

	public ScalableVideoView(Context context) {
		super(context);
		setSurfaceTextureListener(this);
	}

	private MediaPlayer player() {
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			// If the texture is not available yet, the surface is attached in
			// onSurfaceTextureAvailable instead.
			if (isAvailable()) {
				attachSurface(getSurfaceTexture());
			}
		}
		return mMediaPlayer;
	}

	private void attachSurface(SurfaceTexture surfaceTexture) {
		// The new surface is handed to the player before the old one is released, so the player
		// never holds a released surface.
		Surface old = mSurface;
		mSurface = new Surface(surfaceTexture);
		mMediaPlayer.setSurface(mSurface);
		if (old != null) {
			old.release();
		}
	}

	private void releaseSurface() {
		if (mSurface != null) {
			if (mMediaPlayer != null) {
				// Detaches the player from the surface before the surface is released.
				mMediaPlayer.setSurface(null);
			}
			mSurface.release();
			mSurface = null;
		}
	}

	public void setDataSource(String path) throws IOException {
		player().setDataSource(path);
	}

	public void setScalableType(ScalableType scalableType) {
		mScalableType = scalableType;
		if (mMediaPlayer != null) {
			scaleVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
		}
	}

	public void setLooping(boolean looping) {
		player().setLooping(looping);
	}

	public void prepare(MediaPlayer.OnPreparedListener listener) throws IOException {
		player().setOnPreparedListener(listener);
		// player() above has set mMediaPlayer. Preparation runs asynchronously and listener is
		// called once the player is ready, which is when start can follow.
		mMediaPlayer.prepareAsync();
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player().setOnCompletionListener(listener);
	}

	public void start() {
		player().start();
	}

	private void scaleVideoSize(int videoWidth, int videoHeight) {
		// A size of zero (no video yet, or view not laid out) leaves the transform unchanged;
		// later size callbacks redo the scaling.
		if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// FIT_CENTER: the texture is stretched to the view, so undo the stretch on the long side.
		float sx = (float) videoWidth / getWidth();
		float sy = (float) videoHeight / getHeight();
		// Worked: a 1920x1080 video in a 1080x1080 view gives sx 1.78 and sy 1; dividing both by
		// the larger gives x scale 1 and y scale 0.5625 around the centre, a band about 608 px
		// tall.
		float max = Math.max(sx, sy);
		Matrix matrix = new Matrix();
		matrix.setScale(sx / max, sy / max, getWidth() / 2f, getHeight() / 2f);
		setTransform(matrix);
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		scaleVideoSize(width, height);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		if (mMediaPlayer != null) {
			attachSurface(surfaceTexture);
			scaleVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		if (mMediaPlayer != null) {
			scaleVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		releaseSurface();
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseSurface();
		if (mMediaPlayer != null) {
			// The released player is dropped so that a later call makes a new one.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
