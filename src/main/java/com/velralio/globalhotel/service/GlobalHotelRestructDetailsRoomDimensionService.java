/*
 * Builds and edits the flat list of typed rows that the hotel detail screen's room list renders.
 * makeUpData picks one of three layouts from the detail result: nearby-hotel recommendations when
 * no rooms are sold, aggregated room types with mother and son rows, or a flat product list. Every
 * layout starts with a check-in header, and some end with policy and phone rows. Click handlers
 * then splice son rows into and out of mListItems in place, and record fold state in
 * mListMotherItemsClick so a later rebuild can restore it. Async price refresh for nearby hotels
 * finds rows through offsets from the list end, which initAroundByHotelHashmapEnd records after
 * each rebuild.
 */
package com.velralio.globalhotel.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailsRoomDimensionBaseAdapter.DetailRoomShowType;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result.RoomBaseInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result.RoomProduct;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshEvent;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.CloneUtil;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView.EndListenerCallBack;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GlobalHotelRestructDetailsRoomDimensionService {
    /**
     * Holds the running collapse animation of the nearby-hotel progress bar, so that a new end
     * callback can cancel the previous animation before starting another.
     */
    ValueAnimator va_refresh;
    /**
     * Detail response that every builder reads. createRoomEndItem and createDetailHotelPolicyItem
     * dereference its nested parts without checks, so they are only reached after the matching
     * isShow... test.
     */
    IHotelDetailV2Result mIHotelDetailV2Result;
    /**
     * Nearby-hotel list response. makeUpAroundHotelListInfos wraps its hotelInfos, and its
     * enableAsyncPrice flag gates all async price refresh handling.
     */
    IHotelListV2Result _iHotelListV2Result;
    /**
     * Cap on nearby hotel rows placed in the list; the around-top header row still holds the full
     * hotel list.
     */
    private int MaxAroundHotelListCount = 5;// 周边酒店最大展示条数
    /**
     * Provider filter as a decimal string; an empty string disables provider filtering. It is
     * compared with a product's sourceProviderId, or with providerInfo.providerId when
     * sourceProviderId is -1.
     */
    private String providerID = "";
    /**
     * Nearby rows in response order. Each row indexes into one shared data service by its
     * position.
     */
    private ArrayList<DetailHotelItem> hotelItemInfos = new ArrayList<DetailHotelItem>();
    /**
     * Indexes the same row objects as hotelItemInfos by hotelId, so async callbacks can reach a
     * row even when it is not in mListItems. A repeated hotelId leaves the later row here.
     */
    private HashMap<Integer, DetailHotelItem> hotelItemIdInfoMap = new HashMap<Integer, GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem>();
    /**
     * Selected filter items keyed by their parent group id (superId), so each group holds at most
     * one choice. onTopFilterItemClick keeps this map and mFilters in step.
     */
    public HashMap<Integer, ProductFilterItem> mFilterRes = new HashMap<Integer, ProductFilterItem>();// 筛选条件（同id）
    /**
     * Same selections as a list. A product passes only if its filterList contains every id in
     * here.
     */
    public ArrayList<ProductFilterItem> mFilters = new ArrayList<ProductFilterItem>();// 筛选条件（不同id）
    /**
     * Set by searchLowestPrice; 0 means no lowest price was found.
     */
    private int lowestPriceIncludeTax = 0;
    private int lowestPriceExcludeTax = 0;
    /**
     * Row cap for the folded flat layout. For example, 11 products show 8 rows plus a "more" row
     * with leftroomNum 3.
     */
    private static int UnAggregationItemFoldShowItemMax = 8;// 8个酒店房间
    /**
     * Rows in display order. The makeUp... methods rebuild it wholesale and the click handlers
     * splice it in place; views read showType to choose a layout.
     */
    public ArrayList<BaseListItem> mListItems = new ArrayList<BaseListItem>();
    /**
     * 此缓存用于父Item展开状态下 Item位置的移动 展开 收缩状态的保存
     */
    public ArrayList<DetailRoomMotherItem> mListMotherItemsClick = new ArrayList<DetailRoomMotherItem>();
    /**
     * True only between makeUpLoadingData and the next makeUpData.
     */
    boolean isLoadingMode = false;
    private boolean isShowPriceContainTax = false;// 是否展示税价
    /**
     * While true, room types whose roomType is not 1 are collapsed behind a single
     * DetailRoomMotherMoreItem row. Every makeUpData call sets it back to true.
     */
    private boolean isMotherItemFold = true;
    /**
     * While true, flat layouts are cut to UnAggregationItemFoldShowItemMax rows. makeUpData does
     * not reset it, so once cleared by onUnAggregationMoreClick, later rebuilds show every
     * product.
     */
    private boolean isUnAggregationItemFoldFlag = true;
    /**
     * Index of the last room-related row, or 0 when there is none. searchLastRoomIndex recomputes
     * it after each rebuild or splice.
     */
    private int curLastRoomIndex = 0;

    public IHotelDetailV2Result getmIHotelDetailV2Result() {
	return mIHotelDetailV2Result;
    }

    public void setmIHotelDetailV2Result(
	    IHotelDetailV2Result mIHotelDetailV2Result) {
	this.mIHotelDetailV2Result = mIHotelDetailV2Result;
    }

    public IHotelListV2Result get_iHotelListV2Result() {
	return _iHotelListV2Result;
    }

    public void set_iHotelListV2Result(IHotelListV2Result _iHotelListV2Result) {
	this._iHotelListV2Result = _iHotelListV2Result;
    }

    /**
     * Supplies the dates and guests shown in the header and passed on when another hotel is
     * opened; createCheckInOutItem needs it set before any layout is built.
     */
    public GlobalHotelDetailsRequest m_requestParams;
    /**
     * Supplies the dates and guests for the nearby-hotel search request.
     */
    public GlobalHotelDetailToOrderEntity m_submitParams;
    /**
     * Fallback source of name, star and coordinates for the nearby search when no detail result
     * has arrived yet.
     */
    public GlobalHotelListToDetailInfo mGlobalHotelListToDetailInfo;
    /**
     * Maps a nearby hotel's id as a string, or the key "top" for the block header, to its distance
     * from the end of mListItems. Nearby rows sit below all room rows, so fold splices above them
     * keep these distances valid while absolute indexes shift. Entries are only overwritten, never
     * removed.
     */
    HashMap<String, Integer> aroundByHotelHashmapEnd = new HashMap<String, Integer>();

    /**
     * Stores the filter without rebuilding; filterProvider stores it and rebuilds.
     */
    public void setProviderID(String providrlist) {
	this.providerID = providrlist;
    }

    public GlobalHotelRestructDetailsRoomDimensionService() {
    }

    /**
     * Header row with the stay dates, night count, first room's guest counts and tax toggle. It
     * holds the service's filter collections by reference, so it always sees the live selection.
     */
    public static class CheckInOutItem extends BaseListItem {
	public String checkinDate;
	public String checkinWeek;
	public String checkoutDate;
	public String checkoutWeek;
	public String checkInNightCount;
	public String adultNum;
	public String childNum;
	public boolean isShowTaxPricerEnable = false;// 是否显示税价开关
	public boolean isShowTaxPriceSelected = false;// 是否选中税价
	public HashMap<Integer, ProductFilterItem> mFilterRes;// 选择条件
	public ArrayList<ProductFilterItem> mFilters;// 选择条件
	public List<ProductFilterItem> mTopFilters;// 筛选选择条件

	public CheckInOutItem() {
	    showType = DetailRoomShowType.check_in_out;
	}

	/**
	 * True only when the detail result supplied a non-empty productFilterItems list. The builders
	 * then omit the blank separator under the header.
	 */
	public boolean isHasTopFilter() {
	    return mTopFilters == null || mTopFilters.size() == 0 ? false : true;
	}
    }

    /**
     * Shown when the selected filters leave no products. The builders replace its own empty
     * collections with the service's live filter collections, so the view can show and clear the
     * selection.
     */
    public static class FillerNoRoomItem extends BaseListItem {
	public HashMap<Integer, ProductFilterItem> mFilterRes = new HashMap<Integer, ProductFilterItem>();// 选择条件
	public ArrayList<ProductFilterItem> mFilters = new ArrayList<ProductFilterItem>();// 选择条件

	public FillerNoRoomItem() {
	    showType = DetailRoomShowType.no_filter_room;
	}
    }

    public static class LoadingItem extends BaseListItem {
	/**
	 * Builders copy secondGetSleepString here while a second load is pending; makeUpLoadingData
	 * leaves it null.
	 */
	public String loadingText;

	public LoadingItem() {
	    showType = DetailRoomShowType.loading;
	}
    }

    /**
     * Collapsed placeholder for room types whose roomType is not 1. onMotherMoreClick replaces it
     * with their mother rows.
     */
    public static class DetailRoomMotherMoreItem extends BaseListItem {
	public List<RoomProduct> roomProducts;

	public DetailRoomMotherMoreItem() {
	    showType = DetailRoomShowType.mother_room_item_more;
	}
    }

    public static class RoomEndItem extends BaseListItem {
	public String hotelDetailTelDesc;

	public RoomEndItem() {
	    showType = DetailRoomShowType.room_end;
	}
    }

    public static class DetailRoomUnAggregationMoreItem extends BaseListItem {
	/**
	 * Number of products hidden below the folded flat list.
	 */
	public int leftroomNum;

	public DetailRoomUnAggregationMoreItem() {
	    showType = DetailRoomShowType.room_unAggregation_more;
	}
    }

    /**
     * Policy row whose fields are copied from the detail result's hotelDetailPolicy by
     * createDetailHotelPolicyItem.
     */
    public static class DetailHotelPolicyItem extends BaseListItem {
	public String checkInTime;
	public String checkOutTime;
	public String detailShowDesc;
	public String hotelPolicyHtmlStr;

	public DetailHotelPolicyItem() {
	    showType = DetailRoomShowType.hotel_item_hotel_policy;
	}
    }

    /**
     * One row per product in the flat layout.
     */
    public static class DetailRoomItem extends BaseListItem {
	public IHotelProduct iHotelProduct;

	public DetailRoomItem() {
	    showType = DetailRoomShowType.room_item;
	}

	/**
	 * 供应商id
	 */
	public int getProviderId(int pos) {
	    // Falls back to 0 when the product or its providerInfo is missing.
	    return iHotelProduct == null || iHotelProduct.providerInfo == null ? 0
		    : iHotelProduct.providerInfo.providerId;
	}
    }

    /**
     * Room-type header row. With isFolder true its son rows are hidden. When expanded with
     * isShowOtherMore true and more than three products, only three son rows and a "more" row
     * follow. Rebuilds copy both flags from the matching cached item.
     */
    public static class DetailRoomMotherItem extends BaseListItem {
	public RoomProduct roomProduct;
	public boolean isFolder = true;// 是否为折叠状态
	public boolean isShowOtherMore = true;// 是否为折叠状态

	public DetailRoomMotherItem() {
	    showType = DetailRoomShowType.mother_room_item;
	}
    }

    /**
     * One product under an expanded room type. roomProduct points back to the mother's room, and
     * splices use it with equals to find and remove the rows.
     */
    public static class DetailRoomSonItem extends BaseListItem {
	public RoomProduct roomProduct;
	public IHotelProduct product;

	public DetailRoomSonItem() {
	    showType = DetailRoomShowType.son_room_item;
	}
    }

    /**
     * Row that reveals the products after the first three; mother tells onSonMoreClick which room
     * to expand.
     */
    public static class DetailRoomSonMoreItem extends BaseListItem {
	public RoomProduct mother;

	public DetailRoomSonMoreItem() {
	    showType = DetailRoomShowType.son_room_more;
	}
    }

    /**
     * The splice loops delete this row together with its mother's son rows, matching it through
     * mother.
     */
    public static class DetailRoomSonBlankItem extends BaseListItem {
	public RoomProduct mother;

	public DetailRoomSonBlankItem() {
	    showType = DetailRoomShowType.item_blank_apart;
	}
    }

    /**
     * Base row type. Plain instances act as blank separators once showType is set to
     * item_blank_apart or item_blank_end_apart. Each subclass constructor overwrites the
     * check_in_out default.
     */
    public static class BaseListItem {
	/**
	 * 显示类别
	 */
	public DetailRoomShowType showType = DetailRoomShowType.check_in_out;
    }

    /**
     * Clears both nearby-row indexes. Rows already placed in mListItems stay there until the next
     * rebuild.
     */
    public void resetAroundHotelListInfos() {
	hotelItemInfos.clear();
	hotelItemIdInfoMap.clear();
    }

    /**
     * Sets each nearby row and its backing list entry to refresh status 0, which stops the
     * price-refresh animations.
     */
    public void setAroundHotelListInfoFinal() {
	for (DetailHotelItem item : hotelItemInfos) {
	    if (item != null) {
		if (item.refreshStatus != 0 || item.refreshStatus != 4) {
		    item.refreshStatus = 0;
		}
		// The backing entry is found by the row's position in the shared data service, so
		// positions must match the hotelInfos order used in makeUpAroundHotelListInfos.
		IHotelInfo4List iHotelInfo4List = item._iHotelListDataService
			.get_hotelInfos().get(item.position);
		iHotelInfo4List.refreshStatus = 0;
	    }
	}
    }

    /**
     * Rebuilds the nearby rows from _iHotelListV2Result and then rebuilds the whole list with the
     * fold cache, so expanded rooms stay expanded. When the response holds no hotels, the old rows
     * are cleared from both indexes and mListItems is left unchanged.
     */
    public void makeUpAroundHotelListInfos() {
	resetAroundHotelListInfos();
	if (_iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null
		&& _iHotelListV2Result.hotelInfos.size() != 0) {
	    IHotelListDataService _iHotelListDataService = new IHotelListDataService();
	    _iHotelListDataService
		    .setHotelInfoData(_iHotelListV2Result.hotelInfos);
	    // One options object is built and shared by every row, with a placeholder for empty URIs,
	    // a colour drawable while loading, memory caching and rounded corners.
	    DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder()
		    .showImageForEmptyUri(R.drawable.no_hotelpic)
		    .showImageOnLoading(new ColorDrawable(0x1a4499ff))
		    .cacheInMemory(true)
		    .displayer(new RoundedBitmapDisplayer(3)).build();
	    for (int i = 0; i < _iHotelListDataService.get_hotelInfos().size(); i++) {
		DetailHotelItem item = new DetailHotelItem();
		item._iHotelListDataService = _iHotelListDataService;
		item._displayImageOptions = _displayImageOptions;
		item.position = i;
		IHotelInfo4List mIHotelInfo4List = _iHotelListDataService
			.get_hotelInfos().get(i);
		// A row starts in refresh state 1 only if async pricing is enabled and its list entry is
		// already marked 1; otherwise it starts at 0.
		if (isEnableAsyncPrice() && mIHotelInfo4List.refreshStatus == 1) {
		    item.refreshStatus = 1;// 刷新
		} else {
		    item.refreshStatus = 0;// 不刷新
		}
		hotelItemInfos.add(item);
		hotelItemIdInfoMap
			.put(item._iHotelListDataService.get_hotelInfos()
				.get(item.position).hotelId, item);
	    }
	    // Passes the field cache, not null, so the aggregated layout restores earlier expansion
	    // instead of opening the first room.
	    makeUpData(mListMotherItemsClick);
	}
    }

    /**
     * Finds the cheapest average show price among the first room type's products, or among the
     * flat products when there are no room types. For example, prices 120, 90 and 150 give 90. The
     * exclude-tax figure is then taken from that same product, not minimised separately.
     */
    public void searchLowestPrice() {
	lowestPriceIncludeTax = 0;
	lowestPriceExcludeTax = 0;
	IHotelProduct productIncludeTax = null;
	if (mIHotelDetailV2Result != null) {
	    if (mIHotelDetailV2Result.roomProducts != null
		    && mIHotelDetailV2Result.roomProducts.size() > 0) {
		List<IHotelProduct> hotelProducts = mIHotelDetailV2Result.roomProducts
			.get(0).ihotelProductList;
		for (IHotelProduct product : hotelProducts) {
		    // The zero test seeds the minimum with the first product. It also lets the next
		    // product replace a price of 0, so a 0 price followed by 50 leaves 50.
		    if (lowestPriceIncludeTax == 0
			    || product.elongSalePrice.avgShowPrice < lowestPriceIncludeTax) {
			productIncludeTax = product;
			lowestPriceIncludeTax = productIncludeTax.elongSalePrice.avgShowPrice;
		    }
		}
	    } else if (mIHotelDetailV2Result.hotelProducts != null
		    && mIHotelDetailV2Result.hotelProducts.size() > 0) {
		for (IHotelProduct product : mIHotelDetailV2Result.hotelProducts) {
		    if (lowestPriceIncludeTax == 0
			    || product.elongSalePrice.avgShowPrice < lowestPriceIncludeTax) {
			productIncludeTax = product;
			lowestPriceIncludeTax = productIncludeTax.elongSalePrice.avgShowPrice;
		    }
		}
	    }
	    if (productIncludeTax != null) {
		lowestPriceExcludeTax = productIncludeTax.elongSalePrice.avgShowPriceExcludeTaxes;
	    }
	}

    }

    /**
     * A stored value of 0 never matches, so no row is flagged when no lowest price was found.
     */
    public boolean isLowestPrice(int ElongSalePriceAvgShowPrice) {
	return lowestPriceIncludeTax != 0
		&& lowestPriceIncludeTax == ElongSalePriceAvgShowPrice;
    }

    public int getLowestPrice(boolean isIncludeTax) {
	return isIncludeTax ? lowestPriceIncludeTax : lowestPriceExcludeTax;
    }

    public boolean isLoadingMode() {
	return isLoadingMode;
    }

    /**
     * Placeholder layout while the detail request is pending: header, blank, loading row, then
     * optional policy and phone rows. Clearing the fold cache keeps the previous hotel's expansion
     * from carrying over. m_requestParams must already be set.
     */
    public void makeUpLoadingData() {
	isLoadingMode = true;
	mListMotherItemsClick.clear();
	mListItems.clear();
	CheckInOutItem checkInOutItem = createCheckInOutItem();
	mListItems.add(checkInOutItem);
	BaseListItem bankItem = new BaseListItem();
	bankItem.showType = DetailRoomShowType.item_blank_apart;
	mListItems.add(bankItem);
	LoadingItem loadingItem = new LoadingItem();
	mListItems.add(loadingItem);
	if (isShowHotelPolicy()) {
	    bankItem = new BaseListItem();
	    bankItem.showType = DetailRoomShowType.item_blank_apart;
	    mListItems.add(bankItem);
	    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
	    mListItems.add(policyItem);
	}
	if (isShowItemEndTelInfo()) {
	    RoomEndItem endItem = createRoomEndItem();
	    mListItems.add(endItem);
	}
	searchLastRoomIndex();
    }

    public void makeUpData() {
	makeUpData(null);
    }

    /**
     * Layout choice: recommendations when the detail result has hotelInfos but neither room nor
     * flat products; the aggregated layout when roomProducts is non-empty; otherwise the flat
     * layout. A null cache makes the aggregated layout open the first roomType 1 room. Offsets and
     * the last room index are recomputed afterwards, because the click handlers and async refresh
     * depend on them.
     */
    public void makeUpData(List<DetailRoomMotherItem> mListMotherItemsClick) {
	isMotherItemFold = true;
	isLoadingMode = false;
	if (isShowHotelecommend()) {
	    makeUpHotelListData(mListItems);
	} else if (isAggregationData()) {
	    makeUpAggregationData(mListItems, mListMotherItemsClick, providerID);
	} else {

	    // 非整合数据
	    makeUpUnAggregationData(mListItems, providerID);

	}
	initAroundByHotelHashmapEnd();
	searchLastRoomIndex();
    }

    /**
     * 是否有2次数据加载
     */
    public boolean isHasSecondLoadData() {
	// A positive secondGetSleepTimes means a second fetch is still pending. The builders then show
	// a loading row carrying secondGetSleepString.
	return mIHotelDetailV2Result != null
		&& mIHotelDetailV2Result.secondGetSleepTimes > 0;
    }

    /**
     * 是否显示酒店推荐(没有floor数据)
     */
    private boolean isShowHotelecommend() {
	// This reads hotelInfos from the detail result, while the nearby rows themselves come from
	// _iHotelListV2Result.
	return mIHotelDetailV2Result != null
		&& (mIHotelDetailV2Result.roomProducts == null || mIHotelDetailV2Result.roomProducts
			.size() == 0)
		&& (mIHotelDetailV2Result.hotelProducts == null || mIHotelDetailV2Result.hotelProducts
			.size() == 0)
		&& mIHotelDetailV2Result.hotelInfos != null
		&& mIHotelDetailV2Result.hotelInfos.size() > 0;
    }

    /**
     * 是否展示推荐酒店价格的loading
     */
    private boolean isShowHotelCommentLoading() {
	// True while at least one nearby hotel still has refresh status 1. It is false when async
	// pricing is off, because the id list is then null.
	List<Integer> mIds = getAsyncRefreshHotelListIds();
	return mIds != null && mIds.size() > 0;
    }

    /**
     * Non-empty roomProducts takes precedence over hotelProducts when makeUpData picks a layout.
     */
    public boolean isAggregationData() {
	return mIHotelDetailV2Result != null
		&& mIHotelDetailV2Result.roomProducts != null
		&& mIHotelDetailV2Result.roomProducts.size() > 0;
    }

    /**
     * 是否显示end data hotelDetailTelDesc
     */
    private boolean isShowItemEndTelInfo() {
	// Only the phone text is checked here, since createRoomEndItem copies nothing else.
	return mIHotelDetailV2Result != null
		&& mIHotelDetailV2Result.hotelDetailBase != null
		&& mIHotelDetailV2Result.hotelDetailBase.hotelDetailTelDesc != null;

    }

    /**
     * Needs non-empty policy HTML. Check-in and check-out times alone do not produce a policy row.
     */
    private boolean isShowHotelPolicy() {
	boolean flag = false;
	if (mIHotelDetailV2Result != null
		&& mIHotelDetailV2Result.hotelDetailBase != null
		&& mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy != null) {
	    IHotelDetailBase.IHotelDetailPolicy hotelDetailPolicy = mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy;
	    if (!TextUtils.isEmpty(hotelDetailPolicy.hotelPolicyHtmlStr)) {
		flag = true;
	    }
	}
	return flag;
    }

    public boolean isShowPriceContainTax() {
	return isShowPriceContainTax;
    }

    public void setShowPriceContainTax(boolean isShowPriceContainTax) {
	this.isShowPriceContainTax = isShowPriceContainTax;
    }

    public boolean isMotherItemFold() {
	return isMotherItemFold;
    }

    public void setMotherItemFold(boolean isMotherItemFold) {
	this.isMotherItemFold = isMotherItemFold;
    }

    public void setUnAggregationItemFoldFlag(boolean flag) {
	isUnAggregationItemFoldFlag = flag;
    }

    /**
     * Returns the expanded mother rows in display order: null when the list is empty, and an empty
     * list when nothing is expanded. The result is suitable for passing back to makeUpData to
     * restore expansion.
     */
    public List<DetailRoomMotherItem> getHotelListRoomFolderData() {
	List<DetailRoomMotherItem> mList;
	if (mListItems.size() == 0) {
	    mList = null;
	} else {
	    mList = new ArrayList<DetailRoomMotherItem>();
	    for (BaseListItem listItem : mListItems) {
		if (listItem != null
			&& listItem.showType == DetailRoomShowType.mother_room_item) {
		    DetailRoomMotherItem motherItem = (DetailRoomMotherItem) listItem;
		    if (!motherItem.isFolder) {
			mList.add(motherItem);
		    }
		}
	    }
	}
	return mList;
    }

    /**
     * Recommendation layout. With a second load pending it shows header, blank and loading row;
     * otherwise header, a no_room row and the nearby block. Unlike the room layouts, it adds no
     * trailing end-blank row.
     */
    private void makeUpHotelListData(ArrayList<BaseListItem> mListItems) {
	mListItems.clear();
	if (isHasSecondLoadData()) {
	    CheckInOutItem checkInOutItem = createCheckInOutItem();
	    mListItems.add(checkInOutItem);
	    BaseListItem bankItem = new BaseListItem();
	    bankItem.showType = DetailRoomShowType.item_blank_apart;
	    mListItems.add(bankItem);
	    LoadingItem loadingItem = new LoadingItem();
	    loadingItem.loadingText = mIHotelDetailV2Result.secondGetSleepString;
	    mListItems.add(loadingItem);
	    if (isShowHotelPolicy()) {
		bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
		DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		mListItems.add(policyItem);
	    }
	    if (isShowItemEndTelInfo()) {
		RoomEndItem endItem = createRoomEndItem();
		mListItems.add(endItem);
	    }
	} else {
	    CheckInOutItem checkInOutItem = createCheckInOutItem();
	    mListItems.add(checkInOutItem);
	    BaseListItem noneItem = new BaseListItem();
	    noneItem.showType = DetailRoomShowType.no_room;
	    mListItems.add(noneItem);
	    mListItems.addAll(createHotelListAroundData());
	    if (isShowHotelPolicy()) {
		BaseListItem bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
		DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		mListItems.add(policyItem);
	    }
	    if (isShowItemEndTelInfo()) {
		RoomEndItem endItem = createRoomEndItem();
		mListItems.add(endItem);
	    }
	}
    }

    /**
     * Nearby block: one header row holding the full hotelItemInfos list, then at most
     * MaxAroundHotelListCount hotel rows, so 9 hotels give a header plus 5 rows. It returns an
     * empty list when there are no nearby hotels.
     */
    private ArrayList<BaseListItem> createHotelListAroundData() {
	ArrayList<BaseListItem> mListItems = new ArrayList<BaseListItem>();
	if (hotelItemInfos.size() != 0) {
	    DetailHotelItemAroundTopItem hotelTopItem = new DetailHotelItemAroundTopItem();
	    hotelTopItem.hotelListItems = hotelItemInfos;
	    // While any hotel is refreshing, the header shows its progress bar in mode 0 from 0 and
	    // receives the end callback that later starts the collapse animation.
	    if (isShowHotelCommentLoading()) {
		hotelTopItem.isShowPb = true;
		hotelTopItem.curprogress = 0;
		hotelTopItem.mode = 0;
		hotelTopItem.endListenerCallBack = endProgressBarListenerCallBack;
	    } else {
		hotelTopItem.isShowPb = false;
	    }
	    mListItems.add(hotelTopItem);
	    int count = MaxAroundHotelListCount;
	    for (int i = 0; i < hotelItemInfos.size() && i < count; i++) {
		DetailHotelItem item = hotelItemInfos.get(i);
		mListItems.add(item);
	    }
	}
	return mListItems;
    }

    /**
     * Flat product layout, always closed by an optional phone row and an end-blank row.
     */
    private void makeUpUnAggregationData(ArrayList<BaseListItem> mListItems,
	    String providerID) {
	mListItems.clear();
	// No flat products at all: either a loading state for a pending second fetch, or a no_room row
	// followed by nearby hotels.
	if (mIHotelDetailV2Result == null
		|| mIHotelDetailV2Result.hotelProducts == null
		|| mIHotelDetailV2Result.hotelProducts.size() == 0) {
	    if (isHasSecondLoadData()) {
		CheckInOutItem checkInOutItem = createCheckInOutItem();
		mListItems.add(checkInOutItem);
		BaseListItem bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
		LoadingItem loadingItem = new LoadingItem();
		loadingItem.loadingText = mIHotelDetailV2Result.secondGetSleepString;
		mListItems.add(loadingItem);
		if (isShowHotelPolicy()) {
		    bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		}
	    } else {
		CheckInOutItem checkInOutItem = createCheckInOutItem();
		mListItems.add(checkInOutItem);
		BaseListItem noneItem = new BaseListItem();
		noneItem.showType = DetailRoomShowType.no_room;
		mListItems.add(noneItem);
		mListItems.addAll(createHotelListAroundData());
		if (isShowHotelPolicy()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		}
	    }
	} else {
	    CheckInOutItem checkInOutItem = createCheckInOutItem();
	    mListItems.add(checkInOutItem);

	    // Products exist but a second fetch is pending, so the loading row sits between the header
	    // and the products. The blank under the header is skipped when the header shows top
	    // filters.
	    if (isHasSecondLoadData()) {
		if (!checkInOutItem.isHasTopFilter()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}

		LoadingItem loadingItem = new LoadingItem();
		loadingItem.loadingText = mIHotelDetailV2Result.secondGetSleepString;
		mListItems.add(loadingItem);

		BaseListItem bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
	    }

	    // With no filters selected, products appear in response order.
	    if (mFilters.size() == 0) {
		int showSize = mIHotelDetailV2Result.hotelProducts.size();
		boolean showFolderItem = false;// 是否显示折叠按钮
		if (isUnAggregationItemFoldFlag) {
		    if (mIHotelDetailV2Result.hotelProducts.size() > UnAggregationItemFoldShowItemMax) {
			showSize = UnAggregationItemFoldShowItemMax;
			showFolderItem = true;
		    }
		}

		for (int i = 0; i < showSize; i++) {
		    IHotelProduct mIHotelProduct = mIHotelDetailV2Result.hotelProducts
			    .get(i);
		    DetailRoomItem item = new DetailRoomItem();
		    item.iHotelProduct = mIHotelProduct;
		    mListItems.add(item);
		}
		if (showFolderItem) {
		    DetailRoomUnAggregationMoreItem mDetailRoomUnAggregationMoreItem = new DetailRoomUnAggregationMoreItem();
		    mDetailRoomUnAggregationMoreItem.leftroomNum = mIHotelDetailV2Result.hotelProducts
			    .size() - showSize;
		    mListItems.add(mDetailRoomUnAggregationMoreItem);
		}
		// A separator follows the products unless the last row is the "more" row. For example, 11
		// folded products give 8 rows and a "more" row, with no blank after them.
		if (mListItems.size() > 0
			&& mListItems.get(mListItems.size() - 1).showType != DetailRoomShowType.room_unAggregation_more) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}
		if (isShowHotelPolicy()) {
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}
		mListItems.addAll(createHotelListAroundData());
	    } else {
		// A product qualifies when its filterList contains every selected id. When a provider is
		// set, its effective provider id must also equal providerID, and products without
		// providerInfo are dropped.
		ArrayList<Integer> filter = new ArrayList<Integer>();
		for (ProductFilterItem item : mFilters) {
		    filter.add(item.id);
		}
		ArrayList<IHotelProduct> filterHotelProduct = new ArrayList<IHotelProduct>();

		for (IHotelProduct hotelProduct : mIHotelDetailV2Result.hotelProducts) {
		    if (hotelProduct.filterList.containsAll(filter)) {
			if (TextUtils.isEmpty(providerID)) {
			    filterHotelProduct.add(hotelProduct);
			} else {
			    if (hotelProduct.providerInfo != null) {
				if (hotelProduct.sourceProviderId == -1) {
				    if (providerID.equals(""
					    + hotelProduct.providerInfo.providerId)) {
					filterHotelProduct.add(hotelProduct);
				    }
				} else {
				    if (providerID.equals(""
					    + hotelProduct.sourceProviderId)) {
					filterHotelProduct.add(hotelProduct);
				    }
				}
			    }
			}
		    }
		}

		// Nothing matched: show the filter-empty row with the live selection so the user can
		// change it, and disable the header's tax toggle.
		if (filterHotelProduct.size() == 0) {
		    FillerNoRoomItem filternoroom = new FillerNoRoomItem();
		    filternoroom.mFilterRes = mFilterRes;
		    filternoroom.mFilters = mFilters;
		    mListItems.add(filternoroom);
		    checkInOutItem.isShowTaxPricerEnable = false;
		    mListItems.addAll(createHotelListAroundData());
		    if (isShowHotelPolicy()) {
			BaseListItem bankItem = new BaseListItem();
			bankItem.showType = DetailRoomShowType.item_blank_apart;
			mListItems.add(bankItem);
			DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
			mListItems.add(policyItem);
		    }
		} else {
		    int showSize = filterHotelProduct.size();
		    boolean showFolderItem = false;// 是否显示折叠按钮
		    if (isUnAggregationItemFoldFlag) {
			if (filterHotelProduct.size() > UnAggregationItemFoldShowItemMax) {
			    showSize = UnAggregationItemFoldShowItemMax;
			    showFolderItem = true;
			}
		    }
		    for (int i = 0; i < showSize; i++) {
			IHotelProduct mIHotelProduct = filterHotelProduct
				.get(i);
			DetailRoomItem item = new DetailRoomItem();
			item.iHotelProduct = mIHotelProduct;
			mListItems.add(item);
		    }
		    if (showFolderItem) {
			DetailRoomUnAggregationMoreItem mDetailRoomUnAggregationMoreItem = new DetailRoomUnAggregationMoreItem();
			mDetailRoomUnAggregationMoreItem.leftroomNum = filterHotelProduct
				.size() - showSize;
			mListItems.add(mDetailRoomUnAggregationMoreItem);
		    }
		    if (mListItems.size() > 0
			    && mListItems.get(mListItems.size() - 1).showType != DetailRoomShowType.room_unAggregation_more) {
			BaseListItem bankItem = new BaseListItem();
			bankItem.showType = DetailRoomShowType.item_blank_apart;
			mListItems.add(bankItem);
		    }
		    if (isShowHotelPolicy()) {
			DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
			mListItems.add(policyItem);
			BaseListItem bankItem = new BaseListItem();
			bankItem.showType = DetailRoomShowType.item_blank_apart;
			mListItems.add(bankItem);
		    }
		    mListItems.addAll(createHotelListAroundData());
		}
	    }

	}

	if (isShowItemEndTelInfo()) {
	    RoomEndItem endItem = createRoomEndItem();
	    mListItems.add(endItem);
	}

	BaseListItem bankEndItem = new BaseListItem();
	bankEndItem.showType = DetailRoomShowType.item_blank_end_apart;
	mListItems.add(bankEndItem);
    }

    /**
     * Aggregated layout. Room types are filtered, repriced and sorted on copies, then split into
     * roomType 1 and other groups of mother and son rows.
     */
    private void makeUpAggregationData(
	    ArrayList<BaseListItem> mListItems,
	    List<DetailRoomMotherItem> mListMotherItemsClick, String providerID) {
	mListItems.clear();
	// roomProducts is empty or absent: either a loading state for a pending second fetch, or a
	// no_room row followed by nearby hotels.
	if (mIHotelDetailV2Result == null
		|| mIHotelDetailV2Result.roomProducts == null
		|| mIHotelDetailV2Result.roomProducts.size() == 0) {
	    if (isHasSecondLoadData()) {
		CheckInOutItem checkInOutItem = createCheckInOutItem();
		mListItems.add(checkInOutItem);
		BaseListItem bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
		LoadingItem loadingItem = new LoadingItem();
		loadingItem.loadingText = mIHotelDetailV2Result.secondGetSleepString;
		mListItems.add(loadingItem);
		if (isShowHotelPolicy()) {
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		}
	    } else {
		CheckInOutItem checkInOutItem = createCheckInOutItem();
		mListItems.add(checkInOutItem);
		BaseListItem noneItem = new BaseListItem();
		noneItem.showType = DetailRoomShowType.no_room;
		mListItems.add(noneItem);
		mListItems.addAll(createHotelListAroundData());
		if (isShowHotelPolicy()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		}
	    }
	} else {
	    CheckInOutItem checkInOutItem = createCheckInOutItem();
	    mListItems.add(checkInOutItem);
	    // A second fetch is pending while room types already exist, so a loading row goes under
	    // the header. It is preceded by a blank only when the header shows no top filters.
	    if (isHasSecondLoadData()) {

		if (!checkInOutItem.isHasTopFilter()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}

		LoadingItem loadingItem = new LoadingItem();
		loadingItem.loadingText = mIHotelDetailV2Result.secondGetSleepString;
		mListItems.add(loadingItem);

		BaseListItem bankItem = new BaseListItem();
		bankItem.showType = DetailRoomShowType.item_blank_apart;
		mListItems.add(bankItem);
	    }

	    List<RoomProduct> roomProducts = mIHotelDetailV2Result.roomProducts;

	    ArrayList<Integer> filter = new ArrayList<Integer>();
	    for (ProductFilterItem item : mFilters) {
		filter.add(item.id);
	    }

	    // 备份对象重新创建以避免破坏原数据
	    List<RoomProduct> roomProductsBak = copyRoomProductListData();
	    List<RoomProduct> tmpRoomProductsBak = new ArrayList<RoomProduct>();

	    // For each room type, keeps the products that pass the filter and provider checks and
	    // tracks the cheapest kept one by average show price. averagePrice is then set to that
	    // product's price in the current tax mode, and labels are trimmed to the types the kept
	    // products carry. Room types left with no products are dropped.
	    for (RoomProduct rProduct : roomProductsBak) {
		List<IHotelProduct> tmpIHotelProductList = new ArrayList<IHotelProduct>();
		if (rProduct.ihotelProductList != null
			&& rProduct.ihotelProductList.size() > 0) {
		    IHotelProduct productLowPrice = null;
		    int lowestPrice = 0;// 房间最低价
		    int price = 0;
		    for (IHotelProduct product : rProduct.ihotelProductList) {
			if (product.filterList.containsAll(filter)) {

			    if (TextUtils.isEmpty(providerID)) {
				tmpIHotelProductList.add(product);
			    } else {
				if (product.providerInfo != null) {
				    if (product.sourceProviderId == -1) {
					if (providerID
						.equals(""
							+ product.providerInfo.providerId)) {
					    tmpIHotelProductList.add(product);
					}
				    } else {
					if (providerID.equals(""
						+ product.sourceProviderId)) {
					    tmpIHotelProductList.add(product);
					}
				    }
				}
			    }

			    price = product.elongSalePrice.avgShowPrice;
			    // A positive lowestPrice - price means the price is lower. The contains test stops
			    // a product rejected by the provider check from becoming the cheapest. Example:
			    // kept 300, rejected 250, kept 280 gives 280.
			    if ((lowestPrice == 0 || lowestPrice - price > 0)
				    && tmpIHotelProductList.contains(product)) {
				lowestPrice = price;
				productLowPrice = product;
			    }
			}
		    }
		    // Re-reads the cheapest product's price through getSalePrice, so sorting follows the
		    // tax toggle and may use the exclude-tax figure.
		    if (productLowPrice != null) {
			lowestPrice = getSalePrice(productLowPrice);
		    }
		    rProduct.ihotelProductList = tmpIHotelProductList;
		    if (rProduct.ihotelProductList.size() > 0) {
			tmpRoomProductsBak.add(rProduct);
			rProduct.roomBaseInfo.averagePrice = new BigDecimal(
				lowestPrice);
			rProduct.roomBaseInfo.promotionLabelList = getPromotionList(rProduct);
		    }
		}
	    }

	    // Ascending by the rewritten averagePrice, so the cheapest room type comes first. Every
	    // room in this list had its averagePrice set just above.
	    Collections.sort(tmpRoomProductsBak, new RoomProductPrice());

	    roomProducts = tmpRoomProductsBak;
	    // Filters removed every room type, so the filter-empty row is shown with the live
	    // selection and the tax toggle is disabled.
	    if (roomProducts.size() == 0) {
		FillerNoRoomItem filternoroom = new FillerNoRoomItem();
		filternoroom.mFilterRes = mFilterRes;
		filternoroom.mFilters = mFilters;
		mListItems.add(filternoroom);
		checkInOutItem.isShowTaxPricerEnable = false;
		mListItems.addAll(createHotelListAroundData());
		if (isShowHotelPolicy()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		}
	    } else {
		// A blank is added only if the header is still the last row, meaning no loading row was
		// added, and it shows no top filters.
		if (mListItems.size() > 0
			&& (mListItems.get(mListItems.size() - 1) instanceof CheckInOutItem)
			&& !((CheckInOutItem) mListItems
				.get(mListItems.size() - 1))
				.isHasTopFilter()) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}

		// Splits on roomType 1 while keeping the price order inside each group.
		List<RoomProduct> oneRoomProducts = new ArrayList<RoomProduct>();
		List<RoomProduct> twoRoomProducts = new ArrayList<RoomProduct>();
		for (int i = 0; i < roomProducts.size(); i++) {
		    RoomProduct room = roomProducts.get(i);
		    if (room.roomType == 1) {
			oneRoomProducts.add(room);
		    } else {
			twoRoomProducts.add(room);
		    }
		}
		// With an empty or null cache, the first roomType 1 room opens automatically.
		ArrayList<BaseListItem> items = makeUpMotherRoomItemsFormRoomProductsData(
			oneRoomProducts, mListMotherItemsClick, true);
		mListItems.addAll(items);

		// Other room types are shown directly, with the same auto-open, when the first group
		// produced no rows. Otherwise they collapse behind one "more" row while isMotherItemFold
		// holds, or appear with no auto-open.
		if (twoRoomProducts.size() != 0) {
		    if (items.size() == 0) {
			ArrayList<BaseListItem> itemsTwo = makeUpMotherRoomItemsFormRoomProductsData(
				twoRoomProducts, mListMotherItemsClick, true);
			mListItems.addAll(itemsTwo);
		    } else {
			if (isMotherItemFold) {
			    DetailRoomMotherMoreItem mDetailRoomMotherMoreItem = new DetailRoomMotherMoreItem();
			    mDetailRoomMotherMoreItem.roomProducts = twoRoomProducts;
			    mListItems.add(mDetailRoomMotherMoreItem);
			} else {
			    ArrayList<BaseListItem> itemsTwo = makeUpMotherRoomItemsFormRoomProductsData(
				    twoRoomProducts, mListMotherItemsClick,
				    false);
			    mListItems.addAll(itemsTwo);
			}
		    }
		}

		// A separator follows the room rows unless the list ends with son rows or a son "more"
		// row.
		if (mListItems.size() > 0
			&& (mListItems.get(mListItems.size() - 1).showType != DetailRoomShowType.son_room_more && mListItems
				.get(mListItems.size() - 1).showType != DetailRoomShowType.son_room_item)) {
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}

		if (isShowHotelPolicy()) {
		    DetailHotelPolicyItem policyItem = createDetailHotelPolicyItem();
		    mListItems.add(policyItem);
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    mListItems.add(bankItem);
		}
		mListItems.addAll(createHotelListAroundData());
	    }
	}
	if (isShowItemEndTelInfo()) {
	    RoomEndItem endItem = createRoomEndItem();
	    mListItems.add(endItem);
	}

	BaseListItem bankEndItem = new BaseListItem();
	bankEndItem.showType = DetailRoomShowType.item_blank_end_apart;
	mListItems.add(bankEndItem);
    }

    /**
     * Rebuilds with a null cache, so expansion is not restored and the first room opens again.
     */
    public void filterProvider(String providerId) {
	this.providerID = providerId;
	makeUpData();
    }

    /**
     * Collects the distinct effective provider ids of all room types' products; flat hotelProducts
     * are not scanned. Order is unspecified because the ids pass through a HashSet. The detail
     * result must be set, since copying reads its roomProducts.
     */
    public ArrayList<Integer> getAllProviderID() {
	List<Integer> list = new ArrayList<Integer>();

	// 备份对象重新创建以避免破坏原数据
	List<RoomProduct> roomProductsBak = copyRoomProductListData();

	for (RoomProduct rProduct : roomProductsBak) {
	    if (rProduct.ihotelProductList != null
		    && rProduct.ihotelProductList.size() > 0) {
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
	Set set = new HashSet();
	ArrayList newList = new ArrayList();
	set.addAll(list);
	newList.addAll(set);

	return newList;
    }

    /**
     * Builds mother and son rows for a group of room types. With a non-empty cache, each room
     * takes isFolder and isShowOtherMore from its cached match, and unmatched rooms stay folded
     * with isShowOtherMore true. With a null or empty cache, only index 0 opens, and only when
     * isFirstNotFold is set. Rooms without products yield no rows.
     */
    private ArrayList<BaseListItem> makeUpMotherRoomItemsFormRoomProductsData(
	    List<RoomProduct> roomProducts,
	    List<DetailRoomMotherItem> mListMotherItemsClick, boolean isFirstNotFold) {
	ArrayList<BaseListItem> mListItems = new ArrayList<BaseListItem>();
	for (int i = 0; i < roomProducts.size(); i++) {
	    RoomProduct room = roomProducts.get(i);
	    ArrayList<BaseListItem> roomItems;
	    boolean isFolder = true;
	    boolean isShowOtherMore = true;
	    if (mListMotherItemsClick != null && mListMotherItemsClick.size() > 0) {
		DetailRoomMotherItem motherItem = isRoomDataInRoomItemList(room,
			mListMotherItemsClick);
		if (motherItem != null) {
		    isFolder = motherItem.isFolder;
		    isShowOtherMore = motherItem.isShowOtherMore;
		}
	    } else {
		if (isFirstNotFold && i == 0) {
		    isFolder = false;
		    DetailRoomMotherItem motherItem = isRoomDataInRoomItemList(
			    room, mListMotherItemsClick);
		    if (motherItem != null) {
			mListMotherItemsClick.remove(motherItem);
			mListMotherItemsClick.add(0, motherItem);
		    }
		}
	    }
	    roomItems = makeAggregationMotherRoomData(room, isFolder,
		    isShowOtherMore, i == roomProducts.size() - 1);
	    mListItems.addAll(roomItems);
	}
	return mListItems;
    }

    /**
     * 复制房型数据及其列表，防止修改原数据
     */
    private List<RoomProduct> copyRoomProductListData() {
	// Clones each room type and its base info, then gives both lists new ArrayLists holding the
	// same product and label objects. Reassigning a copy's lists or averagePrice therefore leaves
	// the response untouched, while the product objects stay shared.
	List<RoomProduct> roomProductsBak = new ArrayList<RoomProduct>();
	if (mIHotelDetailV2Result.roomProducts != null) {
	    for (RoomProduct roomProduct : mIHotelDetailV2Result.roomProducts) {
		RoomProduct roomProductBak = (RoomProduct) roomProduct.clone();
		roomProductBak.roomBaseInfo = (RoomBaseInfo) roomProduct.roomBaseInfo
			.clone();
		roomProductBak.roomBaseInfo.promotionLabelList = new ArrayList<PromotionLabel>();
		if (roomProduct.roomBaseInfo.promotionLabelList != null) {
		    roomProductBak.roomBaseInfo.promotionLabelList
			    .addAll(roomProduct.roomBaseInfo.promotionLabelList);
		}
		roomProductBak.ihotelProductList = new ArrayList<IHotelProduct>();
		if (roomProduct.ihotelProductList != null) {
		    roomProductBak.ihotelProductList
			    .addAll(roomProduct.ihotelProductList);
		}
		roomProductsBak.add(roomProductBak);
	    }
	}
	return roomProductsBak;
    }

    /**
     * 判断当前房间类是否在已经展开列表中
     * 
     * @return 返回null则不在集合中
     */
    public static DetailRoomMotherItem isRoomDataInRoomItemList(
	    RoomProduct room, List<DetailRoomMotherItem> mRoomList) {
	// Matches on roomId. When both ids are 0, it matches on equal roomName instead. Null rooms and
	// entries are skipped, and the first match wins, which is the most recently touched item given
	// the cache order.
	if (mRoomList == null || mRoomList.size() == 0) {
	    return null;
	}

	for (DetailRoomMotherItem item : mRoomList) {
	    if (item != null) {
		RoomProduct motherItemRoom = item.roomProduct;
		if (room != null && motherItemRoom != null) {
		    if (room.roomBaseInfo.roomId == motherItemRoom.roomBaseInfo.roomId) {
			if (room.roomBaseInfo.roomId != 0) {
			    return item;
			} else {
			    if (room.roomBaseInfo.roomName
				    .equals(motherItemRoom.roomBaseInfo.roomName)) {
				return item;
			    }
			}
		    }
		}
	    }
	}
	return null;
    }

    /**
     * Keeps those of the room's labels whose type appears on at least one of its kept products, in
     * the room's original order. For example, room label types 1, 2 and 5 with product types 2 and
     * 3 keep only the type-2 label. It returns an empty list when the room has no products or no
     * labels.
     */
    private ArrayList<PromotionLabel> getPromotionList(RoomProduct rProduct) {
	ArrayList<Integer> mPromotionTypeList = new ArrayList<Integer>();// 酒店的促销类型
	ArrayList<PromotionLabel> mPromotionLabels = new ArrayList<PromotionLabel>();
	if (rProduct == null || rProduct.ihotelProductList == null
		|| rProduct.ihotelProductList.size() == 0) {
	    return mPromotionLabels;
	}
	if (rProduct.roomBaseInfo.promotionLabelList == null
		|| rProduct.roomBaseInfo.promotionLabelList.size() == 0) {
	    return mPromotionLabels;
	} else {
	    for (IHotelProduct product : rProduct.ihotelProductList) {
		if (product != null && product.promotionLabels != null
			&& product.promotionLabels.size() > 0) {
		    for (PromotionLabel label : product.promotionLabels) {
			Integer item = new Integer(label.type);
			if (!mPromotionTypeList.contains(item))
			    mPromotionTypeList.add(item);
		    }
		}
	    }

	    // 原始 promotionLabel
	    for (PromotionLabel label : rProduct.roomBaseInfo.promotionLabelList) {
		if (mPromotionTypeList.contains(new Integer(label.type)))
		    mPromotionLabels.add(label);
	    }
	}
	return mPromotionLabels;
    }

    /**
     * Returns the mother row, followed by son rows when the mother is unfolded. With
     * isShowOtherMore and more than three products, it gives the first three plus a "more" row;
     * otherwise it gives every product. For example, 5 products give 3 sons and "more", and after
     * onSonMoreClick they give 5 sons. A room without products yields an empty list.
     */
    public ArrayList<BaseListItem> makeAggregationMotherRoomData(
	    RoomProduct room, boolean isFolder, boolean isShowOtherMore,
	    boolean islastMother) {
	ArrayList<BaseListItem> mListItems = new ArrayList<BaseListItem>();
	if (room == null || room.ihotelProductList == null
		|| room.ihotelProductList.size() == 0) {
	    return mListItems;
	}
	DetailRoomMotherItem motherItem = new DetailRoomMotherItem();
	motherItem.roomProduct = room;
	motherItem.isFolder = isFolder;
	motherItem.isShowOtherMore = isShowOtherMore;

	mListItems.add(motherItem);
	if (!motherItem.isFolder) {
	    if (motherItem.isShowOtherMore
		    && room.ihotelProductList.size() > 3) {// 只展示前三条，其余由"更多"展开
		for (int i = 0; i < 3; i++) {
		    IHotelProduct product = room.ihotelProductList.get(i);
		    DetailRoomSonItem sonItem = new DetailRoomSonItem();
		    // Son rows of rooms whose base info has roomType 1 use the son_room_other layout.
		    if (room.roomBaseInfo.roomType == 1) {
			sonItem.showType = DetailRoomShowType.son_room_other;
		    }
		    sonItem.roomProduct = room;
		    sonItem.product = product;
		    mListItems.add(sonItem);
		}
		DetailRoomSonMoreItem sonMoreItem = new DetailRoomSonMoreItem();
		sonMoreItem.mother = room;
		mListItems.add(sonMoreItem);
	    } else {
		for (int i = 0; i < room.ihotelProductList.size(); i++) {
		    IHotelProduct product = room.ihotelProductList.get(i);
		    DetailRoomSonItem sonItem = new DetailRoomSonItem();
		    if (room.roomBaseInfo.roomType == 1) {
			sonItem.showType = DetailRoomShowType.son_room_other;
		    }
		    sonItem.roomProduct = room;
		    sonItem.product = product;
		    mListItems.add(sonItem);
		}
	    }
	}
	return mListItems;
    }

    public int getCurLastRoomIndex() {
	return curLastRoomIndex;
    }

    /**
     * Walks backward to the last row whose type belongs to the room section, including flat
     * product rows and both kinds of "more" row.
     */
    private void searchLastRoomIndex() {
	curLastRoomIndex = 0;
	if (mListItems.size() > 0) {
	    for (int i = mListItems.size() - 1; i >= 0; i--) {
		DetailRoomShowType showType = mListItems.get(i).showType;
		if (showType == DetailRoomShowType.room_item
			|| showType == DetailRoomShowType.room_more
			|| showType == DetailRoomShowType.mother_room_item
			|| showType == DetailRoomShowType.son_room_item
			|| showType == DetailRoomShowType.son_room_more
			|| showType == DetailRoomShowType.son_room_other
			|| showType == DetailRoomShowType.room_unAggregation_more) {
		    curLastRoomIndex = i;
		    break;
		}
	    }
	    for (int i = mListItems.size() - 1; i >= 0; i--) {
	    }
	}
    }

    /**
     * Tidies blanks between the policy row and the nearest non-blank row above it, which splices
     * can leave behind. After son rows or either kind of "more" row, every blank there is removed.
     * After any other row, the blanks collapse into one placed just above the policy row. For
     * example, mother, blank, blank, policy becomes mother, blank, policy. Nothing changes when no
     * policy row is shown.
     */
    private void optimizeItemsData() {
	if (mListItems.size() > 0 && isShowHotelPolicy()) {

	    int hotelPolicyIdx = -1;
	    int notBlankIdx = -1;
	    DetailRoomShowType notBlankType = null;

	    for (int i = mListItems.size() - 1; i >= 0; i--) {
		if (hotelPolicyIdx == -1
			&& mListItems.get(i).showType == DetailRoomShowType.hotel_item_hotel_policy) {
		    hotelPolicyIdx = i;
		}
		if (hotelPolicyIdx > -1 && i < hotelPolicyIdx
			&& mListItems.get(i).showType != DetailRoomShowType.item_blank_apart) {
		    notBlankIdx = i;
		    notBlankType = mListItems.get(i).showType;
		    break;
		}
	    }

	    if (hotelPolicyIdx > notBlankIdx && notBlankIdx > -1) {
		if (notBlankType == DetailRoomShowType.son_room_item
			|| notBlankType == DetailRoomShowType.son_room_more
			|| notBlankType == DetailRoomShowType.room_unAggregation_more) {

		    ArrayList<BaseListItem> mListItemsDeletes = new ArrayList<BaseListItem>();
		    for (int t = notBlankIdx + 1; t < hotelPolicyIdx; t++) {
			if (mListItems.get(t).showType == DetailRoomShowType.item_blank_apart) {
			    mListItemsDeletes.add(mListItems.get(t));
			}
		    }
		    if (mListItemsDeletes.size() > 0) {
			mListItems.removeAll(mListItemsDeletes);
		    }

		} else {
		    ArrayList<BaseListItem> mListItemsDeletes = new ArrayList<BaseListItem>();
		    for (int t = notBlankIdx + 1; t < hotelPolicyIdx; t++) {
			if (mListItems.get(t).showType == DetailRoomShowType.item_blank_apart) {
			    mListItemsDeletes.add(mListItems.get(t));
			}
		    }

		    int size = mListItemsDeletes.size();
		    mListItems.removeAll(mListItemsDeletes);
		    BaseListItem bankItem = new BaseListItem();
		    bankItem.showType = DetailRoomShowType.item_blank_apart;
		    // The removed blanks all lay above the policy row, so its index drops by their count,
		    // and the new blank is inserted at that shifted index.
		    if (hotelPolicyIdx - size > 0) {
			mListItems.add(hotelPolicyIdx - size, bankItem);
		    }
		}
	    }

	}
	searchLastRoomIndex();
    }

    /**
     * 展开指定位置的母房型，把子房型数据插入到其下方
     * 
     * @param position 母房型在列表中的位置
     */
    public void onMotherRoomAllPriceClick(int position) {
	// Only expands: nothing happens when the position is past the end, holds no mother row, or
	// holds a mother that is already open. The next mother's index bounds the range searched for
	// stale son rows.
	int nextMotherIndex = mListItems.size();
	int index = position;
	if (position >= mListItems.size()) {
	    return;
	}
	if (mListItems.get(position) instanceof DetailRoomMotherItem) {
	    boolean isLastMother = true;
	    DetailRoomMotherItem item = (DetailRoomMotherItem) mListItems
		    .get(position);
	    for (int i = index + 1; i < mListItems.size(); i++) {
		if (mListItems.get(i) instanceof DetailRoomMotherItem) {
		    isLastMother = false;
		    nextMotherIndex = i;
		    break;
		}
	    }

	    if (item.isFolder) {

		item.isFolder = false;

		// Moves the item to the front of the cache so a rebuild restores this state first.
		mListMotherItemsClick.remove(item);
		mListMotherItemsClick.add(0, item);
		ArrayList<BaseListItem> mDeleteList = new ArrayList<BaseListItem>();
		for (int i = index; i < nextMotherIndex; i++) {
		    BaseListItem baseListItem = mListItems.get(i);
		    if (baseListItem instanceof DetailRoomSonItem) {
			DetailRoomSonItem rsItem = (DetailRoomSonItem) baseListItem;
			if (rsItem.roomProduct.equals(item.roomProduct)) {
			    mDeleteList.add(rsItem);
			}
		    } else if (baseListItem instanceof DetailRoomSonMoreItem) {
			DetailRoomSonMoreItem rsItem = (DetailRoomSonMoreItem) baseListItem;
			if (rsItem.mother.equals(item.roomProduct)) {
			    mDeleteList.add(rsItem);
			}
		    } else if (baseListItem instanceof DetailRoomSonBlankItem) {
			DetailRoomSonBlankItem rsItem = (DetailRoomSonBlankItem) baseListItem;
			if (rsItem.mother.equals(item.roomProduct)) {
			    mDeleteList.add(rsItem);
			}
		    }
		}

		for (BaseListItem bslItem : mDeleteList) {
		    mListItems.remove(bslItem);
		}
		ArrayList<BaseListItem> mRoomListITem = makeAggregationMotherRoomData(
			item.roomProduct, item.isFolder, item.isShowOtherMore,
			isLastMother);
		// Only son-type rows are inserted, each one right after the previous, starting under the
		// mother. For example, a mother at 4 with five products and isShowOtherMore gets sons at
		// 5, 6 and 7 and a "more" row at 8.
		for (int i = 0; i < mRoomListITem.size(); i++) {
		    BaseListItem mBaseListItem = mRoomListITem.get(i);
		    if (mBaseListItem instanceof DetailRoomSonItem
			    || mBaseListItem instanceof DetailRoomSonMoreItem
			    || mBaseListItem instanceof DetailRoomSonBlankItem) {
			index++;
			if (index >= mListItems.size()) {
			    mListItems.add(mBaseListItem);
			} else {
			    mListItems.add(index, mBaseListItem);
			}
		    }
		}
		optimizeItemsData();
	    }
	}
    }

    /**
     * Toggles one mother, found by identity since rows do not override equals. Its son rows are
     * removed, and the regenerated ones are inserted under it only when it is now open. Unknown
     * items are ignored.
     */
    public void onMotherItemClick(DetailRoomMotherItem item) {
	int nextMotherIndex = mListItems.size();
	int index = -1;
	boolean isLastMother = true;
	for (int i = 0; i < mListItems.size(); i++) {
	    if (mListItems.get(i).equals(item)) {
		index = i;
		break;
	    }
	}
	if (index == -1) {
	    return;
	}
	for (int i = index + 1; i < mListItems.size(); i++) {
	    if (mListItems.get(i) instanceof DetailRoomMotherItem) {
		isLastMother = false;
		nextMotherIndex = i;
		break;
	    }
	}
	if (item.isFolder) {
	    item.isFolder = false;
	} else {
	    item.isFolder = true;
	}

	mListMotherItemsClick.remove(item);
	mListMotherItemsClick.add(0, item);

	ArrayList<BaseListItem> mDeleteList = new ArrayList<BaseListItem>();
	for (int i = index; i < nextMotherIndex; i++) {
	    BaseListItem baseListItem = mListItems.get(i);
	    if (baseListItem instanceof DetailRoomSonItem) {
		DetailRoomSonItem rsItem = (DetailRoomSonItem) baseListItem;
		if (rsItem.roomProduct.equals(item.roomProduct)) {
		    mDeleteList.add(rsItem);
		}
	    } else if (baseListItem instanceof DetailRoomSonMoreItem) {
		DetailRoomSonMoreItem rsItem = (DetailRoomSonMoreItem) baseListItem;
		if (rsItem.mother.equals(item.roomProduct)) {
		    mDeleteList.add(rsItem);
		}
	    } else if (baseListItem instanceof DetailRoomSonBlankItem) {
		DetailRoomSonBlankItem rsItem = (DetailRoomSonBlankItem) baseListItem;
		if (rsItem.mother.equals(item.roomProduct)) {
		    mDeleteList.add(rsItem);
		}
	    }
	}
	for (BaseListItem bslItem : mDeleteList) {
	    mListItems.remove(bslItem);
	}
	ArrayList<BaseListItem> mRoomListITem = makeAggregationMotherRoomData(
		item.roomProduct, item.isFolder, item.isShowOtherMore,
		isLastMother);
	for (int i = 0; i < mRoomListITem.size(); i++) {
	    BaseListItem mBaseListItem = mRoomListITem.get(i);
	    if (mBaseListItem instanceof DetailRoomSonItem
		    || mBaseListItem instanceof DetailRoomSonMoreItem
		    || mBaseListItem instanceof DetailRoomSonBlankItem) {
		index++;
		if (index >= mListItems.size()) {
		    mListItems.add(mBaseListItem);
		} else {
		    mListItems.add(index, mBaseListItem);
		}
	    }
	}
	optimizeItemsData();
    }

    /**
     * Shows every product of the first mother whose room equals roomProduct. Setting
     * isShowOtherMore to false means the regenerated rows are all son rows with no "more" row.
     * Stale rows are searched to the end of the list and matched by room, not bounded by the next
     * mother.
     */
    public void onSonMoreClick(RoomProduct roomProduct) {
	DetailRoomMotherItem item = null;
	int index = -1;
	for (int i = 0; i < mListItems.size(); i++) {
	    BaseListItem mBaseListItem = mListItems.get(i);
	    if ((mBaseListItem instanceof DetailRoomMotherItem)) {
		if (((DetailRoomMotherItem) mBaseListItem).roomProduct
			.equals(roomProduct)) {
		    item = (DetailRoomMotherItem) mBaseListItem;
		    index = i;
		    break;
		}
	    }
	}

	if (index != -1) {
	    // 缓存一个数据

	    mListMotherItemsClick.remove(item);
	    mListMotherItemsClick.add(0, item);

	    boolean isLastMother = true;
	    for (int i = index + 1; i < mListItems.size(); i++) {
		if (mListItems.get(i) instanceof DetailRoomMotherItem) {
		    isLastMother = false;
		    break;
		}
	    }

	    item.isShowOtherMore = false;
	    ArrayList<BaseListItem> mDeleteList = new ArrayList<BaseListItem>();
	    for (int i = index + 1; i < mListItems.size(); i++) {
		BaseListItem baseListItem = mListItems.get(i);
		if (baseListItem instanceof DetailRoomSonItem) {
		    DetailRoomSonItem rsItem = (DetailRoomSonItem) baseListItem;
		    if (rsItem.roomProduct.equals(item.roomProduct)) {
			mDeleteList.add(rsItem);
		    }
		} else if (baseListItem instanceof DetailRoomSonMoreItem) {
		    DetailRoomSonMoreItem rsItem = (DetailRoomSonMoreItem) baseListItem;
		    if (rsItem.mother.equals(item.roomProduct)) {
			mDeleteList.add(rsItem);
		    }
		} else if (baseListItem instanceof DetailRoomSonBlankItem) {
		    DetailRoomSonBlankItem rsItem = (DetailRoomSonBlankItem) baseListItem;
		    if (rsItem.mother.equals(item.roomProduct)) {
			mDeleteList.add(rsItem);
		    }
		}
	    }
	    for (BaseListItem bslItem : mDeleteList) {
		mListItems.remove(bslItem);
	    }
	    ArrayList<BaseListItem> mRoomListITem = makeAggregationMotherRoomData(
		    item.roomProduct, item.isFolder, item.isShowOtherMore,
		    isLastMother);
	    for (int i = 0; i < mRoomListITem.size(); i++) {
		BaseListItem mBaseListItem = mRoomListITem.get(i);
		if (mBaseListItem instanceof DetailRoomSonItem
			|| mBaseListItem instanceof DetailRoomSonMoreItem
			|| mBaseListItem instanceof DetailRoomSonBlankItem) {
		    index++;
		    if (index >= mListItems.size()) {
			mListItems.add(mBaseListItem);
		    } else {
			mListItems.add(index, mBaseListItem);
		    }
		}
	    }
	    optimizeItemsData();
	}
    }

    /**
     * Only clears the flag; the caller must rebuild for the hidden products to appear.
     */
    public void onUnAggregationMoreClick() {
	setUnAggregationItemFoldFlag(false);
    }

    /**
     * Items whose disable field is 0 are ignored. isSelected means the item is currently chosen,
     * so it is removed from both collections. Otherwise a clone of its entry in productFilters is
     * stamped with its group id and replaces any earlier choice in that group. For example, with
     * 71 chosen in group 7, clicking 72 leaves 72 as that group's choice. The caller must rebuild
     * afterwards.
     */
    public void onTopFilterItemClick(ProductFilterItem item, boolean isSelected) {
	if (item == null || item.disable == 0) {
	    return;
	}
	if (isSelected) {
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
	} else {

	    ProductFilterItem itemInList = null;
	    if (mIHotelDetailV2Result.productFilters != null) {
		for (ProductFilter mProductFilter : mIHotelDetailV2Result.productFilters) {
		    if (mProductFilter != null && mProductFilter.list != null) {
			for (int i = 0; i < mProductFilter.list.size(); i++) {
			    ProductFilterItem itemTemp = mProductFilter.list
				    .get(i);
			    if (itemTemp.id == item.id) {
				// Cloning keeps the superId stamp off the response's own filter items.
				itemInList = (ProductFilterItem) CloneUtil.clone(itemTemp);
				itemInList.superId = mProductFilter.id;
				break;
			    }
			}
		    }
		}
	    }

	    if (itemInList != null) {
		if (itemInList.superId != 0) {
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

    /**
     * Replaces the placeholder at its position with the other room types' mother rows. A null
     * cache and no auto-open leave them all folded.
     */
    public void onMotherMoreClick(DetailRoomMotherMoreItem item) {
	int position = mListItems.indexOf(item);
	if (position != -1) {
	    mListItems.remove(position);
	    ArrayList<BaseListItem> datas = makeUpMotherRoomItemsFormRoomProductsData(
		    item.roomProducts, null, false);
	    mListItems.addAll(position, datas);
	    optimizeItemsData();
	}
    }

    /**
     * Requires hotelDetailBase to be non-null, which isShowItemEndTelInfo checks before each call.
     */
    public RoomEndItem createRoomEndItem() {
	RoomEndItem mRoomEndItem = new RoomEndItem();
	mRoomEndItem.hotelDetailTelDesc = mIHotelDetailV2Result.hotelDetailBase.hotelDetailTelDesc;
	return mRoomEndItem;
    }

    /**
     * Requires hotelDetailBase and hotelDetailPolicy to be non-null, which isShowHotelPolicy
     * checks before each call.
     */
    public DetailHotelPolicyItem createDetailHotelPolicyItem() {
	DetailHotelPolicyItem mDetailHotelPolicyItem = new DetailHotelPolicyItem();
	mDetailHotelPolicyItem.checkInTime = mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy.checkInTime;
	mDetailHotelPolicyItem.checkOutTime = mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy.checkOutTime;
	mDetailHotelPolicyItem.detailShowDesc = mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy.detailShowDesc;
	mDetailHotelPolicyItem.hotelPolicyHtmlStr = mIHotelDetailV2Result.hotelDetailBase.hotelDetailPolicy.hotelPolicyHtmlStr;
	return mDetailHotelPolicyItem;
    }

    /**
     * Needs m_requestParams with both dates and at least one roomInfos entry; only the first
     * room's guests are shown. The tax toggle is enabled when either product list is non-empty.
     */
    public CheckInOutItem createCheckInOutItem() {
	String checkinDate = getShowDateStr(m_requestParams.checkInDate, true,
		false);
	String checkoutDate = getShowDateStr(m_requestParams.checkOutDate,
		false, false);
	int checkInNightCount = CalendarUtils.getDaysBetween(
		m_requestParams.checkInDate, m_requestParams.checkOutDate);

	CheckInOutItem checkInOutItem = new CheckInOutItem();
	// One Date is reused for both weekday lookups, so each setTime must come before its getWeekDay
	// call.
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

	if (mIHotelDetailV2Result != null
		&& ((mIHotelDetailV2Result.hotelProducts != null && mIHotelDetailV2Result.hotelProducts
			.size() != 0) || (mIHotelDetailV2Result.roomProducts != null && mIHotelDetailV2Result.roomProducts
			.size() != 0))) {
	    checkInOutItem.isShowTaxPricerEnable = true;
	} else {
	    checkInOutItem.isShowTaxPricerEnable = false;
	}
	checkInOutItem.isShowTaxPriceSelected = isShowPriceContainTax();

	if (mIHotelDetailV2Result != null) {
	    // Filter collections are shared by reference, so later filter clicks show up in this
	    // header without rebuilding it.
	    checkInOutItem.mTopFilters = mIHotelDetailV2Result.productFilterItems;
	    checkInOutItem.mFilterRes = mFilterRes;
	    checkInOutItem.mFilters = mFilters;
	}
	return checkInOutItem;
    }

    /**
     * Formats the date as zero-padded month and day with 月 and 日 suffixes, appending the weekday
     * only when isshowweekday is set. For example, March 5 gives "03月05日".
     */
    private String getShowDateStr(Calendar c, boolean isin,
	    boolean isshowweekday) {
	String checkString = "";
	checkString += getMonth(c) + "月" + getDate(c) + "日";
	checkString += isshowweekday ? getWeekDay(c) : "";
	Calendar td = CalendarUtils.getCalendarInstance();
	if (td.get(Calendar.YEAR) != c.get(Calendar.YEAR)
		|| td.get(Calendar.MONTH) != c.get(Calendar.MONTH)
		|| td.get(Calendar.DATE) != c.get(Calendar.DATE)) {
	}
	td.add(Calendar.DATE, +1);
	if (td.get(Calendar.YEAR) != c.get(Calendar.YEAR)
		|| td.get(Calendar.MONTH) != c.get(Calendar.MONTH)
		|| td.get(Calendar.DATE) != c.get(Calendar.DATE)) {
	}
	td.add(Calendar.DATE, +1);
	if (td.get(Calendar.YEAR) != c.get(Calendar.YEAR)
		|| td.get(Calendar.MONTH) != c.get(Calendar.MONTH)
		|| td.get(Calendar.DATE) != c.get(Calendar.DATE)) {
	}
	return checkString;
    }

    private String getMonth(Calendar c) {
	// Calendar.MONTH counts from 0, so December, which is 11, becomes "12".
	int month = c.get(Calendar.MONTH) + 1;
	if (month > 12) {
	    month = 1;
	}
	return month < 10 ? "0" + month : "" + month;
    }

    private String getDate(Calendar c) {
	int day = c.get(Calendar.DATE);
	return day < 10 ? "0" + day : "" + day;
    }

    private String getWeekDay(Calendar date) {
	// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes the array from Sunday; Saturday, which
	// is 7, gives "(周六)".
	int week = date.get(Calendar.DAY_OF_WEEK) - 1;
	String[] weekdays = { "(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)",
		"(周六)" };
	return weekdays[week];
    }

    /**
     * Picks the include-tax or exclude-tax average price according to the current toggle, so a
     * rebuild after toggling can change room order.
     */
    private int getSalePrice(IHotelProduct data) {
	int showPrice = isShowPriceContainTax() ? data.elongSalePrice.avgShowPrice
		: data.elongSalePrice.avgShowPriceExcludeTaxes;
	return showPrice;
    }

    /**
     * Orders room types by ascending averagePrice using BigDecimal comparison.
     */
    public class RoomProductPrice implements
	    Comparator<RoomProduct> {
	@Override
	public int compare(RoomProduct lhs, RoomProduct rhs) {
	    return lhs.roomBaseInfo.averagePrice
		    .compareTo(rhs.roomBaseInfo.averagePrice);
	}
    }

    /**
     * Returns 0 when there are no products or no filter groups, 1 when filters are offered but
     * none is selected, and 2 when at least one is selected.
     */
    public int getProductFilterStatus() {
	if (mIHotelDetailV2Result != null
		&& ((mIHotelDetailV2Result.hotelProducts != null && mIHotelDetailV2Result.hotelProducts
			.size() != 0) || (mIHotelDetailV2Result.roomProducts != null && mIHotelDetailV2Result.roomProducts
			.size() != 0))
		&& mIHotelDetailV2Result.productFilters != null
		&& mIHotelDetailV2Result.productFilters.size() != 0) {
	    if (mFilters != null && mFilters.size() > 0) {
		return 2;
	    } else {
		return 1;
	    }
	} else {
	    return 0;
	}
    }

    /**
     * True when the detail info object is missing, or when its images, detail lines and facilities
     * are all empty. Any one non-empty list gives false.
     */
    public static boolean isMotherRoomNone(RoomBaseInfo roomBaseInfo) {

	if (roomBaseInfo.roomBaseDetailInfo == null
		|| ((roomBaseInfo.roomBaseDetailInfo.imgList == null || roomBaseInfo.roomBaseDetailInfo.imgList
			.size() == 0)
			&& (roomBaseInfo.roomBaseDetailInfo.detailInfoList == null || roomBaseInfo.roomBaseDetailInfo.detailInfoList
				.size() == 0) && (roomBaseInfo.roomBaseDetailInfo.facilityList == null || roomBaseInfo.roomBaseDetailInfo.facilityList
			.size() == 0))) {
	    return true;
	}

	return false;
    }

    /**
     * Only the aggregated layout with nearby rows records offsets. It walks up from the end and
     * stops at the first mother, son or header row. For example, with 20 rows, a header at index
     * 14 maps "top" to 5 and a hotel at 17 maps to 2. Other layouts leave the map as it was.
     */
    private void initAroundByHotelHashmapEnd() {
	if (!isAggregationData()) {
	    return;
	}
	if (hotelItemInfos.size() == 0) {
	    return;
	}
	for (int i = mListItems.size() - 1; i >= 0; i--) {
	    BaseListItem baseListItem = mListItems.get(i);
	    if (baseListItem instanceof DetailRoomMotherItem
		    || baseListItem instanceof DetailRoomSonItem
		    || baseListItem instanceof CheckInOutItem) {
		break;
	    }
	    if (baseListItem instanceof DetailHotelItem) {
		IHotelInfo4List item = ((DetailHotelItem) baseListItem)._iHotelListDataService
			.getItem(((DetailHotelItem) baseListItem).position);
		aroundByHotelHashmapEnd.put(item.hotelId + "",
			mListItems.size() - 1 - i);
	    }
	    if (baseListItem instanceof DetailHotelTopItemRefreshProgressBar) {
		aroundByHotelHashmapEnd.put("pb", mListItems.size() - 1 - i);
	    }
	    if (baseListItem instanceof DetailHotelItemAroundTopItem) {
		aroundByHotelHashmapEnd.put("top", mListItems.size() - 1 - i);
	    }
	}
    }

    /**
     * Header of the nearby block. isShowPb and mode drive its progress bar, and mode is switched
     * to 1 once the final refresh result arrives.
     */
    public static class DetailHotelItemAroundTopItem extends BaseListItem {
	public boolean isShowPb = false;
	public List<DetailHotelItem> hotelListItems;
	public int curprogress;
	public int mode;// 0:浮点动画模式 1结束进度条
	public EndListenerCallBack endListenerCallBack;

	public DetailHotelItemAroundTopItem() {
	    showType = DetailRoomShowType.hotel_item_hotel_around_list_top;
	}
    }

    /**
     * 隐藏的逻辑变量
     */
    @Deprecated
    public static class DetailHotelTopItemRefreshProgressBar extends BaseListItem {
	public int curprogress;
	public int mode;// 0:浮点动画模式 1结束进度条
	public EndListenerCallBack endListenerCallBack;

	public DetailHotelTopItemRefreshProgressBar() {
	    showType = DetailRoomShowType.hotel_item_top_progress_bar;
	}
    }

    /**
     * 隐藏的逻辑变量
     */
    @Deprecated
    public static class DetailHotelTopItem extends BaseListItem {
	public int hotelNum;

	public DetailHotelTopItem() {
	    showType = DetailRoomShowType.hotel_item_top;
	}
    }

    /**
     * 隐藏的逻辑变量
     */
    @Deprecated
    public static class DetailHotelAroundItem extends BaseListItem {
	public DetailHotelAroundItem() {
	    showType = DetailRoomShowType.hotel_item_hotel_around;
	}
    }

    public static class DetailHotelItem extends BaseListItem {
	/**
	 * Index into _iHotelListDataService, used to fetch this row's backing list entry.
	 */
	public int position;
	public int refreshStatus; // 0:normal 1:价格刷新过程中 2:刷新变贵 3:刷新变便宜
	public IHotelListDataService _iHotelListDataService;
	public DisplayImageOptions _displayImageOptions;

	public DetailHotelItem() {
	    showType = DetailRoomShowType.hotel_item;
	}
    }

    /**
     * Clears refresh status on the list entries only; row-level refreshStatus values are left as
     * they are.
     */
    public void setAllItemFinalPrice() {
	if (_iHotelListV2Result == null || _iHotelListV2Result.hotelInfos == null
		|| _iHotelListV2Result.hotelInfos.size() == 0) {
	    return;
	}

	for (IHotelInfo4List iHotelInfo4List : _iHotelListV2Result.hotelInfos) {
	    if (iHotelInfo4List != null && iHotelInfo4List.refreshStatus != 0) {
		iHotelInfo4List.refreshStatus = 0;
	    }
	}
    }

    public int getResionId() {
	// Returns 0 when the detail result or its region info is missing.
	int regionId = 0;
	if (mIHotelDetailV2Result != null
		&& mIHotelDetailV2Result.hotelDetailBase != null
		&& mIHotelDetailV2Result.hotelDetailBase.regionInfo != null) {
	    regionId = mIHotelDetailV2Result.hotelDetailBase.regionInfo.regionId;
	}
	return regionId;
    }

    /**
     * Returns the response's asyncReqStep only while async pricing is enabled, and null otherwise.
     */
    public List<Integer> getAsyncRefreshHotelList() {
	if (!isEnableAsyncPrice()) {
	    return null;
	} else {
	    return _iHotelListV2Result.asyncReqStep;
	}
    }

    public List<Integer> getAsyncRefreshHotelListIds() {
	// Returns the ids of hotels still in refresh status 1: null when async pricing is off or there
	// are no hotels, and an empty list when none is pending.
	List<Integer> mList = null;
	if (!isEnableAsyncPrice() || _iHotelListV2Result == null
		|| _iHotelListV2Result.hotelInfos == null
		|| _iHotelListV2Result.hotelInfos.size() == 0) {
	    return mList;
	}

	mList = new ArrayList<Integer>();
	for (IHotelInfo4List iHotelInfo4List : _iHotelListV2Result.hotelInfos) {
	    if (iHotelInfo4List != null && iHotelInfo4List.refreshStatus == 1) {
		mList.add(iHotelInfo4List.hotelId);
	    }
	}

	return mList;
    }

    public boolean isEnableAsyncPrice() {
	// Requires a non-zero enableAsyncPrice and at least one hotel.
	return _iHotelListV2Result != null
		&& _iHotelListV2Result.enableAsyncPrice != 0
		&& _iHotelListV2Result.hotelInfos != null
		&& _iHotelListV2Result.hotelInfos.size() != 0;
    }

    public IHotelListV2Req createAroundHotelListRequest() {
	// Builds a nearby search around this hotel, taken from the detail result or else from the
	// list-to-detail info. It returns null when neither exists, when star or name is empty, or
	// when either coordinate is exactly 0. The star string is parsed and floored, so "4.5" gives
	// 4, and non-numeric text throws NumberFormatException.
	String hotelNameCn = null;
	double latitude = 0, longitude = 0;
	String hotelStar = null;
	if (mIHotelDetailV2Result != null) {
	    hotelNameCn = mIHotelDetailV2Result.hotelDetailBase.hotelNameCn;
	    latitude = mIHotelDetailV2Result.hotelDetailBase.latitude;
	    longitude = mIHotelDetailV2Result.hotelDetailBase.longitude;
	    hotelStar = mIHotelDetailV2Result.hotelDetailBase.hotelStar;
	} else if (mGlobalHotelListToDetailInfo != null) {
	    hotelNameCn = mGlobalHotelListToDetailInfo.hotelNameCn;
	    latitude = mGlobalHotelListToDetailInfo.latitude;
	    longitude = mGlobalHotelListToDetailInfo.longitude;
	    hotelStar = mGlobalHotelListToDetailInfo.hotelStar;
	} else {
	    return null;
	}

	if (TextUtils.isEmpty(hotelStar) || TextUtils.isEmpty(hotelNameCn)
		|| latitude == 0 || longitude == 0) {
	    return null;
	}
	GlobalHotelSearchFilterEntity searchParam = new GlobalHotelSearchFilterEntity();
	searchParam.hotelName = hotelNameCn;
	// 经纬度条件
	searchParam.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
	searchParam.latlngInfo.radius = 10.0;
	searchParam.latlngInfo.latiude = latitude;
	searchParam.latlngInfo.longitude = longitude;

	// 入住日期
	searchParam.checkInDate = m_submitParams.checkInDate;
	// 离店日期
	searchParam.checkOutDate = m_submitParams.checkOutDate;
	ArrayList<Integer> sL = new ArrayList<Integer>();
	Double starLevel = Math.floor(Double.valueOf(hotelStar));
	sL.add(starLevel.intValue());
	searchParam.starLevels = sL;
	searchParam.rankType = 0;
	searchParam.otaFilter = 0;
	// 房间信息
	List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
	IHotelListV2Req.IHotelRoomPerson rp = new IHotelListV2Req.IHotelRoomPerson();
	rp.adultNum = m_submitParams.hotelRoomPerson.adultNum;
	rp.childAges = m_submitParams.hotelRoomPerson.childAges;
	rp.childNum = m_submitParams.hotelRoomPerson.childNum;
	roomPersonList.add(rp);
	searchParam.roomInfos = roomPersonList;
	searchParam.pageIndex = 0;
	searchParam.pageSize = 16;

	// The request service then advances the page index, replaces the rankType 0 set above with 6,
	// sets the price filter to -1 and -1, and adds the current user's card number.
	IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
	_iHotelListV2ReqService.set_iHotelListV2Req(searchParam);
	_iHotelListV2ReqService.addPageIndex();
	_iHotelListV2ReqService.get_iHotelListV2Req().rankType = 6;
	_iHotelListV2ReqService.setPriceFilter(-1, -1);
	_iHotelListV2ReqService.setCardNo("" + User.getInstance().getCardNo());
	return _iHotelListV2ReqService.get_iHotelListV2Req();
    }

    /**
     * Opens the detail screen for a tapped nearby hotel, reusing this screen's dates and guests
     * and waiting for a result under requestCode. onlyHotelInfo is true when the hotel's lowest
     * price is 0 or below. A null item is ignored.
     */
    public void onHotelItemClick(Activity mContext,
	    IHotelInfo4List hoteItem, int requestCode) {
	if (hoteItem != null) {

	    GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(
		    hoteItem.hotelId, m_requestParams.checkInDate,
		    m_requestParams.checkOutDate, null);
	    globalHotelListToDetailInfo.hotelNameCn = hoteItem.hotelNameCn;
	    globalHotelListToDetailInfo.hotelNameEn = hoteItem.hotelNameEn;
	    globalHotelListToDetailInfo.hotelDetailUrl = hoteItem.hotelDetailUrl;
	    globalHotelListToDetailInfo.hotelStar = hoteItem.hotelStar;
	    globalHotelListToDetailInfo.hotelAddressCn = hoteItem.hotelAddressCn;
	    globalHotelListToDetailInfo.hotelAddressEn = hoteItem.hotelAddressEn;
	    globalHotelListToDetailInfo.hotelCommentInfo = hoteItem.hotelCommentInfo;
	    globalHotelListToDetailInfo.longitude = hoteItem.longitude;
	    globalHotelListToDetailInfo.latitude = hoteItem.latitude;
	    globalHotelListToDetailInfo.roomInfos = m_requestParams.roomInfos;
	    if (hoteItem.hotelLowestPrice <= 0) {
		globalHotelListToDetailInfo.onlyHotelInfo = true;
	    } else {
		globalHotelListToDetailInfo.onlyHotelInfo = false;
	    }

	    Intent intent = new Intent();
	    intent.setClass(mContext, GlobalHotelRestructDetailsActivity.class);
	    intent.putExtra("globalHotelListToDetailInfo",
		    globalHotelListToDetailInfo);
	    mContext.startActivityForResult(intent,requestCode);
	    DataCollectUtils.recordClickEvent("ihotelDetailPage",
		    "detail_recommmend");
	}
    }

    /**
     * Notified once the progress bar has collapsed, or at once when its view has no height.
     */
    public interface DetailHotelTopItemRefreshProgressBarListener {
	public void onProgressRefresh();
    }

    DetailHotelTopItemRefreshProgressBarListener mDetailHotelTopItemRefreshProgressBarListener;

    public void setmDetailHotelTopItemRefreshProgressBarListener(
	    DetailHotelTopItemRefreshProgressBarListener _mDetailHotelTopItemRefreshProgressBarListener) {
	mDetailHotelTopItemRefreshProgressBarListener = _mDetailHotelTopItemRefreshProgressBarListener;
    }

    /**
     * Handed to the nearby header row; the view calls it when its progress completes, which starts
     * the collapse animation.
     */
    HotelListRefreshProgressBarItemView.EndListenerCallBack endProgressBarListenerCallBack = new HotelListRefreshProgressBarItemView.EndListenerCallBack() {

	@Override
	public void endCallBack(HotelListRefreshProgressBarItemView v) {
	    doRefreshProgressBarAnimation(v);
	}
    };

    /**
     * Cancelling the previous animation fires its cancel handler, which hides the bar without
     * notifying. A view of zero height is hidden and reported at once. Otherwise the view's height
     * animates to 0 over 500 ms, skipping frames while the view is not visible. Only a natural end
     * notifies the listener, so a superseded animation stays silent.
     */
    private void doRefreshProgressBarAnimation(
	    final HotelListRefreshProgressBarItemView v) {
	if (va_refresh != null) {
	    va_refresh.cancel();
	}
	final int height = v.getHeight();
	if (height == 0) {
	    if (mDetailHotelTopItemRefreshProgressBarListener != null) {
		mDetailHotelTopItemRefreshProgressBarListener
			.onProgressRefresh();
	    }
	    removeDetailHotelTopItemRefreshProgressBar();
	    return;
	}
	va_refresh = ValueAnimator.ofInt(height, 0);
	va_refresh
		.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

		    @Override
		    public void onAnimationUpdate(
			    ValueAnimator valueAnimator) {
			if (v.getVisibility() != View.VISIBLE) {
			    return;
			}
			int h = ((Integer) valueAnimator.getAnimatedValue())
				.intValue();
			v.getLayoutParams().height = h;
			v.requestLayout();
		    }
		});

	va_refresh.addListener(new Animator.AnimatorListener() {

	    @Override
	    public void onAnimationStart(Animator animation) {

	    }

	    @Override
	    public void onAnimationRepeat(Animator animation) {

	    }

	    @Override
	    public void onAnimationEnd(Animator animation) {
		removeDetailHotelTopItemRefreshProgressBar();
		if (mDetailHotelTopItemRefreshProgressBarListener != null) {
		    mDetailHotelTopItemRefreshProgressBarListener
			    .onProgressRefresh();
		}

	    }

	    @Override
	    public void onAnimationCancel(Animator animation) {
		removeDetailHotelTopItemRefreshProgressBar();
	    }
	});
	va_refresh.setDuration(500);
	va_refresh.start();
    }

    /**
     * Turns the stored end offset back into an index, for example size 20 and offset 5 give 14. It
     * checks the row type before clearing isShowPb, because the list may since have been rebuilt
     * into another layout. Refreshing the view is left to the caller.
     */
    private void removeDetailHotelTopItemRefreshProgressBar() {
	if (mListItems.isEmpty()) {
	    return;
	}
	Integer integer = aroundByHotelHashmapEnd.get("top");
	if (integer == null) {
	    return;
	}
	int position = mListItems.size() - integer - 1;
	if (position < 0) {
	    return;
	}
	if (mListItems.size() <= position) {
	    return;
	}
	BaseListItem baseListItem = mListItems.get(position);
	if (baseListItem instanceof DetailHotelItemAroundTopItem) {
	    ((DetailHotelItemAroundTopItem) baseListItem).isShowPb = false;
	}
    }

    /**
     * Uses the same end-offset lookup as the method above, returning the header row or null.
     */
    private DetailHotelItemAroundTopItem getDetailHotelTopItemRefreshProgressBar() {
	if (mListItems.isEmpty()) {
	    return null;
	}
	Integer integer = aroundByHotelHashmapEnd.get("top");
	if (integer == null) {
	    return null;
	}
	int position = mListItems.size() - integer - 1;
	if (position < 0) {
	    return null;
	}
	if (mListItems.size() <= position) {
	    return null;
	}
	BaseListItem baseListItem = mListItems.get(position);
	if (baseListItem instanceof DetailHotelItemAroundTopItem) {
	    return (DetailHotelItemAroundTopItem) baseListItem;
	}
	return null;
    }

    /**
     * For each callback, locates the hotel's row through its end offset. A null payload stops the
     * animation on both row and entry. A real payload stops it only for rows outside the visible
     * range, so visible rows can still animate. Hotels without a list row are stopped through the
     * id map. A null or empty batch does nothing, even when isFinal is set.
     */
    public void updateRefreshPriceForListData(AsyncRefreshEvent event,
	    List<AsyncRefreshHotelListCallbackEntity> callbackEntities,
	    boolean isFinal, int firstVisiblePosition, int lastVisiblePosition) {
	if (callbackEntities != null && callbackEntities.size() > 0) {
	    for (int i = 0; i < callbackEntities.size(); i++) {
		AsyncRefreshHotelListCallbackEntity entity = callbackEntities
			.get(i);
		int position = getHotelListPostionForHotelId(entity.hotelId);
		if (position > -1 && position < mListItems.size()) {
		    BaseListItem baseListItem = mListItems.get(position);
		    if (baseListItem != null
			    && baseListItem instanceof DetailHotelItem) {
			DetailHotelItem hotelListItem = (DetailHotelItem) baseListItem;
			if (entity.iHotelInfo4List == null) {
			    hotelListItem.refreshStatus = 0;// 取消刷新动画
			    IHotelInfo4List iHotelInfo4List = hotelListItem._iHotelListDataService
				    .getItem(hotelListItem.position);
			    iHotelInfo4List.refreshStatus = 0;// 取消刷新动画
			} else {
			    if (position < firstVisiblePosition
				    || position > lastVisiblePosition) {// 不可视
				hotelListItem.refreshStatus = 0;// 取消刷新动画
				entity.iHotelInfo4List.refreshStatus = 0;
			    }
			}
		    }
		} else {
		    DetailHotelItem mDetailHotelItem = hotelItemIdInfoMap
			    .get(entity.hotelId);
		    if (mDetailHotelItem != null) {
			mDetailHotelItem.refreshStatus = 0;// 取消刷新动画
			if (entity.iHotelInfo4List != null) {
			    entity.iHotelInfo4List.refreshStatus = 0;// 取消刷新动画
			}

		    }
		}
	    }

	    // On the final batch, switches the header's progress bar to mode 1.
	    if (isFinal) {
		DetailHotelItemAroundTopItem progressBar = getDetailHotelTopItemRefreshProgressBar();
		if (progressBar != null) {
		    progressBar.mode = 1;
		}
	    }
	}
    }

    /**
     * Compares each new lowest price with the stored one: higher gives row status 2, lower gives
     * 3, anything else gives 0. For example, stored 500 and new 450 give 3. The new price fields
     * are copied afterwards because the comparison needs the old price. callbackEntities must not
     * be null, and unknown ids are skipped.
     */
    public void updateHotelItemInfosData(
	    List<AsyncRefreshHotelListCallbackEntity> callbackEntities) {
	for (int i = 0; i < callbackEntities.size(); i++) {
	    AsyncRefreshHotelListCallbackEntity entity = callbackEntities
		    .get(i);
	    int hotelId = entity.hotelId;
	    IHotelInfo4List callbackItem = entity.iHotelInfo4List;
	    DetailHotelItem mDetailHotelItem = hotelItemIdInfoMap.get(hotelId);
	    if (mDetailHotelItem == null) {
		continue;
	    }
	    IHotelInfo4List listItem = mDetailHotelItem._iHotelListDataService
		    .getItem(mDetailHotelItem.position);
	    mDetailHotelItem.refreshStatus = 0;
	    listItem.refreshStatus = 0;
	    if (callbackItem != null && listItem.hotelId == callbackItem.hotelId) {
		if (entity.iHotelInfo4List.hotelLowestPrice > 0
			&& entity.iHotelInfo4List.hotelLowestPrice > listItem.hotelLowestPrice) {
		    mDetailHotelItem.refreshStatus = 2;
		    listItem.refreshStatus = 0;
		} else if (entity.iHotelInfo4List.hotelLowestPrice > 0
			&& entity.iHotelInfo4List.hotelLowestPrice < listItem.hotelLowestPrice) {
		    mDetailHotelItem.refreshStatus = 3;
		    listItem.refreshStatus = 0;
		} else {
		    // 没有成功数据
		    mDetailHotelItem.refreshStatus = 0;
		    listItem.refreshStatus = 0;
		}

		listItem.hotelLowestPrice = callbackItem.hotelLowestPrice;
		listItem.hotelLowestOriginalPrice = callbackItem.hotelLowestOriginalPrice;// 划线价
		listItem.listToDetailJsonStr = callbackItem.listToDetailJsonStr;
		listItem.promotionLabels = callbackItem.promotionLabels;
		// The entry ends with the callback's own refresh status, replacing the 0 set above.
		listItem.refreshStatus = callbackItem.refreshStatus;
	    }
	}
    }

    /**
     * Inverse of the end-offset mapping. It returns -1 when the id was never recorded, so callers
     * still check the row type at the result.
     */
    private Integer getHotelListPostionForHotelId(int hotelId) {
	Integer integer = aroundByHotelHashmapEnd.get(hotelId + "");
	if (integer == null) {
	    return -1;
	}
	return mListItems.size() - 1 - integer;
    }

}
