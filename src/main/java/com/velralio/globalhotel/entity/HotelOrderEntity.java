/*
 * Represents a hotel order as parsed from and written to JSON through fastjson. It covers dates,
 * guests, contact, prices, payment, feedback, discount and refund data. Nearly all state sits in
 * private fields with capitalised names, reached through getters and setters that only read or
 * assign, with no checks or conversion. A field that is never set keeps the Java default: null for
 * objects and lists, 0 for numbers, false for booleans. Getters return the stored list and object
 * references directly, so a caller that changes a returned list changes the order itself.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The four feedback constants 0 to 3 match the codes listed on FeedbackStatus, so comparing that
 * field against them is how the status is read.
 */
public class HotelOrderEntity {
	/**
	 * 可以反馈
	 */
	public static final int FEEDBACK_STATUS_CANFEEDBACK = 0;
	/**
	 * 不可以反馈
	 */
	public static final int FEEDBACK_STATUS_CANNOTFEEDBACK = 1;
	/**
	 * 已反馈
	 */
	public static final int FEEDBACK_STATUS_ONPROCESSING = 2;
	/**
	 * 未知
	 */
	public static final int FEEDBACK_STATUS_UNKNOWN = 3;

	/**
	 * Arrival and leave dates are kept as raw strings; nothing here parses or orders them.
	 */
	private String ArriveDate;

	private boolean CanEditContactor;

	private boolean CanEditGuests;

	private int CancelStatus;

	private boolean Cancelable;

	private String CardNumber;

	private String CityName;

	private int ClientOperate;

	private String ClientStatusCode;

	private String ClientStatusDesc;

	/**
	 * Cost, DoubleCredit and SumPrice are doubles, while CounponAmount is an int and payAmount is
	 * a string, so these amounts need converting before they can be combined.
	 */
	private double Cost;

	private int CounponAmount;

	private String CreateTime;

	private String CreatorName;

	private String Currency;

	private double DoubleCredit;

	private int GuestCount;

	private String GuestName;

	private String HotelAddress;

	private String HotelId;

	private String HotelName;

	private String HotelPhone;

	private boolean IsCanBeEdited;

	private boolean IsCanContinuePay;

	private boolean IsConfirmed;

	private boolean IsSpecialPrice;

	private String LatestChangeTime;

	private String LeaveDate;

	/**
	 * A list of integer action codes, or null when absent; nothing here checks the codes.
	 */
	private List<Integer> OrderActions;

	/**
	 * A long holds order numbers beyond int range, while tradeNo below is a separate string.
	 */
	private long OrderNo;

	/**
	 * Several fields, including this one, ThirdPartyPaymentInfo, BackOrDiscount and
	 * RefundOrderOperationTraceInfo, share their type's simple name. In expression context inside
	 * this class the name resolves to the field, so static members of those types must be reached
	 * by a qualified name.
	 */
	private List<OrderVisualFlow> OrderVisualFlow;

	private int Payment;

	private String PicUrl;

	private int RatePlanId;

	private int RoomCount;

	private String RoomTypeId;

	private String RoomTypeName;

	private String StateCode;

	private String StateName;

	private double SumPrice;

	private String TimeEarly;

	private String TimeLate;

	private String VouchSet;

	private String RatePlanName;
	/**
	 * The field is spelled Gutests, and its accessors follow that spelling.
	 */
	private List<HotelOrderGuest> Gutests;

	private HotelContactor Contactor;

	/**
	 * 第三方支付信息
	 */
	private ThirdPartyPaymentInfo ThirdPartyPaymentInfo;

	/** 序列化输出的状态码 FeedbackStatus 0可以反馈 1不可以反馈 2已反馈 3未知状态 */
	private int FeedbackStatus;

	/** 告知用户服务反馈文本 */
	private String FeedbackStatusDesc;
	/**
	 * 客人最晚到店时间
	 */
	private String PromisedTime;

	/** 新流程=true 旧流程=false */
	private boolean isNewFlow;

	/**
	 * 新流程中，订单的状态
	 */
	private NewOrderStatusActionsListEntity NewOrderStatus;

	/**
	 * 回传行程单服务器地址
	 */
	private String notifyUrl;
	/**
	 * 支付金额
	 */
	private String payAmount;
	/**
	 * 订单编号
	 */
	private String tradeNo;

