/*
 * Serializable check-in and check-out dates plus the room-and-guest selection, all null until
 * assigned.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 点击详情返回国际酒店携住数据
 */
public class GlobalHotelDetailBackData implements Serializable {
	private static final long serialVersionUID = 1L;
	public Calendar checkinDate;
	public Calendar checkoutDate;
	public IHotelRoomPerson roomPerson;
}
