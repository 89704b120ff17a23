package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.ArrayList;

/**
 * The rows of a hotel introduction tab (summary, facilities, policies, surroundings), as the tab's
 * list helper hands them in.
 */
public class GlobalHotelDetailListAdapter extends ItemViewAdapter implements IDataAdapter<ArrayList<BaseItem>> {
	private ArrayList<BaseItem> mData;

	public GlobalHotelDetailListAdapter(Context context) {
	}

	@Override
	public void notifyDataChanged(ArrayList<BaseItem> data, boolean hasMore) {
		mData = data;
		setItems(data);
	}

	@Override
	public ArrayList<BaseItem> getData() {
		return mData;
	}
}
