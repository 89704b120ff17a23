/*
 * A blank spacer item whose constructor keeps the context. initView and bindData do nothing, so
 * the layout shows unchanged whatever item is bound.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailBlankApartItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailBlankApartItemView extends
		BaseItemView<HotelDetailBlankApartItem> {

	public HotelDetailBlankApartItemView(Context context) {
		super(context);
		this.context = context;
	}

	Context context;

	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_blank_item;
	}

	protected void initView() {

	}

	public void bindData(HotelDetailBlankApartItem hotelDetailBlankApartItem) {

	}

}
