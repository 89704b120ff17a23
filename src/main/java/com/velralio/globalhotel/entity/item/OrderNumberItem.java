package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;

public class OrderNumberItem extends BaseItem {
    /**
     * Hides BaseItem's long orderNumber; code typed as BaseItem reads the base long, not this
     * string.
     */
    public String orderNumber;
    public boolean invoiceIsNull;



    @Override
    public int getItemType() {
        return 72;
    }
}
