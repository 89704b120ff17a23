/*
 * Groups an order's progress timeline with customer service phone entries and the status button
 * for the order detail view.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class OrderSchedule implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public List<OrderScheduleItem> orderSchedule;
	
	public List<CustomerServiceTel> serviceTels;
	
	public OrderDetailButton orderStatusButton;
	
	/**
	 * One titled phone number; with no serialVersionUID declared here, Java derives one from the
	 * class structure.
	 */
	public static class CustomerServiceTel implements Serializable {
		/**
		 * 标题
		 */
		public String title;
		/**
		 * 电话信息
		 */
		public String tel;
	}
	
}
