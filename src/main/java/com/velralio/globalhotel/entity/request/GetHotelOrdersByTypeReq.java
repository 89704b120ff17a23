/*
 * Pages through a card's hotel orders by type (all, upcoming, completed or cancelled), limited to
 * a window between a start time and an end time.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;

public class GetHotelOrdersByTypeReq extends RequestOption {

	/**
	 * 卡号
	 */
	public long CardNo;

	/**
	 * 查询类型。0，全部；1，即将入住；2，已完成；3，已取消
	 */
	public int Type;
	
	/**
	 * 页码。如不传，默认为1
	 */
	public int PageIndex;
	
	/**
	 * 每页显示的数目。如不传，默认为10
	 */
	public int PageSize;

	/**
	 * 开始时间
	 */
	public Date StartTime;

	/**
	 * 结束时间
	 */
	public Date EndTime;
}
