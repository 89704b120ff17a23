/*
 * Response saying whether an order may be commented on, plus its own error code, message and error
 * flag fields.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class OrderIsCanCommentRes extends BaseResponse {
    private static final long serialVersionUID = 1L;
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;
    public boolean isCan;

}
