/*
 * Request to verify room status and price before booking. It carries coupon, card and query
 * options, promotion and activity ids, first-room prices, and the attached activity and travel
 * insurance user lists.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;

import java.math.BigDecimal;
import java.util.List;

/**
 * 验证房态
 */
public class CheckProductPriceReq extends RequestOption
{

	private static final long serialVersionUID = 1L;

	// 系统内验证码
	public String CouponCode;
	// 卡号
	public String CardNo;
	// 输出结果的方式
	public String queryType;

	/**
	 * Holds a query result string kept beside queryType, which sets how results are output.
	 */
	public String queryResult;

	// 查询结果详情 保留字段
	public String otherStr;
	// 促销类型
	public int promotionType;
	public int activityId;
	// 返利到账的编码
	public int codeType;

	/**
	 * 说明该请求的目的为： 0、用于客户端由于网络原因，没有验证该部分房间的房态，而导致的在提交订单之前验证房态并弹框提示 1、比价服务的使用
	 */
	public int checkType;

	/**
	 * 第一间房的未返现原价
	 */
	public BigDecimal firstRoomPriceOri;

	/**
	 * 代表返现的钱
	 */
	public BigDecimal firstRoomPriceSale;

	// 活动信息
	public List<FixAndBiddingObject> fixandbiddingActivities;

	//旅游保险用户信息
	public List<TravelInsuranceUser> travelInsuranceUserList;

}
