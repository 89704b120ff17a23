/*
 * Holds one page of international hotel order search results: the error triple, TotalCount, paging
 * figures in GlobalPage, the orders in OrderList and a free extend string. Each GlobalOrder is a
 * flat record of one order's ids, hotel, dates, status codes, payment data and action flags.
 * Neither nested class has logic, so callers read their fields directly.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.DirectionCard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 国际酒店 订单查询的响应
 *
 */
public class GlobalHotelOrderSearchResponse extends BaseResponse {
	public String ErrorCode;
	public String ErrorMessage;
	public boolean IsError;
	/**
	 * TotalCount is kept apart from Page and from OrderList's size, and nothing here ties them
	 * together.
	 */
	public int TotalCount;

	public GlobalPage Page;

	public List<GlobalOrder> OrderList;

	public String extend;

	/**
	 * GlobalPage is a non-static inner class, so each instance holds a reference to an enclosing
	 * response and can only be created through one.
	 */
	public class GlobalPage {
		public int PageCount;
		public int PageIndex;
		public int PageSize;

	}

	/**
	 * 单个订单
	 * 
	 */
	public class GlobalOrder implements Serializable {
		private static final long serialVersionUID = 1L;
		public int OrderStatus;
		public int OrderShowStatus;
		public String OrderId;
		public long ElongNmber;
		public Date OrderTime;
		public String HotelId;
		public String HotelName;
		public String HotelAddress;
		public int OrderFrom;
		public Date CheckOutDate;
		/**
		 * Dates appear twice, as Date fields and as the String fields with the 4IHotel suffix, and
		 * each field of a pair is filled on its own.
		 */
		public String CheckOutDate4IHotel;
		public Date InDate;
		public String InDate4IHotel;
		public String SupplierName;
		public String RoomTypeName;
		public boolean IsCanCancel;
		public boolean IsCanContinueToPay;
		public boolean IsInternalOrder;
		public String HotelPhone;
		public int RoomCount;
		public String OrderShowStatusDes;
		public int PayType;
		public double PayMoney;
		public String CancelDetailPolicy;
		public String NewOrderStatus;
		public String orderErrorDesc;
		public String gorderId;
		public String token;
		public String tcMemberId;
		public String HotelNameCN;
		public String HotelNameEN;
		public String latitude;
		public String longtitude;
		public int payTypeDesc;
		public List<CreditCard> bookableCreditCard;
		public String cashForeignCurrency;
		public BigDecimal cashForeignTotalPrice;
		public String orderFlag;
		public DirectionCard directionCard;
		/**
		 * canDelete and canComment are ints, not booleans, and this class does not interpret their
		 * values.
		 */
		public int canDelete;
		public int canComment;
		public String descDelete;
		public String ActivityType;
		public String payNotifyUrl;
	}
}
