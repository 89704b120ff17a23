/*
 * Data-free marker telling the list to show the notice for a room type that has no sub-room types.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 某一个房型下面没有子房型的提示Item
 */
public class MotherRoomNoneItem extends BaseItem {

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_ROOM_NONE;
    }
}
