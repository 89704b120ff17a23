/*
 * One step of an order flow: a description plus a current-step flag. getIsCurrentFlow returns
 * false when the flag was never set.
 */
package com.velralio.globalhotel.entity;

public class OrderVisualFlowItem {

    private String FlowDesc;
    private boolean IsCurrentFlow;

    public String getFlowDesc() {
        return FlowDesc;
    }

    public void setFlowDesc(String FlowDesc) {
        this.FlowDesc = FlowDesc;
    }

    public boolean getIsCurrentFlow() {
        return IsCurrentFlow;
    }

    public void setIsCurrentFlow(boolean IsCurrentFlow) {
        this.IsCurrentFlow = IsCurrentFlow;
    }

}
