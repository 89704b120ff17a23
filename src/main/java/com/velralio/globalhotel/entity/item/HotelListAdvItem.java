/*
 * Couples an ad result with its click listener so the hotel list can place an advertisement row
 * among hotel entries; the view type comes from the factory's list-ad constant.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ClientAdsResult;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.HotelListAdvItemView;

/**
 * 酒店列表广告Item
 */
public class HotelListAdvItem extends BaseItem {

    /**
     * 点击回调
     */
    public HotelListAdvItemView.OnHotelListAdvClickListener listener;

    /**
     * 广告数据
     */
    public ClientAdsResult _clientAdsResult;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_ADV;
    }
}
