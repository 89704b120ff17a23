package com.velralio.globalhotel.hybird.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 类描述 WebView的观察者
 * 
 *         
 */

public interface WebViewObserver {

    /**
     * 当页面开始载入回调
     * 
     * @param view
     * @param url
     * @param favicon
     */
    void onPageStarted(WebView view, String url, Bitmap favicon);

    /**
     * 页面载入完成回调
     * 
     * @param view
     * @param url
     */
    void onPageFinished(WebView view, String url);

    /**
     * 当页面加载出错回调
     * 
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl);

    /**
     * 当点击webview中的链接回调
     * 
     * @param view
     * @param url
     */
    boolean shouldOverrideUrlLoading(WebView view, String url);
}
