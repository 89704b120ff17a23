/*
 * Wraps one hotel-list response, set through set_iHotelListV2Result, and turns it into
 * null-tolerant values for the list screen: counts, the region toast text, filter lists, region
 * tags, gift promotions and the async price refresh settings. Every getter reads the current
 * response at call time, so replacing the response changes what later calls see. Tag filters are
 * the one piece of state kept across responses: saveTagFilterData copies the current tags into
 * saveTagList, and getTagFilterData prefers that saved copy. For async prices,
 * getAsyncRefreshHotelListIds picks hotels whose refreshStatus is 1, and setAllItemFinalPrice
 * resets those statuses, so it belongs after the refresh has finished.
 */
package com.velralio.globalhotel.service;

import android.text.TextUtils;

import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest.HotelListAsyncRefresh;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelListBrandStat;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelListTagItem;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelListTypeStat;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelRegionTagItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表response相关逻辑集合类
 *
 */
public class IHotelListV2ResultService {
	private IHotelListV2Result _iHotelListV2Result;
	/**
	 * Tags kept from an earlier response; they survive set_iHotelListV2Result and change only
	 * through saveTagFilterData, which refills them only from a non-empty list.
	 */
	private List<IHotelListTagItem> saveTagList = new ArrayList<IHotelListV2Result.IHotelListTagItem>();
	public IHotelListV2ResultService() {
	}

	public int getHotelCount() {
		if (_iHotelListV2Result == null) {
			return 0;
		}
		int hotelCount = _iHotelListV2Result.hotelTotalCount;
		// A negative total from the server is clamped to 0, so callers never see a negative count.
		hotelCount = hotelCount < 0 ? 0 : hotelCount;
		return hotelCount;
	}

	public String getToastStr() {
		if (_iHotelListV2Result == null) {
			return "";
		}
		// Builds text such as Paris(120) from regionNameCn and the clamped total; with no region
		// name the whole toast is empty, not just the name part.
		int hotelCount = _iHotelListV2Result.hotelTotalCount;
		hotelCount = hotelCount < 0 ? 0 : hotelCount;
		String regionStr = "";
		if (_iHotelListV2Result.regionInfo != null
				&& _iHotelListV2Result.regionInfo.regionNameCn != null) {
			regionStr = _iHotelListV2Result.regionInfo.regionNameCn + "(";
		} else {
			return "";
		}
		return regionStr + hotelCount + ")";
	}

	public List<IHotelInfo4List> getHotelInfos() {
		List<IHotelInfo4List> data = new ArrayList<IHotelListV2Result.IHotelInfo4List>();
		// Returns the response's own list, not a copy, so edits by the caller change the stored
		// result; the fresh empty list is only for a missing response or list.
		if (_iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null) {
			data = _iHotelListV2Result.hotelInfos;
		}
		return data;
	}

	/***
	 * 获取listRegionTagList列表
	 */
	public List<IHotelRegionTagItem> getListRegionTagList() {
		if (_iHotelListV2Result == null || _iHotelListV2Result.regionInfo == null) {
			return null;
		}
		return this._iHotelListV2Result.regionInfo.tags;
	}

	public IHotelListV2Result get_iHotelListV2Result() {
		return _iHotelListV2Result;
	}

	public void set_iHotelListV2Result(IHotelListV2Result _iHotelListV2Result) {
		this._iHotelListV2Result = _iHotelListV2Result;
	}

	/****
	 * 获取列表的总页数
	 */
	public int getTotalPageCount() {
		// -1 marks that no response has been set, which callers can tell apart from a real page
		// count of 0.
		if (_iHotelListV2Result == null) {
			return -1;
		}
		return this._iHotelListV2Result.totalPageCount;
	}

	/**
	 * 获取品牌筛选条件
	 */
	public List<IHotelListBrandStat> getHotelBrands() {
		List<IHotelListBrandStat> hotelBrands = new ArrayList<IHotelListV2Result.IHotelListBrandStat>();
		if (_iHotelListV2Result != null && _iHotelListV2Result.hotelBrands != null) {
			hotelBrands = _iHotelListV2Result.hotelBrands;
		}
		return hotelBrands;
	}

