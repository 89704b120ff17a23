/*
 * Shows a paged list of international hotel search results and keeps one search request in step
 * with every screen the user opens from it. onCreate seeds IHotelListV2ReqService from the
 * launching intent's filter and suggestion entities, binds the header and filter bars from that
 * request, then sends the first list request. Date, guest, keyword, filter, area, price-star and
 * sort choices each call onFilterChange, update the request and labels, advance the page index and
 * send the request again; a return from the detail screen does this only when dates or guests
 * changed. onTaskPost feeds list responses into IHotelListV2ResultService and the adapter, and
 * requests ads once per screen after a list response, handing the ad result to the adapter too.
 * The scroll listener, isRefresing and onTaskError together keep scrolling from firing a second
 * page request while one is pending.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelListSortAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.GlobalHotelDatepickerParam;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.request.GetCityFeatureReq;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.ClientAdsResult;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.interfaces.IChangePriceStar;
import com.velralio.globalhotel.service.ClientAdRequestService;
import com.velralio.globalhotel.service.ClientAdsResultService;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.IHotelListV2ResultService;
import com.velralio.globalhotel.utils.CountlyUtils;
import com.velralio.globalhotel.utils.DateTimeUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StartLevelPriceUtil;

import java.util.ArrayList;

/**
 * BaseNetActivity supplies requestHttp and routes each result to onTaskPost or onTaskError; the
 * request option's husky value, a GlobalHotelApi constant, tells which call a response belongs to.
 */
public class GlobalHotelListNoAnimateActivity extends BaseNetActivity<IResponse<?>> {
    /**
     * Holds the last parsed list response; hasMoreItems, the toast text, the empty-result tip and
     * the ad country all read from it, and each new list response replaces it.
     */
    private IHotelListV2ResultService _iHotelListV2ResultService = new IHotelListV2ResultService();
    /**
     * Owns the request that every list call sends, so any setter called on it before addPageIndex
     * and requestHttp shapes the next request; it also formats the date and guest labels and
     * decides which filter indicators are lit.
     */
    private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
    /**
     * Keeps the keyword suggestion, the area filter conditions and the isInitBanner flag that
     * limits ad loading to one successful response.
     */
    private GlobalHotelListActivityService _globalHotelListActivityService = new GlobalHotelListActivityService();
    /**
     * Built in onCreate with city and country; its country is replaced from the first list
     * response before the ad request is sent.
     */
    private ClientAdRequestService _clientAdRequestService = new ClientAdRequestService();
    private ClientAdsResultService _clientAdsResultService = new ClientAdsResultService();

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each value
     * must stay distinct.
     */
    private static final int REQUSET_CODE_PICK_DATE = 1;
    private static final int REQUSET_CODE_SELECT_CHECKIN_PEOPLE = 2;
    private static final int REQUSET_CODE_SEARCH = 3;
    private static final int REQUSET_CODE_FILTER = 4;
    private static final int REQUSET_CODE_AREA = 5;
    private static final int REQUSET_CODE_DETAIL = 6;

    /**
     * head
     */
    private ImageView common_head_back; // 返回
    private TextSwitcher ihotel_specialoffer_checkin_tv; // 入住
    private TextSwitcher ihotel_specialoffer_checkout_tv; // 离店
    private EditText ihotel_list_search_et; // 搜索框
    private TextView ihotel_adult_num_tv; // 成人数量
    private TextView ihotel_children_num_tv; // 儿童数量
    private ListView ihotel_list_results; // 结果列表
    private TextView ihotel_list_nearby_footer_tv; // 附近酒店提示
    private RelativeLayout ihotel_list_nearby_footer_rl; // 附近酒店提示
    private TextView hotel_list_area_tip; // 筛选--区域
    private TextView hotel_list_headbar_filter; // 筛选
    private TextView hotel_list_headbar_price; // 价格星级
    private TextView hotel_list_headbar_elongrecomand; // 排序筛选
    private ImageView hotel_list_area_indicator_rp; // 区域选择小红点
    private ImageView hotel_list_headerbar_price_indicator_rp;// 价格星级小红点
    private ImageView hotel_list_headbar_sorttypeimage_rp; // 排序筛选小红点
    private ImageView hotel_list_headerbar_filter_indicator_rp; // 筛选小红点
    private TextView no_results_tip;
    private TextView ihotel_poi_str;

    private View ihotel_list_date_ll;
    private LinearLayout ihotel_people_num_ll;
    private LinearLayout hotel_list_sort; // 价格星级
    private LinearLayout hotel_list_headbar_elongrecomandlayout;// 排序筛选
    private LinearLayout hotel_district_filter; // 筛选
    private LinearLayout hotel_list_area; // 区域选择
    private LinearLayout ihotel_poi_layout;

    private GlobalHotelListAdapter _globalHotelListAdapter;

    /**
     * Indexed by the sort popup's rank index when logging a sort click, so the order must match
     * the sort adapter's rows: rank index 1 logs "price_from_low", and an index outside 0 to 3 is
     * logged as "error" by recordClick.
     */
    private final static String [] SORT_TYPE = {"sort_default" /*默认排序*/, "price_from_low" /*低价到高价*/, "price_from_high" /*高价到低价*/, "comment_from_high" /*高评分*/};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default title stays only when the launch entity carries no city name.
        setHeader("酒店列表");
        
