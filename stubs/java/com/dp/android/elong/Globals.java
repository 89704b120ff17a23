package com.dp.android.elong;

import android.content.Context;

/**
 * Stand-in for the host app's globals: the application context of the running process.
 */
public class Globals {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
