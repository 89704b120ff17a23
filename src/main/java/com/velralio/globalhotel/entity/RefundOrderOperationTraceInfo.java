/*
 * Top level of a refund trace: a status description, amount tips text, a vouch flag and a list of
 * RefundOperationTraceGroup entries, each of which holds RefundOperationTrace records. This gives
 * a three-level structure of info, then group, then trace. Strings and the list stay null until
 * they are set.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

public class RefundOrderOperationTraceInfo {

	private String RefundStatusDesc;

	private String AmountTips;

	private List<RefundOperationTraceGroup> RefundOperationTraceGroupList;

	/**
	 * Reads false when it was never set.
	 */
	private boolean IsVouch;

	public String getRefundStatusDesc() {
		return this.RefundStatusDesc;
	}

	public void setRefundStatusDesc(String refundStatusDesc) {
		this.RefundStatusDesc = refundStatusDesc;
	}

	public String getAmountTips() {
		return this.AmountTips;
	}

	public void setAmountTips(String amountTips) {
		this.AmountTips = amountTips;
	}

	public List<RefundOperationTraceGroup> getRefundOperationTraceGroupList() {
		return this.RefundOperationTraceGroupList;
	}

	public void setRefundOperationTraceGroupList(List<RefundOperationTraceGroup> refundOperationTraceGroupList) {
		this.RefundOperationTraceGroupList = refundOperationTraceGroupList;
	}

	public boolean isIsVouch() {
		return IsVouch;
	}

	public void setIsVouch(boolean isVouch) {
		IsVouch = isVouch;
	}

}
