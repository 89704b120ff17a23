/*
 * Base for JavaScript bridges that send results back into a page: it holds the Activity and
 * WebView, escapes string arguments and runs a javascript: call.
 */
package com.velralio.globalhotel.hybird.web.interaction;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;

/**
 * 类描述 WebView的js交互机制抽象
 * 
 * 
 */

public abstract class BaseHyBirdJsInteraction implements
		HyBirdJsInteractionInter {
	protected WebView mWebView;
	protected Activity mActivity;

	public BaseHyBirdJsInteraction(Activity activity, WebView webView) {
		this.mActivity = activity;
		this.mWebView = webView;

	}

	// 转义后放入js单引号字符串中
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the ones added for quotes and line breaks are not
		// doubled again; for example it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	private void callbackJs(String resultJson, String callbackMethod) {
		String call = "javascript:" + callbackMethod + "('" + escapeJs(resultJson) + "')";
		// 通过h5端的方法回调
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// evaluateJavascript exists from API 19; older devices run the same call by loading a
			// javascript: URL instead.
			mWebView.evaluateJavascript(call, null);
		} else {
			mWebView.loadUrl(call);
		}
	}
	/**
	 * @param callbackMethod
	 * @param resultJson
	 */
	public void appCallback(String callbackMethod, String resultJson) {
		String call = "javascript:ElongBridge.appCallback('" + escapeJs(callbackMethod) + "','" + escapeJs(resultJson) + "')";
		// 通过h5端的方法回调
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mWebView.evaluateJavascript(call, null);
		} else {
			mWebView.loadUrl(call);
		}	
	}
}
