/*
 * Keeps the last four cities a user selected, newest first, as a JSON array in a private
 * SharedPreferences file. The file name and the key are both PREFERENCES_CITY_HISTORY_HOTEL.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;

import java.util.LinkedList;

public class GlobalHotelCityHelper { 
	 public final static String PREFERENCES_CITY_HISTORY_HOTEL = "city_history_global_hotel_search";
	 Context mContext;
	
	 public GlobalHotelCityHelper(Context mContext) {
		 this.mContext=mContext;
	 }
	 
	 /**
	  * Copies the listed fields into a fresh object, drops an earlier entry with the same city
	  * name, puts the new one first and keeps at most four. With stored [A, B, C, D], selecting C
	  * gives [C, A, B, D], and selecting E gives [E, A, B, C].
	  */
	 public void saveSelectCity(GlobalHotelCityInfo cityinfot) {
	     GlobalHotelCityInfo result = new GlobalHotelCityInfo();
		 result.setCityName(cityinfot.getCityName());
		 result.setCityNum(cityinfot.getCityNum());
		 result.setCityCode(cityinfot.getCityCode());
		 result.setCountry(cityinfot.getCountry());
		 result.setCityPy(cityinfot.getCityPy());
		 result.setComposedName(cityinfot.getComposedName());
		
		 String preferencesKey = PREFERENCES_CITY_HISTORY_HOTEL  ;
		 if (isEmptyString(result)){
		     return;
		 }
		 try
		 {
			 String city = getCityHistory(preferencesKey); 
			 SharedPreferences.Editor oEditor = mContext.getSharedPreferences(preferencesKey, Context.MODE_PRIVATE).edit();
			 if(!isEmptyString(city)){
				 // A malformed stored array throws JSONException, which is swallowed, so the
				 // history stays unchanged.
				 JSONArray jArray = JSONArray.parseArray(city);
				 LinkedList<Object> ll = new LinkedList<Object>();
				 for (int i = 0; i < jArray.size(); i++){
					 ll.add(i, jArray.get(i));
				 }
			 	 for(int i=ll.size() -1;i>=0;i--) 
				 {	
					 // Only the first match found from the end is removed. A null city name
					 // matches nothing, so no entry is removed for it.
					 if(result.getCityName() != null && result.getCityName().equals(( (JSONObject) ll.get(i)).get("cityName")))
					 {
						 ll.remove(i);
						 break;
					 }
				  }
				  ll.addFirst(result);
				  if(ll.size() >4)
				  {
					  ll.removeLast();
				  }
				  jArray = new JSONArray();
				  for(int i=0;i<ll.size();i++)
				  {
					  jArray.add(i, ll.get(i)); 
				  }
				 	  oEditor.putString(preferencesKey, jArray.toString());
				 	  oEditor.commit();
				 	  return;
					}
					JSONArray cityList = new JSONArray();
					cityList.add(result);
					oEditor.putString(preferencesKey, cityList.toString());
					oEditor.commit();
		}
		catch (JSONException e)
		{

		}

	 }
	 
	 /**
	  * Treats null, whitespace-only text and the literal string null as empty.
	  */
	 private static final boolean isEmptyString(Object obj) {
        if (obj == null || "".equals(obj.toString().trim()) || "null".equals(obj)
             || obj.toString().trim().length() == 0) {
            return true;
        } else {
            return false;
        }
	 }
	 
	 private String getCityHistory(String type){
	   //读取本地保存的城市信息
	   String city = mContext.getSharedPreferences(type, Context.MODE_PRIVATE).getString(type,"");
	   return city;
	 }

}
