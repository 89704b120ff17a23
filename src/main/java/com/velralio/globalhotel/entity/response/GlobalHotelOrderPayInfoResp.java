/*
 * Payment details for an order: error fields, amount due, trade number and notify URL. The getters
 * normalise the raw strings, so getTradeNo and getNotifyUrl never return null.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GlobalHotelOrderPayInfoResp extends BaseResponse {


    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    public String PayAmount;// 需支付金额

    public String TradeNo;// 可用于调用支付的交易号

    public String NotifyUrl;// 付款成功之后国际处理结果的回调地址


    /**
     * 获得需支付金额
     *
     * @return
     */
    public double getPayAmount() {
        // A null or unparsable PayAmount throws inside valueOf and is swallowed, giving 0;
        // "128.50" gives 128.5.
        try {
            return Double.valueOf(PayAmount);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取可用于调用支付的交易号
     *
     * @return
     */
    public String getTradeNo() {
        return TradeNo == null ? "" : TradeNo;
    }

    /**
     * 获取国际处理结果的回调地址
     *
     * @return
     */
    public String getNotifyUrl() {
        return NotifyUrl == null ? "" : NotifyUrl;
    }


}
