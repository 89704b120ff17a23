/*
 * Shows a row that offers the remaining quotes: bindData writes the item's leftroomNum into a
 * fixed text and wires the clickable area to call onUnAggregationMoreClick on the item's detail
 * callback.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailUnAggregationMoreItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailUnAggregationMoreItemView extends BaseItemView<HotelDetailUnAggregationMoreItem> {
    public HotelDetailUnAggregationMoreItemView(Context context) {
        super(context);
        mContext = context;
    }
    View clickable;
    TextView text;
    Context mContext;
    @Override
    protected int getResLayout() {
        return  R.layout.global_hotel_restruct_details_room_dimension_s_more_item;
    }

    @Override
    protected void initView() {
        // Both ids resolve against the layout returned by getResLayout.
        clickable =findViewById(R.id.click_able);
        text = (TextView) findViewById(R.id.text);
    }

    @Override
    public void bindData(final HotelDetailUnAggregationMoreItem hotelDetailUnAggregationMoreItem) {
        // The item must not be null, since there is no guard here. A leftroomNum of 4 places 4
        // between the fixed prefix and suffix.
        text.setText("查看剩余"+hotelDetailUnAggregationMoreItem.leftroomNum+"个报价");
        clickable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing.
                if(hotelDetailUnAggregationMoreItem.detail!=null){
                    hotelDetailUnAggregationMoreItem.detail.onUnAggregationMoreClick();
                }
            }
        });
    }
}
