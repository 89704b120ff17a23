/*
 * Logs only, tagged LogWriter; a caller's tag becomes message text.
 */
package com.dp.android.elong.crash;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stand-in for the host app's crash log: writes to the Android log; sends nothing.
 */
public class LogWriter {

    private static final String TAG = "LogWriter";

    public static void logException(String tag, String method, Throwable e) {
        Log.w(TAG, tag + " " + method, e);
    }

    public static void logException(String tag, int level, Throwable e) {
        Log.w(TAG, tag + " " + level, e);
    }

    public static void sendCrashLogToServer(Throwable e, int page) {
        Log.e(TAG, "crash on page " + page, e);
    }

    public static String getStackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