	/**
	 * 获取酒店类型筛选条件
	 */
	public List<IHotelListTypeStat> getHotelTypes() {
		List<IHotelListTypeStat> hotelTypes = new ArrayList<IHotelListV2Result.IHotelListTypeStat>();
		if (_iHotelListV2Result != null && _iHotelListV2Result.hotelTypes != null) {
			hotelTypes = _iHotelListV2Result.hotelTypes;
		}
		return hotelTypes;
	}

	/***
	 * 获取国家名称
	 */
	public String getContry() {
		String contry = "";
		if (_iHotelListV2Result != null && _iHotelListV2Result.regionInfo != null
				&& _iHotelListV2Result.regionInfo.countryNameCn != null) {
			contry = _iHotelListV2Result.regionInfo.countryNameCn;
		}
		return contry;
	}

	/***
	 * 获取regionId
	 */
	public int getRegionId() {
		int regionId = 0;
		if (_iHotelListV2Result != null && _iHotelListV2Result.regionInfo != null) {
			regionId = _iHotelListV2Result.regionInfo.regionId;
		}
		return regionId;
	}

	/***
	 * 获取列表的个数
	 */
	public int getSize() {
		int size = 0;
		// Counts the hotels held in this response, unlike getHotelCount, which reports the
		// server's total.
		if (_iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null) {
			size = _iHotelListV2Result.hotelInfos.size();
		}
		return size;
	}

	/**
	 * 判断是否有优惠活动标签
	 */
	public boolean hasPromotionLabel() {
		// Only the first hotel is inspected; its labels stand for the whole list.
		return _iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null
				&& _iHotelListV2Result.hotelInfos.size() > 0
				&& _iHotelListV2Result.hotelInfos.get(0) != null
				&& _iHotelListV2Result.hotelInfos.get(0).promotionLabels != null
				&& _iHotelListV2Result.hotelInfos.get(0).promotionLabels.size() > 0;
	}

