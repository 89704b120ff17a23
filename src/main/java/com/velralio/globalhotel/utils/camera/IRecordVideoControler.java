package com.velralio.globalhotel.utils.camera;

/**
 * 录像业务接口
 *
 */
public interface IRecordVideoControler {

	/**
	 * 功能描述：初始化相机信息
	 *
	 * @return
	 */
	public boolean initCameraInfo();

	/**
	 * 功能描述：开始录像
	 *
	 * @return
	 */
	public boolean startRecord();

	/**
	 * 功能描述：停止录像
	 */
	public void stopRecord();

	/**
	 * 功能描述：是否正在录像
	 *
	 * @return
	 */
	public boolean isRecording();

	/**
	 * 功能描述：释放MediaRecorder对象，以便其他应用录像
	 */
	public void releaseMediaRecorder();

	/**
	 * 功能描述：释放Camera对象
	 */
	public void releaseCamera();

}
