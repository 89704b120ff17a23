/*
 * Data-free marker whose view type alone puts the header spacing row into the room detail list.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 母子房详情头部间距Item
 */
public class MotherRoomHeaderSpaceItem extends BaseItem {

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_ROOM_HEADER_BAR_SPACE;
    }
}
