/*
 * Requests confirmation info for a numeric order id, authenticated by token, card number and
 * password.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 查询订单确认信息
 */
public class GetConfirmationInfoReq extends RequestOption
{
	public String AccessToken;

	public long CardNo;

	public String Pwd;
	
	public long OrderId;

}
