/*
 * Shows a single web page in a fragment, loading the URL passed in the fragment arguments under
 * the key "url" into a WebView as soon as the view is created. The header view is hidden, so the
 * page fills the layout. When the user goes back, the page is blanked before normal back handling
 * runs.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

public class GlobalHotelWebViewFragment extends BaseFragment {
	WebView m_webwiew;
	CustomDialogBuilder m_loadingDialog;
	private boolean m_hasPage;
	private String mloadUrl = null;

	private View mHeaderView;

	@Override
	public void onGetFragmentBundle(Intent bundle) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.webview, container, false);
		// The arguments bundle must be set and carry "url"; it is read before any WebView setup
		// and loaded at the end of this method.
		mloadUrl = getArguments().getString("url");
		m_webwiew = (WebView) v.findViewById(R.id.webview_view);
		mHeaderView = v.findViewById(R.id.view_header);
		mHeaderView.setVisibility(View.GONE);
		WebSettings settings = this.m_webwiew.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// No-cache mode here, together with clearCache(true) below, makes each load fetch the page
		// from the network instead of from stored copies.
		settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		// Geolocation data is kept in the app-private "database" directory, which getDir creates
		// if it is absent.
		settings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// From API 16 up, pages loaded from file URLs may not read other files or other origins.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowUniversalAccessFromFileURLs(false);
			settings.setAllowFileAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
		// Below API 19 the WebView does not fetch images on its own during page load.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			this.m_webwiew.getSettings().setLoadsImagesAutomatically(false);
		}
		this.m_webwiew.setHorizontalScrollBarEnabled(false);
		this.m_webwiew.setVerticalScrollBarEnabled(false);

		// On a WAP connection, HTTP auth credentials are registered for the proxy IP as the host,
		// with empty realm, user and password.
		if (NetUtils.isWap()) {
			this.m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
		}

		m_webwiew.clearCache(true);
		m_webwiew.requestFocusFromTouch();
		m_webwiew.loadUrl(mloadUrl);
		return v;
	}

	private final String TAG = "GlobalHotelWebViewFragment";

	@Override
	public void back() {
		if (m_webwiew != null) {
			// Loading a blank page first replaces the current content before the fragment is
			// popped by the base class.
			m_webwiew.loadUrl("about:blank");
		}
		super.back();
	}

}
