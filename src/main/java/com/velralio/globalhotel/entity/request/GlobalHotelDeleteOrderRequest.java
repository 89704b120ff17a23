package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalHotelDeleteOrderRequest extends RequestOption
{
	/**
	 * Both ids are Strings and stay null until set.
	 */
	public String gorderId;
	
	public String cardNo;
	
}
