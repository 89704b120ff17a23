/*
 * Holds three building facts for the introduction section: opening year, floor count and room
 * count.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 酒店简介（建筑信息）Item
 */
public class HotelDetailIntroduceSetupInfoItem extends BaseItem {

    /**
     * All three values are strings, so no numeric formatting or parsing happens here.
     */
    public String setupYear;
    public String floorNum;
    public String roomNum;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SETUP_INFO;
    }
}
