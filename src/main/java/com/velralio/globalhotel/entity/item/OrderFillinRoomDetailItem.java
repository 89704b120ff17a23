/*
 * Pairs the entity passed from hotel details to the order page with the selected product, giving
 * the fill-in page's room description row both sources.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 填写页房型描述Item
 */
public class OrderFillinRoomDetailItem extends BaseItem {

    public GlobalHotelDetailToOrderEntity detailToOrderEntity;
    /**
     * Product chosen for this order, held by reference.
     */
    public IHotelProduct mHotelProduct;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_FILLIN_ROOM_DETAIL;
    }
}
