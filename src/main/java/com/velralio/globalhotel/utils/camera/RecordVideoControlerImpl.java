/*
 * Wraps a Camera and a MediaRecorder for video capture. initCameraInfo must succeed first, because
 * it opens the default back camera, fixes the preview size used for recording, and builds the
 * preview surface. Each startRecord makes a fresh output file and MediaRecorder and unlocks the
 * camera for it. stopRecord and releaseMediaRecorder hand the camera back by locking it.
 * releaseCamera frees the camera entirely.
 */
package com.velralio.globalhotel.utils.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import com.velralio.globalhotel.activity.GlobalHotelRecordVideoActivity;
import com.velralio.globalhotel.widget.camera.CameraPreview;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class RecordVideoControlerImpl implements IRecordVideoControler {
    private static final String TAG = "RecordVideo";
    /**
     * Must be an Activity, since setupCamera casts it.
     */
    Context mContext;
    public MediaRecorder mMediaRecorder;
    public int cameraId;
    /**
     * Returned when the display orientation is set, then reused as the recording's orientation
     * hint.
     */
    public int cameraOrientation;
    /**
     * The chosen preview size is also the recording size; null means camera setup failed.
     */
    public Camera.Size mVideoSize;

    public RecordVideoControlerImpl(Context context) {
        mContext = context;
    }

    public void setData() {

    }

    // 标记当前是否正在录制
    private boolean isRecording = false;
    public Camera mCamera;

    public File file;
    public CameraPreview mPreview;

    /**
     * Returns true only when camera hardware exists, the default camera faces back, it opens, and
     * a video size is found.
     */
    public boolean initCameraInfo() {
	boolean result = false;
	// 首先检查是否有后置摄像头
	if (CameraHelper.checkCameraHardware(mContext)) {
	    // Create an instance of Camera
	    cameraId = CameraHelper.getDefaultCameraID();
	    if (CameraHelper.isCameraFacingBack(cameraId)) {
		mCamera = CameraHelper.getCameraInstance(cameraId);
		// 判断初始化是否成功
		if (mCamera != null) {
		    setupCamera(cameraId);
		    if (mVideoSize != null) {
			// Create our Preview view and set it as the content of our
			// activity.
			mPreview = new CameraPreview(mContext, mCamera);

			result = true;
		    }
		}
	    }
	}
	return result;
    }

	/**
	 * The collected parameters are applied only when a preview size is found; otherwise they are
	 * discarded.
	 */
	private void setupCamera(int cameraId) {
		// 设置和屏幕方向匹配的预览方向
		cameraOrientation = CameraHelper.setCameraDisplayOrientation((Activity)mContext, cameraId, mCamera);
		// 获取相机参数
		Camera.Parameters parameters = mCamera.getParameters();

		// 添加参数：录像提示、自动对焦
		parameters.setRecordingHint(true);
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);//自动白平衡

		// 清除对焦和测光区域
		parameters.setFocusAreas(null);
		parameters.setMeteringAreas(null);

		// 选择一个预览尺寸
		mVideoSize = CameraHelper.getCameraPreviewSizeForVideo(cameraId,mCamera);

		if (mVideoSize != null) {
			parameters.setPreviewSize(mVideoSize.width, mVideoSize.height);
			mCamera.setParameters(parameters);
		}
	}

    /**
     * Returns false when the SD card is not mounted, the file cannot be made, the camera is
     * missing, or prepare fails. Each case except the missing camera first shows a toast or log
     * message.
     */
    private boolean prepareVideoRecorder() {
	boolean result = false;

	if (CameraFileUtils.isSDCardMounted() == false) {
	    Toast.makeText(mContext, "SD卡不可用！", Toast.LENGTH_SHORT).show();
	} else {
	    // step:创建存储文件
	    file = CameraFileUtils.getMediaOutputPath(mContext,
		    CameraFileUtils.MEDIA_TYPE_VIDEO);
	    if (file == null) {
		Toast.makeText(mContext, "创建存储文件失败！", Toast.LENGTH_SHORT).show();
	    } else {
		// step:初始化参数
		mMediaRecorder = new MediaRecorder();

		// 相机准备
		if(mCamera != null){
			// The camera must be unlocked before setCamera so MediaRecorder can take it over.
			mCamera.unlock();
			mMediaRecorder.reset();
			mMediaRecorder.setCamera(mCamera);
		}else{
			// The recorder just created is left set here; startRecord releases it when this
			// returns false.
			return false;
		}

		// 设置音频源和视频源
		mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder requires sources before the output format and encoders after it. The size,
		// rate, output file and preview follow, and prepare comes last.
		mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// 设置视频文件输出的格式和编码
		mMediaRecorder.setOutputFormat(CameraHelper
			.getCamcorderProfileForVideo(cameraId).fileFormat);
		mMediaRecorder.setVideoEncoder(CameraHelper
			.getCamcorderProfileForVideo(cameraId).videoCodec);
		mMediaRecorder.setAudioEncoder(CameraHelper
			.getCamcorderProfileForVideo(cameraId).audioCodec);

		// 视频的尺寸
		mMediaRecorder.setVideoSize(mVideoSize.width, mVideoSize.height);
		// 调试页面参数设置
		GlobalHotelRecordVideoActivity.addCameraInfo("w/h:"
				+ mVideoSize.width + "/" + mVideoSize.height);

		// 视频帧率
		mMediaRecorder.setVideoFrameRate(CameraHelper.getCamcorderProfileForVideo(cameraId).videoFrameRate);
		// 调试页面参数设置
		GlobalHotelRecordVideoActivity.addCameraInfo("setVideoFrameRate:"
				+ CameraHelper.getCamcorderProfileForVideo(cameraId).videoFrameRate);

		// 视频码率
		mMediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
		// 调试页面参数设置
		GlobalHotelRecordVideoActivity
				.addCameraInfo("setVideoEncodingBitRate:"
						+ CameraHelper.getCamcorderProfileForVideo(cameraId).videoBitRate);
		// 设置输出文件、预览界面和视频旋转角度
		mMediaRecorder.setOutputFile(file.getAbsolutePath());
		// Needs mPreview from a successful initCameraInfo.
		mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
		mMediaRecorder.setOrientationHint(cameraOrientation);

		// Prepare configured MediaRecorder
		try {
		    mMediaRecorder.prepare();

		    result = true;
		} catch (IllegalStateException e) {
		    Log.d(TAG,
			    "IllegalStateException preparing MediaRecorder: "
				    + e.getMessage());
		    // Releasing the recorder also locks the camera back for the app.
		    releaseMediaRecorder();
		} catch (IOException e) {
		    Log.d(TAG,
			    "IOException preparing MediaRecorder: "
				    + e.getMessage());
		    releaseMediaRecorder();
		}
	    }
	}


	return result;
    }

    public boolean startRecord() {
	boolean result = false;
	// A call while already recording returns false and leaves the current recording untouched.
	if (!isRecording) {
	    // initialize video camera
	    if (prepareVideoRecorder()) {
		// Camera is available and unlocked, MediaRecorder is prepared,
		// now you can start recording
		mMediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {

		    @Override
		    public void onError(MediaRecorder recorder, int what,
			    int extra) {
			System.out.println();
		    }
		});

		mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

		    @Override
		    public void onInfo(MediaRecorder recorder, int what,
			    int extra) {
			System.out.println();
		    }
		});

		    // If start throws, the recorder is released and false is returned with isRecording
		    // still false.
		    try {
		        mMediaRecorder.start();
		    } catch (Exception e) {
		        e.printStackTrace();
			releaseMediaRecorder();
			return result;
		    }

		isRecording = true;
		result = true;
	    } else {
		releaseMediaRecorder();

		return result;
	    }
	}
	return result;
    }

    /**
     * Holds the activity weakly so a pending run does not keep it alive; finish is called only if
     * the activity is still reachable.
     */
    private static class FinishRunnable implements Runnable {
        private final WeakReference<Activity> mActivityWeakReference;

        public FinishRunnable(Activity activity) {
            mActivityWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
	public void run() {
	    Activity activity = mActivityWeakReference.get();
	    if (activity != null) {
		activity.finish();
	    }
	}
    }

	public void releaseMediaRecorder(){
		if (mMediaRecorder != null){
			// reset before release returns the recorder to its idle state. The null check lets
			// repeated calls do nothing.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			if (mCamera != null){
				mCamera.lock();

			}
		}
	}



    public void releaseCamera() {
	// 设置相机预览回调为空，并且在调用mCamera.release()之前调用Camera.stopPreview().
	if (mCamera != null) {
	    // release the camera for other applications
	    mCamera.setPreviewCallback(null);
	    // The preview callback is cleared and the preview stopped before release. mCamera becomes
	    // null, so later calls do nothing.
	    mCamera.stopPreview();
	    mCamera.release();
	    mCamera = null;

	}
    }


    @Override
    public void stopRecord() {
	// stop recording
	if (isRecording) {
	    try {
		// Exceptions from stop are swallowed, so the recorder is still released and the state
		// cleared.
		mMediaRecorder.stop(); // stop the recording
	    } catch (Exception e) {

	    }
	    releaseMediaRecorder();
	    mCamera.lock(); // take camera access back from MediaRecorder

	    isRecording = false;
	}
    }

    @Override
    public boolean isRecording() {
	return isRecording;
    }

}
