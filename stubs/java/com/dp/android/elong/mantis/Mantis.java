package com.dp.android.elong.mantis;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Stand-in for the host app's plug-in framework: the Intent for a screen of another plug-in,
 * addressed as plug-in package + "." + screen name, or by the screen's full class name.
 */
public class Mantis {

    public static Intent getPluginMainIntent(Context context, String pluginPackage, String activityName)
            throws PackageManager.NameNotFoundException {
        return getPluginIntent(context, pluginPackage, activityName);
    }

    public static Intent getPluginIntent(Context context, String pluginPackage, String activityName)
            throws PackageManager.NameNotFoundException {
        Intent intent = new Intent();
        intent.setClassName(pluginPackage,
                activityName.indexOf('.') < 0 ? pluginPackage + "." + activityName : activityName);
        return intent;
    }
}
