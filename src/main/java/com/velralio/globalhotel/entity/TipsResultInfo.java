/*
 * Cancellation tip result for an order: the ids, the tip text, refundability as an int, the refund
 * amount and the fine.
 */
package com.velralio.globalhotel.entity;

public class TipsResultInfo {

	public String OrderID;

	public String GOrderID;

	/**
	 * 提示文字
	 */
	public String cancelTip;

	/**
	 * 是否可取消
	 */
	public int IsRefundable;

	/**
	 * 退款金额
	 */
	public double RefundAmount;

	/**
	 * 罚款
	 */
	public double Fine;
}
