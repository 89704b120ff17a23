/*
 * Pairs the confirmation letter and invoice info for the order's apply row with the source marker
 * that the other order detail items also carry.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ConfirmationLetter;
import com.velralio.globalhotel.entity.response.InvoiceOpenInfo;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 订单确认函/发票申请Item
 */
public class OrderInfoApply extends BaseItem {

    // 证明
    public ConfirmationLetter confirmationLetter;

    // 发票
    public InvoiceOpenInfo invoice;

    /**
     * Zero unless the builder sets it.
     */
    public int sourceFrom;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_APPLY;
    }
}
