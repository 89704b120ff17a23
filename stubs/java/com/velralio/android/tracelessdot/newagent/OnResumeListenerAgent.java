package com.velralio.android.tracelessdot.newagent;

import android.app.Activity;

/**
 * Stand-in for the host app's page tracking: records nothing.
 */
public class OnResumeListenerAgent {

    public static void onResume(Activity activity, String module) {
    }
}
