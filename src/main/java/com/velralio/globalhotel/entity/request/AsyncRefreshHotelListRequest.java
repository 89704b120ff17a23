/*
 * Carries the inputs for refreshing part of a hotel list: the hotels to refresh, room occupancy,
 * card, stay dates, region, paging and price bounds.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.io.Serializable;
import java.util.List;

public class AsyncRefreshHotelListRequest extends RequestOption
{
	public List<HotelListAsyncRefresh> asyncRefreshHotelList2;

	public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;

	public String cardNo;

	public String checkInDate;

	public String checkOutDate;

	public int pageIndex = 0;

	public int pageSize = 15;

	public int regionId;

	/**
	 * Starts at -1 rather than 0, as highestPrice does, so an unset bound differs from a zero
	 * price.
	 */
	public int lowestPrice = -1;

	public int highestPrice = -1;
	
	public int otaFilter = 0;
	
	/**
	 * Names one hotel to refresh by its source id and hotel id.
	 */
	public static class HotelListAsyncRefresh implements Serializable
	{
		public String sourceId;
		
		public int hotelId;
	}
	
}
