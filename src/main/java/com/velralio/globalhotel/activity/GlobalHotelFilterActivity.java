/*
 * Shows a two-pane filter screen for the hotel list and returns the chosen brand and type ids to
 * the caller. It reads the list request from the Intent, then asks the server for the city's
 * filter features. From the reply it fills a left category list, a right option list and a
 * horizontal strip of chosen options. The three adapters call each other through overridden
 * callbacks, and every callback ends by hiding the strip when it is empty. Submit puts the
 * selections into the result before finishing; the back button and back key finish without setting
 * one.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelFilterHorizontalListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterLeftListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterRightListViewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.request.GetCityFeatureReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.GetCityFeatureResp;
import com.velralio.globalhotel.service.GetCityFeatureReqService;
import com.velralio.globalhotel.service.GetCityFeatureRespService;
import com.velralio.globalhotel.service.IHotelListBrandStatService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.ui.HorizontalListView;
import com.velralio.globalhotel.utils.CountlyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入筛选
 */
public class GlobalHotelFilterActivity extends BaseNetActivity<IResponse<?>> {

	/**
	 * The right adapter reads the incoming list request and the parsed city-feature response
	 * through these services in onTaskPost, so both must be set before the reply is handled.
	 */
	private GetCityFeatureReqService _getCityFeatureReqService = new GetCityFeatureReqService();
	private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
	private GetCityFeatureRespService _getCityFeatureRespService = new GetCityFeatureRespService();
	private HorizontalListView hlv_hotel_filter_optimize;
	private GlobalHotelFilterHorizontalListViewAdapter _globalHotelFilterHorizontalListViewAdapter;
	private LinearLayout hlv_hotel_filter_optimize_layout;
	private TextView global_hotel_list_filter_submit;

	private TextView reset;

