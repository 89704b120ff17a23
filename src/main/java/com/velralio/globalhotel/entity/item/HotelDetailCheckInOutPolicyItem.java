package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 入离时间/入离政策Item
 */
public class HotelDetailCheckInOutPolicyItem extends BaseItem {

    /**
     * Kept as raw strings; nothing here parses or checks their format.
     */
    public String checkInTime;
    public String checkOutTime;

    @Override
    public int getItemType() {
        return 39;
    }
}
