/*
 * Wraps one free-text policy string for the other-policies row on hotel details.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 其他政策Item
 */
public class HotelDetailOtherPolicyItem extends BaseItem {

    /**
     * Null until assigned by whoever builds the list.
     */
    public String otherPolicy;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_DETAIL_OTHER_POLICY;
    }
}
