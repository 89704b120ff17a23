/*
 * Deprecated request that holds a coupon code together with the hotel, provider, card, region,
 * stay times, prices, code type and cancellation policy it is checked against.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.math.BigDecimal;

/**
 * 检查活动码
 */
@Deprecated
public class CheckActivityCodeReq extends RequestOption
{

	public String hotelId; // E网海外酒店编号

	public int providerId; // 供应商id

	public String CouponCode; // 优惠券

	public String CardNo; // 卡号

	public String regionId; // 地区编号 保留字段1

	public String countryCode; // 国家编号 保留字段2

	/**
	 * Kept as BigDecimal, like the other amounts here, so prices carry exact decimal values.
	 */
	public BigDecimal SellingPrice;

	public String CheckInTime;

	public String CheckOutTime;

	public BigDecimal roomNightAverageAmount;
	//返利到账类型
	public int codeType;
	// 日均价
	public BigDecimal CalculatePrice;

	// 可退规则
	public String cancellationPolicy;

	public int activityId;

	private static final long serialVersionUID = 1L;
}