	private String Zhouji;
	/**
	 * Unlike the other fields it is public and has no accessors, so callers read and write it
	 * directly.
	 */
	public boolean IsBookingFromApartmentChannel;// 是否是公寓酒店预订

	/**
	 * Its accessors are isIsDiscountOrder and setIsDiscountOrder, which keep the "Is" prefix
	 * twice.
	 */
	private boolean IsDiscountOrder;// 表示是否是返现订单
	private BackOrDiscount BackOrDiscount;
	private boolean IsNeedCoordinatesInfo;
	private int SubOrderStatusCode;
	private int ApplyCouponStatus;

	private RefundOrderOperationTraceInfo RefundOrderOperationTraceInfo;// 订单的操作信息

	/**
	 * The refund amount is a double, while RefundTip and RefundStatus are a string and an int with
	 * no links between them here.
	 */
	private double RefundAmount;// 可退金额

	private String RefundTip;// 退款提示信息

	private int RefundStatus;// 退款状态

	/**
	 * Read through isRefundOpen and written through setRefundOpen, unlike the get-prefixed boolean
	 * getters elsewhere in the class.
	 */
	private boolean isRefundOpen;

	/**
	 * Returns the flag unchanged; it is false until set.
	 */
	public boolean isIsDiscountOrder() {
		return IsDiscountOrder;
	}

	public void setIsDiscountOrder(boolean isDiscountOrder) {
		IsDiscountOrder = isDiscountOrder;
	}

	public BackOrDiscount getBackOrDiscount() {
		return BackOrDiscount;
	}

	public void setBackOrDiscount(BackOrDiscount backOrDiscount) {
		BackOrDiscount = backOrDiscount;
	}

	public boolean isIsNeedCoordinatesInfo() {
		return IsNeedCoordinatesInfo;
	}

	public void setIsNeedCoordinatesInfo(boolean isNeedCoordinatesInfo) {
		IsNeedCoordinatesInfo = isNeedCoordinatesInfo;
	}

	public int getSubOrderStatusCode() {
		return SubOrderStatusCode;
	}

	public void setSubOrderStatusCode(int subOrderStatusCode) {
		SubOrderStatusCode = subOrderStatusCode;
	}

	public int getApplyCouponStatus() {
		return ApplyCouponStatus;
	}

	public void setApplyCouponStatus(int applyCouponStatus) {
		ApplyCouponStatus = applyCouponStatus;
	}

	public String getZhouji() {
		return Zhouji;
	}

	public void setZhouji(String zhouji) {
		Zhouji = zhouji;
	}

	public double getRefundAmount() {
		return RefundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		RefundAmount = refundAmount;
	}

	public String getRefundTip() {
		return RefundTip;
	}

	public void setRefundTip(String refundTip) {
		RefundTip = refundTip;
	}

	public int getRefundStatus() {
		return RefundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		RefundStatus = refundStatus;
	}

	/**
	 * Same effect as setIsNewFlow; either setter replaces the value the other one wrote.
	 */
	public void setNewFlow(boolean isNewFlow) {
		this.isNewFlow = isNewFlow;
	}

	public String getArriveDate() {
		return ArriveDate;
	}

	public void setArriveDate(String ArriveDate) {
		this.ArriveDate = ArriveDate;
	}

	/**
	 * Boolean getters here mostly use the "get" prefix rather than "is", which changes the
	 * property name a bean-based mapper derives from them.
	 */
	public boolean getCanEditContactor() {
		return CanEditContactor;
	}

	public void setCanEditContactor(boolean CanEditContactor) {
		this.CanEditContactor = CanEditContactor;
	}

	public boolean getCanEditGuests() {
		return CanEditGuests;
	}

	public void setCanEditGuests(boolean CanEditGuests) {
		this.CanEditGuests = CanEditGuests;
	}

	public int getCancelStatus() {
		return CancelStatus;
	}

	public void setCancelStatus(int CancelStatus) {
		this.CancelStatus = CancelStatus;
	}

	public boolean getCancelable() {
		return Cancelable;
	}

	public void setCancelable(boolean Cancelable) {
		this.Cancelable = Cancelable;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String CardNumber) {
		this.CardNumber = CardNumber;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String CityName) {
		this.CityName = CityName;
	}

	public int getClientOperate() {
		return ClientOperate;
	}

