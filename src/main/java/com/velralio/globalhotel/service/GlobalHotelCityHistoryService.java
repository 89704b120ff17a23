/*
 * Records recently chosen cities as one JSON array string in SharedPreferences, where the file and
 * the key share one name. saveSelectCity copies the city, reads the stored array through
 * getCityHistory, removes an entry with the same cityName, puts the new city first, trims the list
 * to DataNums and writes it back. cleanCitySelectHistory writes an empty string.
 */
package com.velralio.globalhotel.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;

import java.util.LinkedList;

/**
 * 主要是为了记录住过的城市，帮助用户快速选择城市
 */
public class GlobalHotelCityHistoryService {

	public static final String PREFERENCES_CITY_HISTORY_HOTEL = "city_history_global_hotel_search";
	/**
	 * Maximum number of cities kept.
	 */
	public static final int DataNums = 6;
	
	Context mContext;
	
	//初始化并创建，为使用其中的方法或数据做准备
	public GlobalHotelCityHistoryService(Context context){
		mContext = context;
	}
	
	/**
	 * Returns the raw JSON array text, or "" when nothing has been saved.
	 */
	public String getCityHistory(){
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_CITY_HISTORY_HOTEL, Context.MODE_PRIVATE);
		String cityHistoryStr = preferences.getString(PREFERENCES_CITY_HISTORY_HOTEL, "");
		return cityHistoryStr;
	}
	
	/**
	 * 保存最多数量为6的，选中过的城市列表。
	 */
	public void saveSelectCity(GlobalHotelCityInfo cityinfot){
		
		// Only the fields copied here reach storage.
		GlobalHotelCityInfo result = new GlobalHotelCityInfo();
		result.setCityName(cityinfot.getCityName());
		result.setCityNum(cityinfot.getCityNum());
		result.setCityCode(cityinfot.getCityCode());
		result.setCountry(cityinfot.getCountry());
		result.setCityPy(cityinfot.getCityPy());
		result.setComposedName(cityinfot.getComposedName());
		result.setChinaCity(cityinfot.isChinaCity());
		result.setChinaCityId(cityinfot.getChinaCityId());
		result.setChinaCityName(cityinfot.getChinaCityName());
		result.setComposedSugType(cityinfot.getComposedSugType());
		result.setComposedId(cityinfot.getComposedId());
		result.setIsGAT(cityinfot.getIsGAT());
		
		final String key = PREFERENCES_CITY_HISTORY_HOTEL;
		if(GlobalHotelRestructUtil.isEmptyString(result)){
			return;
		}
		JSONArray cityArray = null;
		String value;
		try{
			//读取保存的数据。
			value = getCityHistory();
			SharedPreferences preferences;
			preferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			// No history yet: the array holds just this city.
			if(GlobalHotelRestructUtil.isEmptyString(value)){
				cityArray = new JSONArray();
				cityArray.add(result);
				editor.putString(key, cityArray.toString());
				editor.commit();
				return;
			}
			
			int i=0;
			// Copied into a LinkedList so the new city can be put first and the oldest removed
			// from the end.
			cityArray = JSONArray.parseArray(value);
			LinkedList<Object> linkedList =  new LinkedList<Object>();
			
			while (i < cityArray.size()) {
				linkedList.add(i, cityArray.get(i));
				i++;
			}
			
			// Scans from the end, removes the first entry whose stored "cityName" matches and
			// stops. A null cityName removes nothing.
			for(i=linkedList.size()-1; i>=0; i--){
				if (result.getCityName()!=null && result.getCityName().equals(((JSONObject)linkedList.get(i)).get("cityName"))) {
					linkedList.remove(i);
					break;
				}
			}
			
			// Newest city first.
			linkedList.addFirst(result);
			// Six stored and a new city give seven, so the last, oldest one goes; a repeat was
			// removed above and the count stays six.
			if (linkedList.size() > DataNums) {
				linkedList.removeLast();
			}
			cityArray = new JSONArray();
			i=0;
			while (i < linkedList.size()){
				cityArray.add(i, linkedList.get(i));
				i++;
			}
			
			editor.putString(key, cityArray.toString());
			editor.commit();

		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	public void cleanCitySelectHistory(){
		final String key = PREFERENCES_CITY_HISTORY_HOTEL;
		SharedPreferences preferences;
		preferences = mContext.getSharedPreferences(key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, "");
		editor.commit();
	}

}
