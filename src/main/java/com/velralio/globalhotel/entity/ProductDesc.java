/*
 * Serializable display entry holding a name, a URL and a value, all as strings.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class ProductDesc implements Serializable {

	private static final long serialVersionUID = 1L;
	public String showName;
	public String showUrl;
	public String showValue;
}
