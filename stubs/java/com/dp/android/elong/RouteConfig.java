package com.dp.android.elong;

/**
 * Stand-in for the host app's routes to other plug-ins' screens: plug-in package and screen.
 */
public enum RouteConfig {
    MyElongRedPacketsActivity("com.velralio.android.myelong", "MyElongRedPacketsActivity"),
    OnlineChatingActivity("com.velralio.android.myelong", "OnlineChatingActivity");

    private final String packageName;
    private final String action;

    RouteConfig(String packageName, String action) {
        this.packageName = packageName;
        this.action = action;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAction() {
        return action;
    }
}
