/*
 * Response listing customers of a single customerType, with the type constants that
 * Customer.getResultStrByType also switches on.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.ArrayList;

public class CustomerResponse extends BaseResponse{

	public static final int CUSTOMER_TYPE_PEOPLE = 1; //入住人
	public static final int CUSTOMER_TYPE_EMAIL = 2;  //邮箱
	public static final int CUSTOMER_TYPE_INVOICE = 3;//报销凭证
	public static final int CUSTOMER_TYPE_PHONE = 4;  //手机号
	
	public int customerType;
	public ArrayList<Customer> customerInfos;
	
	/**
	 * Maps a type to the heading shown on its picker. Type 1 and any unknown value both fall back
	 * to the guest picker heading.
	 */
	public static String getCustomerStrByType(int customerType){
		String result;
		switch (customerType) {
		case CUSTOMER_TYPE_PEOPLE:
			result ="选择入住人";
			break;
		case CUSTOMER_TYPE_INVOICE:
			result = "报销凭证";
			break;
		case CUSTOMER_TYPE_EMAIL:
			result = "邮箱";
			break;
		case CUSTOMER_TYPE_PHONE:
			result = "选择联系人手机号";
			break;
		default:
			result ="选择入住人";
			break;
		}
		return result;
	}
	
}
