/*
 * Turns the outcome of creating a hotel order into dialogs and payment data for the order fill-in
 * screen. processCreateOrderResult looks up a server error code in OrderFillinCreateOrderErrorCode
 * and shows a one-button dialog. Clicking that button asks the caller's callback to go back or to
 * refresh. createPayPageEntity builds a PayPageEntity from the product, price-check and
 * created-order responses, formatting dates through getShowDateStr. The pay and guarantee handlers
 * pass that entity to a new GlobalHotelOrderDetailLogicService.
 */
package com.velralio.globalhotel.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.GlobalHotelCreateOrderResp;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService.PayPageEntity;

import java.math.BigDecimal;
import java.util.Calendar;

public class GlobalHotelRestructOrderFillinService {

	/**
	 * The error dialog calls this after it is dismissed; the matched code's operate value decides
	 * which method runs.
	 */
	public interface ICreateOrderResultOnClickCallBack {
		void backPage();

		void refreshPage();
	}

	/**
	 * Known order-creation error codes, each with the label for its dialog button and the action
	 * taken when that button is clicked.
	 */
	public enum OrderFillinCreateOrderErrorCode {
		ihotelorder_1046("ihotelorder_1046", "重新预订", 0), ihotelorder_1047(
				"ihotelorder_1047", "重新核对信息", 1), order_error_101("order_error_101",
				"确定", 0), order_error_102("order_error_102", "确定", 2), order_error_113(
				"order_error_113", "确定", 1), order_error_118(
				"order_error_118", "确定", 1), order_error_107(
				"order_error_107", "确定", 2), order_error_000(
				"order_error_000", "确定", 2), order_error_1005(
				"order_error_1005", "确定", 2);

		/**
		 * Matched exactly, and case-sensitively, by createOrderErrorCode.
		 */
		public String code;
		public String buttonString;
		/*
		 * 0为返回上一页,1为刷新页面
		 */
		public int operate;

		OrderFillinCreateOrderErrorCode(String code, String buttonString,
				int operate) {
			this.code = code;
			this.buttonString = buttonString;
			this.operate = operate;
		}

		/**
		 * Scans values() in order and returns null for a null code or for one that matches no
		 * constant; processCreateOrderResult treats null as an unhandled error.
		 */
		public static OrderFillinCreateOrderErrorCode createOrderErrorCode(
				String code) {
			if (code != null) {
				for (OrderFillinCreateOrderErrorCode orderErrorCode : OrderFillinCreateOrderErrorCode
						.values()) {
					if (code.equals(orderErrorCode.code)) {
						return orderErrorCode;
					}
				}
			}
			return null;
		}
	}

	protected Calendar mCheckInDate = null;
	protected Calendar mCheckOutDate = null;
	protected int mDays;
	protected BaseInfoDialog mInfoDialog;

