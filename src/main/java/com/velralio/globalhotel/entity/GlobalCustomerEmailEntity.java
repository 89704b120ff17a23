/*
 * Request option carrying one email address and a checked flag through plain getters and setters;
 * the flag defaults to false.
 */
package com.velralio.globalhotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class GlobalCustomerEmailEntity extends RequestOption {

	private String emailName;
	
	private boolean isChecked;
	
	public String getEmailName() {
		return emailName;
	}

	public void setEmailName(String emailName) {
		this.emailName = emailName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
