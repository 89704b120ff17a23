/*
 * Holds the hotel-list screen's search state: the current filter condition, the keyword suggestion
 * entity, the kind of search last applied, and a banner flag. The filter condition and the
 * suggestion are kept in step by converting one into the other; a filter named '不限' counts as no
 * filter, and area suggestions use toIListDataType 2. mustClearOldType tracks the search kind and
 * reports which kind to discard when it changes. The class also builds tag filter rows with their
 * selected state, and it decides from a record kept in SharedPreferences whether to show a filter
 * hint popup, at most once per 24 hours and three times in total.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelListActivityService {
	
	private FiltersCondation _filtersCondation;
	private IHotelSugDataTypeEntity _iHotelKeyWordSuggest;
	private boolean _isInitBanner = false;

	public FiltersCondation get_filtersCondation() {
		return _filtersCondation;
	}

	/**
	 * A condition named '不限' is stored as null, so callers see no filter instead of a named empty
	 * one.
	 */
	public void set_filtersCondation(FiltersCondation _filtersCondation) {
		// resolve not limit case
		if (_filtersCondation != null && _filtersCondation.name != null && _filtersCondation.name.equals("不限")) {
			this._filtersCondation = null;
		} else {
			this._filtersCondation = _filtersCondation;
		}
	}

	public void set_filtersCondationWithSearchData(IHotelSugDataTypeEntity iHotelKeyWordSuggest) {
		// Only area suggestions (toIListDataType 2) are copied in, reusing the existing condition
		// object if there is one; other types leave the condition untouched.
		if (iHotelKeyWordSuggest != null && iHotelKeyWordSuggest.toIListDataType == 2) {
			if (_filtersCondation == null) {
				_filtersCondation = new FiltersCondation();
			}
			_filtersCondation.name = iHotelKeyWordSuggest.composedName;
			_filtersCondation.typeId = iHotelKeyWordSuggest.typeId;
			_filtersCondation.flag = iHotelKeyWordSuggest.flag;
			_filtersCondation.lat = iHotelKeyWordSuggest.lat;
			_filtersCondation.lng = iHotelKeyWordSuggest.lng;
			_filtersCondation.locationID = iHotelKeyWordSuggest.locationID;
			_filtersCondation.hotelTypeBrand = iHotelKeyWordSuggest.hotelTypeBrand;
		}
	}

	public int getToIListDataType() {
		// -1 means there is no suggestion, the same value set when an area filter is cleared.
		return _iHotelKeyWordSuggest == null ? -1 : _iHotelKeyWordSuggest.toIListDataType;
	}

	public String getComposedName() {
		return _iHotelKeyWordSuggest == null ? "" : (_iHotelKeyWordSuggest.composedName == null ? "" : _iHotelKeyWordSuggest.composedName);
	}


	/**
	 * Mirrors a filter condition into the suggestion as an area search (type 2) with flag "1". A
	 * null or '不限' condition resets it to type -1 with no name or coordinates; flag and
	 * hotelTypeBrand are left as they were.
	 */
	public void set_iHotelKeyWordSuggestWithAreacode(FiltersCondation filtersCondation) {
		if (_iHotelKeyWordSuggest == null) {
			_iHotelKeyWordSuggest = new IHotelSugDataTypeEntity();
		}
		if (filtersCondation ==null|| "不限".equals(filtersCondation.name)) {// Empty
			_iHotelKeyWordSuggest.toIListDataType = -1;
			_iHotelKeyWordSuggest.composedName = null;
			_iHotelKeyWordSuggest.typeId = "";
			_iHotelKeyWordSuggest.lat = null;
			_iHotelKeyWordSuggest.lng = null;
			_iHotelKeyWordSuggest.locationID = 0;
		} else {
			_iHotelKeyWordSuggest.toIListDataType = 2;
			_iHotelKeyWordSuggest.composedName = filtersCondation.name;
			_iHotelKeyWordSuggest.typeId = filtersCondation.typeId;
			_iHotelKeyWordSuggest.flag = "1";
			_iHotelKeyWordSuggest.lat = filtersCondation.lat;
			_iHotelKeyWordSuggest.lng = filtersCondation.lng;
			// A locationID of zero or less keeps the suggestion's previous locationID.
			if (filtersCondation.locationID > 0) {
				_iHotelKeyWordSuggest.locationID = filtersCondation.locationID;
			}
		}
	}

	public void set_iHotelKeyWordSuggestWithBrandAndType(ArrayList<Integer> brand, ArrayList<Integer> typeId) {
		if (_iHotelKeyWordSuggest == null) {
			_iHotelKeyWordSuggest = new IHotelSugDataTypeEntity();
		}
		// Only the first brand and first type id are kept. For example typeId [7, 9] becomes "7",
		// and an empty or null list gives brand 0 and typeId "".
		if (brand == null || brand.size() == 0) {
			_iHotelKeyWordSuggest.hotelTypeBrand = 0;
		} else {
			_iHotelKeyWordSuggest.hotelTypeBrand = brand.get(0);
		}
		if (typeId == null || typeId.size() == 0) {
			_iHotelKeyWordSuggest.typeId = "";
		} else {
			_iHotelKeyWordSuggest.typeId = typeId.get(0).intValue() + "";
		}
	}


	public void set_iHotelKeyWordSuggest(IHotelSugDataTypeEntity iHotelKeyWordSuggest) {
		_iHotelKeyWordSuggest = iHotelKeyWordSuggest;
	}

	public IHotelSugDataTypeEntity get_iHotelKeyWordSuggest() {
		return _iHotelKeyWordSuggest;
	}
	
	/**
	 * 清空
	 */
	public void clearOldType() {
		oldType = OldType.other;
	}
	
	/**
	 * Last search kind seen by mustClearOldType; clearOldType resets it to other.
	 */
	public OldType oldType = OldType.other;
	public enum OldType{
		brand,type,area,name,other
	}
	/**
	 * 根据搜索类型记录当前类型，类型变化时返回需要清除的旧类型
	 * 
	 */
	public OldType mustClearOldType(IHotelSugDataTypeEntity data) {
		// Null data returns other and leaves oldType unchanged. Example: after an area search (2),
		// a brand search (3) returns area and records brand; a second brand search returns other,
		// meaning nothing needs clearing.
		OldType old = OldType.other;
		if (null == data) {
			return old;
		}
		switch (data.toIListDataType) {
		case 3:
			old = oldType == OldType.brand ? old : oldType;
			oldType = OldType.brand;
			break;
		case 4:
			old = oldType == OldType.type ? old : oldType;
			oldType = OldType.type;
			break;
		case 2:
			old = oldType == OldType.area ? old : oldType;
			oldType = OldType.area;
			break;
		case 1:
			old = oldType == OldType.name ? old : oldType;
			oldType = OldType.name;
			break;
		default:
			old = oldType == OldType.other ? old : oldType;
			oldType = OldType.other;
			break;
		}
		return old;
	}

	public boolean isInitBanner() {
		return _isInitBanner;
	}

	public void setIsInitBanner(boolean isInitBanner) {
		_isInitBanner = isInitBanner;
	}

	public static class HotelListTagFilterItem {
		public IHotelListV2Result.IHotelListTagItem mIHotelListTagItem;
		public boolean isSeleted = false;
	}
	
	/**
	 * Wraps every source tag, null ones included, in a row. A row is selected when some selected
	 * tag has the same tagId and an equal tagName, and null sourceData gives an empty list.
	 */
	public ArrayList<HotelListTagFilterItem> getTagFilterItemListData(List<IHotelListV2Result.IHotelListTagItem> sourceData, List<IHotelListV2Result.IHotelListTagItem> selectedData) {
		ArrayList<HotelListTagFilterItem> mList = new ArrayList<>();
		if(sourceData != null) {
			for(IHotelListV2Result.IHotelListTagItem item : sourceData) {
				HotelListTagFilterItem filterItem = new HotelListTagFilterItem();
				filterItem.mIHotelListTagItem = item;
				if(selectedData != null) {
					for(IHotelListV2Result.IHotelListTagItem selectItem : selectedData) {
						if(selectItem != null && item != null) {
							if(selectItem.tagId == item.tagId && selectItem.tagName.equals(item.tagName)) {
								filterItem.isSeleted=true;
								break;
							}
						}
					}
				}
				mList.add(filterItem);
			}
		}
		return mList;
	}
	///////////////////////////////
	/////////筛选框提示相关////////////
	//////////////////////////////
	static final int FilterPopRecordShowCountMax=3;
	/**
	 * Loaded on first use and then reused, so later checks do not read SharedPreferences again.
	 */
	FilterPopRecord curRecord;
	private static final String FilterPopRecordKey = "global_list_filter_pop_record_key";

	public boolean isShowFilterPop(Context mContext){
		if(curRecord==null){
			curRecord=getLastFilterPopRecord(mContext);
		}
		long curTime=System.currentTimeMillis();
		// Shows when the hint was never shown or more than 24 hours (86,400,000 ms) have passed
		// since the last showing, and it has been shown fewer than three times.
		return (curRecord.lastShowTime==0||curTime-curRecord.lastShowTime>1000*60*60*24)&&(curRecord.showCount<FilterPopRecordShowCountMax);
	}

	public void setFilterPopRecordShown(Context mContext){
		if(curRecord==null){
			curRecord=getLastFilterPopRecord(mContext);
		}
		// Updates the cached record and persists it, so the time and count carry over to the next
		// launch.
		curRecord.lastShowTime=System.currentTimeMillis();
		curRecord.showCount++;
		saveLastFilterPopRecord(mContext,curRecord);
	}

	private FilterPopRecord getLastFilterPopRecord(Context mContext){
		String value = mContext.getSharedPreferences("global_list_filter_pop_record", Context.MODE_PRIVATE).getString(FilterPopRecordKey, null);
		FilterPopRecord mFilterPopRecord=new FilterPopRecord();
		// A missing value, or one that throws while parsing, yields a fresh record with zero time
		// and count, which lets the hint show.
		if(TextUtils.isEmpty(value)){
			return mFilterPopRecord;
		}else{
			try {
				mFilterPopRecord=JSON.parseObject(value,FilterPopRecord.class);
				return mFilterPopRecord;
			}catch (Exception e){
				e.printStackTrace();
				return mFilterPopRecord;
			}
		}
	}

	private void saveLastFilterPopRecord(Context mContext,FilterPopRecord record){
		SharedPreferences preferences = mContext.getSharedPreferences("global_list_filter_pop_record", Context.MODE_PRIVATE);
		// Nothing is written while no record has been cached.
		if (curRecord != null) {
			preferences.edit()
					.putString(FilterPopRecordKey, JSON.toJSONString(record))
					.commit();
		}
	}
	/**
	 * Stored as JSON under FilterPopRecordKey; lastShowTime is in epoch milliseconds from
	 * System.currentTimeMillis.
	 */
	public static class FilterPopRecord implements Serializable{
		public long lastShowTime=0;
		public int showCount=0;
	}

}
