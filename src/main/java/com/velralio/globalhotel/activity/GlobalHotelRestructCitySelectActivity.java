/*
 * Lets the user pick a destination city and hands it back to the calling screen as an activity
 * result. On create it loads the cached, header-grouped city list on a background task and asks
 * the server for a newer list at the same time. A successful or failed response both reload the
 * list from the cache. The header row shows the selection history, and a separate location flow
 * fills the current-address and current-city views. Location data is kept in the shared
 * location-manager singleton, which the click handlers read to decide whether to return the
 * location or locate again.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.baidu.location.BDLocation;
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
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.request.GlobalHotelGetHotCityReq;
import com.velralio.globalhotel.entity.response.GlobalHotelGetHotCityResp;
import com.velralio.globalhotel.interfaces.RequestLocationListener;
import com.velralio.globalhotel.service.GlobalHotelCityHistoryService;
import com.velralio.globalhotel.utils.CityDataUtil;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GeoAddressTask;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.CustomDialogBuilder;
import com.velralio.globalhotel.widget.HeightGridView;
import com.velralio.globalhotel.widget.SideBar;
import com.velralio.infrastructure.entity.Group;
import com.velralio.utils.BDLocationManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so that the delayed message queued by refreshLocation comes back
 * here to handle a locate timeout.
 */
public class GlobalHotelRestructCitySelectActivity extends BaseNetActivity<IResponse<?>> implements AdapterView.OnItemClickListener, Handler.Callback {

    /**
     * Request code for the suggest screen opened from the search box; onActivityResult matches on
     * it.
     */
    private static final int ACTIVITY_SUGGEST = 0;

    private ProgressBar mProgressBar; // 定位提示框
    /**
     * What value of the handler message that marks a locate timeout. It shares the value 0 with
     * ACTIVITY_SUGGEST, but the two travel on separate channels and never meet.
     */
    public static final int MESSAGE_LOCATE_TIMEOUT = 0;

    private TextView mGap;

    private EditText m_searchEditText; // 搜索框

    private TextView m_overlayKey; // 分类触摸时的显示
    private ListView m_mainList; // （按拼音分类）城市列表
    private ListView m_searchResultList; // （搜索结果）城市列表

    private TextView mHistoryClearKey; // 清空按钮
    private TextView cityselect_history_split;
    private HeightGridView cityselect_history_gv; // 显示搜索历史列表。

    private TextView mCurrentAddress; // 当前地址（点击即以此地址搜索）
    private TextView mCurrentCity;// 当前城市

    private SideBar sidebar_city_select;// 侧边栏。

    /**
     * Parsed selection-history array, refilled on every initCitySelectHistory call.
     */
    private JSONArray m_cityHistorys = null;// 选择城市历史

    /**
     * Search-result cities that onItemClick reads by position when the tapped list is
     * m_searchResultList.
     */
    private List<GlobalHotelCityInfo> mDomesticCity; // 城市

    private final String TAG = "CitySelectActivity";
    
    /**
     * Stores and reads the selection history; backWithResult writes to it and the clear button
     * wipes it.
     */
    GlobalHotelCityHistoryService mGlobalHotelCityHistoryService;
    
    /**
     * Created lazily in initLocationView, which must run before refreshLocation queues its timeout
     * message.
     */
    private Handler m_handler;
    
    
    /**
     * Loading dialog shared by every MyAsyncTask run; it is built once and shown again on later
     * runs.
     */
    private CustomDialogBuilder builder;
    
    private BaseAdapter cityHistoryAdapter;
    
    /**
     * Header view for the main list that holds the history grid and its clear button; it is
     * inflated without a parent.
     */
    private View cityHistoryView;

    /**
     * Set when the user returns the located position instead of a city; onResume resets it to
     * false.
     */
    private boolean isFormNearBy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the header title text.
        setHeader("城市选择");
        mGlobalHotelCityHistoryService = new GlobalHotelCityHistoryService(this);
        cityHistoryView = LayoutInflater.from(this).inflate(
				R.layout.global_hotel_restruct_cityselect_history, null);
		sidebar_city_select = (SideBar) findViewById(R.id.sidebar_city_select);
		// Sidebar index entries: current, history and hot come first, then A to Z and '#'. The
		// adapter and sidebar use these labels to jump within the list.
		final String[] l = { "当前", "历史", "热门",
				"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
				"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
				"#" };
		sidebar_city_select.setLetterList(l);

