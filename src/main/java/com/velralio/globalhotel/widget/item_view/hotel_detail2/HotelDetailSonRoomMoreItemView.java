/*
 * Renders the row that opens the rest of a room's offers. bindData labels it with the parent
 * list's size minus three and forwards taps, with that parent item, to
 * detailImp.onSonMoreItemClick when the callback is set.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomMoreItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailSonRoomMoreItemView extends BaseItemView<HotelDetailSonRoomMoreItem>{
	Context context;
	
	TextView text;
	View clickable;
	
    public HotelDetailSonRoomMoreItemView(Context context) {
        super(context);
        this.context = context;
    }

    
    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_details_room_dimension_s_more_item;
    }

    @Override
    protected void initView() {
    		clickable = findViewById(R.id.click_able);
		text = (TextView) findViewById(R.id.text);
    }

	@Override
	public void bindData(final HotelDetailSonRoomMoreItem hotelDetailSonRoomMoreItem) {
		// For example, 8 products in the mother list give 查看剩余5个报价, meaning view the remaining 5
		// offers; mother and its list must be non-null here.
		text.setText("查看剩余"+(hotelDetailSonRoomMoreItem.mother.ihotelProductList.size()-3)+"个报价");
		clickable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(hotelDetailSonRoomMoreItem.detailImp != null){
					hotelDetailSonRoomMoreItem.detailImp.onSonMoreItemClick(hotelDetailSonRoomMoreItem.mother);
				}
				
			}
		});
	}
}
