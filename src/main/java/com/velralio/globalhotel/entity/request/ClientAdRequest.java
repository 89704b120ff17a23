/*
 * Carries the country, city, dimension and phone type used to request client advertisements.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ClientAdRequest extends RequestOption
{
	
	public String country;
	
	public String city;
	
	public String dimension;
	
	public String phoneType;
	
}
