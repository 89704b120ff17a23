/*
 * One serializable filter option with its own id, a superId, a disable value and a name.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class ProductFilterItem implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public int superId;
	public int disable;
	public String name;
}
