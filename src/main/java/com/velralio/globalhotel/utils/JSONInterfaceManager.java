/*
 * Builds the JSON objects used as common request parameters. A lazily created static template,
 * s_publicAttrs, holds attributes added through addPublicAttr; on the first build it is seeded
 * with a "Header" object parsed from the "header" string in the "LocalHeader" SharedPreferences.
 * Each build clones that template and adds an AccessToken and a per-call SessionToken inside
 * Header. The V2, V3, Get and Delete variants then add a few fixed flags on top.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.wxapi.WXSharedPreferencesTools;
import com.velralio.myelong.usermanager.User;

import java.util.Collection;
import java.util.HashMap;

public class JSONInterfaceManager {
	public static final String TAG = "JSONInterfaceManager";
	public static final String TAG_JSONINTERFACES = "json-interfaces";
	public static final String TAG_JSONINTERFACE = "j";
	public static final String ATTR_ACTION = "a";
	public static final String TAG_ITEM = "i";
	public static final String ATTR_ID = "id";
	public static final String ATTR_KEY = "k";
	public static final String ATTR_TYPE = "t";
	public static final String ATTR_VALUE = "v";
	public static final int TYPE_UNDEFINED = 0;
	public static final int TYPE_STRING = 1;
	public static final int TYPE_INTEGER = 2;
	public static final int TYPE_BOOLEAN = 3;
	public static final int TYPE_DOUBLE = 4;
	public static final int TYPE_DATE = 5;

	/**
	 * Process-wide template shared by every build. It stays null until addPublicAttr or the first
	 * build creates it.
	 */
	private static JSONObject s_publicAttrs;

	public static class Item {
		public int id;
		public String key;
		public int type;
		public String defaultValue;
	}

	public static class JSONDef {
		/**
		 * Keyed by item key, so a duplicate key replaces the earlier Item. HashMap gives getItems
		 * no defined order.
		 */
		private HashMap<String, Item> m_values = new HashMap<String, Item>();
		public String action;

		void addItem(String key, Item item) {
			m_values.put(key, item);
		}

		public Item getItem(String key) {
			return m_values.get(key);
		}

		/**
		 * Returns the map's live values view rather than a copy, so later addItem calls show up in
		 * it.
		 */
		public Collection<Item> getItems() {
			return m_values.values();
		}
	}

	/**
	 * Creates the template on first use, and an existing key is overwritten. Calling this before
	 * the first build leaves the template non-null, so initSpublicAttrs will not load Header and
	 * buildPublicJSON then fails when it reads Header.
	 */
	public static final void addPublicAttr(String key, Object value) {
		if (s_publicAttrs == null) {
			s_publicAttrs = new JSONObject();
		}

		s_publicAttrs.put(key, value);
	}

	private static void initSpublicAttrs(Context context) {
		if (s_publicAttrs == null) {
			if (context == null) {
				throw new NullPointerException(
						"JSONInterfaceManager.initSpublicAttrs context is null");
			}
			JSONObject header = getLocalHeader(context);
			addPublicAttr("Header", header);
		}

	}

	/**
	 * 获取基础HttpMethodHeader
	 */
	public static JSONObject getLocalHeader(Context context) {
		SharedPreferences preference = context.getSharedPreferences(
				"LocalHeader", Context.MODE_PRIVATE);
		// A missing key and malformed JSON are both reported as NullPointerException, so callers
		// need to catch only one exception type.
		String json = preference.getString("header", null);
		if (json == null) {
			throw new NullPointerException(
					"JSONInterfaceManager.getLocalHeader null");
		}
		try {
			return JSON.parseObject(json);
		} catch (JSONException e) {
			throw new NullPointerException(
					"JSONInterfaceManager.getLocalHeader " + e.getMessage());
		}
	}

	/**
	 * 构建公共JSON
	 */
	public static JSONObject buildPublicJSON(Context context) {
		initSpublicAttrs(context);
		// Cloning keeps the per-call AccessToken and Header changes off the shared template.
		JSONObject ret = (JSONObject) s_publicAttrs.clone();
		try {
			ret.put("AccessToken",
					WXSharedPreferencesTools.getInstance().getToken(context));
		} catch (JSONException e) {
			// never enter here
		}
		if (StringUtils.isNotEmpty(User.getInstance().getSessionToken())) {
			// Header is cloned again so that SessionToken lands on a copy, not on the Header
			// object the outer clone may share with the template. The empty-string branch keeps
			// the SessionToken key present even when the user has no session.
			JSONObject header = (JSONObject) ((JSONObject) ret.get("Header")).clone();
			header.put("SessionToken", User.getInstance().getSessionToken());
			ret.put("Header", header);
		} else {
			JSONObject header = (JSONObject) ((JSONObject) ret.get("Header")).clone();
			header.put("SessionToken", "");
			ret.put("Header", header);
		}
		return ret;
	}

	/**
	 * 构建公共JSON(添加key)
	 */
	public static final JSONObject buildPublicJSONV2(Context context) {
		JSONObject ret = buildPublicJSON(context);
		try {
			// uid and cardNo both carry the card number, and Key comes from AppConstants.
			ret.put("isLogin", User.getInstance().isLogin());
			ret.put("uid", User.getInstance().getCardNo());
			ret.put("cardNo", User.getInstance().getCardNo());
			ret.put("wrapperId", "ika0000000");
			ret.put("isNewJavaApi", true);
			ret.put("Key", AppConstants.NEW_API_SECRET_KEY);
		} catch (JSONException e) {
			// never enter here
		}

		return ret;
	}

	/**
	 * 构建公共JSON(Header)
	 */
	public static final JSONObject buildPublicJSONHeader(JSONObject params,
			Context context) {
		// Reads preferences fresh on each call instead of using the cached template, and writes
		// into and returns the caller's own object. It throws the same NullPointerException as
		// getLocalHeader.
		params.put("Header", getLocalHeader(context));
		return params;
	}

	/**
	 * 构建公共JSON(Extra)
	 */
	public static final JSONObject buildPublicJSONExtra(JSONObject params) {
		// Adds the same fields as buildPublicJSONV2, but onto the caller's object, without
		// AccessToken or Header.
		params.put("isLogin", User.getInstance().isLogin());
		params.put("uid", User.getInstance().getCardNo());
		params.put("cardNo", User.getInstance().getCardNo());
		params.put("wrapperId", "ika0000000");
		params.put("isNewJavaApi", true);
		params.put("Key", AppConstants.NEW_API_SECRET_KEY);
		return params;
	}

	/**
	 * 构建公共JSON(添加isNewJavaApi和key、isGetRequest)
	 */
	public static final JSONObject buildPublicJSONV3(Context context) {
		JSONObject ret = buildPublicJSON(context);
		try {
			// V3, Get and Delete differ only in the request flag: isGetRequest false, isGetRequest
			// true, or isDeleteRequest true.
			ret.put("isNewJavaApi", true);
			ret.put("isGetRequest", false);
			ret.put("Key", AppConstants.NEW_API_SECRET_KEY);
		} catch (JSONException e) {
			// never enter here
		}

		return ret;
	}

	/**
	 * 构建公共JSON(添加isNewJavaApi和key、isGetRequest)
	 */
	public static final JSONObject buildPublicJSONGet(Context context) {
		JSONObject ret = buildPublicJSON(context);
		try {
			ret.put("isNewJavaApi", true);
			ret.put("isGetRequest", true);
			ret.put("Key", AppConstants.NEW_API_SECRET_KEY);
		} catch (JSONException e) {
			// never enter here
		}

		return ret;
	}

	/**
	 * 构建公共JSON(添加isNewJavaApi和key、isDeleteRequest)
	 */
	public static final JSONObject buildPublicJSONDelete(Context context) {
		JSONObject ret = buildPublicJSON(context);
		try {
			ret.put("isNewJavaApi", true);
			ret.put("isDeleteRequest", true);
			ret.put("Key", AppConstants.NEW_API_SECRET_KEY);
		} catch (JSONException e) {
			// never enter here
		}

		return ret;
	}
}
