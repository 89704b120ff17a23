package com.velralio.globalhotel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the review upload records.
 */
public class UploadCommentUtils {

    /**
     * The moment as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurStringDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
