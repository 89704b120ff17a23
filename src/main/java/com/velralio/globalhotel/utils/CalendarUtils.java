package com.velralio.globalhotel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar helpers for stay dates. Comparisons and day counts look at the date only.
 */
public class CalendarUtils {

    private static final String[] WEEK_DAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

    public static Calendar getCalendarInstance() {
        return Calendar.getInstance();
    }

    /**
     * Today at 00:00.
     */
    public static Calendar getToday() {
        Calendar c = getCalendarInstance();
        GlobalHotelRestructUtil.clearTimeForCalendar(c);
        return c;
    }

    public static Calendar getTomorrowDay() {
        Calendar c = getToday();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    public static Calendar getYesterDay() {
        Calendar c = getToday();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    /**
     * A "yyyy-MM-dd" date (a time after it is ignored) at 00:00, or null if it does not parse.
     */
    public static Calendar parseCalendar(String date) {
        if (date == null || date.trim().length() == 0) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
            Calendar c = getCalendarInstance();
            c.setTime(d);
            return c;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whole days from start to end, negative when end comes first; times of day are ignored.
     */
    public static int getDaysBetween(Calendar start, Calendar end) {
        return (int) Math.round((dayMillis(end) - dayMillis(start)) / 86400000d);
    }

    /**
     * -1, 0 or 1 as the day of a comes before, on or after the day of b.
     */
    public static int compareDate(Calendar a, Calendar b) {
        long x = dayMillis(a), y = dayMillis(b);
        return x < y ? -1 : (x == y ? 0 : 1);
    }

    /**
     * The weekday of the date, e.g. "周一".
     */
    public static String getWeekDay(Date date) {
        Calendar c = getCalendarInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static long dayMillis(Calendar c) {
        Calendar d = (Calendar) c.clone();
        GlobalHotelRestructUtil.clearTimeForCalendar(d);
        // The zone offset keeps a day 24 hours long across daylight-saving changes.
        return d.getTimeInMillis() + d.get(Calendar.ZONE_OFFSET) + d.get(Calendar.DST_OFFSET);
    }
}
