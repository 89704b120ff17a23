/*
 * Response giving an order's cash-back state as an int code together with its text description.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GetCashBackResponse extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * 国际酒店订单返现状态
     */
    public int cashBackState;
    
    /**
     * 返现状态描述
     */
    public String cashBackStateDesc;
}
