/*
 * Wraps the list of nearby points of interest for the "other nearby" section of hotel details and
 * reports that section's view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 周边其他 Item
 */
public class HotelDetailAroundOtherItem extends BaseItem {

    /**
     * Null until filled; the list is held by reference, so later changes to it show here.
     */
    public List<GlobalHotelDetailsStaticResp.IHotelDetailNearbyItem> pois;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_OTHER_AROUND;
    }
}
