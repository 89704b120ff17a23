/*
 * Shows a two-pane area picker for global hotel search. It reads a city request and the current
 * filter from the launching intent, sends that request once, and fills the left list from the
 * response. Picking a left entry loads its sub-filters into the right list. Picking a right entry
 * returns it as the result and closes the screen. The back key and the header back button close it
 * without setting a result.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelAreaLeftListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelAreaRightListViewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.request.GetCityFeatureReq;
import com.velralio.globalhotel.entity.response.GetCityFeatureResp;
import com.velralio.globalhotel.service.GetCityFeatureReqService;
import com.velralio.globalhotel.service.GetCityFeatureRespService;
import com.velralio.globalhotel.utils.CountlyUtils;

import java.util.List;

/**
 * 全球酒店搜索 按区域搜索
 * 
 */
public class GlobalHotelAreaActivity extends
		BaseNetActivity<IResponse<?>> {

	private GetCityFeatureReqService _getCityFeatureReqService = new GetCityFeatureReqService();
	private GetCityFeatureRespService _getCityFeatureRespService = new GetCityFeatureRespService();

	private GlobalHotelAreaLeftListViewAdapter _globalHotelAreaLeftListViewAdapter;
	private GlobalHotelAreaRightListViewAdapter _globalHotelAreaRightListViewAdapter;

	private FiltersCondation _filtersCondation;

	private ListView listview_left, listview_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHeader("区域位置");

		GetCityFeatureReq getCityFeatureReq = (GetCityFeatureReq) getIntent().getSerializableExtra(GetCityFeatureReq.class.getName());

		_getCityFeatureReqService.set_getCityFeatureReq(getCityFeatureReq);
		// The current filter is passed along with every new set of right-hand entries.
		_filtersCondation = (FiltersCondation) getIntent().getSerializableExtra(FiltersCondation.class.getName());

		listview_left = (ListView) findViewById(R.id.listview_left);
		// This callback uses the right adapter, which is assigned a few lines below; that is fine
		// because choose can only fire after onCreate has finished.
		_globalHotelAreaLeftListViewAdapter = new GlobalHotelAreaLeftListViewAdapter() {
			@Override
			public void choose(List<FiltersCondation> child) {
				_globalHotelAreaRightListViewAdapter.setData(child,_filtersCondation);  
			}
		};
		listview_left.setAdapter(_globalHotelAreaLeftListViewAdapter);		
		
		listview_right = (ListView) findViewById(R.id.listview_right);
		_globalHotelAreaRightListViewAdapter = new GlobalHotelAreaRightListViewAdapter() {
			@Override
			public void choose(FiltersCondation data) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// With null data the bundle stays empty, so the caller gets RESULT_OK with no
				// filter extra.
				if(data != null){
					bundle.putSerializable(FiltersCondation.class.getName(), data);
				}
				intent.putExtras(bundle);
				// The result is set before leaving so that it is delivered when
				// the screen closes.
				GlobalHotelAreaActivity.this.setResult(RESULT_OK, intent);
				globalHotelListFilterOrAreaBack();
			}
		};
		listview_right.setAdapter(_globalHotelAreaRightListViewAdapter);
		
		// The request is sent only after both adapters exist, since onTaskPost writes into both of
		// them.
		requestHttp(_getCityFeatureReqService.get_getCityFeatureReq(), GlobalHotelApi.iHotelHotKeyWordDetails, StringResponse.class, true);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_area);
		CountlyUtils.recordShowEvent("ihotelAreaPage");
	}

	@Override
	public void onTaskPost(ElongRequest elongRequest, IResponse<?> resp) {
		switch ((GlobalHotelApi) elongRequest.getRequestOption().getHusky()) {

		case iHotelHotKeyWordDetails:
			// The request is rebuilt here only so it can be logged next to the response.
			String reqStr = _getCityFeatureReqService.get_getCityFeatureReq().build();
			testLog("req:\n" + reqStr);
			
			String jsonStr = resp.toString();
			testLog("resp:\n" + jsonStr);
			GetCityFeatureResp getCityFeatureResp = JSON.parseObject(jsonStr, GetCityFeatureResp.class);
			_getCityFeatureRespService.set_getCityFeatureRespWithArea(getCityFeatureResp);
			
			// The left adapter is given the response even when it is null or has no filters.
			_globalHotelAreaLeftListViewAdapter.setData(getCityFeatureResp);
			
			// With at least one filter group, the right list starts with the first group's
			// sub-filters, and the switch then breaks to reach super.onTaskPost.
			if(getCityFeatureResp != null && getCityFeatureResp.filterList != null && getCityFeatureResp.filterList.size() != 0){
				_globalHotelAreaRightListViewAdapter.setData(getCityFeatureResp.filterList.get(0).subFiltersCondations,_filtersCondation);
				break;
			}
			// without any area filters the base handling is skipped
			return;

		default:
			break;
		}
		// Runs for a filled area response and for every other API.
		super.onTaskPost(elongRequest, resp);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.common_head_back) {
			globalHotelListFilterOrAreaBack();
			CountlyUtils.recordClickEvent("ihotelAreaPage", "area_back");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the base handling does not also run and the
		// slide-down exit is kept.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			globalHotelListFilterOrAreaBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void testLog(String message) {
		// Logs the full request and response at error level under a fixed tag.
		Log.e("lsy", message);
	}

	/**
	 * Leaves this screen sliding down, the way the hotel list opened it.
	 */
	private void globalHotelListFilterOrAreaBack() {
		finish();
		// This is called right after finish so it replaces the default exit animation; the 0 gives
		// the screen underneath no enter animation.
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}
}
