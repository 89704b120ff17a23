package com.velralio.globalhotel.base;

import com.dp.android.elong.AppConstants;

/**
 * Gives the host each GlobalHotelApi is sent to: the host app's server setting as it is now, or
 * the server picked in the debug menu (GlobalHotelRestructUtil.setServerURL) once one is picked.
 */
public class GlobalHotelApiFilter {

    private static String sServerUrl;

    public static void setServerUrl(String url) {
        sServerUrl = url;
    }

    public static String getUrlHost(GlobalHotelApi api) {
        String host = sServerUrl != null ? sServerUrl : AppConstants.SERVER_URL;
        if (host != null && !host.endsWith("/")) {
            host = host + "/";
        }
        return host;
    }
}
