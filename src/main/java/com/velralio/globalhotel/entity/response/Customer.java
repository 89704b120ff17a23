/*
 * One selectable contact entry; the type it is shown under decides which of its fields is
 * displayed.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class Customer implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String firstName;
	public String lastName;
	public String email;
	public String invoiceTitle;
	public String telNumStr;
	public boolean isChecked;
	
	/**
	 * Chooses the field using the CustomerResponse type constants. Type 1, or any unknown type,
	 * gives "first last" joined by a space; 2 gives the email, 3 the invoice title and 4 the
	 * phone. A null name part prints as "null".
	 */
	public String getResultStrByType(int type){
		String result;
		switch (type) {
		case CustomerResponse.CUSTOMER_TYPE_PEOPLE:
			result =String.format("%s %s",firstName,lastName);
			break;
		case CustomerResponse.CUSTOMER_TYPE_INVOICE:
			result = invoiceTitle;
			break;
		case CustomerResponse.CUSTOMER_TYPE_EMAIL:
			result = email;
			break;
		case CustomerResponse.CUSTOMER_TYPE_PHONE:
			result = telNumStr;
			break;
		default:
			result =String.format("%s %s",firstName,lastName);
			break;
		}
		return result;
	}

}
