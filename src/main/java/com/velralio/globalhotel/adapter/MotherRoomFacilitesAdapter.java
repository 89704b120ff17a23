/*
 * Shows a room's RoomBaseDetailInfoItem list through ElongBaseAdapter, one infoKey and infoValue
 * pair per row.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;

/**
 * A room's facilities, one name and value per row.
 */
public class MotherRoomFacilitesAdapter extends ElongBaseAdapter<IHotelDetailV2Result.RoomBaseDetailInfoItem> {

	public MotherRoomFacilitesAdapter(Context context) {
		super(context);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		// The row is inflated unattached; the base adapter stores this holder as the row's tag so
		// later binds reuse the row.
		return new ViewHolder(inflater.inflate(R.layout.item_mother_room_detail_facility_list_item, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		// The plain ViewHolder keeps only the root view, so both texts are found by id on every
		// bind.
		IHotelDetailV2Result.RoomBaseDetailInfoItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.detail_item_title)).setText(item.infoKey);
		((TextView) convertView.findViewById(R.id.detail_item_value)).setText(item.infoValue);
	}
}
