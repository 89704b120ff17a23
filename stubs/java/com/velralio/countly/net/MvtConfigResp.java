package com.velralio.countly.net;

/**
 * Stand-in for the host app's A/B test settings: one variable of an experiment.
 */
public class MvtConfigResp {

    public static class MvtConfigItem {
        public String varId;
        public String mvtValue;
    }
}
