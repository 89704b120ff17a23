package com.velralio.countly;

import com.velralio.countly.bean.Event;
import com.velralio.countly.net.MvtConfigResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host app's A/B tests and analytics: no experiment runs, so every experiment
 * has no variables; events are not recorded.
 */
public class MVTUtils {

    public static List<MvtConfigResp.MvtConfigItem> getMvtVarList(String expId) {
        return new ArrayList<MvtConfigResp.MvtConfigItem>();
    }

    public static void recordShowEvent(Event event) {
    }
}
