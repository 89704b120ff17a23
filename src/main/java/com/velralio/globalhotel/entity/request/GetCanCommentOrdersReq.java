/*
 * Pages through the orders a card can still review, using a page index and a page size.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 查询可点评订单信息
 */
public class GetCanCommentOrdersReq extends RequestOption
{
	/**
	 * 卡号
	 */
    public String cardNo;
	/*页索引*/
    public int pageIndex;
	/*每页条数*/
    public int pageSize;
	private static final long serialVersionUID = 1L;

}
