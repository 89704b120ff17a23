package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.IHotelProduct;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon, red packet or promotion code offered for a product: its code and kind (codeType 3 is a
 * red packet that must be taken), the discount it gives and the texts that describe its limits.
 * isChecked marks the one the user picked.
 */
public class ActivityCode implements Serializable {
	private static final long serialVersionUID = 1L;
	public int activityId;
	public int promotionId;
	public int codeType;
	public String couponCode;
	public String couponDesc;
	public String title;
	public String desc;
	public String discount;
	public String discountScale;
	public String discountAmountDesc;
	public String codeDiscountAmount;
	public String limitDesc;
	public String useLimitDesc;
	public String useTimeDesc;
	public String bookingTimeDesc;
	public String checkInDesc;
	public String bookingAndCheckInDesc;
	public List<IHotelProduct.RedCodeType> typeList;
	public boolean isChecked;

	public int getCodeType() {
		return codeType;
	}

	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}
}
