package com.velralio.globalhotel.activity;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.GiftNoUrlDialogFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelAreaFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelFilterFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSort;
import com.velralio.globalhotel.activity.fragment.GlobalHotelStarPriceFragment;
import com.velralio.globalhotel.adapter.GlobalHotelListTagFilterAdapter;
import com.velralio.globalhotel.adapter.HotelListItemViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.ListADDialog;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.H5ToHotelListEntity;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.HotelDetailBackfillListItemRegister;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;
import com.velralio.globalhotel.service.ClientAdRequestService;
import com.velralio.globalhotel.service.ClientAdsResultService;
import com.velralio.globalhotel.service.GlobalHotelBrowsingHistoryService;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.IHotelListV2ResultService;
import com.velralio.globalhotel.service.ScreenShotService;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager;
import com.velralio.globalhotel.service.preload.PreLoadListData;
import com.velralio.globalhotel.service.preload.PreLoadListDataManager;
import com.velralio.globalhotel.service.preload.PreLoadListV2Req;
import com.velralio.globalhotel.ui.HorizontalListView;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.ToastSingleUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.HotelListHeaderCheckInOutView;
import com.velralio.globalhotel.widget.item_view.BottomRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.item_view.hotel_list.RequestHotelListInterface;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelListActivity extends BaseNetFragmentActivity {
	/**
	 * Request codes that route results in onActivityResult. The four panel codes (filter, area,
	 * star/price, sort) are also handed to replaceFragment together with their panel, and
	 * onActivityResult handles the same codes.
	 */
	private final static int REQUSET_CODE_PICK_DATE = 1;
	private final static int REQUSET_CODE_SELECT_CHECKIN_PEOPLE = 2;
	private final static int REQUSET_CODE_SEARCH = 3;
	private final static int REQUSET_CODE_FILTER = 4;
	private final static int REQUSET_CODE_AREA = 5;
	private final static int REQUSET_CODE_STAR_PRICE = 6;
	private final static int REQUSET_CODE_SORT = 7;
	private final static int REQUSET_CODE_DETAIL = 8;
	private final static int REQUSET_CODE_MAP = 9;
	private final static int REQUSET_CODE_SECONDLIST = 15;
	/**
	 * Row adapter for the hotel list; its overridden click callbacks open the detail, second-list
	 * and web view screens, and it also receives the header spacer height and the async price
	 * updates.
	 */
	private HotelListItemViewAdapter _globalHotelListAdapter;
	/**
	 * Top search bar; its height is part of the overlay height in updateListViewHeaderHeight and
	 * updateFloatSlideLabel, and it is the initial offset of the header animation.
	 */
	private LinearLayout ihotel_list_title;// 头部搜索条件布局等
	private EditText ihotel_list_search_et;// 搜索
	private LinearLayout global_hotel_list_bar_container;// 排序头布局
	private ListView ihotel_list_results;// 列表
	private TextView ihotel_poi_str;// poi信息
	private LinearLayout ihotel_poi_layout;
	private HotelListHeaderCheckInOutView ihotel_list_date_ll;// 入离均日期
	private TextView no_results_tip;// 查询不到搜索选项文字提示
	private TextView ihotel_list_nearby_footer_tv;
	/**
	 * Blank footer whose size is copied from bottom_layout after layout; hasMoreItems removes it
	 * while more pages exist and puts it back on the last page.
	 */
	private View footview;
	private LinearLayout ihotel_list_head_bar_ll;
	/**
	 * Flipper that holds one view per gift promotion; setAdGiftData fills it, and onResume and
	 * onPause start or stop its flipping.
	 */
	private ViewFlipper ad_layout;
	private LinearLayout hotel_district_filter;
	private LinearLayout bottom_layout;
	private ImageView common_head_back, arrow_ad_layout;
	ImageView iv_top;// 返回顶部
	private ImageView  ad_btn;
	TextView global_hotel_restruct_list_activity_float_slide_label;//浮滑label
	GlobalHotelFilterFragment mFlterFragment;//品牌星级筛选页面
	GlobalHotelAreaFragment mAreaFragment;//地区筛选
	GlobalHotelStarPriceFragment starFragment;//价格星级
	GlobalHotelSort sortFragment;//排序页面
	AsyncRefreshHotelListManager asyncRefreshHotelListManager;
	//针对fragment跳转---
	private IHotelListV2ResultService _iHotelListV2ResultService = new IHotelListV2ResultService();
	/**
	 * Holds the live list request, including the page index, card number, dates, POI and filter
	 * fields; every request path in this class reads the request from here rather than keeping its
	 * own copy.
	 */
	private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
	/**
	 * Keeps the keyword suggestion, the composed text shown in the search box, the tag filter
	 * items and whether the filter guide was already shown.
	 */
	private GlobalHotelListActivityService _globalHotelListActivityService = new GlobalHotelListActivityService();
	private ClientAdRequestService _clientAdRequestService=new ClientAdRequestService();
	private ClientAdsResultService _clientAdsResultService=new ClientAdsResultService();
	/**
	 * Second request service used only when an iHotelListV2Req2 response arrives, so the stripped
	 * request can be handed to the adapter without replacing the main request in
	 * _iHotelListV2ReqService.
	 */
	IHotelListV2ReqService nosugnoSeachV2ReqService = new IHotelListV2ReqService();
	/**
	 * Lets toastAnimateFadeOut run once; every filter, date or search change sets it back to true
	 * so the next result's toast is shown again.
	 */
	private boolean isFirst = true;// 第一次进入搜索才显示提示
	/**
	 * True while a scroll-triggered next-page network request is pending; the non-preload branches
	 * of onScroll check it so the same page is not requested twice.
	 */
	private boolean isRefresing = false;//表明是不是还正在请求数据
	/**
	 * Indexed by the position returned from the sort panel; recordClick catches an index outside 0
	 * to 4 instead of crashing.
	 */
	private static final String[] SORT_TYPE={"sort_default","price_from_low","price_from_high","comment_from_high","distance_from_nearby"};//排序类型，用于mvt统计接口
	private GlobalHotelAnimate _globalHotelHeaderAnimate;
	/**
	 * Drives the header show and hide animation; scrollstate below remembers the last direction so
	 * scollDown and scollUp are only sent when the direction changes.
	 */
	private GlobalHotelListViewScollerListener _globalHotelListViewScollerListener = new GlobalHotelListViewScollerListener();
	private GlobalHotelListViewScollerListener.ScollState scrollstate = GlobalHotelListViewScollerListener.ScollState.stop;
	/**
	 * Search criteria decoded in onCreate; when it stays null onCreate sets up only the map button
	 * and the ad button, and the list, filters and loading helper are never built.
	 */
	GlobalHotelSearchFilterEntity globalHotelSearchFilterEntity = null;
	/**
	 * Set in onScroll when fewer than 15 rows remain below the first visible row;
	 * onScrollStateChanged consumes it and sends the next-page preload request.
	 */
	boolean needRequestNextPage = false;
	// 广告
	protected DisplayImageOptions adbtn_ImageOptions;
	
	// 分页相关
	private final int PAGE_SIZE = 15;
	/**
	 * True while a next-page preload request is in flight; requestNextPageData sets it, and both
	 * preload callbacks clear it, so only one next-page preload runs at a time.
	 */
	private boolean isRequestNextPage = false;
	/**
	 * True while the loading dialog is shown because the user reached the last row before the
	 * preloaded page arrived; it keeps onScroll from flagging the last row again until the
	 * callback dismisses the dialog.
	 */
	private boolean isRequestNextPageLoadDialogShowing = false;
	/**
	 * Progress bar in R.id.pb_frame that runs while page 1 prices are being refreshed
	 * asynchronously.
	 */
	BottomRefreshProgressBarItemView bottomRefreshProgressBarItemView;
	
	/**
	 * Start time for the time-to-first-data event; the parseListResultDataFor methods record the
	 * elapsed time once and then zero it. Example: created at 1000 ms and data shown at 1850 ms
	 * gives abtime "850".
	 */
	private long onCreateTime = 0;
	private long showDataTime = 0;
	
	/**
	 * Chooses preload paging over plain network paging when the experiment value is "0"; it starts
	 * true and parseListResultData then sets it from whether the result's preLoadExpireIn is
	 * positive.
	 */
	private boolean preLoadMVT = true;
	/**
	 * Created only in firstPreLoad when preLoadMVT is true; requestNextPageData does nothing while
	 * it is null, and onDestroy unregisters its receiver.
	 */
	PreLoadListDataManager preLoadListDataManager;
	/**
	 * Receives preload results. Type 0 means the first page, and any other type means a later
	 * page, as the comments in preLoadFail describe.
	 */
	PreLoadListDataManager.IPreLoadListRep callback = new PreLoadListDataManager.IPreLoadListRep() {
		
		@Override
		public void onPreLoadListData(int type, String result) {
			// The first page goes through mvcHelper.completeRefresh so the loading view finishes
			// and loadViewAdapter parses it with isPreLoad true, which also records the preload
			// timing event.
			if (type == 0) {
				// 预加载数据已经结束 直接给list赋值
				Log.e("PreLoad", "onPreLoadListData---type==0");
				IHotelListV2Result resultData = JSON.parseObject(result, IHotelListV2Result.class);
				MvcIData mvcIData = new MvcIData();
				mvcIData.request = _iHotelListV2ReqService.get_iHotelListV2Req();
				mvcIData._iHotelListV2Result = resultData;
				mvcIData.isPreLoad = true;
				// 设置数据到list
				mvcHelper.completeRefresh(mvcIData, null);
			} else {
				// Later pages skip the loading helper and are parsed directly against the live
				// request; the flags are then cleared so scrolling can trigger the following page.
				IHotelListV2Result resultData = JSON.parseObject(result, IHotelListV2Result.class);
				parseListResultData(_iHotelListV2ReqService.get_iHotelListV2Req(), resultData);
				isRequestNextPage = false;
				// 隐藏对话框
				dismissAllDialog();
				isRequestNextPageLoadDialogShowing = false;
				Log.e("PreLoad", "onPreLoadListData---list");
			}
		}

		@Override
		public void preLoadFail(int type) {
			// 此处分为两种预加载无效的场景
			// 一种是进入列表后 还没有任何数据之前发生预加载失败---------type为0
			// 一种是已经有了列表数据 想要加载下一页的数据时预加载失败----回退页码
			if (type == 0) {
				// 显示加载失败
				mvcHelper.getLoadView().showFail(null);
			} else {
				// Undoes the addPageIndex done in requestNextPageData, so the next scroll asks for
				// the same page again instead of skipping it.
				_iHotelListV2ReqService.reducePageIndex();
				isRequestNextPage = false;
				// 隐藏对话框
				dismissAllDialog();
				isRequestNextPageLoadDialogShowing = false;
				Log.e("PreLoad", "preLoadFail---");
			}
		}
	};
	
	/**
	 * The order matters. Views, the adapter and the scroll listener are all built before
	 * initViewMvcData, because that call can deliver preloaded data through completeRefresh, which
	 * runs parseListResultData against these views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateTime = System.currentTimeMillis();
		showDataTime = 0;
		// The ad button image is cached in memory only, and gift icons in memory and on disk.
		adbtn_ImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		giftImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		giftImageLoader = ImageLoader.getInstance();
		
		// The map button listener is set before the criteria check, so it exists even when no
		// search data arrived.
		findViewById(R.id.btn_map).setOnClickListener(this);
		ad_layout = (ViewFlipper) findViewById(R.id.ad_layout);
		arrow_ad_layout = (ImageView) findViewById(R.id.arrow);
		ad_btn = (ImageView) findViewById(R.id.ad_btn);
		// Opens the region activity dialog on a user tap (isDefalut false, so it opens regardless
		// of the auto-show flag) and slides the button closed; nothing happens until a result with
		// an activity URL is loaded.
		ad_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (_iHotelListV2ResultService.get_iHotelListV2Result() != null && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo != null
						 && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop != null
								&& !TextUtils.isEmpty(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop.activityUrl)) {
					showADDialog(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop,false);
					adBtnCloseAnimation();
				}
			}
		});

		// Criteria come in four forms: fastjson text under "hotelData", H5 JSON under "h5Data"
		// converted by treatFromH5, a Serializable extra, or a Gson string when isFromIndex is
		// true.
		if (getIntent().getBooleanExtra("isFromHotel", false)) {
			String searchDataStr = getIntent().getStringExtra("hotelData");
			globalHotelSearchFilterEntity = JSON.parseObject(searchDataStr, GlobalHotelSearchFilterEntity.class);
			// 未设置最高价时置为-1
			if (globalHotelSearchFilterEntity.highestPrice == 0) {
				globalHotelSearchFilterEntity.highestPrice = -1;
			}
		} else if (getIntent().getBooleanExtra("isFromH5", false)) {
			String h5SearchDataStr = getIntent().getStringExtra("h5Data");
			H5ToHotelListEntity mH5Entity = JSON.parseObject(h5SearchDataStr, H5ToHotelListEntity.class);
			globalHotelSearchFilterEntity = treatFromH5(mH5Entity);
		} else {
			if (!isFromIndex()) {
				globalHotelSearchFilterEntity = (GlobalHotelSearchFilterEntity) this.getIntent().getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
			} else {// 首页进入，由于数据复杂，使用gson序列化
				String searchFilterEntityString = getIntent().getStringExtra(GlobalHotelSearchFilterEntity.class.getName());
				globalHotelSearchFilterEntity = new Gson().fromJson(searchFilterEntityString, GlobalHotelSearchFilterEntity.class);
			}
		}
		
		if (globalHotelSearchFilterEntity != null) {
			// The page size is forced to 15 whatever the source sent; this matches the 15-row
			// preload threshold in onScroll.
			globalHotelSearchFilterEntity.pageSize = PAGE_SIZE;
			globalHotelSearchFilterEntity.pageSize = PAGE_SIZE;
			// From here on the request service owns the request; later code changes it only
			// through the service.
			_iHotelListV2ReqService.set_iHotelListV2Req(globalHotelSearchFilterEntity);
			
			if (!TextUtils.isEmpty(globalHotelSearchFilterEntity.globalCityName)) {
				setHeader(globalHotelSearchFilterEntity.globalCityName);
			}
			//初始化广告
			_clientAdRequestService.setDataAndInit(this, globalHotelSearchFilterEntity.globalCityName, globalHotelSearchFilterEntity.country);
			// The suggestion entity is decoded the same two ways as the criteria. It is then
			// stored for the search box text, applied to the filter conditions, and copied into
			// the request's POI fields, and clearWithType drops the old fields that
			// mustClearOldType selects for this suggestion type.
			IHotelSugDataTypeEntity iHotelSugDataTypeEntity = null;
			if (!isFromIndex()) {
				iHotelSugDataTypeEntity = (IHotelSugDataTypeEntity) this.getIntent().getSerializableExtra("IHotelSugDataTypeEntity");
			} else {
				String sugDataString = getIntent().getStringExtra("IHotelSugDataTypeEntity");
				iHotelSugDataTypeEntity = (new Gson()).fromJson(sugDataString, IHotelSugDataTypeEntity.class);
			}
			_globalHotelListActivityService.set_iHotelKeyWordSuggest(iHotelSugDataTypeEntity);
			_globalHotelListActivityService.set_filtersCondationWithSearchData(iHotelSugDataTypeEntity);
			_iHotelListV2ReqService.setSugWordInfo(iHotelSugDataTypeEntity);
			_iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(iHotelSugDataTypeEntity));

			// 初始化标签控件
			initListFilter();

			// 初始化浮滑
			initFloatSlideLable();
			no_results_tip = (TextView) findViewById(R.id.no_results_tip);
			ihotel_list_date_ll = (HotelListHeaderCheckInOutView) findViewById(R.id.ihotel_list_date_ll);
			ihotel_list_date_ll.setOnClickListener(this);
			// 初始化日期时间
			ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
			ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
			// 初始化搜索，定位文字
			ihotel_list_search_et = (EditText) findViewById(R.id.ihotel_list_search_et);
			ihotel_list_search_et.setOnClickListener(this);
			ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
			// 初始化listview
			ihotel_list_results = (ListView) findViewById(R.id.ihotel_list_results);
			
			ihotel_poi_layout = (LinearLayout) findViewById(R.id.ihotel_poi_layout);//poi搜索时显示的poi信息布局
			ihotel_poi_str = (TextView) findViewById(R.id.ihotel_poi_str);
			bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
			ihotel_list_title = (LinearLayout) findViewById(R.id.ihotel_list_title);
			ihotel_list_head_bar_ll = (LinearLayout) findViewById(R.id.ihotel_list_head_bar_ll);
			// 酒店列表数据适配器
			_globalHotelListAdapter = new HotelListItemViewAdapter(this,true) {
				@Override
				public void click(View v, GlobalHotelListToDetailInfo globalHotelListToDetailInfo) {
					// 如果有poi,则取poi中的地理位置id
					if (_iHotelListV2ReqService.getPoiInfoLocationID() != 0) {
						globalHotelListToDetailInfo.setLocationID(_iHotelListV2ReqService.getPoiInfoLocationID());
					}
					Intent intent = new Intent();
					intent.setClass(GlobalHotelListActivity.this, GlobalHotelRestructDetailsActivity.class);
					intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
					startActivityForResult(intent, REQUSET_CODE_DETAIL);
					GlobalMVTTools.recordClickEvent(GlobalHotelListActivity.this, "ihotelListPage", "list_hotel");
					
					//将浏览历史记录加入缓存，供列表刷新插旗使用
					GlobalHotelBrowsingHistoryService mHistoryService = _globalHotelListAdapter.get_iHotelListDataService().getGlobalHotelBrowsingHistoryService(_globalHotelListAdapter.get_context());
					mHistoryService.addHotel(_iHotelListV2ReqService.getRegionId()+"",globalHotelListToDetailInfo.hotelId+"");
				}

				// The second list receives the tag JSON and, when a result with region info
				// exists, the Chinese region name; onActivityResult re-requests only if the dates
				// come back changed.
				@Override
				public void tagClick(String jsonStr) {
					Intent intent = new Intent(GlobalHotelListActivity.this, GlobalHotelSecondListActivity.class);
					intent.putExtra("RegionTagItemJsonString", jsonStr);
					if (_iHotelListV2ResultService.get_iHotelListV2Result() != null && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo != null) {
						intent.putExtra("CityName", _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionNameCn);
					}
					startActivityForResult(intent, REQUSET_CODE_SECONDLIST);
				}

				// Strips a leading "gotourl:" through getUriString before opening the web view.
				@Override
				public void accommodationStrategyClick(String url, String title) {
					Intent intent = new Intent(GlobalHotelListActivity.this, WebViewActivity.class);
					intent.putExtra("url", getUriString(url));
					intent.putExtra("title", title);
					startActivity(intent);
				}

			};
			// Row widgets ask for a new list through this callback. It treats the request as a
			// filter change, re-applies any suggestion entity held by the request service, and
			// then either runs the stripped current-city search on the Req2 channel (req non-null)
			// or the normal first-page request.
			_globalHotelListAdapter.setRequestHotelListInterface(new RequestHotelListInterface() {

				@Override
				public void onRequest(IHotelListV2Req req) {
					// 筛选项变化
					_iHotelListV2ReqService.onFilterChange();
					// 更新筛选的ui
					updateListFilterUi();
					isFirst = true;
					// 重置返回顶部按钮
					resetBackToTop();
					// An empty hotel name means the keyword no longer applies, so the stored
					// suggestion is dropped before any entity held by the request service is
					// re-applied.
					if(TextUtils.isEmpty(_iHotelListV2ReqService.get_iHotelListV2Req().hotelName)){
						_globalHotelListActivityService.set_iHotelKeyWordSuggest(null);
					}
					if (_iHotelListV2ReqService.iHotelSugDataTypeEntity != null) {
						_globalHotelListActivityService.set_iHotelKeyWordSuggest(_iHotelListV2ReqService.iHotelSugDataTypeEntity);
						// 给请求的POI相关字段赋值
						_iHotelListV2ReqService.setSugWordInfo(_iHotelListV2ReqService.iHotelSugDataTypeEntity);
						_iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(_iHotelListV2ReqService.iHotelSugDataTypeEntity));
						// 给左上角文字赋值
						_globalHotelListActivityService.set_filtersCondationWithSearchData(_iHotelListV2ReqService.iHotelSugDataTypeEntity);
					}
					// 左上角文字改变
					ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
					{
						// req不为空时调用req2接口
						if(req != null){
							requestCurrentCityHotelList(req);
						}else{
							requestHotelList();
						}
						
					}

				}
			});
			
			footview = new View(this);
			// Posted because bottom_layout has no width or height until it is laid out; the spacer
			// keeps the last rows from ending under the bottom bar.
			bottom_layout.post(new Runnable() {
				@Override
				public void run() {
					footview.setLayoutParams(new AbsListView.LayoutParams(bottom_layout.getWidth(),bottom_layout.getHeight()));
				}
			});
			ihotel_list_results.addFooterView(footview);
			ihotel_list_results.setAdapter(_globalHotelListAdapter);
			_globalHotelListAdapter.setListView(ihotel_list_results);
			// Scroll handling does three jobs: it tracks the scroll direction for the header
			// animation, decides when the next page is needed, and updates the position label, the
			// back-to-top button and the filter guide.
			ihotel_list_results.setOnScrollListener(new AbsListView.OnScrollListener() {
				// Set in onScroll when the last row is visible and more pages exist;
				// onScrollStateChanged acts on it and clears it.
				private boolean isLastRow = false;// 滑动到了最后一页item
				int currentFirst = 0;
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// The direction comes from comparing firstVisibleItem with the previous value,
					// e.g. 3 then 5 is down, and a message is sent only on a change of direction.
					if (firstVisibleItem > currentFirst && scrollstate != GlobalHotelListViewScollerListener.ScollState.down) {
						_globalHotelListViewScollerListener.scollDown();
						scrollstate = GlobalHotelListViewScollerListener.ScollState.down;
					} else if (firstVisibleItem < currentFirst && scrollstate != GlobalHotelListViewScollerListener.ScollState.up) {
						_globalHotelListViewScollerListener.scollUp();
						scrollstate = GlobalHotelListViewScollerListener.ScollState.up;
					}
					currentFirst = firstVisibleItem;
					
					//根据mvt控制加载下一页数据的方式
					if (GlobalMVTTools.getMvtExpVarValue(GlobalHotelListActivity.this, "425", "415", "0").equals("0")) {
						if(preLoadMVT) {
							// 剩余不足15条时预加载下一页
							boolean isNeedPreLoad = totalItemCount - firstVisibleItem < 15 && hasMoreItems();
							if (isNeedPreLoad) {
								// 请求下一页数据
								needRequestNextPage = true;
							}
							// The last row counts only when more pages exist, the list is not at
							// its top (firstVisibleItem above 0), and the loading dialog is not
							// already up; the first-row check keeps a short first page from
							// triggering at once.
							if (hasMoreItems() && (totalItemCount > 0) && (firstVisibleItem > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isRequestNextPageLoadDialogShowing) {
								isLastRow = true;
							}
						} else {
							// Without preload the same last-row test is guarded by isRefresing
							// instead of the dialog flag.
							if (hasMoreItems() && (totalItemCount > 0) && (firstVisibleItem > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isRefresing) {
								isLastRow = true;
							}

						}
					} else {
						if (hasMoreItems() && (totalItemCount > 0) && (firstVisibleItem > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount) && !isRefresing) {
							isLastRow = true;
						}

					}

					updateFloatSlideLabel(firstVisibleItem, visibleItemCount);
					updateBackToTopOnListScroll(firstVisibleItem, visibleItemCount);
					updateFilterGuideOnListScroll(firstVisibleItem, visibleItemCount);
				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Idle resumes async pricing and schedules the ad button to open after 200 ms;
					// touch scrolling pauses pricing and schedules it to close. Both runnables are
					// removed first so only the latest schedule survives rapid state changes.
					switch (scrollState) {
					// 滚动停止
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						_globalHotelListViewScollerListener.sendStopMessage();
						scrollstate = GlobalHotelListViewScollerListener.ScollState.stop;
						updateFloatSlideLabel(0, 0);
						setAsyncRefreshHotelPause(false);
						animationHandler.removeCallbacks(runnable1);
						animationHandler.removeCallbacks(runnable2);
						animationHandler.postDelayed(runnable1, 200);
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						animationHandler.removeCallbacks(runnable2);
						animationHandler.removeCallbacks(runnable1);
						animationHandler.postDelayed(runnable2, 200);
						_globalHotelListViewScollerListener.sendStartMessage();
						setAsyncRefreshHotelPause(true);
						break;
					// 快速滑动
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						_globalHotelListViewScollerListener.sendStartMessage();
						setAsyncRefreshHotelPause(true);
						break;
					default:
						_globalHotelListViewScollerListener.sendStartMessage();
						setAsyncRefreshHotelPause(true);
						break;
					}
					//根据mvt配置判断列表预加载方式
					if (GlobalMVTTools.getMvtExpVarValue(GlobalHotelListActivity.this, "425", "415", "0").equals("0")) {
						if(preLoadMVT) {
							if (needRequestNextPage && !isRequestNextPage) {
								needRequestNextPage = false;
								// 发送下一页的预加载请求
								requestNextPageData();
							}
							if (isLastRow) {
								isRequestNextPageLoadDialogShowing = true;
								// 显示加载框 控制用户操作等
								showLoading();
								isLastRow = false;
							}
						}
						else {
							// In plain mode the next page is requested directly; requestHotelList
							// advances the page index itself.
							if (isLastRow) {
								requestHotelList();
								isLastRow = false;
								// Cleared again in parseListResultData, onTaskError or onTaskCancel.
								isRefresing = true;
							}
						}
					}
					else {
						if (isLastRow) {
							requestHotelList();
							isLastRow = false;
							isRefresing = true;
						}
					}
					
				}
			});
			
			ihotel_list_nearby_footer_tv = (TextView) findViewById(R.id.ihotel_list_nearby_footer_tv);
			// The toast footer stays hidden until a result carries toast text.
			ihotel_list_nearby_footer_tv.setVisibility(View.GONE);
			common_head_back = (ImageView) findViewById(R.id.common_head_back);
			common_head_back.setOnClickListener(this);
			ihotel_poi_layout.setVisibility(View.GONE);
			// 初始化排序条
			global_hotel_list_bar_container = (LinearLayout) findViewById(R.id.global_hotel_list_bar_container);
			//此处是为了让列表的header撑开
			global_hotel_list_bar_container.post(new Runnable() {
				
				@Override
				public void run() {
					updateListViewHeaderHeight();
					_globalHotelHeaderAnimate = new GlobalHotelAnimate(global_hotel_list_bar_container, GlobalHotelAnimate.HowToHide.upToHide);
					_globalHotelListViewScollerListener.bindGlobalHotelAnimate(_globalHotelHeaderAnimate);
					_globalHotelHeaderAnimate.animateInit(ihotel_list_title.getHeight());
				}
			});
			// 首次请求时传进去最近搜索的日期
			Utils.saveLastSearchDate(this, _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate, _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate);
			//酒店筛选文字显示
			updateListFilterUi();
			//create筛选页面
			initFragment();
			//创建tag标签筛选
			initTagFilter();
			// BottomRefreshView初始化
			initBottomRefreshView();
			// 初始化券/礼品
			initAdGiftLayout();
			// 初始化返回最上方按钮
			initBackToTop();
			// 初始化筛选pop显示
			initFilterPopGuide();
			//新mvc入口
			initViewMvcData();
			//详情页回填列表事件监听器
			hotelListPageRegisterImp.register(); 
			//统计切页页面浏览量
			GlobalMVTTools.recordShowEventHasCity(this,"ihotelListPage", _iHotelListV2ReqService.getRegionId());
		}
	}
	
	/**
	 * Preload counterpart of requestHotelList. It advances the page, resets the list when the page
	 * is 1, stamps the card number, and hands a converted request to the preloader; the result
	 * comes back through callback. With no preloader nothing is sent and isRequestNextPage stays
	 * false.
	 */
	private void requestNextPageData() {
		if (preLoadListDataManager != null) {
			isRequestNextPage = true;
			
			// 所有跟请求有关的处理
			_iHotelListV2ReqService.addPageIndex();
			IHotelListV2Req iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();
			// Page 1 means a new search: the "toTop" tag makes parseListResultData scroll up and
			// show the ad, and the banner, ad result, progress bar, async refresh and list rows
			// are reset.
			if (_iHotelListV2ReqService.getNowPage() == 1) {
				//将大list滚动到顶部
				iHotelListV2Req.setTag("toTop");
				_globalHotelListActivityService.setIsInitBanner(false);
				_clientAdsResultService.set_clientAdsResult(null);
				hideBottomRefreshView(true);
				closeAsyncRefreshHotelList();
				// 清除list数据
				_globalHotelListAdapter.clearData();
				mvcHelper.startRefreshStatus();
			}
			_iHotelListV2ReqService.setCardNo("" + User.getInstance().getCardNo());
			preLoadListDataManager.startLoad(PreLoadListDataManager.TYPE.List, createPreLoadReq(iHotelListV2Req));
		}
	}
	
	/**
	 * Copies the list request field by field into the preloader's own request type. The lat/lng,
	 * POI, room and tag entries are rebuilt as the preloader's nested types, while plain lists
	 * such as brands and star levels are assigned as they are. Null nested parts stay null, and
	 * any request field not copied here is ignored by preloaded searches.
	 */
	private PreLoadListV2Req createPreLoadReq(IHotelListV2Req req) {
		PreLoadListV2Req preLoadListV2Req = new PreLoadListV2Req();
		preLoadListV2Req.cardNo = req.cardNo;
		// 时间相关
		preLoadListV2Req.checkInDate = req.checkInDate;
		preLoadListV2Req.checkOutDate = req.checkOutDate;
		
		preLoadListV2Req.cutomerLevel = req.cutomerLevel;
		preLoadListV2Req.highestPrice = req.highestPrice;
		preLoadListV2Req.lowestPrice = req.lowestPrice;
		// 浏览历史相关
		preLoadListV2Req.historyHotelIds = req.historyHotelIds;
		
		preLoadListV2Req.hotelBrands = req.hotelBrands;
		preLoadListV2Req.hotelFacilities = req.hotelFacilities;
		preLoadListV2Req.hotelId = req.hotelId;
		preLoadListV2Req.hotelName = req.hotelName;
		
		preLoadListV2Req.hotelTypes = req.hotelTypes;
		preLoadListV2Req.isFromFilter = req.isFromFilter;
		
		preLoadListV2Req.isGAT = req.isGAT;
		
		if (req.latlngInfo != null) {
			PreLoadListV2Req.IHotelLatLngInfo latLngInfo = new PreLoadListV2Req.IHotelLatLngInfo();
			latLngInfo.latiude = req.latlngInfo.latiude;
			latLngInfo.longitude = req.latlngInfo.longitude;
			latLngInfo.radius = req.latlngInfo.radius;
			preLoadListV2Req.latlngInfo = latLngInfo;
		}
		
		preLoadListV2Req.otaFilter = req.otaFilter;
		preLoadListV2Req.pageIndex = req.pageIndex;
		Log.e("PreLoad", "pageIndex==" + preLoadListV2Req.pageIndex);
		if (req.poiInfo != null) {
			PreLoadListV2Req.PoiInfo4Req poiInfo4Req = new PreLoadListV2Req.PoiInfo4Req();
			poiInfo4Req.distance = req.poiInfo.distance;
			poiInfo4Req.id = req.poiInfo.id;
			poiInfo4Req.word = req.poiInfo.word;
			poiInfo4Req.src = req.poiInfo.src;
			poiInfo4Req.isGAT = req.poiInfo.isGAT;
			preLoadListV2Req.poiInfo = poiInfo4Req;
		}
		
		preLoadListV2Req.pageSize = req.pageSize;
		preLoadListV2Req.rankType = req.rankType;
		preLoadListV2Req.regionId = req.regionId;
		
		if (req.roomInfos != null) {
			List<PreLoadListV2Req.IHotelRoomPerson> roomInfos = new ArrayList<PreLoadListV2Req.IHotelRoomPerson>();
			// Each room entry becomes a new preload room with the same adult count, child count
			// and child ages, in the same order.
			for (int i = 0; i < req.roomInfos.size(); i++) {
				PreLoadListV2Req.IHotelRoomPerson _person = new PreLoadListV2Req.IHotelRoomPerson();
				_person.adultNum = req.roomInfos.get(i).adultNum;
				_person.childAges = req.roomInfos.get(i).childAges;
				_person.childNum = req.roomInfos.get(i).childNum;
				roomInfos.add(_person);
			}
			preLoadListV2Req.roomInfos = roomInfos;
		}
		
		preLoadListV2Req.starLevels = req.starLevels;
		
		if (req.tagList != null) {
			List<PreLoadListV2Req.IHotelListTagItem> tagItems = new ArrayList<PreLoadListV2Req.IHotelListTagItem>();
			for (int i = 0; i < req.tagList.size(); i++) {
				PreLoadListV2Req.IHotelListTagItem _tag = new PreLoadListV2Req.IHotelListTagItem();
				_tag.tagId = req.tagList.get(i).tagId;
				_tag.tagName = req.tagList.get(i).tagName;
				_tag.tagType = req.tagList.get(i).tagType;
				tagItems.add(_tag);
			}
			preLoadListV2Req.tagList = tagItems;
		}
		
		return preLoadListV2Req;
	}
	
	/**
	 * Builds criteria from H5 data. Both date strings must be present, otherwise check-in is today
	 * and check-out tomorrow; a city id that fails to parse leaves regionId unset, and a
	 * coordinate that fails to parse stops filling latlngInfo at that field. The rooms are always
	 * a single entry built as IHotelRoomPerson(2, 0, "").
	 */
	private GlobalHotelSearchFilterEntity treatFromH5(H5ToHotelListEntity mH5Entity) {
		GlobalHotelSearchFilterEntity globalHotelSearchFilterEntity = new GlobalHotelSearchFilterEntity();
		if (!TextUtils.isEmpty(mH5Entity.checkInDateString) && !TextUtils.isEmpty(mH5Entity.checkOutDateString)) {
			globalHotelSearchFilterEntity.setCheckInDate(mH5Entity.checkInDateString);
			globalHotelSearchFilterEntity.setCheckOutDate(mH5Entity.checkOutDateString);
		} else {
			globalHotelSearchFilterEntity.checkInDate = CalendarUtils.getCalendarInstance();
			globalHotelSearchFilterEntity.checkOutDate = CalendarUtils.getCalendarInstance();
			globalHotelSearchFilterEntity.checkOutDate.add(Calendar.DATE, 1);
		}
		try {
			globalHotelSearchFilterEntity.regionId = Integer.parseInt(mH5Entity.cityId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		globalHotelSearchFilterEntity.globalCityName = mH5Entity.cityName;
		try {
			globalHotelSearchFilterEntity.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
			globalHotelSearchFilterEntity.latlngInfo.latiude = Double.parseDouble(mH5Entity.latitude);
			globalHotelSearchFilterEntity.latlngInfo.longitude = Double.parseDouble(mH5Entity.longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
		IHotelListV2Req.IHotelRoomPerson roomPerson = new IHotelListV2Req.IHotelRoomPerson(2, 0, "");
		roomPersonList.add(roomPerson);
		globalHotelSearchFilterEntity.roomInfos = roomPersonList;
		return globalHotelSearchFilterEntity;
	}

	@Override
	protected void onDestroy() {
		// Teardown unregisters the preload receiver, stops async price refresh and then leaves the
		// detail backfill bus after super.onDestroy.
		Log.e("PreLoad", "ListActivity----onDestroy");
		if (preLoadListDataManager != null) {
			preLoadListDataManager.unRegisterReceiver(this);
		}
		if (callback != null) {
			callback = null;
		}
		closeAsyncRefreshHotelList();
		super.onDestroy();
		//解除详情页回填事件监听
		hotelListPageRegisterImp.unregister();
	}

	/**
	 * 计算列表头部的占位高度
	 */
	private void updateListViewHeaderHeight() {
		// Sums the heights of the views that overlay the list top and gives the adapter a header
		// of that height, so the first row starts below them. Example: title 120, head bar 96,
		// visible tags 60, hidden POI and ad gives 276 px.
		int headerWidth = -1;
		int unKnowHeight = ihotel_list_title.getHeight();// 头部（搜索）
		unKnowHeight += ihotel_list_head_bar_ll.getHeight();// 排序隐藏区
		unKnowHeight += ihotel_poi_layout.getVisibility() == View.VISIBLE ? ihotel_poi_layout.getHeight() : 0;// poi
		unKnowHeight += ihotel_filter_tags_layout.getVisibility() == View.VISIBLE ? ihotel_filter_tags_layout.getHeight() : 0;// 标签列表
		unKnowHeight += ad_layout.getVisibility() == View.VISIBLE ? ad_layout.getHeight() : 0;// /下面的广告
		int headerHeight = unKnowHeight;
		_globalHotelListAdapter.setHeaderView(this, headerWidth, headerHeight);

	}

	@Override
	protected void initContentView() {
		// Keeps the keyboard hidden on entry even though the search field is an EditText; the
		// field only opens the search screen on click.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.global_hotel_restruct_list_activity);
	}

	/**
	 * 判断是否还有下一页
	 */
	private boolean hasMoreItems() {

		// More pages exist when the current page is below the total page count, e.g. page 2 of 5
		// is true and page 5 of 5 false. As a side effect it removes the spacer footer while
		// paging can continue and adds it back when paging ends, at most once.
		boolean res = false;
		if (_iHotelListV2ResultService.getTotalPageCount() == 1) {
			res = false;
		}// 当前页比总页数少 则还需要请求下一页
		if (_iHotelListV2ReqService.getNowPage() < _iHotelListV2ResultService.getTotalPageCount()) {
			res = true;
		}
		if (res) {
			ihotel_list_results.removeFooterView(footview);
		} else {
			if (ihotel_list_results.getFooterViewsCount() < 1) {
				ihotel_list_results.addFooterView(footview);
			}
		}
		return res;
	}

	/**
	 * Runs once per isFirst: a 1 s fade in, then from 3 s a 0.5 s fade out, after which the text
	 * view is hidden again.
	 */
	private void toastAnimateFadeOut() {
		if (isFirst) {
			isFirst = false;
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation start = new AlphaAnimation(0.0f, 1.0f);// 从0到1 即透明--不透明
			start.setDuration(1000);// 1秒
			animationSet.addAnimation(start);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setDuration(500);
			alphaAnimation.setStartOffset(3000);// 3秒后开始消失
			animationSet.addAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					ihotel_list_nearby_footer_tv.setVisibility(View.GONE);

				}
			});
			ihotel_list_nearby_footer_tv.setVisibility(View.VISIBLE);
			ihotel_list_nearby_footer_tv.startAnimation(animationSet);
		}

	}

	/**
	 * Only list request failures are handled: the page index is rolled back and the refresh guard
	 * cleared, and when the adapter shows no data the helper finishes the refresh with no data so
	 * its load view can leave the loading state.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case iHotelListV2Req:
			isRefresing = false;
			_iHotelListV2ReqService.reducePageIndex();
			//如果此时的列表里没有数据，则显示空白错误页面
			if(loadViewAdapter.isEmpty()){
				mvcHelper.completeRefresh(null, null);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A cancel rolls back the page the same way as an error but leaves the load view alone.
	 */
	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case iHotelListV2Req:
			isRefresing = false;
			_iHotelListV2ReqService.reducePageIndex();
			break;
		default:
			break;
		}
	}
	
	/**
	 * List responses are parsed and passed with their request option, which still carries any
	 * "toTop" tag, to mvcHelper, which calls loadViewAdapter.notifyDataChanged. Req2 responses
	 * come from requestCurrentCityHotelList and replace the adapter's second data set only when
	 * they contain hotels; an empty reply leaves the list as it is.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		IHotelListV2Result _iHotelListV2Result = null;
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case iHotelListV2Req:
			if (checkResponseIsError(t.toString(), false, true)) {
				// 检查返回值是否有错误 暂时没处理
			}
			
			_iHotelListV2Result = JSON.parseObject(t.toString(), IHotelListV2Result.class);
			MvcIData mvcIData = new MvcIData();
			mvcIData.request = request.getRequestOption();
			mvcIData._iHotelListV2Result = _iHotelListV2Result;
			mvcIData.isPreLoad = false;
			mvcHelper.completeRefresh(mvcIData, null);
			break;
		case iHotelListV2Req2:
			if(checkResponseIsError(t.toString(), false, false)){
			}
			IHotelListV2Result iHotelListV2Result = JSON.parseObject(t.toString(), IHotelListV2Result.class);
			//将其解析为req2解析数据
			if(iHotelListV2Result.hotelInfos != null && iHotelListV2Result.hotelInfos.size() > 0){
				IHotelListV2ResultService ListV2ResultService = new IHotelListV2ResultService();
				ListV2ResultService.set_iHotelListV2Result(iHotelListV2Result);
				nosugnoSeachV2ReqService.set_iHotelListV2Req(nosugnoSeachV2Req);
				_globalHotelListAdapter.setData2(nosugnoSeachV2ReqService, ListV2ResultService.getHotelInfos());
				_globalHotelListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Parses a preloaded page, then records the time from onCreate to first data once with abtype
	 * "0".
	 */
	private void parseListResultDataForPreLoad(RequestOption request, IHotelListV2Result _iHotelListV2Result) {
		parseListResultData(request, _iHotelListV2Result);
		
		if (onCreateTime > 0) {
			showDataTime = System.currentTimeMillis();
			InfoEvent infoEvent = new InfoEvent();
			JSONObject object = new JSONObject();
			object.put("abtime", (showDataTime - onCreateTime) + "");
			object.put("abtype", "0");
			infoEvent.put("etinf", object.toJSONString());
			GlobalMVTTools.recordInfoEvent(this, "ihotelListPage", "abtime", infoEvent);
			onCreateTime = 0;
		}
	}

	/**
	 * Parses a network first page, then records the same one-time timing event with abtype "1".
	 */
	private void parseListResultDataForNoPreLoad(RequestOption request, IHotelListV2Result _iHotelListV2Result) {
		parseListResultData(request, _iHotelListV2Result);
		
		if (onCreateTime > 0) {
			showDataTime = System.currentTimeMillis();
			InfoEvent infoEvent = new InfoEvent();
			JSONObject object = new JSONObject();
			object.put("abtime", (showDataTime - onCreateTime) + "");
			object.put("abtype", "1");
			infoEvent.put("etinf", object.toJSONString());
			GlobalMVTTools.recordInfoEvent(this, "ihotelListPage", "abtime", infoEvent);
			onCreateTime = 0;
		}
	}
	
	/**
	 * Central result handler. The result is stored first because every later step reads from the
	 * result service; final prices are filled at once when async pricing is off, and the browsing
	 * history is loaded for the viewed flags. Then rows, tags and the strategy link are set,
	 * page-1 extras run, and async pricing is started for the new hotels.
	 */
	private void parseListResultData(RequestOption request, IHotelListV2Result _iHotelListV2Result) {
		isRefresing = false;
		// Under the preload experiment the next paging mode follows the server: a positive
		// preLoadExpireIn keeps preload paging, and zero or less switches to plain requests.
		if (GlobalMVTTools.getMvtExpVarValue(GlobalHotelListActivity.this, "425", "415", "0").equals("0")) {
			preLoadMVT = _iHotelListV2Result.preLoadExpireIn > 0;
		}
		_iHotelListV2ResultService.set_iHotelListV2Result(_iHotelListV2Result);
		if (!_iHotelListV2ResultService.isEnableAsyncPrice()) {
			// 无需查价 则必须赋值
			_iHotelListV2ResultService.setAllItemFinalPrice();
		}
		_iHotelListV2ResultService.setAllItemSearchTmpDebugData();
		_iHotelListV2ResultService.saveTagFilterData();
		//添加插旗信息
		GlobalHotelBrowsingHistoryService mHistoryService = _globalHotelListAdapter.get_iHotelListDataService().getGlobalHotelBrowsingHistoryService(this);
		mHistoryService.getHotelHistorys(_iHotelListV2ReqService.getRegionId()+"", false);
		// 判断是否为领头重置列表数据
		Object tag = request.getTag();
		// Only page-1 requests carry "toTop", so the list entry animation plays once per new
		// search, not on every later page.
		if (tag != null && tag.toString().equals("toTop")) {
			setListViewAnimation();
		}
		// adapter必须加在前面-------------这样才能实现每次都刷新tag------向下加载的时候也会加
		if (_iHotelListV2ResultService.getListRegionTagList() != null && _iHotelListV2ResultService.getListRegionTagList().size() > 0) {
			_globalHotelListAdapter.setTagItem(_iHotelListV2ResultService.getListRegionTagList());
		} else {
			_globalHotelListAdapter.setTagItem(null);
		}
		
		//添加新的hotel数据到adapter
		_globalHotelListAdapter.setDate(_iHotelListV2ReqService, _iHotelListV2ResultService.getHotelInfos());
		if (_iHotelListV2Result.regionInfo != null && _iHotelListV2Result.regionInfo.regionStrategy != null) {
			_globalHotelListAdapter.setAccommodationStrategy(_iHotelListV2Result.regionInfo.regionStrategy.title, _iHotelListV2Result.regionInfo.regionStrategy.strategyUrl);
		}
		
		if (tag != null && tag.toString().equals("toTop")) {
			ihotel_list_results.setSelection(0);
			_globalHotelListAdapter.notifyDataSetChanged();
			// 列表头置顶
			ihotel_list_results.setSelection(0);
			// The side button starts closed when the big ad will auto-open and open otherwise;
			// showADDialog with isDefalut true opens only while ListADDialog.State.autoShowListAD
			// is true and then clears it, so the automatic dialog appears once.
			if (_iHotelListV2Result.regionInfo != null && _iHotelListV2Result.regionInfo.regionActivityTop != null) {
				setAdBtn(_iHotelListV2Result.regionInfo.regionActivityTop);// 显示的广告
				if(ListADDialog.State.autoShowListAD){
					adBtnCloseAnimation();
				}else{
					adBtnOpenAnimation();
				}
				showADDialog(_iHotelListV2Result.regionInfo.regionActivityTop,true);
			}
		}
		
		//清空tag
		request.setTag(null);
		// 自动消失的提示语
		if (_iHotelListV2ResultService.getToastStr() != null && !_iHotelListV2ResultService.getToastStr().equals("")) {
			ihotel_list_nearby_footer_tv.setText(_iHotelListV2ResultService.getToastStr());
			toastAnimateFadeOut();
		} else {
			ihotel_list_nearby_footer_tv.setText(_iHotelListV2ResultService.getToastStr());
		}

		// poi信息显示
		if (_iHotelListV2ReqService.isHasPoiData() && _iHotelListV2ResultService.isHasDistanceInfo()) {
			ihotel_poi_layout.setVisibility(View.GONE);
			ihotel_poi_str.setText(_iHotelListV2ReqService.getPoiNameStr());
		} else {
			ihotel_poi_layout.setVisibility(View.GONE);
		}

		// Posted because the tag row and gift layout may have just changed visibility, and their
		// heights are only final after the next layout.
		global_hotel_list_bar_container.post(new Runnable() {
			@Override
			public void run() {
				updateListViewHeaderHeight();
			}
		});
		// 添加tag标签
		if(_iHotelListV2ReqService.getNowPage() == 1){
			setTagFilter();
		}
		

		// 刷新截屏信息
		ScreenShotService.setScreenShotInfo(this, _iHotelListV2ResultService.get_iHotelListV2Result().globalHotelCommonObject, true, false);

		// 添加异步调价
		addAsyncRefreshHotelList();
		// 券/礼在每次搜索改变时刷新 来源于接口
		if(_iHotelListV2ReqService.getNowPage()==1){
			setAdGiftData();
		}
	}

	/**
	 * The side button needs all three of the picture URL, activity URL and side picture URL; if
	 * any is missing it is hidden.
	 */
	public void setAdBtn(IHotelListV2Result.GlobalHotelRegionActivity regionActivityTop) {
		if (regionActivityTop != null && !TextUtils.isEmpty(regionActivityTop.activityPicUrl)
				 && !TextUtils.isEmpty(regionActivityTop.activityUrl) && !TextUtils.isEmpty(regionActivityTop.activitySidePicUrl)) {
			ImageLoader _imageLoader = ImageLoader.getInstance();
            _imageLoader.displayImage(regionActivityTop.activitySidePicUrl, ad_btn,adbtn_ImageOptions);
            ad_btn.setVisibility(View.VISIBLE);
		} else {
			ad_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shared with runnable1 and runnable2: they retry every 300 ms while an animation runs and
	 * then open or close the button only if it is not already in that state.
	 */
	boolean isOpen = true;//广告按钮是否展开动画执行完毕之后的状态
	boolean isAnimationPlaying = false;//广告按钮现在是不是正在执行动画
	/**
	 * isDefalut true is the automatic path and opens only while autoShowListAD is true; false is a
	 * user tap and always opens. Either way the flag is cleared, dismissing the dialog slides the
	 * side button open, and a click event for the path is recorded.
	 */
	public void showADDialog(IHotelListV2Result.GlobalHotelRegionActivity regionActivityTop,boolean isDefalut) {
		boolean isAutoOpen;
		if(isDefalut){
			isAutoOpen = ListADDialog.State.autoShowListAD;
		}else{
			isAutoOpen = true;
		}
		if (regionActivityTop != null && !TextUtils.isEmpty(regionActivityTop.activityPicUrl)
				 && !TextUtils.isEmpty(regionActivityTop.activityUrl) && !TextUtils.isEmpty(regionActivityTop.activitySidePicUrl) && isAutoOpen) {
			ad_btn.setVisibility(View.VISIBLE);
			ListADDialog  dialog = new ListADDialog(GlobalHotelListActivity.this,regionActivityTop);
			dialog.setCancelable(true);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					adBtnOpenAnimation();
				}
			});
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					adBtnOpenAnimation();
				}
			});
			ListADDialog.State.autoShowListAD=false;
			dialog.showDialog();
			
		    if(isDefalut){
		    	DataCollectUtils.recordClickEvent("ihotelListPage", "ist_screen_big_ad_click");
		    }else {
		    	DataCollectUtils.recordClickEvent("ihotelListPage", "list_screen_small_ad");
			}
			
		} 
	}

	/**
	 * Dispatches clicks by view id; the four filter buttons toggle their panel, and opening one
	 * closes the others.
	 */
	@SuppressLint("ResourceType")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The map opens only when the result has a mapUrl. It receives the live request and a
		// fastjson copy of the result whose hotel list is set back to the live list, so the map
		// gets its own result object holding the same hotel list.
		if (id == R.id.btn_map) {// 地图
			String mapUrl = null;
			if (_iHotelListV2ResultService.get_iHotelListV2Result() != null) {
				mapUrl = _iHotelListV2ResultService.get_iHotelListV2Result().mapUrl;
			}
			if (!TextUtils.isEmpty(mapUrl)) {
				Intent intent = new Intent(this, GlobalHotelListMapActivity.class);
				intent.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
				intent.putExtra("mapUrl", mapUrl);
				IHotelListV2Result mIHotelListV2Result = null;
				if (_iHotelListV2ResultService.get_iHotelListV2Result() != null) {
					String json = JSON.toJSONString(_iHotelListV2ResultService.get_iHotelListV2Result());
					mIHotelListV2Result = JSON.parseObject(json, IHotelListV2Result.class);
					mIHotelListV2Result.hotelInfos = _iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos;
				}
				intent.putExtra(IHotelListV2Result.class.getName(), mIHotelListV2Result);
				intent.putExtra("title", getHeader());
				startActivityForResult(intent, REQUSET_CODE_MAP);
				GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_map");
			}
		} else if (id == R.id.common_head_right_ivf) {
			// 右上角按钮不做处理
		} else if (id == R.id.ihotel_list_date_ll) {// 日期更改框
			GlobalHotelRestructDatePickerPopActivity.startDatePickerPopActivity(this, REQUSET_CODE_PICK_DATE, _iHotelListV2ReqService.getCheckInDate(), _iHotelListV2ReqService.getCheckOutDate(), _iHotelListV2ReqService.isGAT());
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_date");
		} else if (id == R.id.ihotel_list_search_et) {// 搜索框
			Intent intent = new Intent();
			intent.setClass(this, GlobalHotelRestructSearchKeyWordSelectActivity.class);
			IHotelSugDataTypeEntity iHotelSugDataTypeEntity = _globalHotelListActivityService.get_iHotelKeyWordSuggest();
			if (iHotelSugDataTypeEntity == null) {
				iHotelSugDataTypeEntity = new IHotelSugDataTypeEntity();
			}
			intent.putExtra("IHotelSugDataTypeEntity", iHotelSugDataTypeEntity);
			intent.putExtra("cityId", _iHotelListV2ReqService.getRegionId()+"");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				startActivityForResultIncludeShareUrl(
						intent,
						REQUSET_CODE_SEARCH,
						ActivityOptions.makeSceneTransitionAnimation(this, v, "search-edit")
								.toBundle());
			} else {
				startActivityForResultIncludeShareUrl(intent, REQUSET_CODE_SEARCH);
			}
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_searchbox");
		} else if (id == R.id.common_head_back) {// 返回键
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (!isFromIndex()) {
				bundle.putSerializable("backSearchData", _iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest()));
			} else {
				bundle.putSerializable("backSearchData", (new Gson()).toJson(_iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest())));
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			DataCollectUtils.recordClickEvent("ihotelListPage", "list_back");
		} else if (id == R.id.hotel_list_filter_brand) {// 品牌星级筛选页面
			sendHiddePopMsg();
			if (mFlterFragment.isVisible()) {
				mFlterFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(mFlterFragment);
				Intent intent = new Intent();
				intent.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.fragment_down_in, R.anim.fragment_up_out);
				replaceFragment(ft, R.id.frame, mFlterFragment,"filter", REQUSET_CODE_FILTER, intent);
				ft.commitAllowingStateLoss();
				updateListFilterUi(mFlterFragment);
			}
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_filter");
		} else if (id == R.id.hotel_list_filter_area) {// 区域筛选
			if (mAreaFragment.isVisible()) {
				mAreaFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(mAreaFragment);
				Intent intent = new Intent();
				intent.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.fragment_down_in, R.anim.fragment_up_out);
				replaceFragment(ft, R.id.frame, mAreaFragment, "area", REQUSET_CODE_AREA, intent);
				ft.commitAllowingStateLoss();
				updateListFilterUi(mAreaFragment);
			}
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_loc");
		} else if (id == R.id.hotel_list_filter_price) {// 价格筛选
			if (starFragment.isVisible()) {
				starFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(starFragment);
				Intent intent = new Intent();
				// The price panel gets the current price indices and star selection as well as the
				// request.
				intent.putExtra("originallowprice", _iHotelListV2ReqService.getMinPriceShowIndex());
				intent.putExtra("originalhighprice", _iHotelListV2ReqService.getMaxPriceShowIndex());
				intent.putExtra("starState", _iHotelListV2ReqService.getStarLevels());
				intent.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.fragment_down_in, R.anim.fragment_up_out);
				replaceFragment(ft, R.id.frame, starFragment, "star",REQUSET_CODE_STAR_PRICE, intent);
				ft.commitAllowingStateLoss();
				updateListFilterUi(starFragment);
			}
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_prcie");
		} else if (id == R.id.hotel_list_filter_sort) {// 排序
			if (sortFragment.isVisible()) {
				sortFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(sortFragment);
				Intent intent = new Intent();
				// The sort panel gets the current rank index so it can mark the selected row.
				intent.putExtra("selected", _iHotelListV2ReqService.get_rankIndex());
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.anim.fragment_down_in, R.anim.fragment_up_out);
				replaceFragment(ft, R.id.frame, sortFragment, "sort",REQUSET_CODE_SORT, intent);
				ft.commitAllowingStateLoss();
				updateListFilterUi(sortFragment);
			}
			GlobalMVTTools.recordClickEvent(this, "ihotelListPage", "list_sort");
		}

	}
	//记录排序的接口
	private void recordClick(Integer index){
		// Records the chosen sort; an index outside SORT_TYPE is caught and logged instead of
		// crashing the result handling.
		try {
			GlobalMVTTools.recordClickEvent(this,"ihotelSortPage", SORT_TYPE[index]);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			aioobe.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Most branches follow one pattern: return on cancel or no data, set isFirst, call
		// onFilterChange, reset back-to-top, apply the returned values, refresh the labels and
		// request page 1. The panel branches still refresh the filter UI on cancel, because
		// opening a panel set its arrow to the open state.
		switch (requestCode) {
		case REQUSET_CODE_PICK_DATE:// 时间返回
			if (data == null || resultCode == RESULT_CANCELED) {
				break;
			}
			// New dates are also saved as the last searched dates before the header and list are
			// refreshed.
			HotelDatepickerParam datepickerParam = (HotelDatepickerParam) data.getExtras().getSerializable("HotelDatepickerParam");
			isFirst = true;
			_iHotelListV2ReqService.onFilterChange();
			// 重置返回顶部按钮
			resetBackToTop();
			_iHotelListV2ReqService.setCheckInDate(datepickerParam.checkInDate);
			_iHotelListV2ReqService.setCheckOutDate(datepickerParam.checkOutDate);
			Utils.saveLastSearchDate(this, _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate, _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate);
			ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
			ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
			requestHotelList();
			break;
		case REQUSET_CODE_SELECT_CHECKIN_PEOPLE:// 入住人返回
			if (data == null || resultCode == RESULT_CANCELED) {
				break;
			}
			_iHotelListV2ReqService.onFilterChange();
			isFirst = true;
			// 重置返回顶部按钮
			resetBackToTop();
			IHotelRoomPerson roomPerson = (IHotelRoomPerson) data.getExtras().getSerializable("roomPerson");
			_iHotelListV2ReqService.setRoomPerson(roomPerson);
			requestHotelList();
			break;
		case REQUSET_CODE_SEARCH:// 搜索框返回
			if (data == null || resultCode == RESULT_CANCELED) {
				break;
			}
			isFirst = true;
			IHotelSugDataTypeEntity iHotelSugDataTypeEntity = (IHotelSugDataTypeEntity) data.getExtras().getSerializable("IHotelSugDataTypeEntity");
			// A suggestion that points at one hotel (toIListDataType 1 with a positive hotelId)
			// opens its detail directly and leaves the list untouched.
			if (iHotelSugDataTypeEntity != null && iHotelSugDataTypeEntity.toIListDataType == 1 && iHotelSugDataTypeEntity.hotelId > 0) {
				GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(iHotelSugDataTypeEntity.hotelId, _iHotelListV2ReqService.getCheckInDate(),
						_iHotelListV2ReqService.getCheckOutDate(), _iHotelListV2ReqService.getRoomInfos(),_iHotelListV2ReqService.getRegionId());
				Intent intent = new Intent();
				intent.setClass(GlobalHotelListActivity.this, GlobalHotelRestructDetailsActivity.class);
				intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
				startActivityForResult(intent, REQUSET_CODE_DETAIL);
				DataCollectUtils.recordClickEvent("ihotelListPage", "list_hotel");
			} else {
				if (iHotelSugDataTypeEntity.cityInfo!=null) {
					globalHotelSearchFilterEntity.globalCityName = iHotelSugDataTypeEntity.cityInfo.getCityName();
					String hotelCityName =  "";
					if (globalHotelSearchFilterEntity.globalCityName != null) {
						hotelCityName = globalHotelSearchFilterEntity.globalCityName;
					}
					setHeader(hotelCityName);
				}
				// For a suggestion with isGAT 0, a check-in of yesterday moves to today, and a
				// check-out that would then equal today moves to tomorrow. Example: yesterday to
				// today becomes today to tomorrow, while yesterday to a later day keeps that
				// check-out. A toast explains the change.
				if (iHotelSugDataTypeEntity.cityInfo!=null && iHotelSugDataTypeEntity.cityInfo.isGAT == 0) {
					// 入住日期为昨天时改为今天
					Calendar checkInDate = _iHotelListV2ReqService.getCheckInDate();
					Calendar checkOutDate = _iHotelListV2ReqService.getCheckOutDate();
					if (CalendarUtils.compareDate(checkInDate, CalendarUtils.getYesterDay()) == 0) {
						checkInDate = CalendarUtils.getToday();
						if (CalendarUtils.compareDate(checkOutDate, checkInDate) == 0) {
							checkOutDate = CalendarUtils.getTomorrowDay();
						}
						ToastSingleUtil.showToast(this, this.getString(R.string.list_gat_msg));
						_iHotelListV2ReqService.setCheckInDate(checkInDate);
						_iHotelListV2ReqService.setCheckOutDate(checkOutDate);
						Utils.saveLastSearchDate(this, _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate, _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate);
						ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
						ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
					}
				}
				_iHotelListV2ReqService.onFilterChange();
				// 重置返回顶部按钮
				resetBackToTop();
				_globalHotelListActivityService.set_iHotelKeyWordSuggest(iHotelSugDataTypeEntity);
				// 给请求的POI相关字段赋值
				_iHotelListV2ReqService.setSugWordInfo(iHotelSugDataTypeEntity);
				_iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(iHotelSugDataTypeEntity));
				// 给左上角文字赋值
				_globalHotelListActivityService.set_filtersCondationWithSearchData(iHotelSugDataTypeEntity);
				ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
				ihotel_poi_layout.setVisibility(View.GONE);
				updateListFilterUi();
				// A new keyword closes any open panel and clears the selected tags, since tags
				// come from the previous result.
				closeOtherFragment(null);
				cleanTagFilter();// clear tag data,
				requestHotelList();
			}
			break;
		case REQUSET_CODE_FILTER:// 品牌返回
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			_iHotelListV2ReqService.onFilterChange();
			isFirst = true;
			// 重置返回顶部按钮
			resetBackToTop();
			// Each list comes from the filter panel's result extras and replaces the matching
			// request field.
			ArrayList<Integer> brand = data.getExtras().getIntegerArrayList("brand");
			_iHotelListV2ReqService.setHotelBrands(brand);
			ArrayList<Integer> type = data.getExtras().getIntegerArrayList("type");
			_iHotelListV2ReqService.setHotelTypes(type);
			ArrayList<Integer> facility = data.getExtras().getIntegerArrayList("facility");
			_iHotelListV2ReqService.setHotelFacilities(facility);
			updateListFilterUi();
			ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
			requestHotelList();
			break;
		case REQUSET_CODE_AREA:// 地区筛选
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			_iHotelListV2ReqService.onFilterChange();
			isFirst = true;
			// 重置返回顶部按钮
			resetBackToTop();
			// The area choice becomes the filter condition, its POI fields are copied into the
			// request, and the keyword suggestion is rebuilt from its area code so the search box
			// text follows.
			FiltersCondation filtersCondation = (FiltersCondation) data.getExtras().getSerializable(FiltersCondation.class.getName());
			_globalHotelListActivityService.set_filtersCondation(filtersCondation);// 给_globalHotelListActivityService赋值
			_iHotelListV2ReqService.setSugWordInfo(_globalHotelListActivityService.get_filtersCondation());
			_globalHotelListActivityService.set_iHotelKeyWordSuggestWithAreacode(filtersCondation);
			ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
			ihotel_poi_layout.setVisibility(View.GONE);
			updateListFilterUi();
			requestHotelList();
			global_hotel_list_bar_container.post(new Runnable() {
				@Override
				public void run() {
					updateListViewHeaderHeight();
				}
			});

			break;
		case REQUSET_CODE_STAR_PRICE:// 星级价格
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			isFirst = true;
			// 重置返回顶部按钮
			resetBackToTop();
			// Missing price extras default to 0 before being applied as the price filter.
			int minprice = data.getIntExtra("minprice", 0);
			int maxprice = data.getIntExtra("maxprice", 0);
			boolean[] starfilterslist = data.getBooleanArrayExtra("starState");
			_iHotelListV2ReqService.onFilterChange();
			_iHotelListV2ReqService.setPriceFilter(minprice, maxprice);
			_iHotelListV2ReqService.setStarFilter(starfilterslist);
			updateListFilterUi();
			requestHotelList();
			break;
		case REQUSET_CODE_SORT: // 排序
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			isFirst = true;
			// 重置返回顶部按钮
			resetBackToTop();
			Integer index = data.getIntExtra("selected", 0);
			_iHotelListV2ReqService.onFilterChange();
			recordClick(index);
			//获取排序参数需要的历史浏览酒店的id串
			GlobalHotelBrowsingHistoryService mHistoryService = _globalHotelListAdapter.get_iHotelListDataService().getGlobalHotelBrowsingHistoryService(this);
			mHistoryService.getHotelHistorys(_iHotelListV2ReqService.getRegionId()+"", true);
			String hotelHistoryStr = mHistoryService.convertItemListToHotelIdString();
			
			_iHotelListV2ReqService.setRankType(index,hotelHistoryStr);
			_globalHotelListAdapter.setHistoryFirstFilterMode(_iHotelListV2ReqService.isHistoryRankType());
			updateListFilterUi();
			requestHotelList();
			break;
		case REQUSET_CODE_DETAIL: // 详情页返回
			// Returning from detail always reloads the browsing history so the viewed flag shows,
			// even when no data came back.
			if (_globalHotelListAdapter != null) {
				_globalHotelListAdapter.initHotelBrowerHistoryData(_iHotelListV2ReqService.getRegionId()+"");
				_globalHotelListAdapter.notifyDataSetChanged();
			}
			if (data == null) {
				break;
			}
			isFirst = true;
			GlobalHotelDetailsRequest globalHotelDetailsRequest = (GlobalHotelDetailsRequest) data.getExtras().getSerializable("globalHotelListToDetailInfo");

			// The change check runs before the detail values are stored. The list is re-requested
			// only when dates or rooms changed, or when the logged-in card number differs from the
			// one in the request, e.g. after logging in on the detail screen.
			boolean isTimeAndRoomPersonChanged = _iHotelListV2ReqService.isTimeAndRoomPersonChanged(globalHotelDetailsRequest);
			_iHotelListV2ReqService.setGlobalHotelDetailsRequest(globalHotelDetailsRequest);
			ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
			ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
			if ((isTimeAndRoomPersonChanged) || (!_iHotelListV2ReqService.getCardNo().equals("" + User.getInstance().getCardNo()))) {
				_iHotelListV2ReqService.onFilterChange();
				// 重置返回顶部按钮
				resetBackToTop();
				requestHotelList();
			}
			break;
		case REQUSET_CODE_MAP: // 地图页返回
			if (_globalHotelListAdapter != null) {
				_globalHotelListAdapter.initHotelBrowerHistoryData(_iHotelListV2ReqService.getRegionId()+"");
				_globalHotelListAdapter.notifyDataSetChanged();
			}
			if (data == null) {
				break;
			}
			isFirst = true;
			// The map screen returns a whole request, which replaces the current one before the
			// list is requested again.
			IHotelListV2Req _IHotelListV2Req = (IHotelListV2Req) data.getExtras().getSerializable(IHotelListV2Req.class.getName());
			if (_IHotelListV2Req == null) {
				break;
			}
			_iHotelListV2ReqService.set_iHotelListV2Req(_IHotelListV2Req);
			// 筛选项变化
			_iHotelListV2ReqService.onFilterChange();
			// 重置返回顶部按钮
			resetBackToTop();
			ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
			ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
			requestHotelList();
			// 更新筛选的ui
			updateListFilterUi();
			closeOtherFragment(null);
			
			break;
		case REQUSET_CODE_SECONDLIST: // 二次列表页返回
			if (data == null || resultCode == RESULT_CANCELED) {
				break;
			}
			// Both returned dates are compared as yyyy-MM-dd strings with the request's dates, and
			// the list is re-requested only if either differs.
			Calendar checkInDate = (Calendar) data.getExtras().getSerializable("checkInDate");
			Calendar checkOutDate = (Calendar) data.getExtras().getSerializable("checkOutDate");
			boolean flag = false;
			if (_iHotelListV2ReqService.get_iHotelListV2Req() != null) {
				if (!(_iHotelListV2ReqService.get_iHotelListV2Req().getCheckInDate()).equals(getStringTime(checkInDate)))
					flag = true;
				if (!(_iHotelListV2ReqService.get_iHotelListV2Req().getCheckOutDate()).equals(getStringTime(checkOutDate)))
					flag = true;
			}
			if (flag) {
				isFirst = true;
				_iHotelListV2ReqService.onFilterChange();
				// 重置返回顶部按钮
				resetBackToTop();
				_iHotelListV2ReqService.setCheckInDate(checkInDate);
				_iHotelListV2ReqService.setCheckOutDate(checkOutDate);
				Utils.saveLastSearchDate(this, _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate, _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate);
				ihotel_list_date_ll.setCheckInDate(_iHotelListV2ReqService.getCheckInStr());
				ihotel_list_date_ll.setCheckOutDate(_iHotelListV2ReqService.getCheckOutStr());
				requestHotelList();
			}
			break;
		default:
			break;
		}
		// Any returned result may have changed which header parts are visible, so the header
		// height is recomputed after the next layout.
		global_hotel_list_bar_container.post(new Runnable() {
			@Override
			public void run() {
				updateListViewHeaderHeight();
			}
		});
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将日期转为字符串
	 */
	public String getStringTime(Calendar time) {
		// A new formatter is made on each call, giving the yyyy-MM-dd form used in the second-list
		// date comparison.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(time.getTime());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open filter panel and consumes the key. Otherwise the first press,
		// not auto-repeats, returns the current search like the back button does; the event is
		// still passed to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && backFilterFragment()) {
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (!isFromIndex()) {
				bundle.putSerializable("backSearchData", _iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest()));
			} else {
				bundle.putSerializable("backSearchData", (new Gson()).toJson(_iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest())));
			}
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void testLog(String msg) {
		Log.e("lsy", msg);
	}

	/**
	 * 是否从首页进入
	 */
	private boolean isFromIndex() {
		// Decides between Serializable extras and Gson strings for the criteria, the suggestion
		// and the back data.
		return getIntent().getBooleanExtra("extra_indexfrom", false);
	}

	private void requestHotelList() {
		requestHotelList(true);
	}

	/**
	 * Advances the page, and for page 1 resets the list and every page-dependent part, including
	 * clearing the stored result, before putting the helper into its refreshing state. The last
	 * requestHttp argument is true only when isShowDialog is set and the page is above 1, so first
	 * pages rely on the load view; the data source's refresh passes false, which never asks for
	 * it.
	 */
	private void requestHotelList(boolean isShowDialog) {
		_iHotelListV2ReqService.addPageIndex();
		IHotelListV2Req iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();
		if (_iHotelListV2ReqService.getNowPage() == 1) {
			//将大list滚动到顶部
			iHotelListV2Req.setTag("toTop");
			_globalHotelListActivityService.setIsInitBanner(false);
			_clientAdsResultService.set_clientAdsResult(null);
			hideBottomRefreshView(true);
			closeAsyncRefreshHotelList();
			_iHotelListV2ResultService.set_iHotelListV2Result(null);
			// 清除list数据
			_globalHotelListAdapter.clearData();
			mvcHelper.startRefreshStatus();
		}
		_iHotelListV2ReqService.setCardNo("" + User.getInstance().getCardNo());
		requestHttp(iHotelListV2Req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, (isShowDialog && _iHotelListV2ReqService.getNowPage() > 1) ? true : false);
	}
	
	/**
	 * Kept as a field so onTaskPost can pair the Req2 response with the request that produced it.
	 */
	IHotelListV2Req nosugnoSeachV2Req;
	/**
	 * 将原始的req封装成当前城市的req，刷新其余字段
	 * @param req
	 */
	private void requestCurrentCityHotelList(IHotelListV2Req req){
		// The req argument is not read; the current request is copied to page 1 and stripped of
		// facilities, prices (set to -1), brands, types, stars, tags and hotel name. A POI with
		// src 2 is dropped as well. It goes out on the Req2 channel without a dialog, so the main
		// request and page index stay unchanged.
		nosugnoSeachV2Req = copy(); 
		nosugnoSeachV2Req.pageIndex = 1;
		nosugnoSeachV2Req.pageSize = PAGE_SIZE;
		if (nosugnoSeachV2Req.pageIndex == 1) {
			nosugnoSeachV2Req.setTag("toTop");
			_globalHotelListActivityService.setIsInitBanner(false);
			_clientAdsResultService.set_clientAdsResult(null);
		}
		nosugnoSeachV2Req.cardNo = ("" + User.getInstance().getCardNo());
		nosugnoSeachV2Req.hotelFacilities = null;
		nosugnoSeachV2Req.lowestPrice = -1;
		nosugnoSeachV2Req.highestPrice = -1;
		nosugnoSeachV2Req.hotelBrands = null;
		nosugnoSeachV2Req.hotelTypes = null;
		nosugnoSeachV2Req.starLevels = null;
		nosugnoSeachV2Req.tagList = null;
		nosugnoSeachV2Req.hotelName = "";
		if(nosugnoSeachV2Req.poiInfo != null &&nosugnoSeachV2Req.poiInfo.src == 2){
			nosugnoSeachV2Req.poiInfo = null;
		}
		requestHttp(nosugnoSeachV2Req, GlobalHotelApi.iHotelListV2Req2,StringResponse.class, false);
	}
	
	public IHotelListV2Req copy(){
		// Shallow copy of the live request: lists and nested objects such as poiInfo and roomInfos
		// are shared, so only reassigning fields, as requestCurrentCityHotelList does, leaves the
		// live request unchanged. The page index starts at 0 and the page size is 15.
		IHotelListV2Req req = new IHotelListV2Req();
		req.isFromFilter = _iHotelListV2ReqService.get_iHotelListV2Req().isFromFilter;
		req.cardNo = _iHotelListV2ReqService.get_iHotelListV2Req().cardNo;
		req.regionId = _iHotelListV2ReqService.get_iHotelListV2Req().regionId;
		req.checkInDate = _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate;
		req.checkOutDate = _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate;
		req.poiInfo = _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo;
		req.hotelName = _iHotelListV2ReqService.get_iHotelListV2Req().hotelName;
		req.hotelId = _iHotelListV2ReqService.get_iHotelListV2Req().hotelId;
		req.lowestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice;
		req.highestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice;
		req.starLevels = _iHotelListV2ReqService.get_iHotelListV2Req().starLevels;
		req.hotelBrands = _iHotelListV2ReqService.get_iHotelListV2Req().hotelBrands;
		req.hotelFacilities = _iHotelListV2ReqService.get_iHotelListV2Req().hotelFacilities;
		req.hotelTypes = _iHotelListV2ReqService.get_iHotelListV2Req().hotelTypes;
		req.rankType = _iHotelListV2ReqService.get_iHotelListV2Req().rankType;
		req.historyHotelIds = _iHotelListV2ReqService.get_iHotelListV2Req().historyHotelIds;
		req.otaFilter = _iHotelListV2ReqService.get_iHotelListV2Req().otaFilter;
		req.roomInfos = _iHotelListV2ReqService.get_iHotelListV2Req().roomInfos;
		req.latlngInfo = _iHotelListV2ReqService.get_iHotelListV2Req().latlngInfo;
		req.cutomerLevel = _iHotelListV2ReqService.get_iHotelListV2Req().cutomerLevel;
		req.pageIndex = 0;
		_iHotelListV2ReqService.get_iHotelListV2Req();
		req.pageSize = PAGE_SIZE;
		req.tagList = _iHotelListV2ReqService.get_iHotelListV2Req().tagList;
		req.isGAT = _iHotelListV2ReqService.get_iHotelListV2Req().isGAT;
		return req;
	}

	/**
	 * 筛选框
	 */
	private void initFragment() {
		// Each panel is created once and reused; the toggle, close and back code assume these
		// fields are set, which happens only when onCreate found criteria.
		mFlterFragment = new GlobalHotelFilterFragment();
		mAreaFragment = new GlobalHotelAreaFragment();
		starFragment = new GlobalHotelStarPriceFragment();
		sortFragment = new GlobalHotelSort();
	}

	/**
	 * Finishes every visible panel except frag; null closes all four.
	 */
	private void closeOtherFragment(Fragment frag) {
		if (mFlterFragment != frag && mFlterFragment.isVisible()) {
			mFlterFragment.finish();
		}
		if (mAreaFragment != frag && mAreaFragment.isVisible()) {
			mAreaFragment.finish();
		}
		if (starFragment != frag && starFragment.isVisible()) {
			starFragment.finish();
		}
		if (sortFragment != frag && sortFragment.isVisible()) {
			sortFragment.finish();
		}
	}

	private boolean backFilterFragment() {
		// Closes the first visible panel in a fixed order and reports that back was consumed;
		// opening a panel closes the others, so at most one is expected to be open.
		if (mFlterFragment != null && mFlterFragment.isVisible()) {
			mFlterFragment.finish();
			return true;
		} else if (mAreaFragment != null && mAreaFragment.isVisible()) {
			mAreaFragment.finish();
			return true;
		} else if (starFragment != null && starFragment.isVisible()) {
			starFragment.finish();
			return true;
		} else if (sortFragment != null && sortFragment.isVisible()) {
			sortFragment.finish();
			return true;
		}
		return false;
	}

	// /**--------------------------------筛选相关-----------------------------------**/
	// 四个筛选选项按钮相关
	RelativeLayout hotel_list_filter_brand, hotel_list_filter_area, hotel_list_filter_price, hotel_list_filter_sort;
	/**
	 * Labels of the four filter buttons; updateListFilterUi sets their colour and arrow.
	 */
	TextView tv_hotel_list_filter_brand, tv_hotel_list_filter_area, tv_hotel_list_filter_price, tv_hotel_list_filter_sort;

	/**
	 * Binds the four filter buttons to the activity's onClick, which tells them apart by view id.
	 */
	private void initListFilter() {
		hotel_list_filter_brand = (RelativeLayout) findViewById(R.id.hotel_list_filter_brand);
		tv_hotel_list_filter_brand = (TextView) findViewById(R.id.tv_hotel_list_filter_brand);
		hotel_list_filter_area = (RelativeLayout) findViewById(R.id.hotel_list_filter_area);
		tv_hotel_list_filter_area = (TextView) findViewById(R.id.tv_hotel_list_filter_area);
		hotel_list_filter_price = (RelativeLayout) findViewById(R.id.hotel_list_filter_price);
		tv_hotel_list_filter_price = (TextView) findViewById(R.id.tv_hotel_list_filter_price);
		hotel_list_filter_sort = (RelativeLayout) findViewById(R.id.hotel_list_filter_sort);
		tv_hotel_list_filter_sort = (TextView) findViewById(R.id.tv_hotel_list_filter_sort);
		hotel_list_filter_brand.setOnClickListener(this);
		hotel_list_filter_area.setOnClickListener(this);
		hotel_list_filter_price.setOnClickListener(this);
		hotel_list_filter_sort.setOnClickListener(this);
	}

	private void updateListFilterUi() {
		updateListFilterUi(null);
	}

	/**
	 * For each button, the open panel gets a blue up arrow, a filter with active values gets a
	 * blue down arrow, and anything else a gray down arrow; with openFragment null only the
	 * active-value test applies. setBounds is needed because setCompoundDrawables draws nothing
	 * for a drawable without bounds.
	 */
	private void updateListFilterUi(Fragment openFragment) {
		Drawable drawable;
		if ((openFragment != null) && mFlterFragment.equals(openFragment)) {// 开启品牌星级筛选
			tv_hotel_list_filter_brand.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawable, null);
		} else if (_iHotelListV2ReqService.isBrandsAndTypeHasDataAndFacility()) {// 不为空
			tv_hotel_list_filter_brand.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv_hotel_list_filter_brand.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawable, null);
		}

		if ((openFragment != null) && mAreaFragment.equals(openFragment)) {// 开启过滤区域
			tv_hotel_list_filter_area.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawable, null);
		} else if (_iHotelListV2ReqService.isHasPoiData() && _iHotelListV2ReqService.isFromFilter()) {
			tv_hotel_list_filter_area.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv_hotel_list_filter_area.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawable, null);
		}

		if ((openFragment != null) && starFragment.equals(openFragment)) {// 开启过滤价格
			tv_hotel_list_filter_price.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawable, null);
		} else if (_iHotelListV2ReqService.isStarPriceHasData()) {
			tv_hotel_list_filter_price.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv_hotel_list_filter_price.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawable, null);
		}

		if ((openFragment != null) && sortFragment.equals(openFragment)) {// 开启排序
			tv_hotel_list_filter_sort.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawable, null);
		} else if (_iHotelListV2ReqService.isSortHasData()) {
			tv_hotel_list_filter_sort.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text_selected));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawable, null);
		} else {
			tv_hotel_list_filter_sort.setTextColor(getResources().getColorStateList(R.color.hotel_list_filter_menu_text));
			drawable = this.getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public final static String JUMPLINK_TO_URI_PREFIX = "gotourl:";

	public static String getUriString(String str) {
		if (str != null) {
			if (str.startsWith(JUMPLINK_TO_URI_PREFIX)) {
				return str.substring(JUMPLINK_TO_URI_PREFIX.length(), str.length());
			}
		}
		return str;
	}

	/**---------------------------浮滑---------------------------**/

	private void initFloatSlideLable() {
		// The position label starts hidden and is shown by updateFloatSlideLabel.
		global_hotel_restruct_list_activity_float_slide_label = (TextView) findViewById(R.id.global_hotel_restruct_list_activity_float_slide_label);
		global_hotel_restruct_list_activity_float_slide_label.setVisibility(View.GONE);
	}

	/**
	 * Works out how much of the list top is covered (title, head bar and a visible POI row), minus
	 * the title when scrolling down because the header is then hidden. The adapter finds the hotel
	 * at that line and the label shows "position/count", e.g. "12/348", then fades 2 s after the
	 * last update.
	 */
	private void updateFloatSlideLabel(int firstVisibleItem, int visibleItemCount) {
		int overH = ihotel_list_title.getHeight();
		overH += ihotel_list_head_bar_ll.getHeight();
		overH += ihotel_poi_layout.getVisibility() == View.VISIBLE ? ihotel_poi_layout.getHeight() : 0;
		int varH = ihotel_list_title.getHeight();
		if (scrollstate == GlobalHotelListViewScollerListener.ScollState.down) {
			overH -= varH;
		}
		int position = _globalHotelListAdapter.getHotelTopPostion(ihotel_list_results, firstVisibleItem, visibleItemCount, overH);
		int count = _iHotelListV2ResultService.getHotelCount();
		if (position >= 0 && count > 0) {
			global_hotel_restruct_list_activity_float_slide_label.setVisibility(View.VISIBLE);
			global_hotel_restruct_list_activity_float_slide_label.setText(position + "/" + count);
			sendFloatSlideLabelStopMsg();
		}
	}

	/**
	 * Debounces the fade: each update cancels the pending fade and schedules a new one 2 s later.
	 */
	private void sendFloatSlideLabelStopMsg() {
		handlerFloatSlideLable.removeMessages(MESSAGE_DELAY_STOP);
		Message msg = handlerFloatSlideLable.obtainMessage();
		msg.what = MESSAGE_DELAY_STOP;
		handlerFloatSlideLable.sendMessageDelayed(msg, 2000);
	}

	/**
	 * Same value as MESSAGE_DELAY_SHOW, but each goes to its own handler, so they never meet.
	 */
	final int MESSAGE_DELAY_STOP = 100;
	/**
	 * Fades the position label out and hides it when the animation ends.
	 */
	private Handler handlerFloatSlideLable = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_DELAY_STOP:
				Animation fade = AnimationUtils.loadAnimation(GlobalHotelListActivity.this, R.anim.gh_fadeout);
				fade.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						global_hotel_restruct_list_activity_float_slide_label.setVisibility(View.GONE);
					}
				});
				global_hotel_restruct_list_activity_float_slide_label.clearAnimation();
				global_hotel_restruct_list_activity_float_slide_label.startAnimation(fade);
				break;
			default:
				;
			}
		}
	};

	/**--------------------------标签-----------------------------**/
	RelativeLayout ihotel_filter_tags_layout;// 标签布局
	/**
	 * Horizontal list of tag chips shown under the header when the result offers tags.
	 */
	HorizontalListView ihotel_filter_tags_hlv;// 标签列表

	private void initTagFilter() {
		// The tag row starts hidden; setTagFilter shows it once page 1 brings tags.
		ihotel_filter_tags_layout = (RelativeLayout) findViewById(R.id.ihotel_filter_tags_layout);
		ihotel_filter_tags_hlv = (HorizontalListView) findViewById(R.id.ihotel_filter_tags_hlv);
		ihotel_filter_tags_layout.setVisibility(View.GONE);
	}

	private void cleanTagFilter() {
		// Clears the selected tags in the request and rebuilds the row, which hides it when no
		// tags remain.
		_iHotelListV2ReqService.setTagFilterData(null);
		setTagFilter();
	}

	private void setTagFilter() {
		// Merges the tags offered by the result with the tags already selected in the request. A
		// tap flips the chip, records the click, stores the selected tags in the request and
		// requests page 1; an empty merge clears the old adapter's data and hides the row.
		ArrayList<GlobalHotelListActivityService.HotelListTagFilterItem> mList = _globalHotelListActivityService.getTagFilterItemListData(_iHotelListV2ResultService.getTagFilterData(),
				_iHotelListV2ReqService.getTagFilterData());
		if (mList != null && mList.size() != 0) {
			ihotel_filter_tags_layout.setVisibility(View.VISIBLE);
			final GlobalHotelListTagFilterAdapter adapter = new GlobalHotelListTagFilterAdapter();
			adapter.setData(mList);
			ihotel_filter_tags_hlv.setAdapter(adapter);
			ihotel_filter_tags_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					GlobalHotelListActivityService.HotelListTagFilterItem item = (GlobalHotelListActivityService.HotelListTagFilterItem) adapter.getItem(position);
					item.isSeleted = !item.isSeleted;
					if(item.isSeleted){	
						GlobalMVTTools.recordClickEvent(GlobalHotelListActivity.this, "ihotelListPage", "list_tagfilter");
					} else {
						GlobalMVTTools.recordClickEvent(GlobalHotelListActivity.this, "ihotelListPage", "list_cancle_tagfilter");
					}
					adapter.notifyDataSetChanged();
					isFirst = true;
					// 重置返回顶部按钮
					resetBackToTop();
					_iHotelListV2ReqService.setTagFilterData(adapter.getSelectData());
					_iHotelListV2ReqService.onFilterChange();
					requestHotelList();
				}
			});
		} else {
			GlobalHotelListTagFilterAdapter adapter = (GlobalHotelListTagFilterAdapter) ihotel_filter_tags_hlv.getAdapter();
			if (adapter != null) {
				adapter.setData(null);
			}
			ihotel_filter_tags_layout.setVisibility(View.GONE);
		}
	}

	/**********************************************
	 * 返回到顶部按钮
	 **********************************************/
	final int MESSAGE_DELAY_SHOW = 100;
	final int MESSAGE_DELAY_HIDE = 101;
	/**
	 * Back-to-top scrolls to the first row over 500 ms.
	 */
	private void initBackToTop() {
		iv_top = (ImageView) findViewById(R.id.btn_back_to_top);
		iv_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ihotel_list_results.smoothScrollToPositionFromTop(0, 0, 500);
				_globalHotelListAdapter.notifyDataSetChanged();
			}
		});
		resetBackToTop();
	}

	private void resetBackToTop() {
			// Cancels any pending show or hide, hides the button at once and clears the animation
			// flag, so the next scroll can show it again.
			handlerBackToTop.removeMessages(MESSAGE_DELAY_SHOW);
			handlerBackToTop.removeMessages(MESSAGE_DELAY_HIDE);
			iv_top.setVisibility(View.GONE);
			isBackToTopAnimation = false;
	}

	/**
	 * The button is wanted once more than 10 rows are visible or passed, e.g. first 4 plus 7
	 * visible gives 11.
	 */
	private void updateBackToTopOnListScroll(int firstVisibleItem, int visibleItemCount) {
		if (iv_top != null) {
			if (firstVisibleItem + visibleItemCount > 10) {
				showBackToTop(true);
			} else {
				showBackToTop(false);
			}
		}
	}

	/**
	 * True from the start of a show or hide until its animation ends; while true, further requests
	 * are ignored so the animation is not restarted on every scroll callback.
	 */
	boolean isBackToTopAnimation = false;
	private void showBackToTop(boolean isVisible) {
		if (!isBackToTopAnimation) {
			if (isVisible && iv_top.getVisibility() == View.GONE) {
				handlerBackToTop.removeMessages(MESSAGE_DELAY_SHOW);
				handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_SHOW);
				isBackToTopAnimation = true;
			} else if (!isVisible && iv_top.getVisibility() == View.VISIBLE) {
				handlerBackToTop.removeMessages(MESSAGE_DELAY_HIDE);
				handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_HIDE);
				isBackToTopAnimation = true;
			}
		}
	}

	/**
	 * Show makes the button visible before sliding it in; hide waits for the slide-out to end
	 * before making it gone.
	 */
	private Handler handlerBackToTop = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_DELAY_SHOW:
				Animation fade = AnimationUtils.loadAnimation(GlobalHotelListActivity.this, R.anim.slide_in_bottom);
				fade.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isBackToTopAnimation = false;
					}
				});
				iv_top.setVisibility(View.VISIBLE);
				iv_top.clearAnimation();
				iv_top.startAnimation(fade);
				break;
			case MESSAGE_DELAY_HIDE:
				Animation fade1 = AnimationUtils.loadAnimation(GlobalHotelListActivity.this, R.anim.slide_out_bottom);
				fade1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						iv_top.setVisibility(View.GONE);
						isBackToTopAnimation = false;
					}
				});
				iv_top.clearAnimation();
				iv_top.startAnimation(fade1);
				break;
			default:
				;
			}
		}
	};

	/**********************************************
	 * 筛选引导pop
	 **********************************************/
	View filter_pop_layout;
	TextView filter_pop_text;
	/**
	 * The filter guide starts hidden and appears later from updateFilterGuideOnListScroll.
	 */
	private void initFilterPopGuide() {
		filter_pop_layout = findViewById(R.id.filter_pop_layout);
		filter_pop_text = (TextView) findViewById(R.id.filter_pop_text);
		filter_pop_layout.setVisibility(View.GONE);
		isShowFilterGuide();
	}

	/**
	 * Shown only when the activity service allows it, which it records after showing. It scales
	 * from the view's top right corner over 300 ms and hides itself after 3300 ms, i.e. 3 s after
	 * the animation ends.
	 */
	private void showFilterPopGuide() {
		if (isShowFilterGuide()) {
			filter_pop_layout.setVisibility(View.VISIBLE);
			filter_pop_text.setText(Html.fromHtml(getResources().getString(R.string.item_filter_text_info)));
			ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(300);
			animation.setInterpolator(new AccelerateInterpolator());
			filter_pop_layout.clearAnimation();
			filter_pop_layout.startAnimation(animation);
			_globalHotelListActivityService.setFilterPopRecordShown(this);
			handerFilterPop.sendEmptyMessageDelayed(MSG_FILTER_POP_HIDDE, 3300);
		}
	}

	private void hiddeFilterPopGuilde() {
		// Reverse of the show animation, hiding the view when the shrink ends.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, ScaleAnimation.RELATIVE_TO_SELF, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(300);
		animation.setInterpolator(new AccelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				filter_pop_layout.setVisibility(View.GONE);
			}
		});
		filter_pop_layout.clearAnimation();
		filter_pop_layout.startAnimation(animation);
	}

	/**
	 * Set the first time the list passes 15 rows and never cleared here, so the guide is asked for
	 * at most once per activity.
	 */
	boolean isCurShow = false;
	final int MSG_FILTER_POP_SHOW = 0;
	final int MSG_FILTER_POP_HIDDE = 1;
	private Handler handerFilterPop = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_FILTER_POP_SHOW:
				showFilterPopGuide();
				break;
			case MSG_FILTER_POP_HIDDE:
				hiddeFilterPopGuilde();
				break;
			default:
				;
			}
		}
	};

	/**
	 * Replaces a scheduled hide with an immediate one, and only when the guide is visible.
	 */
	private void sendHiddePopMsg() {
		if (filter_pop_layout.getVisibility() == View.VISIBLE) {
			handerFilterPop.removeMessages(MSG_FILTER_POP_HIDDE);
			handerFilterPop.sendEmptyMessageDelayed(MSG_FILTER_POP_HIDDE, 0);
		}
	}

	private boolean isShowFilterGuide() {
		return _globalHotelListActivityService.isShowFilterPop(this);
	}

	/**
	 * Threshold of 15 rows, e.g. first 9 plus 7 visible gives 16.
	 */
	private void updateFilterGuideOnListScroll(int firstVisibleItem, int visibleItemCount) {
		if (firstVisibleItem + visibleItemCount > 15 && !isCurShow) {
			handerFilterPop.sendEmptyMessage(MSG_FILTER_POP_SHOW);
			isCurShow = true;
		}
	}

	/**--------------------------------动画------------------------**/
	private void setListViewAnimation() {

		// Each row starts its entry animation 0.4 of the animation's duration after the previous
		// one; the controller applies on the next layout of the list.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_list);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		lac.setDelay((float) 0.4);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		ihotel_list_results.setLayoutAnimation(lac);

	}

	/**
	 * Hides the progress bar when its increment run ends, after a delayed stop.
	 */
	BottomRefreshProgressBarItemView.EndListenerCallBack bottomRefreshCallBack = new BottomRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void endCallBack(BottomRefreshProgressBarItemView v) {
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		}
	};
	
	private void initBottomRefreshView(){
		// Replaces whatever is in the frame with a new progress bar that starts hidden.
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.pb_frame);
		frameLayout.removeAllViews();
		bottomRefreshProgressBarItemView = new BottomRefreshProgressBarItemView(this);
		frameLayout.addView(bottomRefreshProgressBarItemView);
		hideBottomRefreshView(true);
	}

	private void hideBottomRefreshView(boolean isImmediately){
		// Immediate hiding stops and hides at once; otherwise a running increment is stopped and
		// left to hide itself through bottomRefreshCallBack, and an idle bar is just hidden.
		if (isImmediately) {
			bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		}
		else {
			if (bottomRefreshProgressBarItemView.isIncrementMode()) {
				bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
			}
			else {
				bottomRefreshProgressBarItemView.setVisibility(View.GONE);
			}
		}
	}
	
	// 开启动画
	Handler animationHandler = new Handler();
	/**
	 * Posted 200 ms after scrolling stops; while an ad button animation plays it retries every 300
	 * ms, then opens the button only if it is closed.
	 */
	Runnable runnable1 = new Runnable() {

		@Override
		public void run() {
			if (isAnimationPlaying) {
				animationHandler.postDelayed(runnable1, 300);
			}
			else {
				if (!isOpen) {
					adBtnOpenAnimation();
				}
			}
		}
	};
	// 关闭动画
	Runnable runnable2 = new Runnable() {

		// Mirror of runnable1 for touch scrolling: it waits out a running animation, then closes
		// the button only if it is open.
		@Override
		public void run() {
			if (isAnimationPlaying) {
				animationHandler.postDelayed(runnable2, 300);
			}
			else {
				if (isOpen) {
					adBtnCloseAnimation();
				}
			}
		}
	};
	
	private void initAsyncRefreshHotelList() {
		// Created at most once per page-1 cycle, because page-1 requests close the manager and
		// null it. Card, dates, region, rooms, hotel list and timeout are taken from the request
		// and result at creation, and the callback applies each price package and then redraws
		// once.
		if (asyncRefreshHotelListManager == null) {
			asyncRefreshHotelListManager = new AsyncRefreshHotelListManager();
			asyncRefreshHotelListManager.setInitData(_iHotelListV2ReqService.getCardNo(), 
					_iHotelListV2ReqService.getCheckInStrYMD(), 
					_iHotelListV2ReqService.getCheckOutStrYMD(), 
					_iHotelListV2ReqService.getRegionId(), 
					_iHotelListV2ReqService.getRoomInfos(), 
					(ArrayList)_iHotelListV2ResultService.getAsyncRefreshHotelList());
			asyncRefreshHotelListManager.setTimeOut(_iHotelListV2ResultService.getAsyncRefreshHotelAsyncReqTimeOut());
			asyncRefreshHotelListManager.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback() {
				
				@Override
				public void onRefreshHotelList(ArrayList<AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> eventCollections) {
					for(AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage pkg : eventCollections){
						updateRefreshPriceForListData(pkg.event, pkg.callbackEntities, pkg.isFinal);
					}
					_globalHotelListAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	private void updateRefreshPriceForListData(AsyncRefreshHotelListManager.AsyncRefreshEvent event, List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> callbackEntities, boolean isFinal){
		// Empty updates are ignored; the final update for page 1 ends the progress bar.
		if(callbackEntities != null && callbackEntities.size() > 0){
			_globalHotelListAdapter.updateRefreshPriceForListData(event, callbackEntities, isFinal);
			if (event.pageNo == 1 && isFinal) {
				hideBottomRefreshView(false);
			}
		}
	}
	
	private void closeAsyncRefreshHotelList(){
		// Setting the field to null lets the next result build a manager with fresh search values.
		if(asyncRefreshHotelListManager != null){
			asyncRefreshHotelListManager.closeRefreshHotelList();
		}
		asyncRefreshHotelListManager = null;
	}
	
	private void setAsyncRefreshHotelPause(boolean isPause){
		// Price refresh is paused while the list scrolls and resumed when scrolling stops.
		if (asyncRefreshHotelListManager != null) {
			asyncRefreshHotelListManager.setPause(isPause);
		}
	}
	
	private void addNoRefreshHotel(int hotelId){
		// Used after a detail-page backfill, so the manager is told not to refresh that hotel
		// again.
		if (asyncRefreshHotelListManager != null) {
			asyncRefreshHotelListManager.addNoRereshHotelList(hotelId);
		}
	}
	
	private void addAsyncRefreshHotelList(){
		// Only when the result enables async pricing and lists hotels to refresh. Page 1 restarts
		// the progress bar, and the ids are queued with the current page number.
		if(_iHotelListV2ResultService.isEnableAsyncPrice()){
			initAsyncRefreshHotelList();
			List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> mIds = _iHotelListV2ResultService.getAsyncRefreshHotelListIds();
			if (mIds != null && mIds.size() > 0) {
				if (_iHotelListV2ReqService.getNowPage() == 1) {
					hideBottomRefreshView(false);
					bottomRefreshProgressBarItemView.startIncrement(bottomRefreshCallBack);
					bottomRefreshProgressBarItemView.setVisibility(View.VISIBLE);
				}
				asyncRefreshHotelListManager.addAsyncRefreshHotelIds(mIds, 0, _iHotelListV2ReqService.getNowPage());
			}
		}
	}

	/*** 领区广告展示**/
	private ImageLoader giftImageLoader;
	private DisplayImageOptions giftImageOptions;
	/**
	 * The gift flipper and its arrow start hidden until setAdGiftData has promotions.
	 */
	public void initAdGiftLayout(){
		ad_layout.setVisibility(View.GONE);
		arrow_ad_layout.setVisibility(View.GONE);
	}

	/***
	 * 设置广告内容图
	 */
	public void setAdGiftData(){
		// Rebuilds one view per promotion, with its icon, theme text and optional colour, which
		// must be a string Color.parseColor accepts. A tap opens its URL with the prefix stripped,
		// or a dialog with theme and description when there is no URL. Flipping runs only with
		// more than one promotion.
		List<GiftPromotion> mList =_iHotelListV2ResultService.getGiftPromotions();
		if ( mList!= null && mList.size() != 0) {
			ad_layout.removeAllViews();
			for (int i = 0; i < mList.size(); i++) {
				View giftView = View.inflate(this, R.layout.list_layout_gift, null);
				ImageView icon = (ImageView) giftView.findViewById(R.id.icon);
				TextView text = (TextView) giftView.findViewById(R.id.text);
				final GiftPromotion giftPromotion = mList.get(i);
				if (giftPromotion != null) {
					if (!TextUtils.isEmpty(giftPromotion.icon)) {
						icon.setVisibility(View.VISIBLE);
						giftImageLoader.displayImage(giftPromotion.icon, icon, giftImageOptions);
					} else {
						icon.setVisibility(View.GONE);
					}
					text.setText(TextUtils.isEmpty(giftPromotion.theme) ? "" : giftPromotion.theme);
					if (!TextUtils.isEmpty(giftPromotion.colour)) {
						text.setTextColor(Color.parseColor(giftPromotion.colour));
					}
				}
				giftView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GlobalMVTTools.recordClickEvent(GlobalHotelListActivity.this,
								"ihotelListPage", "list_gif_" + _iHotelListV2ResultService.getRegionId());
						final String url = giftPromotion.url;
						if (!TextUtils.isEmpty(url)) {
							Intent intent = new Intent(GlobalHotelListActivity.this, WebViewActivity.class);
							intent.putExtra("url", getUriString(url));
							intent.putExtra("title", "活动说明");
							startActivity(intent);
						} else {
							GiftNoUrlDialogFragment.GiftNoUrlEntity entity = new GiftNoUrlDialogFragment.GiftNoUrlEntity();
							entity.title = giftPromotion.theme;
							entity.desc = giftPromotion.desc;
							GiftNoUrlDialogFragment.openDailogFragment(GlobalHotelListActivity.this,
									entity);
						}
					}
				});
				ad_layout.addView(giftView);
			}
			ad_layout.setVisibility(View.VISIBLE);
			arrow_ad_layout.setVisibility(View.VISIBLE);
			if(mList != null && mList.size()>1){
				ad_layout.stopFlipping();
				ad_layout.startFlipping();
			}else{
				ad_layout.stopFlipping();
			}
		} else {
			ad_layout.setVisibility(View.GONE);
			arrow_ad_layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Slides the side button open and keeps it there (fill after); the flags tell the scroll
	 * runnables when it is busy and which state it ended in. Without an activity URL the button is
	 * hidden instead.
	 */
	private void adBtnOpenAnimation(){
		if (_iHotelListV2ResultService.get_iHotelListV2Result() != null && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo != null
				 && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop != null
						&& !TextUtils.isEmpty(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop.activityUrl)) {
			Animation fade = AnimationUtils.loadAnimation(GlobalHotelListActivity.this, R.anim.list_ad_btn_slide_right_open);
			fade.setFillAfter(true);
			fade.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimationPlaying = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimationPlaying = false;
					isOpen = true;
				}
			});
			ad_btn.setVisibility(View.VISIBLE);
			ad_btn.clearAnimation();
			ad_btn.startAnimation(fade);
		}else{
			ad_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Close counterpart of adBtnOpenAnimation, leaving isOpen false at the end.
	 */
	private void adBtnCloseAnimation(){
		if (_iHotelListV2ResultService.get_iHotelListV2Result() != null && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo != null
				 && _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop != null
						&& !TextUtils.isEmpty(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionActivityTop.activityUrl)) {
			Animation fade = AnimationUtils.loadAnimation(GlobalHotelListActivity.this, R.anim.list_ad_btn_slide_right_close);
			fade.setFillAfter(true);
			fade.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimationPlaying = true;
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimationPlaying = false;
					isOpen = false;
				}
			});
			ad_btn.setVisibility(View.VISIBLE);
			ad_btn.clearAnimation();
			ad_btn.startAnimation(fade);
		}else{
			ad_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Carries one result through mvcHelper.completeRefresh to loadViewAdapter; request supplies
	 * the "toTop" tag, and isPreLoad picks the timing event type.
	 */
	class MvcIData {
		public RequestOption request;
		public IHotelListV2Result _iHotelListV2Result;
		public boolean isPreLoad = false;
	}
	
	IDataAdapter<MvcIData> loadViewAdapter = new IDataAdapter<MvcIData>() {
		@Override
		public void notifyDataChanged(MvcIData mvcIData, boolean isRefresh) {
			if (mvcIData.isPreLoad) {
				parseListResultDataForPreLoad(mvcIData.request, mvcIData._iHotelListV2Result);
			} else {
				if (_iHotelListV2ReqService.getNowPage() == 1) {
					parseListResultDataForNoPreLoad(mvcIData.request, mvcIData._iHotelListV2Result);
				} else {
					parseListResultData(mvcIData.request, mvcIData._iHotelListV2Result);
				}
			}
		}

		@Override
		public MvcIData getData() {
			return null;
		}

		// Read in onTaskError to decide whether to finish the refresh with no data.
		@Override
		public boolean isEmpty() {
			return _globalHotelListAdapter.isShowEmptyData();
		}
	};
	
	// 列表刷新数据源
	IDataSource<MvcIData> loadViewDataSource = new IDataSource<MvcIData>() {
		@Override
		public void refresh(String message) {
			_iHotelListV2ReqService.onFilterChange();
			requestHotelList(false);
		}

		@Override
		public void loadMore() {
		}

		// Reporting no more data leaves paging to the scroll listener instead of the helper's
		// load-more view.
		@Override
		public boolean hasMore() {
			return false;
		}
		@Override
		public boolean hideNoMore() {
			return false;
		}
	};
	NormalLoadViewFactory loadViewFactory;
	MVCNormalHelper mvcHelper;// 用于处理数据和界面的性质
	
	/**
	 * The load view wraps the list container with an empty-state image and text. When the
	 * experiment value is "0" the first page may come from the preloader; otherwise the helper's
	 * refresh goes straight to the data source.
	 */
	protected void initViewMvcData() {
		loadViewFactory = new NormalLoadViewFactory();
		loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "这个城市下竟然没有酒店");// 缺省内容
		mvcHelper = new MVCNormalHelper(findViewById(R.id.ihotel_list_results_container), loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
		mvcHelper.setDataSource(loadViewDataSource);// 刷新监听器(含下拉刷新和点击刷新观察者)
		mvcHelper.setAdapter(loadViewAdapter);// 数据变化通知监听器(处理数据性质变化)
		if (GlobalMVTTools.getMvtExpVarValue(GlobalHotelListActivity.this, "425", "415", "0").equals("0")) {
			// 走预加载流程
			firstPreLoad();
		} else {
			mvcHelper.refresh(null);
		}
	}

	/**
	 * Advances the page and resets the list like requestHotelList, then tries the preloader. A
	 * finished preload (state 1) is used only if its JSON parses with a positive preLoadExpireIn
	 * and its age in ms is within it, e.g. requested at 10000, now 12500, expiry 3000 gives 2500,
	 * which is used. A preload still running (state 0) shows loading and arrives through callback;
	 * every other case falls back to the network.
	 */
	private void firstPreLoad() {
		// 所有跟请求有关的处理
		_iHotelListV2ReqService.addPageIndex();
		IHotelListV2Req iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();
		if (_iHotelListV2ReqService.getNowPage() == 1) {
			//将大list滚动到顶部
			iHotelListV2Req.setTag("toTop");
			_globalHotelListActivityService.setIsInitBanner(false);
			_clientAdsResultService.set_clientAdsResult(null);
			// 隐藏加载更多布局
			hideBottomRefreshView(true);
			closeAsyncRefreshHotelList();
			// 清除list数据
			_globalHotelListAdapter.clearData();
		}
		_iHotelListV2ReqService.setCardNo("" + User.getInstance().getCardNo());
		if (preLoadMVT) {
			preLoadListDataManager = new PreLoadListDataManager(this, callback);
			PreLoadListData preLoadListData = preLoadListDataManager.taskState(createPreLoadReq(_iHotelListV2ReqService.get_iHotelListV2Req()));
			// 判断所请求的数据是否有效
			if (preLoadListData != null) {
				if (preLoadListData.state == 1) {
					// 预加载完成 判断数据是否有效 无效则走网络请求
					String resultJson = preLoadListData.result;
					if (TextUtils.isEmpty(resultJson)) {
						// requestHttp
						mvcHelper.refresh(null);
					} else {
						IHotelListV2Result result = JSON.parseObject(resultJson, IHotelListV2Result.class);
						if (result != null && result.preLoadExpireIn > 0) {
							// 判断过期时间是否有效
							if ((System.currentTimeMillis() - preLoadListData.request_time) <= result.preLoadExpireIn) {
								MvcIData mvcIData = new MvcIData();
								mvcIData.request = _iHotelListV2ReqService.get_iHotelListV2Req();
								mvcIData._iHotelListV2Result = result;
								mvcIData.isPreLoad = true;
								// 设置数据到list
								mvcHelper.completeRefresh(mvcIData, null);
							} else {
								// requestHttp
								mvcHelper.refresh(null);
							}
						} else {
							// requestHttp
							mvcHelper.refresh(null);
						}
					}
					
				} else if (preLoadListData.state == 0) {
					// 还在請求中 正在加載
					mvcHelper.getLoadView().showLoading();
				} else if (preLoadListData.state == 2) {
					// 沒有預加載 直接去requestHttp()
					mvcHelper.refresh(null);
				}
			} else {
				// 沒有預加載 直接去requestHttp()
				mvcHelper.refresh(null);
			}
		} else {
			// 未配置预加载
			mvcHelper.refresh(null);
		}
	}
	
	/**
	 * Listens on BusProvider's bus for detail-page price backfills; registered in onCreate and
	 * unregistered in onDestroy. Any exception from unregister is caught, which covers onDestroy
	 * running when onCreate never registered because it found no criteria.
	 */
	class HotelListPageRegisterImp extends HotelDetailBackfillListItemRegister{

		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			try {
				BusProvider.getInstance().unregister(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		@Subscribe
		public void onPriceChanged(HotelDetailBackfillListItemInfo event) {
			// A backfill applies only when its dates are 0 days from the request's and its user id
			// matches the request's card number. A matching row with a different lowest price
			// takes the new price, labels and booking status, leaves async refresh, and gets
			// refreshStatus reset to 0 before the list redraws.
			if (event != null && event.listHotelInfo != null && CalendarUtils.getDaysBetween(_iHotelListV2ReqService.getCheckInDate(), event.checkInDate) == 0 
					&& CalendarUtils.getDaysBetween(_iHotelListV2ReqService.getCheckOutDate(), event.checkOutDate) == 0
					&& _iHotelListV2ReqService.getCardNo().equals("" + event.userId)) {
				int hotelId = event.listHotelInfo.hotelId;
				HotelListItem hotelListItem = _globalHotelListAdapter.searchListItemForHotelId(hotelId);
				if (hotelListItem != null) {
					IHotelListV2Result.IHotelInfo4List res = hotelListItem._iHotelListDataService.getItem(hotelListItem.position);
					if (res.hotelLowestPrice != event.listHotelInfo.hotelLowestPrice) {
						res.hotelLowestPrice = event.listHotelInfo.hotelLowestPrice;
						res.hotelLowestOriginalPrice = event.listHotelInfo.hotelLowestOriginalPrice;
						res.listToDetailJsonStr = event.listHotelInfo.listToDetailJsonStr;
						res.promotionLabels = event.listHotelInfo.promotionLabels;
						res.activityPriceLabels = event.listHotelInfo.activityPriceLabels;
						res.hotelActivityLabel = event.listHotelInfo.hotelActivityLabel;
						res.bookingStatus = event.listHotelInfo.bookingStatus;
						addNoRefreshHotel(res.hotelId);
						hotelListItem.refreshStatus = 0;
						_globalHotelListAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}
	
	HotelListPageRegisterImp hotelListPageRegisterImp = new HotelListPageRegisterImp();

	@Override
	protected void onResume() {
		super.onResume();
		// The gift flipper resumes only when it is shown and has more than one promotion; onPause
		// stops it while the screen is not visible.
		if (ad_layout != null && ad_layout.getVisibility() == View.VISIBLE) {
			if(_iHotelListV2ResultService.getGiftPromotions() != null 
					&& _iHotelListV2ResultService.getGiftPromotions().size() > 1){
				ad_layout.stopFlipping();
				ad_layout.startFlipping();
			}else{
				ad_layout.stopFlipping();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (ad_layout != null && ad_layout.getVisibility() == View.VISIBLE) {
			ad_layout.stopFlipping();
		}
	}
}
