/*
 * One selectable option: a display name and its checked flag.
 */
package com.velralio.globalhotel.widget.orderform;

public class OrderFormDataValueItem {
	public String name;
	public int checked;// 1为已经勾选 0为未勾选

	public OrderFormDataValueItem() {
	}
}
