package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

/**
 * 获取订单完成页其他信息
 *
 */
public class OrderFinishOtherInfoResp extends BaseResponse {
    /**
     * 0(没有完成订单出票信息数据)/1(有订单出票信息数据)
     */
    public int hasTicketsInfo = 0;
}
