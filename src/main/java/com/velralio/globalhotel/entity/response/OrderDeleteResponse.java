/*
 * Reports a delete result as an int code; a code equal to ORDER_DELETE_SUCCESS, which is 0, means
 * no error.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class OrderDeleteResponse extends BaseResponse {

    /**
     * 无错误
     */
    public static final int ORDER_DELETE_SUCCESS = 0;

    /**
     * 错误码,0为无错误
     */
    public int code;

}
