/*
 * Routes WebView page events to the one WebViewObserver given at construction, so a host screen
 * handles link clicks, page start, page finish and load errors without subclassing WebViewClient.
 * Each of those callbacks checks the observer for null; when it is null, link handling falls back
 * to the default client and the other events are dropped. SSL errors never reach the observer: the
 * load is cancelled here.
 */
package com.velralio.globalhotel.hybird.web.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 类描述 WebViewClient的观察者
 * 
 * 
 */

public class WebViewClientImpl extends WebViewClient {

    private WebViewObserver m_observer;

    /**
     * 构造函数
     * 
     * @param observer
     */
    public WebViewClientImpl(WebViewObserver observer) {
        m_observer = observer;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The observer's return value decides: true stops the WebView from loading the URL itself.
        return null != m_observer ? m_observer.shouldOverrideUrlLoading(view,
                url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (null != m_observer) {
            m_observer.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != m_observer) {
            m_observer.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (null != m_observer) {
            m_observer.onReceivedError(view, errorCode, description,
                    failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        handler.cancel(); // 证书校验失败时中止加载
    }
}
