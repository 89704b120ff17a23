package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 详情 更多房型footviewholder
 */
public class HotelDetailRoomMoreItem extends BaseItem {
    /**
     * Holder type 52, the more-rooms footer, with no fields of its own.
     */
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_ROOM_MORE;
    }
}
