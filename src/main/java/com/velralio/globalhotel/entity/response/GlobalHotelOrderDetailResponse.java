/*
 * Holds the detail of one hotel order and turns its raw public fields into display text. The
 * getters read fields without changing them and mostly replace null with empty text or 无. They
 * prefix amounts with ¥ or the local currency code and format money through either
 * GlobalHotelRestructUtil.doubleFormat or the private two-decimal helper. Price getters read
 * top-level fields or the nested PriceDetail4Order. Per-room lookups index RoomBedTypeInfos by
 * position, and the size of that list also serves as the displayed room count.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.globalhotel.entity.DirectionCard;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */
public class GlobalHotelOrderDetailResponse extends BaseResponse {

	public boolean IsError;
	public String ErrorCode;
	public String ErrorMessage;
	public String TradeNo;
	public String OrderId;// 对应基于OMS免费组建的订单号
	public Date OrderTime;
	public String OrderTime4IHotel;// 订单时间
	public long OrderNumber;// ihotel订单号
	public String HotelName;// 酒店名称
	public String HotelAddress;// 酒店地址
	public String RoomType;// 房型
	public String InDate;// 入住格式
	public String OutDate;// 离店日期
	public String InDate4IHotel;// 入住格式
	public String OutDate4IHotel;// 离店日期
	public int RoomNum;// 房间数
	public String PayType;// 支付类型
	public String OrderStatus;// 订单状态文字描述
	public int OrderShowStatus;
	public double PayAmount;// 需要支付的金额
	public double TotalMoney;
	public String PayWay;// 支付方式
	public String CheckInDateDesc;// 基于IHOTEL新增对送达文字描述
	public String CheckOutDateDesc;// 基于IHOTEL新增对离开文字描述
	public String ArriveHotelTime;
	public String Breakfast;// 早餐描述
	public String Internet;// 宽带描述
	public String HotelTel;// 联系电话
	public String ActivityType;// 活动类型
	public String SpecialInfoText;// 入住时要提供的文字描述
	public double HotelLongitude;// 酒店经度
	public double HotelLatitude;// 酒店纬度
	public boolean IsCanCancel;// 是否可以取消
	public boolean IsCanContinueToPay;// 是否可以继续支付
	public int CouponType;// 0表示优惠券 1表示增值产品
	public String HotelID;// IHotelID
	public String BedType;// IHotel 床型
	public double ReundeMoney;// 退款金额
	public List<CreditCard> bookableCreditCard;
	public int PersonNum;// 住店人数
	public int ChildrenNum;
	public boolean IsBookAgain;
	public int OrderFrom;// 订单来源
	public String CancelPolicy;// 取消策略文字描述
	public String bookingDesc;// 预定提示信息
	public boolean NeedInvoice;// 是否需要发票
	public String NotifyUrl;// 交易回调地址
	public String HotelCountryCode;// 酒店国家码
	public BigDecimal localOrderPrice;//本地货币实付
	public int cashBackFlag;//1 可返现，0不可返现
	public IHotelDetailV2Result.CashBackInfo cashBackInfo;
	public String HotelFex;//酒店传真
	public String ContactPersonName;//联系人
	public String ContactPersonTel;//联系人电话
	public String ContactPersonMail;//邮箱
	public List<IHotelActivityTagInfo> ActivityTagInfos;//活动标签描述
	public String orderErrorDesc; //订单异常信息
	
