/*
 * Keeps each city's browsed hotel ids in the "global_sp" preferences, one fastjson array per city
 * under a key made of the v3 prefix plus the city id. curHistoryItems and curCityId cache the last
 * city loaded. addHotel, deleteHotel and isHasHotelIdInHistory first load a city through
 * getHotelHistorys, then change the cache and write it back with saveNewHistoryHotelIds. Each
 * reload also blanks the two older history keys.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlobalHotelBrowsingHistoryService {

	/**
	 * fastjson stores and rebuilds each record through these public fields.
	 */
	public static class HotelHistoryItem implements Serializable{
		public String hotelId;
		public long currentTimeMillis;
	}
	
	Context mContext;

	private static final String GLOBAL_SP = "global_sp";// 国际sp
	private static final String BROWSING_HISTORY_V2 = "global_browsing_history_v2";// 国际
	private static final String BROWSING_HISTORY = "global_browsing_history";// 国际旧浏览记录
	/**
	 * A city's key is this prefix followed by the city id, e.g. prefix + "123".
	 */
	private static final String BROWSING_HISTORY_V3_PRE = "global_browsing_history_v3_";
	
	public GlobalHotelBrowsingHistoryService(Context context) {
		// Keeping only the application context stops the service from holding an Activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * Writes empty strings over the two older keys; it runs on every cache reload.
	 */
	private void clearOrderHistory() {
		SharedPreferences sp = mContext.getSharedPreferences(GLOBAL_SP,
				Context.MODE_PRIVATE);
		sp.edit().putString(BROWSING_HISTORY, "").commit();
		sp = mContext.getSharedPreferences(GLOBAL_SP,
				Context.MODE_PRIVATE);
		sp.edit().putString(BROWSING_HISTORY_V2, "").commit();
	}

	/**
	 * A missing or empty value gives an empty list rather than null.
	 */
	private ArrayList<HotelHistoryItem> getNewHistoryHotelIds(String cityId) {
		ArrayList<HotelHistoryItem> newStorageData = new ArrayList<HotelHistoryItem>();
		SharedPreferences sp = mContext.getSharedPreferences(GLOBAL_SP,
				Context.MODE_PRIVATE);
		String hotelDatas = sp.getString(BROWSING_HISTORY_V3_PRE + cityId, "");
		if (!TextUtils.isEmpty(hotelDatas)) {
			newStorageData = (ArrayList<HotelHistoryItem>) JSON
					.parseArray(hotelDatas, HotelHistoryItem.class);
		}
		return newStorageData;
	}

	/**
	 * Writes curHistoryItems, not a parameter, so cityId must be the city last loaded into the
	 * cache, or another city's list lands under this key.
	 */
	private void saveNewHistoryHotelIds(String cityId) {
		SharedPreferences sp = mContext.getSharedPreferences(GLOBAL_SP,
				Context.MODE_PRIVATE);
		String json = JSONArray.toJSONString(curHistoryItems);
		sp.edit().putString(BROWSING_HISTORY_V3_PRE + cityId, json).commit();
	}

	/**
	 * Reloads when the cache is empty, a refresh is forced or the city differs. It returns the
	 * live cache list, so callers that change it change the cache.
	 */
	public List<HotelHistoryItem> getHotelHistorys(String cityId, boolean isForceRefresh) {
		//当前缓存没数据，清空缓存，重读本地保存数据
		if(curHistoryItems.isEmpty() || isForceRefresh || !TextUtils.equals(cityId, curCityId)){
			ArrayList<HotelHistoryItem> datas = new ArrayList<HotelHistoryItem>();//最后的返回数据
			ArrayList<HotelHistoryItem> items = getNewHistoryHotelIds(cityId);
			if (items != null) {
				datas.addAll(items);
			}
			clearOrderHistory();//清除废弃了的本地保存内容
			//更新当前数据
			curHistoryItems = datas;
			curCityId = cityId;
		}
		
		return curHistoryItems;
	}

	/**
	 * The hotels browsed in every city, newest first, read afresh from storage; a hotel browsed in
	 * several cities appears once, at its latest visit.
	 */
	public List<HotelHistoryItem> getHotelHistorys(boolean isForceRefresh) {
		List<HotelHistoryItem> all = new ArrayList<HotelHistoryItem>();
		SharedPreferences sp = mContext.getSharedPreferences(GLOBAL_SP, Context.MODE_PRIVATE);
		// Reads every city key straight from storage and leaves the cache untouched.
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith(BROWSING_HISTORY_V3_PRE)) {
				all.addAll(getNewHistoryHotelIds(key.substring(BROWSING_HISTORY_V3_PRE.length())));
			}
		}
		Collections.sort(all, new Comparator<HotelHistoryItem>() {
			@Override
			public int compare(HotelHistoryItem a, HotelHistoryItem b) {
				// Compares without subtracting, so no long difference has to fit in an int.
				return a.currentTimeMillis > b.currentTimeMillis ? -1 : a.currentTimeMillis < b.currentTimeMillis ? 1 : 0;
			}
		});
		List<HotelHistoryItem> result = new ArrayList<HotelHistoryItem>();
		// The list is sorted newest first, so the first copy of an id is its latest visit: hotel A
		// at 300 in one city and 100 in another keeps only 300. Entries with null ids are dropped.
		List<String> seen = new ArrayList<String>();
		for (HotelHistoryItem item : all) {
			if (item.hotelId != null && !seen.contains(item.hotelId)) {
				seen.add(item.hotelId);
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Removes the hotel from the history of every city.
	 */
	public void deleteHotel(String hotelId) {
		SharedPreferences sp = mContext.getSharedPreferences(GLOBAL_SP, Context.MODE_PRIVATE);
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith(BROWSING_HISTORY_V3_PRE)) {
				String cityId = key.substring(BROWSING_HISTORY_V3_PRE.length());
				// Forces each city into the cache and removes matches back to front so removals
				// skip nothing. Afterwards the cache and curCityId hold whichever city came last.
				getHotelHistorys(cityId, true);
				for (int i = curHistoryItems.size() - 1; i >= 0; i--) {
					if (hotelId.equals(curHistoryItems.get(i).hotelId)) {
						curHistoryItems.remove(i);
					}
				}
				saveNewHistoryHotelIds(cityId);
			}
		}
	}

	public void addHotel(String cityId, String hotelId) {
		if (TextUtils.isEmpty(hotelId)) {
			return;
		}
		// Loads cityId into the cache so the save below writes the right city.
		getHotelHistorys(cityId, false);//目的是加载当前在存数据
		
		if (curHistoryItems == null) {
			curHistoryItems = new ArrayList<HotelHistoryItem>();
		}

		HotelHistoryItem item = new HotelHistoryItem();
		item.hotelId = hotelId;
		item.currentTimeMillis = System.currentTimeMillis();
		
		// An existing entry is removed first, so adding a hotel again moves it to the front
		// instead of duplicating it.
		int deleteId = -1;
		for (int i = 0; i < curHistoryItems.size(); i++) {
			HotelHistoryItem itemc = curHistoryItems.get(i);
			if (itemc.hotelId.equals(hotelId)){
				deleteId = i;
				break;
			}
		}
		if(deleteId>-1){
			curHistoryItems.remove(deleteId);
		}

		if (curHistoryItems.isEmpty()) {
			curHistoryItems.add(item);
		} else {
			curHistoryItems.add(0, item);
		}

		// One item is added per call, so 21 is the most possible; dropping index 20, the oldest,
		// keeps at most 20.
		if (curHistoryItems.size() > 20) {
			curHistoryItems.remove(20);
		}

		saveNewHistoryHotelIds(cityId);

	}

	public boolean isHasHotelIdInHistory(String hotelId) {
		// Uses curCityId; before any load it is "", which reads the key made of the prefix alone.
		getHotelHistorys(curCityId, false);//目的是加载当前在存数据
		if(TextUtils.isEmpty(hotelId)){
			return false;
		}else{
			return isCurHistoryItemHasHotelId(hotelId);
		}
	}
	
	/**
	 * 当前列表是否包含对应字符串
	 */
	private boolean isCurHistoryItemHasHotelId(String hotelId){
		for (int i = 0; i < curHistoryItems.size(); i++) {
			HotelHistoryItem item = curHistoryItems.get(i);
			if (item!=null && item.hotelId!=null && hotelId!=null && item.hotelId.equals(hotelId)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Cache shared by every method above; it holds one city at a time.
	 */
	private ArrayList<HotelHistoryItem> curHistoryItems = new ArrayList<HotelHistoryItem>();
	private String curCityId = "";
	
	/**
	 * 返回目前有效的历史
	 */
	public String convertItemListToHotelIdString() {
		// Joins cached ids in order with commas, e.g. [12, 34] gives "12,34"; an empty cache gives
		// "".
		if(curHistoryItems.isEmpty()){
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < curHistoryItems.size(); i++) {
			HotelHistoryItem item = curHistoryItems.get(i);
			stringBuilder.append(item.hotelId);
			if (i != curHistoryItems.size() - 1) {
				stringBuilder.append(",");
			}
		}
		return stringBuilder.toString();
	}

}
