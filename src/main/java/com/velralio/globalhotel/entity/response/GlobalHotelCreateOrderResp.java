/*
 * Extends BaseResponse with what an order-creation call returns: error flag and details, the order
 * numbers, payment token and callback, result code and text, a price-change note and an optional
 * gift activity.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;

public class GlobalHotelCreateOrderResp extends BaseResponse {

    /**
     * Non-static inner class, so each GiftActivity must be created through an enclosing
     * GlobalHotelCreateOrderResp instance.
     */
    public class GiftActivity implements Serializable {

        private static final long serialVersionUID = 1L;

        public String url;
        public String desc;

    }

    public boolean IsError;
    // 错误信息
    public String ErrorCode;
    public String ErrorMessage;
    // 昂贵订单号
    public String orderId;
    // 回调url
    public String notifyUrl;
    // 支付流程需要的token
    public String token;
    // 国酒订单号
    public String gorderId;

    /** 保险的订单号 **/
    public String insureOrderId;

    public String serverIp;

    /** 下单返回码 **/
    public String retcode;

    /** 下单成功返回描述 **/
    public String retdesc;

    public String priceChangeTip;

    public GiftActivity giftActivity;
}
