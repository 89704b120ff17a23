/*
 * Callbacks that order detail views use to ask the host to show an order schedule in a workflow
 * fragment, and to pass on workflow button taps.
 */
package com.velralio.globalhotel.activity.fragment.inter;

import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.entity.response.OrderSchedule;

public interface IGlobalHotelOrderDetailWorkFlow {

    void showOrderWorkflowFragment(OrderSchedule orderDetailFlowModel);

    void onOrderWorkflowBtnClick(OrderDetailButton orderDetailButton);
}
