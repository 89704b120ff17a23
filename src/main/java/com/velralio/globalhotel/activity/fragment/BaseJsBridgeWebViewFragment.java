/*
 * Hosts a WebView that fills a LinearLayout and exposes a JavaScript bridge. The bridge acts only
 * while the current page is on the host of the URL last given to loadUrl. A host activity that
 * implements WebViewFragmentObserver is captured in onAttach, before onCreateView builds the
 * WebView, so both bridge calls and page events reach it. Page start, finish and error drive a
 * load view that shows progress, restores the page or offers a retry that reloads the current URL.
 * Back steps through web history before the fragment itself is finished, and JavaScript is off
 * while the fragment is stopped.
 */
package com.velralio.globalhotel.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.entity.HotelListMapToDetailJsBridgeEntity;
import com.velralio.globalhotel.hybird.web.client.WebChromeClientImpl;
import com.velralio.globalhotel.hybird.web.client.WebViewClientImpl;
import com.velralio.globalhotel.hybird.web.client.WebViewFragmentObserver;
import com.velralio.globalhotel.hybird.web.client.WebViewObserver;
import com.velralio.globalhotel.hybird.web.interaction.BaseHyBirdJsInteraction;
import com.velralio.globalhotel.hybird.web.widget.FastWebView;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.widget.loadview.mvc.ILoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;

/**
 * 基类：包含JS互调的webviewfragment.
 * 
 */
public class BaseJsBridgeWebViewFragment extends BaseFragment implements WebViewObserver {

    private WebView mWebView;
    /**
     * Overlay on the WebView, created in initLoadView; the page callbacks below use it without a
     * null check.
     */
    ILoadViewFactory.ILoadView loadView;
    /**
     * Set by an error and cleared on the next page start, so the onPageFinished that follows a
     * failed load leaves the fail view visible.
     */
    boolean isWebError = false;

    @Override
    public void onGetFragmentBundle(Intent intent) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LinearLayout ll = new LinearLayout(getActivity());

        mWebView = new FastWebView(getActivity());

