package com.dp.android.elong.mantis;

/**
 * Stand-in for the host app's plug-in framework: what a plug-in tells the host about itself.
 */
public interface IHostConfig {

    String getAPIKey();

    boolean isDebugOn();

    String getWechatKey();

    String getCountlyRootText();

    void setCountlyRootText(String rootText);

    boolean isCrashDefaulUnChecked();

    int getIndexContainerId();
}
