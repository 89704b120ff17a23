/*
 * Order-detail booking row: a list of room-person strings, the special-request text and the order
 * time string. It reports the order-reserve view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 订单详情-预定信息
 */
public class OrderInfoReserve extends BaseItem {

    public List<String> roomPersonList;
    public String specialNeed;
    public String orderTime;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_RESERVE;
    }
}
