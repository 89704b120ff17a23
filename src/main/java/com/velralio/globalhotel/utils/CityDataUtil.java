/*
 * Builds the grouped city lists used by index-style pickers, each returned as a three-element
 * list: a map from group title to entries, the ordered group titles, and each title's row
 * position. Global hotel cities come from a cached JSON string under the cache directory, or from
 * a bundled raw resource when that fails. They are split into a hot group and first-letter groups,
 * and the hot group is placed first. saveHotelCities writes the cache that getHotelCitiesData
 * reads and records its version in shared preferences. addRailWayHotCity prepends a fixed hot
 * group to a structure built by loadCityData.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.GlobalHotelCityEntity;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CityDataUtil {

	private static final String FLIGHTCITIES = "FlightCities";
	private static final String HOTELCITIES = "HotelCities";
	private static final String GLOBALHOTELCITIES = "GlobalHotelCities";
	private static final String RAILWAYCITIESDATA = "RailwayCities";

	private static final String TAG = "CityDataUtil";

	private static ArrayList hotelCities;

	/**
	 * The returned positions count every line read, header lines included, so a header at position
	 * n is followed by its cities at n+1 onward.
	 */
	public static final ArrayList loadCityData(Context context, int resource) {
		// 以','作为属性分割，以'\n'作为单行城市属性分割，"[xx]"行为分组标题
		ArrayList result = null;
		// Maps each header title to its raw lines; a header line first maps to null and only gets
		// a list once a city line follows it.
		final HashMap<String, ArrayList<String>> citys = new HashMap<String, ArrayList<String>>();
		InputStream is;
		try {
			is = context.getResources().openRawResource(resource);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"utf-8"));

			String line, header = null;
			final ArrayList<String> headers = new ArrayList<String>();
			int index = 0;
			final ArrayList<Integer> headersIndex = new ArrayList<Integer>();
			String[] cityAttr;
			ArrayList<String> cachecity;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				cityAttr = line.split(",");
				// A line whose first field starts with "[" is a header; its first and last
				// characters are dropped to form the title, so "[A]" gives "A".
				if (cityAttr[0].startsWith("[")) {// header
					header = cityAttr[0].substring(1,
							cityAttr[0].length() - 1);
					citys.put(header, null);
					headers.add(header);
					headersIndex.add(index);// 记录索引
				} else {
					// Lines that come before any header are stored under the null key.
					cachecity = citys.get(header);
					if (cachecity == null) {
						cachecity = new ArrayList<String>();
					}
					cachecity.add(line);
					citys.put(header, cachecity);
				}
				index++;
			}
			// Result order is fixed: 0 is the map, 1 is the titles, 2 is the positions;
			// addRailWayHotCity reads it by these indexes.
			result = new ArrayList();
			result.add(citys);
			result.add(headers);
			result.add(headersIndex);
			br.close();
			is.close();
		} catch (Exception e) {
			if (GlobalDebugHelper.DEBUG_ON) {
				LogWriter.logException(TAG, "load data failed", e);
			}
			result = null;
		}
		return result;
	}

	/**
	 * 获得HotelCities数据
	 * 
	 * @param context
	 * @return {<Map<String,List<GlobalHotelCityInfo>>>,<List<String>>,<List<Integer>>}
	 */
	public static ArrayList<?> getHotelCitiesData(Context context) {
		// 判断GlobalHotelCitiesData缓存文件是否存在
		String cachePathGlobalHotelCities;
		// The cache is tried first; a missing, unreadable or empty cache falls through to the
		// bundled data below.
		try {
			cachePathGlobalHotelCities = context.getCacheDir().getPath()
					+ "/GlobalHotelCitiesData";
			Object cacheDataGlobalHotelCities = GlobalHotelRestructUtil
					.restoreObject(cachePathGlobalHotelCities);
			// 如果存在缓存
			if (cacheDataGlobalHotelCities != null) {
				// The cache holds the JSON string written by saveHotelCities, so it is cast to
				// String and parsed as a list of city groups.
				List<GlobalHotelCityEntity> cityLists = new Gson()
						.fromJson(
								(String) cacheDataGlobalHotelCities,
								new TypeToken<List<GlobalHotelCityEntity>>() {
								}.getType());
				if (cityLists != null && !cityLists.isEmpty()) {
					return getCityInfos(cityLists);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 读取内置的城市数据
		try {
			// The bundled resource holds the same JSON string form, so it is parsed the same way.
			Object obj = GlobalHotelRestructUtil
					.restoreObjectByBinarySystem(context.getResources()
							.openRawResource(
									R.raw.globalhotel_cities_data_latest));
			if (obj != null) {
				List<GlobalHotelCityEntity> cityLists = new Gson()
						.fromJson(
								(String) obj,
								new TypeToken<List<GlobalHotelCityEntity>>() {
								}.getType());
				if (cityLists != null && !cityLists.isEmpty()) {
					// 同样的数据，同样的解释方式
					return getCityInfos(cityLists);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null only when both the cache and the bundled data give nothing usable.
		return null;
	}

	/**
	 * 城市解释方式
	 * 
	 * @param cityLists
	 * @return
	 */
	private static ArrayList getCityInfos(List<GlobalHotelCityEntity> cityLists) {
		// Collects every city that does not belong to a hot group, for first-letter grouping after
		// sorting.
		ArrayList<GlobalHotelCityInfo> cityList = new ArrayList();// 用着它进行城市A-Z排列的
		GlobalHotelCityEntity globalHotelCityEntity;
		List<GlobalHotelCityInfo> globalHotelCityInfos;
		int cityListSize = cityLists.size();
		ArrayList<GlobalHotelCityInfo> hotCityList = new ArrayList();
		// A group counts as hot when its typeCode contains "热门" or its typeName contains
		// "hotCity"; all of its cities go to the hot list, in their original order.
		for (int i = 0; i < cityListSize; i++) {
			globalHotelCityEntity = cityLists.get(i);
			if (globalHotelCityEntity != null) {
				globalHotelCityInfos = globalHotelCityEntity.cityList;
				if (globalHotelCityInfos != null) {
					int size = globalHotelCityInfos.size();
					for (int j = 0; j < size; j++) {
						/* 热门城市 */
						if ((globalHotelCityEntity.typeCode != null && globalHotelCityEntity.typeCode
								.contains("热门"))
								|| (globalHotelCityEntity.typeName != null && globalHotelCityEntity.typeName
										.contains("hotCity"))) {
							GlobalHotelCityInfo hotelCityInfo = globalHotelCityInfos
									.get(j);
							hotCityList.add(hotelCityInfo);
						} else {
							GlobalHotelCityInfo hotelCityInfo = globalHotelCityInfos
						.get(j);
							cityList.add(hotelCityInfo);
						}
					}
				}
			}

		}
		// Sorting uses GlobalHotelCityInfo's own natural ordering.
		Collections.sort(cityList);// 城市A-Z排序
		final HashMap<String, ArrayList<GlobalHotelCityInfo>> citys = new HashMap<String, ArrayList<GlobalHotelCityInfo>>();
		final ArrayList<String> headers = new ArrayList<String>();
		final ArrayList<Integer> headersIndex = new ArrayList<Integer>();
		String temp = "", firstLetter;
		ArrayList<GlobalHotelCityInfo> cityInfoArrayList = new ArrayList<GlobalHotelCityInfo>();
		// Cities that are null or have an empty pinyin are skipped and appear in no group.
		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i) != null
					&& !StringUtils.isEmpty(cityList.get(i).getCityPy())
					&& cityList.get(i).getCityPy().length() >= 1) {
				firstLetter = cityList.get(i).getCityPy().substring(0, 1)
						.toUpperCase();
				// A header is added whenever the first letter differs from the previous kept
				// city's; putting null resets that letter's list, so a letter that returns later
				// starts an empty list again.
				if (!temp.equals(firstLetter)) {
					temp = firstLetter;
					citys.put(firstLetter, null);
					headers.add(firstLetter);
					// Positions assume the hot group's cities come first; with 5 hot cities, a
					// header at sorted index 0 gets position 5 and one at index 12 gets 17.
					headersIndex.add(hotCityList.size() + i);// 记录索引
				}
				cityInfoArrayList = citys.get(firstLetter);
				if (cityInfoArrayList == null) {
					cityInfoArrayList = new ArrayList<GlobalHotelCityInfo>();
				}
				cityInfoArrayList.add(cityList.get(i));
				citys.put(firstLetter, cityInfoArrayList);
			}
		}
		/* 热门城市 */
		final ArrayList resultArr = new ArrayList();
		// The hot group is always added, even when empty, with title "热门" at position 0 in front
		// of all letter headers.
		citys.put("热门", hotCityList);
		headersIndex.add(0, 0);// 记录索引
		headers.add(0, "热门");
		resultArr.add(citys);
		resultArr.add(headers);
		resultArr.add(headersIndex);
		return resultArr;
	}

	/**
	 * 获得HotelCities动态数据
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList getDynamicHotelCitiesData(Context context) {
		// 判断缓存文件是否存在
		final String cachePathHotelCities = context.getCacheDir().getPath()
				+ "/HotelCitiesData";
		// Reads the cached object if present, otherwise the bundled resource; either must already
		// be an ArrayList, and null is returned when neither gives an object.
		Object cacheDataHotelCities = GlobalHotelRestructUtil
				.restoreObject(cachePathHotelCities);
		ArrayList cityList = null;
		// 如果存在缓存
		if (cacheDataHotelCities != null) {
			cityList = (ArrayList) cacheDataHotelCities;
		} else {
			// 读取内置的城市数据
			Object objData = GlobalHotelRestructUtil
					.restoreObjectByBinarySystem(context.getResources()
							.openRawResource(R.raw.hotel_cities_data));
			if (objData != null) {
				cityList = (ArrayList) objData;
			}
		}
		return cityList;
	}

	/**
	 * 保存globalhotel城市列表
	 * 
	 * @param context
	 * @param cityLists
	 *            新城市数据
	 * @param currentVersion
	 *            新城市数据版本
	 */
	public static void saveHotelCities(Context context,
			List<GlobalHotelCityEntity> cityLists, String currentVersion) {
		// Nothing is saved for an empty or missing list, so the previous cache and version stay in
		// place.
		if (GlobalHotelRestructUtil.isEmptyString(cityLists)) {
			return;
		}
		if (cityLists == null || cityLists.size() < 1) {
			return;
		}
		// 将对象写入本地缓存文件
		String cachePathHotelCities = context.getCacheDir()
				+ "/GlobalHotelCitiesData";
		// Stored as a JSON string at the same cache path that getHotelCitiesData reads; the
		// version is saved only after this call.
		GlobalHotelRestructUtil.saveObject(cachePathHotelCities,
				new Gson().toJson(cityLists));
		// 存放新城市版本
		saveGlobalHotelCityListCurrentVersion(context, currentVersion);
	}

	/**
	 * 保存globalhotel城市列表版本
	 * 
	 * @param context
	 * @param currentVersion
	 */
	public static void saveGlobalHotelCityListCurrentVersion(Context context,
			String currentVersion) {
		SharedPreferences pSP = context.getSharedPreferences(
				"fileName_GlobalHotelCityDataUtil", Context.MODE_PRIVATE);
		SharedPreferences.Editor pEdit = pSP.edit();
		pEdit.putString("CurrentVersion", currentVersion);
		// commit writes synchronously, so the version is stored before this method returns.
		pEdit.commit();
	}

	/**
	 * 获得globalhotel城市数据版本
	 * 
	 * @param context
	 */
	public static String getGlobalHotelCityListLocalVersion(Context context) {
		SharedPreferences pSP = context.getSharedPreferences(
				"fileName_GlobalHotelCityDataUtil", Context.MODE_PRIVATE);
		// "0.0" is returned when no version has ever been saved.
		return pSP.getString("CurrentVersion", "0.0");
	}

	/**
	 * 增加火车热门城市
	 * 
	 * @param railWayCityData
	 */
	public static void addRailWayHotCity(ArrayList railWayCityData) {
		// Expects the three-element structure from loadCityData and changes it in place: map at 0,
		// titles at 1, positions at 2.
		HashMap<String, ArrayList<String>> cityData = (HashMap<String, ArrayList<String>>) railWayCityData
				.get(0);
		ArrayList<String> headers = (ArrayList<String>) railWayCityData.get(1);
		ArrayList<Integer> headerIndex = (ArrayList<Integer>) railWayCityData
				.get(2);
		ArrayList<String> hotList = new ArrayList<String>();
		// The hot title goes first so it lines up with the position 0 added at the end.
		headers.add(0, "热门");
		hotList.add("北京',,'beijing',,'bj");
		hotList.add("上海',,'shanghai',,'sh");
		hotList.add("广州',,'guangzhou',,'gz");
		hotList.add("深圳',,'shenzhen',,'sz");
		hotList.add("杭州',,'hangzhou',,'hz");
		hotList.add("苏州',,'suzhou',,'sz");
		hotList.add("南京',,'nanjing',,'nj");
		hotList.add("三亚',,'sanya',,'sy");
		hotList.add("厦门',,'xiamen',,'xm");
		hotList.add("珠海',,'zhuhai',,'zh");
		hotList.add("武汉',,'wuhan',,'wh");
		hotList.add("成都',,'chengdu',,'cd");
		hotList.add("西安',,'xian',,'xa");
		hotList.add("昆明',,'kunming',,'km");
		hotList.add("青岛',,'qindao',,'qd");
		hotList.add("大连',,'dalian',,'dl");
		hotList.add("沈阳',,'shenyang',,'sy");
		hotList.add("天津',,'tianjin',,'tj");

		cityData.put("热门", hotList);
		// The hot group's header row and its entries now come before every existing group.
		for (int i = 0; i < headerIndex.size(); i++) {
			// Every existing position moves down by the 18 hot entries plus the hot header row, so
			// 0 becomes 19 and 25 becomes 44.
			headerIndex.set(i, headerIndex.get(i) + hotList.size() + 1);
		}
		headerIndex.add(0, 0);
	}
}
