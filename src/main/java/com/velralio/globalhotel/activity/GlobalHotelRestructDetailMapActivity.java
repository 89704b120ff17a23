/*
 * Shows a hotel's map page in a WebView loaded from the "mapUrl" intent extra, titled with the
 * hotel name, and offers a navigation button that hands the hotel's coordinates to an external
 * maps app. onCreate reads the extras, configures the WebView and passes this activity to
 * WebViewClientImpl as its WebViewObserver. The observer callbacks onPageStarted, onReceivedError
 * and onPageFinished then switch between the loading indicator, the WebView and the error view,
 * and the isWebError flag carries the error state from one callback to the next. Page scripts can
 * read the coordinates and the name through an object exposed under the name "android".
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.web.WebViewClientImpl;
import com.velralio.globalhotel.web.WebViewObserver;

/**
 * 酒店详情地图界面
 */
public class GlobalHotelRestructDetailMapActivity extends BaseActivity implements
		WebViewObserver {

	/**
	 * Set to true whenever a page finishes loading.
	 */
	private boolean m_hasPage; // If the page load over.
	/**
	 * Both coordinates default to 0.0 when the extra is absent, and a 0.0 in either one hides the
	 * navigation button.
	 */
	private double m_longitute = 0.0;
	private double m_latitude = 0.0;
	private String m_hotelName = null;
	
	/**
	 * When this is null or empty, onCreate finishes the activity instead of loading a page.
	 */
	private String mapUrl = null;

	private final String TAG = "WebViewActivity";

	WebView m_webwiew;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_hasPage = false;
		Intent intent = getIntent();
		m_hotelName = intent.getStringExtra("hotel_name");
		mapUrl = intent.getStringExtra("mapUrl");
		m_longitute = intent.getDoubleExtra("longitude", 0.0);
		m_latitude = intent.getDoubleExtra("latitude", 0.0);

		setHeader(m_hotelName);
		m_webwiew = (WebView)findViewById(R.id.webview_view);
		pb_webview_loading = findViewById(R.id.pb_webview_loading);
		webview_error = findViewById(R.id.webview_error);
		m_webwiew = (WebView) findViewById(R.id.webview_view);
		navigation = (TextView) findViewById(R.id.navigation);
		// The button shows only when both coordinates are non-zero; for example, latitude 22.3
		// with longitude 0.0 leaves it GONE.
		if(m_longitute!=0.0&&m_latitude!=0.0){
			navigation.setVisibility(View.VISIBLE);
		}else{
			navigation.setVisibility(View.GONE);
		}
		// The listener is set whatever the visibility, and clicks arrive in onClick below.
		navigation.setOnClickListener(this);
		// 判断是否是WAP取数据
		if (NetUtils.isWap()) {
			m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "",
					"", "");
		}

		WebSettings settings = m_webwiew.getSettings();
		// JavaScript must be on both for the map page and for the interface registered further
		// down.
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// With no-cache mode and the clearCache(true) call below, each load goes to the network
		// rather than reusing stored responses.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		// The geolocation database lives in the app-private directory named "database", created by
		// getDir if it is missing.
		settings.setGeolocationDatabasePath(this.getDir("database", 0)
				.getPath());
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Android 4.1以上
			settings.setAllowUniversalAccessFromFileURLs(true);
		}
		// 关闭媒体播放需要用户手势的限制
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				settings.setMediaPlaybackRequiresUserGesture(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Android 4.4以下不自动加载图片
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			m_webwiew.getSettings().setLoadsImagesAutomatically(false);
		}
		m_webwiew.setHorizontalScrollBarEnabled(false);// 水平不显示拖动条
		m_webwiew.setVerticalScrollBarEnabled(false);// 垂直不显示拖动条
		if (NetUtils.isWap()) {
			m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "",
					"", "");

		}
		m_webwiew.clearCache(true);
		m_webwiew.requestFocusFromTouch();
		// The activity is passed both as the context and as the observer whose page callbacks are
		// defined below.
		WebViewClientImpl wc = new WebViewClientImpl(GlobalHotelRestructDetailMapActivity.this, this,
				m_webwiew);
		m_webwiew.setWebChromeClient(new WebChromeClient());
		m_webwiew.setWebViewClient(wc);
		// The exposed methods read the fields at call time, so scripts see the values that
		// onCreate took from the intent.
		m_webwiew.addJavascriptInterface(new JavaScriptInterface(), "android");// 参数android是js通过android什么来调用本地方法
		// On an empty URL the WebView has already been built, so onDestroy still has a valid view
		// to tear down.
		if (TextUtils.isEmpty(mapUrl)) {
			finish();
		} else {
			m_webwiew.loadUrl(mapUrl);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_restruct_detail_map_activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		m_hasPage = true;
		// The views are revealed only if no error has been recorded since the last onPageStarted,
		// so an error view shown by onReceivedError stays visible after the failed page finishes.
		if (!isWebError) {
			pb_webview_loading.setVisibility(View.GONE);
			m_webwiew.setVisibility(View.VISIBLE);
			webview_error.setVisibility(View.GONE);
		}
	}

	/**
	 * onPageStarted clears this flag, onReceivedError sets it, and onPageFinished reads it, so the
	 * result depends on the order of those three callbacks.
	 */
	boolean isWebError = false;
	View pb_webview_loading;
	View webview_error;
	TextView navigation;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		findViewById(R.id.webview_error).setVisibility(View.GONE);
		pb_webview_loading.setVisibility(View.VISIBLE);
		m_webwiew.setVisibility(View.VISIBLE);
		webview_error.setVisibility(View.GONE);
		isWebError = false;

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		findViewById(R.id.webview_error).setVisibility(View.GONE);
		pb_webview_loading.setVisibility(View.GONE);
		m_webwiew.setVisibility(View.GONE);
		webview_error.setVisibility(View.VISIBLE);
		// This is recorded so that the onPageFinished call that follows does not hide the error
		// view again.
		isWebError = true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.navigation) {
			// String concatenation turns the doubles into text; for example, 114.17 becomes
			// "114.17".
			gotoGoogleMapNavigation(m_longitute+"", m_latitude+"", m_hotelName);
		}
	}

	private void gotoGoogleMapNavigation(String longitude, String latitude,String m_hotelName) {
		StringBuilder stringBuilder = new StringBuilder();
		// The query puts latitude before longitude; for example, latitude 22.3, longitude 114.17
		// and name "A&B" yield q=22.3,114.17(A%26B).
		stringBuilder.append("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=");
		stringBuilder.append(latitude);
		stringBuilder.append(",");
		stringBuilder.append(longitude);
		stringBuilder.append("(");
		String addr = m_hotelName;
		if (TextUtils.isEmpty(addr)) {
			// The fallback label uses longitude first, which is the reverse of the coordinate pair
			// in the query.
			addr = longitude + "," + latitude;
		}
		// "%" is escaped first so that the "%26" and "%23" produced next are not escaped a second
		// time; an unescaped "&" or "#" would split the query or start a URL fragment.
		stringBuilder.append(addr.replace("%", "%25").replace("&", "%26").replace("#", "%23"));
		stringBuilder.append(")");
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri
				.parse(stringBuilder.toString()));
		i.addFlags(0);
		// The explicit component ties the intent to a single maps app; if that app is missing,
		// startActivity throws ActivityNotFoundException, which is caught, and a toast is shown.
		i.setClassName("com.google.android.apps.maps",
				"com.google.android.maps.MapsActivity");
		try {
			startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "请先安装谷歌地图", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Loading stops and child views are detached before destroy(), and super.onDestroy runs
		// last.
		m_webwiew.stopLoading();
		m_webwiew.removeAllViews();
		m_webwiew.destroy();
		super.onDestroy();
	}
	
	//js调用的内部类
		private class JavaScriptInterface{
		    /**
		     * JS要调用方getLatitude(),那么前面一定是JavascriptInterface
		     */
		    @JavascriptInterface
			public double getLatitude() {
		    	// JavascriptInterface methods are called on a WebView thread rather than the UI
		    	// thread, and they only read fields that onCreate set.
		    	return m_latitude;
		    }
		    @JavascriptInterface
			public double getLongitude() {
		    	return m_longitute;
		    }
		    @JavascriptInterface
			public String getHotelName() {
		    	// Returns null when the launching intent carried no "hotel_name".
		    	return m_hotelName;
		    }
		    
		}

}
