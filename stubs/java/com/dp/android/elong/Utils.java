package com.dp.android.elong;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the host app's helpers: the device's id.
 */
public class Utils {

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