	public void setClientOperate(int ClientOperate) {
		this.ClientOperate = ClientOperate;
	}

	public String getClientStatusCode() {
		return ClientStatusCode;
	}

	public void setClientStatusCode(String ClientStatusCode) {
		this.ClientStatusCode = ClientStatusCode;
	}

	public String getClientStatusDesc() {
		return ClientStatusDesc;
	}

	public void setClientStatusDesc(String ClientStatusDesc) {
		this.ClientStatusDesc = ClientStatusDesc;
	}

	public double getCost() {
		return Cost;
	}

	public void setCost(double Cost) {
		this.Cost = Cost;
	}

	public int getCounponAmount() {
		return CounponAmount;
	}

	public void setCounponAmount(int CounponAmount) {
		this.CounponAmount = CounponAmount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCreatorName() {
		return CreatorName;
	}

	public void setCreatorName(String CreatorName) {
		this.CreatorName = CreatorName;
	}

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String Currency) {
		this.Currency = Currency;
	}

	public double getDoubleCredit() {
		return DoubleCredit;
	}

	public void setDoubleCredit(double DoubleCredit) {
		this.DoubleCredit = DoubleCredit;
	}

	public int getGuestCount() {
		return GuestCount;
	}

	public void setGuestCount(int GuestCount) {
		this.GuestCount = GuestCount;
	}

	public String getGuestName() {
		return GuestName;
	}

	public void setGuestName(String GuestName) {
		this.GuestName = GuestName;
	}

	public String getHotelAddress() {
		return HotelAddress;
	}

	public void setHotelAddress(String HotelAddress) {
		this.HotelAddress = HotelAddress;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String HotelId) {
		this.HotelId = HotelId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String HotelName) {
		this.HotelName = HotelName;
	}

	public String getHotelPhone() {
		return HotelPhone;
	}

	public void setHotelPhone(String HotelPhone) {
		this.HotelPhone = HotelPhone;
	}

	public boolean getIsCanBeEdited() {
		return IsCanBeEdited;
	}

	public void setIsCanBeEdited(boolean IsCanBeEdited) {
		this.IsCanBeEdited = IsCanBeEdited;
	}

	public boolean getIsCanContinuePay() {
		return IsCanContinuePay;
	}

	public void setIsCanContinuePay(boolean IsCanContinuePay) {
		this.IsCanContinuePay = IsCanContinuePay;
	}

	public boolean getIsConfirmed() {
		return IsConfirmed;
	}

	public void setIsConfirmed(boolean IsConfirmed) {
		this.IsConfirmed = IsConfirmed;
	}

	public boolean getIsSpecialPrice() {
		return IsSpecialPrice;
	}

	public void setIsSpecialPrice(boolean IsSpecialPrice) {
		this.IsSpecialPrice = IsSpecialPrice;
	}

	public String getLatestChangeTime() {
		return LatestChangeTime;
	}

	public void setLatestChangeTime(String LatestChangeTime) {
		this.LatestChangeTime = LatestChangeTime;
	}

	public String getLeaveDate() {
		return LeaveDate;
	}

	public void setLeaveDate(String LeaveDate) {
		this.LeaveDate = LeaveDate;
	}

	/**
	 * Returns the live list, not a copy, so changes made by a caller show up in this order.
	 */
	public List<Integer> getOrderActions() {
		return OrderActions;
	}

	public void setOrderActions(List<Integer> OrderActions) {
		this.OrderActions = OrderActions;
	}

	public long getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(long OrderNo) {
		this.OrderNo = OrderNo;
	}

	/**
	 * Returns the stored list reference, which may be null when the order had none.
	 */
	public List<OrderVisualFlow> getOrderVisualFlow() {
		return OrderVisualFlow;
	}

	public void setOrderVisualFlow(
			List<OrderVisualFlow> OrderVisualFlow) {
		this.OrderVisualFlow = OrderVisualFlow;
	}

	public int getPayment() {
		return Payment;
	}

