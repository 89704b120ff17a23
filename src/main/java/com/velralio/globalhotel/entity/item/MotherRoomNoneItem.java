package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 某一个房型下面没有子房型的提示Item
 */
public class MotherRoomNoneItem extends BaseItem {

    /**
     * No data; the type code alone marks a room without sub-rooms.
     */
    @Override
    public int getItemType() {
        return 17;
    }
}
