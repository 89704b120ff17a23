/*
 * Holds one hotel order as a bean: private fields, mostly with capitalised names, each read and
 * written through a get/set pair, plus nested objects and lists. Getters return the stored value
 * itself, and setters store the argument without checks or copies, so a list handed in or out
 * stays shared with the caller. One setter carries an explicit fastjson name. The isNewFlow flag
 * has two setters. A handful of fields added later in the class use lower-case names.
 */
package com.velralio.globalhotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class GlobalOrder {
	/**
	 * The four feedback constants are distinct ints from 0 to 3. Nothing in this class compares
	 * FeedbackStatus against them, so any mapping between the two is left to callers.
	 */
	public final static int FEEDBACK_STATUS_CANFEEDBACK = 0;
	public final static int FEEDBACK_STATUS_CANNOTFEEDBACK = 1;
	public final static int FEEDBACK_STATUS_ONPROCESSING = 2;
	public final static int FEEDBACK_STATUS_UNKNOWN = 3;


	/**
	 * Written by both setNewFlow and setIsNewFlow and read through getIsNewFlow. Whichever setter
	 * runs last decides the value.
	 */
	private boolean isNewFlow;
	private String ArriveDate;// 到店(到达) 日期
	private boolean CanEditContactor;
	private boolean CanEditGuests;
	/**
	 * Status codes such as CancelStatus, RefundStatus and SubOrderStatusCode are plain ints,
	 * stored without any range check.
	 */
	private int CancelStatus;
	private boolean Cancelable;
	private String CardNumber;

	/**
	 * Public and without accessors, unlike the fields around it, so callers read and write it
	 * directly.
	 */
	public boolean IsBookingFromApartmentChannel;
	private String CityName;
	private int ClientOperate;
	private String ClientStatusCode;
	private String ClientStatusDesc;// 订单的状态描述
	/**
	 * Amounts use mixed types: Cost, DoubleCredit, SumPrice and RefundAmount are doubles,
	 * CounponAmount is an int and so holds whole numbers only, and payAmount is a String.
	 */
	private double Cost;
	private int CounponAmount;// 优惠券金额
	/**
	 * Times and dates, such as CreateTime, ArriveDate, LeaveDate and LatestChangeTime, are kept as
	 * strings exactly as received. No parsing or ordering check is done here.
	 */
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
	private boolean IsSpecialPrice;
	private String LatestChangeTime;
	private String LeaveDate;// 离店 (出发) 日期
	/**
	 * The order number is a long, so values wider than an int are kept whole.
	 */
	private long OrderNo;
	private int Payment;
	private String PicUrl;
	private int RatePlanId;

	private int RoomCount;
	private String RoomTypeId;
	private String RoomTypeName;
	private String StateCode;
	private String StateName;
	private double SumPrice;
	private boolean IsConfirmed;

	/**
	 * TimeEarly and TimeLate are strings with no format enforced, the same as VouchSet.
	 */
	private String TimeEarly;
	private String TimeLate;
	private String VouchSet;// 担保时限

	private String RatePlanName; // 套餐名字
	/**
	 * Stored as a plain string and exposed unchanged through getZhouji and setZhouji.
	 */
	private String Zhouji;
	private boolean IsCanContinuePay;// 是否还可以支付
	private String RefundTip;
	private double RefundAmount;
	private int RefundStatus;
	private NewOrderStatusActionsListEntity NewOrderStatus;

	/**
	 * The accessors getGutests and setGutests follow this spelling, so renaming the field means
	 * changing both of them together.
	 */
	private List<HotelOrderGuest> Gutests;
	private HotelContactor Contactor;// 联系人信息
	/**
	 * This field has the same name as its type. Inside the setter the bare name resolves to the
	 * field, because Java gives a variable precedence over a type wherever both could fit.
	 */
	private ThirdPartyPaymentInfo ThirdPartyPaymentInfo;// 支付相关信息
	private List<OrderVisualFlow> OrderVisualFlow;// 订单进度
	/**
	 * A list of int codes, held by reference.
	 */
	private List<Integer> OrderActions;// 订单按钮
	/**
	 * Raw int status, read back unchanged by getFeedbackStatus.
	 */
	private int FeedbackStatus;// 订单点评的状态
	private String FeedbackStatusDesc;// 订单点评的状态描述
	private boolean IsNeedCoordinatesInfo;
	private String PromisedTime;
	private int SubOrderStatusCode;

	private int ApplyCouponStatus; // 优惠券申请状态
	/**
	 * As with ThirdPartyPaymentInfo, the field's name matches its type, so the plain assignment in
	 * the setter targets the field.
	 */
	private BackOrDiscount BackOrDiscount;
	private boolean IsDiscountOrder;

	/**
	 * The doubled "Is" comes from adding the boolean "is" prefix to the field name
	 * IsDiscountOrder.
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

	/**
	 * These three payment fields and isRefundOpen use lower-case names, unlike the capitalised
	 * fields above them.
	 */
	private String notifyUrl;
	private String payAmount;
	private String tradeNo;
	private RefundOrderOperationTraceInfo RefundOrderOperationTraceInfo;
	private boolean isRefundOpen;

	/**
	 * Uses the same "isIs" pattern as isIsDiscountOrder, because the field name already starts
	 * with Is.
	 */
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

	/**
	 * Refund amount, tip and status are independent fields. Setting one never changes the others.
	 */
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
	 * Writes the same flag as setIsNewFlow. The two are interchangeable.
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
	 * Boolean getters in this class mostly use the "get" prefix, such as getCanEditContactor,
	 * rather than "is". Code that looks them up by name must expect that.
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

	/**
	 * ClientStatusCode is a String, while the other status codes are ints.
	 */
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
	 * Returns the stored list itself, so adding or removing items through the returned list
	 * changes this order.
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
	 * Shares the stored list the same way getOrderActions does.
	 */
	public List<OrderVisualFlow> getOrderVisualFlow() {
		return OrderVisualFlow;
	}

	public void setOrderVisualFlow(List<OrderVisualFlow> OrderVisualFlow) {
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

	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}

	/**
	 * Returns the guest list by reference. A null list stays null, because nothing here replaces
	 * it with an empty one.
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

	public void setThirdPartyPaymentInfo(ThirdPartyPaymentInfo thirdPartyPaymentInfo) {
		ThirdPartyPaymentInfo = thirdPartyPaymentInfo;
	}

	public int getFeedbackStatus() {
		return FeedbackStatus;
	}

	public void setFeedbackStatus(int FeedbackStatus) {
		this.FeedbackStatus = FeedbackStatus;
	}

	public String getFeedbackStatusDesc() {
		return FeedbackStatusDesc;
	}

	public void setFeedbackStatusDesc(String statusDesc) {
		this.FeedbackStatusDesc = statusDesc;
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
	 * The only reader of isNewFlow. It reports whichever of the two setters ran last.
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

	/**
	 * Returns the nested trace object as stored. It is null until a setter or JSON binding
	 * supplies one.
	 */
	public RefundOrderOperationTraceInfo getRefundOrderOperationTraceInfo() {
		return RefundOrderOperationTraceInfo;
	}

    /**
     * The annotation names the JSON key explicitly, so fastjson binds the key
     * RefundOrderOperationTraceInfo to this setter.
     */
    @JSONField(name = "RefundOrderOperationTraceInfo")
	public void setRefundOrderOperationTraceInfo(RefundOrderOperationTraceInfo refundOrderOperationTraceInfo) {
		RefundOrderOperationTraceInfo = refundOrderOperationTraceInfo;
	}

	/**
	 * A plain boolean getter. Its name matches the field's, which is legal because fields and
	 * methods live in separate namespaces.
	 */
	public boolean isRefundOpen() {
		return isRefundOpen;
	}

	public void setRefundOpen(boolean isRefundOpen) {
		this.isRefundOpen = isRefundOpen;
	}
}
