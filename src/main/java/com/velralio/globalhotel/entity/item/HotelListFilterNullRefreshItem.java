/*
 * Carries no data; only its view type marks where the refresh row appears in an empty filtered
 * result.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 刷新Item
 */
public class HotelListFilterNullRefreshItem extends BaseItem {

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_FILTER_NULL_REFRESH;
    }
}
