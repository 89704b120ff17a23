/*
 * Extends BaseResponse with the error flag, error code and error message returned for an order
 * cancellation.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GlobalHotelCancelOrderResponse extends BaseResponse {

	public boolean IsError;
	public String ErrorCode;
	public String ErrorMessage;
}
