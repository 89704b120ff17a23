/*
 * Serializable holder of a product's hotel, region and country ids, stay dates as strings and
 * three BigDecimal price amounts.
 */
package com.velralio.globalhotel.entity.request;

import java.io.Serializable;
import java.math.BigDecimal;

 public class IhotelProductInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String hotelId;
	public String checkInDate;
	public String checkOutDate;
	public String countryCode;
	public String regionId;
	public BigDecimal calculatePrice;
	public BigDecimal roomNightAverageAmount;
	public BigDecimal sellingPrice;

}
