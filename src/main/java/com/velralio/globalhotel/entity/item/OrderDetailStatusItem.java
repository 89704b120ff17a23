/*
 * Carries what the order status section needs: remaining time, price detail, fixed buttons with
 * their click listener, the order status, the full response and a source marker.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelOrderStatus;
import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.ArrayList;

/**
 * 订单详情状态信息Item
 */
public class OrderDetailStatusItem extends BaseItem {

    /**
     * Starts at 0, so the remaining time reads as zero until a value is set.
     */
    public long leftTime = 0;
    public IHotelDetailPriceDetail priceDetail;
    public ArrayList<OrderDetailButton> fixedButton;
    /**
     * Listener of the bottom-button type declared in GlobalHotelOrderDetailLogicService.
     */
    public GlobalHotelOrderDetailLogicService.OnBottomBtnClickListener mListener;
    public IHotelOrderStatus ihotelOrderStatus;
    public GlobalHotelOrderDetailResponseV2 response;
    public int sourceFrom;


    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_ORDER_STATUS;
    }
}
