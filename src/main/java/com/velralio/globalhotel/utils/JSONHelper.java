/*
 * Converts fastjson objects and arrays into plain HashMaps and ArrayLists, and blanks out control
 * characters in a string. convert2HashMap and the two-argument convertArray2List call each other,
 * so arrays nested at any depth become lists of maps. Most failures are caught, giving an empty or
 * partial result.
 */
package com.velralio.globalhotel.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class JSONHelper {
	public static final String TAG = "JSONHelper";
	/**
	 * Used as the map key for array elements that are not objects; for example, [1,{"a":2}]
	 * becomes [{default_key=1},{a=2}].
	 */
	public static final String DEFAULT_KEY = "default_key";

	/**
	 * @param obj
	 *            原始JSONObject结构的数据
	 * @return 将JSONObject 的 data 转化成 HashMap 结构
	 */
	public static final HashMap<String, Object> convert2HashMap(JSONObject obj,
			ArrayList<String> keysFilter) {
		HashMap<String, Object> result = new HashMap<String, Object>();
		try {
			// With a filter, only the listed keys are copied, and keys that are absent or null are
			// skipped. A null obj paired with a non-empty filter is logged and yields an empty
			// map.
			if (keysFilter != null) {
				int len2 = keysFilter.size();
				for (int j = 0; j < len2; j++) {
					String key = keysFilter.get(j);
					Object o = obj.get(key);
					if (o != null) {
                        // Nested arrays are converted with no filter, so the filter only applies
                        // at the top level.
                        if(o instanceof JSONArray) {
                            o = convertArray2List((JSONArray) o, null);
                        }
                        result.put(key, o);
					}
				}
			} else {
				Iterator<String> iter = obj.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					Object o = obj.get(key);
					if (o != null) {
                        if(o instanceof JSONArray) {
                            o = convertArray2List((JSONArray) o, null);
                        }
                        result.put(key, o);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "convert to hashtable failed!", e);
		}
		return result;
	}

	/**
	 * @param data
	 *            原始JSONArray结构的List
	 * @return 将JSONArray 的 data 转化成 ArrayList<JSONObject>结构
	 */
	@SuppressWarnings("unchecked")
	public static final ArrayList<JSONObject> convertArray2List(JSONArray data) {
		ArrayList<JSONObject> result = new ArrayList<JSONObject>();
		try{
			// Stops silently at the first element that is not a JSONObject and returns what was
			// gathered so far. A null data yields an empty list.
			int len = data.size();
			for (int i = 0; i < len; i++) {
				result.add((JSONObject)data.get(i));
			}
		}
		catch(Exception e){
			
		}
		return result;
	}

	/**
	 * @param data
	 *            原始JSONArray结构的List
	 * @return 将JSONArray 的 data 转化成 ArrayList<HashMap<String, Object>结构
	 */
	public static final ArrayList<HashMap<String, Object>> convertArray2List(
			JSONArray data, ArrayList<String> keysFilter) {
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		if (null != data) {
			try {
				int len = data.size();
				for (int i = 0; i < len; i++) {
					Object o = data.get(i);
					if (o instanceof JSONObject) {
						result.add(convert2HashMap((JSONObject) o, keysFilter));
					} else {
						HashMap<String, Object> item = new HashMap<String, Object>();
						item.put(DEFAULT_KEY, o);
						result.add(item);
					}
				}
			} catch (Exception e) {
				LogWriter.logException(TAG, "", e);
			}
		}
		return result;
	}

	public static final ArrayList<HashMap<String, Object>> convertArray2List(
			JSONArray data, ArrayList<String> keysFilter, String keyName) {
		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		try {
			// Unlike the two-argument overload, there is no null check here, so a null data is
			// logged and yields an empty list.
			int len = data.size();
			for (int i = 0; i < len; i++) {
				Object o = data.get(i);
				if (o instanceof JSONObject) {
					result.add(convert2HashMap((JSONObject) o, keysFilter));
				} else {
					HashMap<String, Object> item = new HashMap<String, Object>();
					item.put(keyName, o);
					result.add(item);
				}
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return result;
	}

	public static final String validateJsonString(String str) {
		// Each character below 32 becomes a space, keeping the string's length, so "a\nb" becomes
		// "a b". A null str throws.
		StringBuffer buf = new StringBuffer(str);
		for (int i = 0, j = str.length(); i < j; i++) {
			char c = str.charAt(i);
			if (c < 32)
				buf.setCharAt(i, ' ');
		}
		return buf.toString();
	}
}
