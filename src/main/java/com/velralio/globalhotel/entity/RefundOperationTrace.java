/*
 * One refund operation record: the time, the status text and the result description as strings,
 * plus an int operation type. RefundOperationTraceGroup holds lists of these records next to its
 * own OperationType.
 */
package com.velralio.globalhotel.entity;

public class RefundOperationTrace {
	/**
	 * Time is kept as a string, so callers must parse it themselves if they need to order or
	 * compare records.
	 */
	private String OperationTime;

	private String ResultStatusCn;

	private String OperationResultDescCn;

	/**
	 * Stays 0 until it is set.
	 */
	private int OperationType;

	public String getOperationTime() {
		return this.OperationTime;
	}

	public void setOperationTime(String operationTime) {
		this.OperationTime = operationTime;
	}

	public String getResultStatusCn() {
		return this.ResultStatusCn;
	}

	public void setResultStatusCn(String resultStatusCn) {
		this.ResultStatusCn = resultStatusCn;
	}

	public String getOperationResultDescCn() {
		return this.OperationResultDescCn;
	}

	public void setOperationResultDescCn(String operationResultDescCn) {
		this.OperationResultDescCn = operationResultDescCn;
	}

	public int getOperationType() {
		return this.OperationType;
	}

	public void setOperationType(int operationType) {
		this.OperationType = operationType;
	}

}
