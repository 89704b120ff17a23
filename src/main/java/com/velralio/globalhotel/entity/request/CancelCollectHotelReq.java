/*
 * Names the card number and hotel id whose collected-hotel entry is to be cancelled.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class CancelCollectHotelReq extends RequestOption
{
	public String CardNo;

	public int hotelId;
	private static final long serialVersionUID = 1L;

}
