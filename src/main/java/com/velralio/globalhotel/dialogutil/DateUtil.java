package com.velralio.globalhotel.dialogutil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Dates of the date picker dialog as "yyyy-MM-dd" text.
 */
public class DateUtil {

    /**
     * {year, month, day} of a "yyyy-MM-dd" date, the month counted from 1; a date that is not in
     * that form throws.
     */
    public static List<Integer> getDateForString(String date) {
        String[] parts = date.trim().split("-");
        if (parts.length != 3) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + date);
        }
        List<Integer> result = new ArrayList<Integer>(3);
        for (String part : parts) {
            result.add(Integer.parseInt(part.trim()));
        }
        return result;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
