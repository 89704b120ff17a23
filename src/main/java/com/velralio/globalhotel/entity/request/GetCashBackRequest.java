/*
 * Requests cash back for one gorderId, with the amount held as an exact BigDecimal.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.math.BigDecimal;

public class GetCashBackRequest extends RequestOption
{
	
	public String gorderId ;
	
	public BigDecimal cashBackAmount ;
	
}
