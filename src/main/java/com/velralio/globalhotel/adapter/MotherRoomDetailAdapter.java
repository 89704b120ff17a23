package com.velralio.globalhotel.adapter;

import android.content.Context;

import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.item.base.BaseItem;

import java.util.List;

/**
 * The rows of a room's detail page (photos, hot room, icons, facilities, offers).
 */
public class MotherRoomDetailAdapter extends ItemViewAdapter {

	public MotherRoomDetailAdapter(Context context) {
	}

	public void setmList(List<BaseItem> list) {
		setItems(list);
	}
}
