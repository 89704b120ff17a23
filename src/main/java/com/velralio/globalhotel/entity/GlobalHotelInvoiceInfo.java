/*
 * Serializable invoice data holding only a title string.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class GlobalHotelInvoiceInfo implements Serializable {
	public String title;
}
