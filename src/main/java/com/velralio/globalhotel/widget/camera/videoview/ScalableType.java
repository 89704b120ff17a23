package com.velralio.globalhotel.widget.camera.videoview;

/**
 * How a ScalableVideoView fits the video into its bounds.
 */
public enum ScalableType {
	// whole video inside the view, centred, aspect kept
	FIT_CENTER
}
