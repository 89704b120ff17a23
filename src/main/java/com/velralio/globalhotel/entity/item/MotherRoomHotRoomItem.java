/*
 * Holds two strings for the hint row shown when the room detail list is cut off: the prompt text
 * and the room it refers to.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 母子房详情截断时显示「热推」提示语的Item
 */
public class MotherRoomHotRoomItem extends BaseItem {

    /**
     * 热推房型文案
     */
    public String hotRoomStr;

    /**
     * 热推房型
     */
    public String hotRoom;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_HOT_ROOM;
    }
}
