/*
 * Deprecated request for city features by city id and filter type, both sent as strings.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

@Deprecated
public class GetCityFeatureReq extends RequestOption
{
	public String cityId;

	public String filterType;
	private static final long serialVersionUID = 1L;

}
