/*
 * Order-detail feedback row that bundles the chat issues with the order number, total price and
 * two int origin codes, orderFrom and sourceFrom. orderNum is its own long field, apart from the
 * inherited BaseItem.orderNumber.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.AppChatIssue;
import com.velralio.globalhotel.entity.response.PriceModel;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 订单详情-问题反馈
 */
public class OrderIssueItem extends BaseItem {
    public List<AppChatIssue> issues;
    public int orderFrom;
    public long orderNum;
    public PriceModel totalMoney;
    public int sourceFrom;


    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_ORDER_ISSUE;
    }
}
