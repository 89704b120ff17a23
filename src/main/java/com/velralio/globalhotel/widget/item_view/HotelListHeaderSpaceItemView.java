/*
 * Produces a blank spacer row: each bind adds one empty child sized to the item's width and
 * height.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.globalhotel.entity.item.HotelListHeaderSpaceItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelListHeaderSpaceItemView extends BaseItemView<HotelListHeaderSpaceItem> {

    public HotelListHeaderSpaceItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        // No layout resource is given; the content is built in bindData.
        return -1;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void bindData(HotelListHeaderSpaceItem hotelListHeaderSpaceItem) {
        // Clearing first keeps a single spacer when a recycled view is bound again.
        removeAllViews();
        View _headerView = new View(mContext);
        _headerView.setLayoutParams(new ViewGroup.LayoutParams(hotelListHeaderSpaceItem.width, hotelListHeaderSpaceItem.height));
        addView(_headerView);
    }
}
