/*
 * Base activity that shows one page in a WebView under a loading and failure overlay. onCreate
 * calls initData so subclasses can set the URL and header, then configures the WebView, builds the
 * overlay and loads the URL. Page callbacks from the WebView client switch the overlay between
 * loading, restored and failed, and a click on the failure view retries the same URL.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.web.WebViewClientImpl;
import com.velralio.globalhotel.web.WebViewObserver;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;

/**
 * webView Activity
 * 
 */

public class GlobalHotelBaseWebViewActivity extends BaseActivity implements WebViewObserver {

    protected WebView m_webwiew;

    /*
     * String parameters
     */
    protected String mloadUrl = null;
    protected String mHeaderName = null;
    private final String TAG = "WebViewActivity";

    ILoadViewFactory.ILoadView loadView;
    /**
     * Set by an error during a load so the later page-finished callback keeps the failure view;
     * cleared when the next load starts.
     */
    boolean isWebError = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        m_webwiew = (WebView) findViewById(R.id.webview_view);

        // initData must run first, because setHeader and loadUrl read mHeaderName and mloadUrl
        // right after it.
        initData();
        setHeader(mHeaderName);
        initWebViewSet(m_webwiew);

        // Built before loadUrl, since onPageStarted calls loadView as soon as loading begins.
        initLoadView();

        m_webwiew.loadUrl(mloadUrl);

    }

    protected void initData() {

    }

    /**
     * default View Set
     */
    protected void initWebViewSet(WebView m_webwiew) {
        WebSettings settings = m_webwiew.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // No-cache mode together with clearCache below makes each load fetch from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            m_webwiew.getSettings().setLoadsImagesAutomatically(false);
        }
        m_webwiew.setHorizontalScrollBarEnabled(false);
        m_webwiew.setVerticalScrollBarEnabled(false);

        // On a WAP connection, empty HTTP auth credentials are stored for the proxy host.
        if (NetUtils.isWap()) {
            m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
        }

        m_webwiew.clearCache(true);
        m_webwiew.requestFocusFromTouch();

        // The client is given this activity, which implements WebViewObserver and receives the
        // page callbacks below.
        WebViewClientImpl wc = new WebViewClientImpl(this, this, m_webwiew);
        m_webwiew.setWebChromeClient(new WebChromeClient());
        m_webwiew.setWebViewClient(wc);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.webview);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Example: onReceivedError sets the flag, so when the page then finishes the failure view
        // stays up.
        if (!isWebError) {
            loadView.restore();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadView.showLoading();
        isWebError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadView.showFail(null);
        isWebError = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void back() {

        if (m_webwiew != null) {
            // Loading a blank page stops the current page before the parent handles back.
            m_webwiew.loadUrl("about:blank");
        }
        super.back();
    }

    protected void initLoadView() {
        NormalLoadViewFactory viewFactory = new NormalLoadViewFactory();
        loadView = viewFactory.madeLoadView();
        loadView.init(m_webwiew, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the same URL, starting the loading cycle again.
                m_webwiew.loadUrl(mloadUrl);
            }
        });
    }

}
