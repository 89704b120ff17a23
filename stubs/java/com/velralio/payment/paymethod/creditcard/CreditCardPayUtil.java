package com.velralio.payment.paymethod.creditcard;

import android.app.Activity;
import android.widget.Toast;

import com.velralio.payment.entity.CreditCardInfo;

/**
 * Stand-in for the host app's payment module: a card payment that never goes through. It
 * answers unpaid and leaves the screen open.
 */
public class CreditCardPayUtil {

    public static void requestPay(Activity activity, String orderId, double caAmount, String notifyUrl,
            String tradeToken, int bizType, CreditCardInfo cardInfo, double totalPrice, boolean isOpenCA,
            double caPayAmount, int categoryId) {
        Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
