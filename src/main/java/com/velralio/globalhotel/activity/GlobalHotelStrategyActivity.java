/*
 * Deprecated WebView screen that shows a hotel strategy page whose URL and share info come from
 * the serializable "strategy" extra, while the "hotelId" extra only tags share-click events.
 * onCreate sets up the WebView and hands it to WebViewClientImpl with this activity as observer.
 * The observer callbacks show the loading dialog on page start and dismiss it on finish or error,
 * where they also toggle an error view. Cancelling the dialog stops loading and leaves the screen
 * if no page has finished yet, and back() blanks the WebView before the base class handles back.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.web.WebViewClientImpl;
import com.velralio.globalhotel.web.WebViewObserver;
import com.velralio.globalhotel.widget.CustomDialogBuilder;

@Deprecated
public class GlobalHotelStrategyActivity extends BaseActivity implements WebViewObserver {

	WebView m_webwiew;
	CustomDialogBuilder m_loadingDialog;
	private String mloadUrl = null;
	private  String mHeaderName = null;
	private ImageView mShare;
	private IHotelDetailBase.IHotelDetailHotelStrategy mIHotelDetailHotelStrategy;
	private int hotelId;
	/**
	 * Set by the first onPageFinished; until then, cancelling the loading dialog closes the screen
	 * instead of leaving a blank view.
	 */
	private boolean m_hasPage;
	private final String TAG = "WebViewActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 攻略页面数据采集
		DataCollectUtils.recordShowEvent("ihotelStragetylPage");

		Intent intent = getIntent();
		mIHotelDetailHotelStrategy = (IHotelDetailBase.IHotelDetailHotelStrategy) intent.getSerializableExtra("strategy");
		// Falls back to 0 when the extra is absent, so share events are then tagged with 0.
		hotelId = intent.getIntExtra("hotelId" , 0);
		if (mIHotelDetailHotelStrategy != null) {
			// Without a strategy extra, mloadUrl stays null and there is nothing to share.
			mloadUrl = mIHotelDetailHotelStrategy.urlStr;
		}
		mHeaderName = intent.getStringExtra("title");
		setHeader(mHeaderName);
		mShare = (ImageView) findViewById(R.id.common_head_right_ivf);
		mShare.setImageResource(R.drawable.ic_action_share);
		mShare.setVisibility(View.VISIBLE);
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onShareBtnClick();
			}
		});
		
		m_webwiew = (WebView) findViewById(R.id.webview_view);

		// 支持javascript
		WebSettings settings = m_webwiew.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true); // 设置此属性，可任意比例缩放。
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// LOAD_NO_CACHE together with clearCache(true) below makes each visit fetch the page
		// fresh.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDatabaseEnabled(true);
		settings.setGeolocationDatabasePath(getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		try {
			// Each setter is guarded by the API level it needs, and the try block keeps a failing
			// setting from stopping screen setup.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				settings.setAllowUniversalAccessFromFileURLs(false);
			}
	
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				settings.setMediaPlaybackRequiresUserGesture(false);
			}
	
			// 19以下版本，优化webview图片加载体验
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				// Below KitKat, images are not loaded automatically, so text is shown before
				// pictures.
				m_webwiew.getSettings().setLoadsImagesAutomatically(false);
			}
		} catch (Exception e){
			  e.printStackTrace();
		}

		// 不要滚动条
		m_webwiew.setHorizontalScrollBarEnabled(false);
		m_webwiew.setVerticalScrollBarEnabled(false);

		// is wap
		if (NetUtils.isWap()) {
			m_webwiew.setHttpAuthUsernamePassword(NetUtils.getWapProxyIP(), "", "", "");
		}
		m_webwiew.clearCache(true);
		m_webwiew.requestFocusFromTouch();
		// The client receives this activity as its observer, which routes page events to
		// onPageStarted, onPageFinished and onReceivedError below.
		WebViewClientImpl wc = new WebViewClientImpl(this, this, m_webwiew);
		m_webwiew.setWebChromeClient(new WebChromeClient());
		m_webwiew.setWebViewClient(wc);

		// 【2】 加载进度遮罩
		m_loadingDialog = new CustomDialogBuilder(this, CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
		// Math.random() * 10 gives an index from 0 to 9, so LOADINGDYNAMICTIPS needs at least ten
		// entries; a random value of 0.57 picks index 5.
		m_loadingDialog.setMessage(CustomDialogBuilder.LOADINGDYNAMICTIPS[(int) (Math.random() * 10)]);
		m_loadingDialog.getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				m_webwiew.stopLoading();
				if (!m_hasPage) {
					back();
				}
			}
		});
		m_loadingDialog.setObserver(this);
		// 【3】 加载页面
		m_webwiew.loadUrl(mloadUrl);
	}

	@Override
	protected void initContentView() {
		// The layout must contain webview_view, webview_error and common_head_right_ivf, which
		// onCreate and the callbacks look up.
		setContentView(R.layout.webview);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		m_hasPage = true;
		if (m_loadingDialog != null && m_loadingDialog.isShowing()) {
			m_loadingDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (m_loadingDialog != null) {
			m_loadingDialog.show();
		}
		// The error view is hidden on each new page start and shown again only by onReceivedError.
		findViewById(R.id.webview_error).setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (m_loadingDialog != null && m_loadingDialog.isShowing()) {
			m_loadingDialog.dismiss();
		}
		findViewById(R.id.webview_error).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void back() {
		if (m_webwiew != null) {
			// Loading about:blank halts the current page's scripts and media before the activity
			// leaves.
			m_webwiew.loadUrl("about:blank");
		}
		super.back();
	}
	
	// 分享
		private void onShareBtnClick() {
			try {
				ShareUtils share = new ShareUtils(this, null, true);
				share.setmOnShareItemClickListener(new ShareUtils.onShareItemClickListener() {

					@Override
					public void onShareItemClick(ShareUtils.ShareType mShareType) {
						switch (mShareType) {
						case WXShare:
							DataCollectUtils.recordClickEvent("ihotelStragetylPage",
									"stragety_wechat" + hotelId);
							break;
						case WXFriendShare:
							DataCollectUtils.recordClickEvent("ihotelStragetylPage",
									"stragety_moments" + hotelId);
							break;
						case MsgShare:
							DataCollectUtils.recordClickEvent("ihotelStragetylPage",
									"stragety_share" + hotelId);
							break;
						case EmailShare:
							DataCollectUtils.recordClickEvent("ihotelStragetylPage",
									"stragety_share" + hotelId);
							break;
						default:
							DataCollectUtils.recordClickEvent("ihotelStragetylPage",
									"stragety_share" + hotelId);
							break;
						}
					}
				});
				// The share list is shown only when strategy data exists; otherwise the button
				// click only builds the helper.
				if (mIHotelDetailHotelStrategy != null) {
					share.getShareList(mIHotelDetailHotelStrategy.shareInfo, this, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
}
