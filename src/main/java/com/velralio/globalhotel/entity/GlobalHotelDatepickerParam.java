/*
 * Deprecated serializable date-picker settings: start date, a numeric range, holidays keyed by
 * month, city type and the chosen dates.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 酒店列表筛选条件日历组件bean
 */
@Deprecated
public class GlobalHotelDatepickerParam implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String TAG = "HotelDatepickerParam";

	public Calendar startDate = null;

	/**
	 * dateRange defaults to 365; the Calendar and map fields all start null.
	 */
	public int dateRange = 365;

	public Map<String, List<String>> holidaysOfMonth = null;

	public int currentCityType;

	public Calendar checkInDate = null;

	public Calendar checkOutDate = null;

}
