/*
 * Gathers the room-type data for the order detail page: room and activity info, pre-order info,
 * hotel policy, invoice and insurance details, plus a source marker.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalOrderDetailInsureInfo;
import com.velralio.globalhotel.entity.response.IHotelPolicy;
import com.velralio.globalhotel.entity.response.IOrderDetailPreOrderInfos;
import com.velralio.globalhotel.entity.response.OrderDetailInvoiceInfo;
import com.velralio.globalhotel.entity.response.RoomTypePreOrderActivityInfo;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 订单详情房型信息Item
 */
public class OrderDetailApartmentInfoItem extends BaseItem {

    /**
     * Same type as activityInfo; the two fields are separate references that may point to
     * different objects.
     */
    public RoomTypePreOrderActivityInfo roomTypeInfo;
    public IOrderDetailPreOrderInfos preOrderInfo;
    public RoomTypePreOrderActivityInfo activityInfo;
    public IHotelPolicy hotelPolicy;
    public OrderDetailInvoiceInfo invoiceInfo;
    public GlobalOrderDetailInsureInfo insureInfo;
    /**
     * Also present on the other order detail items here, so one source value can be passed to each
     * section.
     */
    public int sourceFrom;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_APARTMENT_INFO;
    }
}
