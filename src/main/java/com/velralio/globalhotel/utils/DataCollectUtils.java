/*
 * Passes click, show and info events straight to the matching MVTTools methods with the same
 * arguments, and adds no debug toast or local record as GlobalMVTTools does.
 */
package com.velralio.globalhotel.utils;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.utils.MVTTools;

@Deprecated
public class DataCollectUtils {
	public static void recordClickEvent(String tname, String actionName) {
		MVTTools.recordClickEvent(tname, actionName);
	}
	public static void recordShowEvent(String tname) {
		MVTTools.recordShowEvent(tname);
	}
	public static void recordInfoEvent(String clickPage, String actionName, InfoEvent infoEvent) {
		MVTTools.recordInfoEvent(clickPage, actionName, infoEvent);
	}
}
