/*
 * Watches a window's root view on every layout pass and reports soft keyboard changes to a
 * listener. Each pass takes the gap between the view's height and the visible display frame as the
 * keyboard height and reports it only when it differs from the last pass.
 */
package com.velralio.globalhotel.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardUtil {

	public static void observeSoftKeyboard(Activity activity,View decorView, final OnSoftKeyboardChangeListener listener) {

		if(decorView == null){
			decorView = activity.getWindow().getDecorView();
		}

		final View decor = decorView; 

		decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			// Starting at -1 makes the first layout pass always report.
			int previousKeyboardHeight = -1;

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decor.getWindowVisibleDisplayFrame(rect);
				int displayHeight = rect.bottom - rect.top;
				int height = decor.getHeight();
				int keyboardHeight = height - displayHeight;
				if (previousKeyboardHeight != keyboardHeight) {
					// 可见区域占比超过0.8视为键盘已收起
					boolean hide = displayHeight / (double) height > 0.8;
					// Example: height 2000 with 1200 visible gives keyboard height 800 and ratio
					// 0.6, so visible is true; 1900 visible gives 0.95, so false.
					listener.onSoftKeyBoardChange(keyboardHeight, !hide);
				}
				previousKeyboardHeight = keyboardHeight;
			}
		});
	}

	public interface OnSoftKeyboardChangeListener {

		void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);

	}

}
