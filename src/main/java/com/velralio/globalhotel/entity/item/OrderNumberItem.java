/*
 * Pre-order detail row with an order number string and an invoiceIsNull flag. The String
 * orderNumber hides BaseItem's long orderNumber, so code reading the item through a BaseItem
 * reference gets the long field.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

public class OrderNumberItem extends BaseItem {
    public String orderNumber;
    public boolean invoiceIsNull;



    @Override
    public int getItemType() {
        return ItemViewFactory.ORDER_PREORDERDETAIL_ORDERNUMBER_ITEM;
    }
}
