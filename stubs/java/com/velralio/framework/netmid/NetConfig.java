package com.velralio.framework.netmid;

import android.content.Context;

import com.velralio.framework.netmid.process.ISessionClient;

import java.util.Map;

/**
 * Stand-in for the host's network library: the key and session sent with every request, as
 * headers "ApiKey", "SessionToken" and "DeviceId".
 */
public class NetConfig {

    private static String apiKey;
    private static ISessionClient sessionClient;

    /** Nothing to set up here. */
    public static void init(Context c) {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static void setSessionClient(ISessionClient client) {
        sessionClient = client;
    }

    public static void addHeaders(Map<String, String> header) {
        if (apiKey != null) {
            header.put("ApiKey", apiKey);
        }
        if (sessionClient != null) {
            putIfSet(header, "SessionToken", sessionClient.getSession());
            putIfSet(header, "DeviceId", sessionClient.getDeviceId());
        }
    }

    private static void putIfSet(Map<String, String> header, String key, String value) {
        if (value != null) {
            header.put(key, value);
        }
    }
}
