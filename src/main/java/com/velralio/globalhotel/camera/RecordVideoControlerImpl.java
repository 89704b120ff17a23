/*
 * Records video with the Android Camera and MediaRecorder APIs. initCameraInfo must succeed first:
 * it opens the default camera only when it faces back, sets orientation, focus, white balance and
 * preview size, and builds the preview view. startRecord prepares a MediaRecorder that writes to a
 * new media file and starts it. stopRecord stops the recorder, releases it and relocks the camera,
 * and releaseCamera frees the camera. The camera is unlocked while the recorder holds it, and
 * isRecording blocks a second start or a stop while idle.
 */
package com.velralio.globalhotel.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import com.velralio.globalhotel.activity.GlobalHotelRecordVideoActivity;
import com.velralio.globalhotel.utils.camera.CameraFileUtils;
import com.velralio.globalhotel.utils.camera.CameraHelper;
import com.velralio.globalhotel.widget.camera.CameraPreview;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class RecordVideoControlerImpl implements IRecordVideoControler {
	/**
	 * Must be an Activity, because setupCamera casts it.
	 */
	Context mContext;
	public Camera mCamera;
	public MediaRecorder mMediaRecorder;
	public CameraPreview mPreview;

	/**
	 * Chosen preview size, also used as the recording size; null makes initCameraInfo return
	 * false.
	 */
	public Camera.Size mVideoSize;
	public int cameraId;
	/**
	 * Display orientation from setCameraDisplayOrientation, later passed to the recorder as its
	 * orientation hint.
	 */
	public int cameraOrientation;

	/**
	 * Output file of the latest prepare; it is deleted when stopping fails.
	 */
	public File file;
	private boolean isRecording = false;

	private static final String TAG = "RecordVideo";

	public RecordVideoControlerImpl(Context context) {
		this.mContext = context;
	}

	public void setData() {

	}

	@Override
	public boolean initCameraInfo() {

		// Stays false unless the hardware exists, the default camera faces back, it opens and a
		// video size is found.
		boolean b = false;
		if (CameraHelper.checkCameraHardware(mContext)) {
			cameraId = CameraHelper.getDefaultCameraID();
			if (CameraHelper.isCameraFacingBack(cameraId)) {

				mCamera = CameraHelper.getCameraInstance(cameraId);
				if (mCamera != null) {

					setupCamera(cameraId);
					if (mVideoSize != null) {

						mPreview = new CameraPreview(mContext, mCamera);

						b = true;
					}
				}
			}
		}
		return b;
	}

	/**
	 * Needs mCamera to be open.
	 */
	private void setupCamera(int cameraId) {
		cameraOrientation = CameraHelper.setCameraDisplayOrientation((Activity) mContext, cameraId, mCamera);

		Camera.Parameters params = mCamera.getParameters();

		params.setRecordingHint(true);
		if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
		// Null focus and metering areas let the camera driver choose them.
		params.setFocusAreas(null);
		params.setMeteringAreas(null);



		// Parameters are applied only when a size is found.
		mVideoSize = CameraHelper.getCameraPreviewSizeForVideo(cameraId, mCamera);

		if (mVideoSize != null) {

			params.setPreviewSize(mVideoSize.width, mVideoSize.height);
			mCamera.setParameters(params);
		}
	}

	/**
	 * Returns false with a toast when storage is not mounted or the file cannot be created, and
	 * false with no toast when no camera is open. The setter order follows the MediaRecorder state
	 * machine: sources, then output format, then encoders, size and rates.
	 */
	private boolean prepareVideoRecorder() {
		boolean isPrepared = false;
		if (!CameraFileUtils.isSDCardMounted()) {
			Toast.makeText(mContext, "SD卡不可用！", Toast.LENGTH_SHORT).show();
		} else {
			file = CameraFileUtils.getMediaOutputPath(mContext, CameraFileUtils.MEDIA_TYPE_VIDEO);
			if (file == null) {
				Toast.makeText(mContext, "创建存储文件失败！", Toast.LENGTH_SHORT).show();
			} else {
				mMediaRecorder = new MediaRecorder();
				if (mCamera != null) {
					// Unlocks the camera so the recorder can use it; releaseMediaRecorder locks it
					// again.
					mCamera.unlock();
					mMediaRecorder.reset();
					mMediaRecorder.setCamera(mCamera);
					mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
					mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);



					// Format, codecs and frame rate come from the camcorder profile for cameraId,
					// while the frame size comes from the preview size.
					mMediaRecorder.setOutputFormat(CameraHelper.getCamcorderProfileForVideo(cameraId).fileFormat);
					mMediaRecorder.setVideoEncoder(CameraHelper.getCamcorderProfileForVideo(cameraId).videoCodec);
					mMediaRecorder.setAudioEncoder(CameraHelper.getCamcorderProfileForVideo(cameraId).audioCodec);
					mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);

					GlobalHotelRecordVideoActivity.addCameraInfo("w/h:" + mVideoSize.width + "/" + mVideoSize.height);

					mMediaRecorder.setVideoFrameRate(CameraHelper.getCamcorderProfileForVideo(cameraId).videoFrameRate);

					GlobalHotelRecordVideoActivity.addCameraInfo("setVideoFrameRate:"
							+ CameraHelper.getCamcorderProfileForVideo(cameraId).videoFrameRate);

					// Fixed bitrate: 2 * 1024 * 1024 = 2,097,152 bits per second.
					mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
					GlobalHotelRecordVideoActivity.addCameraInfo("setVideoEncodingBitRate:"
							+ CameraHelper.getCamcorderProfileForVideo(cameraId).videoBitRate);

					mMediaRecorder.setOutputFile(file.getAbsolutePath());
					// Uses the preview built by initCameraInfo, so that must have run first.
					mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

					mMediaRecorder.setOrientationHint(cameraOrientation);
					// On a prepare failure the recorder is released and the camera relocked, so
					// the method returns false.
					try {
						mMediaRecorder.prepare();
						isPrepared = true;
					} catch (IllegalStateException e) {
						Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
						releaseMediaRecorder();
					} catch (IOException e) {
						Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
						releaseMediaRecorder();
					}
				}
			}
		}

		return isPrepared;
	}

	@Override
	public boolean startRecord() {
		// While already recording, nothing happens and false is returned.
		if (!isRecording) {
			if (prepareVideoRecorder()) {

				mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

					@Override
					public void onError(MediaRecorder mr, int what, int extra) {
						System.out.println();

					}
				});

				mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

					@Override
					public void onInfo(MediaRecorder mr, int what, int extra) {
						System.out.println();

					}
				});
				try {
					// A failed start releases the recorder and relocks the camera before returning
					// false.
					mMediaRecorder.start();
				} catch (Exception e) {
					e.printStackTrace();

					releaseMediaRecorder();
					return false;
				}

				isRecording = true;
				return true;
			} else {
				// Safe even after prepare already released the recorder, since release does
				// nothing on null.
				releaseMediaRecorder();
			}
		}
		return false;
	}

	public void stopRecord() {

		if (isRecording) {

			try {
				// If stop fails, the incomplete output file is deleted; release and relock still run.
				mMediaRecorder.stop();
			} catch (Exception e) {
				Log.d(TAG, "Exception stopping MediaRecorder: " + e.getMessage());
				if (file != null) {
					file.delete();
				}
			}
			// Release also relocks the camera.
			releaseMediaRecorder();
			mCamera.lock();
			isRecording = false;

		}
	}

	/**
	 * Resets, releases and nulls the recorder, so repeated calls are harmless; mCamera must still
	 * be open whenever a recorder exists.
	 */
	public void releaseMediaRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock();
		}
	}

	/**
	 * Clears the callback and stops the preview before release; nulling the field makes a second
	 * call do nothing.
	 */
	public void releaseCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	public boolean isRecording() {
		return isRecording;
	}


	/**
	 * Finishes the activity only if it has not yet been collected; the weak reference keeps a
	 * pending runnable from holding the activity alive.
	 */
	private static class FinishRunnable implements Runnable {

		private final WeakReference<Activity> mActivityWeakReference;

		public FinishRunnable(Activity activity) {
			mActivityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			Activity activity = mActivityWeakReference.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

}
