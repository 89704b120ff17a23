/*
 * Holds an order number and the ordered list of its flow steps. Each OrderVisualFlowItem step
 * carries a description and a flag marking the current step.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

/**
 * 订单流程图
 */

public class OrderVisualFlow {

    private long OrderNo;

    /**
     * Stays null until setOrderFlows is called.
     */
    private List<OrderVisualFlowItem> OrderFlows;

    public List<OrderVisualFlowItem> getOrderFlows() {
        return OrderFlows;
    }

    public void setOrderFlows(List<OrderVisualFlowItem> OrderFlows) {
        this.OrderFlows = OrderFlows;
    }

    public long getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(long OrderNo) {
        this.OrderNo = OrderNo;
    }

}
