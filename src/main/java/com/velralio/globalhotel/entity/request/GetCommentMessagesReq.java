/*
 * Requests the contents of the review message box for a single card number.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 点评箱消息
 */
public class GetCommentMessagesReq  extends RequestOption
{
	/**
	 * 卡号
	 */
    public String cardNo;
	private static final long serialVersionUID = 1L;

}
