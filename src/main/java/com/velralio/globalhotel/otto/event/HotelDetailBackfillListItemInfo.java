/*
 * Bus event that bundles a user id, check-in and check-out dates, and one hotel list entry.
 */
package com.velralio.globalhotel.otto.event;

import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.util.Calendar;

public class HotelDetailBackfillListItemInfo {
	public long userId;
	public Calendar checkInDate;
	public Calendar checkOutDate;
	public IHotelListV2Result.IHotelInfo4List listHotelInfo;
}