        ll.addView(mWebView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Order matters: initWebView builds the bridge with the observer captured in onAttach, and
        // the load view must exist before the first page callback.
        initWebView();

        initLoadView();

        if (mWebViewFragmentObserver != null) {
            mWebViewFragmentObserver.onFragmentViewCreate(this);
        }

        return ll;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi", "AddJavascriptInterface", "JavascriptInterface" })
    private void initWebView() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Together with clearCache below, this makes each load fetch from the network rather than
        // from a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setMediaPlaybackRequiresUserGesture(false);
            }
            // Below KitKat, images are held back until onPageFinished turns automatic loading back
            // on, so text renders first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mWebView.getSettings().setLoadsImagesAutomatically(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        if (NetUtils.isWap()) {
            // On a WAP connection, empty credentials are stored for the proxy host.
            mWebView.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
        }
        mWebView.clearCache(true);

        jsInteraction = new DefaultHyBirdJsInteraction(getActivity(), mWebView, mWebViewFragmentObserver);
        // Page scripts reach the bridge under this name; only its methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(jsInteraction, "ElongApp");

        mWebView.setWebChromeClient(new WebChromeClientImpl());

        mWebView.setWebViewClient(new WebViewClientImpl(this));

    }

    public void loadUrl(String url) {
        // fromAppPage compares against the host recorded here, so a page of another site reached
        // by a link cannot drive the bridge; a null URL records no host.
        jsInteraction.mAppHost = url == null ? null : Uri.parse(url).getHost();
        mWebView.loadUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns image loading back on where initWebView held it back below KitKat; on newer
        // versions it is already on.
        if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        }
        if (mWebViewFragmentObserver != null) {
            mWebViewFragmentObserver.onPageFinished(view, url);
        }
        // After a failed load the fail view stays; otherwise the loading view gives way to the
        // page.
        if (!isWebError)
            loadView.restore();

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mWebViewFragmentObserver != null) {
            mWebViewFragmentObserver.onPageStarted(view, url, favicon);
        }
        loadView.showLoading();
        // A new load starts with no error recorded.
        isWebError = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mWebViewFragmentObserver != null) {
            mWebViewFragmentObserver.onReceivedError(view, errorCode, description, failingUrl);
        }
        loadView.showFail(null);
        isWebError = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Reports that this fragment does not take over the navigation itself.
        return false;
    }

    @Override
    public void onDestroy() {
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void back() {
        // Back goes to the previous web page while there is one; only with no history left is the
        // fragment finished through BaseFragment.back.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.back();
        }
    }

    /**
     * Returns true when it stepped back in web history; on false the caller falls through to its
     * own back handling.
     */
    public boolean backToPage() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // JavaScript stays off while the fragment is stopped and is turned on again in onResume.
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onResume() {
        super.onResume();
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    /**
     * Bridge object handed to the page. Each callable method posts its work to the UI thread,
     * because JavaScript-interface calls arrive on a background thread and WebView methods such as
     * getUrl must run on the UI thread.
     */
    static class DefaultHyBirdJsInteraction extends BaseHyBirdJsInteraction {
        WebViewFragmentObserver mWebViewFragmentObserver;
        // The host of the page the app loaded; a page of another site that a link led to may not use the bridge.
        String mAppHost;

        public DefaultHyBirdJsInteraction(Activity activity, WebView webView,
                WebViewFragmentObserver webViewObserver) {
            super(activity, webView);
            mWebViewFragmentObserver = webViewObserver;
        }

        @JavascriptInterface
        public void googleMapReady(final String callback) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The origin check runs inside the Runnable, on the UI thread, where getUrl
                    // may be called.
                    if (!fromAppPage()) {
                        return;
                    }
                    if (mWebViewFragmentObserver != null) {
                        mWebViewFragmentObserver.onGoogleMapReady();
                    }
                }
            });
        }

        @JavascriptInterface
        public void appPage(final String callback, final String params) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!fromAppPage()) {
                        return;
                    }
                    if (mWebViewFragmentObserver != null) {
                        // The observer is notified before the params are parsed, whatever their
                        // type.
                        mWebViewFragmentObserver.appPage(callback, params);
                    }

                    Object parsed = JSONObject.parse(params);
                    // Params that parse to something other than a JSON object, such as an array,
                    // stop here after the observer has been told.
                    if (!(parsed instanceof JSONObject)) {
                        return;
                    }
                    JSONObject jsonObject = (JSONObject) parsed;
                    String type = jsonObject.getString("type");
                    if (type != null && type.equals("ihotelDetail")) {
                        int requestCode = 0;
                        if (jsonObject.containsKey("requestCode"))
                            requestCode = jsonObject.getIntValue("requestCode");
                        Intent intent = new Intent(mActivity, GlobalHotelRestructDetailsActivity.class);
                        // The raw params string, not a parsed entity, is passed on, keyed by the
                        // entity's class name.
                        intent.putExtra(HotelListMapToDetailJsBridgeEntity.class.getName(), params);
                        if (requestCode != 0) {
                            mActivity.startActivityForResult(intent, requestCode);
                        } else {
                            mActivity.startActivity(intent);
                        }
                    }
                }
            });
        }

        private boolean fromAppPage() {
            String url = mWebView.getUrl();
            // Only hosts are compared, so scheme, port and path may differ; when no host was
            // recorded, only a URL without a host passes.
            return url != null && TextUtils.equals(Uri.parse(url).getHost(), mAppHost);
        }
    }

    public WebViewFragmentObserver mWebViewFragmentObserver;
    private DefaultHyBirdJsInteraction jsInteraction;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured here because onAttach runs before onCreateView, where the bridge and the
        // view-created notification use it.
        if (activity instanceof WebViewFragmentObserver) {
            mWebViewFragmentObserver = (WebViewFragmentObserver) activity;
        }
    }

    protected void initLoadView() {
        NormalLoadViewFactory factory = new NormalLoadViewFactory();
        loadView = factory.madeLoadView();
        loadView.init(mWebView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads whatever URL the WebView currently holds.
                mWebView.loadUrl(mWebView.getUrl());
            }
        });
    }

    /**
     * Forwards to the bridge; before onCreateView there is no bridge and the call is dropped.
     */
    void appCallback(String name, String param){
        if(jsInteraction != null){
            jsInteraction.appCallback(name, param);
        }
    }
}
