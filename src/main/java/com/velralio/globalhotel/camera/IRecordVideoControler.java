/*
 * Camera video recording steps: setup, start, stop, release and state query.
 */
package com.velralio.globalhotel.camera;

public interface IRecordVideoControler {

	boolean initCameraInfo();

	boolean startRecord();

	void stopRecord();

	void releaseMediaRecorder();

	void releaseCamera();

	boolean isRecording();
}
