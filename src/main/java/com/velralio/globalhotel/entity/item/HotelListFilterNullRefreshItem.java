package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 刷新Item
 */
public class HotelListFilterNullRefreshItem extends BaseItem {

    /**
     * No fields: the type code alone selects the refresh row.
     */
    @Override
    public int getItemType() {
        return 47;
    }
}