	/**
	 * Returns true only when code matches a known constant and a dialog has been shown; for any
	 * other code nothing is displayed, and false lets the caller handle the error itself. A null
	 * message becomes the default failure text. For ihotelorder_1047 the title is set and the body
	 * is replaced by priceUpdateTip.
	 */
	public boolean processCreateOrderResult(Activity act, String code,
			String message, String priceUpdateTip, final ICreateOrderResultOnClickCallBack callBack) {
		boolean isHandlerError = false;
		final OrderFillinCreateOrderErrorCode errorCodeEnum = OrderFillinCreateOrderErrorCode
				.createOrderErrorCode(code);
		if (errorCodeEnum != null) {
			String title = "";
			String msg = message == null ? "下单失败" : message;
			String buttonString = errorCodeEnum.buttonString == null ? "确定"
					: errorCodeEnum.buttonString;
			if (errorCodeEnum.equals(OrderFillinCreateOrderErrorCode.ihotelorder_1047)) {
				title = "变价提醒";
				msg = priceUpdateTip;
			}
			// The listener reads the mInfoDialog field when clicked, so it dismisses whichever
			// dialog this instance stored there most recently.
			mInfoDialog = DialogUtils.showInfoDialog(act, title, msg, buttonString, null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mInfoDialog.dismiss();
					if(callBack != null){
						// operate 0 leaves the page and 1 refreshes it; codes with operate 2, or a
						// null callback, only dismiss the dialog.
						if(errorCodeEnum.operate == 0){
							callBack.backPage();
						}
						else if(errorCodeEnum.operate == 1){
							callBack.refreshPage();
						}
					}
					
				}
			}, null);
			mInfoDialog.show();
			isHandlerError = true;
		}
		return isHandlerError;
	}

	/**
	 * Reads its parameters, not the fields of the same names. resp, resp.hotelProduct,
	 * hotelOrderResp and mHotelDetailBase are used without null checks, so each must be non-null.
	 * Without a price-check response, mHotelProduct.elongSalePrice must also be non-null.
	 */
	public PayPageEntity createPayPageEntity(Activity act, int mRoomNum,
			Calendar mCheckInDate, Calendar mCheckOutDate, int mDays,
			IHotelProductResp resp, CheckProductPriceResp mCheckProductPriceResp,
			GlobalHotelCreateOrderResp hotelOrderResp,
			IHotelDetailBase mHotelDetailBase, boolean isCanback,
			boolean isFromGenerateOrder) {
		IHotelDetailPriceDetail priceDetail = resp.priceDetail;
		// When a price-check response is present, it supplies both the price detail and the cancel
		// policy in place of the product response.
		if(mCheckProductPriceResp != null){
			priceDetail = mCheckProductPriceResp.priceDetail;
		}
		IHotelProduct mHotelProduct = resp.hotelProduct;

		PayPageEntity entity = new PayPageEntity();
		entity.orderId = "" + hotelOrderResp.gorderId;
		entity.hotelName = mHotelDetailBase.hotelNameCn;
		// If any money part is missing, totalPrice and localPrice keep the entity's defaults
		// instead of failing.
		if (priceDetail != null && priceDetail.totalMoney != null
				&& priceDetail.totalMoney.rmbMoney != null) {
			entity.totalPrice = priceDetail.totalMoney.rmbMoney.doubleValue();
		}
		if (priceDetail != null && priceDetail.totalMoney != null
				&& priceDetail.totalMoney.fcMoney != null) {
			entity.localPrice = priceDetail.totalMoney.fcMoney.doubleValue();
		}
		// Builds the currency-prefixed string only for a positive foreign amount. For example,
		// fctype "USD" and fcMoney 120.50 give "USD120.5", because the double is appended without
		// formatting.
		if (priceDetail != null && priceDetail.totalMoney != null
				&& priceDetail.totalMoney.fctype != null
				&& priceDetail.totalMoney.fcMoney != null
				&& priceDetail.totalMoney.fcMoney.compareTo(BigDecimal.ZERO) > 0) {
			entity.localPriceWithCurrency = priceDetail.totalMoney.fctype
					+ priceDetail.totalMoney.fcMoney.doubleValue();
		}
		entity.tradeNo = hotelOrderResp.token;
		entity.notifyUrl = hotelOrderResp.notifyUrl;
		entity.roomType = mHotelProduct.roomName;
		entity.roomNum = "" + mRoomNum;
		entity.checkinDate = getShowDateStr(act, mCheckInDate);
		entity.checkoutDate = getShowDateStr(act, mCheckOutDate);
		entity.days = "" + mDays;
		if(mCheckProductPriceResp != null){
			entity.cancelPolicy = mCheckProductPriceResp.cancenPolicyDesc;
		}
		else{
			entity.cancelPolicy = mHotelProduct.elongSalePrice.cancenPolicyDesc;
		}
		entity.bookableCreditCard = mHotelProduct.bookableCreditCard;
		entity.isCanback = isCanback;
		entity.isFromGenerateOrder = isFromGenerateOrder;
		return entity;
	}

	/**
	 * Creates a new logic service on each click, so no state carries over between payments.
	 */
	public void onPayBtnClick(Activity act, PayPageEntity mPayEntity,
			int requestId) {
		GlobalHotelOrderDetailLogicService mService = new GlobalHotelOrderDetailLogicService();
		mService.onPayClick(act, mPayEntity, requestId);
	}

	public void onGuaranteeBtnClick(Activity act, PayPageEntity mPayEntity,
			int requestId) {
		GlobalHotelOrderDetailLogicService mService = new GlobalHotelOrderDetailLogicService();
		mService.onGuaranteeClick(act, mPayEntity, requestId);
	}

	/**
	 * Fills the date resource template with a two-digit month and a two-digit day.
	 */
	protected String getShowDateStr(Context mContext, Calendar c) {
		return String.format(
				mContext.getString(R.string.global_hotel_restruct_order_fillin_date), getMonth(c),
				getDate(c));
	}

	protected String getMonth(Calendar c) {
		// Calendar.MONTH counts from zero, so 0 becomes "01" and 11 becomes "12".
		int month = c.get(Calendar.MONTH) + 1;
		if (month > 12) {
			month = 1;
		}
		return month < 10 ? "0" + month : "" + month;
	}

	protected String getDate(Calendar c) {
		// A day of month of 5 becomes "05"; days of 10 and above are left unchanged.
		int date = c.get(Calendar.DATE);
		return date < 10 ? "0" + date : "" + date;
	}

}
