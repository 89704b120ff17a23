/*
 * Requests cancellation of an order, carrying member credentials, the order source and both an
 * OrderID and an orderId field.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelCancelOrderRequest extends RequestOption
{

	public String AccessToken;

	public long CardNo;

	public String MemberShip;

	public int OrderFrom;

	public String OrderID;

	public String Pwd;

	public String orderId;

}
