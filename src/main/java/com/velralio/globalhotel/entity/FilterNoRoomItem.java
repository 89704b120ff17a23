/*
 * Filter option: name, type, price range, star level, untyped payload object.
 */
package com.velralio.globalhotel.entity;

public class FilterNoRoomItem {
	public String name;
	public int type;
	public int lowestPrice;
	public int highestPrice;
	public int starLevel;
	public Object object;
}
