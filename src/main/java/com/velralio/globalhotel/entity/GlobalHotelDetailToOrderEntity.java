/*
 * Serializable bundle of an order, stay dates, share info, search and channel ids, room-and-guest
 * selection, map and location fields, night count and insurance options.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelDetailToOrderEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so it is non-null unless reassigned; showRoomDetailHeaderPic defaults to
	 * true and the tax flag to false.
	 */
	public GlobalHotelOrder globalHotelOrder = new GlobalHotelOrder();
	public Calendar checkInDate;
	public Calendar checkOutDate;
	public IHotelShareInfo hotelShareInfo;
	public String searchId;
	public String channelId;
	public boolean showRoomDetailHeaderPic = true;
	public IHotelRoomPerson hotelRoomPerson;
	public String mapUrl;
	public int locationId;
	public int regionId;
	public int checkInNightCount;

	/**
	 * 是否含税
	 */
	public boolean isLowestPriceInclodeTax = false;

	public List<IHotelDetailV2Result.IHotelInsureInfo> hotelInsureInfos;
	public String innerFrom;

}
