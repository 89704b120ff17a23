package com.velralio.globalhotel.ui.calendar;

/**
 * Pairs a date string with its label; both fields stay public and mutable.
 */
public class HolidayEntity {
	/**
	 * 日期
	 */
	public String date;//日期
	/**
	 * 显示语
	 */
	public String holiday;//显示语
	
	/**
	 * 
	 * @param date 日期
	 * @param holiday 显示语
	 */
	public HolidayEntity(final String date,final String holiday){
		this.date = date;
		this.holiday = holiday;
	}
}
