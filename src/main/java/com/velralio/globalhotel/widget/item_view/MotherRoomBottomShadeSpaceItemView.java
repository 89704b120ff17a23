/*
 * Shows a fixed layout as a list row. Nothing is read from the item, so initView and bindData do
 * nothing, and every bound item looks the same.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.MotherRoomBottomShadeSpaceItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class MotherRoomBottomShadeSpaceItemView extends BaseItemView<MotherRoomBottomShadeSpaceItem> {
    public MotherRoomBottomShadeSpaceItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_mother_room_detail_bottom_shade_space;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void bindData(MotherRoomBottomShadeSpaceItem motherRoomBottomShadeSpaceItem) {

    }
}