	public BigDecimal roomPrice; // 国际酒店房费
	public BigDecimal roomPriceOri; // 房费 原始房费
	public String currency;//本地货币
	public String currencyDesc;//本地货币
	public int payTypeDesc;// 支付方式 1:在线支付, 2:到店支付
	public List<HotelOrderNightlyPrice> nightlyPrices; // 单晚费用
	public String taxesDesc;// 税费描述
	public String fcodeActivityName;
	public String fcodeActivityAmount;
	public int maxPerson;// 最多人数
	public String maxPersonNumDesc;  // 最多人数国际描述
	public String providerNewLogo;
	public List<String> otherList;
	public PriceDetail4Order PriceDetail;
	public List<CreditCard> acceptCreditCard;
	public List<String> CheckInHotelPersons;//入住人信息
	public boolean IsShowConfirmationInfo;//支付成功是否显示占位确认提示
	public MechantNameEnum MechantNameEnum; // 商户
	public DirectionCard directionCard; // 导览卡 not null：显示到达酒店门口跳转到导览卡的H5
	public GeLieFu geLieFu; // 下单成功后的跳转信息，url:链接地址，imgUrl:图片链接地址，status:状态
	/**
	 * The size of this list is the room count that getRoomType shows.
	 */
	public List<RoomBedTypeInfo> RoomBedTypeInfos;

