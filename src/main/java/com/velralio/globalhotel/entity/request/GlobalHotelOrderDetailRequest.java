/*
 * Requests order details by a numeric orderId, a numeric gorderId or a TOrderId string, sent with
 * member credentials, the order source and an order flag.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelOrderDetailRequest extends RequestOption
{
	public long CardNo;

	public String AccessToken;

	public String memberShip;

	public String Pwd;

	public int OrderFrom; // 订单来源 101 PC 102 HTML5 103 APP

	public long orderId;

	public long gorderId;

	public String orderFlag;

	/**
	 * 国际酒店订单号
	 */
	public String TOrderId;

}
