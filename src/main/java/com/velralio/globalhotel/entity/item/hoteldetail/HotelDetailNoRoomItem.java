/*
 * Data-free row that marks an empty room result; only its no-room view type is meaningful.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  过滤器 无房的时候 显示
 */
public class HotelDetailNoRoomItem extends BaseItem{

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_NO_ROOM;
    }
}
