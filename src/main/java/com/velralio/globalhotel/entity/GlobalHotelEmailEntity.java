/*
 * Request option holding a card number and a list of customer email entries; the list starts null
 * and setEmails stores the given list reference, not a copy.
 */
package com.velralio.globalhotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

public class GlobalHotelEmailEntity extends RequestOption{
	private long cardNo;
	private List<GlobalCustomerEmailEntity> emails;
	public long getCardNo() {
		return cardNo;
	}
	public void setCardNo(long cardNo) {
		this.cardNo = cardNo;
	}
	public List<GlobalCustomerEmailEntity> getEmails() {
		return emails;
	}
	public void setEmails(List<GlobalCustomerEmailEntity> emails) {
		this.emails = emails;
	}
	
	
}
