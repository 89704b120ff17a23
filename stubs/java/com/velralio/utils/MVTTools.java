package com.velralio.utils;

import com.velralio.countly.bean.InfoEvent;

/**
 * Stand-in for the host app's analytics: records nothing.
 */
public class MVTTools {

    public static final String IF = "";
    public static final String OF = "";
    public static final String CH = "";
    public static final String CHID = "";

    public static void recordClickEvent(String page, String spot) {
    }

    public static void recordShowEvent(String page) {
    }

    public static void recordInfoEvent(String page, String action, InfoEvent event) {
    }
}