	private GlobalHotelFilterRightListViewAdapter _globalHotelFilterRightListViewAdapter;
	private GlobalHotelFilterLeftListViewAdapter _globalHotelFilterLeftListViewAdapter;
	private ListView listview_left;
	private ListView listview_right;

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_filter);
		CountlyUtils.recordShowEvent("ihotelFilterPage");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("筛选");
		// The caller must put the IHotelListV2Req extra under its class name as the key, because
		// the region id used for the feature request comes from it.
		IHotelListV2Req iHotelListV2Req = (IHotelListV2Req) getIntent().getSerializableExtra(IHotelListV2Req.class.getName());
		_iHotelListV2ReqService.set_iHotelListV2Req(iHotelListV2Req);

		GetCityFeatureReq getCityFeatureReq = new GetCityFeatureReq();
		// Turns the numeric region id into a string by appending "", so region 1234 becomes
		// "1234".
		getCityFeatureReq.cityId = _iHotelListV2ReqService.getRegionId() + "";
		getCityFeatureReq.filterType = "1";
		_getCityFeatureReqService.set_getCityFeatureReq(getCityFeatureReq);

		hlv_hotel_filter_optimize_layout = (LinearLayout) findViewById(R.id.hlv_hotel_filter_layout);

		listview_left = (ListView) findViewById(R.id.listview_left);

		// In choose, picking the "不限" entry clears all strip chips for position pos, and any other
		// entry adds a chip. In both cases the strip layout is hidden once the strip holds no
		// items.
		_globalHotelFilterRightListViewAdapter = new GlobalHotelFilterRightListViewAdapter(this) {

			@Override
			public void choose(IHotelListBrandStatService.IHotelListBrandStatChooseData iHotelListBrandStatChooseData, int pos) {
				if (iHotelListBrandStatChooseData.name.equals("不限")) {
					_globalHotelFilterHorizontalListViewAdapter.removeAll(pos);
				} else {
					_globalHotelFilterHorizontalListViewAdapter.addData(iHotelListBrandStatChooseData, pos);
				}

				if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
					hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
				} else {
					hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void unchoose(IHotelListBrandStatService.IHotelListBrandStatChooseData iHotelListBrandStatChooseData) {
				// Runs when an option is deselected in the right list. It drops the matching chip
				// so the strip stays in step with the right list.
				_globalHotelFilterHorizontalListViewAdapter.removeData(iHotelListBrandStatChooseData);

				if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
					hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
				} else {
					hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
				}
			}
		};
		// Tapping a left category only switches which option set the right list shows; the
		// selections themselves stay in the right adapter.
		_globalHotelFilterLeftListViewAdapter = new GlobalHotelFilterLeftListViewAdapter() {

			@Override
			public void chooseTypeStat() {
				_globalHotelFilterRightListViewAdapter.chooseType();
			}

			@Override
			public void chooseBrandStat() {
				_globalHotelFilterRightListViewAdapter.chooseBrand();
			}
		};
		listview_left.setAdapter(_globalHotelFilterLeftListViewAdapter);

		_globalHotelFilterHorizontalListViewAdapter = new GlobalHotelFilterHorizontalListViewAdapter() {

			@Override
			public void choose(IHotelListBrandStatService.IHotelListBrandStatChooseData chooseData) {

				// A chip's type picks the selection it came from: 0 is a brand and 1 is a type.
				// For any other value only the visibility below is updated.
				switch (chooseData.type) {
				case 0:
					_globalHotelFilterRightListViewAdapter.removeBrand(chooseData);
					break;

				case 1:
					_globalHotelFilterRightListViewAdapter.removeType(chooseData);
					break;
				}

				if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
					hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
				} else {
					hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
				}
			}

		};
		listview_right = (ListView) findViewById(R.id.listview_right);
		listview_right.setAdapter(_globalHotelFilterRightListViewAdapter);

		reset = (TextView) findViewById(R.id.reset);
		reset.setVisibility(View.VISIBLE);
		reset.setOnClickListener(this);

		global_hotel_list_filter_submit = (TextView) findViewById(R.id.global_hotel_list_filter_submit);
		global_hotel_list_filter_submit.setOnClickListener(this);

		hlv_hotel_filter_optimize = (HorizontalListView) findViewById(R.id.hlv_hotel_filter_optimize);
		hlv_hotel_filter_optimize.setAdapter(_globalHotelFilterHorizontalListViewAdapter);

		// Sent last, after every adapter is attached, because onTaskPost writes into all three
		// adapters and the strip layout.
		requestHttp(_getCityFeatureReqService.get_getCityFeatureReq(), GlobalHotelApi.iHotelHotKeyWordDetails, StringResponse.class, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.global_hotel_list_filter_submit) {
			Intent intent = new Intent();

			// A null list leaves its key out of the result Bundle. The receiver must treat a
			// missing "brand" or "type" key as no selection.
			List<Integer> brand = _globalHotelFilterRightListViewAdapter.getReqBrandData();
			Bundle params = new Bundle();
			if (brand != null) {
				params.putIntegerArrayList("brand", (ArrayList<Integer>) brand);
			}
			List<Integer> type = _globalHotelFilterRightListViewAdapter.getReqTypeData();
			if (type != null) {
				params.putIntegerArrayList("type", (ArrayList<Integer>) type);
			}
			intent.putExtras(params);
			// The result is set before finishing, so the caller receives RESULT_OK with these
			// extras.
			setResult(Activity.RESULT_OK, intent);
			globalHotelListFilterOrAreaBack();
			CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_confirm");
		} else if (id == R.id.common_head_back) {
			globalHotelListFilterOrAreaBack();
			CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_back");
		} else if (id == R.id.reset) {
			// Clears the right list's selections and the strip together so neither keeps stale
			// chips.
			_globalHotelFilterRightListViewAdapter.reset();
			_globalHotelFilterHorizontalListViewAdapter.reset();

			if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
				hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
			} else {
				hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
			}
			CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_reset");
		}
	}

	/**
	 * 请求完成后处理返回数据
	 * 
	 * @param request
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onTaskPost(ElongRequest request, IResponse response) {
		// The request option's husky tells which API answered. Only the city-feature call is
		// handled here; every other reply goes straight to the base class.
		GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (husky) {

		case iHotelHotKeyWordDetails:
			// The request is rebuilt here only so it can be logged next to the raw reply.
			String reqStr = _getCityFeatureReqService.get_getCityFeatureReq().build();
			testLog("req:\n" + reqStr);
			String jsonStr = response.toString();
			testLog("resp:\n" + jsonStr);

			GetCityFeatureResp getCityFeatureResp = JSON.parseObject(jsonStr, GetCityFeatureResp.class);
			_getCityFeatureRespService.set_getCityFeatureResp(getCityFeatureResp);
			_globalHotelFilterRightListViewAdapter.setData(_getCityFeatureRespService, _iHotelListV2ReqService);
			// After loading the data, the right list shows brand options first by default.
			_globalHotelFilterRightListViewAdapter.chooseBrand();
			if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
				hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
			} else {
				hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
			}

			// A category is offered only when filterList has its typeId with at least one
			// sub-condition and filterGroup also lists its id. 15 gives the "酒店品牌" row and 16
			// gives the "类型" row. Example: filterList has typeId "15" with three subs and
			// filterGroup is [15, 16], while "16" has no subs; then only "酒店品牌" is shown.
			if (getCityFeatureResp.filterList != null) {
				boolean isFounda16 = false;
				boolean isFounda15 = false;
				boolean isFounda15_ = false;
				boolean isFounda16_ = false;

				// This loop stops at the first "16" with sub-conditions. The "15" loop below keeps
				// scanning but reaches the same true or false result.
				for (FiltersCondation filtersCondation : getCityFeatureResp.filterList) {
					if (filtersCondation.typeId.equals("16")) {
						if (filtersCondation.subFiltersCondations != null && filtersCondation.subFiltersCondations.size() > 0) {
							isFounda16 = true;
							break;
						}
					}
				}
				for (FiltersCondation filtersCondation : getCityFeatureResp.filterList) {
					if (filtersCondation.typeId.equals("15")) {
						if (filtersCondation.subFiltersCondations != null && filtersCondation.subFiltersCondations.size() > 0) {
							isFounda15 = true;
						}
					}
				}
				if (getCityFeatureResp.filterGroup != null) {
					for (Integer i : getCityFeatureResp.filterGroup) {
						// Each Integer is unboxed for the comparison, so repeated ids in
						// filterGroup only set the flag again.
						if (i == 15) {
							isFounda15_ = true;
						}
						if (i == 16) {
							isFounda16_ = true;
						}
					}
				}
				// Each pair of flags is folded into one, so a category needs both the
				// sub-condition list and the group entry to appear.
				if (isFounda15 && isFounda15_) {
					isFounda15 = true;
				} else {
					isFounda15 = false;
				}
				if (isFounda16 && isFounda16_) {
					isFounda16 = true;
				} else {
					isFounda16 = false;
				}
				if (isFounda15 && isFounda16) {
					_globalHotelFilterLeftListViewAdapter.setData(new String[] { "酒店品牌", "类型" });
				} else if (!isFounda15 && isFounda16) {
					_globalHotelFilterLeftListViewAdapter.setData(new String[] { "类型" });
				} else if (isFounda15 && !isFounda16) {
					_globalHotelFilterLeftListViewAdapter.setData(new String[] { "酒店品牌" });
				} else {
					// With neither category available, the left list is emptied and the right list
					// loses its adapter, so no options can be picked.
					_globalHotelFilterLeftListViewAdapter.setData(new String[] {});
					listview_right.setAdapter(null);
				}

			} else {
				// Without a filterList the left list is emptied, but the right list keeps its
				// adapter and the brand data loaded above.
				_globalHotelFilterLeftListViewAdapter.setData(new String[] {});
			}

			break;
		default:
			break;
		}
		// The base class handling runs after this screen has used the reply.
		super.onTaskPost(request, response);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is consumed and no result is set, so the caller receives RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			globalHotelListFilterOrAreaBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void testLog(String s) {
		// Writes each message at error level under a fixed tag.
		Log.e("lsy", s);
	}

	/**
	 * Leaves this screen sliding down, the way the hotel list opened it.
	 */
	private void globalHotelListFilterOrAreaBack() {
		finish();
		// Called right after finish so the exit uses the slide-out-bottom animation; 0 means the
		// screen returned to gets no entry animation.
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}
}
