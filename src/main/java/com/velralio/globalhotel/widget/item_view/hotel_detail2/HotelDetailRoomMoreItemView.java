/*
 * Provides the "more rooms" row of the room list. Its layout resource is shown as it is: initView
 * and bindData are empty, so the HotelDetailRoomMoreItem passed in never changes what the row
 * displays.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailRoomMoreItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailRoomMoreItemView extends BaseItemView<HotelDetailRoomMoreItem> {

	public HotelDetailRoomMoreItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_more;
	}

	@Override
	protected void initView() {

	}

	@Override
	public void bindData(HotelDetailRoomMoreItem data) {

	}
}
