package com.velralio.mobile.plugin.hr;

/**
 * Stand-in for the host app's screen stack: the plug-in's screens close by themselves, so there
 * is nothing to keep.
 */
public class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void onActivityFinish(String moduleName, String className, int code) {
    }
}
