/*
 * Holds the cancellation policy lines for the order detail page and the source marker shared with
 * the other order detail items.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.ArrayList;

/**
 * 订单详情取消政策信息Item
 */
public class OrderDetailCancelPolicyItem extends BaseItem {


    public int sourceFrom;

    // 取消政策
    public ArrayList<String> cancelPolicy;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_CANCEL_POLICY;
    }
}
