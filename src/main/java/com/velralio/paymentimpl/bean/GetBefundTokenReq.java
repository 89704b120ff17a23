/*
 * Request body carrying the order id.
 */
package com.velralio.paymentimpl.bean;

import com.velralio.framework.netmid.request.RequestOption;

public class GetBefundTokenReq extends RequestOption {
    /**
     * 订单号
     */
    public String OrderId;
}
