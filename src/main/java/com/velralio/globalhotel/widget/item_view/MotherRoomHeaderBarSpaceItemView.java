/*
 * Empty spacer row whose size and look come only from its inflated layout; it binds no views and
 * ignores its item, so it only reserves layout space.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.MotherRoomHeaderSpaceItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * ItemView，在母子房详情页头部栏占位
 */
public class MotherRoomHeaderBarSpaceItemView extends BaseItemView<MotherRoomHeaderSpaceItem> {

    public MotherRoomHeaderBarSpaceItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_mother_room_detail_header_bar_space;
    }

    @Override
    protected void initView() {

    }

    /**
     * Nothing to bind: the item carries no data used here.
     */
    @Override
    public void bindData(MotherRoomHeaderSpaceItem motherRoomHeaderSpaceItem) {
        
    }

}
