/*
 * Row whose only data is the text it shows while waiting. It reports the loading view type.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  过滤器 无房的时候 请稍后
 */
public class HotelDetailLoadingItem extends BaseItem{
    public String loadingText;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_LOADING;
    }
}
