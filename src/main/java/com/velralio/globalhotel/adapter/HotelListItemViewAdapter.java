/*
 * Builds and maintains the flat row list behind a hotel-results ListView, and keeps the hotel
 * prices in it up to date. Rows are a header spacer, an optional accommodation-guide row and hotel
 * rows. When a search finds nothing, they are active-filter chips, suggested areas and suggested
 * hotels instead. `items` holds the rows and `mHotelIdHashMap` maps each hotel id to its row
 * index, so any method that adds, removes or reorders rows has to keep that map in step. Hotel
 * data enters through setDate or setData2 and rows read it by index. Async price results come back
 * through updateRefreshPriceForListData or updateHotelList, and filter deletions edit the shared
 * request and ask the host to search again.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.globalhotel.RegionTagClickCallBack;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.FilterNoRoomItem;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.SugSearchTypeItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRecommendAreaItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRecommendBarItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRefreshItem;
import com.velralio.globalhotel.entity.item.HotelListHeaderSpaceItem;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.item.HotelListRefershProgressBarItem;
import com.velralio.globalhotel.entity.item.HotelListRegionTagItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelListAccommodationStrategyItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest.HotelListAsyncRefresh;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse.FilterData;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.entity.response.SugSearchResp;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshEvent;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.StartLevelPriceUtil;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView.EndListenerCallBack;
import com.velralio.globalhotel.widget.item_view.hotel_list.DelRecommendAreaInterface;
import com.velralio.globalhotel.widget.item_view.hotel_list.FilterNullItemClickCallBack;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListAccommodationStrategyItemView.OnHotelListAccommodationStrategyClickListener;
import com.velralio.globalhotel.widget.item_view.hotel_list.RequestHotelListInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @说明：酒店列表ListView的adapter, 包含列表价格的异步刷新控制
 */
public abstract class HotelListItemViewAdapter extends ItemViewAdapter {
    /**
     * List view showing these rows. Both price-update paths read its first and last visible
     * positions, so setListView must be called before any refresh result arrives.
     */
    ListView ihotel_list_results;
    /**
     * Read only in reBuildItem, and only when the loaded hotel list is null or empty.
     */
    boolean hasNoResultRecommend = false; // 无结果时是否展示推荐酒店
    /**
     * Forwards taps in the region-tag row (added by reBuildItem) to the subclass's tagClick.
     */
    RegionTagClickCallBack regionTagClickCallBack = new RegionTagClickCallBack() {

        @Override
        public void regionTagClick(String jsonStr) {
            tagClick(jsonStr);
        }
    };
    Context mContext;
    /**
     * Spacer row kept at index 0 whenever its height is above zero. setHeaderView sets its size,
     * and a height of zero removes it on the next buildItem.
     */
    HotelListHeaderSpaceItem headeritem = new HotelListHeaderSpaceItem();
    /**
     * One caption row reused by every no-result layout. Each layout overwrites its text before
     * adding it, so the last builder to run decides the wording.
     */
    HotelListFilterNullRecommendBarItem filterNullRecommendBarItem = new HotelListFilterNullRecommendBarItem();
    /**
     * 住宿攻略
     */
    HotelListAccommodationStrategyItem hotelListAccommodationStrategyItem = new HotelListAccommodationStrategyItem();

    /**
     * Holds the current search request and filter selections. The filter-delete callbacks edit it
     * in place, and setDate replaces it with the caller's instance.
     */
    IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
    // 列表中的所有item
    ArrayList<BaseItem> items = new ArrayList<BaseItem>();

    //hotelId -> item的position
    HashMap<Integer, Integer> mHotelIdHashMap = new HashMap<Integer, Integer>();

    /**
     * Data store for the main result list. Hotel rows keep an index into a store rather than their
     * own copy of the hotel.
     */
    private IHotelListDataService _iHotelListDataService = new IHotelListDataService();

    /**
     * Separate store for the recommended hotels shown by reBuildItemNoSugNoSerach. setData2
     * appends each page to both this store and the main one.
     */
    private IHotelListDataService noSugNoDataListDataService = new IHotelListDataService();
    /**
     * Host callback that runs a new search. It is called with null after filter edits and
     * suggestion taps, and with the current request from getCurrentCity15Hotel.
     */
    private RequestHotelListInterface requestHotelListInterface; // 重新发起查询的接口
    /**
     * Region tags shown in one extra row after the fifth hotel by reBuildItem. Null or empty means
     * no tag row.
     */
    private List<IHotelListV2Result.IHotelRegionTagItem> tagItems;

    public void setRequestHotelListInterface(RequestHotelListInterface requestHotelListInterface) {
        this.requestHotelListInterface = requestHotelListInterface;
    }

    /**
     * Handles a tap on a suggested area in the no-result layout: the area becomes the request's
     * point of interest and the host is asked to search again.
     */
    DelRecommendAreaInterface delRecommendAreaInterface = new DelRecommendAreaInterface() {

        @Override
        public void delRecommendArea(SugSearchItem item) {
            IHotelListV2Req.PoiInfo4Req poi = new IHotelListV2Req.PoiInfo4Req();
            // composedName may contain HTML markup, so Html.fromHtml reduces it to plain text
            // before it becomes the search word.
            poi.word = Html.fromHtml(item.composedName).toString();
            poi.src = 1;
            poi.id = item.composedId;

            _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo = poi;
            // Also stores the suggestion as the request's suggestion entity; both updates are in
            // place before onRequest is called.
            recommendArea(item);
            requestHotelListInterface.onRequest(null);
        }
    };

    /**
     * Handles removal of one or all active-filter chips in the no-result row. Each removal clears
     * the matching part of the request, updates the chip row and asks the host to search again.
     */
    FilterNullItemClickCallBack callBack = new FilterNullItemClickCallBack() {

        @Override
        public void onDelFilterNoRoomItem(FilterNoRoomItem item) {
            // Nothing happens unless a filter-null row is present in items; the first such row is
            // the one edited.
            int filterNullItemPostion = getFilterNullItemPosition();
            if (filterNullItemPostion != -1) {
                HotelListFilterNullItem filterNullItem = (HotelListFilterNullItem) items.get(filterNullItemPostion);

                // item.type follows the codes set by the getFilterNull* builders: 1 price, 2 star,
                // 3 location, 4 facility, 5 brand, 6 type.
                switch (item.type) {
                    case 1:// 删除价格
                        // Setting both bounds to -1 gives the unset state that
                        // getFilterNullPriceItem tests for.
                        _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice = -1;
                        _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice = -1;

                        break;
                    case 2:// 删除星级
                        List<Integer> starList = _iHotelListV2ReqService.get_iHotelListV2Req().starLevels;
                        // Scans the whole list and keeps the last index whose value equals the
                        // chip's star level. Removal is by index, so with levels [3, 4] and a chip
                        // for 4 the list becomes [3].
                        int position = -1;
                        for (int i = 0; i < starList.size(); i++) {
                            if (starList.get(i).intValue() == item.starLevel) {
                                position = i;
                            }
                        }
                        if (position != -1)
                            _iHotelListV2ReqService.get_iHotelListV2Req().starLevels.remove(position);
                        break;
                    case 3:// 删除位置
                        // A location chip carries either a suggestion entity or a filter condition
                        // in item.object, and each kind clears different request fields. hotelName
                        // becomes null in the first case and an empty string in the second.
                        if (item.object instanceof IHotelSugDataTypeEntity) {
                            // 初始化默认的地址信息
                            _iHotelListV2ReqService.get_iHotelListV2Req().hotelName = null;
                            _iHotelListV2ReqService.get_iHotelListV2Req().hotelId = 0;
                            _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo = null;
                            _iHotelListV2ReqService.iHotelSugDataTypeEntity = null;
                        } else if (item.object instanceof FiltersCondation) {
                            // 初始化默认的地址信息
                            _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo = null;
                            _iHotelListV2ReqService.get_iHotelListV2Req().hotelName = "";
                            _iHotelListV2ReqService.filtersCondation = null;
                        }
                        break;
                    case 4: // 删除筛选的设施
                        // Facility, brand and type chips carry the FilterData they were built
                        // from, and its dataId is matched against the selected ids.
                        HotelListFilterResponse.FilterData filterData = (HotelListFilterResponse.FilterData) item.object;
                        List<Integer> list = _iHotelListV2ReqService.getHotelFacilities();
                        if (list != null && list.size() > 0) {
                            int positon = -1;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).intValue() == filterData.dataId) {
                                    positon = i;
                                }
                            }
                            list.remove(positon);
                            _iHotelListV2ReqService.setHotelFacilities(list);
                        }
                        break;
                    case 5: // 品牌
                        HotelListFilterResponse.FilterData brandData = (HotelListFilterResponse.FilterData) item.object;
                        List<Integer> brands = _iHotelListV2ReqService.getHotelBrands();
                        if (brands != null && brands.size() > 0) {
                            int positon = -1;
                            for (int i = 0; i < brands.size(); i++) {
                                if (brands.get(i).intValue() == brandData.dataId) {
                                    positon = i;
                                }
                            }
                            brands.remove(positon);
                            _iHotelListV2ReqService.setHotelBrands(brands);
                        }
                        break;
                    case 6: // 类型
                        HotelListFilterResponse.FilterData typeData = (HotelListFilterResponse.FilterData) item.object;
                        List<Integer> types = _iHotelListV2ReqService.getHotelTypes();
                        if (types != null && types.size() > 0) {
                            int positon = -1;
                            for (int i = 0; i < types.size(); i++) {
                                if (types.get(i).intValue() == typeData.dataId) {
                                    positon = i;
                                }
                            }
                            types.remove(positon);
                            _iHotelListV2ReqService.setHotelTypes(types);
                        }
                        break;

                    default:
                        break;
                }

