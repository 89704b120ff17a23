/*
 * Feeds the nearby-map row on hotel details with the full detail response plus two map addresses,
 * a static image URL and an H5 page URL.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 周边map item
 */
public class HotelDetailAroundMapItem extends BaseItem {

    /**
     * Reference to the whole detail result rather than selected fields copied from it.
     */
    public IHotelDetailV2Result mHotelDetailRes;

    /**
     * Gaode地图Url(static)
     */
    public String mapUrl;

    /**
     * H5地图Url(dynamic)
     */
    public String mapH5Url;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_MAP_AROUND;
    }
}
