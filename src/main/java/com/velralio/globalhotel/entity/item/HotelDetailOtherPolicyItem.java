package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;

/**
 * 其他政策Item
 */
public class HotelDetailOtherPolicyItem extends BaseItem {

    /**
     * Free-form policy text, kept apart from the check-in/out times (type 39).
     */
    public String otherPolicy;

    @Override
    public int getItemType() {
        return 40;
    }
}
