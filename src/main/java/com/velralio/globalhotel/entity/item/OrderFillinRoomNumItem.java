/*
 * Holds room count and occupant data for the order fill-in page, along with the product, its
 * response, an oversold toast view and a listener the row reports through. The room count starts
 * at 0, so a new item shows no rooms until a count is set.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.downtoast.DownToastView;
import com.velralio.globalhotel.widget.item_view.inner.IOrderFillinItemViewListener;

/**
 * 填写页房间及人数
 */
public class OrderFillinRoomNumItem extends BaseItem {

    public IHotelRoomPerson mHotelRoomPerson;
    /**
     * Product response kept next to mHotelProduct; both are set by whoever builds the item.
     */
    public IHotelProductResp resp;
    public IHotelProduct mHotelProduct;
    /**
     * 房间数
     */
    public int mRoomNum = 0;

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
        return ItemViewFactory.ITEM_TYPE_ORDER_FILLIN_ROOM_NUM;
    }
}