                // The chip leaves its row. When it was the last chip, the whole filter-null row is
                // removed from items.
                filterNullItem.items.remove(item);
                if (filterNullItem.items.size() == 0) {
                    items.remove(filterNullItem);
                }
                // The list is redrawn before the host starts the new search, so the removed chip
                // disappears first.
                notifyDataSetChanged();
                requestHotelListInterface.onRequest(null);
            }
        }

        // Resets the star, price, location, type, brand and facility selections together, then
        // drops the filter-null row and searches again.
        @Override
        public void onDelAllFilterNoRoomItem() {

            // 清空所有的筛选条件
            _iHotelListV2ReqService.get_iHotelListV2Req().starLevels = null;
            _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice = -1;
            _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice = -1;

            // 初始化默认的地址信息
            _iHotelListV2ReqService.get_iHotelListV2Req().hotelName = null;
            _iHotelListV2ReqService.get_iHotelListV2Req().hotelId = 0;
            _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo = null;
            _iHotelListV2ReqService.get_iHotelListV2Req().hotelTypes = null;
            _iHotelListV2ReqService.get_iHotelListV2Req().hotelBrands = null;
            _iHotelListV2ReqService.get_iHotelListV2Req().hotelFacilities = null;
            _iHotelListV2ReqService.iHotelSugDataTypeEntity = null;
            _iHotelListV2ReqService.filtersCondation = null;

            HotelListFilterNullItem filterNullItem = (HotelListFilterNullItem) items.get(getFilterNullItemPosition());

            items.remove(filterNullItem);

            notifyDataSetChanged();
            requestHotelListInterface.onRequest(null);
        }
    };

    /**
     * hasNoResultRecommend decides whether reBuildItem replaces an empty result with filter chips
     * and recommendations.
     */
    public HotelListItemViewAdapter(Context mContext, boolean hasNoResultRecommend) {
        super();
        this.mContext = mContext;
        this.hasNoResultRecommend = hasNoResultRecommend;
    }

    /**
     * Read only when reBuildItem builds rows, so tags set later appear only after the next
     * rebuild.
     */
    public void setTagItem(List<IHotelListV2Result.IHotelRegionTagItem> tagItems) {
        this.tagItems = tagItems;
    }

    /**
     * A positive height makes buildItem insert the spacer at index 0; a height of 0 makes it
     * remove the spacer.
     */
    public void setHeaderView(Context context, int width, int height) {
        headeritem.width = width;
        headeritem.height = height;
        buildItem();
        notifyDataSetChanged();
    }

    /**
     * 酒店item的点击事件
     */
    HotelListItemView.OnHotelListItemClickListener itemClickListener = new HotelListItemView.OnHotelListItemClickListener() {

        @Override
        public void onHotelListItemLongClick(View v, HotelListItem item) {

        }

        // Builds the detail-page hand-off from the data store at the given index plus dates and
        // rooms from the request, then passes it to the subclass's click.
        @Override
        public void onHotelListItemClick(View v, int position) {
            // 绑定酒店详情需要的数据
            GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(
                    _iHotelListDataService.getHotelId(position),
                    _iHotelListV2ReqService.getCheckInDate(),
                    _iHotelListV2ReqService.getCheckOutDate(),
                    _iHotelListV2ReqService.getRoomInfos());
            // 初始化hoteldetail中的字段缺失数据
            globalHotelListToDetailInfo.listToDetailJsonStr = _iHotelListDataService.getItem(position).listToDetailJsonStr;
            globalHotelListToDetailInfo.hotelNameCn = _iHotelListDataService.getItem(position).hotelNameCn;
            globalHotelListToDetailInfo.hotelNameEn = _iHotelListDataService.getItem(position).hotelNameEn;
            globalHotelListToDetailInfo.hotelDetailUrl = _iHotelListDataService.getItem(position).hotelDetailUrl;
            globalHotelListToDetailInfo.hotelStar = _iHotelListDataService.getItem(position).hotelStar;
            globalHotelListToDetailInfo.hotelAddressCn = _iHotelListDataService.getItem(position).hotelAddressCn;
            globalHotelListToDetailInfo.hotelAddressEn = _iHotelListDataService.getItem(position).hotelAddressEn;
            globalHotelListToDetailInfo.longitude = _iHotelListDataService.getItem(position).longitude;
            globalHotelListToDetailInfo.latitude = _iHotelListDataService.getItem(position).latitude;
            globalHotelListToDetailInfo.hotelCommentInfo = _iHotelListDataService.getItem(position).hotelCommentInfo;
            globalHotelListToDetailInfo.hotelLowestPrice = _iHotelListDataService.getItem(position).hotelLowestPrice;
            globalHotelListToDetailInfo.regionId = _iHotelListV2ReqService.getRegionId();
            // A true price of 0 marks the hand-off as hotel information only.
            if (_iHotelListDataService.getTruePrice(position) == 0) {
                globalHotelListToDetailInfo.onlyHotelInfo = true;
            } else {
                globalHotelListToDetailInfo.onlyHotelInfo = false;
            }
            // Only a rank book of type 0 supplies hotelBookDesc; other types leave it unset.
            if (_iHotelListDataService.getHotelRankBook(position) != null)
                if (_iHotelListDataService.getHotelRankBook(position).getType() == 0) {
                    globalHotelListToDetailInfo.hotelBookDesc = _iHotelListDataService.getHotelRankBook(position)
                            .getDesc();
                }
            // For a hotel with a description or tag info, records one of two click events, chosen
            // by the experiment value GlobalMVTTools returns for these keys.
            if (isHasHotelDesc(position) || isHasHotelTagInfo(position)) {
                String var = GlobalMVTTools.getMvtExpVarValue(mContext, "400", "390", "0");
                if (var.equals("0")) {
                    GlobalMVTTools.recordClickEvent(mContext, "ihotelListPage", "list_oneword_mvt_have");
                } else {
                    GlobalMVTTools.recordClickEvent(mContext, "ihotelListPage", "list_oneword_mvt_none");
                }
            }
            HotelListItemViewAdapter.this.click(v, globalHotelListToDetailInfo);
        }
    };

    /**
     * Loads one page of hotels. startCount is read before addData so that new rows are numbered
     * after the existing ones: with 20 hotels stored and a page of 20, the new rows take indexes
     * 20 to 39. Page 1 rebuilds every row; later pages are appended.
     */
    public void setDate(IHotelListV2ReqService iHotelListV2ReqService, List<IHotelInfo4List> hotelInfos) {
        _iHotelListV2ReqService = iHotelListV2ReqService;
        int nowPage = _iHotelListV2ReqService.getNowPage();
        int startCount = _iHotelListDataService.get_hotelInfoCount();
        _iHotelListDataService.addData(_iHotelListV2ReqService.getNowPage(), hotelInfos);
        if (nowPage == 1)
            reBuildItem();
        else
            addBuildItem(startCount, hotelInfos);
        notifyDataSetChanged();
    }

    /**
     * Appends the page to both stores, then rebuilds the recommendation layout. That layout always
     * starts from a cleared items list, whatever the page number.
     */
    public void setData2(IHotelListV2ReqService iHotelListV2ReqService, List<IHotelInfo4List> hotelInfos) {
        noSugNoDataListDataService.addData(iHotelListV2ReqService.getNowPage(), hotelInfos);
        _iHotelListDataService.addData(iHotelListV2ReqService.getNowPage(), hotelInfos);
        reBuildItemNoSugNoSerach();
        notifyDataSetChanged();
    }

    /**
     * Clears every row; buildItem then adds back the header and guide rows if they are configured.
     */
    public void clearData() {
        items.clear();
        buildItem();
        notifyDataSetChanged();
    }

    /**
     * 重新reBuilditem
     */
    public void reBuildItemNoSugNoSerach() {
        // Builds the recommendation layout in this order: header, guide row, active-filter chips,
        // a fixed caption, a progress-bar row, then one row per hotel in
        // noSugNoDataListDataService. It ends by starting a price refresh for those hotels.
        items.clear();
        mHotelIdHashMap.clear();
        //头部
        if (headeritem.height > 0) {
            items.add(headeritem);
        }

        // 添加住宿攻略
        if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl != null) {
            // A guide with a link gets the click listener. A guide without a link is still shown
            // but has no listener.
            hotelListAccommodationStrategyItem.listener = accommodationStrategyClickListener;
            items.add(hotelListAccommodationStrategyItem);
        } else if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl == null) {
            hotelListAccommodationStrategyItem.listener = null;
            items.add(hotelListAccommodationStrategyItem);
        }

        // 添加相关筛选条件item
        List<FilterNoRoomItem> noRoomItems = getFilterNoRoomItems();
        // The filter-null row is added only when at least one chip exists.
        HotelListFilterNullItem nullItem = new HotelListFilterNullItem();
        if (noRoomItems != null && noRoomItems.size() > 0) {
            nullItem.items = noRoomItems;
            nullItem.callBack = callBack;
            items.add(nullItem);
        }

        // 添加文案区
        filterNullRecommendBarItem.text = "我们为您精选了如下酒店";
        items.add(filterNullRecommendBarItem);

        // 添加progressBar提示
        HotelListRefershProgressBarItem ProgressBarItem = new HotelListRefershProgressBarItem();
        // mode 0 is the starting state. asyncRefreshSugHotelList sets mode 1 once a final result
        // arrives, and the view's end callback removes the row.
        ProgressBarItem.mode = 0;
        ProgressBarItem.endListenerCallBack = new EndListenerCallBack() {

            @Override
            public void endCallBack(HotelListRefreshProgressBarItemView v) {
                delProgressbarItem();
            }
        };
        items.add(ProgressBarItem);

        List<IHotelInfo4List> mDataList = noSugNoDataListDataService.get_hotelInfos();
        List<HotelListAsyncRefresh> ids = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                HotelListItem item = new HotelListItem();
                item._iHotelListDataService = noSugNoDataListDataService;
                item.position = i;
                item.isShowBrowsingHistoryEffect = true;
                item.listener = itemClickListener;
                // These rows index noSugNoDataListDataService, but each row's starting refresh
                // status is read from _iHotelListDataService at the same index.
                item.refreshStatus = _iHotelListDataService.getRefreshStatus(i);
                // 判断酒店是否是第一屏酒店
                item.isFirstPage = (i < 15);
                items.add(item);
                HotelListAsyncRefresh refreshItem = new HotelListAsyncRefresh();
                refreshItem.hotelId = noSugNoDataListDataService.getItem(i).hotelId;
                // Each refresh request carries the hotel id, with the hotel's listToDetailJsonStr
                // as sourceId.
                refreshItem.sourceId = noSugNoDataListDataService.getItem(i).listToDetailJsonStr;
                ids.add(refreshItem);
                // items.size() - 1 is the index of the row just added, so the map stays right
                // despite the header, guide, chip, caption and progress rows placed before the
                // hotels.
                mHotelIdHashMap.put(noSugNoDataListDataService.getHotelId(i), items.size() - 1);

            }
        }
        setItems(items);

        notifyDataSetChanged();
        // The refresh starts after notifyDataSetChanged, so the rows are already published. Its
        // results come back through updateHotelList.
        asyncRefreshSugHotelList(ids);
    }

    /**
     * 获取酒店列表数据
     */
    public List<IHotelInfo4List> getHotelDataList() {
        if (_iHotelListDataService == null) {
            return null;
        }
        return _iHotelListDataService.get_hotelInfos();
    }

    /**
     * 通过hotel的Id获得hotel所在listview中的item的position, 没有时返回-1;
     */
    public Integer getHotelListPostionForHotelId(int hotelId) {
        // An unmapped id gives -1 rather than null, so callers test for -1.
        Integer i = mHotelIdHashMap.get(hotelId);
        return (i == null ? -1 : i);
    }

    /**
     * Adjusts the existing rows in place: inserts or removes the header at index 0 and the guide
     * row before the first hotel. If anything moved, it rebuilds mHotelIdHashMap from scratch.
     * Example: with [header, hotelA, hotelB] and a new guide title, the guide goes to index 1 and
     * the hotels move to 2 and 3.
     */
    public void buildItem() {

        boolean reCompute = false;

        if (headeritem.height > 0) {
            if (items.contains(headeritem) == false) {
                items.add(0, headeritem);
                reCompute = true;
            }
        } else {
            if (items.contains(headeritem)) {
                items.remove(headeritem);
                reCompute = true;
            }
        }

        if (hotelListAccommodationStrategyItem.title != null) {
            if (items.contains(hotelListAccommodationStrategyItem) == false) {
                // 向列表中添加住宿攻略
                items.add(getAccommodationStragyItemPosition(), hotelListAccommodationStrategyItem);
                reCompute = true;
            }
        } else {
            if (items.contains(hotelListAccommodationStrategyItem)) {
                items.remove(hotelListAccommodationStrategyItem);
                reCompute = true;
            }
        }
        if (reCompute) {
            reComputeHotelIdHashMap(0);
        }
    }

    /**
     * True when items has no content rows. That covers four cases: items is empty; it holds only
     * the header (height above 0); it holds only the guide when there is no header; or it holds
     * exactly the header and the guide.
     */
    private boolean isItemHasNoData() {

        return (items.size() == 0
                || (items.size() == 1 && ((headeritem.height > 0 && items.contains(headeritem))
                || (headeritem.height == 0
                && hotelListAccommodationStrategyItem.title != null && items
                .contains(hotelListAccommodationStrategyItem))))
                || (items.size() == 2 && (hotelListAccommodationStrategyItem.title != null
                && items.contains(hotelListAccommodationStrategyItem) && items.contains(headeritem))));
    }

    /**
     * @param start items中item的位置;
     * @说明 从start开始重建hotelId到position的hashMap
     */
    private void reComputeHotelIdHashMap(int start) {
        // start==0 时先清空
        if (start == 0)
            mHotelIdHashMap.clear();
        // Adds entries from start onward; with start 0 the map was just cleared, so it ends up
        // holding only the current hotel rows. Each hotel row resolves its id through its own data
        // store.
        for (int i = start; i < items.size(); i++) {
            final BaseItem item = items.get(i);
            if (item instanceof HotelListItem) {
                HotelListItem hotelListItem = (HotelListItem) item;
                int hotelId = hotelListItem._iHotelListDataService.getHotelId(hotelListItem.position);
                mHotelIdHashMap.put(hotelId, i);
            }
        }
    }

    // 第一个酒店item的位置, 没有酒店item时为列表末尾
    private int getAccommodationStragyItemPosition() {
        // Returns the index of the first hotel row, or items.size() when there is none, in which
        // case the guide is appended. For [header, hotelA] it returns 1.
        int position = 0;
        if (items.size() > 0) {
            for (; position < items.size(); position++) {
                BaseItem item = items.get(position);
                if (item instanceof HotelListItem) {
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Appends one row per new hotel, numbering data indexes from startCount and mapping each id to
     * its new row index. Earlier rows and their map entries stay as they are, and no region-tag
     * row is added here.
     */
    public void addBuildItem(int startCount, List<IHotelInfo4List> hotelInfos) {
        if (hotelInfos != null) {
            for (int i = 0; i < hotelInfos.size(); i++) {
                int index = i + startCount;
                HotelListItem item = new HotelListItem();
                item._iHotelListDataService = _iHotelListDataService;
                item.position = index;
                item.isShowBrowsingHistoryEffect = true;
                item.listener = itemClickListener;
                item.refreshStatus = _iHotelListDataService.getRefreshStatus(index);
                // 判断酒店是否是第一屏酒店
                item.isFirstPage = (index < 15);
                item.regionId = _iHotelListV2ReqService.getRegionId(); //传入regionId
                items.add(item);
                mHotelIdHashMap.put(_iHotelListDataService.getHotelId(index), items.size() - 1);
            }
        }
    }

    /**
     * @说明 重新reBuilditem
     */
    public void reBuildItem() {
        // Full rebuild for a first page: header, guide, then every stored hotel, with at most one
        // region-tag row after the fifth hotel.
        items.clear();
        mHotelIdHashMap.clear();
        //头部
        if (headeritem.height > 0) {
            items.add(headeritem);
        }

        // 添加住宿攻略
        if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl != null) {
            hotelListAccommodationStrategyItem.listener = accommodationStrategyClickListener;
            items.add(hotelListAccommodationStrategyItem);
        } else if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl == null) {
            hotelListAccommodationStrategyItem.listener = null;
            items.add(hotelListAccommodationStrategyItem);
        }
        List<IHotelInfo4List> mDataList = _iHotelListDataService.get_hotelInfos();
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                HotelListItem item = new HotelListItem();
                item._iHotelListDataService = _iHotelListDataService;
                item.position = i;
                item.isShowBrowsingHistoryEffect = true;
                item.listener = itemClickListener;
                item.refreshStatus = _iHotelListDataService.getRefreshStatus(i);
                // 判断酒店是否是第一屏酒店
                item.isFirstPage = (i < 15);
                item.regionId = _iHotelListV2ReqService.getRegionId(); //传入regionId
                items.add(item);
                mHotelIdHashMap.put(_iHotelListDataService.getHotelId(i), items.size() - 1);
                // The region-tag row follows the fifth hotel (data index 4). It is added only when
                // the experiment value for these keys is "1" or "2" and tags were set. Hotels
                // after it still map correctly, because every map entry uses the current
                // items.size() - 1.
                if (i == 4) {
                    if (((GlobalMVTTools.getMvtExpVarValue(mContext, "439", "432", "0").equals("1")) ||
                            (GlobalMVTTools.getMvtExpVarValue(mContext, "439", "432", "0").equals("2"))) && tagItems != null && tagItems.size() > 0) {
                        HotelListRegionTagItem regionTagItem = new HotelListRegionTagItem();
                        regionTagItem.hotelRegionTagItems = tagItems;
                        regionTagItem.callBack = regionTagClickCallBack;
                        regionTagItem.regionId = _iHotelListV2ReqService.getRegionId();
                        if (_iHotelListV2ReqService.get_iHotelListV2Req() != null) {
                            regionTagItem.checkInDate = _iHotelListV2ReqService.get_iHotelListV2Req().checkInDate;
                            regionTagItem.checkOutDate = _iHotelListV2ReqService.get_iHotelListV2Req().checkOutDate;
                            regionTagItem.roomInfos = _iHotelListV2ReqService.get_iHotelListV2Req().roomInfos;
                        }
                        items.add(regionTagItem);
                    }
                }
            }
        }
        //如果搜索完列表没数据 则展示精选酒店
        setItems(items);
        // With recommendations enabled and no hotels, the rows just built are replaced. If the
        // stored suggestion response has suggestion groups, the layout shows suggested areas and
        // fetches the suggested hotels. Otherwise it shows the chips and reruns the city search,
        // and an empty suggestion string takes this second path too.
        if (hasNoResultRecommend && (mDataList == null || mDataList.size() == 0)) {
            if (!TextUtils.isEmpty(KeywordSuggestResult.getSugSearchResp())) {
                // The suggestion response is kept as a JSON string in KeywordSuggestResult and
                // parsed with fastjson on each use.
                SugSearchResp resp = JSON.parseObject(KeywordSuggestResult.getSugSearchResp(), SugSearchResp.class);
                if (resp.sugSeachTypeList != null && resp.sugSeachTypeList.size() > 0) {
                    setFilterNoRoomItem(false);
                    getHotelByHotelIds();
                } else {
                    setFilterNoRoomItem(true);
                    getCurrentCity15Hotel();
                }
            } else {
                setFilterNoRoomItem(true);
                getCurrentCity15Hotel();
            }
        }

    }

    /**
     * Builds the same rows as reBuildItem, but without the region-tag row or the no-result branch,
     * and does not call notifyDataSetChanged.
     */
    public void reBuildItemSerachNoResult() {
        items.clear();
        mHotelIdHashMap.clear();
        //头部
        if (headeritem.height > 0) {
            items.add(headeritem);
        }

        // 添加住宿攻略
        if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl != null) {
            hotelListAccommodationStrategyItem.listener = accommodationStrategyClickListener;
            items.add(hotelListAccommodationStrategyItem);
        } else if (hotelListAccommodationStrategyItem.title != null
                && hotelListAccommodationStrategyItem.strategyUrl == null) {
            hotelListAccommodationStrategyItem.listener = null;
            items.add(hotelListAccommodationStrategyItem);
        }
        List<IHotelInfo4List> mDataList = _iHotelListDataService.get_hotelInfos();
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                HotelListItem item = new HotelListItem();
                item._iHotelListDataService = _iHotelListDataService;
                item.position = i;
                item.isShowBrowsingHistoryEffect = true;
                item.listener = itemClickListener;
                item.refreshStatus = _iHotelListDataService.getRefreshStatus(i);
                // 判断酒店是否是第一屏酒店
                item.isFirstPage = (i < 15);
                items.add(item);
                mHotelIdHashMap.put(_iHotelListDataService.getHotelId(i), items.size() - 1);

            }
        }
        setItems(items);

    }

    /**
     * 按当前的查询条件重新请求当前城市的酒店
     */
    private void getCurrentCity15Hotel() {
        // 设置接口所需要的参数
        IHotelListV2Req req = _iHotelListV2ReqService.get_iHotelListV2Req();
        // A refresh placeholder row is appended at the end of items only when a filter-null row
        // exists.
        int filterNullItemPosition = getFilterNullItemPosition();
        if (items != null && items.size() > 0 && filterNullItemPosition != -1) {
            HotelListFilterNullRefreshItem refreshItem = new HotelListFilterNullRefreshItem();

            items.add(refreshItem);
        }

        // Passes the current request object, so the host searches again with the conditions as
        // they now stand.
        requestHotelListInterface.onRequest(req);
    }

    public void initHotelBrowerHistoryData(String cityId) {
        // Delegates loading the browsing history for the city to the main data store.
        _iHotelListDataService.initGlobalHotelBrowsingHistory(mContext, cityId);
    }

    public void setHistoryFirstFilterMode(boolean isHistoryFirstFilterMode) {
        _iHotelListDataService.setHistoryFirstFilterMode(isHistoryFirstFilterMode);
    }

    public IHotelListDataService get_iHotelListDataService() {
        return _iHotelListDataService;
    }

    /**
     * 获取当前Listview中位于遮挡高度处的Hotel的位置;
     *
     * @param lv               外部的listView控件;
     * @param firstVisibleItem listView的第一个可见的item Position;
     * @param visibleItemCount 可见的Item总个数;
     * @param coverH           遮挡的Height
     * @返回-1 没有可见的hotel item。
     */
    public int getHotelTopPostion(ListView lv, int firstVisibleItem, int visibleItemCount, int coverH) {
        // Finds the first attached child whose top and bottom span coverH and turns it into a
        // hotel number: its adapter position minus the header and guide rows, range-checked, then
        // plus one. Example: firstVisibleItem 3, matching child 1, header and guide present: 4
        // becomes 2, passes the check, and 3 is returned.
        int j = -1;
        for (int i = 0; i < visibleItemCount && i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            if (v.getTop() <= coverH && v.getBottom() >= coverH) {
                j = i;
                break;
            }
        }
        int position = -1;
        if (j != -1) {
            position = j + firstVisibleItem;
            //减去头部Banner
            if (headeritem.height > 0)
                position--;

            if (hotelListAccommodationStrategyItem.title != null) {
                position--;
            }

            // A result below 0 (the child was the header or guide itself) or at or past
            // super.getCount() yields -1.
            if (position < 0 || position >= super.getCount())
                position = -1;
            else
                position++;
        }
        return position;

    }

    /**
     * 判断酒店是否有类型为1的榜单信息
     */
    private boolean isHasRankData(int position) {
        // Only a rank book with a non-empty description and type 1 counts.
        boolean isHasTag = false;
        if (_iHotelListDataService.getHotelRankBook(position) != null
                && !TextUtils.isEmpty(_iHotelListDataService.getHotelRankBook(position).getDesc())) {
            IHotelListV2Result.HotelRankBook rankBook = _iHotelListDataService.getHotelRankBook(position);
            isHasTag = rankBook.getType() == 1;
        }
        return isHasTag;
    }

    /**
     * 判断当前酒店是否有标签信息
     */
    private boolean isHasHotelTagInfo(int position) {
        return _iHotelListDataService.hasHotelTagInfo(position);
    }

    private boolean isHasHotelDesc(int position) {
        return _iHotelListDataService.hasHotelDesc(position);
    }

    /**
     * Shows the region's accommodation guide row above the hotels; it opens the guide when it has
     * a link.
     */
    public void setAccommodationStrategy(String title, String strategyUrl) {
        hotelListAccommodationStrategyItem.title = title;
        hotelListAccommodationStrategyItem.strategyUrl = strategyUrl;
        hotelListAccommodationStrategyItem.listener = strategyUrl == null ? null : accommodationStrategyClickListener;
        buildItem();
        notifyDataSetChanged();
    }

    public Context get_context() {
        return mContext;
    }

    public void setListView(ListView ihotel_list_results) {
        this.ihotel_list_results = ihotel_list_results;
    }

    /**
     * Applies one batch of async price results. Each entity is matched to its row through
     * mHotelIdHashMap, and unmapped ids and non-hotel rows are skipped. For each match, the row's
     * refreshStatus and the stored hotel data are updated. Finality is taken per entity from
     * entity.isFinal.
     */
    public void updateRefreshPriceForListData(AsyncRefreshEvent event,
                                              List<AsyncRefreshHotelListCallbackEntity> callbackEntities, boolean isFinal) {
        if (callbackEntities == null || callbackEntities.size() == 0) {
            return;
        }

        for (int i = 0; i < callbackEntities.size(); i++) {
            AsyncRefreshHotelListCallbackEntity entity = callbackEntities.get(i);

            int position = getHotelListPostionForHotelId(entity.hotelId);
            if (position <= -1 || position >= getCount()) {
                // can't find a hotel in item cell
                continue;
            }

            final BaseItem baseListItem = getItem(position);

            // filter non HotelListItem
            if (baseListItem == null || baseListItem instanceof HotelListItem == false) {
                continue;
            }

            HotelListItem hotelListItem = (HotelListItem) baseListItem;

            // With no hotel data returned, first-screen rows get status 0 and later rows status 4.
            // The stored hotel's status is reset to 0 either way.
            if (entity.iHotelInfo4List == null) {// 请求返回的酒店数据为空
                if (hotelListItem.isFirstPage) {
                    hotelListItem.refreshStatus = 0;
                } else {
                    hotelListItem.refreshStatus = 4;
                }
                // 更新数据
                hotelListItem._iHotelListDataService.getItem(hotelListItem.position).refreshStatus = 0;
            } else {
                // First-screen rows (data index below 15) compare prices only while visible: a
                // higher positive price sets 2, a lower one 3, a final result without a positive
                // price 4, and anything else 0. Example: stored 500, refreshed 450 on screen gives
                // 3.
                if (hotelListItem.isFirstPage) {
                    if (position >= ihotel_list_results.getFirstVisiblePosition()
                            && position <= ihotel_list_results.getLastVisiblePosition()) { // 如果是当前屏幕
                        if (entity.iHotelInfo4List.hotelLowestPrice > 0 && entity.iHotelInfo4List.hotelLowestPrice >
                                hotelListItem._iHotelListDataService.getItem(hotelListItem.position).hotelLowestPrice) {
                            hotelListItem.refreshStatus = 2;
                            // The returned data's own status is set to 0 before it is copied into
                            // the store, so the stored hotel ends at 0 while the row keeps the new
                            // status.
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        } else if (entity.iHotelInfo4List.hotelLowestPrice > 0 && entity.iHotelInfo4List.hotelLowestPrice <
                                hotelListItem._iHotelListDataService.getItem(hotelListItem.position).hotelLowestPrice) {
                            hotelListItem.refreshStatus = 3;
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        } else if (entity.isFinal && entity.iHotelInfo4List.hotelLowestPrice <= 0) {
                            hotelListItem.refreshStatus = 4;
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        } else {
                            hotelListItem.refreshStatus = 0;
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        }
                    } else {// 不在当前屏幕
                        // Off-screen first-screen rows skip the price comparison. They only
                        // separate a final result without a positive price (4) from everything
                        // else (0).
                        if (entity.isFinal && entity.iHotelInfo4List.hotelLowestPrice <= 0) {
                            hotelListItem.refreshStatus = 4;
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        } else {
                            hotelListItem.refreshStatus = 0;
                            entity.iHotelInfo4List.refreshStatus = 0;
                            updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                        }
                    }
                } else {// 非第一屏数据
                    // Rows past the first screen get 4 only when the result is final and the
                    // returned data itself still carries refreshStatus 1.
                    if (entity.isFinal && entity.iHotelInfo4List.refreshStatus == 1) {
                        hotelListItem.refreshStatus = 4;
                        entity.iHotelInfo4List.refreshStatus = 0;
                        updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                    } else {
                        hotelListItem.refreshStatus = 0;
                        entity.iHotelInfo4List.refreshStatus = 0;
                        updateListItem(hotelListItem.position, entity.iHotelInfo4List);
                    }
                }

            }
        }
    }

    /**
     * Copies the refreshed price, original price, labels, detail JSON, status and booking status
     * onto the hotel stored at position in _iHotelListDataService, but only when the hotel ids
     * match. Names, address and other fields keep their list values. An out-of-range position only
     * writes a log line.
     */
    private void updateListItem(int position, IHotelInfo4List item) {

        if (_iHotelListDataService.get_hotelInfoCount() <= position) {
            L.v("");
        } else {
            IHotelInfo4List listItem = _iHotelListDataService.getItem(position);

            if (listItem.hotelId == item.hotelId) {
                listItem.hotelLowestPrice = item.hotelLowestPrice;
                listItem.hotelLowestOriginalPrice = item.hotelLowestOriginalPrice;
                listItem.listToDetailJsonStr = item.listToDetailJsonStr;
                listItem.promotionLabels = item.promotionLabels;
                listItem.activityPriceLabels = item.activityPriceLabels;
                listItem.refreshStatus = item.refreshStatus;
                listItem.hotelActivityLabel = item.hotelActivityLabel;
                listItem.bookingStatus = item.bookingStatus;
            }
        }
    }

    /**
     * Linear scan that returns the first hotel row whose stored hotel has this id, or null. Unlike
     * getHotelListPostionForHotelId, it does not use the map.
     */
    public HotelListItem searchListItemForHotelId(int hotelId) {
        HotelListItem found = null;

        if (items.isEmpty()) {
            return found;
        }

        for (BaseItem item : items) {
            if (item instanceof HotelListItem) {
                HotelListItem hotelItem = (HotelListItem) item;
                if (hotelItem._iHotelListDataService.getItem(hotelItem.position).hotelId == hotelId) {
                    return hotelItem;
                }
            }

        }
        return found;
    }

    /**
     * Resets the star filter to an array in which only the first flag is set.
     */
    private void clearSelectFilter() {

        // 清空星级筛选条件
        _iHotelListV2ReqService.setStarFilter(new boolean[]{true, false, false, false, false});
    }

    /**
     * @说明 精选酒店列表
     */
    private void setFilterNoRoomItem(boolean isGetCurrentCityData) {
        // Builds the no-result layout: header, guide, chips, then the suggested-area caption and
        // area row when the suggestion response has areas. With isGetCurrentCityData true the
        // caption is left out but the area row is still added.
        items.clear();
        //头部
        if (headeritem.height > 0) {
            items.add(headeritem);
        }

        // 添加住宿攻略
        if (hotelListAccommodationStrategyItem.title != null) {
            // 向列表中添加住宿攻略
            items.add(hotelListAccommodationStrategyItem);
        }

        // 添加相关筛选条件item
        List<FilterNoRoomItem> noRoomItems = getFilterNoRoomItems();
        HotelListFilterNullItem nullItem = new HotelListFilterNullItem();
        if (noRoomItems != null && noRoomItems.size() > 0) {
            nullItem.items = noRoomItems;
            nullItem.callBack = callBack;
            items.add(nullItem);
        }

        List<SugSearchItem> areas = getFilterNoRoomArea();
        if (areas != null && areas.size() > 0 && !isGetCurrentCityData) {
            // 添加文案区
            filterNullRecommendBarItem.text = "您可能对以下信息感兴趣";
            items.add(filterNullRecommendBarItem);
        }

        if (areas != null && areas.size() > 0) {
            // 添加区域列表
            HotelListFilterNullRecommendAreaItem recommendAreaItem = new HotelListFilterNullRecommendAreaItem();
            recommendAreaItem.sugSearchItems = areas;
            recommendAreaItem.delRecommendAreaInterface = delRecommendAreaInterface;
            items.add(recommendAreaItem);
        }
        setItems(items);
    }

    /**
     * Collects chips in a fixed order (location, price, star, then facility, type and brand),
     * which is the order they appear in the filter-null row.
     */
    private List<FilterNoRoomItem> getFilterNoRoomItems() {
        List<FilterNoRoomItem> noRoomItems = new ArrayList<FilterNoRoomItem>();
        List<FilterNoRoomItem> noRoomAreaItems = getFilterNullAreaItem();
        if (noRoomAreaItems != null) {
            noRoomItems.addAll(noRoomAreaItems);
        }

        List<FilterNoRoomItem> noRoomPriceItems = getFilterNullPriceItem();
        if (noRoomPriceItems != null) {
            noRoomItems.addAll(noRoomPriceItems);
        }

        List<FilterNoRoomItem> noRoomStarItems = getFilterNullStarItem();
        if (noRoomStarItems != null) {
            noRoomItems.addAll(noRoomStarItems);
        }

        List<FilterNoRoomItem> noRoomBrandsItems = getFilterNullBrandsItem();
        if (noRoomBrandsItems != null) {
            noRoomItems.addAll(noRoomBrandsItems);
        }
        return noRoomItems;
    }

    /**
     * Returns every sugType 1 suggestion from all groups of the stored suggestion response;
     * sugType 2 entries are picked up by getSugHotelIds instead. An empty response string gives an
     * empty list.
     */
    private List<SugSearchItem> getFilterNoRoomArea() {
        List<SugSearchItem> areas = new ArrayList<SugSearchItem>();
        if (!TextUtils.isEmpty(KeywordSuggestResult.getSugSearchResp())) {
            SugSearchResp resp = JSON.parseObject(KeywordSuggestResult.getSugSearchResp(), SugSearchResp.class);
            List<SugSearchTypeItem> sugSearchTypeItems = resp.sugSeachTypeList;
            if (sugSearchTypeItems != null) {
                for (SugSearchTypeItem item : sugSearchTypeItems) {
                    if (item != null && item.sugSearchList != null && item.sugSearchList.size() > 0) {
                        for (SugSearchItem searchItem : item.sugSearchList) {
                            if (searchItem.sugType == 2) {// 酒店

                            } else if (searchItem.sugType == 1) {
                                areas.add(searchItem);
                            }

                        }
                    }
                }
            }
        }
        return areas;
    }

    /**
     * 获取sug返回的酒店列表 的ID
     */
    private ArrayList<HotelListAsyncRefresh> getSugHotelIds() {
        // Turns every sugType 2 suggestion into a refresh request whose hotelId is composedId and
        // whose sourceId is null.
        ArrayList<HotelListAsyncRefresh> ids = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
        if (!TextUtils.isEmpty(KeywordSuggestResult.getSugSearchResp())) {
            SugSearchResp resp = JSON.parseObject(KeywordSuggestResult.getSugSearchResp(), SugSearchResp.class);
            List<SugSearchTypeItem> sugSearchTypeItems = resp.sugSeachTypeList;
            if (sugSearchTypeItems != null && sugSearchTypeItems.size() > 0) {
                for (SugSearchTypeItem item : sugSearchTypeItems) {
                    if (item != null && item.sugSearchList != null && item.sugSearchList.size() > 0) {
                        for (SugSearchItem searchItem : item.sugSearchList) {
                            if (searchItem.sugType == 2) {// 酒店
                                HotelListAsyncRefresh refreshItem = new HotelListAsyncRefresh();
                                refreshItem.hotelId = searchItem.composedId;
                                refreshItem.sourceId = null;
                                ids.add(refreshItem);
                            } else if (searchItem.sugType == 1) {
                            }

                        }
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Fetches prices for the suggested hotels through a new AsyncRefreshHotelListManager, and the
     * collected results rebuild the list in hasSugAndSerachNoData. Nothing happens when the
     * response lists no hotels.
     */
    private void getHotelByHotelIds() {
        List<HotelListAsyncRefresh> sugHotelListIds = getSugHotelIds();
        if (sugHotelListIds != null && sugHotelListIds.size() > 0) {
            final int filterNullItemPosition = getFilterNullItemPosition();
            if (items != null && items.size() > 0 && filterNullItemPosition != -1) {
                HotelListFilterNullRefreshItem refreshItem = new HotelListFilterNullRefreshItem();
                items.add(refreshItem);
            }

            AsyncRefreshHotelListManager getHotelsManager = new AsyncRefreshHotelListManager();
            // 设置异步请求需要用到的数据
            ArrayList<Integer> count = new ArrayList<Integer>();
            getHotelsManager.setInitData(_iHotelListV2ReqService.getCardNo(), _iHotelListV2ReqService.getCheckInStrYMD(),
                    _iHotelListV2ReqService.getCheckOutStrYMD(), _iHotelListV2ReqService.getRegionId(),
                    _iHotelListV2ReqService.getRoomInfos(), count);

            // 添加回调
            getHotelsManager.setCallback(new IAsyncRefreshHotelListCallback() {

                @Override
                public void onRefreshHotelList(
                        ArrayList<com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> eventCollections) {
                    // Flattens every package's entities and keeps only those that carry hotel
                    // data. Each callback call rebuilds the layout from the hotels it delivers.
                    List<IHotelInfo4List> hotelInfo4Lists = new ArrayList<IHotelInfo4List>();
                    for (com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage pkg : eventCollections) {
                        if (pkg.callbackEntities != null) {
                            List<AsyncRefreshHotelListCallbackEntity> entities = pkg.callbackEntities;
                            if (entities != null && entities.size() > 0) {
                                for (AsyncRefreshHotelListCallbackEntity entity : entities) {
                                    if (entity.iHotelInfo4List != null) {
                                        hotelInfo4Lists.add(entity.iHotelInfo4List);
                                    }
                                }
                            }
                        }
                    }
                    hasSugAndSerachNoData(hotelInfo4Lists);
                }
            });
            getHotelsManager.addAsyncRefreshHotelIds(sugHotelListIds, 0, 1);
        }
    }

    /**
     * Builds facility, type and brand chips from the filter definitions cached in
     * KeywordSuggestResult; with none cached, no chips are produced.
     */
    private List<FilterNoRoomItem> getFilterNullBrandsItem() {
        List<FilterNoRoomItem> itemList = new ArrayList<FilterNoRoomItem>();
        if (KeywordSuggestResult.getHotelListFilterResponse() != null
                && KeywordSuggestResult.getHotelListFilterResponse().size() > 0) {
            // 设施
            List<FilterNoRoomItem> facilityItems = getFilterDataByName("设施",
                    _iHotelListV2ReqService.getHotelFacilities(), KeywordSuggestResult.getHotelListFilterResponse());
            //类型
            List<FilterNoRoomItem> typeItems = getFilterDataByName("类型",
                    _iHotelListV2ReqService.getHotelTypes(), KeywordSuggestResult.getHotelListFilterResponse());
            // 品牌
            List<FilterNoRoomItem> brandItems = getFilterDataByName("品牌",
                    _iHotelListV2ReqService.getHotelBrands(), KeywordSuggestResult.getHotelListFilterResponse());
            if (facilityItems != null && facilityItems.size() > 0) {
                itemList.addAll(facilityItems);
            }
            if (typeItems != null && typeItems.size() > 0) {
                itemList.addAll(typeItems);
            }
            if (brandItems != null && brandItems.size() > 0) {
                itemList.addAll(brandItems);
            }
        }

        return itemList;
    }

    private List<FilterNoRoomItem> getFilterNullPriceItem() {
        List<FilterNoRoomItem> itemList = new ArrayList<FilterNoRoomItem>();
        if (_iHotelListV2ReqService.get_iHotelListV2Req() != null) {
            // Either bound differing from -1 produces one price chip that carries both bounds,
            // labelled by StartLevelPriceUtil.getPriceText.
            if (_iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice != -1
                    || _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice != -1) {
                FilterNoRoomItem item = new FilterNoRoomItem();
                item.type = 1;
                item.lowestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice;
                item.highestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice;
                item.name = StartLevelPriceUtil.getPriceText((float) _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice,
                        (float) _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice);
                itemList.add(item);
            }
        }

        return itemList;
    }

    private List<FilterNoRoomItem> getFilterNullStarItem() {
        List<FilterNoRoomItem> itemList = new ArrayList<FilterNoRoomItem>();
        if (_iHotelListV2ReqService.get_iHotelListV2Req() != null) {
            List<Integer> starLevels = _iHotelListV2ReqService.get_iHotelListV2Req().starLevels;
            if (starLevels != null && starLevels.size() > 0) {
                for (Integer star : starLevels) {
                    // Level 0 is skipped. Levels 2 to 5 get their own labels and any other value
                    // gets the 不限 label. Each chip keeps its level so onDelFilterNoRoomItem can
                    // find it in the request.
                    if (star != 0) {// 过滤0
                        FilterNoRoomItem item = new FilterNoRoomItem();
                        item.type = 2;
                        switch (star) {
                            case 2:
                                item.name = "经济";
                                break;
                            case 3:
                                item.name = "三星舒适";
                                break;
                            case 4:
                                item.name = "四星高档";
                                break;
                            case 5:
                                item.name = "五星豪华";
                                break;

                            default:
                                item.name = "不限";
                                break;
                        }
                        item.starLevel = star;
                        itemList.add(item);
                    }
                }
            }
        }
        return itemList;
    }

    private List<FilterNoRoomItem> getFilterNullAreaItem() {
        List<FilterNoRoomItem> itemList = new ArrayList<FilterNoRoomItem>();
        // Yields up to two type-3 chips, one from the suggestion entity and one from the filter
        // condition, each only when its name is non-empty.
        if (_iHotelListV2ReqService.getiHotelSugDataTypeEntity() != null
                && !TextUtils.isEmpty(_iHotelListV2ReqService.getiHotelSugDataTypeEntity().composedName)) {
            FilterNoRoomItem item = new FilterNoRoomItem();
            item.name = _iHotelListV2ReqService.getiHotelSugDataTypeEntity().composedName;
            item.type = 3;
            item.object = _iHotelListV2ReqService.getiHotelSugDataTypeEntity();
            itemList.add(item);
        }

        if (_iHotelListV2ReqService.getFiltersCondation() != null
                && !TextUtils.isEmpty(_iHotelListV2ReqService.getFiltersCondation().name)) {
            FilterNoRoomItem item = new FilterNoRoomItem();
            item.name = _iHotelListV2ReqService.getFiltersCondation().name;
            item.type = 3;
            item.object = _iHotelListV2ReqService.getFiltersCondation();
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * @param name 筛选分类名称
     * @param ids  选中的筛选项id
     * @param list 源数据
     */
    private List<FilterNoRoomItem> getFilterDataByName(String name, List<Integer> ids,
                                                       List<FilterData> list) {
        // Finds the top-level group whose dataName equals name and whose hasList is set, then
        // emits one chip per selected id that matches a child entry, skipping the 不限 entry. Chips
        // follow the order of ids. The name also sets the chip type: 设施 4, 品牌 5, 类型 6, matching
        // the delete callback's cases.
        List<FilterNoRoomItem> itemList = new ArrayList<FilterNoRoomItem>();
        if (list != null && list.size() > 0) {
            for (FilterData data : list) {
                if (data.hasList && data.dataName.equals("" + name)) {
                    if (data.listFilterInfo != null) {
                        for (int i = 0; i < ids.size(); i++) {
                            for (FilterData filterData : data.listFilterInfo) {
                                if (filterData != null && filterData.dataId == ids.get(i).intValue()
                                        && !filterData.dataName.equals("不限")) {
                                    FilterNoRoomItem item = new FilterNoRoomItem();
                                    item.name = filterData.dataName;
                                    item.object = filterData;
                                    switch (name) {
                                        case "设施":
                                            item.type = 4;
                                            break;
                                        case "品牌":
                                            item.type = 5;
                                            break;
                                        case "类型":
                                            item.type = 6;
                                            break;

                                        default:
                                            break;
                                    }
                                    itemList.add(item);
                                }
                            }
                        }
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * @param mDataList
     */
    private void hasSugAndSerachNoData(List<IHotelInfo4List> mDataList) {
        // Rebuilds the no-result layout around the suggested hotels just priced: header, guide,
        // chips, caption and area row. If any hotels arrived, it adds a progress-bar row, one row
        // per hotel, and starts a second price refresh.
        items.clear();
        mHotelIdHashMap.clear();
        //头部
        if (headeritem.height > 0) {
            items.add(headeritem);
        }

        // 添加住宿攻略
        if (hotelListAccommodationStrategyItem.title != null) {
            // 向列表中添加住宿攻略
            items.add(hotelListAccommodationStrategyItem);
        }

        // 添加相关筛选条件item
        List<FilterNoRoomItem> noRoomItems = new ArrayList<FilterNoRoomItem>();
        List<FilterNoRoomItem> noRoomAreaItems = getFilterNullAreaItem();
        if (noRoomAreaItems != null) {
            noRoomItems.addAll(noRoomAreaItems);
        }

        List<FilterNoRoomItem> noRoomPriceItems = getFilterNullPriceItem();
        if (noRoomPriceItems != null) {
            noRoomItems.addAll(noRoomPriceItems);
        }

        List<FilterNoRoomItem> noRoomStarItems = getFilterNullStarItem();
        if (noRoomStarItems != null) {
            noRoomItems.addAll(noRoomStarItems);
        }

        List<FilterNoRoomItem> noRoomBrandsItems = getFilterNullBrandsItem();
        if (noRoomBrandsItems != null) {
            noRoomItems.addAll(noRoomBrandsItems);
        }

        HotelListFilterNullItem nullItem = new HotelListFilterNullItem();
        if (noRoomItems != null && noRoomItems.size() > 0) {
            nullItem.items = noRoomItems;
            nullItem.callBack = callBack;
            items.add(nullItem);
        }

        List<SugSearchItem> areas = getFilterNoRoomArea();

        // 添加文案区
        filterNullRecommendBarItem.text = "您可能对以下信息感兴趣";
        // The caption appears only when hotels or areas will follow it.
        if (mDataList.size() > 0 || (areas != null && areas.size() > 0)) {
            items.add(filterNullRecommendBarItem);
        }

        if (areas != null && areas.size() > 0) {
            // 添加区域列表
            HotelListFilterNullRecommendAreaItem recommendAreaItem = new HotelListFilterNullRecommendAreaItem();
            recommendAreaItem.sugSearchItems = areas;
            recommendAreaItem.delRecommendAreaInterface = delRecommendAreaInterface;
            items.add(recommendAreaItem);
        }
        List<HotelListAsyncRefresh> sugHotelListIds = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
        if (mDataList != null && mDataList.size() > 0) {

            // 添加progressBar提示
            HotelListRefershProgressBarItem ProgressBarItem = new HotelListRefershProgressBarItem();
            ProgressBarItem.mode = 0;
            ProgressBarItem.endListenerCallBack = new EndListenerCallBack() {

                @Override
                public void endCallBack(HotelListRefreshProgressBarItemView v) {
                    delProgressbarItem();
                }
            };
            items.add(ProgressBarItem);

            // 填充数据
            _iHotelListDataService.setHotelInfoData(mDataList);

            if (mDataList != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    HotelListItem item = new HotelListItem();
                    item._iHotelListDataService = _iHotelListDataService;
                    item.position = i;
                    item.isShowBrowsingHistoryEffect = true;
                    item.listener = itemClickListener;
                    item.refreshStatus = _iHotelListDataService.getRefreshStatus(i);
                    item.isFirstPage = (i < 15);
                    HotelListAsyncRefresh refreshItem = new HotelListAsyncRefresh();
                    refreshItem.hotelId = mDataList.get(i).hotelId;
                    // sourceId is read back from the store after the replacement, so it belongs to
                    // the hotel at the same index.
                    refreshItem.sourceId = _iHotelListDataService.getItem(i).listToDetailJsonStr;
                    sugHotelListIds.add(refreshItem);
                    items.add(item);
                    mHotelIdHashMap.put(_iHotelListDataService.getHotelId(i), items.size() - 1);

                }
            }
            setItems(items);

            notifyDataSetChanged();
            // The second refresh covers the same hotels, and its results go through
            // updateHotelList.
            asyncRefreshSugHotelList(sugHotelListIds);
        }
    }

    /**
     * Starts a price refresh for the given hotels using the request's card number, dates, region
     * and rooms. Each callback batch marks the progress row if any package is final, then applies
     * the prices through updateHotelList. A null or empty list starts nothing.
     */
    public void asyncRefreshSugHotelList(List<HotelListAsyncRefresh> sugHotelListIds) {
        if (sugHotelListIds != null && sugHotelListIds.size() > 0) {
            AsyncRefreshHotelListManager refreshHotelListManager = new AsyncRefreshHotelListManager();

            // 设置异步请求需要用到的数据
            refreshHotelListManager.setInitData(_iHotelListV2ReqService.getCardNo(), _iHotelListV2ReqService.getCheckInStrYMD(), _iHotelListV2ReqService.getCheckOutStrYMD(), _iHotelListV2ReqService.getRegionId(), _iHotelListV2ReqService.getRoomInfos(), null);
            // 添加回调
            refreshHotelListManager.setCallback(new IAsyncRefreshHotelListCallback() {

                @Override
                public void onRefreshHotelList(
                        ArrayList<com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> eventCollections) {
                    boolean flag = false;
                    List<IHotelInfo4List> hotelInfo4Lists = new ArrayList<IHotelInfo4List>();
                    for (com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage pkg : eventCollections) {
                        if (pkg.callbackEntities != null) {
                            List<AsyncRefreshHotelListCallbackEntity> entities = pkg.callbackEntities;
                            if (entities != null && entities.size() > 0) {
                                for (AsyncRefreshHotelListCallbackEntity entity : entities) {
                                    if (entity.iHotelInfo4List != null) {
                                        hotelInfo4Lists.add(entity.iHotelInfo4List);
                                    }
                                }
                            }
                            // Any one final package makes the whole batch final; a package counts
                            // only if its callbackEntities is non-null.
                            if (pkg.isFinal) {
                                flag = true;
                            }
                        }
                    }

                    if (flag) {
                        // Mode 1 is set on the progress row before the prices are applied; the
                        // row's end callback later removes it through delProgressbarItem.
                        int postion = getProgressBarItemPosition();
                        if (postion != -1) {
                            ((HotelListRefershProgressBarItem) items.get(postion)).mode = 1;
                        }
                        notifyDataSetChanged();
                    }
                    updateHotelList(flag, hotelInfo4Lists);

                    notifyDataSetChanged();
                }
            });
            refreshHotelListManager.addAsyncRefreshHotelIds(sugHotelListIds, 0, 1);
        }

    }

    /**
     * @param isFinal
     * @param hotelInfo4Lists
     */
    public void updateHotelList(boolean isFinal, List<IHotelInfo4List> hotelInfo4Lists) {
        // Uses the same rules as updateRefreshPriceForListData for visible rows, but with one
        // isFinal for the whole batch and no first-screen distinction. Off-screen rows get 4 only
        // when the batch is final and the returned data's status is 1; otherwise they get 0.
        for (int i = 0; i < hotelInfo4Lists.size(); i++) {
            IHotelInfo4List iHotelInfo4List = hotelInfo4Lists.get(i);

            int position = getHotelListPostionForHotelId(iHotelInfo4List.hotelId);
            if (position <= -1 || position >= getCount()) {
                // can't find a hotel in item cell
                continue;
            }

            final BaseItem baseListItem = getItem(position);

            // filter non HotelListItem
            if (baseListItem == null || baseListItem instanceof HotelListItem == false) {
                continue;
            }

            HotelListItem hotelListItem = (HotelListItem) baseListItem;

            if (position >= ihotel_list_results.getFirstVisiblePosition()
                    && position <= ihotel_list_results.getLastVisiblePosition()) { // 如果是当前屏幕
                if (iHotelInfo4List.hotelLowestPrice > 0 && iHotelInfo4List.hotelLowestPrice >
                        hotelListItem._iHotelListDataService.getItem(hotelListItem.position).hotelLowestPrice) {
                    hotelListItem.refreshStatus = 2;
                    iHotelInfo4List.refreshStatus = 0;
                    updateListItem(hotelListItem.position, iHotelInfo4List);
                } else if (iHotelInfo4List.hotelLowestPrice > 0 && iHotelInfo4List.hotelLowestPrice <
                        hotelListItem._iHotelListDataService.getItem(hotelListItem.position).hotelLowestPrice) {
                    hotelListItem.refreshStatus = 3;
                    iHotelInfo4List.refreshStatus = 0;
                    updateListItem(hotelListItem.position, iHotelInfo4List);
                } else if (isFinal == true && iHotelInfo4List.hotelLowestPrice <= 0) {
                    hotelListItem.refreshStatus = 4;
                    iHotelInfo4List.refreshStatus = 0;
                    updateListItem(hotelListItem.position, iHotelInfo4List);
                } else {
                    hotelListItem.refreshStatus = 0;
                    iHotelInfo4List.refreshStatus = 0;
                    updateListItem(hotelListItem.position, iHotelInfo4List);
                }
            } else {// 不在当前屏幕
                if (isFinal == true && iHotelInfo4List.refreshStatus == 1) {
                    hotelListItem.refreshStatus = 4;
                    iHotelInfo4List.refreshStatus = 0;
                    updateListItem(hotelListItem.position, iHotelInfo4List);
                } else {
                    hotelListItem.refreshStatus = 0;
                }
                iHotelInfo4List.refreshStatus = 0;
                updateListItem(hotelListItem.position, iHotelInfo4List);
            }
        }
    }

    public void delProgressbarItem() {
        // Removes the progress row if one exists and republishes the list; without one nothing
        // changes.
        int position = getProgressBarItemPosition();
        if (position != -1 && items != null && items.size() > position) {
            items.remove(position);
            setItems(items);

            notifyDataSetChanged();
        }
    }

    public int getProgressBarItemPosition() {
        // The loop does not stop at the first match, so the last progress row is returned, or -1
        // when there is none.
        int position = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof HotelListRefershProgressBarItem) {
                    position = i;
                }
            }
        }
        return position;
    }

    /**
     * Converts a tapped suggestion into the request's suggestion entity, with names stripped of
     * HTML. Areas get flag "1" and toIListDataType 2. Hotels (sugType 2) get flag "0", locationID
     * 0, the suggestion id as hotelId and toIListDataType 1.
     */
    private void recommendArea(SugSearchItem keyword) {

        IHotelSugDataTypeEntity sugDataTypeEntity = new IHotelSugDataTypeEntity();
        sugDataTypeEntity.composedName = Html.fromHtml(keyword.composedName).toString();
        sugDataTypeEntity.nameEn = Html.fromHtml(keyword.composedNameEn).toString();
        sugDataTypeEntity.locationID = keyword.composedId;
        if (keyword.geoInfo != null) {
            // Coordinates are copied as strings only when geoInfo exists.
            sugDataTypeEntity.lat = keyword.geoInfo.latitude + "";
            sugDataTypeEntity.lng = keyword.geoInfo.longitude + "";
        }
        if (keyword.sugType != 2) {
            sugDataTypeEntity.flag = "1";
        } else {// sugtype==2 的时候是酒店不需要区域
            sugDataTypeEntity.flag = "0";// 酒店
            sugDataTypeEntity.locationID = 0;
            sugDataTypeEntity.hotelId = keyword.composedId;
        }

        // flag is later parsed with Integer.valueOf, so an empty flag is handled first and treated
        // like a hotel.
        if (GlobalHotelRestructUtil.isEmptyString(sugDataTypeEntity.flag)) {//防止flag为null在转换flag此会出错
            sugDataTypeEntity.toIListDataType = 1;
        } else {
            switch (Integer.valueOf(sugDataTypeEntity.flag)) {
                case 0:
                    sugDataTypeEntity.toIListDataType = 1;
                    break;// 酒店
                case 1:
                    sugDataTypeEntity.toIListDataType = 2;
                    break;// 区域
                default:
                    break;
            }
        }
        _iHotelListV2ReqService.setSugWordInfo(sugDataTypeEntity);
    }

    /**
     * 获取筛选条件为空item的位置
     */
    public int getFilterNullItemPosition() {
        // Returns the first filter-null row, since the loop breaks on the first match, or -1 when
        // there is none.
        int postion = -1;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof HotelListFilterNullItem) {
                    postion = i;
                    break;
                }
            }
        }
        return postion;
    }

    /**
     * Called with the guide's link and title when a guide row that has a link is tapped.
     */
    public abstract void accommodationStrategyClick(String hotelGuideUrl, String hotelGuideTitle);

    public boolean isShowEmptyData() {
        return isItemHasNoData();
    }

    // 住宿攻略的点击事件
    OnHotelListAccommodationStrategyClickListener accommodationStrategyClickListener = new OnHotelListAccommodationStrategyClickListener() {
        @Override
        public void onHotelListAccommodationStrategyClickListener(String hotelGuideUrl,
                                                                  String hotelGuideTitle) {
            accommodationStrategyClick(hotelGuideUrl, hotelGuideTitle);
        }
    };

    /**
     * Receives the detail hand-off built in onHotelListItemClick.
     */
    public abstract void click(View v, GlobalHotelListToDetailInfo globalHotelListToDetailInfo);

    /**
     * Receives the JSON string from a tap in the region-tag row added by reBuildItem.
     */
    public abstract void tagClick(String jsonStr);
}
