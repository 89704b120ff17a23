package com.velralio.payment;

import com.velralio.payment.utils.PaymentCountlyUtils;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.UserClientUtil;

/**
 * Stand-in for the host app's payment module settings. The stand-in pays nothing and calls no
 * server, so it takes the settings and uses none.
 */
public class PaymentConfig {

    public static void setWxPayActivity(Class<?> activity) {
    }

    public static void setDebugHttpActivity(Class<?> activity) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setWxAppKey(String key) {
    }

    public static void setWxUseable(boolean useable) {
    }

    public static void useHttpsForPayment(boolean https) {
    }

    public static void setPaymentChannel(int channel) {
    }

    public static void setAPIUrl(String url) {
    }

    public static void setAutoTestOn(boolean on) {
    }

    public static void setCountlyUtil(PaymentCountlyUtils.CountlyClient client) {
    }

    public static void setLogWriter(PaymentLogWriter.LogWriterClient client) {
    }

    public static void setUserClient(UserClientUtil.UserClient client) {
    }
}
