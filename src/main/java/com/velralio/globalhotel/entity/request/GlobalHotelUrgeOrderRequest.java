/*
 * Requests that one order, given by gorderId, be urged on behalf of a card.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelUrgeOrderRequest extends RequestOption
{
	public String CardNo; 

	public String gorderId; // String	订单号（必填）

}
