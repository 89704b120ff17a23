/*
 * Fills the summary row for a group of room types. It shows the first product's name and rounded
 * price plus the number of products in the group, and passes a tap on the root view to the item's
 * detailImp. initView must have run first so that the TextViews are set.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomMoreItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.math.BigDecimal;
import java.util.List;

/**
 * 同类型房间组
 */
public class HotelDetailMotherRoomMoreItemView extends BaseItemView<HotelDetailMotherRoomMoreItem> {

	TextView tv_roomname;
	TextView tv_right;
	View view;
	TextView tv_price;
	Context context;

	public HotelDetailMotherRoomMoreItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_m_item_more;
	}

	@Override
	protected void initView() {
		tv_roomname = (TextView) findViewById(R.id.roomname);
		tv_right = (TextView) findViewById(R.id.right);
		tv_price = (TextView) findViewById(R.id.room_price);
		view = findViewById(R.id.root_view);
	}

	@Override
	public void bindData(final HotelDetailMotherRoomMoreItem hotelDetailMotherRoomMoreItem) {
		// roomProducts must be non-null and hold at least one entry. Index 0 supplies both the
		// name and the price, so an empty list throws.
		List<IHotelDetailV2Result.RoomProduct> roomProducts = hotelDetailMotherRoomMoreItem.roomProducts;
		String _room_name = roomProducts.get(0).roomBaseInfo.roomName;
		tv_roomname.setText(_room_name == null ? "" : _room_name);
		// Three products give "”等 3 个房型"; the leading quotation mark is part of the literal text.
		tv_right.setText("”等 " + roomProducts.size() + " 个房型");
		// 价格
		if (roomProducts.get(0).roomBaseInfo.averagePrice != null) {
			// Uses the same rounding as the parent row: ROUND_UP at zero decimals turns 88.2 into
			// 89, and a null price clears the text.
			BigDecimal _room_price_bg = roomProducts.get(0).roomBaseInfo.averagePrice.setScale(0, BigDecimal.ROUND_UP);
			tv_price.setText("" + _room_price_bg.intValue());
		} else {
			tv_price.setText("");
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When detailImp is null, the tap does nothing.
				if (hotelDetailMotherRoomMoreItem.detailImp != null) {
					hotelDetailMotherRoomMoreItem.detailImp.onMotherMoreClick(hotelDetailMotherRoomMoreItem);
				}
			}
		});
	}
}