	/**
	 * True only when acceptCreditCard has entries; bookableCreditCard is not consulted.
	 */
	public boolean hasCreditCardList() {
		if (acceptCreditCard != null && acceptCreditCard.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Joins each card's bankDesc with commas, then drops the final comma: for descs A and B the
	 * loop builds A,B, and the result is A,B. A null or empty list gives empty text, and a null
	 * bankDesc is appended as the text null.
	 */
	public String getBookableCreditCard() {
		String bookableCreditCardString = "";
		if (this.bookableCreditCard != null && this.bookableCreditCard.size() > 0) {
			for (int i = 0; i < this.bookableCreditCard.size(); i++) {
				bookableCreditCardString = bookableCreditCardString + this.bookableCreditCard.get(i).bankDesc
						+ ",";
			}
			// The list is non-empty here, so the string holds at least one comma and its last
			// character is always that trailing comma.
			bookableCreditCardString = bookableCreditCardString.substring(0,
					bookableCreditCardString.length() - 1);
		}

		return bookableCreditCardString;
	}

	/**
	 * Same comma join as getBookableCreditCard, applied to acceptCreditCard.
	 */
	public String getAcceptCreditCard() {
		String acceptCreditCardString = "";
		if (this.acceptCreditCard != null && this.acceptCreditCard.size() > 0) {
			for (int i = 0; i < this.acceptCreditCard.size(); i++) {
				acceptCreditCardString = acceptCreditCardString + this.acceptCreditCard.get(i).bankDesc + ",";
			}
			acceptCreditCardString = acceptCreditCardString.substring(0, acceptCreditCardString.length() - 1);
		}

		return acceptCreditCardString;
	}

	public String OrderShowStatusDes;

	/**
	 * Null becomes empty text, so the value can be shown directly.
	 */
	public String getOrderShowStatusDes() {
		return OrderShowStatusDes == null ? "" : OrderShowStatusDes;
	}

	public boolean isCanContinueToPay() {
		return IsCanContinueToPay;
	}

	public boolean isCanCancel() {
		return IsCanCancel;
	}

	/**
	 * Formats OrderTime as yyyy年MM月dd日 followed by the weekday in parentheses, so a Monday ends
	 * with (周一); a null OrderTime gives empty text. Calendar and the formatter both use the JVM
	 * default time zone, so the day and weekday follow that zone.
	 */
	public String getOrderTime() {
		if (OrderTime == null) {
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(OrderTime);

		String weekDay = "";
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			weekDay = "周日";
			break;
		case Calendar.MONDAY:
			weekDay = "周一";
			break;
		case Calendar.TUESDAY:
			weekDay = "周二";
			break;
		case Calendar.WEDNESDAY:
			weekDay = "周三";
			break;
		case Calendar.THURSDAY:
			weekDay = "周四";
			break;
		case Calendar.FRIDAY:
			weekDay = "周五";
			break;
		case Calendar.SATURDAY:
			weekDay = "周六";
			break;
		// A Gregorian Calendar only reports the seven weekday constants; if this branch were
		// taken, weekDay would stay empty and the result would end with ().
		default:
			break;
		}

		// A new SimpleDateFormat per call means no formatter instance is shared, since
		// SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
		return formatter.format(OrderTime) + " (" + weekDay + ")";
	}

	/**
	 * Prefixes ¥ to GlobalHotelRestructUtil.doubleFormat(TotalMoney). Any exception is swallowed
	 * and yields empty text.
	 */
	public String getTotalMoney() {
		String BigDecimalString = "";
		try {
			BigDecimalString = "¥" + GlobalHotelRestructUtil.doubleFormat(TotalMoney);
		} catch (Exception e) {
		}
		return BigDecimalString;
	}
	/**
	 * Currency code plus the formatted localOrderPrice. A null localOrderPrice throws inside the
	 * try, so the whole result becomes empty text, whereas getLocalOrderPrice returns the currency
	 * code alone in that case.
	 */
	public String getTotalMoneyLocal(){
		String BigDecimalString = "";
		try {
			BigDecimalString = getCurrency() + GlobalHotelRestructUtil.doubleFormat(localOrderPrice.doubleValue());
		} catch (Exception e) {
		}
		return BigDecimalString;
	}

	/**
	 * Reads payTypeDesc, not the ActivityType field: 1 gives the prepaid label, and any other
	 * value, 0 included, gives the pay-at-hotel label.
	 */
	public String getActivityType() {
		if(payTypeDesc == 1){
			return "(预付)";
		}else{
			return "(到店付款)";
		}
	}

	public String getHotelName() {
		return HotelName == null ? "" : HotelName;
	}

	public String getHotelAddress() {
		return HotelAddress == null ? "" : HotelAddress;
	}

	/**
	 * Builds MM月dd日-MM月dd日(共N晚) from the two IHotel date strings, or empty text if either is null.
	 * N is the millisecond gap rounded to whole days.
	 */
	public String getInAndOutDay() {
		String InAndOutDayString = "";
		if (InDate4IHotel != null && OutDate4IHotel != null) {
			String intDate = GlobalHotelRestructUtil.formatDate("MM月dd日", InDate4IHotel);
			String outDate = GlobalHotelRestructUtil.formatDate("MM月dd日", OutDate4IHotel);
			// Rounding rather than truncating means a gap slightly short of whole days still
			// counts fully: 169200000 ms is 1.96 days and gives 2 nights.
			long diff = GlobalHotelRestructUtil.convertString2Date(OutDate4IHotel).getTime()
					- GlobalHotelRestructUtil.convertString2Date(InDate4IHotel).getTime();
			// This is whole days, rounded. For example, 172800000 ms divided by
			// 86400000 gives 2 nights.
			int days = (int) Math.round(diff / (1000.0 * 60 * 60 * 24));
			InAndOutDayString = intDate + "-" + outDate + "(共" + days + "晚)";
		}
		return InAndOutDayString;
	}

	/**
	 * The room count in parentheses comes from RoomBedTypeInfos via getBedCount, not from RoomNum.
	 * Two entries give RoomType (2间), and a null list gives (0间).
	 */
	public String getRoomType() {
		return RoomType == null ? "" : (RoomType + " (" + getBedCount() + "间)");
	}

	public String getInvoice() {
		return NeedInvoice == true ? "已开具(电子发票)" : "未开具";
	}

	/**
	 * Expects RoomBedTypeInfos to be non-null and i to be non-negative. An index at or past the
	 * end, or a null BedType, yields 无.
	 */
	public String getBedType(int i) {
		if (i >= RoomBedTypeInfos.size()) {
			return "无";
		}
		return RoomBedTypeInfos.get(i).BedType == null ? "无" : RoomBedTypeInfos.get(i).BedType;
	}

	/**
	 * Same indexing rules as getBedType(int), but the fallback is empty text.
	 */
	public String getCustomerName(int i) {
		if (i >= RoomBedTypeInfos.size()) {
			return "";
		}
		return RoomBedTypeInfos.get(i).CustomerName == null ? "" : RoomBedTypeInfos.get(i).CustomerName;
	}

	public int getBedCount() {
		return RoomBedTypeInfos == null ? 0 : RoomBedTypeInfos.size();
	}

	public boolean isBookAgain() {
		return IsBookAgain;
	}

	/**
	 * Returns the numeric OrderNumber as text, so an unset number shows as 0; the OMS order id
	 * string comes from getOMSOrderId.
	 */
	public String getOrderId() {
		String orderIdString = "";
		try {
			orderIdString = String.valueOf(OrderNumber);
		} catch (Exception e) {
		}
		return orderIdString;
	}

	/**
	 * An unset RoomNum shows as 0; getRoomType shows the RoomBedTypeInfos count instead.
	 */
	public String getRoomNum() {
		String roomNumIntString = "";
		try {
			roomNumIntString = String.valueOf(RoomNum);
		} catch (Exception e) {
		}
		return roomNumIntString;
	}

	public String getOMSOrderId() {
		return OrderId == null ? "" : OrderId;
	}

	public String getInDate4IHotel() {
		return InDate4IHotel == null ? "" : InDate4IHotel;
	}

	public String getOutDate4IHotel() {
		return OutDate4IHotel == null ? "" : OutDate4IHotel;
	}

	public String getHotelTel() {
		return HotelTel == null ? "" : HotelTel;
	}

	public String getBreakfast() {
		return Breakfast == null ? "" : Breakfast;
	}

	public String getInternet() {
		return Internet == null ? "" : Internet;
	}

	public String getContactPersonTel() {
		return ContactPersonTel == null ? "" : ContactPersonTel;
	}

	public String getContactPersonMail() {
		return ContactPersonMail == null ? "" : ContactPersonMail;
	}


	/**
	 * Both null and empty text fall back to 无, unlike most text getters here, which return empty
	 * text.
	 */
	public String getSpecialInfoText() {
		return SpecialInfoText == null || SpecialInfoText.equals("") ? "无" : SpecialInfoText;
	}

	public String getCheckInDateStr() {
		return CheckInDateDesc == null ? "" : CheckInDateDesc;
	}

	public String getCheckOutDateStr() {
		return CheckOutDateDesc == null ? "" : CheckOutDateDesc;
	}

	/**
	 * Splits the policy on newlines into display lines; null gives a one-element array holding
	 * empty text. String.split drops trailing empty pieces, so a\nb\n yields two lines.
	 */
	public String[] getCancelPolicy() {
		return CancelPolicy == null ? new String[] { "" } : CancelPolicy.split("\n");
	}

	/**
	 * Always starts with the 特别提示 header line, even when bookingDesc is null.
	 */
	public String getBookDesc(){
		return "特别提示\n" + (bookingDesc == null ? "" : bookingDesc);
	}

	/**
	 * 保留两位小数
	 */
	private String bigDecimalFormatReturnString(BigDecimal originalDecimal) {
		if (originalDecimal == null) {
			return "";
		}
		double resultDouble = Math.round(originalDecimal.doubleValue() * 100) / 100.0;
		DecimalFormat decimalFormat = new DecimalFormat("#0.00");
		return decimalFormat.format(resultDouble);
	}

	/**
	 * A null PriceDetail gives empty text, but a null PayTotal inside it gives ¥ alone, since the
	 * helper returns empty text for null.
	 */
	public String getPayTotal() {
		return PriceDetail == null ? "" : "¥" + bigDecimalFormatReturnString(PriceDetail.PayTotal);
	}

	/**
	 * Empty text when the amount is missing, zero or negative; otherwise two decimals without a
	 * currency sign.
	 */
	public String getInsureMoney() {
		if ((PriceDetail == null) || PriceDetail.InsureMoney == null || PriceDetail.InsureMoney.doubleValue() <= 0) {
			return "";
		} else {
			return bigDecimalFormatReturnString(PriceDetail.InsureMoney);
		}
	}

	/**
	 * Reads the top-level roomPrice field, not PriceDetail.RoomPrice, and formats it via
	 * GlobalHotelRestructUtil rather than the two-decimal helper.
	 */
	public String getRoomPrice(){
		return roomPrice != null ? GlobalHotelRestructUtil.doubleFormat(roomPrice.doubleValue()) : "";
	}

	public String getTaxesAndFees(){
		if ((PriceDetail == null) || PriceDetail.TaxesAndFees == null || PriceDetail.TaxesAndFees.doubleValue() <= 0) {
			return "";
		} else {
			return bigDecimalFormatReturnString(PriceDetail.TaxesAndFees);
		}
	}

	/**
	 * Unlike getTaxesAndFees, a zero value still prints as 0.00; only a null PriceDetail or a null
	 * value gives empty text.
	 */
	public String getTaxesAndFeesOri(){
		return PriceDetail == null ? "" : bigDecimalFormatReturnString(PriceDetail.TaxesAndFeesOri);
	}

	public String getExtraPersonFees(){
		if ((PriceDetail == null) || PriceDetail.ExtraPersonFees == null || PriceDetail.ExtraPersonFees.doubleValue() <= 0) {
			return "";
		} else {
			return bigDecimalFormatReturnString(PriceDetail.ExtraPersonFees);
		}
	}

	/**
	 * Order-level bed type; the int overload reads a single room's entry instead.
	 */
	public String getBedType(){
		return BedType == null ? "无" : BedType;
	}

	/**
	 * A null list yields a fresh empty ArrayList on each call, so items added to it are not kept
	 * on this object.
	 */
	public List<IHotelActivityTagInfo> getActivityTagInfos(){
		return ActivityTagInfos == null ? new ArrayList<IHotelActivityTagInfo>() : ActivityTagInfos;
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing GlobalHotelOrderDetailResponse
	 * to be created.
	 */
	public class IHotelActivityTagInfo {
		public String tagText;

		public String getTagText() {
			return tagText == null ? "" : tagText;
		}
	}

	/**
	 * Currency code followed by the two-decimal localOrderPrice. A null price yields the code
	 * alone, because the helper returns empty text for null.
	 */
	public String getLocalOrderPrice(){
		String strRet = "";
		try {
			strRet = getCurrency() + bigDecimalFormatReturnString(localOrderPrice);
		}catch(Exception e){}
		return strRet;
	}

	public String getCurrency(){
		return currency == null ? "" : currency;
	}

	/**
	 * A zero or negative maxPerson gives empty text.
	 */
	public String getRoomMaxPerson() {
		if(maxPerson > 0){
			return "每间最多可入住" + maxPerson + "人";
		}else{
			return "";
		}
	}
	/**
	 * 价格详情
	 */
	public class PriceDetail4Order {
		public BigDecimal RoomPrice;			//房价总额
		public BigDecimal TaxesAndFees;			//总的过境费用及税费
		public BigDecimal InsureMoney;			//保险总金额
		public BigDecimal PayTotal;				//实际支付金额（包括运营因素金额）
		public BigDecimal ExtraPersonFees;			//额外人费用
		public BigDecimal TaxesAndFeesOri; //过境费及税费的原始价格
	}

	/**
	 * 取订单房型的床型
	 */
	public class RoomBedTypeInfo {
		public String BedType;// 床型
		public String CustomerName;// 对应的入住人
	}

	public enum MechantNameEnum {
		VETURIS, EAN, HANA, GTA, HW, BOOKING
	}

	/**
	 * 下单成功后的跳转信息
	 */
	public static class GeLieFu  {
		// 跳转链接地址
		public String url;

		// 图片链接地址
		public String imgUrl;

		// 状态
		public int status;
	}

}
