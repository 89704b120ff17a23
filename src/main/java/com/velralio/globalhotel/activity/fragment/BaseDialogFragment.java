/*
 * Gives dialog fragments a 500 ms debounce for clicks and, separately, for touches; each keeps the
 * time of the last call it accepted.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.DialogFragment;
import android.os.SystemClock;
import android.util.Log;

public class BaseDialogFragment extends DialogFragment {

    protected long mLastOnClickTime = 0;

    protected long mLastOnTouchTime = 0;

    /**
     * Returns true when called within 500 ms of the last accepted call, and only accepted calls
     * move the timestamp; for example, calls at 1000, 1300 and 1600 ms return false, true, false.
     */
    public boolean isWindowLocked() {
        boolean isLocked = false;
        long current = SystemClock.elapsedRealtime();
        Log.d("time", "current - mLastOnClickTime: " + (current - mLastOnClickTime) + ",current: " + current
                + ",mLastOnClickTime: " + mLastOnClickTime);
        if (current - mLastOnClickTime > 500) {
            mLastOnClickTime = current;
        } else {
            isLocked = true;
        }
        return isLocked;
    }

    /**
     * Same rule as isWindowLocked but with its own timestamp, so touches and clicks do not block
     * each other.
     */
    protected boolean isWindowTouchLocked() {
        boolean isLocked = false;
        long current = SystemClock.elapsedRealtime();
        if (current - mLastOnTouchTime > 500) {
            mLastOnTouchTime = current;
        } else {
            isLocked = true;
        }
        return isLocked;
    }
}
