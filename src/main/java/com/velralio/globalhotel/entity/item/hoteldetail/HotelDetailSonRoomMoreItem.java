/*
 * "More child rooms" row: mother holds the parent RoomProduct that the row belongs to, and the row
 * also holds the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 子房型，更多item
 */
public class HotelDetailSonRoomMoreItem extends BaseItem {
    public IHotelDetailV2Result.RoomProduct mother;
    public IGlobalHotelRestructDetail detailImp;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_SON_ROOM_MORE_ITEM;
    }
}
