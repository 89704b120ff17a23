package com.velralio.globalhotel.activity;

import android.content.Intent;

public class GlobalHotelWebViewActivity extends GlobalHotelBaseWebViewActivity {

    @Override
    protected void initData(){
        super.initData();
        Intent intent = getIntent();
        // getStringExtra returns null for a missing "url" or "title".
        mloadUrl = intent.getStringExtra("url");
        mHeaderName = intent.getStringExtra("title");
    }


}
