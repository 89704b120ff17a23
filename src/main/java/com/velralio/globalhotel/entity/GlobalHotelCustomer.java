package com.velralio.globalhotel.entity;

import java.io.Serializable;

/**
 * A guest from the user's customer history: name and email, and, while picking travellers, whether
 * it is checked and for which room (serailNum).
 */
public class GlobalHotelCustomer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String firstName;
	private String lastName;
	private String email;
	private int serailNum;
	private boolean checked;
	private boolean enabled = true;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getSerailNum() {
		return serailNum;
	}

	public void setSerailNum(int serailNum) {
		this.serailNum = serailNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
