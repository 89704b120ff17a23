package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.List;

/**
 * The rows of the hotel comment page (score header, comments, more), as the page's list helper
 * hands them in.
 */
public class GlobalHotelCommentListAdapter extends ItemViewAdapter implements IDataAdapter<List<BaseItem>> {
	private List<BaseItem> mData;

	public GlobalHotelCommentListAdapter(Context context) {
	}

	@Override
	public void notifyDataChanged(List<BaseItem> data, boolean hasMore) {
		mData = data;
		setItems(data);
	}

	@Override
	public List<BaseItem> getData() {
		return mData;
	}
}
