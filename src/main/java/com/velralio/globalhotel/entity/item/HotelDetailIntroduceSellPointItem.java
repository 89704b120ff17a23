/*
 * Bundles short text lines that form the text-only introduction list on hotel details.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 酒店简介例表（仅展示文字内容介绍）Item
 */
public class HotelDetailIntroduceSellPointItem extends BaseItem {

    /**
     * Plain strings only; no icons or links are carried.
     */
    public List<String> hotelStrategyBriefList;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SELL_POINT;
    }
}
