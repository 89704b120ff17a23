/*
 * Carries one long text block for the summary row of the hotel introduction.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 简介（仅展示比较长的文本）Item，可用于简介，可用于”阅读原文“ TextView[英文]
 */
public class HotelDetailIntroduceSummaryItem extends BaseItem {

    /**
     * Single string; the item keeps no length limit or truncation state.
     */
    public String hotelSummaryCn;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_INTRODUCE_SUMMARY;
    }
}
