/*
 * Describes a blank spacer at the top of the hotel list by width and height, so the list can
 * reserve room before its first entry.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 酒店列表头部空白占位Item
 */
public class HotelListHeaderSpaceItem extends BaseItem {

    /**
     * 宽度
     */
    public int width;
    /**
     * 高度
     */
    public int height;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_HEAD_SPACE;
    }
}
