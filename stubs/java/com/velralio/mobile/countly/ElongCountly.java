package com.velralio.mobile.countly;

import java.util.Map;

/**
 * Stand-in for the host app's analytics: records nothing.
 */
public class ElongCountly {

    public static void recordShowEvent(Map<String, Object> segmentation) {
    }

    public static void recordClickEvent(Map<String, Object> segmentation) {
    }
}
