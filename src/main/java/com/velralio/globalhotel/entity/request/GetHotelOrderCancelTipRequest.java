/*
 * Requests cancellation tips for one order id and a numeric card number.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetHotelOrderCancelTipRequest extends RequestOption
{
	public String OrderID;

	public long CardNo;

}
