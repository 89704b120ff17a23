package com.velralio.globalhotel.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the date pickers; their dates are days at 00:00.
 */
public class DateTimeUtils {

    /**
     * A day that the picker marks, with its name.
     */
    public static class WeekendHolidayBean {
        private Calendar key;
        private String value;

        public WeekendHolidayBean(Calendar key, String value) {
            this.key = key;
            this.value = value;
        }

        public Calendar getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Today at 00:00.
     */
    public static Calendar getCurrentDateTime() {
        return CalendarUtils.getToday();
    }

    /**
     * Yesterday at 00:00: between midnight and 6 a.m. the night still belongs to the day before.
     */
    public static Calendar getCurrentDateTimeForMorning() {
        return CalendarUtils.getYesterDay();
    }

    public static Calendar getDateAdd(Calendar date, int days) {
        Calendar c = (Calendar) date.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * Whole days from start to end.
     */
    public static int getIntervalDays(Calendar start, Calendar end) {
        return CalendarUtils.getDaysBetween(start, end);
    }

    /**
     * -1, 0 or 1 as a comes before, at or after b.
     */
    public static int compareCalendar(Calendar a, Calendar b) {
        return a.compareTo(b) < 0 ? -1 : (a.compareTo(b) == 0 ? 0 : 1);
    }

    public static String getWeekDayFromCalendar(Calendar date) {
        return CalendarUtils.getWeekDay(date.getTime());
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String formatCalendarToDateString(Calendar date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime());
    }

    /**
     * The app keeps no holiday table of its own; the pickers get holidays from the server.
     */
    public static HashMap<Calendar, String> genHolidays() {
        return new HashMap<Calendar, String>();
    }

    public static List<WeekendHolidayBean> genWeekendHolidays() {
        return new ArrayList<WeekendHolidayBean>();
    }
}
