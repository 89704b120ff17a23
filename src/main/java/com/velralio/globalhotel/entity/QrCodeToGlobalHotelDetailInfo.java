/*
 * Serializable set of string parameters for a hotel detail lookup: the ids, the stay dates, the
 * adult count and the children's ages, all kept as text.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class QrCodeToGlobalHotelDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String elongPid;
	public String hotelId;
	public String providerId;
	public String sourceProviderId;
	public String inDate;
	public String outDate;
	public String adultNum;
	public String childrenAge;
}
