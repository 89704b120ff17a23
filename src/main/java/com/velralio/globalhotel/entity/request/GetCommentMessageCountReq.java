/*
 * Requests, for one card number, the counts of reviews that are pending and reviews already
 * written.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取待点评和已点评活动的数量
 */
public class GetCommentMessageCountReq extends RequestOption
{
	/**
	 * 卡号
	 */
    public String cardNo;
	private static final long serialVersionUID = 1L;
}
