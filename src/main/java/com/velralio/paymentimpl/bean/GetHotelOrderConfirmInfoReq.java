/*
 * Request body describing an order's id, payment status, authorization type and payment flags.
 */
package com.velralio.paymentimpl.bean;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHotelOrderConfirmInfoReq extends RequestOption {
    public int OrderId; //订单号
    public int PayStatus; //支付状态
    public int AuthorizeType; //授权类型
    public boolean IsPrePay;
    public boolean IsVouch;
    public boolean IsInstant;
}
