/*
 * Holds one process-wide channel id in a static field, which is null until setChannelId is called.
 */
package com.velralio.globalhotel.utils;

public class GlobalHotelChannelId {

	public static String channelId;

	public static String getChannelId() {
		return channelId;
	}

	public static void setChannelId(String mchannelId) {
		channelId = mchannelId;
	
	}

}