		// 初始化输入城市名称
		m_searchEditText = (EditText) findViewById(R.id.ihotel_cityselect_fill_et);
		m_searchEditText.setHint(R.string.citysearch_hint3);
		// Tapping the search box does not type in place; onClick opens the suggest screen instead.
		m_searchEditText.setOnClickListener(this);

		m_overlayKey = (TextView) findViewById(R.id.city_select_key); // 分类触摸时的显示的字母
		m_mainList = (ListView) findViewById(R.id.city_select_list);
		// 初始化历史记录头部
        if(cityHistoryView != null){
        	// The history view is added as a list header, so list positions from onItemClick
        	// include this row.
        	m_mainList.addHeaderView(cityHistoryView);
        }
		// 当前地址
		mCurrentAddress = (TextView) findViewById(R.id.globalhotel_cityselect_address);
		mCurrentCity = (TextView) findViewById(R.id.current_city);
		mProgressBar = (ProgressBar) findViewById(R.id.globalhotel_locate_progress);
		mGap = (TextView) findViewById(R.id.gap);

		mCurrentAddress.setOnClickListener(this);
		mCurrentCity.setOnClickListener(this);
		
        // The flag true lets an empty cache trigger a version reset and a full download in
        // onPostExecute.
        new MyAsyncTask(true).execute();
        
