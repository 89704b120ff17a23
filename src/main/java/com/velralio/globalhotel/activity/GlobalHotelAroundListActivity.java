/*
 * Shows the hotels around the hotel described by the launching intent's
 * GlobalHotelSearchFilterEntity. One iHotelListV2Req reply is fetched, and hotels with that
 * hotel's exact name are dropped from it. onCreateInner seeds the request service from the intent,
 * binds the views and adapter, then calls requestHotelList; onTaskPost parses the reply into the
 * result service and fills the adapter. When the reply enables async pricing, it also starts an
 * AsyncRefreshHotelListManager whose callbacks patch row prices and drive a progress bar that
 * collapses by animation once page one is final. Tapping a row opens the detail screen for a
 * result and records the hotel in browsing history, and a bus subscriber can copy a newer lowest
 * price back into a row when dates and user match.
 */
package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnCreateListenerAgent;
import com.velralio.android.tracelessdot.newagent.OnResumeListenerAgent;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.adapter.HotelListItemViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.item.HotelListRefershProgressBarItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest.HotelListAsyncRefresh;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.HotelDetailBackfillListItemRegister;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;
import com.velralio.globalhotel.service.GlobalHotelBrowsingHistoryService;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.IHotelListV2ResultService;
import com.velralio.globalhotel.service.ScreenShotService;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GlobalHotelAroundListActivity extends BaseNetFragmentActivity
{

    /**
     * Request code for the detail screen; onActivityResult matches it to reload browsing history
     * and store the detail request returned in the result.
     */
    private static final int REQUSET_CODE_DETAIL = 8;

    private ListView ihotel_list_results;

    HotelListItemViewAdapter _globalHotelListAdapter;

    /**
     * Holds the last parsed list reply; onTaskPost replaces it, and the async-price and
     * progress-bar code read their flags and id lists from it.
     */
    private IHotelListV2ResultService _iHotelListV2ResultService = new IHotelListV2ResultService();

    /**
     * Request state read by every stage: page index, sort, price filter, card number, dates and
     * region live here and are read when list requests, history entries and async refreshes are
     * built.
     */
    IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();

    private GlobalHotelListActivityService _globalHotelListActivityService = new GlobalHotelListActivityService();

    /**
     * Read from the intent in onCreateInner; when it is missing no views are bound and nothing is
     * requested, so the view and adapter fields stay null for the life of the activity.
     */
    GlobalHotelSearchFilterEntity globalHotelSearchFilterEntity = null;

    /**
     * Subscriber for detail-screen price backfills; it gets bus events only while registered
     * through its register method.
     */
    HotelListPageRegisterImp hotelListPageRegisterImp = new HotelListPageRegisterImp();

    private TextView no_results_tip;

    private ImageView common_head_back;

    private LinearLayout ihotel_poi_layout;

    private LinearLayout ihotel_refresh_price_layout;

    private LinearLayout ihotel_refresh_price_content;

    // 刷新价格
    AsyncRefreshHotelListManager asyncRefreshHotelListManager;

    @Override
    protected void onCreate(Bundle bundle)
    {
        // super.onCreate runs inside onCreateInner, so the create agent is notified only after the
        // whole setup, including the first list request, has been issued.
        onCreateInner(bundle);
        OnCreateListenerAgent.onCreate(this, "com.velralio.android.globalhotel");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        OnResumeListenerAgent.onResume(this, "com.velralio.android.globalhotel");
    }

    protected void onCreateInner(Bundle bundle)
    {
        super.onCreate(bundle);
        setHeader("周边相似酒店");
        globalHotelSearchFilterEntity =
                (GlobalHotelSearchFilterEntity) getIntent().getSerializableExtra(GlobalHotelSearchFilterEntity.class.getName());
        if (globalHotelSearchFilterEntity != null)
        {
            // The request is seeded from the filter entity, then the same sug entity read next is
            // applied to both services before clearWithType runs.
            _iHotelListV2ReqService.set_iHotelListV2Req(globalHotelSearchFilterEntity);
            // 同时设置保留值
            IHotelSugDataTypeEntity iHotelSugDataTypeEntity =
                    (IHotelSugDataTypeEntity) getIntent().getSerializableExtra("IHotelSugDataTypeEntity");
            _globalHotelListActivityService.set_iHotelKeyWordSuggest(iHotelSugDataTypeEntity);
            _globalHotelListActivityService.set_filtersCondationWithSearchData(iHotelSugDataTypeEntity);
            _iHotelListV2ReqService.setSugWordInfo(iHotelSugDataTypeEntity);
            // clearWithType takes the value that mustClearOldType derives from the same sug
            // entity.
            _iHotelListV2ReqService.clearWithType(_globalHotelListActivityService.mustClearOldType(iHotelSugDataTypeEntity));

            ihotel_poi_layout = (LinearLayout) findViewById(R.id.ihotel_poi_layout);

            no_results_tip = (TextView) findViewById(R.id.no_results_tip);

            ihotel_refresh_price_layout = (LinearLayout) findViewById(R.id.ihotel_refresh_price_layout);
            ihotel_refresh_price_content = (LinearLayout) findViewById(R.id.ihotel_refresh_price_content);
            ihotel_list_results = (ListView) findViewById(R.id.ihotel_list_results);
            _globalHotelListAdapter = new HotelListItemViewAdapter(GlobalHotelAroundListActivity.this, false)
            {
                @Override
                public void tagClick(String jsonStr)
                {
                }

                @Override
                public void accommodationStrategyClick(String hotelGuideUrl, String hotelGuideTitle)
                {
                }

                @Override
                public void click(View v, GlobalHotelListToDetailInfo globalHotelListToDetailInfo)
                {
                    // Only a non-zero POI location id overrides the one already in the detail
                    // info; 0 leaves it unchanged.
                    if (_iHotelListV2ReqService.getPoiInfoLocationID() != 0)
                    {
                        globalHotelListToDetailInfo.setLocationID(_iHotelListV2ReqService.getPoiInfoLocationID());
                    }
                    Intent intent = new Intent();
                    intent.setClass(GlobalHotelAroundListActivity.this, GlobalHotelRestructDetailsActivity.class);
                    intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);

                    // Started for a result so onActivityResult can reload history for the list and
                    // pick up the detail request the screen returns.
                    startActivityForResult(intent, REQUSET_CODE_DETAIL);

                    GlobalHotelBrowsingHistoryService mHistoryService =
                            _globalHotelListAdapter.get_iHotelListDataService().getGlobalHotelBrowsingHistoryService(
                                    _globalHotelListAdapter.get_context());
                    // History entries are keyed by region id and hotel id, both turned into
                    // strings by concatenating with "".
                    mHistoryService.addHotel(_iHotelListV2ReqService.getRegionId() + "", globalHotelListToDetailInfo.hotelId
                            + "");
                }
            };

            ihotel_list_results.setAdapter(_globalHotelListAdapter);
            // setListView gives the adapter the ListView it is bound to.
            _globalHotelListAdapter.setListView(ihotel_list_results);
            ihotel_list_results.setOnScrollListener(new AbsListView.OnScrollListener()
            {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState)
                {
                    // Async price refresh is paused while the list moves, whether by touch scroll
                    // or fling, and resumed only once it is idle; setAsyncRefreshHotelPause does
                    // nothing when no manager exists.
                    switch (scrollState)
                    {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            setAsyncRefreshHotelPause(false);
                            break;
                        default:
                            setAsyncRefreshHotelPause(true);
                            break;
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                {
                }
            });

            common_head_back = (ImageView) findViewById(R.id.common_head_back);
            // onClick finishes the activity for this view's id; the listener is wrapped in
            // OnClickListenerAgent only when the activity implements View.OnClickListener.
            if (this instanceof View.OnClickListener)
            {
                common_head_back.setOnClickListener(new OnClickListenerAgent(this, "com.velralio.android.globalhotel"));
            }
            else
            {
                common_head_back.setOnClickListener(this);
            }
            // 刷新价格
            initAsyncRefreshPriceProgressBar();
            // 酒店列表请求第一页
            requestHotelList();
        }

    }

    /**
     * Single progress-bar view made by initAsyncRefreshPriceProgressBar; its item field holds the
     * last bound item, which mode-1 updates copy progress from.
     */
    HotelListRefreshProgressBarItemView mHotelListRefreshProgressBarItemView;

    private void requestHotelList()
    {
        // Advances the page before the request is built; onTaskCancel calls reducePageIndex for a
        // cancelled list request to undo it.
        _iHotelListV2ReqService.addPageIndex();
        IHotelListV2Req iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();
        _globalHotelListActivityService.setIsInitBanner(false);
        // Before each request the bar is hidden and the current manager is closed and dropped, so
        // the next addAsyncRefreshHotelList builds a new one from the new reply.
        updateAsyncRefreshPriceProgressBar(null);
        closeAsyncRefreshHotelList();
        // 固定点评受高
        _iHotelListV2ReqService.get_iHotelListV2Req().rankType = 6;
        // Sort and price filter are forced on every call and the card number is refreshed from the
        // current user, overwriting whatever the seeded entity carried.
        _iHotelListV2ReqService.setPriceFilter(-1, -1);
        _iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
        // onTaskPost and onTaskCancel read this api value back from the request option's husky to
        // pick their branch.
        requestHttp(iHotelListV2Req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
    }

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.global_hotel_around_list_activity);

    }

    @Override
    public void onTaskCancel(ElongRequest request)
    {
        super.onTaskCancel(request);
        // Only list requests are handled; other api values pass through the switch untouched.
        GlobalHotelApi globalHotelApi = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (globalHotelApi)
        {
            case iHotelListV2Req:
                _iHotelListV2ReqService.reducePageIndex();
                break;
        }
    }

    /** 
    * dealWithHotels 类描述：这里去掉与当前酒店同名的酒店
    */
    private List<IHotelListV2Result.IHotelInfo4List> dealWithHotels(List<IHotelListV2Result.IHotelInfo4List> hotelList,
            String hotelName)
    {
        // The size check runs before each add, so up to 21 hotels are kept: with 20 kept, 20 <= 20
        // still passes and one more is added, then 21 <= 20 stops the loop. A null list yields an
        // empty list, never null, and names are compared exactly, so a null hotelName matches
        // nothing and every hotel is kept.
        int i = 0;
        List<IHotelListV2Result.IHotelInfo4List> hotels = new ArrayList<IHotelListV2Result.IHotelInfo4List>();
        if (hotelList != null)
        {
            for (i = 0; i < hotelList.size() && hotels.size() <= 20; i++)
            {
                if (!hotelList.get(i).hotelNameCn.equals(hotelName))
                {
                    hotels.add(hotelList.get(i));
                }
            }
        }
        return hotels;
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> response)
    {
        super.onTaskPost(request, response);
        GlobalHotelApi globalHotelApi = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (globalHotelApi)
        {
            case iHotelListV2Req:
                // Each reply replaces the stored result, and setDate below is given only this
                // reply's filtered hotels.
                _iHotelListV2ResultService.set_iHotelListV2Result(JSON.parseObject(response.toString(), IHotelListV2Result.class));

                // Without async pricing the final prices are settled here in one call; with it
                // they arrive later through the manager's callbacks.
                if (!_iHotelListV2ResultService.isEnableAsyncPrice())
                {
                    _iHotelListV2ResultService.setAllItemFinalPrice();
                }
                List<IHotelListV2Result.IHotelInfo4List> resultList =
                        dealWithHotels(_iHotelListV2ResultService.getHotelInfos(), globalHotelSearchFilterEntity.hotelName);
                _globalHotelListAdapter.setDate(_iHotelListV2ReqService, resultList);
                if (resultList != null && resultList.size() > 0)
                {
                    // The title shows the filtered count, not the server's: e.g. 30 hotels with
                    // one name match early in the list leave 21 after dealWithHotels, so 21 is
                    // shown.
                    setHeader(String.format(getResources().getString(R.string.around_hotel_num), resultList.size() + ""));
                }
                else
                {
                    setHeader("周边相似酒店");
                }
                Object object = request.getRequestOption().getTag();
                // A "toTop" tag scrolls back to the first row; selection is set both before and
                // after notifyDataSetChanged so it holds once the new rows are laid out.
                if (object != null && object.toString().equals("toTop"))
                {
                    ihotel_list_results.setSelection(0);
                    _globalHotelListAdapter.notifyDataSetChanged();
                    // 进行多次刷新
                    ihotel_list_results.setSelection(0);
                }
                // The tag is cleared after use so it is acted on at most once per request option.
                request.getRequestOption().setTag(null);

                // resultList comes from dealWithHotels and is never null, so no null check is
                // needed before size.
                if (resultList.size() == 0)
                {
                    ihotel_poi_layout.setVisibility(View.GONE);
                    no_results_tip.setVisibility(View.VISIBLE);
                }
                else
                {
                    ihotel_poi_layout.setVisibility(View.VISIBLE);
                    no_results_tip.setVisibility(View.GONE);
                }
                // globalHotelCommonObject 这个值!=null 可以用于截屏分享
                if (_iHotelListV2ResultService.get_iHotelListV2Result() != null)
                {
                    // Screen-shot sharing info is updated only when a parsed result exists.
                    ScreenShotService.setScreenShotInfo(this,
                            _iHotelListV2ResultService.get_iHotelListV2Result().globalHotelCommonObject, true, false);
                }
                // 刷新价格，视具体的情况发起
                addAsyncRefreshHotelList();
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.common_head_back)
        {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the detail request code is handled; every result, handled or not, is then passed to
        // super.
        switch (requestCode)
        {
            case REQUSET_CODE_DETAIL:
                if (_globalHotelListAdapter != null)
                {
                    // History is reloaded for the same region id the click stored it under, then
                    // the list is redrawn.
                    _globalHotelListAdapter
                            .initHotelBrowerHistoryData(_iHotelListV2ReqService.getRegionId() + "");
                    _globalHotelListAdapter.notifyDataSetChanged();
                }
                if (data != null)
                {
                    // The extras are read under the same key used to launch the detail screen, but
                    // as a GlobalHotelDetailsRequest; a missing key gives null, which is passed on
                    // as is.
                    GlobalHotelDetailsRequest globalHotelDetailsRequest =
                            (GlobalHotelDetailsRequest) data.getExtras().getSerializable("globalHotelListToDetailInfo");
                    _iHotelListV2ReqService.setGlobalHotelDetailsRequest(globalHotelDetailsRequest);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // finish is called and the event still goes to super, so the back key ends the screen
            // whatever the base class does with it.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        // Any async price manager is closed before super.onDestroy; nothing happens when none was
        // started.
        closeAsyncRefreshHotelList();
        super.onDestroy();
    }

    // 刷新价格代码
    HotelListRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack =
            new HotelListRefreshProgressBarItemView.EndListenerCallBack()
            {

                // Shared by every progress-bar item built here; the bar view passes itself in, the
                // argument is ignored and the collapse animation starts.
                @Override
                public void endCallBack(HotelListRefreshProgressBarItemView hotelListRefreshProgressBarItemView)
                {
                    doRefreshProgressBarAnimation();
                }
            };

    /**
     * Collapse animator kept in a field so both updateAsyncRefreshPriceProgressBar and
     * doRefreshProgressBarAnimation can cancel a running one first.
     */
    ValueAnimator va_refresh;

    private void initAsyncRefreshPriceProgressBar()
    {
        // The bar starts hidden, and the holder is cleared so exactly one progress-bar view sits
        // in it.
        ihotel_refresh_price_layout.setVisibility(View.GONE);
        ihotel_refresh_price_content.removeAllViews();
        mHotelListRefreshProgressBarItemView = new HotelListRefreshProgressBarItemView(this);
        ihotel_refresh_price_content.addView(mHotelListRefreshProgressBarItemView);
    }

    private void updateAsyncRefreshPriceProgressBar(HotelListRefershProgressBarItem item)
    {
        // Cancelling a running collapse also delivers onAnimationEnd to its listener, which
        // re-enters this method with null and hides the layout before this call goes on.
        if (va_refresh != null)
            va_refresh.cancel();
        if (item == null)
        {
            ihotel_refresh_price_layout.setVisibility(View.GONE);
        }
        else
        {
            // Mode 1 carries over max and curprogress from the item already bound, so the bar
            // continues from its current progress; mode 0, or a first binding, starts from the new
            // item's own values.
            if (mHotelListRefreshProgressBarItemView.item != null && item.mode == 1)
            {
                item.max = mHotelListRefreshProgressBarItemView.item.max;
                item.curprogress = mHotelListRefreshProgressBarItemView.item.curprogress;
            }
            ihotel_refresh_price_layout.setVisibility(View.VISIBLE);
            // The collapse leaves a fixed height, down to 0, in the layout params, so the height
            // is reset to WRAP_CONTENT each time the bar is shown.
            ihotel_refresh_price_layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ihotel_refresh_price_layout.requestLayout();
            mHotelListRefreshProgressBarItemView.bindData(item);
        }
    }

    private void doRefreshProgressBarAnimation()
    {
        if (va_refresh != null)
            va_refresh.cancel();
        // With a height of 0 no animator is created, so onAnimationEnd never runs and this call
        // leaves the bar as it is.
        int hh = ihotel_refresh_price_layout.getHeight();
        if (hh != 0)
        {

            // Shrinks the layout from its current height to 0 over 500 ms; e.g. from 120 px the
            // default accelerate-decelerate curve passes 60 px at 250 ms.
            va_refresh = ValueAnimator.ofInt(hh, 0);
            va_refresh.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator)
                {
                    int h = (Integer) valueAnimator.getAnimatedValue();
                    // Each frame writes the animated height into the layout params and requests
                    // layout, since changing the params alone does not re-measure the view.
                    ihotel_refresh_price_layout.getLayoutParams().height = h;
                    ihotel_refresh_price_layout.requestLayout();
                }
            });

            va_refresh.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // At the end the bar is hidden through
                    // updateAsyncRefreshPriceProgressBar(null), which also calls cancel on
                    // va_refresh.
                    updateAsyncRefreshPriceProgressBar(null);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            va_refresh.setDuration(500);
            va_refresh.start();
        }
    }

    private void initAsyncRefreshHotelList()
    {
        // The manager is built at most once per request cycle; closeAsyncRefreshHotelList nulls
        // it, so the next reply builds a new one seeded with the current card number, dates,
        // region, rooms and that reply's async list.
        if (asyncRefreshHotelListManager == null)
        {
            asyncRefreshHotelListManager = new AsyncRefreshHotelListManager();
            asyncRefreshHotelListManager.setInitData(_iHotelListV2ReqService.getCardNo(),
                    _iHotelListV2ReqService.getCheckInStrYMD(), _iHotelListV2ReqService.getCheckOutStrYMD(),
                    _iHotelListV2ReqService.getRegionId(), _iHotelListV2ReqService.getRoomInfos(),
                    (ArrayList) _iHotelListV2ResultService.getAsyncRefreshHotelList());
            asyncRefreshHotelListManager.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback()
            {
                @Override
                public void onRefreshHotelList(
                        ArrayList<AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> eventCollections)
                {
                    // Each package is applied in order, and the adapter is notified once after the
                    // whole batch rather than per package.
                    for (AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage pkg : eventCollections)
                    {
                        updateRefreshPriceForListData(pkg.event, pkg.callbackEntities, pkg.isFinal);
                    }
                    _globalHotelListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void updateRefreshPriceForListData(AsyncRefreshHotelListManager.AsyncRefreshEvent event,
            List<AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity> callbackEntities, boolean isFinal)
    {
        _globalHotelListAdapter.updateRefreshPriceForListData(event, callbackEntities, isFinal);
        // Only the final event for page 1 switches the bar to mode 1; other pages and non-final
        // events just update rows.
        if (event.pageNo == 1 && isFinal)
        {
            HotelListRefershProgressBarItem item = new HotelListRefershProgressBarItem();
            item.mode = 1;
            item.endListenerCallBack = endListenerCallBack;
            updateAsyncRefreshPriceProgressBar(item);
        }
    }

    /**
     * Closes and forgets the manager, so setAsyncRefreshHotelPause and addNoRefreshHotel do
     * nothing until a new one is built.
     */
    private void closeAsyncRefreshHotelList()
    {
        if (asyncRefreshHotelListManager != null)
            asyncRefreshHotelListManager.closeRefreshHotelList();
        asyncRefreshHotelListManager = null;
    }

    final void setAsyncRefreshHotelPause(boolean isPause)
    {
        if (asyncRefreshHotelListManager != null)
            asyncRefreshHotelListManager.setPause(isPause);
    }

    /**
     * Called by the backfill subscriber for the hotel whose price was just copied in; ignored
     * without a manager.
     */
    private void addNoRefreshHotel(int hotelId)
    {
        if (asyncRefreshHotelListManager != null)
        {
            asyncRefreshHotelListManager.addNoRereshHotelList(hotelId);
        }
    }

    private void addAsyncRefreshHotelList()
    {
        // Nothing starts unless the reply enables async pricing, and the bar appears only for page
        // 1 with at least one id to refresh.
        if (_iHotelListV2ResultService.isEnableAsyncPrice())
        {
            initAsyncRefreshHotelList();
            List<HotelListAsyncRefresh> mIds = _iHotelListV2ResultService.getAsyncRefreshHotelListIds();
            if (mIds != null && mIds.size() > 0)
            {
                // The mode 0 bar is shown for page 1 only; later pages queue their ids without
                // showing a bar.
                if (_iHotelListV2ReqService.getNowPage() == 1)
                {
                    HotelListRefershProgressBarItem item = new HotelListRefershProgressBarItem();
                    item.mode = 0;
                    item.endListenerCallBack = endListenerCallBack;
                    updateAsyncRefreshPriceProgressBar(item);
                }
                asyncRefreshHotelListManager.addAsyncRefreshHotelIds(mIds, 0, _iHotelListV2ReqService.getNowPage());
            }
        }
    }

    /**
     * Registers itself on BusProvider's bus in register and leaves it in unregister, so
     * onPriceChanged runs only between the two.
     */
    class HotelListPageRegisterImp extends HotelDetailBackfillListItemRegister
    {
        @Override
        public void register()
        {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister()
        {
            BusProvider.getInstance().unregister(this);
        }

        @Override
        @Subscribe
        public void onPriceChanged(HotelDetailBackfillListItemInfo event)
        {
            // Events with no list hotel info are dropped before any date check.
            if (event != null && event.listHotelInfo != null)
            {
                // 日期在缓存期间是有效的
                int days =
                        CalendarUtils.getDaysBetween(_iHotelListV2ReqService.getCheckInDate(), event.checkInDate);
                // The backfilled price applies only when the check-in and check-out days are the
                // list's own; otherwise the event is ignored.
                if (days == 0)
                {
                    // The same zero-day test applies to check-out, so a one-day difference in
                    // check-out alone is enough to drop the event.
                    days =
                            CalendarUtils.getDaysBetween(_iHotelListV2ReqService.getCheckOutDate(),
                                    event.checkOutDate);
                    if (days == 0)
                    {
                        // 查看是有效的日期。所以您可以进行价格刷新
                        if (!_iHotelListV2ReqService.getCardNo().equals(event.userId + ""))
                        {
                            // 选择酒店的userId 并不等于当前活跃的userId,所以你不想要进行改动。
                            return;
                        }
                        // The row is looked up in the adapter by hotel id; when no row is found
                        // nothing changes.
                        int hotelId = event.listHotelInfo.hotelId;
                        HotelListItem hotelListItem = _globalHotelListAdapter.searchListItemForHotelId(hotelId);
                        if (hotelListItem != null)
                        {
                            IHotelListV2Result.IHotelInfo4List res =
                                    hotelListItem._iHotelListDataService.getItem(hotelListItem.position);
                            // 第一次查看详情我们会保存lowestPrice，否者会把这里currlowestPrice 覆盖
                            if (res.hotelLowestPrice != event.listHotelInfo.hotelLowestPrice)
                            {
                                // Only a changed lowest price triggers the copy; when it is equal,
                                // the original price, labels and detail json are left untouched
                                // too.
                                res.hotelLowestPrice = event.listHotelInfo.hotelLowestPrice;
                                res.hotelLowestOriginalPrice = event.listHotelInfo.hotelLowestOriginalPrice;
                                res.listToDetailJsonStr = event.listHotelInfo.listToDetailJsonStr;
                                res.promotionLabels = event.listHotelInfo.promotionLabels;
                                res.activityPriceLabels = event.listHotelInfo.activityPriceLabels;
                                // The hotel is then put on the manager's no-refresh list and its
                                // refreshStatus reset to 0 before the list is redrawn.
                                addNoRefreshHotel(res.hotelId);
                                hotelListItem.refreshStatus = 0;
                                _globalHotelListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

}
