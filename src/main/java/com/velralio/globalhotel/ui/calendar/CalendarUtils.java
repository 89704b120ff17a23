package com.velralio.globalhotel.ui.calendar;

import java.util.Calendar;

/**
 * Day arithmetic of the date picker.
 */
public class CalendarUtils {

	/**
	 * The current moment.
	 */
	public static Calendar getCalendar() {
		return Calendar.getInstance();
	}

	/**
	 * Days in a month; month counts from 0 like Calendar.MONTH.
	 */
	public static int getDaysInMonth(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Whether both fall on the same day; false when either is null.
	 */
	public static boolean equalsCalendar(Calendar one, Calendar two) {
		if (one == null || two == null) {
			return false;
		}
		return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
				&& one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
	}
}
