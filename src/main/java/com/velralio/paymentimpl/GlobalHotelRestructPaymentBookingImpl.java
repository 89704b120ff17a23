/*
 * Fills in a payment booking screen from Intent extras: the cancel-policy footer, the confirm
 * button text and a two-part total price line. Each hook calls its superclass version first, where
 * it does, and then overwrites one text from the extra named by the constants below. The payment
 * module is initialised before the superclass onCreate runs.
 */
package com.velralio.paymentimpl;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velralio.payment.collectinfo.AbsPaymentCollectInfoActivity;

import java.util.Observable;

public class GlobalHotelRestructPaymentBookingImpl extends
        AbsPaymentCollectInfoActivity {
    /**
     * These are the Intent extra keys that the launching screen must supply. A missing extra reads
     * as null.
     */
    public static final String LOCAL_TOTAL_PRICE = "localtotalprice";
    public static final String TOTAL_PRICE = "totalprice";
    public static final String CANCEL_POLICY = "cancelpolicy";
    public static final String CONFIRMPAY_TEXT = "confirmpaytext";
    public static final String LOCAL_TOTAL_PRICE_TITLE = "localtotalpricetitle";

    protected void onCreate(Bundle savedInstanceState) {
        // Payment is entered here: set up the payment module first.
        PaymentHelper.initPayment(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setBizType() {
        // This sets the business type code used by the superclass payment flow.
        bizType = 1031;
    }

    @Override
    protected void setFootViewStyle() {
        super.setFootViewStyle();
        foot1.setText(getIntent().getStringExtra(CANCEL_POLICY));
    }

    @Override
    protected void setPriceInfo() {
        payment_order_totalprice_tag.setText(getIntent().getStringExtra(LOCAL_TOTAL_PRICE_TITLE));
        String localprice = getIntent().getStringExtra(LOCAL_TOTAL_PRICE);
        String price = getIntent().getStringExtra(TOTAL_PRICE);
        // The local price is shown as the first, emphasised part, and the total price follows it.
        setPromotionText(payment_order_totalprice, localprice, price);
    }

    @Override
    protected void setButtonStyle() {
        super.setButtonStyle();
        confirmPay.setText(getIntent().getStringExtra(CONFIRMPAY_TEXT));
    }

    private void setPromotionText(TextView textView, String srcStr1, String srcStr2) {
        // Both strings are joined, and spans then style them by index. For example, with "¥500"
        // and "(3000)", indices 0–4 get red at 18dp, and indices 4–10 get grey at 14dp.
        SpannableString ss = new SpannableString(srcStr1 + srcStr2);
        ss.setSpan(new ForegroundColorSpan(0xFFFF5555), 0, srcStr1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        // The second argument true makes the size be read in density-independent pixels.
        ss.setSpan(new AbsoluteSizeSpan(18, true), 0, srcStr1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
        ss.setSpan(
                new ForegroundColorSpan(0xFF999999),
                srcStr1.length(), ss.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体颜色
        ss.setSpan(new AbsoluteSizeSpan(14, true), srcStr1.length(),
                ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 字体大小
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * This is the Observer callback; it does nothing here.
     */
    public void update(Observable observable, Object data) {

    }
}
