/*
 * Groups RefundOperationTrace records under one int operation type, and
 * RefundOrderOperationTraceInfo holds a list of these groups. The list stays null until
 * setRefundOperationTraceList is called.
 */
package com.velralio.globalhotel.entity;

import java.util.List;

public class RefundOperationTraceGroup {
	private int OperationType;

	private List<RefundOperationTrace> RefundOperationTraceList;

	public int getOperationType() {
		return this.OperationType;
	}

	public void setOperationType(int operationType) {
		this.OperationType = operationType;
	}

	public List<RefundOperationTrace> getRefundOperationTraceList() {
		return this.RefundOperationTraceList;
	}

	public void setRefundOperationTraceList(List<RefundOperationTrace> refundOperationTraceList) {
		this.RefundOperationTraceList = refundOperationTraceList;
	}

}
