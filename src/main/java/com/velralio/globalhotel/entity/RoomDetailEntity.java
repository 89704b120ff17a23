/*
 * Room detail section: a title plus a list of key/value rows, each row with optional tips.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RoomDetailEntity implements Serializable {
	public String title;
	public ArrayList<RoomDetailKeyValue> mList;
	
	/**
	 * Only the title gets a default here; mList stays null.
	 */
	public RoomDetailEntity() {
		title = "房间详情";
	}
	
	public static class RoomDetailKeyValue implements Serializable {
		public String key;
		public String value;
		public String tips;
	}
}
