package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 详情  房型底部
 */
public class HotelDetailRoomEndItem extends BaseItem{

    public String desc;

    /**
     * Holder type 61, the footer after the room list.
     */
    @Override
    public int getItemType() {
        return 61;
    }
}
