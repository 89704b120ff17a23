package com.velralio.payment.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the host app's payment module: its number helpers.
 */
public class PaymentUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Two decimals, e.g. 380 gives "380.00". */
    public static String doubleFormat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
