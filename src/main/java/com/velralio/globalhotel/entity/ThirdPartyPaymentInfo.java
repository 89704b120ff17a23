/*
 * Bean for one third-party payment: the provider, amounts, operation type, status, currency,
 * method, return and cancel URLs, subject, body and request date. Each value sits behind a getter
 * and setter pair with no validation.
 */
package com.velralio.globalhotel.entity;

public class ThirdPartyPaymentInfo {

	private int PaymentProviderId;

	/**
	 * The amounts are boxed Double, so they stay null until set. Unboxing a never-set amount into
	 * a double throws NullPointerException, while the int codes default to 0 instead.
	 */
	private Double PaymentAmount;

	private int OperationType;

	private int Status;

	private Double CustomerServiceAmount;

	/**
	 * Stored as an int code rather than as a currency string.
	 */
	private int Currency;

	private int PaymentMethod;

	private String ReturnUrl;

	private String CancelUrl;

	private String Subject;

	private String Body;

	/**
	 * Kept as a plain string; this class enforces no date format.
	 */
	private String Requestdate;

	public int getPaymentProviderId() {
		return this.PaymentProviderId;
	}

	public void setPaymentProviderId(int paymentProviderId) {
		this.PaymentProviderId = paymentProviderId;
	}

	/**
	 * Returns the stored Double as is, which can be null.
	 */
	public Double getPaymentAmount() {
		return this.PaymentAmount;
	}

	public void setPaymentAmount(Double paymentAmount) {
		this.PaymentAmount = paymentAmount;
	}

	public int getOperationType() {
		return this.OperationType;
	}

	public void setOperationType(int operationType) {
		this.OperationType = operationType;
	}

	public int getStatus() {
		return this.Status;
	}

	public void setStatus(int status) {
		this.Status = status;
	}

	/**
	 * Like PaymentAmount, this can be null when it was never set.
	 */
	public Double getCustomerServiceAmount() {
		return this.CustomerServiceAmount;
	}

	public void setCustomerServiceAmount(Double customerServiceAmount) {
		this.CustomerServiceAmount = customerServiceAmount;
	}

	public int getCurrency() {
		return this.Currency;
	}

	public void setCurrency(int currency) {
		this.Currency = currency;
	}

	public int getPaymentMethod() {
		return this.PaymentMethod;
	}

	public void setPaymentMethod(int paymentMethod) {
		this.PaymentMethod = paymentMethod;
	}

	public String getReturnUrl() {
		return this.ReturnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.ReturnUrl = returnUrl;
	}

	public String getCancelUrl() {
		return this.CancelUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.CancelUrl = cancelUrl;
	}

	public String getSubject() {
		return this.Subject;
	}

	public void setSubject(String subject) {
		this.Subject = subject;
	}

	public String getBody() {
		return this.Body;
	}

	public void setBody(String body) {
		this.Body = body;
	}

	public String getRequestdate() {
		return this.Requestdate;
	}

	public void setRequestdate(String requestdate) {
		this.Requestdate = requestdate;
	}

}
