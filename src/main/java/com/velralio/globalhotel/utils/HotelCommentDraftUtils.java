/*
 * Keeps hotel review drafts in one static in-memory list shared across the process, mirrored as a
 * JSON array under key TAG in SharedPreferences. getInstance must run first. It sets the context
 * that storage uses and, on its first call only, loads the saved list or starts an empty one.
 * Every method that changes the list rewrites the whole array, and add keeps at most one draft per
 * non-empty order id by removing older ones first.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.globalhotel.entity.CommentHotelInfo;
import com.velralio.globalhotel.entity.HotelCommentDraftEntity;
import com.velralio.myelong.usermanager.log.MyElongLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店点评草稿
 * 
 */
public class HotelCommentDraftUtils implements Serializable {

	private static HotelCommentDraftUtils instance;
	public static String TAG = "HotelCommentDraftUtils_global";
	private static List<HotelCommentDraftEntity> commentHotelInfos;
	private static Context context;

	public static HotelCommentDraftUtils getInstance(Context con) {
		// This is replaced on every call with the application context, so the static field never
		// holds an activity.
		context = con.getApplicationContext();
		if (instance == null) {
			instance = new HotelCommentDraftUtils();
			readDraftData();
			if (commentHotelInfos == null) {
				commentHotelInfos = new ArrayList<HotelCommentDraftEntity>();
			}
		}
		return instance;
	}

	/**
	 * 草稿列表更新接口
	 * 
	 * @param infos
	 * @param cardNo
	 */
	public void UpdateDraftInfos(List<CommentHotelInfo> infos, String cardNo) {
		// 只差orderid 值类型
		// 循环infos列表是否不存在返回false 存在返回true
		Iterator<HotelCommentDraftEntity> iterator = commentHotelInfos
				.iterator();
		// Drops drafts of cardNo whose order id is not among the non-empty OrderIDs in infos,
		// comparing case-insensitively, and leaves other cards' drafts alone. With drafts for
		// orders 1 and 2 and infos holding only order 2, draft 1 is removed. With empty infos,
		// every draft of that card goes.
		while (iterator.hasNext()) {
			boolean isInList = false;
			HotelCommentDraftEntity hotelCommentDraftEntity = iterator
					.next();
			if (hotelCommentDraftEntity.getHotelComment().cardNo
					.equalsIgnoreCase(cardNo)) {
				for (CommentHotelInfo info : infos) {
					if (!StringUtils.isEmpty(info.OrderID)) {
						if (hotelCommentDraftEntity.getHotelComment() != null
								&& !StringUtils
										.isEmpty(hotelCommentDraftEntity
												.getHotelComment().orderId)
								&& hotelCommentDraftEntity.getHotelComment().orderId
										.equalsIgnoreCase(info.OrderID)) {
							isInList = true;
							break;
						}
					}
				}
				if (!isInList) {
					iterator.remove();
				}
			}
		}

		saveToCache();
	}

	/**
	 * 移除指定草稿，有草稿被删除时返回true。
	 * 
	 * @param orderId
	 * @return
	 */
	public boolean remove(String orderId) {
		// Compares case-sensitively and removes every match. The list is saved only when orderId
		// is non-empty and the list has entries.
		int count = 0;
		if (!StringUtils.isEmpty(orderId) && commentHotelInfos != null
				&& commentHotelInfos.size() >= 1) {
			Iterator<HotelCommentDraftEntity> iterator = commentHotelInfos
					.iterator();
			while (iterator.hasNext()) {
				HotelCommentDraftEntity hotelInfo = iterator
						.next();
				if (!StringUtils.isEmpty(hotelInfo.getHotelComment().orderId)
						&& hotelInfo.getHotelComment().orderId.equals(orderId)) {
					iterator.remove();
					count++;
				}
			}
			saveToCache();
		}
		return count > 0;
	}

	/**
	 * 添加草稿
	 * 
	 * @param hotelInfo
	 * @return boolean
	 */
	public boolean add(HotelCommentDraftEntity hotelInfo) {
		boolean add = false;
		if (commentHotelInfos != null) {
			// 添加新草稿前移除掉该订单原有的草稿(保证一个点评订单只有一个草稿)。
			remove(hotelInfo.getHotelComment().orderId);
			// A draft with an empty order id removes nothing first, so several such drafts can
			// coexist.
			add = commentHotelInfos.add(hotelInfo);
			saveToCache();
		}
		return add;
	}

	/**
	 * 获取指定草稿
	 * 
	 * @param orderId
	 * @return HotelCommentDraftEntity
	 */
	public HotelCommentDraftEntity get(String orderId) {
		// Returns the first exact match, or null when none matches.
		if (commentHotelInfos != null) {
			Iterator<HotelCommentDraftEntity> iterator = commentHotelInfos
					.iterator();
			while (iterator.hasNext()) {
				HotelCommentDraftEntity hotelInfo = iterator
						.next();
				if (hotelInfo.getHotelComment() != null && !GlobalHotelRestructUtil.isEmptyString(hotelInfo.getHotelComment().orderId) &&
				        hotelInfo.getHotelComment().orderId.equals(orderId)) {
					return hotelInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 获取数据源
	 */
	public List<HotelCommentDraftEntity> getCommentHotelInfos(String cardNo) {
		// The returned list is new, but its elements are the cached objects, so editing one
		// changes the in-memory draft without saving it.
		List<HotelCommentDraftEntity> draftEntities = new ArrayList<HotelCommentDraftEntity>();
		for (HotelCommentDraftEntity hotelCommentDraftEntity : commentHotelInfos) {
			if (hotelCommentDraftEntity.getHotelComment().cardNo
					.equalsIgnoreCase(cardNo)) {
				draftEntities.add(hotelCommentDraftEntity);
			}
		}
		return draftEntities;
	}

	/**
	 * 缓存读取草稿数据
	 */
	private static void readDraftData() {
		SharedPreferences preferences = getDefaultSharedPreferences();
		try {
			String json = preferences.getString(TAG, "");
			// An empty stored value leaves the list null, and a parse failure is only logged. On
			// the first load, getInstance turns either case into an empty list.
			if (!TextUtils.isEmpty(json)) {
				commentHotelInfos = JSONArray.parseArray(json,
						HotelCommentDraftEntity.class);
			} else {
				commentHotelInfos = null;
			}

		} catch (Exception e) {
			MyElongLog.log(TAG, e.getMessage(), e);
		}
	}

	private static SharedPreferences getDefaultSharedPreferences() {
		return context.getSharedPreferences(getDefaultSharedPreferencesName(),
				getDefaultSharedPreferencesMode());
	}

	private static String getDefaultSharedPreferencesName() {
		// This is the same file name the platform uses for an app's default preferences.
		return context.getPackageName() + "_preferences";
	}

	private static int getDefaultSharedPreferencesMode() {
		return Context.MODE_PRIVATE;
	}

	/**
	 *缓存草稿数据
	 */
	private void saveToCache() {

		SharedPreferences preferences = getDefaultSharedPreferences();
		try {
			String jsonStr;
			// Writes the whole list each time. commit is synchronous, and on a failure the error
			// is logged while the in-memory list keeps the change.
			jsonStr = JSONObject.toJSONString(commentHotelInfos);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(TAG, jsonStr);
			editor.commit();
		} catch (Exception e) {
            LogWriter.logException(TAG, "", e);
		}
	

	}

}
