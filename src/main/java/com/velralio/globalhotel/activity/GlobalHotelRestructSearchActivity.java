/*
 * Drives the search form for hotels outside the mainland: the user picks a city or "my location",
 * dates, guests per room, a keyword and a star and price filter, then the activity launches a
 * results list. Sub-screens are opened with request codes, and onActivityResult writes their
 * answers back into the shared form fields (cityInfo, checkinDate, checkoutDate, roomPerson,
 * sugDataTypeEntity, currLowPrice, currHighPrice, currStarStates). After most changes startPreLoad
 * rebuilds the same filter as the real search and fetches a list ahead of time, when the
 * experiment value allows it. The chosen city and location mode are stored in shared preferences
 * and restored on the next start. A timer on its own thread and a main-thread handler rotate an ad
 * banner filled from a network reply.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.elongnet.ElongNetTaskUtils;
import com.velralio.android.globalhotel.handy.annotation.elongnet.OnElongNetTaskPost;
import com.velralio.android.globalhotel.handy.annotation.onactivityresult.ActivityResultUtils;
import com.velralio.android.globalhotel.handy.annotation.onactivityresult.OnActivityResult;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.constants.GlobalHotelRestructConstants;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.entity.GlobalHotelListBackData;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.HotelSearchParam;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.KeyWordSuggestList;
import com.velralio.globalhotel.entity.request.ClientAdRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelGetHotCityReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.ClientAdsResult;
import com.velralio.globalhotel.entity.response.GlobalHotelGetHotCityResp;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.ToPageListTypeInfoResp;
import com.velralio.globalhotel.interfaces.IChangePriceStar;
import com.velralio.globalhotel.interfaces.RequestLocationListener;
import com.velralio.globalhotel.service.preload.PreLoadListDataManager;
import com.velralio.globalhotel.service.preload.PreLoadListV2Req;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.CityDataUtil;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.DateTimeUtils;
import com.velralio.globalhotel.utils.GeoAddressTask;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StartLevelPriceUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.TestTextUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.AnimateCheckBox;
import com.velralio.globalhotel.widget.IndexDotsView;
import com.velralio.mobile.countly.support.GPSPoint;
import com.velralio.myelong.usermanager.User;
import com.velralio.payment.utils.PaymentUtil;
import com.velralio.utils.BDLocationManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GlobalHotelRestructSearchActivity extends BaseNetActivity<IResponse<?>> {

    /**
     * A banner jump link starting with this prefix has the prefix removed by getUriString before
     * it is opened in the web view.
     */
    public static final String JUMPLINK_TO_URI_PREFIX = "gotourl:";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know which
     * sub-screen answered.
     */
    private static final int REQUSET_CODE_SELECT_CITY = 0;
    private static final int REQUSET_CODE_PICK_DATE = 1;
    private static final int REQUSET_CODE_SELECT_CHECKIN_PEOPLE = 2;
    private static final int REQUSET_CODE_SELECT_HOTEL_KEYWORD = 3;
    private static final int REQESET_CODE_GOTO_SEARCH_LIST = 4;
    private static final int REQESET_CODE_GOTO_DYNAMIN_HOTEL_LIST = 5;
    private static final int REQESET_CODE_GOTO_GENERAL_HOTEL_LIST = 6;
    private static final int REQESET_CODE_GOTO_LOGIN = 7;
    /**
     * What-code for the banner step message. It shares the value 7 with the login request code,
     * but the two are read in different places (handler messages and activity results), so they
     * cannot collide.
     */
    private static final int VIEWPAGER = 7;

    /**
     * What-code posted five seconds after a failed location request started by a tap; the handler
     * then shows the retry text and a toast.
     */
    private static final int MESSAGE_LOCATE_TIMEOUT = 0;
    private static final String INTENT_KEYWOEDSUG = "IHotelSugDataTypeEntity";
    /**
     * Name of the preferences file for keyword history, which holds one JSON list per city number.
     */
    private static final String SP_HOTELSEARCHHISTROTY = "GlobalHotelRestructSearchHistroty";

    /**
     * Passes activity results on to methods marked with OnActivityResult, such as the two login
     * handlers with request code 100.
     */
    ActivityResultUtils mActivityResult;

    private ImageView mFavView;
    private ClientAdRequest advRequest;
    private ViewPager viewpager;
    private FrameLayout advsLayout;
    private IndexDotsView dotView;
    /**
     * Page index the ticker wants next. The ticker thread writes it and the handler reads it on
     * the main thread.
     */
    private int currentItem = 0;
    // 图片加载类
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * True only while a banner with ads is set up; the ticker does nothing while it is false.
     */
    public boolean isViewPagerInit;
    private ScheduledExecutorService scheduledExecutorService;

    private ScrollView scrollView;

    /**
     * 国际酒店城市
     */
    private TextView globalCityName;
    private RelativeLayout globalHotelCitySelect;
    private LinearLayout globalHotelGetLocation;
    private RelativeLayout globalHotelCheckinAndOut;
    private RelativeLayout globalHotelSelectPeopleNum;
    private RelativeLayout globalHotelKeyWord;
    private RelativeLayout globalHotelSelectPrice;

    private ImageView globalStarPriceClear;
    private ImageView globalSuggClear;

    private ImageView myLocationFlag;
    private TextView myLocation;
    private ProgressBar myLocationProgress;

    private TextView globalHotelRoomPersonNum;
    private TextView globalHotelAddress;
    private TextView globalHotelPrice;

    private TextView global_hotelsearch_general_checkindata;
    private TextView global_hotelsearch_general_checkindata_istoday;
    private TextView global_hotelsearch_general_checkoutdata;
    private TextView global_hotelsearch_general_checkoutdata_istoday;
    private TextView global_hotel_search_total_days;
    private TextView globalHotelSearch;
    /**
     * 国际酒店城市
     */
    private GlobalHotelCityInfo cityInfo;
    private Calendar checkinDate;
    private Calendar checkoutDate;
    private IHotelRoomPerson roomPerson;

    private int currLowPrice = 0;
    /**
     * Upper price bound. Any value above 2000 means no upper limit, and 2150 is the reset value.
     * Searches send -1 in that case, and the value is restored to 2150 when -1 comes back from the
     * list.
     */
    private int currHighPrice = 2150;
    private HotelDatepickerParam datepickerParam;// 选择日期返回对象（Checkin/Checkout）
    private IHotelSugDataTypeEntity sugDataTypeEntity;// 关键字
    private String lastCityName;

    /**
     * Last fix handed to the location listener; getCountryInfo does nothing while it is null.
     */
    private BDLocation userCurrentLocation = null;

    /**
     * True when the search should be centred on the device position instead of a picked city. It
     * changes how the city is saved and whether a search diverts to the nearby domestic list.
     */
    private boolean isFromLocation = false;
    private double currLatiude;
    private double currLongitude;

    private boolean isOverSea;// 是否在国外
    /**
     * Set only when an advised keyword came with a picked city; the submit button then records
     * that keyword in the per-city history.
     */
    private boolean isNeedSaveHistory;// 是否需要保存搜索历史记录

    /**
     * Set by a tap on the location button, so that only a failed request the user started
     * schedules the timeout toast. It is cleared once the message is posted.
     */
    private boolean isStateFailShowToast = false;
    /**
     * The automatic request in onCreate leaves this true, so that fix only shows or hides the
     * location button. A tap clears it, and later fixes then switch the form to "my location".
     */
    private boolean isFirstLocation = true;

    /**
     * Runs on the main thread and handles the location timeout and the banner steps posted from
     * the ticker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOCATE_TIMEOUT:
                    onLocationTimeout();
                    break;
                case VIEWPAGER:
                    // The step case falls into default, which only breaks, so the fall-through
                    // changes nothing.
                    viewpager.setCurrentItem(currentItem);
                    // The pager index is reduced modulo the ad count to pick the dot; for example,
                    // page 502 with 3 ads lights dot 1.
                    dotView.setCurrent(currentItem % infos.size());
                default:
                    break;
            }
        }
    };

    /**
     * Ads of the "GlobalHotelIndexPage" page from the last ad reply. The adapter, the page
     * listener and the handler all index it with position modulo its size.
     */
    List<ClientAdsResult.ClientAdvInfo> infos;
    private PreLoadListDataManager preLoadListDataManager;
    /**
     * Turned off by the preload callback when the server says preloaded data expires at once
     * (preLoadExpireIn of 0 or less), and turned back on when a later reply has a positive value;
     * startPreLoad checks it.
     */
    private boolean preLoadMVT = true;
    private DisplayImageOptions options;
    /**
     * One flag per star choice: index 0 is "no limit", and indexes 1 to 4 are the four classes
     * shown in showStarPriceText. The default is no limit only.
     */
    private boolean currStarStates[] = {
            true, false, false, false, false};
    private RequestLocationListener requestLocationListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below run in order: views must be found before listeners are set, dates must
        // exist before they are shown, and the saved city must be read before defaults are filled
        // in, so the defaults apply only when nothing was stored.
        super.onCreate(savedInstanceState);

        // The preload manager is built only under this experiment value. startPreLoad checks the
        // same value before touching it, and onDestroy null-checks it.
        if (GlobalMVTTools.getMvtExpVarValue(this, "425", "415", "0").equals("0")) {
            preLoadListDataManager = new PreLoadListDataManager(this, new PreLoadListDataManager.IPreLoadListRep() {
                @Override
                public void onPreLoadListData(int type, String result) {
                    // Parses the preloaded list reply only to read its expiry; the result itself
                    // is handled inside the manager.
                    IHotelListV2Result resultData = JSON.parseObject(result, IHotelListV2Result.class);
                    if (resultData.preLoadExpireIn <= 0) {
                        preLoadMVT = false;
                    } else {
                        preLoadMVT = true;
                    }
                }

                @Override
                public void preLoadFail(int type) {

                }
            });
        }
        initAllView();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.global_hotel_list_adv)
                .showImageForEmptyUri(R.drawable.global_hotel_list_adv).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).build();
        setListener();
        initCheckinAndOutDate();
        setSelectedCheckDate();
        getLastSearchData();
        initCityDataAndRoomPerson();
        requestCityData();
        setHeader("酒店搜索");
        refreshLocation();
        requestADV();

        mActivityResult = new ActivityResultUtils(this);
        setSupportScreenInfo(true, false, null, null);

        setTvTest();

    }

    @Override
    protected void initContentView() {
        // Keeps the soft keyboard closed on entry, because every field opens another screen and
        // none is typed into here.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.global_hotel_restruct_search);
        DataCollectUtils.recordShowEvent("ihotelHomePage2");
    }

    private void requestADV() {
        advRequest = new ClientAdRequest();
        advRequest.phoneType = "android";
        // Sends the screen size as "width*height", for example "1080*1920".
        advRequest.dimension = Utils.getScreenWidth(this) + "*" + Utils.getScreenHeight(this);
        requestHttp(advRequest, GlobalHotelApi.clientAdRequest, StringResponse.class, false);
    }

    private void requestCityData() {
        GlobalHotelGetHotCityReq globalHotelGetHotCityReq = new GlobalHotelGetHotCityReq();
        globalHotelGetHotCityReq.filterType = 0;
        // Sends the locally stored edition id of the city list; onTaskPostForhotCityList saves the
        // returned list together with its new edition id.
        globalHotelGetHotCityReq.editionID = CityDataUtil.getGlobalHotelCityListLocalVersion(this);
        requestHttp(globalHotelGetHotCityReq, GlobalHotelApi.hotCityList, StringResponse.class, false);
    }

    @Override
    public void onClick(View v) {
        // While the window is locked, taps are dropped, including the call to the base class.
        if (this.isWindowLocked()) {
            return;
        }
        Intent i = null;
        switch (v.getId()) {
            case R.id.common_head_right_ivf:
                // A logged-out user is sent to login first; the REQESET_CODE_GOTO_LOGIN result
                // opens favourites if the login worked.
                if (User.getInstance().isLogin()) {
                    gotoFavoriteListActivity();
                } else {
                    i = new Intent(this, LoginActivity.class);
                    startActivityForResult(i, REQESET_CODE_GOTO_LOGIN);
                }
                break;
            case R.id.login_again:
                onLoginBtnClick();
                break;
            case R.id.list_in:
                i = new Intent(GlobalHotelRestructSearchActivity.this, GlobalHotelOrderListActivity.class);
                startActivity(i);
                break;
            case R.id.test_activity:
                onTestBtnClick();
                break;
            case R.id.t2:
                GlobalDebugHelper helper = new GlobalDebugHelper(this);
                helper.popupDebugHelper();
                break;
            // Debug-only control; initAllView shows it only when DEBUG_ON is set.
            case R.id.check1:
                ((AnimateCheckBox) v).toggle();
                break;

            case R.id.global_hotel_restruct_search_general_cityselector:
                gotoSelectGlobalCity();
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_des");
                break;
            case R.id.global_hotel_restruct_search_location_layout:
                // A tap shows the spinner and arms both flags before requesting, so that a success
                // switches the form to "my location" and a failure shows the timeout toast.
                myLocationFlag.setVisibility(View.GONE);
                myLocationProgress.setVisibility(View.VISIBLE);
                isStateFailShowToast = true;
                isFirstLocation = false;
                refreshLocation();
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_myloc");
                break;
            case R.id.global_hotel_restruct_search_checkin_checkout:
                gotoSelectCheckinAndOutDate();
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_date");
                break;
            case R.id.global_hotel_restruct_select_peoplenum_trigger:
                gotoSelectCheckinPerson();
                break;
            case R.id.global_hotel_restruct_search_hote_keyword:
                gotoSelectHotelKeyWord();
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_keyword");
                break;
            case R.id.global_hotel_restruct_search_hotelname_clear:
                // Clearing the keyword also stops it from being saved to history, then preloads
                // again without it.
                isNeedSaveHistory = false;
                if (sugDataTypeEntity != null)
                    sugDataTypeEntity.clear();

                globalHotelAddress.setText("");
                globalSuggClear.setVisibility(View.GONE);
                startPreLoad();
                break;
            case R.id.global_hotel_restruct_search_starlevel_price_trigger:
                gotoSelectHotelStarLevelAndPrice(currLowPrice, currHighPrice, currStarStates);
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_price");
                break;
            case R.id.global_hotel_restruct_search_hotelstart_price_clear:
                clearStartLevelPrice();
                globalStarPriceClear.setVisibility(View.GONE);
                startPreLoad();
                break;
            case R.id.global_hotel_restruct_search_submit:
                // cityInfo.getCityNum() is used as the history key, so the keyword is filed under
                // the current city.
                if (isNeedSaveHistory)
                    saveSearchHistroty(cityInfo.getCityNum(), sugDataTypeEntity);
                getPageListTypeInfo();
                DataCollectUtils.recordClickEvent("ihotelHomePage2", "home_search");
                break;
        }
        super.onClick(v);
    }

    private void gotoFavoriteListActivity() {

        try {
            // Opens the favourites screen from another package; if that package is not installed,
            // the exception is caught and nothing happens.
            Intent intent = Mantis.getPluginMainIntent(this, "com.velralio.android.myelong",
                    "FavoriteGlobalHotelActivity");
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
        }

    }

    private void initCityDataAndRoomPerson() {
        // Default city used when nothing was restored from preferences or the stored name is
        // empty.
        if (cityInfo == null || GlobalHotelRestructUtil.isEmptyString(cityInfo.getCityName())) {
            cityInfo = new GlobalHotelCityInfo();
            cityInfo.setCityNum("178236");
            cityInfo.setCityName("曼谷");
            cityInfo.setCountry("泰国");
        }

        if (roomPerson == null) {
            roomPerson = new IHotelRoomPerson();
            // A new guest record starts with two adults; other fields keep the defaults of
            // IHotelRoomPerson.
            roomPerson.adultNum = 2;
        }

        // Remembered so that onActivityResult can tell whether a newly picked city differs and the
        // keyword must be dropped.
        lastCityName = cityInfo.getCityName();
        showCurrentCityName(cityInfo.getCityName());
    }

    private void initAllView() {

        globalCityName = (TextView) findViewById(R.id.global_hotel_restruct_search_city);
        globalHotelRoomPersonNum = (TextView) findViewById(R.id.global_hotel_restruct_select_peopple_num);
        globalHotelAddress = (TextView) findViewById(R.id.global_hotel_restruct_search_hotelname);
        globalHotelPrice = (TextView) findViewById(R.id.global_hotel_restruct_search_price);
        globalHotelSearch = (TextView) findViewById(R.id.global_hotel_restruct_search_submit);
        globalHotelSearch.setOnClickListener(this);

        myLocationFlag = (ImageView) findViewById(R.id.global_hotel_restruct_search_location_iv);
        myLocation = (TextView) findViewById(R.id.global_hotel_restruct_search_location_tv);
        myLocationProgress = (ProgressBar) findViewById(R.id.global_hotel_restruct_search_location_progressbar);

        globalHotelCitySelect = (RelativeLayout) findViewById(R.id.global_hotel_restruct_search_general_cityselector);
        globalHotelGetLocation = (LinearLayout) findViewById(R.id.global_hotel_restruct_search_location_layout);
        globalHotelCheckinAndOut = (RelativeLayout) findViewById(R.id.global_hotel_restruct_search_checkin_checkout);
        globalHotelSelectPeopleNum = (RelativeLayout) findViewById(R.id.global_hotel_restruct_select_peoplenum_trigger);
        globalHotelKeyWord = (RelativeLayout) findViewById(R.id.global_hotel_restruct_search_hote_keyword);
        globalHotelSelectPrice = (RelativeLayout) findViewById(R.id.global_hotel_restruct_search_starlevel_price_trigger);
        globalStarPriceClear = (ImageView) findViewById(R.id.global_hotel_restruct_search_hotelstart_price_clear);
        globalSuggClear = (ImageView) findViewById(R.id.global_hotel_restruct_search_hotelname_clear);
        global_hotelsearch_general_checkindata = (TextView) findViewById(R.id.global_hotelsearch_general_checkindata);
        global_hotelsearch_general_checkindata_istoday = (TextView) findViewById(R.id.global_hotelsearch_general_checkindata_istoday);
        global_hotelsearch_general_checkoutdata = (TextView) findViewById(R.id.global_hotelsearch_general_checkoutdata);
        global_hotelsearch_general_checkoutdata_istoday = (TextView) findViewById(R.id.global_hotelsearch_general_checkoutdata_istoday);
        global_hotel_search_total_days = (TextView) findViewById(R.id.global_hotel_search_total_days);
        viewpager = (ViewPager) findViewById(R.id.global_hotel_search_viewpager);
        scrollView = (ScrollView) findViewById(R.id.global_hotel_restruct_search);
        advsLayout = (FrameLayout) findViewById(R.id.global_hotel_search_adviamge);
        dotView = (IndexDotsView) findViewById(R.id.global_hotel_dot_position);

        // header
        findViewById(R.id.common_head_title).setVisibility(View.VISIBLE);
        // The debug buttons are shown only in debug builds. Their listeners are set in every
        // build, but they cannot be tapped while hidden.
        if (GlobalDebugHelper.DEBUG_ON) {
            findViewById(R.id.login_again).setVisibility(View.VISIBLE);
            findViewById(R.id.list_in).setVisibility(View.VISIBLE);
            findViewById(R.id.test_activity).setVisibility(View.VISIBLE);
            findViewById(R.id.t2).setVisibility(View.VISIBLE);
            findViewById(R.id.check1).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.login_again).setVisibility(View.GONE);
            findViewById(R.id.list_in).setVisibility(View.GONE);
            findViewById(R.id.test_activity).setVisibility(View.GONE);
            findViewById(R.id.t2).setVisibility(View.GONE);
            findViewById(R.id.check1).setVisibility(View.GONE);
        }

    }

    private void setListener() {
        globalHotelCitySelect.setOnClickListener(this);
        globalHotelGetLocation.setOnClickListener(this);
        globalHotelCheckinAndOut.setOnClickListener(this);
        globalHotelSelectPeopleNum.setOnClickListener(this);
        globalHotelKeyWord.setOnClickListener(this);
        globalHotelSelectPrice.setOnClickListener(this);
        globalStarPriceClear.setOnClickListener(this);
        globalSuggClear.setOnClickListener(this);

        findViewById(R.id.login_again).setOnClickListener(this);
        findViewById(R.id.list_in).setOnClickListener(this);
        findViewById(R.id.test_activity).setOnClickListener(this);
        findViewById(R.id.t2).setOnClickListener(this);
        findViewById(R.id.check1).setOnClickListener(this);

        mFavView = (ImageView) findViewById(R.id.common_head_right_ivf);
        mFavView.setImageResource(R.drawable.global_fav);
        mFavView.setOnClickListener(this);
        mFavView.setVisibility(View.VISIBLE);

    }

    private void gotoSelectGlobalCity() {
        Intent intent = new Intent(this, GlobalHotelRestructCitySelectActivity.class);
        startActivityForResult(intent, REQUSET_CODE_SELECT_CITY);
    }

    private void initCheckinAndOutDate() {
        checkinDate = CalendarUtils.getCalendarInstance();
        checkoutDate = CalendarUtils.getCalendarInstance();
        // Default stay is one night: today to tomorrow. processDate in onResume may later replace
        // these with copies whose time of day is cleared.
        checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
    }

    private void gotoSelectCheckinAndOutDate() {
        // The isGAT flag of the city is passed on to the picker along with the current dates.
        GlobalHotelRestructDatePickerPopActivity.startDatePickerPopActivity(this, REQUSET_CODE_PICK_DATE, checkinDate,
                checkoutDate, cityInfo.getIsGAT());
    }

    private void gotoSelectCheckinPerson() {
        Intent intent = new Intent(this, GlobalHotelRestructSelectPersonActivity.class);
        Bundle bundle = new Bundle();
        // Makes sure a guest record exists before it is serialized into the bundle.
        if (roomPerson == null) {
            roomPerson = new IHotelRoomPerson();
        }
        bundle.putSerializable("roomPerson", roomPerson);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUSET_CODE_SELECT_CHECKIN_PEOPLE);
    }

    private void gotoSelectHotelKeyWord() {
        Intent intent = new Intent(this, GlobalHotelRestructSearchKeyWordSelectActivity.class);
        // Cities with isGAT equal to 1 are looked up by their China city id; others use the city
        // number.
        if (cityInfo.getIsGAT() == 1) {
            intent.putExtra("cityId", cityInfo.getChinaCityId());
        } else {
            intent.putExtra("cityId", cityInfo.getCityNum());
        }
        intent.putExtra("isGat", cityInfo.getIsGAT());
        intent.putExtra(INTENT_KEYWOEDSUG, sugDataTypeEntity);
        startActivityForResult(intent, REQUSET_CODE_SELECT_HOTEL_KEYWORD);
    }

    private void gotoSelectHotelStarLevelAndPrice(int lowindex, int highindex, boolean[] starStateInput) {


        StartLevelPriceUtil.popupStarPriceRangeSeekBar(this, lowindex, highindex, starStateInput, new IChangePriceStar() {
            @Override
            public void callback(int lowerValue, int highValue, boolean[] starState) {
                // The popup's array replaces the stored one, and the label is redrawn from the new
                // values.
                currStarStates = starState;
                currHighPrice = highValue;
                currLowPrice = lowerValue;
                showStarPriceText(currStarStates, lowerValue, highValue);
                GlobalMVTTools.recordShowEvent(GlobalHotelRestructSearchActivity.this, "ihotelPricePage");
            }
        });

    }

    /**
     * Builds the price and star label. With low 300 and high 2150 the text is "¥300以上"; with low 0
     * and high 800 it is "¥800以下"; with 300 and 800 it is "¥300-800". With no bound at all and "no
     * limit" stars, the label is emptied and the clear icon hidden.
     */
    private void showStarPriceText(boolean[] starStates, int lowestPrice, int highestPrice) {
        String priceText = "";
        if (highestPrice > 2000) {
            if (lowestPrice != 0) {
                priceText = "\u00A5" + lowestPrice + "以上";
            } else {
                if (starStates[0]) {
                    globalHotelPrice.setText("");
                    if (!GlobalHotelRestructUtil.isEmptyString(priceText)) {
                        globalStarPriceClear.setVisibility(View.VISIBLE);
                    } else {
                        globalStarPriceClear.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    // With no price bound but specific stars, the label begins with "价格不限" so that
                    // the stars still follow.
                    priceText = "价格不限";
                }
            }
        } else {
            if (lowestPrice == 0)
                priceText = "\u00A5" + highestPrice + "以下";
            else
                priceText = "\u00A5" + lowestPrice + "-" + highestPrice;
        }
        priceText += "  ";

        String[] starText = new String[]{
                "不限星级", "经济", "三星/舒适", "四星/高档", "五星/豪华"
        };
        // Adds each chosen star label followed by "，" and stops after index 0, because "no limit"
        // excludes the others. For example, stars 2 and 4 give "三星/舒适，五星/豪华，".
        for (int p = 0; p < 5; p++) {
            if (starStates[p]) {
                priceText += starText[p] + "，";
                if (p == 0) break;
            }
        }
        // Cuts the text at the last "，". In the example above this leaves "价格不限  三星/舒适，五星/豪华".
        priceText = priceText.substring(0, priceText.lastIndexOf("，"));

        globalHotelPrice.setText(priceText);

        if (!GlobalHotelRestructUtil.isEmptyString(priceText)) {
            globalStarPriceClear.setVisibility(View.VISIBLE);
        } else {
            globalStarPriceClear.setVisibility(View.GONE);
        }
    }

    private void gotoGlobalHotelSearchList() {
        GlobalHotelSearchFilterEntity searchParam = new GlobalHotelSearchFilterEntity();
        // Region id comes from the China city id for isGAT cities and from the city number
        // otherwise; convertToInt falls back to 0 if the text is not a number.
        if (cityInfo.isGAT == 1) {
            searchParam.regionId = GlobalHotelRestructUtil.convertToInt(cityInfo.getChinaCityId(), 0);
        } else if (!GlobalHotelRestructUtil.isEmptyString(cityInfo.getCityNum())) {
            searchParam.regionId = GlobalHotelRestructUtil.convertToInt(cityInfo.getCityNum(), 0);
        }
        searchParam.country = cityInfo.getCountry();
        searchParam.globalCityName = globalCityName.getText().toString();
        searchParam.checkInDate = checkinDate;
        searchParam.checkOutDate = checkoutDate;
        // 0 and any high bound above 2000 mean "no bound", and both are sent as -1.
        searchParam.lowestPrice = (currLowPrice == 0) ? -1 : currLowPrice;
        searchParam.highestPrice = (currHighPrice > 2000) ? -1 : currHighPrice;
        List<Integer> starLevel = getGlobalHotelStarLevel();
        // Only sent when specific star levels were chosen; "no limit" gives an empty list and
        // leaves starLevels unset.
        if (starLevel != null && starLevel.size() > 0)
            searchParam.starLevels = getGlobalHotelStarLevel();
        searchParam.rankType = 0;
        searchParam.otaFilter = 0;

        List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
        IHotelListV2Req.IHotelRoomPerson rp = new IHotelListV2Req.IHotelRoomPerson();
        rp.adultNum = roomPerson.adultNum;
        rp.childAges = roomPerson.childAges;
        rp.childNum = roomPerson.childNum;
        roomPersonList.add(rp);
        searchParam.roomInfos = roomPersonList;
        searchParam.pageIndex = 0;
        searchParam.isGAT = cityInfo.getIsGAT();
        if (searchParam.poiInfo != null) {
            searchParam.poiInfo.isGAT = cityInfo.getIsGAT();
        }
        // In location mode a position inside the mainland, when not simulated, goes to the
        // domestic nearby list instead. Any other position is converted to GPS coordinates with
        // radius 5 and sent to the global list.
        if (isFromLocation) {
            if ((!BDLocationManager.getInstance().mIsOverSea && !isOverSea)
                    && !GlobalHotelRestructConstants.isVirtualLocation) {
                searchHotelNearbyInChina();
                return;
            }
            GPSPoint point = GlobalHotelRestructUtil.convertBaidu2GPS(currLongitude, currLatiude, false);
            searchParam.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
            searchParam.latlngInfo.latiude = point.getLatitude();
            searchParam.latlngInfo.longitude = point.getLongitude();
            searchParam.latlngInfo.radius = 5;
        }

        Intent intent = new Intent(this, GlobalHotelListActivity.class);
        intent.putExtra(GlobalHotelSearchFilterEntity.class.getName(), searchParam);
        // The keyword travels as its own extra beside the filter.
        if (sugDataTypeEntity != null)
            intent.putExtra(INTENT_KEYWOEDSUG, sugDataTypeEntity);
        startActivityForResult(intent, REQESET_CODE_GOTO_SEARCH_LIST);
    }

    /**
     * Builds the same filter as gotoGlobalHotelSearchList and starts a background list load for
     * the home page. It is skipped unless the experiment value is "0" and preLoadMVT is still set.
     */
    private void startPreLoad() {

        if (GlobalMVTTools.getMvtExpVarValue(this, "425", "415", "0").equals("0") && preLoadMVT) {
            GlobalHotelSearchFilterEntity searchParam = new GlobalHotelSearchFilterEntity();
            if (cityInfo.isGAT == 1) {
                searchParam.regionId = GlobalHotelRestructUtil.convertToInt(cityInfo.getChinaCityId(), 0);
            } else if (!GlobalHotelRestructUtil.isEmptyString(cityInfo.getCityNum())) {
                searchParam.regionId = GlobalHotelRestructUtil.convertToInt(cityInfo.getCityNum(), 0);
            }
            searchParam.country = cityInfo.getCountry();
            searchParam.globalCityName = globalCityName.getText().toString();
            searchParam.checkInDate = checkinDate;
            searchParam.checkOutDate = checkoutDate;
            searchParam.lowestPrice = (currLowPrice == 0) ? -1 : currLowPrice;
            searchParam.highestPrice = (currHighPrice > 2000) ? -1 : currHighPrice;
            List<Integer> starLevel = getGlobalHotelStarLevel();
            if (starLevel != null && starLevel.size() > 0)
                searchParam.starLevels = getGlobalHotelStarLevel();
            searchParam.rankType = 0;
            searchParam.otaFilter = 0;

            List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
            IHotelListV2Req.IHotelRoomPerson rp = new IHotelListV2Req.IHotelRoomPerson();
            rp.adultNum = roomPerson.adultNum;
            rp.childAges = roomPerson.childAges;
            rp.childNum = roomPerson.childNum;
            searchParam.isGAT = cityInfo.getIsGAT();
            if (searchParam.poiInfo != null) {
                searchParam.poiInfo.isGAT = cityInfo.getIsGAT();
            }
            roomPersonList.add(rp);
            searchParam.roomInfos = roomPersonList;
            searchParam.pageIndex = 0;
            // Unlike the real search, a domestic position does not divert anything here;
            // coordinates are added only for overseas or simulated positions.
            if (isFromLocation) {
                if ((BDLocationManager.getInstance().mIsOverSea || isOverSea)
                        || GlobalHotelRestructConstants.isVirtualLocation) {
                    GPSPoint point = GlobalHotelRestructUtil.convertBaidu2GPS(currLongitude, currLatiude, false);
                    searchParam.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
                    searchParam.latlngInfo.latiude = point.getLatitude();
                    searchParam.latlngInfo.longitude = point.getLongitude();
                    searchParam.latlngInfo.radius = 5;
                }
            }
            PreLoadListV2Req req = preLoadListDataManager.createPreLoadReq(searchParam, sugDataTypeEntity);
            preLoadListDataManager.startLoad(PreLoadListDataManager.TYPE.HomePage, req);
        }
    }

    /**
     * Keeps a per-city keyword history as JSON, newest first. An entry with the same composedName
     * is removed before the new one is put at the front, and the list is held to at most 8: when
     * it already has 8, the one at index 7 is dropped first.
     */
    public void saveSearchHistroty(String cityid, IHotelSugDataTypeEntity entity) {

        // The city number is the preference key, so each city keeps its own list.
        SharedPreferences channelData = getSharedPreferences(SP_HOTELSEARCHHISTROTY, Context.MODE_PRIVATE);
        String histroty = channelData.getString(cityid, null);

        if (histroty == null) { // histroty == null
            ArrayList<IHotelSugDataTypeEntity> list = new ArrayList<IHotelSugDataTypeEntity>();
            list.add(entity);

            KeyWordSuggestList suggestlist = new KeyWordSuggestList();
            suggestlist.setSuggestList(list);

            SharedPreferences.Editor editor = channelData.edit();
            editor.putString(cityid, JSON.toJSONString(suggestlist));
            editor.commit();
        } else { // histroty != null
            KeyWordSuggestList olddata = JSON.parseObject(histroty, KeyWordSuggestList.class);
            List<IHotelSugDataTypeEntity> oldListEntity = new ArrayList<IHotelSugDataTypeEntity>();
            if (olddata != null && olddata.getSuggestList() != null && olddata.getSuggestList().size() > 0) {
                oldListEntity = olddata.getSuggestList();
                for (int i = 0; i < oldListEntity.size(); i++) {
                    IHotelSugDataTypeEntity sugDataType = oldListEntity.get(i);
                    if (sugDataType.composedName.equals(entity.composedName)) {
                        oldListEntity.remove(i);
                        break;
                    }
                }
            }
            if (oldListEntity.size() < 8) {
                oldListEntity.add(0, entity);
            } else {
                oldListEntity.remove(7);
                oldListEntity.add(0, entity);
            }

            SharedPreferences.Editor editor = channelData.edit();
            editor.putString(cityid, JSON.toJSONString(olddata));
            editor.commit();
        }
    }

    // 星级部分逻辑
    private List<Integer> getGlobalHotelStarLevel() {
        List<Integer> starLevelList = new ArrayList<Integer>();
        int len = currStarStates.length;
        for (int i = 0; i < len; i++) {
            if (currStarStates[i]) {
                if (i == 0) {
                    return starLevelList;
                } else {
                    starLevelList.add(i + 1);
                }
            }
        }
        return starLevelList;
    }

    /**
     * Builds the star code string for the domestic list. "No limit" gives "-1", index 1 becomes
     * "12", and other indexes give index plus 1. For example, indexes 1 and 3 give ",12,4", which
     * the leading-comma trim turns into "12,4".
     */
    private String getGeneralHotelStarLevel() {
        String starLevelList = new String();
        int len = currStarStates.length;
        for (int i = 0; i < len; i++) {
            if (currStarStates[i]) {
                if (i == 0) {
                    starLevelList = "-1";
                    break;
                } else if (i == 1) {
                    starLevelList += ",12";
                } else {
                    starLevelList += "," + (i + 1);
                }
            }
        }
        if (starLevelList != null && starLevelList.startsWith(","))
            starLevelList = starLevelList.substring(1);
        return starLevelList;
    }

    private void getCountryInfo() {
        BDLocation location = userCurrentLocation;
        if (location != null) {
            // Uses the last fix received by the listener; nothing is asked when no fix has
            // arrived.
            GeoAddressTask.getCountryInfoFromGoogle(location.getLatitude(), location.getLongitude());
        }
    }

    private void refreshLocation() {
        // The listener is created once and reused, so that stopLocationService can unregister the
        // same object it registered.
        if (requestLocationListener == null) {
            requestLocationListener = new RequestLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // In debug builds the manager's stored location replaces the reported one, so
                    // a set test position is used.
                    if (GlobalDebugHelper.DEBUG_ON) {
                        location = BDLocationManager.getInstance().getCurrentLocation();
                        userCurrentLocation = location;
                    } else {
                        userCurrentLocation = location;
                    }

                    // With a simulated position, the coordinates come from the manager instead of
                    // the fix. The location button is hidden for positions outside the mainland,
                    // and the form switches to "my location" only after a tap.
                    if (GlobalHotelRestructConstants.isVirtualLocation) {
                        currLatiude = BDLocationManager.getInstance().getLocation().latitude;
                        currLongitude = BDLocationManager.getInstance().getLocation().longitude;
                        getCountryInfo();

                        if (BDLocationManager.getInstance().mIsOverSea) {
                            globalHotelGetLocation.setVisibility(View.GONE);
                        } else {
                            globalHotelGetLocation.setVisibility(View.VISIBLE);

                            if (!isFirstLocation) {
                                myLocationFlag.setVisibility(View.VISIBLE);
                                myLocationProgress.setVisibility(View.GONE);
                                myLocation.setText("我的位置");
                                isFromLocation = true;

                                saveLastSearchData(false);
                                // Inside the listener, "this" is the listener itself, so this
                                // unregisters it once location mode is set.
                                BDLocationManager.getInstance().stopLocationService(this);
                            }
                        }
                        return;
                    }

                    // A fix counts only with latitude and longitude above 1 and a non-empty
                    // address. Anything else is treated as a failure.
                    if (location != null && location.getLatitude() > 1 && location.getLongitude() > 1
                            && StringUtils.isNotEmpty(location.getAddrStr())) {
                        getCountryInfo();
                        if (BDLocationManager.getInstance().mIsOverSea) {
                            globalHotelGetLocation.setVisibility(View.GONE);
                        } else {
                            globalHotelGetLocation.setVisibility(View.VISIBLE);

                            if (!isFirstLocation && !StringUtils.isEmpty(location.getAddrStr())) {
                                currLatiude = location.getLatitude();
                                currLongitude = location.getLongitude();
                                myLocationFlag.setVisibility(View.VISIBLE);
                                myLocationProgress.setVisibility(View.GONE);
                                myLocation.setText("我的位置");
                                // Stores city, address and fix on the shared manager;
                                // saveLastSearchData and searchHotelNearbyInChina read them back
                                // from there.
                                BDLocationManager.getInstance().mCityName = location.getCity();
                                BDLocationManager.getInstance().mAddressName = location.getAddrStr();
                                BDLocationManager.getInstance().mCurrentLocation = location;
                                isFromLocation = true;

                                saveLastSearchData(false);
                                BDLocationManager.getInstance().stopLocationService(this);
                            }
                        }
                    } else {
                        myLocationFlag.setVisibility(View.VISIBLE);
                        myLocationProgress.setVisibility(View.GONE);
                        // Only a failed request started by a tap schedules the timeout message;
                        // the flag is cleared so that one tap gives one toast.
                        if (isStateFailShowToast) {
                            isStateFailShowToast = false;
                            handler.sendEmptyMessageDelayed(MESSAGE_LOCATE_TIMEOUT, 5000);
                        }
                    }
                }
            };
        }
        BDLocationManager.getInstance().requestLocation(requestLocationListener);
    }

    /**
     * Restores the location icon, shows the retry text and tells the user the position could not
     * be found.
     */
    private void onLocationTimeout() {
        myLocationFlag.setVisibility(View.VISIBLE);
        myLocationProgress.setVisibility(View.GONE);
        myLocation.setText(getString(R.string.hotel_search_laction_again));
        Toast.makeText(this, getString(R.string.hotelsearch_locate_failed_tip), Toast.LENGTH_SHORT).show();
    }

    private void showCurrentCityName(String name) {

        // Names longer than 8 characters get smaller text that may wrap; shorter ones use large
        // single-line text.
        if (name.length() > 8) {
            globalCityName.setTextSize(16);
            globalCityName.setSingleLine(false);
        } else {
            globalCityName.setTextSize(24);
            globalCityName.setSingleLine(true);
        }
        globalCityName.setText(name);
    }

    @Override
    protected void onResume() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The ticker runs on its own thread every 5 seconds after a 1-second delay. It only
        // computes the next index and posts VIEWPAGER, because the pager must be moved by the
        // handler on the main thread. A new executor is made on each resume because the previous
        // one is shut down, and a shut-down executor cannot be restarted.
        scheduledExecutorService.scheduleAtFixedRate(new ViewPagerTask(), 1, 5, TimeUnit.SECONDS);
        processDate();
        super.onResume();
    }

    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Skips steps while no banner is set up, because infos may be null and the handler
            // would divide by its size.
            if (isViewPagerInit) {
                currentItem = viewpager.getCurrentItem() + 1;
                handler.sendEmptyMessage(VIEWPAGER);
            }
        }
    }

    @Override
    protected void onStop() {
        // Stops location updates and the banner ticker while the activity is hidden. onResume
        // starts a new ticker.
        stopLocationService();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (preLoadListDataManager != null) {
            // The preload manager registered a receiver; it is unregistered here so that the
            // activity is not kept after destruction.
            preLoadListDataManager.unRegisterReceiver(this);
        }
        // Resets the price and star state and clears its label.
        clearStartLevelPrice();
        super.onDestroy();
    }

    private void processDate() {
        // Uses yesterday as the cut-off: when the saved check-in compares as earlier than that, or
        // is missing, both dates are reset to today with the time cleared and tomorrow, and the
        // labels are redrawn.
        Calendar c = CalendarUtils.getCalendarInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (checkinDate == null || DateTimeUtils.compareCalendar(checkinDate, c) < 0) {
            checkinDate = CalendarUtils.getCalendarInstance();
            Utils.clearTimeForCalendar(checkinDate);

            checkoutDate = (Calendar) checkinDate.clone();
            checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
            setSelectedCheckDate();
        }
    }

    private void stopLocationService() {
        myLocationFlag.setVisibility(View.VISIBLE);
        myLocationProgress.setVisibility(View.GONE);

        if (requestLocationListener != null) {
            BDLocationManager.getInstance().stopLocationService(requestLocationListener);
        }
    }

    private void setSelectedCheckDate() {
        // Calendar months start at 0, so 1 is added: MONTH 2 is shown as "03月".
        String checkInStr = String.format("%02d", checkinDate.get(Calendar.MONTH) + 1) + "月"
                + String.format("%02d", checkinDate.get(Calendar.DAY_OF_MONTH)) + "日";
        global_hotelsearch_general_checkindata.setText(checkInStr);

        String checkOutStr = String.format("%02d", checkoutDate.get(Calendar.MONTH) + 1) + "月"
                + String.format("%02d", checkoutDate.get(Calendar.DAY_OF_MONTH)) + "日";
        global_hotelsearch_general_checkoutdata.setText(checkOutStr);

        // checkin
        String strIn = "";
        Calendar calendar = Calendar.getInstance();
        // Labels the check-in day "今天" or "明天" by comparing the year and the day of the year with
        // now, and otherwise uses the weekday. "Tomorrow" is found only within the same year, so
        // across a year boundary the weekday label is shown.
        if (checkinDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && checkinDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            strIn = "今天";
        } else if (checkinDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && checkinDate.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 1) {
            strIn = "明天";
        } else {
            int week = checkinDate.get(Calendar.DAY_OF_WEEK);
            switch (week) {
                case Calendar.SUNDAY:
                    strIn = "周日";
                    break;
                case Calendar.MONDAY:
                    strIn = "周一";
                    break;
                case Calendar.TUESDAY:
                    strIn = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    strIn = "周三";
                    break;
                case Calendar.THURSDAY:
                    strIn = "周四";
                    break;
                case Calendar.FRIDAY:
                    strIn = "周五";
                    break;
                case Calendar.SATURDAY:
                    strIn = "周六";
                    break;
            }
        }
        global_hotelsearch_general_checkindata_istoday.setText(strIn);

        // checkout
        String strOut = "";
        // Uses the same labelling for the check-out day.
        if (checkoutDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && checkoutDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            strOut = "今天";
        } else if (checkoutDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && checkoutDate.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR) == 1) {
            strOut = "明天";
        } else {
            int week = checkoutDate.get(Calendar.DAY_OF_WEEK);
            switch (week) {
                case Calendar.SUNDAY:
                    strOut = "周日";
                    break;
                case Calendar.MONDAY:
                    strOut = "周一";
                    break;
                case Calendar.TUESDAY:
                    strOut = "周二";
                    break;
                case Calendar.WEDNESDAY:
                    strOut = "周三";
                    break;
                case Calendar.THURSDAY:
                    strOut = "周四";
                    break;
                case Calendar.FRIDAY:
                    strOut = "周五";
                    break;
                case Calendar.SATURDAY:
                    strOut = "周六";
                    break;
            }
        }
        global_hotelsearch_general_checkoutdata_istoday.setText(strOut);

        // The night count comes from getDayCount and is shown with the "晚" suffix.
        String nightCount = getDayCount(checkinDate, checkoutDate) + "晚";
        global_hotel_search_total_days.setText(nightCount);

    }

    /**
     * Only year, month and day are copied onto two calendars that share the current time of day,
     * so the time parts cancel. The millisecond gap divided by 86,400,000, rounded, gives whole nights. For
     * example, in on the 10th and out on the 13th gives 259,200,000 ms, so 3.
     */
    private int getDayCount(Calendar checkIn, Calendar leave) {
        Calendar start = Calendar.getInstance();
        Calendar end = (Calendar) start.clone();
        start.set(Calendar.YEAR, checkIn.get(Calendar.YEAR));
        start.set(Calendar.MONTH, checkIn.get(Calendar.MONTH));
        start.set(Calendar.DAY_OF_MONTH, checkIn.get(Calendar.DAY_OF_MONTH));
        end.set(Calendar.YEAR, leave.get(Calendar.YEAR));
        end.set(Calendar.MONTH, leave.get(Calendar.MONTH));
        end.set(Calendar.DAY_OF_MONTH, leave.get(Calendar.DAY_OF_MONTH));
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (1000.0 * 3600 * 24));
    }

    /**
     * A fresh array is assigned rather than the old one changed, so an array handed out earlier
     * stays as it was.
     */
    private void clearStartLevelPrice() {
        currLowPrice = 0;
        currHighPrice = 2150;
        globalHotelPrice.setText("");
        boolean currstate[] = {
                true, false, false, false, false};
        currStarStates = currstate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The annotated handlers are called before the result code is checked, so request 100 can
        // also react to a cancel.
        mActivityResult.onResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUSET_CODE_SELECT_CITY:
                // A new city clears the history flag; it is set again only when the city brings an
                // advised keyword.
                isNeedSaveHistory = false;
                if (resultCode == RESULT_OK && data != null) {
                    cityInfo = (GlobalHotelCityInfo) data.getSerializableExtra("cityInfo");
                    isFromLocation = data.getBooleanExtra("isFromLocation", false);
                    boolean showCityName = data.getBooleanExtra("showCityName", false);
                    if (cityInfo != null && cityInfo.getCityName() != null) {

                        // A different city makes the old keyword invalid, so it is cleared from
                        // the entity and the field.
                        if (!lastCityName.equals(cityInfo.getCityName())) {
                            if (sugDataTypeEntity != null) {
                                sugDataTypeEntity.clear();
                                globalHotelAddress.setText("");
                                globalSuggClear.setVisibility(View.GONE);
                            }
                            lastCityName = cityInfo.getCityName();
                        }
                        showCurrentCityName(cityInfo.getCityName());
                        if (!TextUtils.isEmpty(cityInfo.getAdvisedkeyword())) {
                            globalHotelAddress.setText(cityInfo.getAdvisedkeyword());
                            sugDataTypeEntity = new IHotelSugDataTypeEntity();
                            // The advised keyword becomes a suggestion. When the sug type is not 2
                            // it is a location keyword (type 2, flag "1", the composed id). Sug
                            // type 2 gives a plain keyword (type 1, flag "0", id 0).
                            if (cityInfo.getComposedSugType() != 2) {
                                sugDataTypeEntity.toIListDataType = 2;
                                sugDataTypeEntity.flag = "1";
                                sugDataTypeEntity.locationID = cityInfo.getComposedId();
                            } else {
                                sugDataTypeEntity.toIListDataType = 1;
                                sugDataTypeEntity.flag = "0";
                                sugDataTypeEntity.locationID = 0;
                            }

                            sugDataTypeEntity.composedName = cityInfo.getAdvisedkeyword();
                            isNeedSaveHistory = true;
                            showSuggClearImg();
                        }
                    }

                    // A location pick brings no city: saveLastSearchData builds it, so it runs before
                    // the preload reads it.
                    saveLastSearchData(showCityName);
                    startPreLoad();
                }
                break;
            case REQUSET_CODE_PICK_DATE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    datepickerParam = (HotelDatepickerParam) bundle.getSerializable("HotelDatepickerParam");
                    if (datepickerParam != null) {
                        // Takes both dates from the picker, redraws the labels and preloads. With
                        // no extras or no parameter, the method returns without calling the base
                        // class.
                        checkinDate = datepickerParam.checkInDate;
                        checkoutDate = datepickerParam.checkOutDate;
                        setSelectedCheckDate();
                        startPreLoad();
                        break;
                    }
                }
                return;
            case REQUSET_CODE_SELECT_CHECKIN_PEOPLE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    roomPerson = (IHotelRoomPerson) bundle.getSerializable("roomPerson");
                    // A missing guest record is replaced by a default one and nothing else is
                    // updated.
                    if (roomPerson == null) {
                        roomPerson = new IHotelRoomPerson();
                        return;
                    }
                    globalHotelRoomPersonNum.setText("每间人数-" + roomPerson.adultNum + "成人" + roomPerson.childNum
                            + "儿童");
                    SpannableString ss = new SpannableString(globalHotelRoomPersonNum.getText().toString());
                    // Colours the first 5 characters, "每间人数-", dark grey, so the prefix is styled
                    // apart from the counts that follow.
                    ss.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.common_dark_gray)),
                            0,
                            5,
                            33
                    );
                    globalHotelRoomPersonNum.setText(ss);
                    startPreLoad();
                    break;
                }
                return;
            case REQUSET_CODE_SELECT_HOTEL_KEYWORD:
                if (data != null) {
                    sugDataTypeEntity = (IHotelSugDataTypeEntity) data.getSerializableExtra(INTENT_KEYWOEDSUG);
                }
                if (resultCode == RESULT_OK) {
                    isNeedSaveHistory = false;
                    if (sugDataTypeEntity != null)
                        globalHotelAddress.setText(sugDataTypeEntity.composedName);

                }
                showSuggClearImg();
                // A keyword that carries its own city, with a name and a number, also replaces the
                // chosen city, leaves location mode and saves the new city.
                if (resultCode == RESULT_OK && sugDataTypeEntity != null && sugDataTypeEntity.cityInfo != null
                        && sugDataTypeEntity.cityInfo.getCityName() != null
                        && sugDataTypeEntity.cityInfo.getCityNum() != null) {
                    cityInfo = sugDataTypeEntity.cityInfo;
                    showCurrentCityName(cityInfo.getCityName());
                    isFromLocation = false;
                    saveLastSearchData(false);
                }
                startPreLoad();
                break;
            case REQESET_CODE_GOTO_SEARCH_LIST:
                if (data != null) {
                    refreshUIAfterBackFromList(data);
                    break;
                }
                return;
            case REQESET_CODE_GOTO_DYNAMIN_HOTEL_LIST:
                break;
            case REQESET_CODE_GOTO_GENERAL_HOTEL_LIST:
                break;
            case REQESET_CODE_GOTO_LOGIN:
                // Opens favourites only if the login screen really logged the user in.
                if (User.getInstance().isLogin())
                    gotoFavoriteListActivity();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the filters the list screen ended with back into the form. -1 bounds are turned back
     * into 0 and 2150 so that showStarPriceText and the next search read them as "no bound".
     */
    private void refreshUIAfterBackFromList(Intent data) {
        GlobalHotelListBackData backData = (GlobalHotelListBackData) data.getSerializableExtra("backSearchData");
        if (backData != null) {
            checkinDate = backData.checkinDate;
            checkoutDate = backData.checkoutDate;
            roomPerson = backData.roomPerson;
            currStarStates = backData.currStarStates;
            currLowPrice = (backData.lowestPrice == -1) ? 0 : backData.lowestPrice;
            currHighPrice = (backData.highestPrice == -1) ? 2150 : backData.highestPrice;
            setSelectedCheckDate();
            globalHotelRoomPersonNum.setText("每间人数-" + roomPerson.adultNum + "成人"
                    + roomPerson.childNum + "儿童");
            SpannableString ss = new SpannableString(globalHotelRoomPersonNum.getText().toString());
            ss.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.common_dark_gray)),
                    0,
                    5,
                    33);
            globalHotelRoomPersonNum.setText(ss);
            showStarPriceText(currStarStates, currLowPrice, currHighPrice);
            sugDataTypeEntity = backData.suggest;
            if (sugDataTypeEntity != null)
                globalHotelAddress.setText(sugDataTypeEntity.composedName);
            else
                globalHotelAddress.setText("");
            // As with a keyword pick, a keyword with its own city replaces the chosen city and
            // leaves location mode.
            if (sugDataTypeEntity != null && sugDataTypeEntity.cityInfo != null
                    && sugDataTypeEntity.cityInfo.getCityName() != null
                    && sugDataTypeEntity.cityInfo.getCityNum() != null) {
                cityInfo = sugDataTypeEntity.cityInfo;
                showCurrentCityName(cityInfo.getCityName());
                isFromLocation = false;
                saveLastSearchData(false);
            }
            showSuggClearImg();
        }
    }

    /**
     * The clear icon follows the keyword field: it is hidden when the field is empty and shown
     * otherwise.
     */
    private void showSuggClearImg() {
        if (GlobalHotelRestructUtil.isEmptyString(globalHotelAddress.getText().toString())) {
            globalSuggClear.setVisibility(View.GONE);
        } else {
            globalSuggClear.setVisibility(View.VISIBLE);
        }
    }

    // 保存上一次搜索参数
    private void saveLastSearchData(boolean showCityName) {
        // In location mode a city record is built from the manager's address. showCityName picks
        // whether the city name or the full address is displayed. A mainland position with
        // showCityName is also marked as a China city with its name.
        if (isFromLocation) {
            getCountryInfo();
            currLatiude = BDLocationManager.getInstance().getCurrentLocation().getLatitude();
            currLongitude = BDLocationManager.getInstance().getCurrentLocation().getLongitude();

            cityInfo = new GlobalHotelCityInfo();
            cityInfo.setCityName(BDLocationManager.getInstance().getAddressName());
            if (showCityName) {
                showCurrentCityName(BDLocationManager.getInstance().getCityName());
            } else {
                showCurrentCityName(BDLocationManager.getInstance().getAddressName());
            }
            if (!BDLocationManager.getInstance().mIsOverSea && showCityName) {
                cityInfo.setChinaCityName(BDLocationManager.getInstance().getCityName());
                cityInfo.setChinaCity(true);
            }
        }
        SharedPreferences sp = getSharedPreferences("global_city_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Only the listed fields are copied into a fresh record before it is turned into JSON, so
        // other fields of cityInfo are not stored.
        GlobalHotelCityInfo cityinfot = new GlobalHotelCityInfo();
        cityinfot.setCityName(cityInfo.getCityName());
        cityinfot.setCityNum(cityInfo.getCityNum());
        cityinfot.setCityCode(cityInfo.getCityCode());
        cityinfot.setCountry(cityInfo.getCountry());
        cityinfot.setCityPy(cityInfo.getCityPy());
        cityinfot.setComposedName(cityInfo.getComposedName());
        cityinfot.setChinaCity(cityInfo.isChinaCity());
        cityinfot.setChinaCityName(cityInfo.getChinaCityName());
        cityinfot.setChinaCityId(cityInfo.getChinaCityId());
        cityinfot.setComposedId(cityInfo.getComposedId());
        cityinfot.setComposedSugType(cityInfo.getComposedSugType());
        cityinfot.setIsGAT(cityInfo.getIsGAT());

        String globalCityInfo = JSONObject.toJSONString(cityinfot);
        editor.putString("globalCityInfo", globalCityInfo);

        // Coordinates are stored as text, and getLastSearchData parses them back with 0 as the
        // fallback.
        editor.putString("Latiude", "" + currLatiude);
        editor.putString("Longitude", "" + currLongitude);
        editor.putBoolean("isFromLocation", isFromLocation);
        editor.putBoolean("isOverSea", BDLocationManager.getInstance().mIsOverSea);
        editor.commit();

    }

    // 获取上一次搜索参数
    private void getLastSearchData() {
        // With no stored city it returns and leaves cityInfo null, so initCityDataAndRoomPerson
        // fills in the default city.
        SharedPreferences sp = getSharedPreferences("global_city_data", Context.MODE_PRIVATE);
        String json = sp.getString("globalCityInfo", "");
        if (GlobalHotelRestructUtil.isEmptyString(json))
            return;
        cityInfo = JSONObject.toJavaObject(JSON.parseObject(json), GlobalHotelCityInfo.class);
        isFromLocation = sp.getBoolean("isFromLocation", false);
        currLatiude = GlobalHotelRestructUtil.convertToDouble(sp.getString("Latiude", "0"), 0);
        currLongitude = GlobalHotelRestructUtil.convertToDouble(sp.getString("Longitude", "0"), 0);
        isOverSea = sp.getBoolean("isOverSea", false);
    }

    // 清楚上一次搜索参数
    private void cleanLastSearchData() {
        // Blanks the stored city and removes the location keys, then resets the matching fields,
        // so the next start falls back to the default city.
        SharedPreferences sp = getSharedPreferences("global_city_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String globalCityInfo = "";
        editor.putString("globalCityInfo", globalCityInfo);
        editor.remove("Latiude");
        editor.remove("Longitude");
        editor.remove("isFromLocation");
        editor.remove("isOverSea");
        editor.commit();
        cityInfo = null;
        isFromLocation = false;
        currLatiude = 0;
        currLongitude = 0;
    }

    private void searchHotelNearbyInChina() {

        try {
            Intent hotelListIntent = Mantis.getPluginMainIntent(this, "com.velralio.android.hotel",
                    "HotelListActivity");
            hotelListIntent.putExtra(GlobalHotelRestructConstants.BUNDLEKEY_SEARCHTYPE, 1);

            // Uses the city name from the location manager, or one derived from the address when
            // it is empty; the city id is looked up from that name when one is found.
            String cityName = BDLocationManager.getInstance().mCityName;
            if (TextUtils.isEmpty(cityName))
                cityName = GlobalHotelRestructUtil.retriveCityName(this,
                        BDLocationManager.getInstance().getAddressName());

            HotelSearchParam m_searchParam = new HotelSearchParam();
            m_searchParam.CityName = cityName;
            if (!GlobalHotelRestructUtil.isEmptyString(GlobalHotelRestructUtil.retriveCityIdByCityName(this, cityName)))
                m_searchParam.CityID = GlobalHotelRestructUtil.retriveCityIdByCityName(this, cityName);
            m_searchParam.SearchType = 1;
            m_searchParam.IsAroundSale = true;

            boolean isInHongKongOrMacao = false;
            if (!TextUtils.isEmpty(cityName)) {
                // A city name containing Hong Kong or Macao is passed as a flag to the coordinate
                // conversion.
                if (cityName.contains("香港") || cityName.contains("澳门")) {
                    isInHongKongOrMacao = true;
                } else {
                    isInHongKongOrMacao = false;
                }
            }
            GPSPoint fixedLocation = GlobalHotelRestructUtil.convertBaidu2GPS(
                    BDLocationManager.getInstance().mCurrentLocation, isInHongKongOrMacao);
            m_searchParam.Latitude = fixedLocation.getLatitude();
            m_searchParam.Longitude = fixedLocation.getLongitude();
            m_searchParam.IsPositioning = true;
            m_searchParam.MutilpleFilter = 1332;
            // The plugin list searches around the converted position with radius 5000. Card number
            // and member level are added only for a logged-in user.
            m_searchParam.Radius = 5000;
            if (User.getInstance().isLogin()) {
                m_searchParam.CardNo = User.getInstance().getCardNo();
                m_searchParam.MemberLevel = User.getInstance().getUserLever();
            }

            m_searchParam.CheckInDate = checkinDate;
            m_searchParam.CheckOutDate = checkoutDate;
            hotelListIntent.putExtra("HotelSearchParam",
                    JSON.toJSONString(m_searchParam));

            startActivityForResult(hotelListIntent, REQESET_CODE_GOTO_DYNAMIN_HOTEL_LIST);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    // MARK Net Request Callback
    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        ElongNetTaskUtils.injectElongNetTaskPost(request, t, this);

        // Replies are told apart by the API enum stored on the request options.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
            case toPageListTypeInfo:
                if (request != null && t != null && !checkResponseIsError(t.toString(), false, true)) {
                    try {
                        ToPageListTypeInfoResp pageListTypeInfoResp = JSON.parseObject(t.toString(),
                                ToPageListTypeInfoResp.class);
                        // pageType 1 sends the user to the domestic list for the returned city
                        // name. Any other type, an error reply or a parse failure that is caught
                        // falls through to the global list.
                        if (pageListTypeInfoResp.pageType == 1) { // 走国内搜索接口
                            gotoHotelSearchList("", pageListTypeInfoResp.toCityName);
                        } else { // 走国际搜索接口
                            gotoGlobalHotelSearchList();
                        }

                    } catch (JSONException e) {
                        LogWriter.logException("GlobalHotelRestructSearch", 1, e);
                    }
                } else {
                    gotoGlobalHotelSearchList();
                }
                break;
            case clientAdRequest:
                try {
                    ClientAdsResult clientAdsResult = JSON.parseObject(t.toString(), ClientAdsResult.class);
                    // No ad pages hides the banner and turns the ticker off. Otherwise only the
                    // page keyed "GlobalHotelIndexPage" fills the banner.
                    if (clientAdsResult == null || clientAdsResult.pages == null) {
                        advsLayout.setVisibility(View.GONE);
                        viewpagerInit(null);
                    } else {
                        List<ClientAdsResult.PageResult> pages = clientAdsResult.pages;
                        for (ClientAdsResult.PageResult pageResult : pages) {
                            if ("GlobalHotelIndexPage".equals(pageResult.key)) {
                                infos = pageResult.infos;
                                viewpagerInit(infos);
                            }
                        }
                    }
                } catch (JSONException e) {
                    LogWriter.logException("GlobalHotelRestructSearch", 1, e);
                }
                break;
            default:
                // Other replies only go through the shared error check.
                checkResponseIsError(t.toString(), false, true);
                break;
        }
    }

    /**
     * Reached through ElongNetTaskUtils.injectElongNetTaskPost in onTaskPost, which routes the
     * "hotCityList" reply here by its annotation.
     */
    @OnElongNetTaskPost("hotCityList")
    public void onTaskPostForhotCityList(ElongRequest request, IResponse<?> t) {
        if (request != null && t != null && !checkResponseIsError(t.toString(), false, true)) {
            try {
                GlobalHotelGetHotCityResp globalHotelGetHotCityResp = JSON.parseObject(t.toString(),
                        GlobalHotelGetHotCityResp.class);
                // Stores the hot city list with its edition id; requestCityData sends that id on
                // the next start.
                CityDataUtil.saveHotelCities(this, globalHotelGetHotCityResp.hotCityList,
                        globalHotelGetHotCityResp.editionID);

            } catch (JSONException e) {
                LogWriter.logException("GlobalHotelRestructSearch", 1, e);
            }
        }
    }

    /**
     * Goes straight to the global list; no page-type request is sent from here.
     */
    private void getPageListTypeInfo() {
        gotoGlobalHotelSearchList();
    }

    private void gotoHotelSearchList(String chinaCityId, String chinaCityName) {
        try {
            Intent hotelListIntent = Mantis.getPluginMainIntent(this, "com.velralio.android.hotel",
                    "HotelListActivity");
            hotelListIntent.putExtra(GlobalHotelRestructConstants.BUNDLEKEY_SEARCHTYPE, 0);
            HotelSearchParam m_searchParam = new HotelSearchParam();
            m_searchParam.CityName = chinaCityName;
            m_searchParam.CityID = chinaCityId;
            // SearchType is set twice and the later value, 0, is the one sent.
            m_searchParam.SearchType = 1;
            m_searchParam.IsAroundSale = false;
            m_searchParam.IsSearchAgain = true;
            m_searchParam.SearchType = 0;
            m_searchParam.IsPositioning = false;
            m_searchParam.AreaName = "";
            m_searchParam.AreaType = AppConstants.AREA_TYPE_CITY;
            m_searchParam.MutilpleFilter = 1332;
            m_searchParam.Radius = 5000;
            // The star filter is passed as the domestic code string built by
            // getGeneralHotelStarLevel.
            m_searchParam.StarCode = getGeneralHotelStarLevel();
            if (User.getInstance().isLogin()) {
                m_searchParam.CardNo = User.getInstance().getCardNo();
                m_searchParam.MemberLevel = User.getInstance().getUserLever();
            }
            m_searchParam.CheckInDate = checkinDate;
            m_searchParam.CheckOutDate = checkoutDate;
            JSON.toJSONString(m_searchParam);
            hotelListIntent.putExtra("HotelSearchParam",
                    JSON.toJSONString(m_searchParam));

            startActivityForResult(hotelListIntent, REQESET_CODE_GOTO_GENERAL_HOTEL_LIST);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    // 广告栏初始化
    private void viewpagerInit(List<ClientAdsResult.ClientAdvInfo> infos) {
        if (infos != null && infos.size() > 0) {
            View global_hotel_underbanner_line = findViewById(R.id.global_hotel_underbanner_line);
            global_hotel_underbanner_line.setVisibility(View.GONE);
            advsLayout.setVisibility(View.VISIBLE);
            // With ads, the underline is hidden and the scroll view is moved up 16 dip to sit
            // under the banner. Without ads, it gets a 20 dip top margin instead.
            setViewMarginTop(scrollView, -16);

            viewpager.setAdapter(new MyAdapter());

            // 设置viewpager当前的位置，为了能够循环滑动而设定的一个很大的值
            viewpager.setCurrentItem(500);
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageSelected(int position) {
                    dotView.setCurrent(position % infos.size());
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Dots are set up for the number of ads starting at 0; the page listener then keeps
            // them in step with the pager modulo the ad count.
            dotView.initViews(infos.size(), 0);
            isViewPagerInit = true;
        } else {
            advsLayout.setVisibility(View.GONE);
            setViewMarginTop(scrollView, 20);
            viewpager.setOnPageChangeListener(null);
            isViewPagerInit = false;
        }
    }

    /**
     * Gives the pager a page count that looks endless, so that swiping and the ticker can keep
     * going in either direction from page 500.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One ad gives a single page with no dots. More ads give 1000 pages, which are mapped
            // back to ads by position modulo the count.
            if (infos.size() == 1) {
                dotView.setVisibility(View.GONE);
                return 1;
            } else {
                dotView.setVisibility(View.VISIBLE);
                return 1000;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a new ImageView filled with the ad picture for its position modulo
            // the ad count; a click opens that ad's link in the web view with its name as the
            // title.
            ImageView imageviewTemp = new ImageView(GlobalHotelRestructSearchActivity.this);
            imageviewTemp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            imageLoader.displayImage(infos.get(position % infos.size()).picUrl, imageviewTemp, options);
            ((ViewPager) container).addView(imageviewTemp);
            imageviewTemp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GlobalHotelRestructSearchActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("url",
                            getUriString(infos.get(position % infos.size()).jumpLink));
                    intent.putExtra("title", infos.get(position % infos.size()).adName);
                    startActivity(intent);
                }
            });
            imageviewTemp.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageviewTemp;
        }
    }

    public static String getUriString(String uri) {
        if (uri != null) {
            if (uri.startsWith(JUMPLINK_TO_URI_PREFIX)) {
                return uri.substring(JUMPLINK_TO_URI_PREFIX.length(), uri.length());
            } else
                return uri;
        }
        return uri;
    }

    /**
     * Replaces the view's layout params with new LinearLayout ones (full width, wrapped height)
     * whose top margin is topDip converted to pixels.
     */
    public void setViewMarginTop(View container, int topDip) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = PaymentUtil.dip2px(container.getContext(), topDip);
        lp.setMargins(0, margin, 0, 0);
        container.setLayoutParams(lp);
    }

    private boolean isFromIndex() {
        // Reads the "extra_indexfrom" flag of the starting intent, with false when it is absent.
        return getIntent().getBooleanExtra("extra_indexfrom", false);
    }

    /**
     * Debug button handler that opens the detail map screen with fixed sample values.
     */
    private void onTestBtnClick() {
        Intent intent = new Intent(this, GlobalHotelRestructDetailMapActivity.class);
        intent.putExtra("hotel_name", "test");
        intent.putExtra("longitude", 0);
        intent.putExtra("latitude", 0);
        intent.putExtra("mapUrl", "https://m.hotels.example/ihotel/detailMap.html?hotelId=405388&show=client");
        startActivity(intent);
    }

    private void onLoginBtnClick() {
        // Debug login check: logs out, then opens login with request code 100, which the two
        // annotated handlers below answer.
        User.getInstance().logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 100);
    }

    @OnActivityResult(requestCode = 100)
    public void onActivityResultLogin() {
        Toast.makeText(this, "onActivityResultLogin", Toast.LENGTH_SHORT).show();
    }

    /**
     * resultCodes 0 matches RESULT_CANCELED, so this handler answers a cancelled login.
     */
    @OnActivityResult(requestCode = 100, resultCodes = 0)
    public void onActivityResultLoginCancel(int resultCode, Intent intent) {
        Toast.makeText(this, "onActivityResultLoginCancel", Toast.LENGTH_SHORT).show();
    }

    public void setTvTest() {

        TextView tv_test = (TextView) findViewById(R.id.tv_test);
        tv_test.setText(TestTextUtils.getTestText(this));
        // LinkMovementMethod makes links in the returned text clickable.
        tv_test.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
