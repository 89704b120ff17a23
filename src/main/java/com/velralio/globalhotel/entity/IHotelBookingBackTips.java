/*
 * Plain holder for a booking tip's type code, title and description.
 */
package com.velralio.globalhotel.entity;

/**
 * 非担保返现，提升预订成功率时的提示<br>
 * 降价返现，低至xx<br>
 * 每日checkxx返现xxx<br>
 */
public class IHotelBookingBackTips {
	public int tipsType;
	public String tipsTitle;
	public String tipsDesc;

}
