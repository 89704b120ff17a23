package com.velralio.globalhotel.web;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * WEBVIEW状态观察者
 */
public interface WebViewObserver
{
    /**
     * 页面开始载入
     */
    void onPageStarted(final WebView view, final String url, Bitmap favicon);

    /**
     * 页面载入完毕
     */
    void onPageFinished(final WebView view, final String url);

    /**
     * Report an error to the host application. These errors are unrecoverable
     * (i.e. the main resource is unavailable). The {@code errorCode} parameter
     * corresponds to one of the ERROR_* constants.
     * 
     * @param view
     *            The WebView that is initiating the callback.
     * @param errorCode
     *            The error code corresponding to an ERROR_* value.
     * @param description
     *            A String describing the error.
     * @param failingUrl
     *            The url that failed to load.
     */
    void onReceivedError(final WebView view, int errorCode, String description,
            final String failingUrl);
}
