/*
 * Serializable record of an order that can be commented on; its stay dates are kept as display
 * strings, not parsed dates, and clickStatus is an int code.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class CanCommentOrderItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String hotelId;

    public String hotelName;

    public String checkInStr;// 展示

    public String leaveDate;// 离店

    public String arriveDate;// 入住

    public String orderStatusDesc;

    public String orderID;

    public int clickStatus;// 网评状态

    public String businessType;

    public String roomTypeName;

}
