/*
 * WebView subclass created from code with a Context; it keeps all WebView behaviour unchanged.
 */
package com.velralio.globalhotel.hybird.web.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * 类描述 WebView 子类
 * 
 *          
 */
public class FastWebView extends WebView {
    private static final String TAG = "FastWebView";

    /*
     * 构造函数
     */
    public FastWebView(Context context) {
        super(context);

    }
}
