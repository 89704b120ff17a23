/*
 * Describes the Chinese-language facility row with an icon string, a description and the list of
 * facility entries, tied to its own factory view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 住店设施（中文）Item
 */
public class HotelDetailChineseFacilityItem extends BaseItem {

    /**
     * Icon given as a string, not a resource id.
     */
    public String chineseIcon;
    public String chineseDesc;
    /**
     * Same element type as the English facility item's list.
     */
    public List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> chineseFacilities;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_CHINESE_FACILITY;
    }
}
