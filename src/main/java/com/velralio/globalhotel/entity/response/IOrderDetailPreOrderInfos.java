/*
 * Gathers the booking details shown on an order. These are the order ids, contact phone and email,
 * special request, confirmation letter, guest names per room, check-in and check-out text, stay
 * length, order time and invoice state.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class IOrderDetailPreOrderInfos implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 信息名字,如房间信息
     */
    public String infoName;
    public String detailType;

    /**
     * 联系电话
     */
    public String telNum;

    /**
     * home询问确认码
     */
    public String cardNo;

    /**
     * 备注
     */
    public String specialNeed;

    /**
     * 订单号
     */
    public String orderId;

    public String gorderId;

    /**
     * 电子邮件地址
     */
    public String email;

    /**
     * 电子确认函
     */
    public ConfirmationLetter confirmationLetter;


    public List<String> roomPersonList;

    /**
     * 入住时间
     */
    public String checkInTimeStr;
    /**
     * 离店时间
     */
    public String checkOutTimeStr;

    /**
     * 天数
     */
    public int days = 0;

    /**
     * 时间
     */
    public String orderTime;

    //发票信息
    public InvoiceOpenInfo invoice;

}
