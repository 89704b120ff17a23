package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 评论点击
 */
public class HotelCommentClickedReq extends RequestOption
{
	/** 卡号  **/
	public String cardNo;
	/** 订单号  **/
	public String orderId ;
}
