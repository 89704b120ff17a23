/*
 * Serializable bean that pairs a chosen insurance product with its charged amount, original price
 * and saving, all held as doubles.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;

import java.io.Serializable;

/**
 * 订单相关实体bean
 * 
 */
public class GlobalHotelInsureOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Insurance product entry, typed by the class nested in the hotel detail V2 result.
	 */
	public IHotelDetailV2Result.IHotelInsureInfo insureProduct;
	
	/**
	 * 投保产品金额
	 */
	public double insureAmount;
	/**
	 * 投保原价
	 */
	public double insureOriginalAmount;
	/**
	 * 优惠额
	 */
	public double insureSaveAmount;
}