	public void setPayment(int Payment) {
		this.Payment = Payment;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public int getRatePlanId() {
		return RatePlanId;
	}

	public void setRatePlanId(int RatePlanId) {
		this.RatePlanId = RatePlanId;
	}

	public int getRoomCount() {
		return RoomCount;
	}

	public void setRoomCount(int RoomCount) {
		this.RoomCount = RoomCount;
	}

	public String getRoomTypeId() {
		return RoomTypeId;
	}

	public void setRoomTypeId(String RoomTypeId) {
		this.RoomTypeId = RoomTypeId;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String RoomTypeName) {
		this.RoomTypeName = RoomTypeName;
	}

	public String getStateCode() {
		return StateCode;
	}

	public void setStateCode(String StateCode) {
		this.StateCode = StateCode;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String StateName) {
		this.StateName = StateName;
	}

	public double getSumPrice() {
		return SumPrice;
	}

	public void setSumPrice(double SumPrice) {
		this.SumPrice = SumPrice;
	}

	public String getTimeEarly() {
		return TimeEarly;
	}

	public void setTimeEarly(String TimeEarly) {
		this.TimeEarly = TimeEarly;
	}

	public String getTimeLate() {
		return TimeLate;
	}

	public void setTimeLate(String TimeLate) {
		this.TimeLate = TimeLate;
	}

	public String getVouchSet() {
		return VouchSet;
	}

	public void setVouchSet(String VouchSet) {
		this.VouchSet = VouchSet;
	}

	public String getRatePlanName() {
		return RatePlanName;
	}

	/**
	 * Assigns through the bare field name; the parameter is lower-case, so no "this." is needed.
	 */
	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;

	}

	/**
	 * Returns the stored guest list, or null if none was set.
	 */
	public List<HotelOrderGuest> getGutests() {
		return Gutests;
	}

	public void setGutests(List<HotelOrderGuest> gutests) {
		Gutests = gutests;
	}

	public HotelContactor getContactor() {
		return Contactor;
	}

	public void setContactor(HotelContactor contactor) {
		Contactor = contactor;
	}

	public ThirdPartyPaymentInfo getThirdPartyPaymentInfo() {
		return ThirdPartyPaymentInfo;
	}

	/**
	 * The right-hand name is the lower-case parameter, while the left-hand ThirdPartyPaymentInfo
	 * resolves to the field.
	 */
	public void setThirdPartyPaymentInfo(
			ThirdPartyPaymentInfo thirdPartyPaymentInfo) {
		ThirdPartyPaymentInfo = thirdPartyPaymentInfo;
	}

	public int getFeedbackStatus() {
		return FeedbackStatus;
	}

	/**
	 * Any int is accepted; values outside 0 to 3 match none of the FEEDBACK_STATUS constants.
	 */
	public void setFeedbackStatus(int FeedbackStatus) {
		this.FeedbackStatus = FeedbackStatus;
	}

	public String getFeedbackStatusDesc() {
		return FeedbackStatusDesc;
	}

	public void setFeedbackStatusDesc(String statusDesc) {
		FeedbackStatusDesc = statusDesc;
	}

	public String getPromisedTime() {
		return PromisedTime;
	}

	public void setPromisedTime(String promisedTime) {
		PromisedTime = promisedTime;
	}

	public NewOrderStatusActionsListEntity getNewOrderStatus() {
		return NewOrderStatus;
	}

	public void setNewOrderStatus(NewOrderStatusActionsListEntity newOrderStatus) {
		NewOrderStatus = newOrderStatus;
	}

	/**
	 * Returns false until either setter has run.
	 */
	public boolean getIsNewFlow() {
		return isNewFlow;
	}

	public void setIsNewFlow(boolean isNewFlow) {
		this.isNewFlow = isNewFlow;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public RefundOrderOperationTraceInfo getRefundOrderOperationTraceInfo() {
		return RefundOrderOperationTraceInfo;
	}

	/**
	 * The annotation sits on the setter, so it fixes the key "RefundOrderOperationTraceInfo" that
	 * fastjson reads when parsing; the getter has no annotation, so the key written on output
	 * follows fastjson's naming from the getter.
	 */
	@JSONField(name = "RefundOrderOperationTraceInfo")
	public void setRefundOrderOperationTraceInfo(
			RefundOrderOperationTraceInfo refundOrderOperationTraceInfo) {
		RefundOrderOperationTraceInfo = refundOrderOperationTraceInfo;
	}

	/**
	 * The getter shares its name with the field, which Java allows because methods and fields live
	 * in separate namespaces.
	 */
	public boolean isRefundOpen() {
		return isRefundOpen;
	}

	public void setRefundOpen(boolean isRefundOpen) {
		this.isRefundOpen = isRefundOpen;
	}
	
}
