/*
 * Data-free marker whose view type alone places the bottom padding shadow row in the room detail
 * list.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 母子房详情底部padding阴影Item
 */

public class MotherRoomBottomShadeSpaceItem extends BaseItem {

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_ROOM_BOTTOM_SHADE_SPACE;
    }
}
