package com.velralio.payment.collectinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the host app's guarantee payment screen: the order ("descTitle", "descSubhead",
 * "descInfo", "footInfo1"), its price and a confirm button, styled by the subclass. Confirming
 * answers unpaid and leaves the screen open.
 */
public abstract class AbsPaymentCollectInfoActivity extends Activity {

    protected int bizType;
    protected TextView payment_order_totalprice_tag;
    protected TextView payment_order_totalprice;
    protected TextView foot1;
    protected Button confirmPay;

    protected abstract void setBizType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBizType();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] {"descTitle", "descSubhead", "descInfo"}) {
            page.addView(text(getIntent().getStringExtra(key)));
        }
        payment_order_totalprice_tag = text(null);
        payment_order_totalprice = text(null);
        foot1 = text(null);
        confirmPay = new Button(this);
        confirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AbsPaymentCollectInfoActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
            }
        });
        page.addView(payment_order_totalprice_tag);
        page.addView(payment_order_totalprice);
        page.addView(foot1);
        page.addView(confirmPay);
        setContentView(page);
        setPriceInfo();
        setFootViewStyle();
        setButtonStyle();
    }

    private TextView text(String s) {
        TextView t = new TextView(this);
        t.setText(s);
        return t;
    }

    protected void setPriceInfo() {
        payment_order_totalprice.setText(String.valueOf(getIntent().getDoubleExtra("totalPrice", 0)));
    }

    protected void setFootViewStyle() {
        foot1.setText(getIntent().getStringExtra("footInfo1"));
    }

    protected void setButtonStyle() {
        confirmPay.setText("确认");
    }
}
