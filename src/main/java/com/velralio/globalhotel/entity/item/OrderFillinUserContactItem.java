/*
 * Carries no contact data itself; it only hands the contact row of the order fill-in page an
 * oversold toast view and the shared fill-in listener, both also used by the room count item.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.downtoast.DownToastView;
import com.velralio.globalhotel.widget.item_view.inner.IOrderFillinItemViewListener;

/**
 * 填写页用户联系人
 */
public class OrderFillinUserContactItem extends BaseItem {

    /**
     * 超卖Toast
     */
    public DownToastView downToastMsg;

    /**
     * 回调
     */
    public IOrderFillinItemViewListener orderFillinItemViewListener;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_FILLIN_USER_CONTACT;
    }
}
