/*
 * Searches a member's hotel orders by status and earliest creation time, page by page,
 * authenticated by token, password and membership field, and can also name a specific sales order
 * id.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.Date;

public class GlobalHotelOrderSearchByStatusRequest extends RequestOption
{
	/*
	 * 登陆卡号，不传默认为0
	 */
	public long CardNo;

	/*
	 * 酒店订单状态
	 */
	public int Status; 

	/*
	 * 返回记录最早时间
	 */
	public Date CreateTimeStart;

	/*
	 * 请求页码。如不传，默认为1
	 */
	public int PageIndex;

	/*
	 * 每页显示的数目。如不传，默认为10
	 */
	public int PageSize;

	/*
	 * 会员登陆成功后返回的AccessToken
	 */
	public String AccessToken;

	/*
	 * 会员密码
	 */
	public String Pwd;
	
	/*
	 * 扩展字段
	 */
	public String  MemberShip;

	/*
	 * 请求的订单号
	 */
	public String SalesOrderID;
}
