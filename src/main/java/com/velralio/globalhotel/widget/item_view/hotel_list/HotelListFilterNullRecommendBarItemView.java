/*
 * Row view that shows one text label from the item.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelListFilterNullRecommendBarItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelListFilterNullRecommendBarItemView extends BaseItemView<HotelListFilterNullRecommendBarItem>{
	private TextView text;

	public HotelListFilterNullRecommendBarItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_list_filter_null_recommend_bar;
	}

	@Override
	protected void initView() {
		text = (TextView) findViewById(R.id.tag);
	}

	@Override
	public void bindData(HotelListFilterNullRecommendBarItem item) {
		// Concatenating with an empty string turns a null text into the word "null" on screen.
		text.setText(""+item.text);
	}

}
