package com.dp.android.elong;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the host app's Application, which loads this plug-in: it sets up the shared image
 * loader that the plug-in's screens use, as the host does for its plug-ins.
 */
public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
