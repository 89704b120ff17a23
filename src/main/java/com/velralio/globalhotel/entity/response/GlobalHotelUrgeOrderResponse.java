/*
 * Result of an order-urge call: a numeric code plus its message text.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GlobalHotelUrgeOrderResponse extends BaseResponse {
	public int code;
	public String msg;
}
