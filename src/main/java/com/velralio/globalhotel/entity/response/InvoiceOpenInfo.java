/*
 * Holds an order's invoice title text plus two int flags, whose codes are given in the field
 * comments.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class InvoiceOpenInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 发票状态描述，可邮寄， 也可电子发票
     */
    public String invoiceTitle;

    /**
     * 属于当前订单可领取发票的状态：0：不可快递 1：可快递
     */
    public int invoiceStatus;
    
    /**
     * 是否可开发票
     */
    public int canPostNewInvoice;

}
