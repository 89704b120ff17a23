/*
 * Serializable order data: product, stay dates as strings, room count, currency, price figures,
 * activities, hotel info, preferences and surcharge.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GlobalHotelOrder implements Serializable {
	public IHotelProduct product;
	public String checkInDate;
	public String checkOutDate;
	public int roomNum;
	public String currencyCode;
	public double totalPrice;
	public double savePrice;
	public double floorPrice;
	public String cancelPolicy;
	public double exchangeRate;
	public double originalAmount;
	public double extraPersonFees;
	/**
	 * A BigDecimal, while the other amounts are doubles, so combining them needs explicit
	 * conversion.
	 */
	public BigDecimal roomNightAverageAmount;
	public int sourceProviderId;
	public List<IhotelActivity> hotelActivitys;
	/**
	 * Serializable activity entry holding an id, a double amount, a code and an extension string.
	 */
	public static class IhotelActivity implements Serializable {
		public String activityId;
		public double activityAmount;
		public String activityCode;
		public String activityExtend;
	}
	public IHotelDetailBase ihotelInfo;
	public List<String> hotelPreferences;
	public List<String> hotelPreferencesEn;
	public double surchargeTotal;
	
	/**
	 * 是否返现
	 */
	public boolean isCashBack = false;
}
