/*
 * Holds a single line of text for the guess-you-like bar shown after a filtered search finds
 * nothing.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 筛选无结果猜你喜欢
 */
public class HotelListFilterNullRecommendBarItem extends BaseItem {
    public String text;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_BAR;
    }
}
