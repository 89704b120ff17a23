package com.velralio.payment.paymethod.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.payment.entity.CreditCardInfo;

/**
 * Stand-in for the host app's card payment screen: the total and a pay button, which hands the
 * card to next(). The amounts and order come from the payment counter's extras; no wallet is
 * open, so the wallet amounts are 0.
 */
public class CreditCardPayDefaultActivity extends Activity {

    protected String orderId;
    protected String notifyUrl;
    protected String tradeToken;
    protected int bizType;
    protected double totalPrice;
    protected double caAmount;
    protected double caPayAmount;
    protected boolean isOpenCA;

    private TextView total;
    private Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        orderId = String.valueOf(in.getExtras() == null ? null : in.getExtras().get("orderId"));
        notifyUrl = in.getStringExtra("notifyUrl");
        tradeToken = in.getStringExtra("tradeToken");
        bizType = in.getIntExtra("bizType", 0);
        totalPrice = in.getDoubleExtra("totalPrice", 0);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        total = new TextView(this);
        pay = new Button(this);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(new CreditCardInfo(0));
            }
        });
        page.addView(total);
        page.addView(pay);
        setContentView(page);
    }

    protected void initView() {
    }

    protected void setPayButtonContent(String text) {
        pay.setText(text);
    }

    protected void setPayPriceTotalStr(String text) {
        total.setText(text);
    }

    /** The price after the currency, e.g. ("380.00", {"RMB"}) gives "RMB 380.00". */
    protected String getPriceString(String price, Object[] args) {
        return (args != null && args.length > 0 ? args[0] + " " : "") + price;
    }

    /** The product category of a card type; the stand-in has one. */
    protected int getProductId(int cardTypeId) {
        return 0;
    }

    public void processRefreshView() {
    }

    public void processPayResullt() {
    }

    public void next(CreditCardInfo cardInfo) {
        CreditCardPayUtil.requestPay(this, orderId, caAmount, notifyUrl, tradeToken, bizType, cardInfo,
                totalPrice, isOpenCA, caPayAmount, getProductId(cardInfo.getCreditCardType().getId()));
    }
}
