/*
 * Wraps the system InputMethodManager: getInstances builds a fresh wrapper per call, and the show,
 * hide and toggle methods forward to that manager, doing nothing when it or the view is null.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputManagerUtils {

    private final InputMethodManager mImm;

    private InputManagerUtils(Context context) {
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManagerUtils getInstances(Context context) {
        return new InputManagerUtils(context);
    }

    public void showSoftInput(View view) {
        if (mImm != null && view != null) {
            // The keyboard is shown for the focused view, so focus is taken first.
            view.requestFocus();
            mImm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput(View view) {
        if (mImm != null && view != null) {
            mImm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void toggleSoftInput() {
        if (mImm != null) {
            mImm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
}
