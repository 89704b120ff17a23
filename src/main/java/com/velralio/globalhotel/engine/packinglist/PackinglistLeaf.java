package com.velralio.globalhotel.engine.packinglist;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;

import java.io.Serializable;

/**
 * One thing to pack in a category. Serializable so a category can be deep-copied.
 */
public class PackinglistLeaf implements Serializable {
	public static final String TAG = "PackinglistLeaf";
	private String name;

	public PackinglistLeaf(JSONObject jsonObj) {
		try {
			name = jsonObj.getString("name");
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
		}
	}

	public String getName() {
		return name;
	}
}
