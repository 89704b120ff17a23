/*
 * Declares a pair of no-argument callbacks, onStart and onStop, with no return value.
 */
package com.velralio.globalhotel.utils.camera;

/**
 * 用于处理activity生命周期中，需要打包处理的业务 在Activity.onStart() 和
 * Activity.onStop()中分别回调onStart()和onStop()方法
 */
public interface IActivityLifiCycle {
	public void onStart();

	public void onStop();
}
