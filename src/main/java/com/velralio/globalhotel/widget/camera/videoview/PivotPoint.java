package com.velralio.globalhotel.widget.camera.videoview;

/**
 * Declaration order fixes the ordinals 0 to 8 noted on each constant, so reordering changes them.
 */
public enum PivotPoint {
	// left-top is 0
	LEFT_TOP,

	// left-center is 1
	LEFT_CENTER,

	// left-bottom is 2
	LEFT_BOTTOM,

	// center-top is 3
	CENTER_TOP,

	// center-center is 4
	CENTER,

	// center-bottom is 5
	CENTER_BOTTOM,

	// right-top is 6
	RIGHT_TOP,

	// right-center is 7
	RIGHT_CENTER,

	// right-bottom is 8
	RIGHT_BOTTOM;
}
