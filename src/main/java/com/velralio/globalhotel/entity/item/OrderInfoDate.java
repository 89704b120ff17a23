/*
 * Order-detail row that holds the length of stay in days and ready-made check-in and check-out
 * strings, and reports the in/out date view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 订单详情-日期信息
 */
public class OrderInfoDate extends BaseItem {

    public int days;
    public String checkInTimeStr;
    public String checkOutTimeStr;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_IN_OUT_DATE;
    }
}
