package com.velralio.countly.bean;

import java.util.HashMap;

/**
 * Stand-in for the host app's analytics: the fields of one info event.
 */
public class InfoEvent extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;
}
