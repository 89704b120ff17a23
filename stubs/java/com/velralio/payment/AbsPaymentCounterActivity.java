package com.velralio.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the host app's payment counter: shows the order from the extras ("descTitle",
 * "descSubhead", "descInfo", "totalPrice", "footInfo1") and offers card payment, which opens
 * getCreditCardPayActivity() with the same extras. It closes with that screen's result; the card
 * stand-in never pays, so the order stays unpaid.
 */
public abstract class AbsPaymentCounterActivity extends Activity {

    private static final int REQUEST_CARD = 1;

    protected int bizType;

    protected abstract void setBizType();

    public abstract Class<?> getCreditCardPayActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBizType();
        Intent in = getIntent();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[] {"descTitle", "descSubhead", "descInfo"}) {
            addText(page, in.getStringExtra(key));
        }
        addText(page, "¥" + in.getDoubleExtra("totalPrice", 0));
        addText(page, in.getStringExtra("footInfo1"));
        Button card = new Button(this);
        card.setText("信用卡支付");
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pay = new Intent(AbsPaymentCounterActivity.this, getCreditCardPayActivity());
                pay.putExtras(getIntent());
                pay.putExtra("bizType", bizType);
                startActivityForResult(pay, REQUEST_CARD);
            }
        });
        page.addView(card);
        setContentView(page);
    }

    private void addText(LinearLayout page, String text) {
        if (text != null) {
            TextView t = new TextView(this);
            t.setText(text);
            page.addView(t);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CARD && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
