package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch: the platform switch, which toggles on a tap or a drag of its thumb.
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
