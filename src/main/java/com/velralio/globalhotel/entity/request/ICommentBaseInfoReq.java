package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 酒店评论
 */
public class ICommentBaseInfoReq extends RequestOption
{
	/** 酒店Id **/
	public int hotelId;
	/** 过滤tag索引 2+ 1- 0 全部 **/
	public String tagId;
	/** 页码 **/
	public int pageIndex;
	/** 每页条数 **/
	public int pageSize;
	/** 卡号 **/
	public String userCardNo;
	/** 需要查询用户的卡号 **/
	public String queryCardNo;
}
