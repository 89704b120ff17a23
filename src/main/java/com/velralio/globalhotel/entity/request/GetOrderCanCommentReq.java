/*
 * Asks whether one order, given by card number and order id, can still be reviewed.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 通过订单号判断是否可以点评该订单
 * 
 */
public class GetOrderCanCommentReq extends RequestOption {
    /**
     * 卡号
     */
    public String CardNo;

    /**
     * 酒店门户订单号
     */
    public String orderId;
    private static final long serialVersionUID = 1L;


}
