/*
 * Request option describing a customer or guest: name parts, ID document, contact details, guest
 * type, card number and operator fields.
 */
package com.velralio.globalhotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalCustomerEntity extends RequestOption {

	public String FirstName;

	public String LastName;

	/**
	 * CustomerType is a byte, so only codes from -128 to 127 fit.
	 */
	public byte CustomerType;
	
	/**
	 * 性别
	 */
	public String Sex;
	
	/**
	 * 证件类型
	 */
	public int IdType;
	
	/**
	 * 证件号码   
	 */
	public String IdNumber;
	
	/**
	 * 证件类型名称
	 */
	public String IdTypeName;
	
	/**
	 * 电子邮件
	 */
	public String Email;
	
	
	/**
	 * 常旅客ID
	 */
	public long Id;
	
	/**
	 * 客人姓名
	 */
	public String Name;
	
	/**
	 * 电话
	 */
	public String PhoneNo;
	
	/**
	 * 客人类型：2国内住客，3国外住客，4马来西亚住客，5新加坡住客 14 香港住客 26 澳门住客
	 */
	public int GuestType;
	public long CardNo;
	
	public String OperatorIP;
	
	public String OperatorName;
}
