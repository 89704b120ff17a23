package com.velralio.payment.utils;

/**
 * Stand-in for the host app's payment module: the analytics it reports to.
 */
public class PaymentCountlyUtils {

    public interface CountlyClient {
        void UserClientSpotClick(String countlyIdentity, String detailInfo);

        void UserClientPageOpen(String countlyIdentity, String detailInfo);

        void UserClientPageInfo(String pagetitle, String pageid);
    }
}
