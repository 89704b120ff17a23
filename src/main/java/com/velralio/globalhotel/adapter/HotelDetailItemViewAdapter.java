/*
 * Builds the flat, typed row list behind the hotel detail page and serves it to the list view
 * through the ItemViewAdapter base. Callers store detail, comment, static, recommended-hotel and
 * request data and the loading or error flags through setters. They then call refreshData, which
 * is debounced on a Handler, or refreshDataSync; both run makeUpData, pass the new rows to the
 * IItemBuildRefreshCallBack and notify the view. Rows follow a fixed order: header, room section,
 * comments, details, surroundings, optional recommended hotels, footer. The room section comes
 * either from aggregated room products (mother rows with son rows) or from flat hotel products,
 * filtered by mFilters and an optional providerID. Expand, more and filter clicks either edit
 * items in place or change the shared state (mListMotherItemsClick, fold flags, filters) that the
 * next rebuild reads.
 */
package com.velralio.globalhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.countly.bean.InfoEvent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.item.hoteldetail.CheckInOutItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailAroundHotelItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailAroundItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailBlankApartItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailCommentItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailDetailsItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailEndItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailFilterNoRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailLoadingItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomMoreItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailNetErrorRefreshItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailNoRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomMoreItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomOtherItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailUnAggregationMoreItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.HotelCommentInfoResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.CloneUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.utils.TimeUtils;
import com.velralio.globalhotel.widget.DetailPageListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailHeadItem;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailNetErrorRefreshItemView;
import com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionExtraListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * HotelDetailItemView 对应的适配器
 *
 */
public class HotelDetailItemViewAdapter extends ItemViewAdapter implements PinnedSectionExtraListView.PinnedSectionListAdapter {

    // 非聚合房型折叠时最多显示的条数
    private static int UnAggregationItemFoldShowItemMax = 8;

    /**
     * Used only by createItemViewByType, to record an event when a section view is created.
     */
    Context mContext;

    // 最低价
    private int lowestPriceIncludeTax = 0;

    /**
     * Tax-exclusive price of the same product that set lowestPriceIncludeTax; only
     * searchLowestPrice writes either field, and both stay 0 until it finds a product.
     */
    private int lowestPriceExcludeTax = 0;

    // 是否点击了显示含税价
    private boolean isShowPriceContainTax = false;

    // 是否有一个被折叠
    private boolean isMotherItemFold = true;

    // 筛选的选择项
    public HashMap<Integer, ProductFilterItem> mFilterRes = new HashMap<Integer, ProductFilterItem>();

    // 筛选条件
    public ArrayList<ProductFilterItem> mFilters = new ArrayList<ProductFilterItem>();

    // 记录点击展开的母房间,以便拼接数据时候判断做为展开显示的选项之一
    public final ArrayList<HotelDetailMotherRoomItem> mListMotherItemsClick = new ArrayList<HotelDetailMotherRoomItem>();

    // 非聚合房型的折叠
    private boolean isUnAggregationItemFoldFlag = true;

    // 区域id
    public int regionId = 0;

    // 附近酒店数据
    private List<IHotelListV2Result.IHotelInfo4List> aroundhotelList;

    /**
     * One list instance that this class never reassigns: makeUpData clears and refills it, and the
     * click handlers edit it in place, so the reference from getItems or onItemsBuildRefresh
     * tracks the current rows.
     */
    private ArrayList<BaseItem> items = new ArrayList<BaseItem>();

    // 是否支持异步刷新
    private int enableAsyncPrice;

    /**
     * Copied unchanged, together with enableAsyncPrice, into the recommended-hotel item each time
     * that item is built.
     */
    private List<Integer> asyncReqStep; // 支持异步刷新状态

    /**
     * Created without a Looper argument, so it posts to the thread that constructed the adapter;
     * refreshData relies on this to run the runnable there.
     */
    Handler handler = new Handler();

    /**
     * Deferred rebuild posted by refreshData. It does nothing when no list view is set, when that
     * view's context is null, or when the context is a finishing Activity, so a post that arrives
     * after the page closes neither rebuilds nor notifies.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (null != lv && null != lv.getContext()) {
                if (lv.getContext() instanceof Activity) {
                    Activity act = (Activity) lv.getContext();
                    if (act.isFinishing()) {
                        return;
                    }
                }
                // Same rebuild, callback, notify order as refreshDataSync: the callback sees the
                // new rows before the view is told to redraw.
                makeUpData(mListMotherItemsClick);

                if (refreshCallBack != null) {
                    refreshCallBack.onItemsBuildRefresh(items);
                }

                notifyDataSetChanged();
            }
        }
    };

    /**
     * Positions in items of the main sections, rewritten by searchIndexs after each full build;
     * roomIdx and lastRoomIdx bound the room-related rows.
     */
    public static class ItemIndexs {
        public int headerIdx;
        public int detailIdx;
        public int roundIdx;
        public int commentIdx;
        public int hotelsIdx;
        public int roomIdx;
        public int lastRoomIdx = 0;
    }

    /**
     * One instance reused across builds, so getIndexs callers hold a live reference that later
     * builds update.
     */
    private ItemIndexs indexs = new ItemIndexs();

    /**
     * 数据是否正在加载
     */
    private boolean isRoomDataLoading = false, isRoomDataError = false, isCommentDataLoading = false,
            isDetailDataLoading = false, isAroundDataLoading = false;
    /**
     * 详情原始数据
     */
    public IHotelDetailV2Result mHotelDetailResult;// 详情数据
    /**
     * 请求时候记录的
     */
    public GlobalHotelDetailsRequest m_requestParams;

    /**
     * Handed to each room and son-room row built from a product.
     */
    public GlobalHotelDetailToOrderEntity m_submitParams;

    public HotelCommentInfoResp hotelCommentInfoResp;// 评论列表数据

    public void setmIGlobalHotelRestructDetail(IGlobalHotelRestructDetail mIGlobalHotelRestructDetail) {
        this.mIGlobalHotelRestructDetail = mIGlobalHotelRestructDetail;
    }

    /**
     * Passed to most rows built here, including header, bar, room, more, comment, details and
     * surroundings, so their views can call back into the page.
     */
    public IGlobalHotelRestructDetail mIGlobalHotelRestructDetail;// 获取主List对象的详情
    /**
     * Static result; its facilities, policy and nearby data feed the header, details and
     * surroundings rows.
     */
    private GlobalHotelDetailsStaticResp hotelAroundResult;

    /**
     * When non-empty, filtered room building keeps only products whose effective provider id, as
     * text, equals this value; null or empty keeps every provider.
     */
    public String providerID;// 供应商ID

    /**
     * Only stores the context; data arrives later through the setters, before the first build.
     */
    public HotelDetailItemViewAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * 设置含税价
     *
     * @param isShowPriceContainTax
     */
    public void setShowPriceContainTax(boolean isShowPriceContainTax) {
        // Takes effect on the next build: room and son rows copy the flag when created, and the
        // aggregated room price is read from the matching price field.
        this.isShowPriceContainTax = isShowPriceContainTax;
    }

    /**
     * 更新附近酒店参数
     *
     * @param hotelList
     */
    public void setAroundhotelList(List<IHotelListV2Result.IHotelInfo4List> hotelList, int enableAsyncPrice, List<Integer> asyncReqStep) {
        // Stored for the next build; a non-empty list makes createAroundHotelItem add the
        // recommended-hotel section.
        this.aroundhotelList = hotelList;
        this.enableAsyncPrice = enableAsyncPrice;
        this.asyncReqStep = asyncReqStep;
    }

    /**
     * Source of facilities, policy and nearby data for the next build.
     */
    public void setHotelAroundResult(GlobalHotelDetailsStaticResp hotelAroundResult) {
        this.hotelAroundResult = hotelAroundResult;
    }

    /**
     * 设置非聚合房型的折叠
     *
     * @param isFold
     */
    public void setUnAggregationItemFoldFlag(boolean isFold) {
        // Read by makeUpUnAggregationData: while true, a product list longer than eight is cut to
        // eight rows plus a more row.
        isUnAggregationItemFoldFlag = isFold;
    }

    public IHotelDetailV2Result getmHotelDetailResult() {
        return mHotelDetailResult;
    }

    public boolean isMotherItemFold() {
        return isMotherItemFold;
    }

    /**
     * Decides on the next aggregated build whether second-tier rooms collapse behind a single more
     * row.
     */
    public void setMotherItemFold(boolean isMotherItemFold) {
        this.isMotherItemFold = isMotherItemFold;
    }

    public void setM_requestParams(GlobalHotelDetailsRequest m_requestParams) {
        this.m_requestParams = m_requestParams;
    }

