/*
 * Request holding a list of integer hotel ids, stay dates and occupancy for each room, with the
 * dates kept as plain Calendar fields.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Calendar;
import java.util.List;

public class IhotelHistoryV2Req extends RequestOption {

	private static final long serialVersionUID = 1L;
	public List<Integer> hotelIds;
	public Calendar checkInDate;
	public Calendar checkOutDate;
	public List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
}
