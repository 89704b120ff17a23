/*
 * Carries an order id, a gorderId and a card number, which are the inputs for binding a non-member
 * order to a card.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Ihotel非会员点击订单查询，点击绑定
 */
public class BindNonMemberOrderRequest extends RequestOption
{
	public String orderId;

	public String gorderId;

	public String cardNo;

	private static final long serialVersionUID = 1L;
}
