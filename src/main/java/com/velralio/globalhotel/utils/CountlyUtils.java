/*
 * Records page-show and click analytics events for the global hotel channel: each call builds a
 * new segmentation map holding the page name and a fixed channel tag, then hands it to
 * ElongCountly.
 */
package com.velralio.globalhotel.utils;

import com.velralio.mobile.countly.ElongCountly;

import java.util.HashMap;
import java.util.Map;

public class CountlyUtils {

	private static final String CHANNEL = "globalhotel";

	private static final String CHANNEL_KEY = "ch";

	private static final String PAGE_KEY = "page";

	/**
	 * 页面展示时埋点
	 * 
	 * @param className 类名
	 */
	public static void recordShowEvent(String className) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put(PAGE_KEY, className);
		segmentation.put(CHANNEL_KEY, CHANNEL);
		ElongCountly.recordShowEvent(segmentation);
	}

	/**
	 * Same map as recordShowEvent, with an extra "clickSpot" entry.
	 */
	public static void recordClickEvent(String className, String clickSpot) {
		Map<String, Object> segmentation = new HashMap<String, Object>();
		segmentation.put(PAGE_KEY, className);
		segmentation.put("clickSpot", clickSpot);
		segmentation.put(CHANNEL_KEY, CHANNEL);
		ElongCountly.recordClickEvent(segmentation);
	}

}
