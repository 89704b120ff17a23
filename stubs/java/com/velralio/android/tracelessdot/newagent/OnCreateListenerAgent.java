package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;

/**
 * Stand-in for the host app's page tracking: records nothing.
 */
public class OnCreateListenerAgent {

    public static void onCreate(Activity activity, String module) {
    }
}
