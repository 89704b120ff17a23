/*
 * Expand-more row for the non-aggregated room list. It holds the detail-screen interface, named
 * detail here rather than detailImp, and an int leftroomNum.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 非聚合展开更多
 */
public class HotelDetailUnAggregationMoreItem extends BaseItem {
    public IGlobalHotelRestructDetail detail;
    public int leftroomNum;


    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_UNAGGREGATION_MORE;
    }
}
