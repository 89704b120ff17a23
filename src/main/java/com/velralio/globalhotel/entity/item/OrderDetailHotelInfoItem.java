/*
 * Collects hotel info, total price, map address, direction card, order number and two origin
 * markers for the hotel section of order details.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.DirectionCard;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelOrderDetailHotelInfo;
import com.velralio.globalhotel.entity.response.PriceModel;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 订单详情酒店信息Item
 */
public class OrderDetailHotelInfoItem extends BaseItem {

    public int sourceFrom;//1,扣款日志页面的跳转
    /**
     * Stored as a long, so order numbers beyond the int range fit.
     */
    public long orderNum;

    // 酒店信息
    public IHotelOrderDetailHotelInfo hotelInfo;
    // 金额
    public PriceModel totalMoney;

    // 地图
    public String mapUrl;

    public int orderFrom;//点评来源

    // 地理位置方向的
    public DirectionCard directionCard;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_INFO;
    }
}
