/*
 * Requests the collected-hotel list for a card, sending a city name, a city id and a hotel id with
 * it.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取收藏酒店列表请求
 */
public class CollectedHotelReq extends RequestOption 
{
	public String CardNo;
	
	/** 城市中文名 **/
	public String regionNameCn;
	
	/** 酒店id **/
	public int hotelId;

	private static final long serialVersionUID = 1L;

	/** 城市id **/
	public int regionId;
}
