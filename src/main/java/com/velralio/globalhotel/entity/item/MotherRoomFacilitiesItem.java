/*
 * Carries the facility entries for the room detail screen, using the detail response's room info
 * item type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 母子房详情设施Item
 */
public class MotherRoomFacilitiesItem extends BaseItem {

    /**
     * Held by reference, so edits to the source list show here.
     */
    public List<IHotelDetailV2Result.RoomBaseDetailInfoItem> facilityList;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MOTHER_ROOM_FACILITES;
    }
}
