/*
 * A plain holder for one calendar week row: where drawing starts, whether the row opens or closes
 * its month, and whether and for which month a year/month title is drawn.
 */
package com.velralio.globalhotel.ui.calendar;

import java.util.Calendar;

public class WeekViewEntity {
	/**
	 * 开始绘制的日历
	 */
	public Calendar startDrawCalendar;
	/**
	 * 是否是这个月的第一行
	 */
	public boolean firstWeekOfMonth;
	/**
	 * 是否为此月的最后一行
	 */
	public boolean lastWeekOfMonth;
	/**
	 * 是否可绘制年月标题
	 */
	public boolean monthTitle;
	/**
	 * 需要绘制年月的时间
	 */
	public Calendar monthTitleCalendar;
}
