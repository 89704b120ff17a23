/*
 * Looks up non-member orders for a card by a list of sales order ids, with the order source
 * defaulting to 3 unless it is reassigned.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.OrderId;

import java.util.List;

public class GetNonMemberIHotelOrderListRequest extends RequestOption
{
	public long CardNo;

	public List<OrderId> SalesOrderID;

	/**
	 * 订单来源
	 */
	public int OrderFrom = 3;

	private static final long serialVersionUID = 1L;

}
