/*
 * Plain data for one order-form question: id, title, type string, required flag and option list.
 */
package com.velralio.globalhotel.widget.orderform;

import java.util.ArrayList;

public class OrderFormDataItem {
	public OrderFormDataItem() {
	}

	public String id;
	public String title;
	public String type;
	public int selected;// 是否必选 1为必选 0为可选
	public ArrayList<OrderFormDataValueItem> values;
}
