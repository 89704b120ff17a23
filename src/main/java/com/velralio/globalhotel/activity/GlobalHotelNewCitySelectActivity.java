/*
 * Lets the user pick an international hotel destination city from a history grid, a hot-city grid
 * and a sectioned list, then returns it to the caller. onCreate builds the list from locally
 * cached city data with MyAsyncTask and also requests the hot city list using the local edition
 * ID. A successful response is saved and the list rebuilt; a failed request rebuilds it from the
 * cache alone. Every selection path ends in backWithResult, which sets the result, stores the city
 * in history and closes the page.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelCitySelectHistoryNewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelCitySelectNewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.request.GlobalHotelGetHotCityReq;
import com.velralio.globalhotel.entity.response.GlobalHotelGetHotCityResp;
import com.velralio.globalhotel.service.GlobalHotelCityHistoryService;
import com.velralio.globalhotel.utils.CityDataUtil;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;
import com.velralio.globalhotel.widget.HeightGridView;
import com.velralio.globalhotel.widget.SideBar;
import com.velralio.infrastructure.entity.Group;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 国际酒店城市选择页面
 */
public class GlobalHotelNewCitySelectActivity extends
		BaseNetActivity<IResponse<?>> implements AdapterView.OnItemClickListener,
		Handler.Callback {

	/**
	 * Request code checked in onActivityResult; an OK result under this code carrying a "cityInfo"
	 * extra is treated as the user's choice.
	 */
	private static final int ACTIVITY_SUGGEST = 0; // 推荐城市页面

	private View cityHistoryView;

	private TextView mHistoryClearKey;

	private ListView m_mainList;

	private HeightGridView cityselect_history_gv;

	private TextView cityselect_history_split;

	private SideBar sidebar_city_select;

	private TextView m_overlayKey;

	/**
	 * Parsed history entries, replaced each time initCitySelectHistory runs.
	 */
	private JSONArray m_cityHistorys = null;
	
	// 城市集合
	private List<GlobalHotelCityInfo> mDomesticCity;

	private BaseAdapter cityHistoryAdapter;

	/**
	 * Loading dialog shared by every MyAsyncTask run; it is created on first use and shown again
	 * on later runs.
	 */
	private CustomDialogBuilder builder;

	private Handler m_handler;

	// 城市列表全局数据服务类
	GlobalHotelCityHistoryService mGlobalHotelCityHistoryService;
	
	private final String TAG = "CitySelectActivity";
	
	private boolean isFormNearBy = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobalHotelCityHistoryService = new GlobalHotelCityHistoryService(this);
		cityHistoryView = LayoutInflater.from(this).inflate(
				R.layout.global_hotel_new_cityselect_history, null);
		sidebar_city_select = (SideBar) findViewById(R.id.sidebar_city_select);
		m_overlayKey = (TextView) findViewById(R.id.city_select_key);
		m_mainList = (ListView) findViewById(R.id.city_select_list);
		// 添加历史城市列表
		if (cityHistoryView != null) {
			// As a header, the history view scrolls with the list. ListView then wraps the
			// adapter, and this header row counts as position 0.
			m_mainList.addHeaderView(cityHistoryView);
		}

		// The first build passes true, so an empty cache triggers a fresh request from
		// onPostExecute.
		new MyAsyncTask(true).execute();

		requestCityData();

		if (isFromIndex()) {
			setSupportScreenInfo(false, false, null, null);
		}
	}

	private void requestCityData() {
		GlobalHotelGetHotCityReq globalHotelGetHotCityReq = new GlobalHotelGetHotCityReq();
		globalHotelGetHotCityReq.filterType = 0;
		// The stored local edition is sent with the request; the response is handled in onTaskPost
		// under hotCityList.
		globalHotelGetHotCityReq.editionID = CityDataUtil
				.getGlobalHotelCityListLocalVersion(this);
		requestHttp(globalHotelGetHotCityReq, GlobalHotelApi.hotCityList,
				StringResponse.class, false);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_new_city_select);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    if (parent == m_mainList)
        {
            // Guards against positions outside the wrapped adapter's range.
            if(position < 0 ||position > m_mainList.getCount() -1) return;
            
            ListAdapter adapter = m_mainList.getAdapter();
            if (adapter != null)
            {
                Object obj = adapter.getItem(position);
                // A header added with addHeaderView(View) has null data, so taps on the history
                // header stop here.
                if (obj == null) return;
                GlobalHotelCityInfo cityInfo = (GlobalHotelCityInfo) obj;
                // Rows without a city name are ignored, so only named cities are returned.
                if (cityInfo.getCityName() == null)
                {
                    return;
                }
                cityInfo = (GlobalHotelCityInfo) m_mainList
                        .getAdapter().getItem(position);
                GlobalMVTTools.recordClickEvent(this, "ihotelNewDesPage", "des_list");
                backWithResult(cityInfo);
            }
        }
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// 返回选择的城市信息
	private void backWithResult(GlobalHotelCityInfo cityInfo) {

		if (cityInfo != null
				&& StringUtils.isNotEmpty(cityInfo.getCityName())) {
			Intent intent = new Intent();
			// From the index the city goes back as a Gson JSON string; otherwise it is a
			// Serializable extra, matching how onActivityResult reads it.
			if (!isFromIndex()) {
				intent.putExtra("cityInfo", cityInfo);
			} else {
				intent.putExtra("cityInfo", new Gson().toJson(cityInfo));
			}
			setParentResult(RESULT_OK, intent);
			// The result is set before history is saved, so a failure while saving can't lose the
			// chosen city.
			mGlobalHotelCityHistoryService.saveSelectCity(cityInfo);
		}
		// Runs even when cityInfo is null or has no name, in which case the page closes without
		// RESULT_OK.
		back();
	}

	@Override
	public void back() {
		// When opened from the index, the page finishes with a slide-down exit animation instead
		// of the base back behaviour.
		if (isFromIndex()) {
			finish();
			overridePendingTransition(0, slide_down_out);
		} else {
			super.back();
		}
	}
	
	@Override
	protected void onResume() {
		isFormNearBy = false;
		super.onResume();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// The request's husky tag tells which API this response belongs to.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case hotCityList:
			checkResponseIsError(t.toString(), false, false);
			GlobalHotelGetHotCityResp globalHotelGetHotCityResp = JSON
					.parseObject(t.toString(), GlobalHotelGetHotCityResp.class);
			// The new list and edition ID are saved before the rebuild, so the following
			// MyAsyncTask reads fresh data. Passing false keeps an empty result from starting
			// another request.
			CityDataUtil.saveHotelCities(this,
					globalHotelGetHotCityResp.hotCityList,
					globalHotelGetHotCityResp.editionID);

			if (globalHotelGetHotCityResp.hotCityList != null
					&& globalHotelGetHotCityResp.hotCityList.size() > 0) {
			}
			new MyAsyncTask(false).execute();
			break;
		default:
			checkResponseIsError(t.toString(), false, true);
			break;
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case hotCityList:
			// On a network error the list is still rebuilt from the cache, without auto-retry.
			new MyAsyncTask(false).execute();
			break;
		default:
			break;
		}
		super.onTaskError(request, ex);
	}
	
	private void initCitySelectHistory() {

		String cityHistory = mGlobalHotelCityHistoryService.getCityHistory();

		mHistoryClearKey = (TextView) cityHistoryView
				.findViewById(R.id.cityselect_history_clear);
		mHistoryClearKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing hides the title, grid and divider at once instead of rebuilding the
				// header.
				mGlobalHotelCityHistoryService.cleanCitySelectHistory();
				// 清除浏览历史的同时清除搜索选中的数据
				cleanLastSearchData();
				cityHistoryView.findViewById(R.id.cityselect_history_title)
						.setVisibility(View.GONE);
				cityselect_history_gv.setVisibility(View.GONE);
				cityselect_history_split.setVisibility(View.GONE);
				GlobalMVTTools.recordClickEvent(GlobalHotelNewCitySelectActivity.this, "ihotelNewDesPage", "cleandes_history");

			}
		});

		cityselect_history_gv = (HeightGridView) findViewById(R.id.cityselect_history_gv);
		cityselect_history_split = (TextView) findViewById(R.id.cityselect_history_split);

		// An empty history string hides the whole history section.
		if (GlobalHotelRestructUtil.isEmptyString(cityHistory)) {
			cityHistoryView.findViewById(R.id.cityselect_history_title)
					.setVisibility(View.GONE);
			cityselect_history_gv.setVisibility(View.GONE);
			cityselect_history_split.setVisibility(View.GONE);
		} else {
			try {
				// If parsing throws, the visibility changes below are skipped and the exception is
				// only logged.
				m_cityHistorys = JSONArray.parseArray(cityHistory);
				cityHistoryView.findViewById(R.id.cityselect_history_title)
						.setVisibility(View.VISIBLE);
				cityselect_history_gv.setVisibility(View.VISIBLE);
				cityselect_history_split.setVisibility(View.VISIBLE);

				ArrayList<GlobalHotelCityInfo> cityInfos = new ArrayList<GlobalHotelCityInfo>();

				for (int i = 0, len = m_cityHistorys.size(); i < len; i++) {
					// Each array element is serialized back to text and parsed as a
					// GlobalHotelCityInfo.
					GlobalHotelCityInfo cityInfo = JSON.parseObject(
							m_cityHistorys.get(i).toString(),
							GlobalHotelCityInfo.class);
					cityInfos.add(cityInfo);
				}

				cityHistoryAdapter = new GlobalHotelCitySelectHistoryNewAdapter(
						cityInfos, GlobalHotelNewCitySelectActivity.this);
				cityselect_history_gv.setAdapter(cityHistoryAdapter);

				cityselect_history_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
						GlobalHotelCityInfo cityInfo = (GlobalHotelCityInfo) parent
								.getAdapter().getItem(position);
						GlobalMVTTools.recordClickEvent(GlobalHotelNewCitySelectActivity.this, "ihotelNewDesPage", "des_history");
						backWithResult(cityInfo);
					}
				});
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
	}

	/**
	 * 清除上一次搜索条件的值
	 */
	private void cleanLastSearchData() {
		SharedPreferences sp = getSharedPreferences("global_city_data", 0);
		SharedPreferences.Editor editor = sp.edit();
		// The saved city is overwritten with an empty string, while the location flags and
		// coordinates are removed.
		editor.putString("globalCityInfo", "");
		editor.remove("Latiude");
		editor.remove("Longitude");
		editor.remove("isFromLocation");
		editor.remove("isOverSea");
		// commit writes synchronously on the calling thread, here the UI thread.
		editor.commit();
	}

	/**
	 * Reads the cached city data off the UI thread and flattens it into one list of cities in
	 * header order. It then binds that list to m_mainList and the side bar. The constructor flag
	 * decides whether empty data starts a fresh request.
	 */
	class MyAsyncTask extends
			AsyncTask<Void, Void, Void> {
		
		private boolean isAutoConnectVersionWhenNullData;

		private Map<String, List<GlobalHotelCityInfo>> m_citiesData;

		private ArrayList<String> m_headers;

		private ArrayList<Integer> m_headerIndex;
		
		private Group<GlobalHotelCityInfo> cityInfos;

		private BaseAdapter adapter;
		
		private ArrayList cityData;

		public MyAsyncTask(boolean isAutoConnectVersionWhenNullData) {
			this.isAutoConnectVersionWhenNullData = isAutoConnectVersionWhenNullData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (builder == null) {
				builder = new CustomDialogBuilder(
						GlobalHotelNewCitySelectActivity.this,
						CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
				// Cancelable, so the user can dismiss the loading dialog before loading finishes.
				builder.setCancelable(true);
				builder.setMessage(com.velralio.android.globalhotel.R.string.loadingDynamicTips10);
				builder.show();
			} else {
				builder.show();
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			cityData = null;
			// The result is read by position: index 0 maps each header to its cities, index 1
			// lists the headers in display order, and index 2 is cast to header indexes.
			cityData = CityDataUtil.getHotelCitiesData(GlobalHotelNewCitySelectActivity.this);
			if (cityData != null) {
				m_citiesData = (Map<String, List<GlobalHotelCityInfo>>) cityData
						.get(0);
				m_headers = (ArrayList<String>) cityData.get(1);
				if (m_headers == null) {
					m_headers = new ArrayList<String>();
				}
				m_headerIndex = (ArrayList<Integer>) cityData.get(2);
				cityInfos = new Group<GlobalHotelCityInfo>();

				ArrayList<String[]> cities = new ArrayList<String[]>();

				for (int i = 0; i < m_headers.size(); i++) {
					final String header = m_headers.get(i);
					cities.add(new String[] { header });
					
					// A header with no entry in the map adds no cities.
					List<GlobalHotelCityInfo> group = m_citiesData.get(header);
					if (group != null) {
						int len2 = group.size();
						for (int j = 0; j < len2; j++) {
							// Each city is copied. Outside the "热门" and "常用城市" sections the city's
							// own cityPy is kept. Inside those two, cityPy becomes the header
							// text, so a hot city gets cityPy "热门". In both branches chinaCityName
							// is taken from getCityName.
							if (!"热门".equals(header) && !"常用城市".equals(header)) {
								GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
								cityInfo.setCityName(group.get(j).getCityName());
								cityInfo.setCityCode(group.get(j).getCityCode());
								cityInfo.setCityNum(group.get(j).getCityNum());
								cityInfo.setCityPy(group.get(j).getCityPy());
								cityInfo.setIsGAT(group.get(j).getIsGAT());
								cityInfo.setChinaCity(group.get(j)
										.isChinaCity());
								cityInfo.setChinaCityId(group.get(j)
										.getChinaCityId());
								cityInfo.setChinaCityName(group.get(j)
										.getCityName());
								cityInfos.add(cityInfo);
							} else {
								GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
								cityInfo.setCityName(group.get(j).getCityName());
								cityInfo.setCityCode(group.get(j).getCityCode());
								cityInfo.setCityNum(group.get(j).getCityNum());
								cityInfo.setChinaCity(group.get(j)
										.isChinaCity());
								cityInfo.setChinaCityId(group.get(j)
										.getChinaCityId());
								cityInfo.setChinaCityName(group.get(j)
										.getCityName());
								cityInfo.setIsGAT(group.get(j).getIsGAT());
								cityInfo.setCityPy(header);
								cityInfos.add(cityInfo);
							}
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (builder != null) {
				builder.dismiss();
			}
			// The history header is rebuilt on every run before the data check, so it still shows
			// when the city list is empty.
			initCitySelectHistory();
			if (m_headers == null || m_headers.size() == 0) {
				// On the first run, empty data stores "0.0" as the current version and requests
				// the list again. Later runs just return and leave the list unbound.
				if (isAutoConnectVersionWhenNullData) {
					CityDataUtil.saveGlobalHotelCityListCurrentVersion(GlobalHotelNewCitySelectActivity.this, "0.0");
					requestCityData();
				}
				return;
			}
			// The overlay starts with the first section header.
			m_overlayKey.setText(m_headers.get(0));
			if (cityInfos == null) {
				cityInfos = new Group<GlobalHotelCityInfo>();
			}
			adapter = new GlobalHotelCitySelectNewAdapter(cityInfos,
					sidebar_city_select,
					GlobalHotelNewCitySelectActivity.this);
			m_mainList.setAdapter(adapter);
			// The side bar gets both the list and the adapter; the overlay text view is attached
			// to it further down.
			sidebar_city_select.setListView(m_mainList,
					(GlobalHotelCitySelectNewAdapter) adapter);
			((GlobalHotelCitySelectNewAdapter) adapter).setOnGridItemClickListener(new GlobalHotelCitySelectNewAdapter.OnGridItemClickListener() {

				@Override
				public void OnGridItemClick(AdapterView parent, View view,
						int position, long id) {
					// Only clicks from a HeightGridView are handled; its adapter is cast to
					// HotCityAdapter to get the tapped city.
					if (parent instanceof HeightGridView) {
						GlobalHotelCityInfo info = (GlobalHotelCityInfo) ((GlobalHotelCitySelectNewAdapter.HotCityAdapter) parent
								.getAdapter()).getItem(position);
						GlobalMVTTools.recordClickEvent(GlobalHotelNewCitySelectActivity.this, "ihotelNewDesPage", "des_hot");
						backWithResult(info);
					}
				}
			});

			m_mainList.setOnItemClickListener(GlobalHotelNewCitySelectActivity.this);

			sidebar_city_select.setTextView(m_overlayKey);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTIVITY_SUGGEST:
			// Only an OK result with data counts; it goes through backWithResult, so this page
			// closes as well.
			if (data != null && resultCode == RESULT_OK) {
				GlobalHotelCityInfo cityInfo = (GlobalHotelCityInfo) data
						.getSerializableExtra("cityInfo");
				backWithResult(cityInfo);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean isFromIndex() {
		// The "extra_indexfrom" flag selects the JSON result format and the slide-down exit.
		return getIntent().getBooleanExtra("extra_indexfrom", false);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message unhandled by this callback.
		return false;
	}

	private void setParentResult(int resultCode, Intent data) {
		// When this activity is embedded in a parent, the result is set on the parent so the
		// parent's caller receives it.
		Activity p = getParent();
		if (p != null) {
			p.setResult(resultCode, data);
		} else {
			setResult(resultCode, data);
		}
	}

}
