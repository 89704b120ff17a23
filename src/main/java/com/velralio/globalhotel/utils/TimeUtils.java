/*
 * Formats Calendar dates as zero-padded month and day strings with optional Chinese weekday
 * labels.
 */
package com.velralio.globalhotel.utils;

import java.util.Calendar;

public class TimeUtils {
	
	/**
	 * Builds "MM月dd日", optionally followed by the weekday; for example 5 March on a Thursday gives
	 * "03月05日(周四)".
	 */
	public static String getShowDateStr(Calendar c, boolean isin,boolean isshowweekday){
		String checkString = getMonth(c) + "月" + getDate(c)+ "日";
		checkString += isshowweekday ?  getWeekDay(c):"";
		Calendar todayCalendar = CalendarUtils.getCalendarInstance();
		if (todayCalendar.get(Calendar.YEAR) ==c.get(Calendar.YEAR)
				&&todayCalendar.get(Calendar.MONTH)==c.get(Calendar.MONTH)
				&&todayCalendar.get(Calendar.DATE)==c.get(Calendar.DATE)) { // 今天
		}
		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) ==c.get(Calendar.YEAR)
				&&todayCalendar.get(Calendar.MONTH)==c.get(Calendar.MONTH)
				&&todayCalendar.get(Calendar.DATE)==c.get(Calendar.DATE)) { // 明天
		}
		todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
		if (todayCalendar.get(Calendar.YEAR) ==c.get(Calendar.YEAR)
				&&todayCalendar.get(Calendar.MONTH)==c.get(Calendar.MONTH)
				&&todayCalendar.get(Calendar.DATE)==c.get(Calendar.DATE)) { // 后天
		}
		return checkString;
	
	}
	
	/**
	 * 
	 * @param c
	 * @return 获取月份 
	 */
	public static String getMonth(Calendar c) {
		// Calendar.MONTH is zero-based, so one is added: JANUARY (0) becomes 1, padded to "01".
		int month = c.get(Calendar.MONTH) + 1;
		if (month > 12) {
			month = 1;
		}
		return month < 10 ? "0" + month : "" + month;
	}
	
	/**
	 * 
	 * @param c
	 * @return 获取日期 
	 */
	public static String getDate(Calendar c) {
		int date = c.get(Calendar.DATE) ;
		
		return date < 10 ? "0" + date : "" + date;
	}
	
	
	/**
	 * 
	 * @param date
	 * @return 获取星期
	 */
	public static String getWeekDay(Calendar date) {
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one indexes the array
		// from Sunday: a Monday (2) gives index 1, "(周一)".
		int week = date.get(Calendar.DAY_OF_WEEK) - 1;
		String[] weekdays = new String[] { "(周日)", "(周一)", "(周二)", "(周三)",
				"(周四)", "(周五)", "(周六)" };
		return weekdays[week];
	}
 }
