/*
 * Sets up a translucent, tinted status bar for an activity and reports header heights that include
 * it. initSystemBar must run first, since getHeaderH and setStatusBarAlpha only use tintManager
 * once it exists.
 */
package com.velralio.globalhotel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.android.globalhotel.R;

@SuppressLint("InlinedApi")
public class SystemTranslucentStatusBarManager {
	private Activity mContext;
	private SystemBarTintManager tintManager;
	public SystemTranslucentStatusBarManager(Activity mContext){
		this.mContext = mContext;
	}
	public void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = mContext.getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Created even below KitKat; status and navigation tint are enabled, with the status bar
		// tint fully transparent.
		tintManager = new SystemBarTintManager(mContext);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarAlpha(0);
	}
	
	/**
	 * A headH of 0 selects the default header height; the status bar height is added only after
	 * initSystemBar has run on API 19 or later.
	 */
	public int getHeaderH(int headH) {
		if (headH == 0) {
				headH = mContext.getResources().getDimensionPixelSize(R.dimen.common_head_height);
		}
		if (tintManager != null && isSurportTranslateNotificationBar()) {
			return headH
					+ tintManager.getConfig().getStatusBarHeight();
		}
		return headH;
	}

	public boolean isSurportTranslateNotificationBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public void setStatusBarAlpha(float alpha) {
		if(tintManager != null)
			tintManager.setStatusBarAlpha(alpha);
		
	}
}
