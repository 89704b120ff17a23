/*
 * Hotel-list row for an accommodation guide. It holds a title, the guide URL, and a click listener
 * of the type declared by HotelListAccommodationStrategyItemView, and reports the hotel-list
 * strategy view type.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.hotel_list.HotelListAccommodationStrategyItemView;

/**
 * 住宿攻略，酒店列表
 */
public class HotelListAccommodationStrategyItem extends BaseItem {
    public String title;
    public String strategyUrl;
    public HotelListAccommodationStrategyItemView.OnHotelListAccommodationStrategyClickListener listener;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_ACCOMMODATION_STRATEGY;
    }
}
