/*
 * Requests payment information for a single order number string.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 订单支付信息请求类
 */
public class GlobalHotelOrderPayInfoReq extends RequestOption
{
	public String OrderNo;
}
