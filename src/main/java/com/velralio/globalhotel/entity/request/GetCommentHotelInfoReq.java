/*
 * Requests review information one page at a time for a member identified by access token, numeric
 * card number and password.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * get点评信息请求
 */
public class GetCommentHotelInfoReq extends RequestOption
{
	public String AccessToken;

	public long CardNo;

	public String Pwd;

	public int PageIndex;
	
	public int PageSize;
	
	private static final long serialVersionUID = 1L;

}
