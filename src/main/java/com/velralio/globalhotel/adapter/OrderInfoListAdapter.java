/*
 * Shows a BaseItem list fed through IDataAdapter: notifyDataChanged keeps the list for getData and
 * hands it to setItems, which redraws.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.ArrayList;

/**
 * The rows of an order's booking information: dates, booker, contact, invoice and order number.
 */
public class OrderInfoListAdapter extends ItemViewAdapter implements IDataAdapter<ArrayList<BaseItem>> {
	private ArrayList<BaseItem> mData;

	public OrderInfoListAdapter(Context context) {
	}

	@Override
	public void notifyDataChanged(ArrayList<BaseItem> data, boolean hasMore) {
		// getData returns exactly this list, null if null was passed, although setItems shows an
		// empty list in that case.
		mData = data;
		setItems(data);
	}

	@Override
	public ArrayList<BaseItem> getData() {
		return mData;
	}
}
