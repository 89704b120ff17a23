/*
 * Serializable promotion display data: type code, colour, description, link, icon and theme.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class GiftPromotion implements Serializable{
	public int type;
	public  String colour;
	public  String desc;
	public String url;
	public String icon;
	public String theme;
}
