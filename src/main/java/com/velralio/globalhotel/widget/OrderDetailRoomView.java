/*
 * Horizontal row built in code for one room of an order, with three text views filled through the
 * two setters.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;

/**
 * One room row of the order detail: the room's name, its guest and its bed type.
 */
public class OrderDetailRoomView extends LinearLayout {
	private TextView roomName;
	private TextView customerName;
	private TextView bedType;

	public OrderDetailRoomView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		setPadding(0, pad, 0, pad);
		// The room name takes its natural width; the guest name and bed type split the rest
		// equally.
		roomName = addText(0);
		customerName = addText(1);
		bedType = addText(1);
	}

	private TextView addText(float weight) {
		TextView tv = new TextView(getContext());
		tv.setTextColor(Color.parseColor("#333333"));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// The 10dp right padding keeps neighbouring columns apart.
		tv.setPadding(0, 0, (int) (getResources().getDisplayMetrics().density * 10), 0);
		// A weight only shares leftover space as intended with zero width, so only the weighted
		// views get 0.
		addView(tv, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0,
				LayoutParams.WRAP_CONTENT, weight));
		return tv;
	}

	public void setRoomName(String name) {
		roomName.setText(name);
	}

	public void setRoomBedTypeInfo(GlobalHotelOrderDetailResponse.RoomBedTypeInfo info) {
		// A null info or an empty field clears the text rather than leaving the previous room's
		// value.
		customerName.setText(info == null || TextUtils.isEmpty(info.CustomerName) ? "" : info.CustomerName);
		bedType.setText(info == null || TextUtils.isEmpty(info.BedType) ? "" : info.BedType);
	}
}
