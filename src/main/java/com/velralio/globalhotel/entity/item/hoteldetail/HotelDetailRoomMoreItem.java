package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 详情 更多房型footviewholder
 */
public class HotelDetailRoomMoreItem extends BaseItem {
    /**
     * Holder type 52, the more-rooms footer, with no fields of its own.
     */
    @Override
    public int getItemType() {
        return 52;
    }
}
