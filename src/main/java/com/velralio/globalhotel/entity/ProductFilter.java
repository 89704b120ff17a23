/*
 * Serializable filter group: an id and a name together with its list of ProductFilterItem options.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.List;

public class ProductFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;
	public String name;
	public List<ProductFilterItem> list;

}
