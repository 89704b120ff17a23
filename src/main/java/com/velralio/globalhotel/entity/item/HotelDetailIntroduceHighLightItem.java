/*
 * Holds the hotel highlight entries taken from the static detail response so the detail page can
 * show them as one introduction row.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 酒店亮点 Item
 */
public class HotelDetailIntroduceHighLightItem extends BaseItem {

    /**
     * Element type comes from GlobalHotelDetailsStaticResp.
     */
    public List<GlobalHotelDetailsStaticResp.IHotelDetailHighLightItem> highlights;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_HIGH_LIGHT;
    }
}