    public void setM_submitParams(GlobalHotelDetailToOrderEntity m_submitParams) {
        this.m_submitParams = m_submitParams;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<BaseItem> getItems() {
        return items;
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // This adapter pins no row.
        return false;
    }

    public void setmHotelDetailResult(IHotelDetailV2Result mHotelDetailResult) {
        this.mHotelDetailResult = mHotelDetailResult;
    }

    public void setHotelCommentInfoResp(HotelCommentInfoResp hotelCommentInfoResp) {
        this.hotelCommentInfoResp = hotelCommentInfoResp;
    }

    /**
     * 清理缓存数据
     */
    public void clearRoomData() {
        // Clears the room-related and async fields of the stored result in place, so the next
        // build takes the no-room path. Selected filters are dropped too. The expand history in
        // mListMotherItemsClick is kept.
        if (null != mHotelDetailResult) {
            mHotelDetailResult.hotelProducts = null;
            mHotelDetailResult.roomProducts = null;
            mHotelDetailResult.productFilters = null;
            mHotelDetailResult.hotelInfos = null;
            mHotelDetailResult.hotelShareInfo = null;
            mHotelDetailResult.productFilterItems = null;

            mHotelDetailResult.secondGetDetailJsonStr = null;
            mHotelDetailResult.secondGetSleepTimes = 0;
            mHotelDetailResult.secondGetSleepString = null;
            mHotelDetailResult.globalHotelCommonObject = null;
            mHotelDetailResult.listHotelInfo = null;
            mHotelDetailResult.enableAsyncPrice = 0;
            mHotelDetailResult.asyncReqStep = null;
            mHotelDetailResult.ihotelGiftPromotions = null;
            mHotelDetailResult.maxChildCount = 0;
        }
        mFilterRes.clear();
        mFilters.clear();
    }

    /**
     * 清理附近酒店数据
     */
    public void clearAroundHotelListData() {
        // Without a list, the next build leaves out the recommended-hotel section.
        aroundhotelList = null;
        // Dropping the saved item means the next build creates a new one, so the old item's
        // async refresh is stopped first.
        destroyAroundHotel();
        aroundHotelItem_temp_save = null;
    }

    /**
     * 更新数据
     */
    public void refreshData() {
        // Debounces rebuilds: removing any pending runnable before posting means calls that come
        // within 10 ms of each other produce a single rebuild.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10);
    }

    /**
     * 立即刷新
     */
    public void refreshDataSync() {
        // Rebuilds on the calling thread at once, bypassing the debounce; a runnable already
        // posted still runs later.
        makeUpData(mListMotherItemsClick);

        if (refreshCallBack != null) {
            refreshCallBack.onItemsBuildRefresh(items);
        }
        notifyDataSetChanged();
    }

    // 刷新数据构造完成后暴露外部刷新Item
    public interface IItemBuildRefreshCallBack {
        /**
         * 数据构造刷新
         */
        public void onItemsBuildRefresh(ArrayList<BaseItem> items);

        /**
         * 点击网络错误刷新
         */
        public void onNetErrorBtnClickRefresh();

    }

    /**
     * Optional; each use checks for null.
     */
    IItemBuildRefreshCallBack refreshCallBack;

    public void setRefreshCallBack(IItemBuildRefreshCallBack item) {
        this.refreshCallBack = item;
    }

    /**
     * These loading and error flags are read only inside makeUpData, so a change shows only after
     * the next refresh; the room error flag takes precedence over the room loading flag.
     */
    public void setRoomDataLoading(boolean isLoading) {
        this.isRoomDataLoading = isLoading;
    }

    public void setRoomDataError(boolean error) {
        this.isRoomDataError = error;
    }

    public void setCommentDataLoading(boolean isLoading) {
        this.isCommentDataLoading = isLoading;
    }

    public void setDetailDataLoading(boolean isLoading) {
        this.isDetailDataLoading = isLoading;
    }

    public void setAroundDataLoading(boolean isLoading) {
        this.isAroundDataLoading = isLoading;
    }

    /**
     * 构造总数据
     *
     * @param mListMotherItemsClick 点击了展开按钮的母房间
     */
    private void makeUpData(List<HotelDetailMotherRoomItem> mListMotherItemsClick) {
        /**
         * clear
         */
        items.clear();

        // add header
        items.add(createDetailHeaderItem());

        // The room section has three exclusive modes, checked in this order: network error,
        // loading, then real product data.
        if (isRoomDataError) {
            makeUpNetErrorData(items);
        } else if (isRoomDataLoading) {
            makeUpLoadingData(items);
        } else {
            // 初始化 母房间折叠状态
            isMotherItemFold = isMotherItemFold();

            // The mother/son layout is used whenever roomProducts is non-empty; otherwise the flat
            // hotelProducts layout is built.
            if (isAggregationData()) {// 聚合数据
                makeUpAggregationData(items, mListMotherItemsClick, providerID);
            } else {// 非聚合数据
                makeUpUnAggregationData(items, providerID);
            }
        }

        // 点评
        items.add(createHotelDetailCommentItem());

        // 详情
        items.add(createDetailsItem());

        // 周边
        items.add(createAroundItem());

        // 推荐酒店
        HotelDetailAroundHotelItem aroundHotelItem = createAroundHotelItem();
        // The recommended-hotel section is left out when there is no recommended-hotel list.
        if (null != aroundHotelItem) {
            items.add(aroundHotelItem);
        }

        // bottom summary
        items.add(createEndItem());

        // 搜索主界面主要模块的
        searchIndexs(items);

        // reset
        setItems(items);
    }

    /**
     * 底部信息
     *
     * @return
     */
    private HotelDetailEndItem createEndItem() {
        // Always returns a row; its text stays unset without hotelDetailBase, and the URL is
        // copied only when non-empty.
        HotelDetailEndItem endItem = new HotelDetailEndItem();
        if (mHotelDetailResult != null
                && mHotelDetailResult.hotelDetailBase != null) {
            endItem.endDec = mHotelDetailResult.hotelDetailBase.hotelDetailTelDesc;
            if (!TextUtils
                    .isEmpty(mHotelDetailResult.hotelDetailBase.hotelDetailTelDescUrl)) {
                endItem.hotelDetailTelDescUrl = mHotelDetailResult.hotelDetailBase.hotelDetailTelDescUrl;
            }
        }
        return endItem;
    }

    /**
     * 头部
     *
     * @return
     */
    private HotelDetailHeadItem createDetailHeaderItem() {
        // Built even without a detail result, so index 0 of items always holds a header row;
        // fields are copied only when hotelDetailBase exists.
        HotelDetailHeadItem hotelDetailHeadItem = new HotelDetailHeadItem();
        if (mHotelDetailResult != null
                && mHotelDetailResult.hotelDetailBase != null) {
            // These raw casts need the result's lists to be ArrayList instances or null; any other
            // List type throws ClassCastException here.
            hotelDetailHeadItem.defaultPicList = (ArrayList) mHotelDetailResult.hotelDetailBase.defaultPicList;
            hotelDetailHeadItem.hotelNameCn = mHotelDetailResult.hotelDetailBase.hotelNameCn;
            hotelDetailHeadItem.hotelNameEn = mHotelDetailResult.hotelDetailBase.hotelNameEn;
            hotelDetailHeadItem.startLevel = mHotelDetailResult.hotelDetailBase.hotelStar;

            if (mHotelDetailResult.hotelDetailBase.hotelTopic != null) {
                hotelDetailHeadItem.topicTitle = mHotelDetailResult.hotelDetailBase.hotelTopic.topicName;
            }
            hotelDetailHeadItem.hotelPicNum = mHotelDetailResult.hotelDetailBase.hotelPicNum;

            hotelDetailHeadItem.hotelNameCn = mHotelDetailResult.hotelDetailBase.hotelNameCn;
            hotelDetailHeadItem.hotelAddressCn = mHotelDetailResult.hotelDetailBase.hotelAddressCn;
            hotelDetailHeadItem.hotelAddressEn = mHotelDetailResult.hotelDetailBase.hotelAddressEn;

            if (mHotelDetailResult.hotelDetailBase.regionInfo != null) {
                hotelDetailHeadItem.hotelRegionId = mHotelDetailResult.hotelDetailBase.regionInfo.regionId;
            }
            hotelDetailHeadItem.hotel_name = mHotelDetailResult.hotelDetailBase.hotelShowName;

            hotelDetailHeadItem.mapurl = mHotelDetailResult.mapUrl;
            hotelDetailHeadItem.longitude = mHotelDetailResult.hotelDetailBase.longitude;
            hotelDetailHeadItem.latitude = mHotelDetailResult.hotelDetailBase.latitude;

            hotelDetailHeadItem.mIHotelCommentSimple = mHotelDetailResult.hotelDetailBase.commentInfo;
            hotelDetailHeadItem.mHotelDetailRank = mHotelDetailResult.hotelDetailRank;
            hotelDetailHeadItem.mHotelDetailRankList = (ArrayList) mHotelDetailResult.rankInfoList;
            // 礼品返现入住
            hotelDetailHeadItem.mGiftPromotion = (ArrayList) mHotelDetailResult.ihotelGiftPromotions;
            // iBrand
            hotelDetailHeadItem.hotelBrand = mHotelDetailResult.brandTag;
            /**
             * 热门设施分类
             */
            if (hotelAroundResult != null && hotelAroundResult.facilities != null && hotelAroundResult.facilities != null) {
                hotelDetailHeadItem.hotelHotFacilities = hotelAroundResult.facilities.hotelHotFacilities;
            }
            hotelDetailHeadItem.mIGlobalHotelRestructDetail = mIGlobalHotelRestructDetail;
        }
        return hotelDetailHeadItem;
    }

    /**
     * 点评信息
     *
     * @return
     */
    private HotelDetailCommentItem createHotelDetailCommentItem() {
        // isLoading is set even without data, so the row can show its loading state before
        // comments arrive.
        HotelDetailCommentItem commentItem = new HotelDetailCommentItem();
        commentItem.isLoading = isCommentDataLoading;
        if (hotelCommentInfoResp != null) {
            commentItem.score = hotelCommentInfoResp.score;
            commentItem.count = hotelCommentInfoResp.commentCount;
            commentItem.scoreDesc = hotelCommentInfoResp.scoreDesc;
            commentItem.tagList = hotelCommentInfoResp.tagList;
            commentItem.commentList = hotelCommentInfoResp.commentList;
            commentItem.mIGloblHotelRestructDetail = mIGlobalHotelRestructDetail;
        }
        return commentItem;
    }

    /**
     * 详情信息
     *
     * @return
     */
    private HotelDetailDetailsItem createDetailsItem() {
        HotelDetailDetailsItem detailsItem = new HotelDetailDetailsItem();
        detailsItem.isLoading = isDetailDataLoading;
        if (mHotelDetailResult != null
                && mHotelDetailResult.hotelDetailBase != null) {
            detailsItem.mHotelTopicHuman = mHotelDetailResult.hotelDetailBase.hotelTopic;
            detailsItem.mIHotelDetailHotelStrategy = mHotelDetailResult.hotelDetailBase.hotelStrategy;
        }
        // Policy comes from the static result and rank data from the detail result, so each part
        // can fill in as its own response arrives.
        if (hotelAroundResult != null && hotelAroundResult.policy != null) {
            detailsItem.hotelDetailPolicy = hotelAroundResult.policy;
        }
        // 榜单信息
        if (mHotelDetailResult != null) {
            detailsItem.mHotelDetailRank = mHotelDetailResult.rankInfoList;
        }

        detailsItem.detailImp = mIGlobalHotelRestructDetail;
        if (hotelAroundResult != null && hotelAroundResult.facilities != null && hotelAroundResult.facilities != null) {
            detailsItem.facilityItems = hotelAroundResult.facilities.hotelHotFacilities;
        }
        return detailsItem;
    }

    /**
     * 周边信息
     *
     * @return
     */
    private HotelDetailAroundItem createAroundItem() {
        HotelDetailAroundItem aroundItem = new HotelDetailAroundItem();
        aroundItem.isLoading = isAroundDataLoading;
        aroundItem.detailImp = mIGlobalHotelRestructDetail;
        if (hotelAroundResult != null && hotelAroundResult.nearby != null) {
            if (hotelAroundResult.nearby.pois != null && hotelAroundResult.nearby.pois.size() > 0) {
                List<GlobalHotelDetailsStaticResp.IHotelDetailNearbyItem> poisList = new ArrayList<GlobalHotelDetailsStaticResp.IHotelDetailNearbyItem>();
                // Keeps a nearby group only if it has content: type 0 needs a non-empty traffic
                // list, any other type a non-empty items list; null entries are skipped. Example:
                // a type 0 group with empty traffic and a type 2 group with 3 items yield only the
                // type 2 group.
                for (int i = 0; i < hotelAroundResult.nearby.pois.size(); i++) {
                    if (hotelAroundResult.nearby.pois.get(i) != null) {
                        if (hotelAroundResult.nearby.pois.get(i).type == 0) {
                            if (hotelAroundResult.nearby.pois.get(i).traffic != null && hotelAroundResult.nearby.pois.get(i).traffic.size() > 0) {
                                poisList.add(hotelAroundResult.nearby.pois.get(i));
                            }
                        } else {
                            if (hotelAroundResult.nearby.pois.get(i).items != null && hotelAroundResult.nearby.pois.get(i).items.size() > 0) {
                                poisList.add(hotelAroundResult.nearby.pois.get(i));
                            }
                        }
                    }
                }
                // pois stays unset when the source list is null or empty, while the map URLs are
                // still copied.
                aroundItem.pois = poisList;
            }
            aroundItem.mapUrl = hotelAroundResult.nearby.mapUrl;
            aroundItem.mapH5Url = hotelAroundResult.nearby.mapH5Url;
            if (mHotelDetailResult != null && mHotelDetailResult.hotelDetailBase != null) {
                aroundItem.Address = mHotelDetailResult.hotelDetailBase.hotelAddressCn;
            }
        }
        return aroundItem;
    }

    /**
     * Kept between builds so the same recommended-hotel row, and the adapter it carries, is
     * reused; destroyAroundHotel reaches that adapter through this field to stop its async
     * refresh.
     */
    HotelDetailAroundHotelItem aroundHotelItem_temp_save;

    /**
     * 周边酒店了解
     *
     * @return
     */
    private HotelDetailAroundHotelItem createAroundHotelItem() {
        HotelDetailAroundHotelItem aroundHotelItem = null;
        // m_requestParams must be set whenever the list is non-empty, because its fields are read
        // here without a null check; all fields are refreshed on every build.
        if (null != aroundhotelList && aroundhotelList.size() > 0) {

            if (null == aroundHotelItem_temp_save) {
                aroundHotelItem_temp_save = new HotelDetailAroundHotelItem();
            }

            aroundHotelItem_temp_save.hotelList = aroundhotelList;
            aroundHotelItem_temp_save.cardNo = m_requestParams.cardNo;
            aroundHotelItem_temp_save.checkInDate = m_requestParams.getCheckInDate();
            aroundHotelItem_temp_save.checkOutDate = m_requestParams.getCheckOutDate();
            aroundHotelItem_temp_save.regionId = regionId;

            List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
            // The room-person list given to this row is one fixed entry and does not follow
            // m_requestParams.roomInfos.
            IHotelListV2Req.IHotelRoomPerson roomPerson = new IHotelListV2Req.IHotelRoomPerson(2, 0, "");
            roomPersonList.add(roomPerson);
            aroundHotelItem_temp_save.roomInfos = roomPersonList;
            aroundHotelItem_temp_save.asyncReqStep = this.asyncReqStep;
            aroundHotelItem_temp_save.enableAsyncPrice = this.enableAsyncPrice;
            aroundHotelItem_temp_save.m_requestParams = m_requestParams;
            aroundHotelItem_temp_save.detailImp = mIGlobalHotelRestructDetail;
            aroundHotelItem = aroundHotelItem_temp_save;

        }
        return aroundHotelItem;
    }

    /**
     * 停止刷新附近酒店数据
     */
    public void destroyAroundHotel() {
        // Does nothing until the row's view has attached an adapter to it.
        if (null != aroundHotelItem_temp_save && null != aroundHotelItem_temp_save.adapter) {
            aroundHotelItem_temp_save.adapter.destroyAsyncRefresh();
        }
    }

    /**
     * 是否显示酒店推荐
     *
     * @return
     */
    private boolean isShowHotelecommend() {
        return ((mHotelDetailResult != null)
                && (mHotelDetailResult.roomProducts == null || mHotelDetailResult.roomProducts.size() == 0)
                && (mHotelDetailResult.hotelProducts == null || mHotelDetailResult.hotelProducts.size() == 0)
                && (mHotelDetailResult.hotelInfos != null && mHotelDetailResult.hotelInfos.size() > 0));
    }

    public CheckInOutItem createCheckInOutItem() {
        // Needs m_requestParams with both dates set and at least one roomInfos entry, since get(0)
        // throws on an empty list; only the first room's adult and child counts are shown.
        String checkinDate = TimeUtils.getShowDateStr(m_requestParams.checkInDate, true, false);
        String checkoutDate = TimeUtils.getShowDateStr(m_requestParams.checkOutDate, false, false);
        int checkInNightCount = CalendarUtils.getDaysBetween(m_requestParams.checkInDate,
                m_requestParams.checkOutDate);
        CheckInOutItem checkInOutItem = new CheckInOutItem();

        // One Date is reused to turn each Calendar into a weekday.
        Date date = new Date();

        checkInOutItem.checkinDate = checkinDate;
        date.setTime(m_requestParams.checkInDate.getTimeInMillis());
        checkInOutItem.checkinWeek = CalendarUtils.getWeekDay(date);
        checkInOutItem.checkoutDate = checkoutDate;
        date.setTime(m_requestParams.checkOutDate.getTimeInMillis());
        checkInOutItem.checkoutWeek = CalendarUtils.getWeekDay(date);
        checkInOutItem.checkInNightCount = "" + checkInNightCount;

        IHotelRoomPerson hotelRoomPerson = m_requestParams.roomInfos.get(0);
        checkInOutItem.adultNum = "" + hotelRoomPerson.adultNum;
        checkInOutItem.childNum = "" + hotelRoomPerson.childNum;

        //只有当房型不为空的时候才返回 含税低价
        if (mHotelDetailResult != null
                && (mHotelDetailResult.hotelProducts != null && mHotelDetailResult.hotelProducts.size() != 0 || mHotelDetailResult.roomProducts != null && mHotelDetailResult.roomProducts.size() != 0)) {
            // The tax toggle is enabled only when either product list is non-empty; the room
            // builders switch it off again when filtering leaves no rooms.
            checkInOutItem.isShowTaxPricerEnable = true;
        } else {
            checkInOutItem.isShowTaxPricerEnable = false;
        }
        checkInOutItem.isShowTaxPriceSelected = isShowPriceContainTax;

        if (mHotelDetailResult != null) {
            // The filter state is shared by reference, so the bar sees later edits to mFilters and
            // mFilterRes.
            checkInOutItem.mTopFilters = mHotelDetailResult.productFilterItems;
            checkInOutItem.mFilterRes = mFilterRes;
            checkInOutItem.mFilters = mFilters;
        }
        checkInOutItem.detailImp = mIGlobalHotelRestructDetail;
        return checkInOutItem;
    }

    /**
     * 构造加载中的Item数据
     */
    public void makeUpLoadingData(ArrayList<BaseItem> mListItems) {
        // Clearing the expand history means the cheapest first-tier room starts expanded again
        // when real data arrives.
        mListMotherItemsClick.clear();

        CheckInOutItem checkInOutItem = createCheckInOutItem();
        mListItems.add(checkInOutItem);

        HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
        mListItems.add(bankItem);

        HotelDetailLoadingItem loadingItem = new HotelDetailLoadingItem();
        mListItems.add(loadingItem);
    }

    /**
     * 构造网络错误时候的Item数据
     */
    public void makeUpNetErrorData(ArrayList<BaseItem> mListItems) {
        mListMotherItemsClick.clear();

        CheckInOutItem checkInOutItem = createCheckInOutItem();
        mListItems.add(checkInOutItem);

        HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
        mListItems.add(bankItem);

        HotelDetailNetErrorRefreshItem errorRefreshItem = new HotelDetailNetErrorRefreshItem();
        // The listener reads refreshCallBack at click time, so a callback set after this build is
        // still used.
        errorRefreshItem.listener = new HotelDetailNetErrorRefreshItemView.OnRefreshClickListener() {

            @Override
            public void onRefreshClick(View v) {
                if (refreshCallBack != null) {
                    refreshCallBack.onNetErrorBtnClickRefresh();
                }
            }
        };

        mListItems.add(errorRefreshItem);

    }

    /**
     * 构造聚合数据源
     *
     * @param mListItems
     * @param providerID
     */
    private void makeUpAggregationData(ArrayList<BaseItem> mListItems, List<HotelDetailMotherRoomItem> mListMotherItemsClick, String providerID) {
        //判断数据合理性
        if (mHotelDetailResult == null || mHotelDetailResult.roomProducts == null
                || mHotelDetailResult.roomProducts.size() == 0) {//房型未获取到
            // While isHasSecondLoadData is true, the no-room notice is replaced by a blank
            // separator.
            if (isHasSecondLoadData()) {// 有二次加载数据的情况不显示
                CheckInOutItem checkInOutItem = createCheckInOutItem();
                mListItems.add(checkInOutItem);
                HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                mListItems.add(bankItem);
            } else {
                CheckInOutItem checkInOutItem = createCheckInOutItem();
                mListItems.add(checkInOutItem);
                HotelDetailNoRoomItem noRoomItem = new HotelDetailNoRoomItem();
                mListItems.add(noRoomItem);
            }
        } else {
            CheckInOutItem checkInOutItem = createCheckInOutItem();
            mListItems.add(checkInOutItem);
            //判断 二次加载的数据有效性
            if (isHasSecondLoadData()) {
                // Two separators when the bar has no top filter, one when it has.
                if (!checkInOutItem.isHasTopFilter()) {//没有筛选条件,需要空格
                    HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                    mListItems.add(bankItem);
                }

                HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                mListItems.add(bankItem);
            }
            //数据处理
            List<IHotelDetailV2Result.RoomProduct> roomProducts = mHotelDetailResult.roomProducts;
            // Ids of the selected filters; with none selected every product matches, because
            // containsAll of an empty list is true.
            ArrayList<Integer> filter = new ArrayList<Integer>();
            for (ProductFilterItem item : mFilters) {
                filter.add(item.id);
            }

            // Works on copies, so dropping products and rewriting averagePrice and labels leave
            // mHotelDetailResult intact for the next build.
            List<IHotelDetailV2Result.RoomProduct> roomProductsBak = copyRoomProductListData();
            List<IHotelDetailV2Result.RoomProduct> tmpRoomProductsBak = new ArrayList<IHotelDetailV2Result.RoomProduct>();

            for (IHotelDetailV2Result.RoomProduct rProduct : roomProductsBak) {
                List<IHotelProduct> tmpIHotelProductList = new ArrayList<IHotelProduct>();
                if (rProduct.ihotelProductList != null && rProduct.ihotelProductList.size() > 0) {
                    int lowestPrice = 0;
                    IHotelProduct productLowPrice = null;
                    for (IHotelProduct product : rProduct.ihotelProductList) {
                        // A product passes when its filterList holds every selected id and, if a
                        // provider is chosen, its effective provider matches: sourceProviderId, or
                        // providerInfo.providerId when sourceProviderId is -1. Products without
                        // providerInfo are dropped once a provider is chosen. Example: providerID
                        // "12" keeps sourceProviderId -1 with providerId 12, drops
                        // sourceProviderId 7.
                        if (product.filterList.containsAll(filter)) {
                            if (TextUtils.isEmpty(providerID)) {
                                tmpIHotelProductList.add(product);
                            } else {
                                if (product.providerInfo != null) {
                                    if (product.sourceProviderId == -1) {
                                        if (providerID.equals(product.providerInfo.providerId + "")) {
                                            tmpIHotelProductList.add(product);
                                        }
                                    } else {
                                        if (providerID.equals(product.sourceProviderId + "")) {
                                            tmpIHotelProductList.add(product);
                                        }
                                    }
                                }
                            }
                            // 判断当前是否符合最低价条件 需要最低价
                            int price = product.elongSalePrice.avgShowPrice;
                            // Picks the cheapest kept product by tax-inclusive avgShowPrice, where
                            // 0 means nothing picked yet; the contains check skips products the
                            // provider test rejected. Example: kept prices 500, 420, 460 pick the
                            // 420 product.
                            if ((lowestPrice == 0 || (lowestPrice - price > 0))
                                    && tmpIHotelProductList.contains(product)) {
                                lowestPrice = price;
                                productLowPrice = product;
                            }
                        }
                    }

                    // The room price is then read again from that product in the current tax mode,
                    // so with tax hidden the room shows avgShowPriceExcludeTaxes even though the
                    // pick used the tax-inclusive value.
                    if (productLowPrice != null) {
                        // 获取最低价
                        lowestPrice = getSalePrice(productLowPrice);
                    }

                    // Rooms left with no products are not added to the list that gets sorted and
                    // shown.
                    rProduct.ihotelProductList = tmpIHotelProductList;

                    if (rProduct.ihotelProductList.size() > 0) {
                        // averagePrice is set for every room added here, which RoomProductPrice
                        // needs since it compares the value without a null check.
                        tmpRoomProductsBak.add(rProduct);
                        // 更新均价
                        rProduct.roomBaseInfo.averagePrice = new BigDecimal(lowestPrice);
                        // 更新促销标签
                        rProduct.roomBaseInfo.promotionLabelList = getPromotionList(rProduct);
                    }
                }
            }
            //排序 最低价优先
            Collections.sort(tmpRoomProductsBak, new RoomProductPrice());
            // Ascending by the averagePrice written above.
            List<IHotelDetailV2Result.RoomProduct> sortedRoomProducts = tmpRoomProductsBak;

            if (sortedRoomProducts.size() == 0) {//过滤以后 酒店无房型
                // Filtering or provider choice removed every product: show the filter-empty notice
                // and disable the tax toggle on the bar already added.
                HotelDetailFilterNoRoomItem filternoroom = new HotelDetailFilterNoRoomItem();
                filternoroom.mFilterRes = mFilterRes;
                filternoroom.mFilters = mFilters;
                filternoroom.detailImp = mIGlobalHotelRestructDetail;
                mListItems.add(filternoroom);

                checkInOutItem.isShowTaxPricerEnable = false;
            } else {//酒店有房型

                // Adds a gap straight after the bar when it has no top filter; when a second-load
                // separator was added above, the last row is a blank and this is skipped.
                if (mListItems.size() > 0
                        && items.get(items.size() - 1) instanceof CheckInOutItem) {
                    CheckInOutItem ckItem = (CheckInOutItem) items.get(items.size() - 1);
                    if (!ckItem.isHasTopFilter()) {//没有筛选条件
                        HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                        mListItems.add(bankItem);
                    }
                }

                List<IHotelDetailV2Result.RoomProduct> oneRoomProducts = new ArrayList<>();
                List<IHotelDetailV2Result.RoomProduct> twoRoomProducts = new ArrayList<>();
                //add mother room items
                for (int i = 0; i < sortedRoomProducts.size(); i++) {
                    IHotelDetailV2Result.RoomProduct room = sortedRoomProducts.get(i);
                    // roomType 1 rooms form the first tier and every other value the second; both
                    // keep the price order.
                    if (room.roomType == 1) {
                        oneRoomProducts.add(room);
                    } else {
                        twoRoomProducts.add(room);
                    }
                }

                // First tier: its cheapest room starts expanded when the expand history is empty.
                ArrayList<BaseItem> itemList = makeUpMotherRoomItemsFormRoomProductsData(oneRoomProducts, mListMotherItemsClick, true);
                mListItems.addAll(itemList);

                if (twoRoomProducts.size() != 0) {
                    // With no first tier, the second tier is shown in full in its place, with the
                    // cheapest room expanded.
                    if (itemList.size() == 0) {
                        // 如果一段房型的最低价都没有情况下,显示二段房型的最低价所有房型数据
                        ArrayList<BaseItem> itemsTwo = makeUpMotherRoomItemsFormRoomProductsData(twoRoomProducts, mListMotherItemsClick, true);
                        mListItems.addAll(itemsTwo);
                    } else if (isMotherItemFold) {//没有展开,突出显示更多房型
                        // Folded: the whole second tier sits behind one more row, which
                        // onMotherMoreClick later replaces with folded mother rows.
                        HotelDetailMotherRoomMoreItem mDetailRoomMotherMoreItem = new HotelDetailMotherRoomMoreItem();
                        mDetailRoomMotherMoreItem.roomProducts = twoRoomProducts;
                        mDetailRoomMotherMoreItem.detailImp = mIGlobalHotelRestructDetail;
                        mListItems.add(mDetailRoomMotherMoreItem);
                    } else {//直接将房型添加到list中去
                        // Unfolded: the second tier is inlined; rooms take their state from the
                        // expand history and default to folded.
                        ArrayList<BaseItem> itemsTwo = makeUpMotherRoomItemsFormRoomProductsData(twoRoomProducts, mListMotherItemsClick, false);
                        mListItems.addAll(itemsTwo);
                    }
                }
                if (mListItems.size() > 0) {
                    BaseItem item = mListItems.get(mListItems.size() - 1);
                    // Closing separator unless the section already ends with a son row, a son-more
                    // row or a rank-cup row.
                    if (item.getItemType() != ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_MORE_ITEM
                            && item.getItemType() != ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_ITEM
                            && item.getItemType() != ItemViewFactory.DETAIL_ITEM_TYPE_RANK_CUP_ITEM) {
                        HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                        mListItems.add(bankItem);
                    }
                }

            }
        }
    }

    /**
     * 构造非聚合数据源
     *
     * @param mListItems
     * @param providerID
     */
    private void makeUpUnAggregationData(ArrayList<BaseItem> mListItems, String providerID) {
        /*
         * 判断数据可用性
         */
        if (mHotelDetailResult == null || mHotelDetailResult.hotelProducts == null
                || mHotelDetailResult.hotelProducts.size() == 0) {//房型数据未获取
            // Same no-data handling as the aggregation path: bar plus either a blank separator or
            // the no-room notice.
            if (isHasSecondLoadData()) {// 有二次加载数据的情况不显示
                CheckInOutItem checkInOutItem = createCheckInOutItem();
                mListItems.add(checkInOutItem);
                HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                mListItems.add(bankItem);
            } else {
                CheckInOutItem checkInOutItem = createCheckInOutItem();
                mListItems.add(checkInOutItem);
                HotelDetailNoRoomItem noneItem = new HotelDetailNoRoomItem();
                mListItems.add(noneItem);
            }
        } else {//房型数据获取成功
            CheckInOutItem checkInOutItem = createCheckInOutItem();
            mListItems.add(checkInOutItem);

            //判断二次加载的数据有效性
            if (isHasSecondLoadData()) {
                if (!checkInOutItem.isHasTopFilter()) {//没有筛选条件,需要空格
                    HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                    mListItems.add(bankItem);
                }
                HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                mListItems.add(bankItem);
            }

            /*
             * 房型列表 过滤
             */

            if (mFilters.size() == 0) {//无筛选条件
                // With no filters, the provider choice is not applied here and every hotel product
                // is a candidate, in its original order.
                HotelDetailRoomItem item = null;
                // 限制展开条目
                int showSize = mHotelDetailResult.hotelProducts.size();
                boolean showFolderItem = false;

                // Caps the rows at eight while folding is on. Example: 11 products give 8 room
                // rows plus a more row with leftroomNum 11 - 8 = 3; with folding off all 11 rows
                // appear and there is no more row.
                if (isUnAggregationItemFoldFlag && mHotelDetailResult.hotelProducts.size() > UnAggregationItemFoldShowItemMax) {
                    showSize = UnAggregationItemFoldShowItemMax;
                    showFolderItem = true;
                }

                for (int i = 0; i < showSize; i++) {//数据长度
                    IHotelProduct mIHotelProduct = mHotelDetailResult.hotelProducts.get(i);
                    item = new HotelDetailRoomItem();
                    item.hotelProduct = mIHotelProduct;
                    item.m_submitParams = m_submitParams;
                    item.isShowPriceContainTax = isShowPriceContainTax;
                    item.detailImp = mIGlobalHotelRestructDetail;
                    mListItems.add(item);
                }

                // 如果大于限制条数,需要添加更多房型操作
                if (showFolderItem) {
                    HotelDetailUnAggregationMoreItem unAggregationMoreItem = new HotelDetailUnAggregationMoreItem();
                    unAggregationMoreItem.leftroomNum = mHotelDetailResult.hotelProducts.size() - showSize;
                    unAggregationMoreItem.detail = mIGlobalHotelRestructDetail;
                    mListItems.add(unAggregationMoreItem);
                }

                // No separator after a more row; otherwise one closes the section.
                if (mListItems.size() > 0) {
                    BaseItem lastItem = mListItems.get(mListItems.size() - 1);
                    if (lastItem.getItemType() != ItemViewFactory.DETAIL_ITEM_TYPE_UNAGGREGATION_MORE) {
                        HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                        mListItems.add(bankItem);
                    }
                }
            } else {//有筛选条件
                // Same filter and provider rule as the aggregation path, applied to flat products
                // and keeping their order without sorting.
                ArrayList<Integer> filter = new ArrayList<Integer>();
                for (ProductFilterItem item : mFilters) {
                    filter.add(item.id);
                }
                ArrayList<IHotelProduct> filterHotelProduct = new ArrayList<IHotelProduct>();
                for (IHotelProduct hotelProduct : mHotelDetailResult.hotelProducts) {
                    if (hotelProduct.filterList.containsAll(filter)) {
                        if (TextUtils.isEmpty(providerID)) {// 判断是否选择了供应商
                            filterHotelProduct.add(hotelProduct);
                        } else {
                            if (hotelProduct.providerInfo != null) {
                                if (hotelProduct.sourceProviderId == -1) {
                                    if (providerID.equals(hotelProduct.providerInfo.providerId + "")) {
                                        filterHotelProduct.add(hotelProduct);
                                    }
                                } else {
                                    if (providerID.equals(hotelProduct.sourceProviderId + "")) {
                                        filterHotelProduct.add(hotelProduct);
                                    }
                                }
                            }
                        }
                    }
                }
                // Nothing passed the filters: show the filter-empty notice and disable the tax
                // toggle.
                if (filterHotelProduct.size() == 0) {//筛选出的条件为无房

                    HotelDetailFilterNoRoomItem filternoroom = new HotelDetailFilterNoRoomItem();
                    filternoroom.mFilterRes = mFilterRes;
                    filternoroom.mFilters = mFilters;
                    filternoroom.detailImp = mIGlobalHotelRestructDetail;
                    mListItems.add(filternoroom);

                    checkInOutItem.isShowTaxPricerEnable = false;
                } else {//筛选出的条件有房

                    HotelDetailRoomItem item = null;
                    // 限制展开条目
                    int showSize = filterHotelProduct.size();
                    boolean showFolderItem = false;

                    // The fold cap counts only the filtered products.
                    if (isUnAggregationItemFoldFlag && filterHotelProduct.size() > UnAggregationItemFoldShowItemMax) {
                        showSize = UnAggregationItemFoldShowItemMax;
                        showFolderItem = true;
                    }

                    for (int i = 0; i < showSize; i++) {//数据长度
                        IHotelProduct mIHotelProduct = filterHotelProduct.get(i);
                        item = new HotelDetailRoomItem();
                        item.hotelProduct = mIHotelProduct;
                        item.m_submitParams = m_submitParams;
                        item.isShowPriceContainTax = isShowPriceContainTax;
                        item.detailImp = mIGlobalHotelRestructDetail;
                        mListItems.add(item);
                    }
                    // 如果大于限制条数,需要添加更多房型操作
                    if (showFolderItem) {
                        HotelDetailUnAggregationMoreItem mDetailRoomUnAggregationMoreItem = new HotelDetailUnAggregationMoreItem();
                        mDetailRoomUnAggregationMoreItem.leftroomNum = filterHotelProduct.size() - showSize;
                        mDetailRoomUnAggregationMoreItem.detail = mIGlobalHotelRestructDetail;
                        mListItems.add(mDetailRoomUnAggregationMoreItem);
                    }

                    if (mListItems.size() > 0) {
                        BaseItem lastItem = mListItems.get(mListItems.size() - 1);
                        if (lastItem.getItemType() != ItemViewFactory.DETAIL_ITEM_TYPE_UNAGGREGATION_MORE) {
                            HotelDetailBlankApartItem bankItem = new HotelDetailBlankApartItem();
                            mListItems.add(bankItem);
                        }
                    }
                }
            }

        }
    }

    private boolean isShowHotelPolicy() {
        return mHotelDetailResult != null && mHotelDetailResult.hotelDetailBase != null
                && mHotelDetailResult.hotelDetailBase.hotelDetailPolicy != null
                && !TextUtils.isEmpty(mHotelDetailResult.hotelDetailBase.hotelDetailPolicy.hotelPolicyHtmlStr);
    }

    /**
     * Builds mother rows, plus son rows for expanded ones, in the given room order. With a null or
     * empty history every room is folded except index 0 when isFirstNotFold is true. With a
     * non-empty history each room copies isFolder and isShowOtherMore from its matching entry, and
     * rooms not in the history stay folded with show-more on.
     */
    private ArrayList<BaseItem> makeUpMotherRoomItemsFormRoomProductsData(List<IHotelDetailV2Result.RoomProduct> roomProducts, List<HotelDetailMotherRoomItem> mListMotherItemsClick, boolean isFirstNotFold) {

        ArrayList<BaseItem> mListItems = new ArrayList<BaseItem>();

        for (int i = 0; i < roomProducts.size(); i++) {
            IHotelDetailV2Result.RoomProduct room = roomProducts.get(i);

            boolean isFolder = true;
            boolean isShowOtherMore = true;

            if ((mListMotherItemsClick == null || mListMotherItemsClick.size() <= 0)) {
                if (isFirstNotFold) {// 首个默认展开
                    if (i == 0) {
                        isFolder = false;
                    }
                }
                // 新增 默认展开的提到list前面
                if (isFirstNotFold && i == 0) {
                    isFolder = false;
                    HotelDetailMotherRoomItem motherItem = isRoomDataInRoomItemList(room, mListMotherItemsClick);
                    if (motherItem != null) {
                        mListMotherItemsClick.remove(motherItem);
                        mListMotherItemsClick.add(0, motherItem);
                    }
                }
            } else {
                // History entries match by room id, or by name when both ids are 0.
                HotelDetailMotherRoomItem motherItem = isRoomDataInRoomItemList(room, mListMotherItemsClick);
                if (motherItem != null) {
                    isFolder = motherItem.isFolder;
                    isShowOtherMore = motherItem.isShowOtherMore;
                }
            }

            ArrayList<BaseItem> roomItems = makeAggregationMotherRoomData(room, isFolder, isShowOtherMore, i == roomProducts.size() - 1);
            mListItems.addAll(roomItems);
        }

        return mListItems;
    }

    /**
     * Returns an empty list for a null room or one without products, else the mother row, followed
     * by son rows when it is expanded.
     */
    private ArrayList<BaseItem> makeAggregationMotherRoomData(IHotelDetailV2Result.RoomProduct room, boolean isFolder, boolean isShowOtherMore, boolean islastMother) {

        ArrayList<BaseItem> mListItems = new ArrayList<BaseItem>();

        if (room != null) {// 母房间data

            if (room != null && room.ihotelProductList != null && room.ihotelProductList.size() != 0) {
                HotelDetailMotherRoomItem motherItem = new HotelDetailMotherRoomItem();
                motherItem.roomProduct = room;
                motherItem.isFolder = isFolder;
                motherItem.isShowOtherMore = isShowOtherMore;
                motherItem.detailImp = mIGlobalHotelRestructDetail;
                mListItems.add(motherItem);
                if (!motherItem.isFolder) {// 展开时添加子房间

                    // Expanded with show-more on and more than three products: the first three son
                    // rows, then a son-more row. Example: 5 products give 3 son rows plus 1 more
                    // row; 3 products give 3 son rows and no more row.
                    if (motherItem.isShowOtherMore && room.ihotelProductList.size() > 3) {// 新增可以展开的房间

                        for (int i = 0; i < 3; i++) {
                            IHotelProduct product = room.ihotelProductList.get(i);

                            // roomBaseInfo.roomType 1 selects the HotelDetailSonRoomOtherItem row
                            // type, while the tier split in makeUpAggregationData reads
                            // room.roomType.
                            if (room.roomBaseInfo.roomType == 1) {//独立BU
                                HotelDetailSonRoomOtherItem sonItem = new HotelDetailSonRoomOtherItem();
                                sonItem.roomProduct = room;
                                sonItem.product = product;
                                sonItem.detailImp = mIGlobalHotelRestructDetail;
                                sonItem.m_submitParams = m_submitParams;
                                sonItem.isShowPriceContainTax = isShowPriceContainTax();
                                mListItems.add(sonItem);
                            } else {
                                HotelDetailSonRoomItem sonItem = new HotelDetailSonRoomItem();
                                sonItem.roomProduct = room;
                                sonItem.product = product;
                                sonItem.detailImp = mIGlobalHotelRestructDetail;
                                sonItem.m_submitParams = m_submitParams;
                                sonItem.isShowPriceContainTax = isShowPriceContainTax();
                                mListItems.add(sonItem);
                            }
                        }

                        HotelDetailSonRoomMoreItem sonMoreItem = new HotelDetailSonRoomMoreItem();
                        sonMoreItem.mother = room;
                        sonMoreItem.detailImp = mIGlobalHotelRestructDetail;
                        mListItems.add(sonMoreItem);
                    } else {

                        // Expanded without show-more, or with three or fewer products: one son row
                        // per product.
                        for (int i = 0; i < room.ihotelProductList.size(); i++) {
                            IHotelProduct product = room.ihotelProductList.get(i);
                            if (room.roomBaseInfo.roomType == 1) {//独立BU
                                HotelDetailSonRoomOtherItem sonItem = new HotelDetailSonRoomOtherItem();
                                sonItem.roomProduct = room;
                                sonItem.product = product;
                                sonItem.detailImp = mIGlobalHotelRestructDetail;
                                sonItem.m_submitParams = m_submitParams;
                                sonItem.isShowPriceContainTax = isShowPriceContainTax();
                                mListItems.add(sonItem);
                            } else {
                                HotelDetailSonRoomItem sonItem = new HotelDetailSonRoomItem();
                                sonItem.roomProduct = room;
                                sonItem.product = product;
                                sonItem.detailImp = mIGlobalHotelRestructDetail;
                                sonItem.m_submitParams = m_submitParams;
                                sonItem.isShowPriceContainTax = isShowPriceContainTax();
                                mListItems.add(sonItem);
                            }
                        }
                    }
                }
            }
        }

        return mListItems;
    }

    // 查找原来是否有该房间存在列表中
    private static HotelDetailMotherRoomItem isRoomDataInRoomItemList(IHotelDetailV2Result.RoomProduct room, List<HotelDetailMotherRoomItem> mRoomList) {
        // Returns the first history entry for the same room: equal non-zero roomId, or both ids 0
        // and equal roomName. Both sides need roomBaseInfo, and roomName must be non-null when the
        // ids are 0. Example: two rooms with id 0 and the same name match; with different names
        // they do not.
        if (mRoomList != null && mRoomList.size() != 0) {
            Iterator<HotelDetailMotherRoomItem> it = mRoomList.iterator();
            while (it.hasNext()) {
                HotelDetailMotherRoomItem item = it.next();
                if (item != null) {
                    IHotelDetailV2Result.RoomProduct motherItemRoom = item.roomProduct;
                    if (room != null && motherItemRoom != null) {

                        if (room.roomBaseInfo.roomId == motherItemRoom.roomBaseInfo.roomId) {
                            if (room.roomBaseInfo.roomId != 0) {
                                return item;
                            } else {
                                if (room.roomBaseInfo.roomName.equals(motherItemRoom.roomBaseInfo.roomName)) {
                                    return item;
                                }
                            }

                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 封装房间带有的促销信息
     *
     * @param rProduct
     * @return
     */
    private ArrayList<PromotionLabel> getPromotionList(IHotelDetailV2Result.RoomProduct rProduct) {
        // Keeps only room-level labels whose type appears on at least one of the room's products.
        // Example: products carrying types 1 and 3 and room labels of types 1, 2, 3 keep labels 1
        // and 3. Called after the product list is filtered, so types found only on dropped
        // products vanish; returns an empty list when the room has no labels.
        ArrayList<Integer> mPromotionTypeList = new ArrayList<Integer>();
        ArrayList<PromotionLabel> mPromotionLabels = new ArrayList<PromotionLabel>();
        if (rProduct != null
                && rProduct.ihotelProductList != null
                && rProduct.ihotelProductList.size() != 0
                && rProduct.roomBaseInfo.promotionLabelList != null
                && rProduct.roomBaseInfo.promotionLabelList.size() != 0) {
            //提取Produces中促销标签大项
            for (IHotelProduct product : rProduct.ihotelProductList) {
                if (product != null
                        && product.promotionLabels != null
                        && product.promotionLabels.size() > 0) {
                    for (PromotionLabel label : product.promotionLabels) {
                        Integer item = new Integer(label.type);
                        // Collects each type once; contains compares the boxed values with equals.
                        if (!mPromotionTypeList.contains(item)) {
                            mPromotionTypeList.add(item);
                        }
                    }
                }
            }

            // 增加显示的促销标签项
            for (PromotionLabel label : rProduct.roomBaseInfo.promotionLabelList) {
                if (mPromotionTypeList.contains(new Integer(label.type))) {
                    mPromotionLabels.add(label);
                }
            }

        }
        return mPromotionLabels;
    }

    /**
     * 是否显示含税价
     *
     * @return
     */
    public boolean isShowPriceContainTax() {
        return isShowPriceContainTax;
    }

    private int getSalePrice(IHotelProduct data) {
        // Picks the tax-inclusive or tax-exclusive average according to the current display flag.
        int mPrice = isShowPriceContainTax() ? data.elongSalePrice.avgShowPrice :
                data.elongSalePrice.avgShowPriceExcludeTaxes;
        return mPrice;
    }

    private boolean isShowRankCupData() {
        return mHotelDetailResult != null && mHotelDetailResult.rankInfoList != null && mHotelDetailResult.rankInfoList.size() > 1;
    }

    private List<IHotelDetailV2Result.RoomProduct> copyRoomProductListData() {
        // 复制原始的数据 处理时候复用 不用每次去重新赋值
        List<IHotelDetailV2Result.RoomProduct> roomProductsBak = new ArrayList<>();
        // Needs mHotelDetailResult non-null. Each RoomProduct and its RoomBaseInfo are cloned, and
        // both lists are replaced with new ArrayLists, so filtering and label rewriting on the
        // copy leave the originals intact; the IHotelProduct and PromotionLabel objects themselves
        // are still shared.
        if (mHotelDetailResult.roomProducts != null) {
            for (IHotelDetailV2Result.RoomProduct roomProduct : mHotelDetailResult.roomProducts) {
                IHotelDetailV2Result.RoomProduct roomProductBak = (IHotelDetailV2Result.RoomProduct) roomProduct.clone();
                roomProductBak.roomBaseInfo = (IHotelDetailV2Result.RoomBaseInfo) roomProduct.roomBaseInfo.clone();
                roomProductBak.roomBaseInfo.promotionLabelList = new ArrayList<>();
                if (roomProduct.roomBaseInfo.promotionLabelList != null) {
                    roomProductBak.roomBaseInfo.promotionLabelList.addAll(roomProduct.roomBaseInfo.promotionLabelList);
                }
                roomProductBak.ihotelProductList = new ArrayList<IHotelProduct>();
                if (roomProduct.ihotelProductList != null) {
                    roomProductBak.ihotelProductList.addAll(roomProduct.ihotelProductList);
                }
                roomProductsBak.add(roomProductBak);
            }
        }
        return roomProductsBak;
    }

    /**
     * 母房间最低价升序
     *
     */
    public class RoomProductPrice implements Comparator<IHotelDetailV2Result.RoomProduct> {

        @Override
        public int compare(IHotelDetailV2Result.RoomProduct lhs, IHotelDetailV2Result.RoomProduct rhs) {
            // Ascending by averagePrice; both rooms need a non-null averagePrice, which
            // makeUpAggregationData sets for every room it sorts.
            return lhs.roomBaseInfo.averagePrice.compareTo(rhs.roomBaseInfo.averagePrice);
        }
    }

    public boolean isHasRoomData() {
        // True when either product list is non-empty.
        return (mHotelDetailResult != null && (mHotelDetailResult.hotelProducts != null && mHotelDetailResult.hotelProducts.size() != 0 || mHotelDetailResult.roomProducts != null && mHotelDetailResult.roomProducts.size() != 0));
    }

    public boolean isHasSecondLoadData() {
        // secondGetSleepTimes above 0 marks a pending second load; clearRoomData resets it to 0.
        return mHotelDetailResult != null && (mHotelDetailResult.secondGetSleepTimes > 0);
    }

    public boolean isAggregationData() {
        return mHotelDetailResult != null && (mHotelDetailResult.roomProducts != null
                && mHotelDetailResult.roomProducts.size() > 0);
    }

    /**
     * 查找最低价
     */
    public void searchLowestPrice() {
        // Both are reset first, so with no products getLowestPrice returns 0 and isLowestPrice is
        // false.
        lowestPriceIncludeTax = 0;
        lowestPriceExcludeTax = 0;

        IHotelProduct productIncludeTax = null;
        if (mHotelDetailResult != null) {
            if (mHotelDetailResult.roomProducts != null && mHotelDetailResult.roomProducts.size() > 0) {
                // Aggregated data: only the first room's products are scanned, in the raw result
                // order rather than the price-sorted copy.
                List<IHotelProduct> hotelProducts = mHotelDetailResult.roomProducts.get(0).ihotelProductList;
                for (IHotelProduct product : hotelProducts) {
                    // Tax-inclusive minimum, with 0 meaning unset. Example: 300, 280, 310 leave
                    // 280.
                    if (lowestPriceIncludeTax == 0 || (product.elongSalePrice.avgShowPrice < lowestPriceIncludeTax)) {
                        lowestPriceIncludeTax = product.elongSalePrice.avgShowPrice;
                        productIncludeTax = product;
                    }
                }
            } else if (mHotelDetailResult.hotelProducts != null && mHotelDetailResult.hotelProducts.size() > 0) {
                for (IHotelProduct product : mHotelDetailResult.hotelProducts) {
                    if (lowestPriceIncludeTax == 0 || (product.elongSalePrice.avgShowPrice < lowestPriceIncludeTax)) {
                        lowestPriceIncludeTax = product.elongSalePrice.avgShowPrice;
                        productIncludeTax = product;
                    }
                }
            }

            if (productIncludeTax != null) {
                // The tax-exclusive value comes from that same product, not from a separate
                // minimum.
                lowestPriceExcludeTax = productIncludeTax.elongSalePrice.avgShowPriceExcludeTaxes;
            }
        }
    }

    /**
     * 判断是否是最低价
     *
     * @return
     */
    public boolean isLowestPrice(int priceIncludeTax) {
        // Zero never counts as lowest, since it means no product was found.
        return lowestPriceIncludeTax != 0 && lowestPriceIncludeTax == priceIncludeTax;
    }

    public int getLowestPrice(boolean isIncludeTax) {
        return isIncludeTax ? lowestPriceIncludeTax : lowestPriceExcludeTax;
    }

    /**
     * 异步刷新附近酒店 是否开启
     */
    public boolean isEnableAsyncPrice() {
        // Needs a non-zero enableAsyncPrice and at least one recommended hotel in the detail
        // result; the values given to setAroundhotelList play no part here.
        return null != mHotelDetailResult
                && mHotelDetailResult.enableAsyncPrice != 0
                && null != mHotelDetailResult.hotelInfos
                && mHotelDetailResult.hotelInfos.size() != 0;
    }

    /**
     * 周边推荐酒店异步刷新次数
     */
    public List<Integer> getAsyncRefreshHotelList() {
        // null when async refresh is off, otherwise the step list from the result as it is.
        return !isEnableAsyncPrice() ? null : mHotelDetailResult.asyncReqStep;
    }

    /**
     * 获取异步刷新requestlist参数
     */
    public List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> getAsyncRefreshHotelListIds() {
        // null when async refresh is off; otherwise one entry per recommended hotel whose
        // refreshStatus is 1, which may be an empty list.
        List<AsyncRefreshHotelListRequest.HotelListAsyncRefresh> mList = null;

        if (isEnableAsyncPrice() && null != mHotelDetailResult && null != mHotelDetailResult.hotelInfos && mHotelDetailResult.hotelInfos.size() != 0) {
            mList = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
            for (IHotelListV2Result.IHotelInfo4List iHotelInfo4List : mHotelDetailResult.hotelInfos) {
                if (iHotelInfo4List != null && iHotelInfo4List.refreshStatus == 1) {
                    AsyncRefreshHotelListRequest.HotelListAsyncRefresh refreshItem = new AsyncRefreshHotelListRequest.HotelListAsyncRefresh();
                    refreshItem.hotelId = iHotelInfo4List.hotelId;
                    refreshItem.sourceId = iHotelInfo4List.listToDetailJsonStr;
                    mList.add(refreshItem);
                }
            }
        }

        return mList;
    }

    public void searchIndexs(ArrayList<BaseItem> items) {
        if (items != null) {

            int roomIdx = 0, lastRoomIdx = 0;

            for (int i = 0; i < items.size(); i++) {
                BaseItem item = items.get(i);
                switch (item.getItemType()) {
                    // 房型相关的条目
                    case ItemViewFactory.DETAIL_ITEM_TYPE_ROOM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_ROOM_MORE:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_NO_ROOM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_LOADING:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_FILTER_NO_ROOM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_MOTHER_ROOM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_ITEM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_OTHER_ITEM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_MORE_ITEM:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_UNAGGREGATION_MORE:
                    case ItemViewFactory.DETAIL_ITEM_TYPE_MOTHER_ROOM_MORE: {
                        // roomIdx takes the first room-related row and lastRoomIdx the last; 0
                        // also means not found, which cannot clash with a real room row because
                        // makeUpData puts the header at 0. Example: header, bar, mother, son, son,
                        // blank, comment gives roomIdx 2 and lastRoomIdx 4.
                        if (roomIdx == 0) {
                            roomIdx = i;
                        }
                        lastRoomIdx = i;
                    }
                    break;

                    // A section index is written only when that section is present, so a build
                    // without a recommended-hotel row leaves hotelsIdx at its earlier value.
                    case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_DETAILS_ITEM:
                        indexs.detailIdx = i;
                        break;

                    case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_COMMENT_ITEM:
                        indexs.commentIdx = i;
                        break;

                    case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_AROUND_ITEM:
                        indexs.roundIdx = i;
                        break;

                    case ItemViewFactory.DETAIL_ITEM_TYPE_AROUND_HOTEL_ITEM:
                        indexs.hotelsIdx = i;
                        break;

                    default:
                        break;
                }
            }

            indexs.roomIdx = roomIdx;
            indexs.lastRoomIdx = lastRoomIdx;
        }
    }

    /**
     * Matches the last full build; click handlers shift rows in place without updating these
     * indexes.
     */
    public ItemIndexs getIndexs() {
        return indexs;
    }

    private DetailPageListView lv;

    /**
     * Needed before refreshData can run and by onScrollToTopRoomItem.
     */
    public void setLv(DetailPageListView lv) {
        this.lv = lv;
    }

    /**
     * 移动到某个具体的房型item
     *
     * @param index
     */
    public void onScrollToTopRoomItem(int index, boolean isSmooth) {
        // index is a position in items; the list's header view count is added to turn it into a
        // list position, and the row stops below the pinned header's offset rather than at the top
        // edge; negative indexes are ignored.
        if (null != lv && null != items && items.size() != 0) {
            int headerH = lv.getmPinnedViewOffsetY();
            if (index >= 0) {
                index = index + lv.getHeaderViewsCount();
                if (isSmooth) {
                    lv.smoothScrollToPositionFromTop(index, headerH);
                } else {
                    // Non-smooth jumps use setSelectionFromTop only from Lollipop on; older
                    // versions fall back to a smooth scroll.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        lv.setSelectionFromTop(index, headerH);
                    } else {
                        lv.smoothScrollToPositionFromTop(index, headerH);
                    }
                }
            }
        }
    }

    /**
     * Toggles one mother row in place, without a full rebuild and without calling
     * notifyDataSetChanged. The row is found with equals; its children are the son and son-more
     * rows between it and the next mother row or the list end.
     */
    public void onMotherItemClick(HotelDetailMotherRoomItem item) {
        int nextMotherIndex = items.size();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                index = i;
                break;
            }
        }

        if (index != -1) {

            boolean isLastMother = true;

            // nextMotherIndex stays at items.size() when this is the last mother row, so the child
            // scan runs to the end.
            for (int i = index + 1; i < items.size(); i++) {
                if (items.get(i) instanceof HotelDetailMotherRoomItem) {
                    isLastMother = false;
                    nextMotherIndex = i;
                    break;
                }
            }

            // 标记当前房间状态
            if (item.isFolder) {
                item.isFolder = false;
            } else {
                item.isFolder = true;
            }

            // 记录当前点击的 将刷新界面的记录放到最先
            mListMotherItemsClick.remove(item);
            // Moving the row to the front of the history lets the next full rebuild restore this
            // fold state through isRoomDataInRoomItemList.
            mListMotherItemsClick.add(0, item);

            // 获取将删除的子房子房间
            ArrayList<BaseItem> mDeleteList = new ArrayList<BaseItem>();

            // Only rows of this room, matched by roomProduct or mother equals, are removed; rows
            // of the same types that belong to other rooms stay.
            for (int i = index; i < nextMotherIndex; i++) {
                BaseItem baseListItem = items.get(i);
                if (baseListItem instanceof HotelDetailSonRoomItem) {
                    HotelDetailSonRoomItem rsItem = (HotelDetailSonRoomItem) baseListItem;
                    if (rsItem.roomProduct.equals(item.roomProduct)) {
                        mDeleteList.add(rsItem);
                    }
                } else if (baseListItem instanceof HotelDetailSonRoomMoreItem) {
                    HotelDetailSonRoomMoreItem rsItem = (HotelDetailSonRoomMoreItem) baseListItem;
                    if (rsItem.mother.equals(item.roomProduct)) {
                        mDeleteList.add(rsItem);
                    }
                }
            }

            // 删除子房间
            for (BaseItem bslItem : mDeleteList) {
                items.remove(bslItem);
            }

            // 修改更多列表

            ArrayList<BaseItem> mRoomListITem = makeAggregationMotherRoomData(item.roomProduct, item.isFolder, item.isShowOtherMore, isLastMother);

            // Rebuilt rows go in one by one right after the mother row, skipping the mother row
            // that makeAggregationMotherRoomData returns; when folding, nothing is inserted.
            // Example: mother at 4 expanded with 5 products and show-more on puts son rows at 5,
            // 6, 7 and the son-more row at 8.
            for (int i = 0; i < mRoomListITem.size(); i++) {
                BaseItem mBaseListItem = mRoomListITem.get(i);
                if (mBaseListItem instanceof HotelDetailSonRoomItem
                        || mBaseListItem instanceof HotelDetailSonRoomMoreItem) {
                    index++;
                    if (index >= items.size()) {
                        items.add(mBaseListItem);
                    } else {
                        items.add(index, mBaseListItem);
                    }
                }
            }

        }

    }

    public void onMotherMoreClick(HotelDetailMotherRoomMoreItem item) {
        // Replaces the more row, at its own position, with the second-tier mother rows; null
        // history with isFirstNotFold false makes each of them folded. Edits items in place
        // without notifying.
        int position = items.indexOf(item);// 自己的位置
        if (position != -1) {
            items.remove(position);
            ArrayList<BaseItem> datas = makeUpMotherRoomItemsFormRoomProductsData(item.roomProducts, null, false);
            items.addAll(position, datas);
        }
    }

    /**
     * Finds the mother row whose roomProduct equals the argument, turns show-more off and rebuilds
     * its children so every product gets a row; does nothing when no mother row matches.
     */
    public void onSonMoreClick(IHotelDetailV2Result.RoomProduct roomProduct) {
        // 找到房子
        int index = -1;
        HotelDetailMotherRoomItem item = null;
        for (int i = 0; i < items.size(); i++) {
            BaseItem mBaseListItem = items.get(i);
            if (mBaseListItem instanceof HotelDetailMotherRoomItem) {
                HotelDetailMotherRoomItem mItem = (HotelDetailMotherRoomItem) mBaseListItem;
                if (mItem.roomProduct.equals(roomProduct)) {
                    index = i;
                    item = mItem;
                    break;
                }
            }
        }

        if (index != -1) {

            // 将刷新界面的记录放到最先
            mListMotherItemsClick.remove(item);
            // Recorded first in the history so a later full rebuild keeps this room expanded with
            // all products.
            mListMotherItemsClick.add(0, item);

            boolean isLastMother = true;

            // 查找是否是最后项
            for (int i = index + 1; i < items.size(); i++) {
                if (items.get(i) instanceof HotelDetailMotherRoomItem) {
                    isLastMother = false;
                    break;
                }
            }

            // With show-more off, makeAggregationMotherRoomData lists every product instead of
            // three plus a more row.
            item.isShowOtherMore = false;// 关闭显示更多

            // 获取将删除的子房子房间
            ArrayList<BaseItem> mDeleteList = new ArrayList<BaseItem>();

            // The scan runs from the mother row to the list end; roomProduct equality keeps other
            // rooms' children in place.
            for (int i = index + 1; i < items.size(); i++) {
                BaseItem baseListItem = items.get(i);
                if (baseListItem instanceof HotelDetailSonRoomItem) {
                    HotelDetailSonRoomItem rsItem = (HotelDetailSonRoomItem) baseListItem;
                    if (rsItem.roomProduct.equals(item.roomProduct)) {
                        mDeleteList.add(rsItem);
                    }
                } else if (baseListItem instanceof HotelDetailSonRoomMoreItem) {
                    HotelDetailSonRoomMoreItem rsItem = (HotelDetailSonRoomMoreItem) baseListItem;
                    if (rsItem.mother.equals(item.roomProduct)) {
                        mDeleteList.add(rsItem);
                    }
                }
            }

            // 删除子房间
            for (BaseItem bslItem : mDeleteList) {
                items.remove(bslItem);
            }

            // 修改更多列表

            ArrayList<BaseItem> mRoomListITem = makeAggregationMotherRoomData(item.roomProduct, item.isFolder, item.isShowOtherMore, isLastMother);

            for (int i = 0; i < mRoomListITem.size(); i++) {
                BaseItem mBaseListItem = mRoomListITem.get(i);
                if (mBaseListItem instanceof HotelDetailSonRoomItem
                        || mBaseListItem instanceof HotelDetailSonRoomMoreItem) {
                    index++;
                    if (index >= items.size()) {
                        items.add(mBaseListItem);
                    } else {
                        items.add(index, mBaseListItem);
                    }
                }
            }

        }

    }

    /**
     * Acts only when item.disable is non-zero. isSelected true means the item is chosen now and
     * gets removed; false adds it. mFilters holds the chosen items and mFilterRes maps each group
     * id (superId) to its chosen item. Nothing is rebuilt here; a refresh applies the change.
     */
    public void onTopFilterItemClick(ProductFilterItem item, boolean isSelected) {
        if (item != null && item.disable != 0) {
            if (isSelected) {// 移除筛选条件
                ProductFilterItem itemInFilters = null;
                for (int i = 0; i < mFilters.size(); i++) {
                    if (mFilters.get(i).id == item.id) {
                        itemInFilters = mFilters.get(i);
                        break;
                    }
                }
                if (itemInFilters != null) {
                    mFilters.remove(itemInFilters);
                    mFilterRes.remove(itemInFilters.superId);
                }
            } else {// 添加筛选条件

                // 查找那个筛选条件 原始数据不要动
                ProductFilterItem itemInList = null;
                // Needs mHotelDetailResult non-null. The clicked id is looked up in every group
                // and the match cloned, so setting superId leaves productFilters unchanged; the
                // break ends only the inner loop, so a later group with the same id wins.
                if (mHotelDetailResult.productFilters != null) {
                    for (ProductFilter mProductFilter : mHotelDetailResult.productFilters) {
                        if (mProductFilter != null && mProductFilter.list != null) {
                            for (int i = 0; i < mProductFilter.list.size(); i++) {
                                ProductFilterItem itemTemp = mProductFilter.list.get(i);
                                if (itemTemp.id == item.id) {
                                    itemInList = (ProductFilterItem) CloneUtil.clone(itemTemp);// 复制防止更改原数据源
                                    itemInList.superId = mProductFilter.id;// 修改superid
                                    break;
                                }
                            }
                        }
                    }
                }
                if (itemInList != null) {
                    // Keeps one choice per non-zero group. Example: group 5 has item 12 chosen;
                    // clicking item 13 of group 5 removes 12 from mFilters, then adds 13 and maps
                    // 5 to 13. With superId 0 the old choice stays in mFilters and only the map
                    // entry is overwritten.
                    if (itemInList.superId != 0) {// 移除原有准备添加的筛选条件
                        ProductFilterItem tmpItem = mFilterRes.get(itemInList.superId);
                        if (tmpItem != null) {
                            mFilters.remove(tmpItem);
                        }
                        mFilterRes.remove(itemInList.superId);
                    }
                    mFilters.add(itemInList);
                    mFilterRes.put(itemInList.superId, itemInList);
                }
            }
        }
    }

    /**
     * 找到某个房间首次item所在列表位置
     *
     * @param motherRoomItem
     * @return
     */
    public int findHotelMotherItemPosition(HotelDetailMotherRoomItem motherRoomItem) {
        // Matches by roomId alone and keeps scanning, so the last matching mother row wins;
        // returns -1 when there is none.
        int index = -1;
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof HotelDetailMotherRoomItem) {
                    if (motherRoomItem.roomProduct.roomBaseInfo.roomId == ((HotelDetailMotherRoomItem) items.get(i)).roomProduct.roomBaseInfo.roomId) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 获取所有产品中的独一无二的供应商
     *
     * @return
     */
    public ArrayList<Integer> getAllProviderID() {
        // Collects the effective provider of each aggregated product (sourceProviderId, or
        // providerInfo.providerId when that is -1), skipping products without providerInfo, then
        // removes duplicates with a HashSet, so the order is unspecified. Flat hotelProducts are
        // not read, and with no room products the list is empty. Needs mHotelDetailResult
        // non-null.
        List<Integer> list = new ArrayList<>();

        List<IHotelDetailV2Result.RoomProduct> roomProductsBak = copyRoomProductListData();

        for (IHotelDetailV2Result.RoomProduct rProduct : roomProductsBak) {
            if (rProduct.ihotelProductList != null && rProduct.ihotelProductList.size() > 0) {
                for (IHotelProduct product : rProduct.ihotelProductList) {
                    if (product.providerInfo != null) {
                        if (product.sourceProviderId == -1) {
                            list.add(product.providerInfo.providerId);
                        } else {
                            list.add(product.sourceProviderId);
                        }
                    }
                }
            }
        }

        // 将list变为只有唯一一个元素的list
        Set set = new HashSet();
        ArrayList newList = new ArrayList();
        set.addAll(list);
        newList.addAll(set);
        return newList;
    }

    @Override
    protected BaseItemView createItemViewByType(int position, ViewGroup parent) {
        // For five section types, records a page event each time this method creates a view of
        // that type, then leaves creation to the base class.
        int type = getItemViewType(position);

        //需要上报
        new InfoEvent();

        switch (type) {
            case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_DETAILS_ITEM:// 住店信息
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_advantageLou");
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_policyLou");
                break;
            case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_COMMENT_ITEM:// 评论
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_commentLou");
                break;
            case ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_AROUND_ITEM:// 地址
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_nearbyLou");
                break;
            case ItemViewFactory.DETAIL_ITEM_TYPE_AROUND_HOTEL_ITEM:// 附近的酒店
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_recommmendLou");
                break;
            case ItemViewFactory.DETAIL_ITEM_TYPE_DETAIL_END:
                GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_guaranteeLou");
                break;
            default:
                break;
        }

        return super.createItemViewByType(position, parent);
    }

    /**
     * 判断母房间是否没有图片、详情和设施信息
     *
     * @param roomBaseInfo
     * @return
     */
    public static boolean isMotherRoomNone(IHotelDetailV2Result.RoomBaseInfo roomBaseInfo) {
        // True when detail info is missing, or when images, detail lines and facilities are all
        // null or empty; one non-empty list makes it false. roomBaseInfo itself must be non-null.
        return roomBaseInfo.roomBaseDetailInfo == null
                || ((roomBaseInfo.roomBaseDetailInfo.imgList == null || roomBaseInfo.roomBaseDetailInfo.imgList.size() == 0) && (roomBaseInfo.roomBaseDetailInfo.detailInfoList == null || roomBaseInfo.roomBaseDetailInfo.detailInfoList.size() == 0) && (roomBaseInfo.roomBaseDetailInfo.facilityList == null || roomBaseInfo.roomBaseDetailInfo.facilityList.size() == 0));
    }
}
