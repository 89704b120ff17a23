/*
 * Decides whether a coordinate lies outside CN, HK and MO by reverse-geocoding it over HTTP on a
 * background thread. getCountryInfoFromGoogle starts the thread. getGeoAddress fetches and parses
 * the JSON reply, stores the formatted address and city name on the shared BDLocationManager, and
 * returns the country short code. The thread then sets mIsOverSea from that code. Callers get no
 * result back and must read the BDLocationManager fields after the thread finishes.
 */
package com.velralio.globalhotel.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.Globals;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.utils.BDLocationManager;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * Reverse-geocodes a coordinate with the Google Geocoding API, at the address
 * AppConstants.geocodingUrl() gives, and writes the results into BDLocationManager fields.
 */
public class GeoAddressTask {

	public final static String GEODECODING_KEY_LOCALITY = "locality";
	public final static String GEODECODING_KEY_COUNTRY = "country";
	public final static String GEODECODING_KEY_RESULTS = "results";
	public final static String GEODECODING_KEY_ADDRESSCOMPONENT = "address_components";
	public final static String GEODECODING_KEY_FORMATTEDADDRESS = "formatted_address";
	public final static String GEODECODING_KEY_STATUS = "status";
	public final static String GEODECODING_KEY_TYPES = "types";
	public final static String GEODECODING_KEY_SHORTNAME = "short_name";
	public final static String GEODECODING_KEY_LONGNAME = "long_name";
	public final static String GEODECODING_KEY_SUBLOCALITY = "sublocality";
	public final static String GEODECODING_KEY_ROUTE = "route";

	/**
	 * The arguments are positional: %1$s is latitude, %2$s longitude, %3$s the default locale's
	 * language, and %4$s the base address, which the path follows with no separator.
	 */
	public final static String GEODECODING_URL = "%4$smaps/api/geocode/json?latlng=%1$s,%2$s&sensor=true&language=%3$s";

	/**
	 * 根据国外城市纬度地址
	 */
	public final static void getCountryInfoFromGoogle(final double latitude,
			final double longitude) {
		// Each call starts a new thread and returns at once, so concurrent calls race to write the
		// same BDLocationManager fields.
		new Thread() {
			@Override
			public void run() {
				String countCode = getGeoAddress(String.valueOf(latitude),
						String.valueOf(longitude));
				// A null or empty code counts as not overseas, as do CN, HK and MO in any letter
				// case. getGeoAddress gives null on any exception and an empty string on a non-200
				// reply, a non-OK status or a missing country.
				if (TextUtils.isEmpty(countCode) || "CN".equals(countCode.toUpperCase())
						|| "HK".equals(countCode.toUpperCase())
						|| "MO".equals(countCode.toUpperCase())) {
					BDLocationManager.getInstance().mIsOverSea = false;
				}else {
					BDLocationManager.getInstance().mIsOverSea = true;
				}
			}
		}.start();

	}

	private static String getGeoAddress(String lat, String lng) {
		StringBuffer buf = new StringBuffer();
		String language = Locale.getDefault().getLanguage();
		if (language.indexOf("zh") != -1) {
		}

		String orgUrl = String.format(GEODECODING_URL, lat, lng, Locale
				.getDefault().getLanguage(), AppConstants.geocodingUrl());

		DefaultHttpClient httpClient = null;
		try {
			HttpGet httpGet = new HttpGet(orgUrl);
			httpClient = new DefaultHttpClient(
					httpGet.getParams());
			HttpParams hParams = httpClient.getParams();
			// Only the connection timeout of 15000 ms is set here.
			hParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
			HttpResponse hResponse = httpClient.execute(httpGet);
			if (hResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = hResponse.getEntity();
				BufferedHttpEntity bEntity = new BufferedHttpEntity(entity);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bEntity.writeTo(out);
				out.close();
				String buffer = new String(out.toByteArray(), "utf-8");
				JSONObject jObj = JSONObject.parseObject(buffer);
				Object statusObj = jObj.get(GEODECODING_KEY_STATUS);
				// Any status other than the exact string OK leaves buf empty.
				if ("OK".equals(statusObj)) {
					JSONArray jsonArray = jObj
							.getJSONArray(GEODECODING_KEY_RESULTS);
					int size = jsonArray.size();
					if (size > 0) {
						JSONObject jResults = jsonArray.getJSONObject(0);
						JSONArray jACompnts = jResults
								.getJSONArray(GEODECODING_KEY_ADDRESSCOMPONENT);
						BDLocationManager.getInstance().mGlobalAddressName = jResults.getString(GEODECODING_KEY_FORMATTEDADDRESS);
						Log.e("Address:", BDLocationManager.getInstance().mGlobalAddressName);
						int aCompsSize = jACompnts.size();
						String out_Country = null;
						// The loop stops at the first component typed country, so a locality
						// listed after it is never read. With components [locality,
						// administrative_area, country], the city is set from index 0 and the loop
						// ends at index 2.
						for (int i = 0; i < aCompsSize; i++) {
							JSONObject jAC = jACompnts.getJSONObject(i);
							JSONArray jACTypes = jAC
									.getJSONArray(GEODECODING_KEY_TYPES);
							if (isJSONArrayContains(jACTypes,
									GEODECODING_KEY_COUNTRY)) {
								out_Country = jAC
										.getString(GEODECODING_KEY_SHORTNAME);
							}
							if (isJSONArrayContains(jACTypes,
									GEODECODING_KEY_LOCALITY)) {
								BDLocationManager.getInstance().mCityName =
										GlobalHotelRestructUtil
												.retriveCityName(
														Globals.getContext(),
														jAC.getString(GEODECODING_KEY_LONGNAME));
							}
							if (out_Country != null) {
								break;
							}
						}
						if (out_Country != null) {
							buf.append(out_Country);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure, including a missing JSON key, returns null. Fields already written to
			// BDLocationManager before the failure stay as they are.
			LogWriter.logException("GeoAddressTask", -2, ex);
			return null;
		} finally {
			if (httpClient != null) {
				// Releases the client's connections whether or not the request succeeded.
				httpClient.getConnectionManager().shutdown();
			}
		}

		return buf.toString();
	}

	private static boolean isJSONArrayContains(JSONArray jsonArray,
			String checkStr) throws Exception {
		int size = jsonArray.size();
		for (int i = 0; i < size; i++) {
			// Only elements equal to checkStr as strings match, so non-string elements never do.
			if (checkStr.equals(jsonArray.get(i))) {
				return true;
			}
		}
		return false;
	}
}
