package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host app's WeChat pay answer screen: WeChat pay is not here, so it closes
 * at once, unpaid.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
