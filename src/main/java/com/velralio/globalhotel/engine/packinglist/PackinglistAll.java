/*
 * Parses a packing-list response. It keeps ErrorCode and ErrorMessage as strings and turns each
 * entry of the packingList array, in order, into a PackingListItem through that class's JSON
 * constructor. Items can also be appended one at a time or as a whole list.
 */
package com.velralio.globalhotel.engine.packinglist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.util.ArrayList;
import java.util.List;

public class PackinglistAll {
	public static final String TAG = "PackinglistAll";
	private String ErrorCode, ErrorMessage;
	private List<PackingListItem> packingListItems;

	public PackinglistAll() {
		packingListItems = new ArrayList<PackingListItem>();
	}

	public PackinglistAll(JSONObject jsonObj) {
		try {
			ErrorCode = jsonObj.getString("ErrorCode");
			ErrorMessage = jsonObj.getString("ErrorMessage");

			JSONArray packingItemJsonArray = jsonObj
					.getJSONArray("packingList");
			// A missing packingList array gives an empty item list, and a JSONException is logged
			// instead of thrown.
			int length = packingItemJsonArray == null ? 0 : packingItemJsonArray.size();
			packingListItems = new ArrayList<PackingListItem>();
			for (int i = 0; i < length; i++) {
				PackingListItem packingItem = new PackingListItem(
						packingItemJsonArray.getJSONObject(i));
				packingListItems.add(packingItem);
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public List<PackingListItem> getPackingListItems() {
		return packingListItems;
	}

	public void addPackingListItems(PackingListItem packingListItem) {
		this.packingListItems.add(packingListItem);
	}

	public void addPackingListItemsCollection(
			List<PackingListItem> packingListItems) {
		this.packingListItems.addAll(packingListItems);
	}
}
