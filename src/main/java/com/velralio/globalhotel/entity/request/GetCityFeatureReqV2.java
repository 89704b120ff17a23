/*
 * Requests city features by city id and filter type, and adds the isGAT flag as an int.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class GetCityFeatureReqV2 extends RequestOption
{
	public String cityId;

	public String filterType;
	//是否GAT
	public int isGAT;
	private static final long serialVersionUID = 1L;

}
