/*
 * Requests coupon codes for one product and card.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 闪验房券红包
 */
public class GetCouponCode4ProductReq extends RequestOption
{
	public String cardNo;
	
	/**
	 * Starts non-null, so callers can fill in the product info directly without constructing one
	 * first.
	 */
	public IhotelProductInfo ihotelProductInfo = new IhotelProductInfo();
	
	private static final long serialVersionUID = 1L;

}
