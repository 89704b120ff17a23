package com.dp.android.elong;

/**
 * Stand-in for the host app's build switches: off unless the system properties
 * "globalhotel.debug" or "globalhotel.autotest" are "true".
 */
public class IConfig {

    public static boolean getDebugOn() {
        return Boolean.getBoolean("globalhotel.debug");
    }

    public static boolean getAutoTestOn() {
        return Boolean.getBoolean("globalhotel.autotest");
    }
}
