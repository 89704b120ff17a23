/*
 * Shows the closing row of the room list, with one description line taken from the bound item.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailRoomEndItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailRoomEndItemView extends BaseItemView<HotelDetailRoomEndItem> {

	Context mContext;
	TextView desc;

	public HotelDetailRoomEndItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override 
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_end;
	}

	@Override 
	protected void initView() {
		desc = (TextView) findViewById(R.id.desc);
	}

	@Override
	public void bindData(HotelDetailRoomEndItem hotelDetailRoomEndItem) {
		// A null desc becomes an empty string, and the text is set on every bind, so the row never
		// keeps a previous item's text.
		desc.setText(hotelDetailRoomEndItem.desc != null ? hotelDetailRoomEndItem.desc : "");
	}

}
