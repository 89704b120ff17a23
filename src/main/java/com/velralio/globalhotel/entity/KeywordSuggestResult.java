/*
 * Caches one keyword-suggestion result for the whole process in static fields that every caller
 * shares: a city id, the keyword, the raw suggestion response text and two filter lists.
 * setSugSearchResult stores a new city, keyword and response and sets both lists to null, so the
 * lists have to be set again after each new result. setCityId clears all five fields or leaves
 * them as they are, depending on the id it is given. The list getters can return null.
 */
package com.velralio.globalhotel.entity;

import android.text.TextUtils;

import com.velralio.globalhotel.entity.response.HotelListFilterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键字搜索结果
 * 
 */
public class KeywordSuggestResult {
	private static String cityId = "";
	private static String keyWorld = "";
	private static String sugSearchResp = "";
	/**
	 * Starts as an empty list, but setSugSearchResult and setCityId replace it with null rather
	 * than a new empty list.
	 */
	private static List<HotelListFilterResponse.FilterData> hotelListFilterData = new ArrayList<HotelListFilterResponse.FilterData>();
	private static List<HotelListFilterResponse.FilterData> hotelListFilterAreaData = new ArrayList<HotelListFilterResponse.FilterData>();

	/**
	 * Each string argument that is null or empty is stored as "", so the string getters never
	 * return null once this has run.
	 */
	public static void setSugSearchResult(String city, String keyworld, String sugSearchString) {
		if (TextUtils.isEmpty(city)) {
			cityId = "";
		} else {
			cityId = city;
		}

		if (TextUtils.isEmpty(keyworld)) {
			keyWorld = "";
		} else {
			keyWorld = keyworld;
		}

		if (TextUtils.isEmpty(sugSearchString)) {
			sugSearchResp = "";
		} else {
			sugSearchResp = sugSearchString;
		}

		// The filter lists from an earlier result are dropped here so they cannot be paired with
		// the new keyword.
		hotelListFilterData = null;
		hotelListFilterAreaData = null;
	}

	/**
	 * Returns early only when cityid is non-empty and differs from the cached id; otherwise it
	 * clears everything. With "101" cached, passing "101", "" or null clears the cache, while
	 * passing "202" keeps it.
	 */
	public static void setCityId(String cityid) {
		if (!TextUtils.isEmpty(cityid) && !cityid.equals(cityId))
			return;
		cityId = "";
		keyWorld = "";
		sugSearchResp = "";
		hotelListFilterData = null;
		hotelListFilterAreaData = null;
	}

	public static void setHotelListFilterResponse(List<HotelListFilterResponse.FilterData> listFilterData) {
		hotelListFilterData = listFilterData;
	}

	public static List<HotelListFilterResponse.FilterData> getHotelListFilterResponse() {
		return hotelListFilterData;
	}

	public static void setHotelListAreaFilterList(List<HotelListFilterResponse.FilterData> listFilterData) {
		hotelListFilterAreaData = listFilterData;
	}

	public static List<HotelListFilterResponse.FilterData> getHotelListAreaFilterList() {
		return hotelListFilterAreaData;
	}

	/**
	 * @return the cityId
	 */
	public static String getCityId() {
		return cityId;
	}

	/**
	 * @return the keyWorld
	 */
	public static String getKeyWorld() {
		return keyWorld;
	}

	/**
	 * @return the sugSearchResp
	 */
	public static String getSugSearchResp() {
		return sugSearchResp;
	}

}
