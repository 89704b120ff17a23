/*
 * Response that declares its own IsError, ErrorCode and ErrorMessage fields.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class CollectHotelResult extends BaseResponse {

    private static final long serialVersionUID = 1L;

    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
}
