/*
 * Pages through a member's frequent-guest list filtered by customer type, sent with login
 * credentials and channel, client, device and version details.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetCustomerListReq extends RequestOption
{

	public String AccessToken;
	
	public long CardNo;

	public String ChannelId;

	public String clientType;

	public String DeviceId;

	public String Pwd;

	public int CustomerType;

	public String version;
	
	public int PageIndex;
	
	public int PageSize;

}
