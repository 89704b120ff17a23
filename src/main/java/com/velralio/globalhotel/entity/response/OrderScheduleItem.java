package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * One timeline step; its date and time fields arrive as preformatted strings.
 */
public class OrderScheduleItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 订单执行时间 (精确到天)
	 */
	public String orderDate;
	/**
	 * 执行动作对应的时分 不包括秒
	 */
	public String time;
	/**
	 * 订单执行时间 (精确到分)
	 */
	public String orderTime;
	/**
	 * 执行内容
	 */
	public String content;
	/**
	 * 执行动作描述
	 */
	public String statusDesc;
}
