/*
 * Hotel-detail map row holding two map URLs (mapUrl and mapH5Url), the Address string, the nearby
 * points of interest and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 地图
 */
public class HotelDetailAroundItem extends BaseItem {
    public String mapUrl;
    public String mapH5Url;
    public IGlobalHotelRestructDetail detailImp;
    public String Address;
    public List<GlobalHotelDetailsStaticResp.IHotelDetailNearbyItem> pois;
    /**
     * Starts false, the same default used by the comment and details rows.
     */
    public boolean isLoading = false;


    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_AROUND_ITEM;
    }
}