        // Runs alongside the cache task; its reply saves fresh data and reloads the list.
        requestCityData();
    }
    
    /**
     * Asks for the city list, sending the locally stored edition so the server can compare it with
     * its own. After onPostExecute resets the version to "0.0", the next request sends that value
     * instead.
     */
    private void requestCityData(){
        GlobalHotelGetHotCityReq globalHotelGetHotCityReq = new GlobalHotelGetHotCityReq();
        globalHotelGetHotCityReq.filterType = 0;
        globalHotelGetHotCityReq.editionID = CityDataUtil.getGlobalHotelCityListLocalVersion(this);
        requestHttp(globalHotelGetHotCityReq, GlobalHotelApi.hotCityList, StringResponse.class, false);
    }
    
    /**
     * Supplies the layout whose views onCreate looks up by id, and records a page-show event.
     */
    @Override
	protected void initContentView() {
		this.setContentView(R.layout.global_hotel_restruct_city_select);
		GlobalMVTTools.recordShowEvent(this, "ihotelDesPage");
	}
    
    /**
     * The gap and the current-city label always change visibility together.
     */
    private void hideCityName(){
        mGap.setVisibility(View.GONE);
        mCurrentCity.setVisibility(View.GONE);
    }
    
    private void showCityName(){
        mGap.setVisibility(View.VISIBLE);
        mCurrentCity.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(final View v) {
        if (isWindowLocked()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ihotel_cityselect_fill_et: {
                Intent intent = new Intent(GlobalHotelRestructCitySelectActivity.this, GlobalHotelRestructCitySuggestActivity.class);
                // On API levels 15, 10 and 8 the plain startActivityForResult is used; every other
                // level opens the suggest screen with the fade-in variant.
                int currentapiVersion = Integer.valueOf(Build.VERSION.SDK_INT);
                if (currentapiVersion == 15 || currentapiVersion == 10 || currentapiVersion == 8) {
                    startActivityForResult(intent, ACTIVITY_SUGGEST);
                } else {
                    startActivityForResultFadeIn(intent, ACTIVITY_SUGGEST);
                }
                GlobalMVTTools.recordClickEvent(this, "ihotelDesPage", "des_searchbox");
            }
                break;
            case R.id.globalhotel_cityselect_address:
                // Returns the current location only when the manager reports success, holds a
                // non-empty address, and the view is not showing the failure tip. Otherwise it
                // shows the spinner and locates again.
                if (BDLocationManager.getInstance().isLocateSuccess()
                        && !StringUtils.isEmpty(BDLocationManager.getInstance().mAddressName) && !mCurrentAddress.getText().equals(getText(R.string.hotel_search_locate_failed_tip))) {
                    isFormNearBy = true;
                    Intent intent = new Intent();

                    // The caller gets no city object here, only the isFromLocation flag.
                    intent.putExtra("isFromLocation", isFormNearBy);
                    setResult(RESULT_OK, intent);
                    back();
                    GlobalMVTTools.recordClickEvent(this, "ihotelDesPage", "des_curloc");
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    hideCityName();
                    refreshLocation();
                    return;
                }
                break;
            case R.id.current_city:
            	// Same checks as the address branch. The result also carries showCityName=true so
            	// the caller can tell a current-city tap from a current-address tap.
            	if (BDLocationManager.getInstance().isLocateSuccess() 
            			&& !StringUtils.isEmpty(BDLocationManager.getInstance().mAddressName) 
            			&& !mCurrentAddress.getText().equals(getText(R.string.hotel_search_locate_failed_tip))) {
            		isFormNearBy = true;
            		Intent intent = new Intent();
                    
                    intent.putExtra("isFromLocation", isFormNearBy); 	
                    intent.putExtra("showCityName", true); 	
                    this.setResult(RESULT_OK, intent);
                    this.back();
                    GlobalMVTTools.recordClickEvent(this, "ihotelDesPage", "des_curcity");
            	} else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    hideCityName();
                    refreshLocation();
                    return;
            	}
            	break;
            default:
            break;
        }
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (parent == m_searchResultList) {
            if(m_searchResultList.getAdapter().getCount() > 0 && mDomesticCity != null && mDomesticCity.size() >= 1){
            	GlobalHotelCityInfo cityinfo=mDomesticCity.get(position);
            	backWithResult(cityinfo);
            }
        } else if (parent == m_mainList) {
            // Guards against a position outside the list, including header and footer rows.
            if (position < 0 || position > m_mainList.getCount()-1) {
                return;
            }
            // Once a header view is added, getAdapter returns the wrapping adapter, so
            // getItem(position) already counts the history header. That header's item is null, and
            // the null check skips it.
            ListAdapter adapter = m_mainList.getAdapter();
            if (adapter != null) {
                Object obj = adapter.getItem(position);
                // Only entries with a city name are returned; other items of the grouped list are
                // ignored.
                if (obj != null && ((GlobalHotelCityInfo)obj).getCityName() !=null) {
                	GlobalHotelCityInfo cityInfo = ((GlobalHotelCityInfo) (m_mainList.getAdapter()).getItem(position));
                	backWithResult(cityInfo);
                	GlobalMVTTools.recordClickEvent(this, "ihotelDesPage", "des_list");
                }
            }
        }
    }

    /**
     * Sets the result, records the city and closes the screen. With a null or nameless city no
     * result is set but the screen still closes.
     */
    private void backWithResult(GlobalHotelCityInfo cityInfo){
    	if (cityInfo != null && StringUtils.isNotEmpty(cityInfo.getCityName())) {
            Intent intent = new Intent();
            // Callers launched with extra_indexfrom get the city as a Gson JSON string; all other
            // callers get the GlobalHotelCityInfo object itself under the same key.
            if(!isFromIndex()){
            	intent.putExtra("cityInfo", cityInfo); // 城市实体对象
            }else{
                Gson gson = new Gson();
            	intent.putExtra("cityInfo", gson.toJson(cityInfo)); 
            }
            setResult(RESULT_OK, intent);
            // 存储保存
            KeywordSuggestResult.setCityId(cityInfo.getCityNum());
            mGlobalHotelCityHistoryService.saveSelectCity(cityInfo); // 新增城市
        }
    	DataCollectUtils.recordClickEvent("ihotelDesPage", "des_back");
        back();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_LOCATE_TIMEOUT:
                if (!BDLocationManager.getInstance().isLocateSuccess()) {
                    onLocationTimeout();
                }
                break;
        }
        return false;
    }
    
    /**
     * Shows the failure tip, hides the city label and stops the spinner.
     */
    private void onLocationTimeout() {
        // 提示定位超时
        mCurrentAddress.setText(getText(R.string.hotel_search_locate_failed_tip));
        hideCityName();
        mProgressBar.setVisibility(View.GONE);
    }
    
    @Override
    public void back() {
    	if(isFromIndex()){
    		finish();
	        if (GlobalDebugHelper.isPluginFlavor) {
	            overridePendingTransition(0, slide_down_out);
	        }
    	}else{
    		super.back();
    	}
    }

    @Override
    protected void onResume() {
        // 初始化位置信息
        initLocationView();
        isFormNearBy = false;
        super.onResume();
    }

    private void refreshLocationInfoAgain() {
        refreshLocation();
    }

    private void refreshLocation() {
        // The callback treats only fixes with latitude and longitude both above 1.0 and a
        // non-empty address as success. For example, a 0,0 fix or an empty address goes to the
        // failure branch and shows the tip.
        BDLocationManager.getInstance().requestLocation(new RequestLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
            	if (location != null && location.getLatitude() > 1.0 && location.getLongitude() > 1.0
                        && StringUtils.isNotEmpty(location.getAddrStr())) {
                    String address = location.getAddrStr();
                    // An address containing '?' is replaced by the hotelsearch_my_near_hotel text.
                    if (address != null && address.contains("?")) {
                        address = (getText(R.string.hotelsearch_my_near_hotel)).toString();
                    }
                    
                    // The label shows the current_pos text, and the address itself goes into the
                    // hint.
                    mCurrentAddress.setText(R.string.current_pos);
                    mCurrentAddress.setHint(address);
                    String city = location.getCity();
                    if (city == null || city.equals("")) {
                    	mCurrentCity.setVisibility(View.GONE);
                    	
                    } else {
                    	mCurrentCity.setVisibility(View.VISIBLE);
                        mCurrentCity.setText(city);
                    }
                    showCityName();
                    
                    // These values are written to the shared manager so that onClick and
                    // initLocationView see this fix on later taps and resumes.
                    BDLocationManager.getInstance().mCityName = location.getCity();
                    BDLocationManager.getInstance().mAddressName = address;
                    BDLocationManager.getInstance().mCurrentLocation = location;
                    
                    // Stops further updates once a fix is accepted; the country lookup below
                    // relies on mCurrentLocation set just above.
                    BDLocationManager.getInstance().stopLocationService(this);
                    
                    getCountryInfo();
                } else {
                    mCurrentAddress.setText(getText(R.string.hotel_search_locate_failed_tip));
                    hideCityName();
                }
            	mProgressBar.setVisibility(View.GONE);
            }
        });

        // Queues the timeout check for 20 * 1000 = 20000 ms later. Each call queues its own
        // message, and handleMessage ignores it if a fix has arrived by then.
        m_handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 20 * 1000);

    }
    
    /**
     * Passes the stored fix's latitude and longitude to GeoAddressTask. It is only called after
     * mCurrentLocation has been set, so the location is non-null here.
     */
    private void getCountryInfo() {
        BDLocation location = BDLocationManager.getInstance().mCurrentLocation;
        GeoAddressTask.getCountryInfoFromGoogle(location.getLatitude(), location.getLongitude());
    }

    /**
     * Draws the location state already held by the manager: success with an address shows the
     * label, hint and city, and any other case shows the failure tip. It then creates the handler
     * if needed and locates again.
     */
    private void initLocationView() {
        if (BDLocationManager.getInstance().isLocateSuccess()) {
            if (!GlobalHotelRestructUtil.isEmptyString(BDLocationManager.getInstance().mAddressName)) {
                String address = BDLocationManager.getInstance().mAddressName;
                if (address.contains("?")) {
                    address = (getText(R.string.hotelsearch_my_near_hotel)).toString();
                }
                mCurrentAddress.setText(R.string.current_pos);
                mCurrentAddress.setHint(address);
                String city = BDLocationManager.getInstance().getCityName();
                if (city == null || city.equals("")) {
                    mCurrentCity.setVisibility(View.GONE);
                } else {
                    mCurrentCity.setVisibility(View.VISIBLE);
                    mCurrentCity.setText(city);
                }
                showCityName();
            } else {
                mCurrentAddress.setText(getText(R.string.hotel_search_locate_failed_tip));
                hideCityName();
            }
        } else {
            mCurrentAddress.setText(getText(R.string.hotel_search_locate_failed_tip));
            hideCityName();
        }
        mProgressBar.setVisibility(View.GONE);
        if (m_handler == null) {
            // The handler must exist before refreshLocationInfoAgain, because refreshLocation
            // sends the timeout message on it.
            m_handler = new Handler(this);
        }
        refreshLocationInfoAgain();
    }
    
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
        case hotCityList:
            if (!checkResponseIsError(t.toString(), false, true)) {
                GlobalHotelGetHotCityResp globalHotelGetHotCityResp = JSON.parseObject(t.toString(),
                        GlobalHotelGetHotCityResp.class);
                CityDataUtil.saveHotelCities(this, globalHotelGetHotCityResp.hotCityList,
                        globalHotelGetHotCityResp.editionID);
                if(globalHotelGetHotCityResp.hotCityList != null && globalHotelGetHotCityResp.hotCityList.size() > 0){
                    
                }
                // Flag false: if the cache is still empty after this reply, no further request is
                // made, which stops a request loop.
                new MyAsyncTask(false).execute();
            }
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
            new MyAsyncTask(false).execute();
            break;
        default:
            break;
        }
        super.onTaskError(request, ex);
    }
    
    /**
     * Rebuilds the history header from the stored JSON array string. An empty string hides the
     * title, grid and divider; otherwise each element is parsed into a GlobalHotelCityInfo for the
     * grid adapter. It runs after every MyAsyncTask finishes.
     */
    private void initCitySelectHistory() {
        String cityHistory = mGlobalHotelCityHistoryService.getCityHistory();
        mHistoryClearKey = (TextView) cityHistoryView.findViewById(R.id.cityselect_history_clear);
        // Clearing removes the stored history and the last-search preferences, then hides the
        // header parts without reloading anything.
        mHistoryClearKey.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 清除数据库记录
            	mGlobalHotelCityHistoryService.cleanCitySelectHistory();
                cleanLastSearchData();
                cityHistoryView.findViewById(R.id.cityselect_history_title).setVisibility(View.GONE);
                cityselect_history_gv.setVisibility(View.GONE);
                cityselect_history_split.setVisibility(View.GONE);
                GlobalMVTTools.recordClickEvent(GlobalHotelRestructCitySelectActivity.this, "ihotelDesPage", "cleandes_history");
            }
        });
        cityselect_history_gv = (HeightGridView) findViewById(R.id.cityselect_history_gv);
        cityselect_history_split = (TextView) findViewById(R.id.cityselect_history_split);

        if (GlobalHotelRestructUtil.isEmptyString(cityHistory)) {
            cityHistoryView.findViewById(R.id.cityselect_history_title).setVisibility(View.GONE);
            cityselect_history_gv.setVisibility(View.GONE);
            cityselect_history_split.setVisibility(View.GONE);
        } else {
            try {
                // A malformed history string throws JSONException, which the catch below logs; the
                // views then keep whatever state they had.
                m_cityHistorys = JSONArray.parseArray(cityHistory);

                cityHistoryView.findViewById(R.id.cityselect_history_title).setVisibility(
                        View.VISIBLE);
                cityselect_history_gv.setVisibility(View.VISIBLE);
                cityselect_history_split.setVisibility(View.VISIBLE);
                ArrayList<GlobalHotelCityInfo> cityInfos = new ArrayList<GlobalHotelCityInfo>();                
                for (int i = 0; i < m_cityHistorys.size(); i++) {
                	GlobalHotelCityInfo cityInfo = JSON.parseObject(m_cityHistorys.get(i).toString(), GlobalHotelCityInfo.class);
                    cityInfos.add(cityInfo);
                }
                cityHistoryAdapter = new GlobalHotelCitySelectHistoryNewAdapter(cityInfos, this);
                cityselect_history_gv.setAdapter(cityHistoryAdapter);
                cityselect_history_gv
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                                // A history tap records a click event and returns that city like
                                // any other selection.
                                GlobalHotelCityInfo cityInfo = (GlobalHotelCityInfo) parent.getAdapter()
										.getItem(position);
								GlobalMVTTools.recordClickEvent(
										GlobalHotelRestructCitySelectActivity.this,
										"ihotelDesPage",
										"des_history");
								backWithResult(cityInfo);
                            }
                        });
            } catch (JSONException e) {
                LogWriter.logException(TAG, "", e);
            }
        }

    }
    
    /**
     * Empties the last chosen city in the global_city_data preferences and removes the stored
     * coordinates and location flags. commit writes synchronously before the header is hidden.
     */
    private void cleanLastSearchData() {
        SharedPreferences sp = getSharedPreferences("global_city_data", MODE_PRIVATE );
        SharedPreferences.Editor editor = sp.edit();
    	
    	editor.putString("globalCityInfo", "");
        
        editor.remove("Latiude");
        editor.remove("Longitude");
        editor.remove("isFromLocation");
        editor.remove("isOverSea");
        editor.commit();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_SUGGEST: {
                if (data == null || resultCode != RESULT_OK) {
                    break;
                }
                GlobalHotelCityInfo cityInfo = (GlobalHotelCityInfo)data.getSerializableExtra("cityInfo");
                backWithResult(cityInfo);
            }
            break;
            default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Reads the caller's extra_indexfrom flag, which chooses the result format in backWithResult
     * and the exit path in back().
     */
    private boolean isFromIndex(){
    	return getIntent().getBooleanExtra("extra_indexfrom", false);
    }

    /**
     * Loads the cached city data off the UI thread, flattens it into one list and binds it to the
     * main list and sidebar. The loading dialog is shown before the work and dismissed after it.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Header label mapped to the cities under that label, taken from slot 0 of the cached
         * list.
         */
        private Map<String, List<GlobalHotelCityInfo>> m_citiesData;
        private ArrayList<String> m_headers;
        private ArrayList<Integer> m_headerIndex;
        private BaseAdapter adapter;
        private ArrayList cachedCityData;
        private Group<GlobalHotelCityInfo> cityInfos;
        
        /**
         * True only for the first load from onCreate. With empty data it allows one version reset
         * and re-request.
         */
        private boolean isAutoConnectVersionWhenNullData;
        
        public MyAsyncTask(boolean isAutoConnectVersionWhenNullData){
            this.isAutoConnectVersionWhenNullData = isAutoConnectVersionWhenNullData;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created once and stored in the activity, so later runs only show it
            // again.
            if(builder == null){	
	            builder = new CustomDialogBuilder(GlobalHotelRestructCitySelectActivity.this,
	                    CustomDialogBuilder.LOADING_DIALOG_IDS, 0);
	            builder.setCancelable(true);
	            builder.setMessage(R.string.loadingDynamicTips10);
	            builder.show();
            }else{
            	builder.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // CityDataUtil returns a list whose slots 0, 1 and 2 hold the map, the header order
            // and the header indexes. A null return leaves m_headers null, which onPostExecute
            // treats as empty.
            cachedCityData = null;
            cachedCityData = CityDataUtil.getHotelCitiesData(GlobalHotelRestructCitySelectActivity.this);
            if (cachedCityData != null) {
                m_citiesData = (Map<String, List<GlobalHotelCityInfo>>) cachedCityData.get(0);

                m_headers = (ArrayList<String>) cachedCityData.get(1);
                if(m_headers == null){
                    m_headers = new ArrayList<>();
                }

                m_headerIndex = (ArrayList<Integer>) cachedCityData.get(2);
                // 拼接列表数据
                cityInfos = new Group<GlobalHotelCityInfo>();
                ArrayList<String[]> cities = new ArrayList<String[]>();
                // Walks the headers in order and copies each city in a group into cityInfos. For
                // example, headers [热门, A] give the hot cities first, then the A cities.
                for (int i = 0; i < m_headers.size(); i++) {
                    String header = m_headers.get(i);
                    cities.add(new String[] {header});
                    List<GlobalHotelCityInfo> group = m_citiesData.get(header);
                    if (group != null) {
                        int len2 = group.size();
                        for (int j = 0; j < len2; j++) {
							// Cities under the 热门 or 常用城市 headers take the header label as their
							// pinyin, so the adapter groups them under that label and not under
							// their own letter.
							if ("热门".equals(header) || "常用城市".equals(header)) {
								GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
								cityInfo.setCityName(group.get(j).getCityName());
								cityInfo.setCityCode(group.get(j).getCityCode());
								cityInfo.setCityNum(group.get(j).getCityNum());
								cityInfo.setChinaCity(group.get(j).isChinaCity());
								cityInfo.setChinaCityId(group.get(j).getChinaCityId());
								cityInfo.setChinaCityName(group.get(j).getCityName()); 
								cityInfo.setIsGAT(group.get(j).getIsGAT());
								cityInfo.setCityPy(header);
								cityInfo.setIsGAT(group.get(j).getIsGAT());
								cityInfos.add(cityInfo);
								
							} else {
								// All other cities keep their own pinyin, which decides their
								// place in the letter sections.
								GlobalHotelCityInfo cityInfo = new GlobalHotelCityInfo();
								cityInfo.setCityName(group.get(j).getCityName());
								cityInfo.setCityCode(group.get(j).getCityCode());
								cityInfo.setCityNum(group.get(j).getCityNum());
								cityInfo.setCityPy(group.get(j).getCityPy());
								cityInfo.setIsGAT(group.get(j).getIsGAT());
								cityInfo.setChinaCity(group.get(j).isChinaCity());
								cityInfo.setChinaCityId(group.get(j).getChinaCityId());
								cityInfo.setChinaCityName(group.get(j).getCityName());
								cityInfo.setIsGAT(group.get(j).getIsGAT());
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
            if(builder != null){	
            	builder.dismiss();
            }
            initCitySelectHistory();
            if (m_headers!=null && m_headers.size() != 0 ) {
                // The overlay starts with the first header's label before the sidebar takes it
                // over.
                m_overlayKey.setText(m_headers.get(0));
                
                if (cityInfos == null) {
                	cityInfos = new Group<GlobalHotelCityInfo>();
                }
                // The same adapter instance is shared by the list and the sidebar, so sidebar
                // jumps line up with list positions.
                adapter = new GlobalHotelCitySelectNewAdapter(cityInfos, sidebar_city_select, GlobalHotelRestructCitySelectActivity.this);
				m_mainList.setAdapter(adapter);
				sidebar_city_select.setListView(m_mainList,
						(GlobalHotelCitySelectNewAdapter) adapter);
				((GlobalHotelCitySelectNewAdapter) adapter)
						.setOnGridItemClickListener(new GlobalHotelCitySelectNewAdapter.OnGridItemClickListener() {

							@Override
							public void OnGridItemClick(
									AdapterView parent, View view,
									int position, long id) {
								// Only taps from the hot-city grids inside the list are handled
								// here; each is returned through backWithResult.
								if (parent instanceof HeightGridView) {
									GlobalHotelCityInfo info = (GlobalHotelCityInfo) (((GlobalHotelCitySelectNewAdapter.HotCityAdapter) ((HeightGridView) parent)
											.getAdapter()).getItem(position));
									GlobalMVTTools
											.recordClickEvent(
													GlobalHotelRestructCitySelectActivity.this,
													"ihotelDesPage",
													"des_hot");
									backWithResult(info);
								}

							}
						});

                m_mainList.setOnItemClickListener(GlobalHotelRestructCitySelectActivity.this);
                sidebar_city_select.setTextView(m_overlayKey);
                adapter.notifyDataSetChanged();
            } else {
                
                // With no cached data on the first load, the local version is reset to "0.0" and
                // the list is requested again, so the server reply is not matched against a stale
                // edition.
                if(isAutoConnectVersionWhenNullData){
                    CityDataUtil.saveGlobalHotelCityListCurrentVersion(GlobalHotelRestructCitySelectActivity.this, "0.0");
                    requestCityData();
                }
            
                
            }
        }

    }

}
