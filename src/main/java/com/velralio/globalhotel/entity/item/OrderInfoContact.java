/*
 * Order-detail row that holds the contact email and phone number as plain strings, and reports the
 * order-contact view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 订单详情-联系方式
 */
public class OrderInfoContact extends BaseItem {

    public String email;
    public String telNum;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_CONTACT;
    }
}
