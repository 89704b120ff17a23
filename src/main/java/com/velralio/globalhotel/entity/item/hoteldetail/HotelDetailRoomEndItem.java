/*
 * Footer row under the room list that carries one description string for the room-end view type.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 详情  房型底部
 */
public class HotelDetailRoomEndItem extends BaseItem{

    public String desc;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_ROOM_END_ITEM;
    }
}
