/*
 * Serializable holder grouping five GlobalInsureInfoItem slots for one insurance entry: ids,
 * status, text, insured person and date range.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class GlobalAllInsureInfo implements Serializable, Cloneable {

	/**
	 * 保险编号IDs
	 */
	public GlobalInsureInfoItem orderId;
	/**
	 * 状态
	 */
	public GlobalInsureInfoItem status;

	public GlobalInsureInfoItem insuranceStr;
	
	public GlobalInsureInfoItem insurePerson;

	public GlobalInsureInfoItem insureStartEndDateStr;

}
