/*
 * Shows a fixed "no rooms" layout. initView and bindData are empty, so the bound item's contents
 * never affect what appears and rebinding changes nothing.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailNoRoomItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 没有房间的状态
 */
public class HotelDetailNoRoomItemView extends BaseItemView<HotelDetailNoRoomItem> {

	public HotelDetailNoRoomItemView(Context context) {
		super(context);

	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_none_room;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void bindData(HotelDetailNoRoomItem hotelDetailNoRoomItem) {

	}
}
