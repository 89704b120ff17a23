/*
 * Carries an order's status code with its description and two tip texts, a remaining-time value
 * held as a long, and the order schedule object.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelOrderStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 订单状态码
     */
    public int orderStatus;
    /**
     * 订单状态
     */
    public String orderStatusDes;

    /**
     * 订单状态提示信息
     */
    public String orderStatusTip;

    /**
     * 订单状态扩展提示字段
     */
    public String orderStatusExtraTip;

    /**
     * 订单剩余时间
     */
    public long leftTime;

    /**
     * 订单进度
     */
    public OrderSchedule orderSchedule;
}
