/*
 * Carries the English facility entries for the hotel detail page; it shares its element type with
 * the Chinese facility item but reports a different view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 住店设施（英文）Item
 */
public class HotelDetailHotelFacilityItem extends BaseItem {

    /**
     * Null until assigned.
     */
    public List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> hotelFacilities;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_HOTEL_FACILITY;
    }
}
