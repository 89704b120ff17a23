package com.dp.android.elong.wxapi;

import android.content.Context;

/**
 * Stand-in for the host app's WeChat sign-in store: nobody is signed in with WeChat, so there is
 * no token.
 */
public class WXSharedPreferencesTools {

    private static final WXSharedPreferencesTools INSTANCE = new WXSharedPreferencesTools();

    public static WXSharedPreferencesTools getInstance() {
        return INSTANCE;
    }

    public String getToken(Context context) {
        return "";
    }
}
