/*
 * Carries one international hotel order for its detail view: status, order ids, trade and payment
 * fields, price breakdown, hotel info, room type, stay dates and guests, cancel policy lines,
 * buttons, share data, credit card lists, tips, and invoice and insurance sections. All fields are
 * public and read directly, with no logic in the class.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.DirectionCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 国际酒店订单详情接口
 */
public class GlobalHotelOrderDetailResponseV2 extends BaseResponse {
    public IHotelOrderStatus ihotelOrderStatus;// 订单状态
    /**
     * orderId (String) and orderNumber (long) are separate fields, and nothing here derives one
     * from the other.
     */
    public String orderId;
    public long orderNumber;// 订单号
    public String tradeNo;
    public String notifyUrl;// 国际酒店付款notifyUrl
    public IHotelDetailPriceDetail priceDetail;
    public String roomType; // 大床房;
    public IHotelOrderDetailHotelInfo hotelInfo;
    public ArrayList<OrderDetailButton> fixedButton;
    public ArrayList<String> cancelPolicy;
    public String checkInDate;
    public String checkOutDate;
    public String mapUrl;
    public IHotelShareInfo orderShareInfo;
    public IHotelShareInfo hotelShareInfo;
    public List<AppChatIssue> issues;// 联系客服
    public IOrderDetailPreOrderInfos preOrderInfos;
    public RoomTypePreOrderActivityInfo preOrderInfo;
    public DirectionCard directionCard;
    public List<CreditCard> acceptCreditCard; // 限制银行卡
    public List<CreditCard> bookableCreditCard; // 拓展的可接符银行卡
    public OrderTips tips;// 红字提示
    public OrderDetailInvoiceInfo invoiceInfo;// 是否有发票
    public GlobalOrderDetailInsureInfo insureInfo;// 保险信息
    public IHotelPolicy hotelPolicy;
    public int adultNum;
    public List<Integer> childAge;
    /**
     * preOrderInfo, activityInfo and roomTypeInfo share one type but are independent slots, each
     * filled on its own.
     */
    public RoomTypePreOrderActivityInfo activityInfo;
    public RoomTypePreOrderActivityInfo roomTypeInfo;
    public ArrayList<IhotelSurroundingServiceRecommendedItem> serviceRecommended;

    /**
     * OrderTips is a static nested class, so it can be built without an enclosing response.
     */
    public static class OrderTips implements Serializable,Cloneable {
        public String content;
        public String icon;
        public String color;
        public String background;
    }
}
