/*
 * Wraps the cancellation insurance info for the combined block on the order fill-in page and
 * reports that block's view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 填写页取消险模联合块Item
 */
public class OrderFillinCancelInsuranceItem extends BaseItem {

    //取消险
    public IHotelCancelTypeInfo mCancelTypeInfo;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_FILLIN_CANCEL_INSURANCE;
    }
}
