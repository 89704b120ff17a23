/*
 * Wraps the hotel list of a paged search result and gives list rows per-position accessors that
 * turn missing fields into display defaults. These are "", 0, -1, null or empty lists, and some
 * also format the value. addData and setHotelInfoData fill the list, and every getter goes through
 * getItem, which handles a null list and out-of-range positions. Star levels, distances, prices
 * and facility icons are converted here into display text or drawable ids. A browsing-history
 * service is created on first use and reused by the history methods.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.text.TextUtils;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.GlobalHotelActivity;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.HotelRankBook;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelCommentTag;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.PromotionLabel;

import java.util.ArrayList;
import java.util.List;

public class IHotelListDataService implements IMAPIWrongLog {

	/**
	 * The same list object is handed out by get_hotelInfos and getList, so a caller's changes show
	 * up here.
	 */
	private List<IHotelInfo4List> _hotelInfos = new ArrayList<IHotelInfo4List>();
	public List<IHotelInfo4List> get_hotelInfos() {
		return _hotelInfos;
	}

	public int get_hotelInfoCount() {
		return _hotelInfos == null ? 0 : _hotelInfos.size();
	}

	public void set_hotelInfos(List<IHotelInfo4List> _hotelInfos) {
		// Adopts the caller's list by reference rather than copying it.
		this._hotelInfos = _hotelInfos;
	}

	public void addData(int nowPageNum,List<IHotelInfo4List> data) {
		
		if (_hotelInfos == null) {
			_hotelInfos = new ArrayList<IHotelInfo4List>();
		}
		
		// Page 1 replaces the earlier results and later pages append, so the list grows across
		// pages.
		if(nowPageNum == 1){
			_hotelInfos.clear();
		}
		
		if(data != null){
			_hotelInfos.addAll(data);
		}
	}

	public void setHotelInfoData(List<IHotelInfo4List> data) {
		// Copies the entries into the existing list, unlike set_hotelInfos, which swaps the
		// reference.
		_hotelInfos.clear();
		if(data != null){
			_hotelInfos.addAll(data);
		}
	}

	public List<IHotelInfo4List> getList() {
		return _hotelInfos == null ? null : _hotelInfos;
	}

	public int getListSize() {
		return _hotelInfos == null ? 0 : _hotelInfos.size();
	}

	public IHotelInfo4List getItem(int position) {
		// With a null list this returns a fresh empty item, while a position past the end returns
		// null; the getters below check for null before reading fields.
		return _hotelInfos == null ? new IHotelInfo4List()
				: _hotelInfos.size() <= position ? null : _hotelInfos
						.get(position);
	}
	
	public void setItem(int position, IHotelInfo4List item ){
		if(_hotelInfos != null && _hotelInfos.size() > position){
			_hotelInfos.set(position, item);
		}
	}

	public String getItemHotelName(int position) {
		IHotelInfo4List item = getItem(position);
		String hotelName = "";
		hotelName = (item == null || item.hotelShowName == null) ? ""
				: item.hotelShowName;
		return hotelName;
	}

	public String getItemHotelNameCn(int position) {
		IHotelInfo4List item = getItem(position);
		String hotelName = "";
		hotelName = (item == null || item.hotelNameCn == null) ? ""
				: item.hotelNameCn;
		return hotelName;
	}
	
	
	public String getItemHotelBrandTag(int position){
		IHotelInfo4List item = getItem(position);
		String hotelTagUrl = "";
		// When brandTag exists but has no tagUrl, that null is returned instead of "".
		hotelTagUrl = (item == null || item.brandTag == null) ? ""
				: item.brandTag.tagUrl;
		
		return hotelTagUrl;
	}
	public String getItemHotelBrandName(int position){
		IHotelInfo4List item = getItem(position);
		String hotelTagUrl = "";
		hotelTagUrl = (item == null || item.brandTag == null) ? ""
				: item.brandTag.name;
		
		return hotelTagUrl;
	}
	
	public int getItemHotelBrandType(int position){
		IHotelInfo4List item = getItem(position);
		int hotelTagType = -1;
		hotelTagType = (item == null || item.brandTag == null) ? -1
				: item.brandTag.type ;
		
		return hotelTagType;
	}

	public String getItemHotelNameEn(int position) {
		IHotelInfo4List item = getItem(position);
		String hotelName = "";
		hotelName = (item == null || item.hotelNameEn == null) ? ""
				: item.hotelNameEn;
		return hotelName;
	}

	// 是不是分数等于0.0
	public boolean isSourceZero(int position) {
		IHotelInfo4List item = getItem(position);
		if (item == null || item.hotelCommentInfo == null || item.hotelCommentInfo.commentScore == null) {
			return false;
		}
		
		// Plain string comparison, so only "0.0" and "0" match; a score of "0.00" returns false.
		return item.hotelCommentInfo.commentScore.equals("0.0") || item.hotelCommentInfo.commentScore.equals("0");
	}

	
	//是不是分数小于3
	public boolean isSourceLessThan3(int position) {
		IHotelInfo4List item = getItem(position);
		if (item == null || item.hotelCommentInfo == null || item.hotelCommentInfo.commentScore == null) {
			return false;
		}
		
		// Parses the score as a float; text that is not a number throws NumberFormatException to
		// the caller.
		return Float.parseFloat(item.hotelCommentInfo.commentScore) < 3;
	}
	
	// 测评分数的字符串
	public String getCommentScoreStr(int position) {
		IHotelInfo4List item = getItem(position);
		String scoreStr = "";
		scoreStr = (item == null || item.hotelCommentInfo == null || item.hotelCommentInfo.commentScore == null) ? ""
				: item.hotelCommentInfo.commentScore;
		return scoreStr;
	}

	public String getCommentScoreRank(int position) {
		IHotelInfo4List item = getItem(position);
		String rank = "";
		rank = (item == null || item.hotelCommentInfo == null || item.hotelCommentInfo.commentScoreRank == null) ? ""
				: item.hotelCommentInfo.commentScoreRank;
		return rank;
	}

	// 酒店的最好价格
	public String getHotelPrice(int position) {
		IHotelInfo4List item = getItem(position);
		String priceStr = "";
		// Negative prices show as "¥0", and 120 shows as "¥120".
		priceStr = (item == null || item.hotelLowestOriginalPrice < 0) ? "¥0"
				: "¥" + item.hotelLowestOriginalPrice;
		return priceStr;
	}

	//打的折价格
	public String getTruePriceStr(int position) {
		return ""+getTruePrice(position);
	}
	
	//打的折价格
	public int getTruePrice(int position) {
		IHotelInfo4List item = getItem(position);
		
		return  (item == null || item.hotelLowestPrice < 0) ? 0: item.hotelLowestPrice;
	}
	
	public int getOriginalPrice(int position) {
		IHotelInfo4List item = getItem(position);
		
		return  (item == null || item.hotelLowestOriginalPrice < 0) ? 0: item.hotelLowestOriginalPrice;
	}
	
	//是否显示原来价格，如果原来价格和现在价格一样就不用显示原来价格
	public boolean isShowOrginalPrice(int position) {
		IHotelInfo4List item = getItem(position);
		// True only when both prices are positive and different; for example, original 300 with
		// price 250 shows the original.
		return  (item == null || item.hotelLowestOriginalPrice <= 0 || item.hotelLowestPrice <= 0 ||item.hotelLowestOriginalPrice == item.hotelLowestPrice) ? false: true;
	}

	// 酒店的星等级
	public String getHotelStar(int position) {
		IHotelInfo4List item = getItem(position);
		String level = "";
		level = (item == null) ? "" : getHotelStar(item.hotelStar);
		return level;
	}
	
	/**
	 * Maps a numeric star string to a tier label. For example, "4.2" is below 4.5 and not 4, but
	 * is at least 3.5, so it gets "舒适型". Values above 5 count as 5. Negative or unparsable input,
	 * and null, give "".
	 */
	public static String getHotelStar(String starStr){
		String level = "";
		if (starStr != null) {
			try {
				float starLevel = Float.valueOf(starStr);
				if (starLevel > 5) {
					level = "豪华型";
				} else if (starLevel == 5) {
					level = "豪华型";
				} else if (starLevel >= 4.5) {
					level = "高档型";
				} else if (starLevel == 4) {
					level = "高档型";
				} else if (starLevel >= 3.5) {
					level = "舒适型";
				} else if (starLevel == 3) {
					level = "舒适型";
				} else if (starLevel >= 0) {
					level = "经济型";
				} else {
					level = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return level;
	}

	// 设备类型 1为wifi,2为餐饮设施,3为停车场,4为游泳池
	public ArrayList<Integer> getFacilityList(int position) {
		IHotelInfo4List item = getItem(position);
		ArrayList<Integer> intList = null;
		// Casts the item's list without copying it, and returns null when the list is empty.
		intList = item.facilityList == null || item.facilityList.size() == 0 ? null
				: (ArrayList<Integer>) item.facilityList;
		return intList;
	}

	// 设备id转换为图片
	public ArrayList<Integer> getFacilityList(IHotelInfo4List item) {
		// Turns facility codes 1 to 4 into their icon drawable ids in list order; other codes and
		// nulls are dropped. An empty or null list returns null rather than an empty list.
		ArrayList<Integer> intList = new ArrayList<Integer>();
		if (item.facilityList == null || item.facilityList.size() == 0) {
			return null;
		} else {
			for (Integer it : item.facilityList) {
				if (it != null && it == 1) {
					intList.add(new Integer(R.drawable.icon_facility_wifi));
					continue;
				}
				if (it != null && it == 2) {
					intList.add(new Integer(R.drawable.icon_facility_eat));
					continue;
				}
				if (it != null && it == 3) {
					intList.add(new Integer(R.drawable.icon_facility_park));
					continue;
				}
				if (it != null && it == 4) {
					intList.add(new Integer(R.drawable.icon_facility_swimming));
					continue;
				}
			}
			return intList;
		}
	}

	// 酒店的位置信息
	public String getDistrict(int position) {
		IHotelInfo4List item = getItem(position);
		String district = "";
		district = (item == null || item.district == null) ? ""
				: item.district;
		return district;
	}

	// 酒店图片Url
	public String getHotelImageUrl(int position) {
		IHotelInfo4List item = getItem(position);
		String url = "";
		url = (item == null || item.hotelImage == null) ? "" : item.hotelImage;
		return url;
	}

	// 酒店hotelId
	public int getHotelId(int position) {
		IHotelInfo4List item = getItem(position);
		int hotelId;
		// A missing item or a negative id is reported through log and replaced by 0.
		if (item != null && item.hotelId >= 0) {
			hotelId = item.hotelId;
		} else {
			log("hotelId小于0，异常");
			hotelId = 0;
		}
		return hotelId;
	}

	/**
	 * Satisfies IMAPIWrongLog with an empty body, so messages from getHotelId are discarded here.
	 */
	@Override
	public void log(String content){
	}
	
	// 酒店离我的距离
	public String getDiatanceStr(int position) {
		IHotelInfo4List item = getItem(position);

		// A null, blank or exactly "0" distance shows nothing.
		if (item == null || item.distance == null || item.distance.equals("0")
				|| item.distance.trim().equals("")) {
			return "";
		}

		String distance = "";
		try {
			float ff = Float.parseFloat(item.distance);
			if (ff < 1) {
				// Distance is in kilometres. For example, "0.35" becomes " 350米", anything under
				// 0.1 becomes " <100米", and "2.3" keeps its text as "2.3公里".
				if (ff >= 0.1) {
					int _ff = (int) (1000 * ff);
					distance = " " + _ff + "米";
				} else {
					float f = ff * 100;
					distance = " <100米";
				}
			} else {
				distance = item.distance + "公里";
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Text that cannot be parsed is still shown with the kilometre unit.
			distance = item.distance + "公里";
		}
		return distance;
	}

	/**
	 * 获取地标
	 */
	public String getPoiString(int position) {
		IHotelInfo4List item = getItem(position);
		String poi = "";
		poi = item == null || item.poiDesc == null
				|| item.poiDesc.trim().equals("") ? "" : item.poiDesc;
		return poi;
	}

	public String getOrderInfoStr(int position) {
		IHotelInfo4List item = getItem(position);
		String poi = "";
		poi = item == null || item.orderInfoStr == null
				|| item.orderInfoStr.trim().equals("") ? "" : item.orderInfoStr;
		return poi;
	}

	public String getTag1Str(int position) {
		IHotelInfo4List item = getItem(position);
		String tag = "";
		// First tag only, and an empty first tag shows "".
		tag = item == null || item.hotelTagList == null
				|| item.hotelTagList.size() < 1
				|| item.hotelTagList.get(0).equals("") ? "" : item.hotelTagList.get(0);
		return tag;
	}

	public String getTag2Str(int position) {
		IHotelInfo4List item = getItem(position);
		String tag = "";
		tag = item == null || item.hotelTagList == null
				|| item.hotelTagList.size() < 2
				|| item.hotelTagList.get(1).equals("") ? "" : item.hotelTagList.get(1);
		return tag;
	}
	
	public GlobalHotelActivity getGlobalHotelActivity(int position) {
		IHotelInfo4List item = getItem(position);
		// Returns the activity label only when it has a non-empty title.
		return item != null
				&& item.hotelActivityLabel != null
				&& !TextUtils.isEmpty(item.hotelActivityLabel.title) ? item.hotelActivityLabel : null;
	}
	
	public boolean haspromotionLables(int position) {
		IHotelInfo4List item = getItem(position);
		return item != null 
				&& item.promotionLabels != null
				&& item.promotionLabels.size() > 0;
	}
	
	public boolean hasActivityPrice(int position) {
		IHotelInfo4List item = getItem(position);
		return item != null 
				&& item.activityPriceLabels != null
				&& item.activityPriceLabels.size() > 0;
	}
	
	
	public boolean hasHotelRankBook(int position) {
		IHotelInfo4List item = getItem(position);
		return item != null 
				&& item.hotelRankBook != null;
	}
	
	public boolean hasHotelDesc(int position) {
		IHotelInfo4List item = getItem(position);
		return item != null 
				&& !TextUtils.isEmpty(item.hotelDesc);
	}
	
	public boolean hasHotelTagInfo(int position) {
		IHotelInfo4List item = getItem(position);
		return item != null 
				      && item.hotelTagInfos != null
				      && item.hotelTagInfos.size() > 0;
	}
	
	
	public List<String> getTagInfos(int position){
		IHotelInfo4List item = getItem(position);
		return item != null ?
			item.hotelTagInfos : null;
	}
	
	public String getHotelDesc(int position){
		IHotelInfo4List item = getItem(position);
		return item != null ?
				item.hotelDesc : "";
	}
	
	public List<PromotionLabel>promotionLabels(int position) {
		// Returns an empty list rather than null when there are no labels, so callers can iterate
		// directly.
		return haspromotionLables(position) ? getItem(position).promotionLabels : new ArrayList<PromotionLabel>();
	}
	
	public List<PromotionLabel>activityLabels(int position) {
		return hasActivityPrice(position) ? getItem(position).activityPriceLabels : new ArrayList<PromotionLabel>();
	}
	
	public HotelRankBook getHotelRankBook(int position) {
		return hasHotelRankBook(position) ? getItem(position).hotelRankBook : null;
	}
	
	/**
	 * Replaces the item's promotion labels with four fixed labels: two left-side labels with a
	 * colour and two right-side labels without one.
	 */
	public void setTestPromotionData(int position){
		IHotelInfo4List item = getItem(position);
		item.promotionLabels = new ArrayList<PromotionLabel>();
		PromotionLabel label = new PromotionLabel();
		label.left = 1;
		label.title = "左边标签";
		label.colour = "#cccccc"; 
		item.promotionLabels.add(label);
		
		PromotionLabel label1 = new PromotionLabel();
		label1.left = 1;
		label1.title = "左边标签";
		label1.colour = "#cccccc"; 
		item.promotionLabels.add(label1);
		
		PromotionLabel label2 = new PromotionLabel();
		label2.left = 0;
		label2.title = "右边标签";
		item.promotionLabels.add(label2);
		
		PromotionLabel label3 = new PromotionLabel();
		label3.left = 0;
		label3.title = "这个是右边标签";
		item.promotionLabels.add(label3);
		
	}
	
	public boolean isShowMobelOnly(int position) {
		boolean isShow = false;
		IHotelInfo4List item = getItem(position);
		isShow = item.mobileOnly;
		return isShow;
	}
	
	
	public List<IHotelCommentTag> getTagList(int position){
		IHotelInfo4List item = getItem(position);
		return item.tagList;
	}
	
	/**
	 * Created lazily by the two methods below and then shared across calls.
	 */
	GlobalHotelBrowsingHistoryService historyService;
	public GlobalHotelBrowsingHistoryService getGlobalHotelBrowsingHistoryService(Context mContext) {
		if(historyService == null){
			historyService = new GlobalHotelBrowsingHistoryService(mContext);
		}
		
		return historyService;
	}
	
	public void initGlobalHotelBrowsingHistory(Context mContext, String cityId ){
		if(historyService == null){
			historyService = new GlobalHotelBrowsingHistoryService(mContext);
		}
		
		// Loads the stored history for the given city into the shared service.
		historyService.getHotelHistorys(cityId, true);
	}
	

	boolean isHistoryFirstFilter = false;

	
	public void setHistoryFirstFilterMode(boolean isHistoryFirstFilterMode){
		isHistoryFirstFilter = isHistoryFirstFilterMode;
	}
	
	public boolean isHasHotelIdInHistory(Context mContext, String hotelId) {

		return getGlobalHotelBrowsingHistoryService(mContext).isHasHotelIdInHistory(hotelId);
	}
	
	public int getRefreshStatus(int position){
		IHotelInfo4List item = getItem(position);
		return item == null?0:item.refreshStatus;
	}
	
	public int getCommentCount(int position){
		IHotelInfo4List item = getItem(position);
		// Without comment info the count is 0.
		return item!= null && item.hotelCommentInfo != null ? item.hotelCommentInfo.commentCount : 0;
	}
	
	public int getBookingStatus(int position){
		IHotelInfo4List item = getItem(position);
		return item.bookingStatus;
	}
}
