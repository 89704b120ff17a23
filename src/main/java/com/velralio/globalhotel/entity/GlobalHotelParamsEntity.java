/*
 * Holds hotel search state: filter conditions, check-in and check-out calendars, a hotel info map,
 * and a JSON parameter object kept as text. Both map setters copy their input into a new HashMap
 * and turn every key and value into a string. The JSON setter and getter convert through a string
 * on each call. The fields are public, so writing them directly skips these conversions.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GlobalHotelParamsEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final String TAG = "GlobalHotelParamsEntity";
	/**
	 * Starts as an empty map. The setter replaces a null argument with a new empty map, so a map
	 * set through the setter is never null.
	 */
	public HashMap<String, Object> s_globalHotelFilterConditions = new HashMap<String, Object>();
	public Calendar s_checkinDate;
	public Calendar s_checkoutDate;
	public HashMap<String, Object> hotelInfo;
	/**
	 * Kept as text. getJparams parses it again on every call and returns null when the text is
	 * null or fails to parse; a parse failure is also logged.
	 */
	private String strJparams;

	public JSONObject getJparams() {
		JSONObject jparams = null;
		if (strJparams != null) {
			try {
				jparams = JSONObject.parseObject(strJparams);
			} catch (JSONException e) {
				LogWriter.logException(TAG, "", e);
			}
		}
		return jparams;
	}

	public void setJparams(JSONObject jparams) {
		if (jparams == null) {
			strJparams = null;
		} else {
			strJparams = jparams.toString();
		}
	}

	public Calendar getS_checkinDate() {
		return s_checkinDate;
	}

	public void setS_checkinDate(Calendar s_checkinDate) {
		this.s_checkinDate = s_checkinDate;
	}

	public Calendar getS_checkoutDate() {
		return s_checkoutDate;
	}

	public void setS_checkoutDate(Calendar s_checkoutDate) {
		this.s_checkoutDate = s_checkoutDate;
	}

	/**
	 * Takes check-in first and check-out second, the reverse of the order in the method name. Both
	 * calendars are stored by reference.
	 */
	public void setCheckoutDateAndCheckinDate(Calendar checkin, Calendar checkout) {
		this.s_checkinDate = checkin;
		this.s_checkoutDate = checkout;

	}
	
	public HashMap<String, Object> getGlobalHotelFilterConditions() {
		return s_globalHotelFilterConditions;
	}

	public void setGlobalHotelFilterConditions(
			HashMap<String, Object> s_globalHotelFilterConditions) {
		if (s_globalHotelFilterConditions == null) {
			this.s_globalHotelFilterConditions = new HashMap<String, Object>();
		} else {
			this.s_globalHotelFilterConditions = new HashMap<String, Object>();

			for (Map.Entry<String, Object> entry : s_globalHotelFilterConditions.entrySet()) {
				Object value = entry.getValue();
				String key = String.valueOf(entry.getKey());
				// Keys and values pass through String.valueOf, so an Integer value 5 is stored as
				// "5" and a null value is stored as the string "null".
				this.s_globalHotelFilterConditions.put(key, String.valueOf(value));
			}
		}
	}

	
	public HashMap<String, Object> getHotelInfo() {
		return hotelInfo;
	}

	public void setHotelInfo(HashMap<String, Object> hotelInfo) {
		// Unlike the filter map, a null argument leaves hotelInfo null rather than empty.
		if (hotelInfo == null) {
			this.hotelInfo = null;
		} else {
			this.hotelInfo = new HashMap<String, Object>();

			for (Map.Entry<String, Object> entry : hotelInfo.entrySet()) {
				Object value = entry.getValue();
				String key = String.valueOf(entry.getKey());
				this.hotelInfo.put(key, String.valueOf(value));
			}
		}		
	}
}
