/*
 * One promotion activity: red-code types, promotion type, title, code and rule text, description
 * lines, activity and rule ids, a discount amount held both as a display string and as a double,
 * and an enable flag.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.IHotelProduct;

import java.io.Serializable;
import java.util.List;

public class FixAndBiddingObject implements Serializable{


    public List<IHotelProduct.RedCodeType> typeList;
    public int promotionType;
	public String title;
	
	/**
	 * 优惠码
	 */
	public String discount;
	
	/**
	 * 规则
	 */
	public String discountScale;
	
	public List<String> descList;
	
	public int activityId;
	
	public String ruleId;
	
	//计算折扣后实际优惠的金额，用于直减金额的展示
	public String codeDiscountAmount;
	
	public double discountAmount;
	                
	public int enable;
}