        // Read under the class name as key, and its fields are used below without a null check, so
        // the launching intent has to carry it.
        GlobalHotelSearchFilterEntity globalHotelSearchFilterEntity = (GlobalHotelSearchFilterEntity) getIntent()
                .getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());

        // Seeds the request first, since every label and indicator set below reads its text and
        // state from this service.
        _iHotelListV2ReqService.set_iHotelListV2Req(globalHotelSearchFilterEntity);

        if (globalHotelSearchFilterEntity.globalCityName != null) {
            setHeader(globalHotelSearchFilterEntity.globalCityName);
        }

        // Country given here is overwritten in onTaskPost with the country from the list response
        // before ads are requested.
        _clientAdRequestService.setDataAndInit(this, globalHotelSearchFilterEntity.globalCityName,
                globalHotelSearchFilterEntity.country);

        // The literal key equals IHotelSugDataTypeEntity.class.getSimpleName(), the key used when
        // the search screen is launched and read back, so the three places must agree.
        IHotelSugDataTypeEntity iHotelSugDataTypeEntity = (IHotelSugDataTypeEntity) getIntent()
                .getSerializableExtra("IHotelSugDataTypeEntity");// 自动匹配过的关键字


        // The suggestion is stored, turned into filter conditions, copied into the request, and
        // then the request is cleared of the kind that mustClearOldType returns for it; the search
        // result branch of onActivityResult repeats these steps.
        _globalHotelListActivityService.set_iHotelKeyWordSuggest(iHotelSugDataTypeEntity);
        _globalHotelListActivityService.set_filtersCondationWithSearchData(iHotelSugDataTypeEntity);
        _iHotelListV2ReqService.setSugWordInfo(iHotelSugDataTypeEntity);
        _iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(iHotelSugDataTypeEntity));

        // //////////////////init filter(head bar)//////////////////////
        hotel_list_headbar_filter = (TextView) findViewById(R.id.hotel_list_headbar_filter);
        hotel_list_area_tip = (TextView) findViewById(R.id.hotel_list_area_tip);
        hotel_list_headbar_price = (TextView) findViewById(R.id.hotel_list_headbar_price);
        hotel_list_headbar_elongrecomand = (TextView) findViewById(R.id.hotel_list_headbar_elongrecomand);
        no_results_tip = (TextView) findViewById(R.id.no_results_tip);

        // /////////////////////head part///////////////////////////////////////
        ihotel_list_date_ll = findViewById(R.id.ihotel_list_date_ll);
        // The clickable views all use this activity as listener, and onClick tells them apart by
        // view id.
        ihotel_list_date_ll.setOnClickListener(this);
        ihotel_specialoffer_checkin_tv = (TextSwitcher) findViewById(R.id.ihotel_specialoffer_checkin_tv);
        ihotel_specialoffer_checkin_tv.setText(_iHotelListV2ReqService.getCheckInStr());
        ihotel_specialoffer_checkout_tv = (TextSwitcher) findViewById(R.id.ihotel_specialoffer_checkout_tv); // 离店时间
        ihotel_specialoffer_checkout_tv.setText(_iHotelListV2ReqService.getCheckOutStr());

        ihotel_list_search_et = (EditText) findViewById(R.id.ihotel_list_search_et);
        ihotel_list_search_et.setOnClickListener(this);
        // The field shows the composed keyword name but only opens the keyword screen when tapped.
        ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());

        ihotel_people_num_ll = (LinearLayout) findViewById(R.id.ihotel_people_num_ll); // 成人、儿童数量
        ihotel_people_num_ll.setOnClickListener(this);
        ihotel_adult_num_tv = (TextView) findViewById(R.id.ihotel_adult_num_tv);
        ihotel_adult_num_tv.setText(_iHotelListV2ReqService.getAdultNumStr());
        ihotel_children_num_tv = (TextView) findViewById(R.id.ihotel_children_num_tv);
        ihotel_children_num_tv.setText(_iHotelListV2ReqService.getChildNumStr());

        ihotel_list_results = (ListView) findViewById(R.id.ihotel_list_results);

        ihotel_poi_layout = (LinearLayout) findViewById(R.id.ihotel_poi_layout);
        ihotel_poi_str = (TextView) findViewById(R.id.ihotel_poi_str);
        // Subclassed inline so hotel and banner taps can open screens from this activity.
        _globalHotelListAdapter = new GlobalHotelListAdapter(this) {
            @Override
            public void click(GlobalHotelListToDetailInfo globalHotelListToDetailInfo) {
                // A POI location ID of 0 means none is set; otherwise it is copied onto the detail
                // info so the detail screen gets the same POI context as the list.
                if (_iHotelListV2ReqService.getPoiInfoLocationID() != 0) {
                    globalHotelListToDetailInfo.setLocationID(_iHotelListV2ReqService.getPoiInfoLocationID());
                }
                Intent intent = new Intent();
                intent.setClass(GlobalHotelListNoAnimateActivity.this, GlobalHotelRestructDetailsActivity.class);
                intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
                // Started for a result so changed dates or guests from the detail screen can be
                // applied to the list on return.
                startActivityForResult(intent, REQUSET_CODE_DETAIL);
            }

            @Override
            public void advClick(String url) {
                // Banner links open in the in-app web view with the title 活动; no result is
                // expected back.
                Intent i = new Intent();
                i.putExtra("title", "活动");
                i.putExtra("url", url);
                i.setClass(GlobalHotelListNoAnimateActivity.this, GlobalHotelWebViewActivity.class);
                startActivity(i);

            }
        };
        ihotel_list_results.setAdapter(_globalHotelListAdapter);
        ihotel_list_results.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set by onScroll when the end of the list is reached, consumed by the next scroll
            // state change.
            private boolean isLastRow = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Marks the last row only when more pages exist, the list is not empty, it has
                // scrolled past the first row, the last visible row reaches the end and no page
                // request is pending. Example: 20 items, first visible 15, 5 visible gives 15 + 5
                // >= 20, so it is marked.
                if (hasMoreItems()) {
                    if (totalItemCount > 0 && firstVisibleItem > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !isRefresing) {
                        isLastRow = true;
                    }
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The request is sent on the next scroll state change rather than inside onScroll,
                // which runs many times per fling.
                if (isLastRow) {
                    // Advancing the page before reading the request makes it ask for the next
                    // page; onTaskError steps it back if the call fails.
                    _iHotelListV2ReqService.addPageIndex();
                    requestHttp(_iHotelListV2ReqService.get_iHotelListV2Req(), GlobalHotelApi.iHotelListV2Req,
                            StringResponse.class, true);
                    isLastRow = false;
                    // Set after the request is queued and cleared in onTaskPost or onTaskError
                    // when the list response or its failure arrives. While it is true, onScroll
                    // will not mark isLastRow, so a second page request cannot be fired for the
                    // same fling.
                    isRefresing = true;// 设置为标志位正在刷新，防止重复加载
                }
            }
        });

        ihotel_list_nearby_footer_tv = (TextView) findViewById(R.id.ihotel_list_nearby_footer_tv);
        ihotel_list_nearby_footer_rl = (RelativeLayout) findViewById(R.id.ihotel_list_nearby_footer_rl);
        // Hidden until a list response carries toast text and toastAnimateFadeOut shows it.
        ihotel_list_nearby_footer_rl.setVisibility(View.GONE);

        common_head_back = (ImageView) findViewById(R.id.common_head_back);
        common_head_back.setOnClickListener(this);
        // /***************TAG筛选**************//
        hotel_district_filter = (LinearLayout) findViewById(R.id.hotel_district_filter);
        hotel_district_filter.setOnClickListener(this);// 筛选
        hotel_list_headerbar_filter_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_filter_indicator_rp);// 筛选
        // A set brand, type or facility filter shows the red dot and red text #ff5555; otherwise
        // the dot is hidden and the text grey #999999. The area, price and sort bars below, and
        // the result handlers, use the same pattern.
        if (_iHotelListV2ReqService.isBrandsAndTypeHasDataAndFacility()) {
            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.VISIBLE);
            hotel_list_headbar_filter.setTextColor(Color.parseColor("#ff5555"));
        } else {
            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.GONE);
            hotel_list_headbar_filter.setTextColor(Color.parseColor("#999999"));
        }

        // /***************区域筛选**************//
        hotel_list_area = (LinearLayout) findViewById(R.id.hotel_list_area);
        hotel_list_area.setOnClickListener(this);// 区域
        hotel_list_area_indicator_rp = (ImageView) findViewById(R.id.hotel_list_area_indicator_rp);// 区域
        // A POI in the request also shows the POI strip with its name above the list.
        if (_iHotelListV2ReqService.isHasPoiData()) {
            ihotel_poi_layout.setVisibility(View.VISIBLE);
            ihotel_poi_str.setText(_iHotelListV2ReqService.getPoiNameStr());
            hotel_list_area_indicator_rp.setVisibility(View.VISIBLE);
            hotel_list_area_tip.setTextColor(Color.parseColor("#ff5555"));
        } else {
            ihotel_poi_layout.setVisibility(View.GONE);
            hotel_list_area_indicator_rp.setVisibility(View.GONE);
            hotel_list_area_tip.setTextColor(Color.parseColor("#999999"));
        }

        // /***************价格选择及星级筛选**************//
        hotel_list_sort = (LinearLayout) findViewById(R.id.hotel_list_sort);
        hotel_list_sort.setOnClickListener(this);// 价格
        hotel_list_headerbar_price_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator_rp);// 价格
        if (_iHotelListV2ReqService.isStarPriceHasData()) {
            hotel_list_headerbar_price_indicator_rp.setVisibility(View.VISIBLE);
            hotel_list_headbar_price.setTextColor(Color.parseColor("#ff5555"));
        } else {
            hotel_list_headerbar_price_indicator_rp.setVisibility(View.GONE);
            hotel_list_headbar_price.setTextColor(Color.parseColor("#999999"));
        }

        // /***************排序筛选**************//
        hotel_list_headbar_elongrecomandlayout = (LinearLayout) findViewById(R.id.hotel_list_headbar_elongrecomandlayout);
        hotel_list_headbar_elongrecomandlayout.setOnClickListener(this);// 排序
        hotel_list_headbar_sorttypeimage_rp = (ImageView) findViewById(R.id.hotel_list_headbar_sorttypeimage_rp);// 排序
        if (_iHotelListV2ReqService.isSortHasData()) {
            hotel_list_headbar_sorttypeimage_rp.setVisibility(View.VISIBLE);
            hotel_list_headbar_elongrecomand.setTextColor(Color.parseColor("#ff5555"));
        } else {
            hotel_list_headbar_sorttypeimage_rp.setVisibility(View.GONE);
            hotel_list_headbar_elongrecomand.setTextColor(Color.parseColor("#999999"));
        }
        // The shared layout keeps these bars hidden for the other list; this version shows them
        // in place of that list's filter bar.
        ((View) hotel_list_sort.getParent()).setVisibility(View.VISIBLE);
        ihotel_people_num_ll.setVisibility(View.VISIBLE);
        // Hides the container that holds the other list's filter bar, which the bars shown above
        // replace.
        findViewById(R.id.global_hotel_list_bar_container).setVisibility(View.GONE);

        // Every list request in this class is preceded by addPageIndex; only onTaskError steps the
        // index back.
        _iHotelListV2ReqService.addPageIndex();
        requestHttp(_iHotelListV2ReqService.get_iHotelListV2Req(), GlobalHotelApi.iHotelListV2Req,
                StringResponse.class, true);
    }

    @Override
    protected void initContentView() {
        // Keeps the keyboard hidden on entry, since tapping the search field opens the keyword
        // screen instead of editing in place.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.global_hotel_restruct_list_activity);
        // Logs the list screen's show event once per screen creation.
        CountlyUtils.recordShowEvent("ihotel_list");
    }

    /**
     * True only while the current page is below the total page count from the last response: page
     * 2 of 3 gives true, page 3 of 3 false, and a total of 1 is answered false directly.
     */
    private boolean hasMoreItems() {
        if (_iHotelListV2ResultService.getTotalPageCount() == 1) {
            return false;
        }
        return _iHotelListV2ReqService.getNowPage() < _iHotelListV2ResultService.getTotalPageCount() ? true : false;
    }

    /**
     * Shows the footer toast and fades it from full to no opacity over 3000 ms, hiding it when the
     * fade ends. isFirst makes it run once per query: every filter or sort change sets isFirst
     * back to true, so later page loads of the same query do not repeat it.
     */
    private void toastAnimateFadeOut() {
        if (isFirst) {
            isFirst = false;
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(3000);
            animationSet.addAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ihotel_list_nearby_footer_rl.setVisibility(View.GONE);
                }
            });
            ihotel_list_nearby_footer_rl.setVisibility(View.VISIBLE);
            ihotel_list_nearby_footer_rl.startAnimation(animationSet);
        }
    }

    /**
     * Cleared by the first toast shown and reset whenever the query changes.
     */
    private boolean isFirst = true;
    /**
     * Only the scroll listener sets it, but any list response, including one sent by a filter
     * change, clears it.
     */
    private boolean isRefresing = false;

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        // A failed list request lets the next scroll ask for the same page again.
        if (request.getRequestOption().getHusky() == GlobalHotelApi.iHotelListV2Req) {
            isRefresing = false;
            _iHotelListV2ReqService.reducePageIndex();
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {

        // The husky value of the finished request selects the branch; other calls only reach the
        // superclass.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
            case iHotelListV2Req:
                isRefresing = false;
                // Debug output of the built request and of the parsed response, logged before the
                // response is stored.
                testLog("req:\n" + _iHotelListV2ReqService.get_iHotelListV2Req().build());
                testLog("resp:\n" + JSON.parseObject(t.toString(), IHotelListV2Result.class));
                // The string body is parsed with fastjson into IHotelListV2Result and replaces the
                // previous result held by the service.
                _iHotelListV2ResultService.set_iHotelListV2Result(JSON.parseObject(t.toString(), IHotelListV2Result.class));


                // Ads are requested after a list response because they need the country it
                // returns; isInitBanner turns true only when the ad response arrives, so until
                // then each list response sends another ad request.
                if (!_globalHotelListActivityService.isInitBanner()) {
                    _clientAdRequestService
                            .setCountry(_iHotelListV2ResultService.getContry());
                    requestHttp(_clientAdRequestService.get_clientAdRequest(), GlobalHotelApi.clientAdRequest,
                            StringResponse.class, false);
                }


                // The adapter gets the request service as well as the hotels, so rows can read
                // current search values such as dates and guests.
                _globalHotelListAdapter.setDate(_iHotelListV2ReqService, _iHotelListV2ResultService.getHotelInfos());

                Object tag = request.getRequestOption().getTag();
                // Only requests sent after a filter, area, keyword, price-star, sort or detail
                // change carry "toTop"; page loads from scrolling and date or guest changes keep
                // the scroll position. Selection is set both before and after the data refresh so
                // the list shows row 0 with the new data.
                if (tag != null && tag.toString().equals("toTop")) {
                    ihotel_list_results.setSelection(0);
                    _globalHotelListAdapter.notifyDataSetChanged();
                    ihotel_list_results.setSelection(0);
                }
                // Cleared once handled so the tag affects only this one response.
                request.getRequestOption().setTag(null);

                // Both branches set the footer text; only a non-empty toast string starts the
                // fade, and only if isFirst is still true.
                if (_iHotelListV2ResultService.getToastStr() != null
                        && !_iHotelListV2ResultService.getToastStr().equals("")) {
                    ihotel_list_nearby_footer_tv.setText(_iHotelListV2ResultService.getToastStr());
                    toastAnimateFadeOut();
                } else {
                    ihotel_list_nearby_footer_tv.setText(_iHotelListV2ResultService.getToastStr());
                }

                // The empty-result tip shows exactly when the latest response holds zero hotels.
                if (_iHotelListV2ResultService.getSize() == 0) {
                    no_results_tip.setVisibility(View.VISIBLE);
                } else {
                    no_results_tip.setVisibility(View.GONE);
                }
                break;
            case clientAdRequest:
                // Marking the banner as loaded here stops the list branch from requesting ads
                // again for this screen.
                _globalHotelListActivityService.setIsInitBanner(true);
                _clientAdsResultService.set_clientAdsResult(JSON.parseObject(t.toString(),
                        ClientAdsResult.class));
                // Both ad services go to the adapter, which then has the ad result along with the
                // request data it was built from.
                _globalHotelListAdapter.setAdvService(_clientAdsResultService, _clientAdRequestService);
                break;
            default:
                break;
        }
        // Superclass handling runs after the response has been applied.
        super.onTaskPost(request, t);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ihotel_list_date_ll) { // 入离店日期
            // The picker opens on the current check-in and check-out dates, with the current time
            // as its earliest date; its answer returns under the same "HotelDatepickerParam" key.
            Intent intent = new Intent(this, GlobalHotelRestructDatePickerNewActivity.class);
            Bundle bundle = new Bundle();
            GlobalHotelDatepickerParam value = new GlobalHotelDatepickerParam();
            value.checkInDate = _iHotelListV2ReqService.getCheckInDate();
            value.checkOutDate = _iHotelListV2ReqService.getCheckOutDate();
            value.startDate = DateTimeUtils.getCurrentDateTime();
            value.currentCityType = 4;// 4代表业务范围是酒店入住离店日期选取
            bundle.putSerializable("HotelDatepickerParam", value);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUSET_CODE_PICK_DATE);
            CountlyUtils.recordClickEvent("ihotel_list", "list_date");
            CountlyUtils.recordShowEvent("list_date_page");
        }

        else if (id == R.id.ihotel_list_search_et) { // 搜索框
            Intent intent = new Intent();
            intent.setClass(GlobalHotelListNoAnimateActivity.this, GlobalHotelRestructSearchKeyWordSelectActivity.class);
            // An empty suggestion entity is sent when none is stored, so the keyword screen always
            // gets this extra; the region id goes as a string under "cityId".
            intent.putExtra(IHotelSugDataTypeEntity.class.getSimpleName(),
                    _globalHotelListActivityService.get_iHotelKeyWordSuggest() == null ? new IHotelSugDataTypeEntity()
                            : _globalHotelListActivityService.get_iHotelKeyWordSuggest());
            intent.putExtra("cityId", String.valueOf(_iHotelListV2ReqService.getRegionId()));
            startActivityForResult(intent, REQUSET_CODE_SEARCH);
            CountlyUtils.recordClickEvent("ihotel_list", "list_searchbox");
        }

        else if (id == R.id.ihotel_people_num_ll) { // 成人、儿童数量
        	// The guest screen gets the current adult count, child count and child ages, and
        	// returns the edited IHotelRoomPerson under the same "roomPerson" key.
        	Intent intent = new Intent(this, GlobalHotelRestructSelectPersonActivity.class);
            Bundle bundle = new Bundle();
            IHotelRoomPerson roomPerson = new IHotelRoomPerson();
            roomPerson.adultNum = _iHotelListV2ReqService.getAdultNum();
            roomPerson.childAges=_iHotelListV2ReqService.getChildAgeStr();
            roomPerson.childNum=_iHotelListV2ReqService.getChildNum();
            bundle.putSerializable("roomPerson", roomPerson);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUSET_CODE_SELECT_CHECKIN_PEOPLE);
            CountlyUtils.recordClickEvent("ihotel_list", "list_guest");
            CountlyUtils.recordShowEvent("list_guest_page");
        }

        else if (id == R.id.common_head_back) { // 返回按钮
            // Returns the current search to the caller as "backSearchData" built from the request
            // and the stored suggestion; the back key in onKeyDown returns the same data.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("backSearchData", _iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest()));
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
            CountlyUtils.recordClickEvent("ihotel_list", "list_back");
        }

        else if (id == R.id.hotel_district_filter) { // 筛选
            Intent intent = new Intent(this, GlobalHotelFilterActivity.class);
            // The filter screen gets the whole current request and answers with "brand" and "type"
            // lists.
            intent.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
            int version = Build.VERSION.SDK_INT;
            // On API levels 15, 10 and 8 the screen opens with the default transition; on all
            // other levels it slides up from the bottom.
            if (version == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || version == Build.VERSION_CODES.GINGERBREAD_MR1 || version == Build.VERSION_CODES.FROYO) {
                startActivityForResult(intent, REQUSET_CODE_FILTER);
            } else {
                globalHotelListFilterOrAreaStartActivityForResult(intent, REQUSET_CODE_FILTER);
            }
            CountlyUtils.recordClickEvent("ihotel_list", "list_filter");
        }

        else if (id == R.id.hotel_list_area) { // 区域选择
            Intent intent = new Intent(this, GlobalHotelAreaActivity.class);
            // The area screen gets the region id, filterType "1" and the current filter
            // conditions, and answers with a FiltersCondation.
            GetCityFeatureReq reqInfo = new GetCityFeatureReq();
            reqInfo.cityId = String.valueOf(_iHotelListV2ReqService.getRegionId());
            reqInfo.filterType = "1";
            intent.putExtra(FiltersCondation.class.getName(), _globalHotelListActivityService.get_filtersCondation());
            intent.putExtra(GetCityFeatureReq.class.getName(), reqInfo);
            int version = Build.VERSION.SDK_INT;
            if (version == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || version == Build.VERSION_CODES.GINGERBREAD_MR1 || version == Build.VERSION_CODES.FROYO) {
                startActivityForResult(intent, REQUSET_CODE_AREA);
            } else {
                globalHotelListFilterOrAreaStartActivityForResult(intent, REQUSET_CODE_AREA);
            }
            CountlyUtils.recordClickEvent("ihotel_list", "list_loc");
        }

        else if (id == R.id.hotel_list_sort) { // 价格星级
            // The popup opens on the current price indices and star levels; the callback receives
            // the chosen bounds and a flag per star level.
            StartLevelPriceUtil.popupStarPriceRangeSeekBar(
                    this,
                    _iHotelListV2ReqService.getMinPriceShowIndex(),
                    _iHotelListV2ReqService.getMaxPriceShowIndex(),
                    _iHotelListV2ReqService.getStarLevels(),
                    new IChangePriceStar() {

                        @Override
                        public void callback(int price, int price2, boolean[] starState) {

                            // Treated as a new query: the toast may show again, the request
                            // applies the new price and star filters, and the list reloads
                            // scrolled to the top.
                            isFirst = true;
                            _iHotelListV2ReqService.onFilterChange();
                            _iHotelListV2ReqService.setPriceFilter(price, price2);
                            _iHotelListV2ReqService.setStarFilter(starState);

                            hotel_list_headerbar_price_indicator_rp = (ImageView) findViewById(R.id.hotel_list_headerbar_price_indicator_rp);// 价格
                            if (_iHotelListV2ReqService.isStarPriceHasData()) {
                                hotel_list_headerbar_price_indicator_rp.setVisibility(View.VISIBLE);
                                hotel_list_headbar_price.setTextColor(Color.parseColor("#ff5555"));
                            } else {
                                hotel_list_headerbar_price_indicator_rp.setVisibility(View.GONE);
                                hotel_list_headbar_price.setTextColor(Color.parseColor("#999999"));
                            }
                            _iHotelListV2ReqService.addPageIndex();
                            IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                            req.setTag("toTop");
                            requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
                        }
                    });
            CountlyUtils.recordClickEvent("ihotel_list", "list_price");
        }

        else if (id == R.id.hotel_list_headbar_elongrecomandlayout) { // 排序筛选
            popupSortWindow();
            CountlyUtils.recordClickEvent("ihotel_list", "list_sort");
        }
    }

    /**
     * 排序
     */
    private void popupSortWindow() {
        // The current rank index is preselected; the chosen value arrives as values[0] and is
        // parsed into the rank index that drives the request and the logged sort name.
        GlobalHotelRestructUtil.popupBottomValueSingleCheckListAutoSelect(this, 0, getString(R.string.sort),
                new GlobalHotelListSortAdapter(), _iHotelListV2ReqService.get_rankIndex(),
                new GlobalHotelRestructUtil.IValueSelectorListener() {

                    @Override
                    public void onValueSelected(int id, Object... values) {
                        isFirst = true;
                        _iHotelListV2ReqService.onFilterChange();
                        Integer rankIndex = Integer.valueOf(values[0].toString());

                        recordClick(rankIndex);
                        // Only the rank index is passed; the second argument is null for sorts
                        // picked from this list.
                        _iHotelListV2ReqService.setRankType(rankIndex, null);
                        if (_iHotelListV2ReqService.isSortHasData()) {
                            hotel_list_headbar_sorttypeimage_rp.setVisibility(View.VISIBLE);
                            hotel_list_headbar_elongrecomand.setTextColor(Color.parseColor("#ff5555"));
                        } else {
                            hotel_list_headbar_sorttypeimage_rp.setVisibility(View.GONE);
                            hotel_list_headbar_elongrecomand.setTextColor(Color.parseColor("#999999"));
                        }

                        _iHotelListV2ReqService.addPageIndex();
                        IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                        req.setTag("toTop");
                        requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
                    }
                });
        CountlyUtils.recordShowEvent("sort_page");
    }

    private void recordClick(Integer rankIndex) {
        // An index outside SORT_TYPE still records a click, logged as "error", instead of ending
        // the callback before the request is sent.
        try {
            CountlyUtils.recordClickEvent("sort_page", SORT_TYPE[rankIndex]);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            CountlyUtils.recordClickEvent("sort_page", "error");
            aioobe.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens change nothing, and the superclass is called only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSET_CODE_PICK_DATE:
                    if (data != null) {
                        GlobalHotelDatepickerParam value = (GlobalHotelDatepickerParam) data.getExtras()
                                .getSerializable("HotelDatepickerParam");

                        // New dates start a new query: the toast may show again, the labels are
                        // refreshed from the request, and the list reloads without the "toTop"
                        // tag.
                        isFirst = true;
                        _iHotelListV2ReqService.onFilterChange();
                        _iHotelListV2ReqService.setCheckInDate(value.checkInDate);
                        _iHotelListV2ReqService.setCheckOutDate(value.checkOutDate);

                        ihotel_specialoffer_checkout_tv.setText(_iHotelListV2ReqService.getCheckOutStr());
                        ihotel_specialoffer_checkin_tv.setText(_iHotelListV2ReqService.getCheckInStr());

                        _iHotelListV2ReqService.addPageIndex();
                        requestHttp(_iHotelListV2ReqService.get_iHotelListV2Req(), GlobalHotelApi.iHotelListV2Req,
                                StringResponse.class, true);
                    }
                    break;
                case REQUSET_CODE_SELECT_CHECKIN_PEOPLE:
                    if (data != null) {
                        // The guest screen's IHotelRoomPerson replaces the request's guests; the
                        // labels are redrawn from the request before the reload.
                        _iHotelListV2ReqService.onFilterChange();
                        isFirst = true;
                        IHotelRoomPerson roomPerson = (IHotelRoomPerson) data.getExtras().getSerializable(
                                "roomPerson");
                        _iHotelListV2ReqService.setRoomPerson(roomPerson);
                        ihotel_adult_num_tv.setText(_iHotelListV2ReqService.getAdultNumStr());
                        ihotel_children_num_tv.setText(_iHotelListV2ReqService.getChildNumStr());
                        _iHotelListV2ReqService.addPageIndex();
                        requestHttp(_iHotelListV2ReqService.get_iHotelListV2Req(), GlobalHotelApi.iHotelListV2Req,
                                StringResponse.class, true);
                    }
                    break;
                case REQUSET_CODE_SEARCH:
                    if (data != null) {
                        // Repeats the suggestion steps from onCreate for the newly chosen keyword,
                        // then refreshes both the filter and area indicators, since a suggestion
                        // can change either.
                        _iHotelListV2ReqService.onFilterChange();
                        isFirst = true;

                        IHotelSugDataTypeEntity iHotelKeyWordSuggest = (IHotelSugDataTypeEntity) data.getExtras()
                                .getSerializable(
                                        "IHotelSugDataTypeEntity");
                        _globalHotelListActivityService.set_iHotelKeyWordSuggest(iHotelKeyWordSuggest);
                        _iHotelListV2ReqService.setSugWordInfo(iHotelKeyWordSuggest);
                        _iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(iHotelKeyWordSuggest));
                        _globalHotelListActivityService.set_filtersCondationWithSearchData(iHotelKeyWordSuggest);

                        ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());


                        if (_iHotelListV2ReqService.isBrandsAndTypeHasDataAndFacility()) {
                            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.VISIBLE);
                            hotel_list_headbar_filter.setTextColor(Color.parseColor("#ff5555"));
                        } else {
                            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.GONE);
                            hotel_list_headbar_filter.setTextColor(Color.parseColor("#999999"));
                        }

                        if (_iHotelListV2ReqService.isHasPoiData()) {
                            ihotel_poi_layout.setVisibility(View.VISIBLE);
                            ihotel_poi_str.setText(_iHotelListV2ReqService.getPoiNameStr());
                            hotel_list_area_indicator_rp.setVisibility(View.VISIBLE);
                            hotel_list_area_tip.setTextColor(Color.parseColor("#ff5555"));
                        } else {
                            ihotel_poi_layout.setVisibility(View.GONE);
                            hotel_list_area_indicator_rp.setVisibility(View.GONE);
                            hotel_list_area_tip.setTextColor(Color.parseColor("#999999"));
                        }

                        _iHotelListV2ReqService.addPageIndex();
                        IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                        req.setTag("toTop");
                        requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
                    }
                    break;

                case REQUSET_CODE_FILTER:
                    if (data != null) {
                        _iHotelListV2ReqService.onFilterChange();
                        isFirst = true;

                        // 品牌
                        ArrayList<Integer> brand = data.getExtras().getIntegerArrayList("brand");
                        _iHotelListV2ReqService.setHotelBrands(brand);
                        // 酒店类型
                        ArrayList<Integer> type = data.getExtras().getIntegerArrayList("type");
                        _iHotelListV2ReqService.setHotelTypes(type);
                        if (_iHotelListV2ReqService.isBrandsAndTypeHasDataAndFacility()) {
                            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.VISIBLE);
                            hotel_list_headbar_filter.setTextColor(Color.parseColor("#ff5555"));
                        } else {
                            hotel_list_headerbar_filter_indicator_rp.setVisibility(View.GONE);
                            hotel_list_headbar_filter.setTextColor(Color.parseColor("#999999"));
                        }
                        // When the stored suggestion's data type is 3 or 4 it is dropped after a
                        // filter change, and the search field text is composed again without it.
                        if (_globalHotelListActivityService.getToIListDataType() == 3
                                || _globalHotelListActivityService.getToIListDataType() == 4) {
                            _globalHotelListActivityService.set_iHotelKeyWordSuggest(null);
                            ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
                        }

                        _iHotelListV2ReqService.addPageIndex();
                        IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                        req.setTag("toTop");
                        requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
                    }
                    break;
                case REQUSET_CODE_AREA:
                    if (data != null) {
                        _iHotelListV2ReqService.onFilterChange();
                        isFirst = true;

                        // 区域
                        FiltersCondation filtersCondation = (FiltersCondation) data.getExtras().getSerializable(
                                FiltersCondation.class.getName());
                        _globalHotelListActivityService.set_filtersCondation(filtersCondation);
                        _iHotelListV2ReqService.setSugWordInfo(_globalHotelListActivityService
                                .get_filtersCondation());
                        if (_globalHotelListActivityService.getToIListDataType() == 2) {
                            _globalHotelListActivityService.set_iHotelKeyWordSuggest(null);
                            ihotel_list_search_et.setText(_globalHotelListActivityService.getComposedName());
                        }

                        if (_iHotelListV2ReqService.isHasPoiData()) {
                            ihotel_poi_layout.setVisibility(View.VISIBLE);
                            ihotel_poi_str.setText(_iHotelListV2ReqService.getPoiNameStr());
                            hotel_list_area_indicator_rp.setVisibility(View.VISIBLE);
                            hotel_list_area_tip.setTextColor(Color.parseColor("#ff5555"));
                        } else {
                            ihotel_poi_layout.setVisibility(View.GONE);
                            hotel_list_area_indicator_rp.setVisibility(View.GONE);
                            hotel_list_area_tip.setTextColor(Color.parseColor("#999999"));
                        }
                        _iHotelListV2ReqService.addPageIndex();
                        IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                        req.setTag("toTop");
                        requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);

                    }
                    break;
                case REQUSET_CODE_DETAIL:
                    if (data != null) {
                        GlobalHotelDetailsRequest globalHotelListToDetailInfo = (GlobalHotelDetailsRequest) data
                                .getExtras()
                                .getSerializable("globalHotelListToDetailInfo");

                        // Checked against the request's current values before
                        // setGlobalHotelDetailsRequest applies the returned ones; only a change
                        // there resets the toast and reloads the list.
                        boolean isTimeAndRoomPersonChanged = _iHotelListV2ReqService.isTimeAndRoomPersonChanged(globalHotelListToDetailInfo);
                        if (isTimeAndRoomPersonChanged) {
                            _iHotelListV2ReqService.onFilterChange();
                            isFirst = true;
                        }

                        _iHotelListV2ReqService.setGlobalHotelDetailsRequest(globalHotelListToDetailInfo);

                        // Labels are refreshed from the request even when nothing changed, so they
                        // show the values applied from the detail screen.
                        ihotel_specialoffer_checkout_tv.setText(_iHotelListV2ReqService.getCheckOutStr());
                        ihotel_specialoffer_checkin_tv.setText(_iHotelListV2ReqService.getCheckInStr());
                        ihotel_adult_num_tv.setText(_iHotelListV2ReqService.getAdultNumStr());
                        ihotel_children_num_tv.setText(_iHotelListV2ReqService.getChildNumStr());

                        if (isTimeAndRoomPersonChanged) {
                            _iHotelListV2ReqService.addPageIndex();
                            IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
                            req.setTag("toTop");
                            requestHttp(req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
                        }

                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 打印内容
     */
    private void testLog(String text) {
        // Writes at error level under the tag "lsy" so the request and response dumps stand out in
        // the log.
        Log.e("lsy", text);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled, repeats are ignored; it returns the
        // same "backSearchData" result as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("backSearchData", _iHotelListV2ReqService.getGlobalHotelListBackData(_globalHotelListActivityService.get_iHotelKeyWordSuggest()));
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
            return false;
        }

        return false;
    }

    /**
     * Opens the filter or area screen sliding up over the list.
     */
    private void globalHotelListFilterOrAreaStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        // The new screen slides in from the bottom, and the exit resource 0 gives the list no exit
        // animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }
}
