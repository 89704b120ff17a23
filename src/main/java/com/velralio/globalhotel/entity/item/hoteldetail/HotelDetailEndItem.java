/*
 * Closing row of the hotel detail list. It holds an end description and a URL for the hotel
 * telephone description, and reports the detail-end view type.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 END
 */
public class HotelDetailEndItem extends BaseItem{
    public String endDec;
    public String hotelDetailTelDescUrl;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_DETAIL_END;
    }
}
