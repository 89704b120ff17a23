/*
 * Serializable list-page state: suggestion, star selections as a boolean array, stay dates, an
 * integer price range and room-and-guest counts.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 国际酒店列表点击详情需要带的数据
 */
public class GlobalHotelListBackData implements Serializable {
	private static final long serialVersionUID = 1L;
	public IHotelSugDataTypeEntity suggest;
	public boolean[] currStarStates;
	public Calendar checkoutDate;
	public Calendar checkinDate;
	public int lowestPrice;
	public int highestPrice;

	/**
	 * 房间数，入住人数等
	 */
	public IHotelRoomPerson roomPerson;

}
