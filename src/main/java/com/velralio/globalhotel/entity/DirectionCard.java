/*
 * Serializable hotel names, address, map URL and id; boxed lat/lng may be null.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class DirectionCard implements Serializable{
	public String hotelNameCn;
	public String hotelNameEn;
	public String hotelAddress;
	public String mapUrl;
	public Double lat;
	public Double lng;
	public long hotelId;
}