	/**
	 * 判断是否有返回距离信息
	 */
	public boolean isHasDistanceInfo() {
		// Only the first hotel decides; a null or empty distance string counts as no distance
		// info.
		if (_iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null
				&& _iHotelListV2Result.hotelInfos.size() != 0
				&& _iHotelListV2Result.hotelInfos.get(0) != null) {
			IHotelInfo4List item = _iHotelListV2Result.hotelInfos.get(0);
			if (!TextUtils.isEmpty(item.distance)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取TagFilter相关内容
	 */
	public List<IHotelListTagItem> getTagFilterData() {
		List<IHotelListTagItem> tagList = null;
		// A saved tag list wins over the current response and is handed out as a new copy, so
		// callers cannot alter saveTagList; the response's own list is returned as is.
		if (this.saveTagList.size() > 0) {
			tagList = new ArrayList<IHotelListV2Result.IHotelListTagItem>();
			tagList.addAll(saveTagList);
			return tagList;
		}
		if (_iHotelListV2Result != null && _iHotelListV2Result.tagList != null
				&& _iHotelListV2Result.tagList.size() != 0) {
			return _iHotelListV2Result.tagList;
		}
		return null;
	}

	/**
	 * 存储Taglist
	 */
	public void saveTagFilterData() {
		// A response with no tags leaves the earlier saved tags in place, so the filter keeps
		// showing them.
		if (_iHotelListV2Result != null && _iHotelListV2Result.tagList != null
				&& _iHotelListV2Result.tagList.size() != 0) {
			this.saveTagList.clear();
			this.saveTagList.addAll(_iHotelListV2Result.tagList);
		}
	}

	/**
	 * 是否启用异步刷新列表价格功能
	 */
	public boolean isEnableAsyncPrice() {
		// Any nonzero flag enables async prices, but only when there is at least one hotel to
		// refresh.
		return _iHotelListV2Result != null && _iHotelListV2Result.enableAsyncPrice != 0
				&& _iHotelListV2Result.hotelInfos != null
				&& _iHotelListV2Result.hotelInfos.size() != 0;
	}

	/**
	 * 设置该列表的所有酒店都已获取房费
	 */
	public void setAllItemFinalPrice() {
		if (!(_iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null && _iHotelListV2Result.hotelInfos
				.size() != 0)) {
			return;
		}
		for (IHotelInfo4List item : _iHotelListV2Result.hotelInfos) {
			// Status 1 is what getAsyncRefreshHotelListIds selects; after this reset a later call
			// to it returns an empty list.
			if (item != null && item.refreshStatus != 0) {
				item.refreshStatus = 0;
			}
		}
	}

	public void setAllItemSearchTmpDebugData() {
		// Runs only with GlobalDebugHelper.DEBUG_ON set; each hotel gets a new one-entry list such
		// as searchId:abc, replacing whatever it held.
		if (!(GlobalDebugHelper.DEBUG_ON && _iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null && _iHotelListV2Result.hotelInfos
				.size() != 0)) {
			return;
		}
		for (IHotelInfo4List item : _iHotelListV2Result.hotelInfos) {
			if (item != null) {
				item.searchIdInfo_tmp = new ArrayList<String>();
				item.searchIdInfo_tmp.add("searchId:" + _iHotelListV2Result.searchId);
			}
		}
	}

	/**
	 * 获取异步刷新列表的超时时间
	 */
	public int getAsyncRefreshHotelAsyncReqTimeOut() {
		// 0 is returned both when async pricing is off and when there are no hotels, since
		// isEnableAsyncPrice covers both.
		if (!this.isEnableAsyncPrice()) {
			return 0;
		}
		return _iHotelListV2Result.asyncReqTimeOut;
	}

	/**
	 * 获取异步刷新列表的请求时间节点
	 */
	public List<Integer> getAsyncRefreshHotelList() {
		// Null, not an empty list, when isEnableAsyncPrice is false; otherwise the response's own
		// step list, which may itself be null.
		if (!this.isEnableAsyncPrice()) {
			return null;
		}
		return this._iHotelListV2Result.asyncReqStep;
	}

	/**
	 * 获取该列表需要异步刷新的酒店id列表
	 */
	public List<HotelListAsyncRefresh> getAsyncRefreshHotelListIds() {
		// Null signals that async refresh is off; an empty list means it is on but no hotel has
		// status 1.
		if (!(isEnableAsyncPrice() && _iHotelListV2Result != null && _iHotelListV2Result.hotelInfos != null && _iHotelListV2Result.hotelInfos
				.size() != 0)) {
			return null;
		}
		List<HotelListAsyncRefresh> mList = new ArrayList<AsyncRefreshHotelListRequest.HotelListAsyncRefresh>();
		for (IHotelInfo4List item : _iHotelListV2Result.hotelInfos) {
			// Only status 1 hotels are requested, each with its list-to-detail string carried as
			// sourceId.
			if (item != null && item.refreshStatus == 1) {
				HotelListAsyncRefresh refreshItem = new HotelListAsyncRefresh();
				refreshItem.hotelId = item.hotelId;
				refreshItem.sourceId = item.listToDetailJsonStr;
				mList.add(refreshItem);
			}
		}
		return mList;
	}

	/**
	 * 获取giftPromotions相关信息
	 */
	public List<GiftPromotion> getGiftPromotions() {
		// Missing and empty gift lists both come back as null, so callers need only a null check.
		if (_iHotelListV2Result == null || _iHotelListV2Result.regionInfo == null
				|| _iHotelListV2Result.regionInfo.giftPromotions == null
				|| _iHotelListV2Result.regionInfo.giftPromotions.size() == 0) {
			return null;
		}
		return _iHotelListV2Result.regionInfo.giftPromotions;
	}
}
