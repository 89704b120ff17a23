/*
 * Empty BaseResponse subclass that adds no fields, so all of its content comes from BaseResponse.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GlobalHotelDetailsResponse extends BaseResponse {
}
