/*
 * Serializable holder for the two order identifiers, orderId and gorderId.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class OrderId implements Serializable {

	private static final long serialVersionUID = 1L;
	public String orderId;
	public String gorderId;
}
