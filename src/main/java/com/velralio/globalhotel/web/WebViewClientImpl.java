package com.velralio.globalhotel.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.utils.Utils;

public class WebViewClientImpl extends WebViewClient {

	private WebViewObserver m_observer; // 观察者

	private Context m_context;

	private WebViewJumpNative m_jumpNative;

	private String shareContent;
	private WebView webview;

	public WebViewClientImpl(final Context context, final WebViewObserver observer, final WebView webview) {
		super();
		m_observer = observer;
		m_context = context;
		this.webview = webview;
	}

	public void setJumpNative(WebViewJumpNative jumpNative) {
		m_jumpNative = jumpNative;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {
		// A tel: link is dialed only when a context exists; with a null context it falls through
		// and is loaded into the WebView like any other URL.
		if (url.startsWith("tel:") && m_context != null) {
			// While the auto-test flag is on, tel: links are swallowed without dialing.
			if (!GlobalDebugHelper.AUTO_TEST_ON) {
				// replace() strips every "tel:" occurrence, not just the prefix.
				String phone = url.replace("tel:", "");
				Utils.callServerPhone(m_context, phone);
			}
		} else {
			view.loadUrl(url);
		}
		// Always true: every navigation is handled here, so the WebView never decides on its own.
		return true;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	@Override
	public void onPageStarted(WebView view, final String url, Bitmap favicon) {
		// With no observer, nothing runs here, not even the alipay:back exit.
		if (m_observer != null) {
			// alipay:back finishes the page with RESULT_OK instead of loading. The observer must
			// be a BaseActivity or the cast throws.
			if (!TextUtils.isEmpty(url) && url.startsWith("alipay:back")) {
				((BaseActivity) m_observer).setResult(Activity.RESULT_OK);
				((BaseActivity) m_observer).back();
			} else {
				m_observer.onPageStarted(view, url, favicon);
			}
		}
	}

	@Override
	public void onPageFinished(WebView view, final String url) {
		if (m_observer != null) {
			m_observer.onPageFinished(view, url);
		}
	}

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
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (m_observer != null) {
			m_observer.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private String callback;

	public String getCallback() {
		return callback;
	}

	public void setCallback(String callback) {
		this.callback = callback;
	}

	/**
	 * Any SSL error cancels the load, and the observer gets no onReceivedError for it.
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

}
