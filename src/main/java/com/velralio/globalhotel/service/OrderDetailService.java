/*
 * Turns an order detail response into a sorted list of display items, and formats prices from a
 * PriceModel. buildItem creates up to six items (status, issues, hotel info, cancel policy,
 * booking details and nearby recommendations), each only when its data is present, and gives each
 * a sortSn. It then stamps the order number and notify URL on all of them and sorts them with
 * BaseItem's natural ordering. sourceFrom 0 is the only case that adds issues and recommendations,
 * and it needs a nonzero order number. The price helpers build strings of currency type plus an
 * amount with two decimals.
 */
package com.velralio.globalhotel.service;

import android.text.TextUtils;

import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.entity.item.OrderDetailApartmentInfoItem;
import com.velralio.globalhotel.entity.item.OrderDetailCancelPolicyItem;
import com.velralio.globalhotel.entity.item.OrderDetailHotelInfoItem;
import com.velralio.globalhotel.entity.item.OrderDetailPeripheryRecommendItem;
import com.velralio.globalhotel.entity.item.OrderDetailStatusItem;
import com.velralio.globalhotel.entity.item.OrderIssueItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.PriceModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class OrderDetailService {

	/**
	 * 将V2接口GlobalHotelOrderV2结构返回内容装换为列表item内容，包括机酒联运
	 * 
	 * @param response
	 * @param orderFrom
	 * @param sourceFrom
	 * @return
	 */
	public static ArrayList<BaseItem> buildItem(
			GlobalHotelOrderDetailResponseV2 response, int orderFrom,
			int sourceFrom,
			GlobalHotelOrderDetailActivity.OnOrderDetailBottomBtnClickListener mOnOrderDetailBottomBtnClickListener) {
		// With sourceFrom 0 a response lacking an order number yields null; other sources are
		// accepted without one, and null rather than an empty list marks a rejected response.
		if (response == null || (sourceFrom == 0 && response.orderNumber == 0)) {
			return null;
		}
		ArrayList<BaseItem> items = new ArrayList<BaseItem>();

		// 状态
		if (response.ihotelOrderStatus != null && response.priceDetail != null) {
			OrderDetailStatusItem item = new OrderDetailStatusItem();
			item.sortSn = 0;
			item.ihotelOrderStatus = response.ihotelOrderStatus;
			item.fixedButton = response.fixedButton;
			item.response = response;
			item.mListener = mOnOrderDetailBottomBtnClickListener;
			item.priceDetail = response.priceDetail;
			// leftTime is copied only when a schedule exists and time is left; otherwise the item
			// keeps its default.
			if (response.ihotelOrderStatus.orderSchedule != null
					&& response.ihotelOrderStatus.leftTime > 0) {
				item.leftTime = response.ihotelOrderStatus.leftTime;
			}
			item.sourceFrom = sourceFrom;
			items.add(item);
		}

		// 异常
		if (sourceFrom == 0) {
			if (response.issues != null) {
				OrderIssueItem itemIssuse = new OrderIssueItem();
				itemIssuse.sortSn = 1;
				itemIssuse.issues = response.issues;
				// totalMoney and orderNum are filled only when a price detail exists.
				if (response.priceDetail != null) {
					itemIssuse.totalMoney = response.priceDetail.totalMoney;
					itemIssuse.orderNum = response.orderNumber;
				}
				itemIssuse.orderFrom = orderFrom;
				itemIssuse.sourceFrom = sourceFrom;
				items.add(itemIssuse);
			}
		}

		// 酒店信息
		if (response.hotelInfo != null) {
			OrderDetailHotelInfoItem itemHotelInfo = new OrderDetailHotelInfoItem();
			itemHotelInfo.sortSn = 2;
			itemHotelInfo.hotelInfo = response.hotelInfo;
			itemHotelInfo.directionCard = response.directionCard;
			if (response.priceDetail != null) {
				itemHotelInfo.totalMoney = response.priceDetail.totalMoney;
				itemHotelInfo.orderNum = response.orderNumber;
			}
			itemHotelInfo.orderFrom = orderFrom;
			itemHotelInfo.mapUrl = response.mapUrl;
			itemHotelInfo.sourceFrom = sourceFrom;
			items.add(itemHotelInfo);
		}

		// cancelPolicy
		if (response.cancelPolicy != null && !response.cancelPolicy.isEmpty()) {
			OrderDetailCancelPolicyItem itemCancelPolicy = new OrderDetailCancelPolicyItem();
			// Statuses 1 and 2 move the policy to sortSn 6; any other status, or no status object,
			// gives 4.
			if (response.ihotelOrderStatus == null
					|| (response.ihotelOrderStatus.orderStatus != 1
					&& response.ihotelOrderStatus.orderStatus != 2)) {
				itemCancelPolicy.sortSn = 4;
			}else{
				// 待确认状态
				itemCancelPolicy.sortSn = 6;
			}
			itemCancelPolicy.cancelPolicy = response.cancelPolicy;// 取消信息
			itemCancelPolicy.sourceFrom = sourceFrom;
			items.add(itemCancelPolicy);
		}

		// 预订信息（房型信息 + 发票信息）
		if (response.roomTypeInfo != null || response.preOrderInfo != null
				|| response.activityInfo != null
				|| response.hotelPolicy != null) {
			OrderDetailApartmentInfoItem itemApartmentInfo = new OrderDetailApartmentInfoItem();
			itemApartmentInfo.sortSn = 5;
			itemApartmentInfo.roomTypeInfo = response.roomTypeInfo;
			itemApartmentInfo.invoiceInfo = response.invoiceInfo;
			itemApartmentInfo.hotelPolicy = response.hotelPolicy;
			itemApartmentInfo.activityInfo = response.activityInfo;
			itemApartmentInfo.preOrderInfo = response.preOrderInfos;
			itemApartmentInfo.insureInfo = response.insureInfo;
			itemApartmentInfo.sourceFrom = sourceFrom;
			items.add(itemApartmentInfo);
		}

		// 附近推荐
		if (sourceFrom == 0 && response.serviceRecommended != null
				&& !response.serviceRecommended.isEmpty()  ) {
			OrderDetailPeripheryRecommendItem itemApartmentInfo = new OrderDetailPeripheryRecommendItem();

			// 待确认状态为：1 ,2
			if (response.ihotelOrderStatus != null
					&& (response.ihotelOrderStatus.orderStatus == 1
					|| response.ihotelOrderStatus.orderStatus == 2)) {
				itemApartmentInfo.sortSn = 3;
			} else {
				itemApartmentInfo.sortSn = 6;
			}
			itemApartmentInfo.sourceFrom = sourceFrom;
			itemApartmentInfo.serviceRecommended = response.serviceRecommended;
			items.add(itemApartmentInfo);
		}

		// Every item gets the order number; notifyUrl is written only when non-empty, so otherwise
		// an item keeps its own value.
		for (BaseItem item : items) {
			item.orderNumber = response.orderNumber;
			if (!TextUtils.isEmpty(response.notifyUrl)) {
				item.notifyUrl = response.notifyUrl;
			}
		}
		if (!items.isEmpty()) {
			// Final order comes from BaseItem's compareTo, not from the order in which items were
			// added.
			Collections.sort(items);
		}
		return items;
	}

	public static void reminder(String orderNmber,String goderId) {
	}

	/* 各种转换 */

	public static String getDisplayPriceStr(PriceModel priceModel) {
		String result;

		// With rmbtype X, rmbMoney 700, fctype Y and fcMoney 100 the result is X700.00(Y100.00);
		// without fctype it is just X700.00.
		String fc = getFcPrice(priceModel);

		if (fc == null) {
			result = getRmbPrice(priceModel);
		} else {
			result = getRmbPrice(priceModel) + "(" + getFcPrice(priceModel)
					+ ")";
		}
		return result;
	}

	public static String getRmbPrice(PriceModel priceModel) {
		String result = null;
		// Null when the model or rmbtype is missing; a null amount gives the type followed by an
		// empty string.
		if ((priceModel != null) && (priceModel.rmbtype != null)) {
			result = priceModel.rmbtype
					+ bigDecimalFormatReturnString(priceModel.rmbMoney);
		}
		return result;
	}

	public static String getFcPrice(PriceModel priceModel) {
		String result = null;
		// Same shape as getRmbPrice; a null result is what tells getDisplayPriceStr to leave out
		// the bracketed part.
		if ((priceModel != null) && (priceModel.fctype != null)) {
			result = priceModel.fctype
					+ bigDecimalFormatReturnString(priceModel.fcMoney);
		}
		return result;
	}

	public static String bigDecimalFormatReturnString(BigDecimal bigDecimal) {
		if (bigDecimal == null) {
			return "";
		}
		// Rounds to cents through double arithmetic with Math.round, e.g. 3.14159 becomes 3.14,
		// then pattern #0.00 pads to two decimals, so 5 prints as 5.00 and 0.5 as 0.50.
		double dou = Math.round(bigDecimal.doubleValue() * 100) / 100.0;
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(dou);
	}
}
