package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取常客列表
 */
public class GetCustomerRequest extends RequestOption {

	/**
	 * customerType is an int, so leaving it out can only mean leaving it at 0.
	 */
	public String cardNo;

	/**
	 * 类型: 1代表房客, 2代表点评. 不传时返回全部
	 */
	public int customerType;

	/**
	 * 每页大小
	 */
	public int pageSize;

	/**
	 * 当前页
	 */

	public int pageNum;
}
