/*
 * Translation-helper screen. Setting up the content view requests openTranslate, and only the
 * successful response builds the two tabs: a common-phrase list and a web translator. The
 * translator URL is the foreign one when BDLocationManager reports the user as overseas, and the
 * domestic one otherwise.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.GlobalHotelCommonWordFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelWebViewFragment;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.OpenTranslateReq;
import com.velralio.globalhotel.entity.response.InfoItem;
import com.velralio.globalhotel.entity.response.OpenTranslateResp;
import com.velralio.globalhotel.widget.navigatebar.NavigationBarView;
import com.velralio.globalhotel.widget.navigatebar.NavigationViewPager;
import com.velralio.utils.BDLocationManager;

import java.util.ArrayList;

/**
 * 翻译助手
 */
public class GlobalHotelTranslateActivity extends BaseNetActivity<IResponse<?>> {

	public static final String WORDS_TYPE = "common_word";
	NavigationBarView barView;
	NavigationViewPager viewPager;
	private ArrayList<InfoItem> mWordsList;
	private String mUrl;

	@Override
	protected void initContentView() {
		setContentView(R.layout.translate);
		barView = (NavigationBarView) findViewById(R.id.tabHost);
		viewPager = (NavigationViewPager)findViewById(R.id.tabContent);
		// Swiping between pages is disabled, so tabs change only through the bar.
		viewPager.setScrollable(false);
		OpenTranslateReq request = new OpenTranslateReq();
		requestHttp(request, GlobalHotelApi.openTranslate,
				StringResponse.class, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(R.string.translate_assistant);
	}

	public void resetView() {
		// Clearing the bar first means a repeated response rebuilds the two tabs instead of adding
		// duplicates.
		barView.reset();
		Bundle wordBundle = new Bundle();
		wordBundle.putSerializable(WORDS_TYPE, mWordsList);
		barView.addTab(WORDS_TYPE, GlobalHotelCommonWordFragment.class, wordBundle);
		Bundle translateBundle = new Bundle();
		translateBundle.putString("url", mUrl);
		barView.addTab("url", GlobalHotelWebViewFragment.class, translateBundle);
		// The tabs are set up with the platform FragmentManager, and the phrase tab is shown
		// first.
		barView.setup(getFragmentManager());
		barView.setCurrentTab(0);

	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse t) {
		super.onTaskPost(request, t);
		// An error response returns before parsing, so the tabs are never built and the pager
		// stays empty.
		if (checkResponseIsError(t.toString(), false, true)) {
			return;
		}

		GlobalHotelApi hotelApi = (GlobalHotelApi) request.getRequestOption()
				.getHusky();
		switch (hotelApi) {
		case openTranslate:
			OpenTranslateResp resp = JSON.parseObject(t.toString(),
					OpenTranslateResp.class);
			this.mWordsList = (ArrayList<InfoItem>) resp.phraseList;
			// mIsOverSea selects foreignTranslateUrl; otherwise translateUrl is used.
			if (BDLocationManager.getInstance().mIsOverSea)
				this.mUrl = resp.foreignTranslateUrl;
			else
				this.mUrl = resp.translateUrl;
			resetView();
			break;

		default:
			break;
		}

	}
}
