/*
 * Holds check-in and check-out times as plain strings for the policy row on hotel details.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 入离时间/入离政策Item
 */
public class HotelDetailCheckInOutPolicyItem extends BaseItem {

    /**
     * Kept as text, so no time parsing happens in this item.
     */
    public String checkInTime;
    public String checkOutTime;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_CHECK_IN_OUT_POLICY;
    }
}
