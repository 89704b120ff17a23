package com.velralio.myelong.usermanager.log;

import android.util.Log;

/**
 * Stand-in for the host app's member log: writes to the Android log.
 */
public class MyElongLog {

    public static void log(String tag, String message, Throwable e) {
        Log.w(tag, String.valueOf(message), e);
    }
}
