/*
 * Shows an order's processing history as a list. The OrderSchedule comes from the intent under its
 * class name. initData turns each schedule item into an OrderWorkFlowEntity holding its time and
 * content, then hands the list to the workflow adapter. If the schedule or its item list is null,
 * no adapter is set.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelOrderDetailOrderWorkFlowAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.OrderWorkFlowEntity;
import com.velralio.globalhotel.entity.response.OrderSchedule;
import com.velralio.globalhotel.entity.response.OrderScheduleItem;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelOrderDetailOrderWorkflowActivity extends BaseNetActivity<IResponse<?>>{
	/**
	 * Read in initLocalData from the intent extra keyed by OrderSchedule's class name; it is null
	 * when the extra is absent.
	 */
	OrderSchedule mOrderSchedule;
	
	TextView tv_order_num;
	ListView lv_workflow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("订单处理明细");
	}
	
	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		super.initLocalData(savedInstanceState);
		mOrderSchedule = (OrderSchedule) getIntent().getSerializableExtra(OrderSchedule.class.getName());
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_order_detail_order_workflow);
		// initView must run before initData, which sets the adapter on lv_workflow.
		initView();
		
		initData();
	}
	
	private void initData(){
		if (null != mOrderSchedule && null != mOrderSchedule.orderSchedule) {
			List<OrderWorkFlowEntity> list = new ArrayList<OrderWorkFlowEntity>(); 
			for (OrderScheduleItem  mOrderScheduleItem:mOrderSchedule.orderSchedule) {
				OrderWorkFlowEntity entity = new OrderWorkFlowEntity();
				entity.time = mOrderScheduleItem.time;
				entity.desc = mOrderScheduleItem.content;
				list.add(entity);
			}
			if (list.size() > 0) {
				// The first entry is marked as the current point and the last as the latest point.
				// With a single item, both flags land on the same entry.
				list.get(0).isCurPoint = true;
				list.get(list.size()-1).isLastestPoint = true;
				
			}
			GlobalHotelOrderDetailOrderWorkFlowAdapter adapter = new GlobalHotelOrderDetailOrderWorkFlowAdapter();
			adapter.setData(list);
			lv_workflow.setAdapter(adapter);
		}
		
		if (null != mOrderSchedule && null != mOrderSchedule.orderStatusButton) {
			
		}
	}
	
	private void initView(){
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		lv_workflow = (ListView) findViewById(R.id.lv_workflow);
	}
	
}
