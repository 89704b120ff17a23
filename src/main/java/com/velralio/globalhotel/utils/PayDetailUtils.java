/*
 * Shows a price breakdown either as a dialog or as a fragment that replaces a container view,
 * filling it from a caller-supplied adapter. showPayDetail stores the context, container id, close
 * listener and adapter in fields, and createPopupWindow then reads them to build the fragment
 * arguments. PriceDetailBuilder adapts an IHotelDetailPriceDetail into that adapter. It formats
 * each PriceModel as a currency prefix plus a two-decimal amount, and lists items in foreign
 * currency or RMB depending on whether the total carries a foreign currency. The context must be
 * an Activity, because both display paths cast it to one.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.velralio.globalhotel.activity.fragment.OrderFillinPageBaseFragment;
import com.velralio.globalhotel.activity.fragment.OrderFillinPayDetailFragment;
import com.velralio.globalhotel.activity.fragment.PayDetailDialogFragment;
import com.velralio.globalhotel.entity.PayItem;
import com.velralio.globalhotel.entity.response.ActivityDiscountAmount;
import com.velralio.globalhotel.entity.response.HotelOrderNightlyPrice;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelOrderNightlyPrice;
import com.velralio.globalhotel.entity.response.PriceModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayDetailUtils {

	private Context mContext;

	private LayoutInflater mInflater;

	private PayDetailAdapter mAdapter;

	private int containerViewId;

	private OrderFillinPageBaseFragment.IFragmentCloseListener closeListener;

	/**
	 * 展示订单详细信息，利用这个就可以不用自己写订单详细信息来源了，这个需要调用方
	 * 提供一个Adapter，告知该类重哪个地方可以获得数据
	 *
	 * @param context
	 * @param containerViewId
	 * @param closeListener
	 * @param mAdapter
	 * @return
	 */
	public OrderFillinPayDetailFragment showPayDetail(Context context, int containerViewId, final OrderFillinPageBaseFragment.IFragmentCloseListener closeListener,
	                                                  PayDetailAdapter mAdapter) {
		// These fields are overwritten on every call, so one instance describes only the most
		// recent display.
		this.mContext = context;
		this.mAdapter = mAdapter;
		this.containerViewId = containerViewId;
		this.closeListener = closeListener;
		mInflater = LayoutInflater.from(mContext);

		// With a null adapter nothing is shown and the caller gets null.
		if (this.mAdapter != null) {
			return createPopupWindow();
		}

		return null;

	}

	public interface PayDetailAdapter {
		public List<PayItem> getPayList();

		public String getTotalPrice();

		public String getTotalPriceLocal();

		public List<String> getPayDetailTips();

		// 每日房费
		public List<HotelOrderNightlyPrice> getOrderNightlyPrices();

		//返现信息
		public String getCashBack();

		// 退改信息
		public String getCustomerLimitDesc();
	}

	/**
	 * Each adapter value goes into the Bundle under the fixed keys the fragments read. The list
	 * casts need the adapter to return an ArrayList or null; any other List type throws
	 * ClassCastException.
	 */
	private OrderFillinPayDetailFragment createPopupWindow() {
		OrderFillinPayDetailFragment mFillinPayDetailFragment = null;
		Bundle data = new Bundle();
		data.putSerializable("paylist", (ArrayList<PayItem>) mAdapter.getPayList());
		data.putSerializable("totalprice", mAdapter.getTotalPrice());
		data.putSerializable("totalpricelocal", mAdapter.getTotalPriceLocal());
		data.putSerializable("cashback", mAdapter.getCashBack());
		data.putSerializable("customerLimitDesc", mAdapter.getCustomerLimitDesc()); //退改信息

		data.putSerializable("ordernightlyprices", (ArrayList<HotelOrderNightlyPrice>) mAdapter.getOrderNightlyPrices());
		data.putSerializable("paydetailtips", (ArrayList<String>) mAdapter.getPayDetailTips());

		// A container id of 0 means there is no host view, so a dialog is shown instead. Its
		// instance is not kept, so this path returns null.
		if (containerViewId == 0) {
			PayDetailDialogFragment mPayDetailDialogFragment = (PayDetailDialogFragment) Fragment.instantiate(mContext, PayDetailDialogFragment.class.getName(), data);
			mPayDetailDialogFragment.show(((Activity) mContext).getFragmentManager(), "payDetail");
		} else {
			mFillinPayDetailFragment = new OrderFillinPayDetailFragment();
			mFillinPayDetailFragment.setCloseListener(closeListener);
			mFillinPayDetailFragment.setArguments(data);
			FragmentManager fm = ((Activity) mContext).getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(containerViewId, mFillinPayDetailFragment, "payDetailFragment");
			// commitAllowingStateLoss lets the replace run even after the activity has saved its
			// state, at the cost of the transaction possibly being lost if that state is restored.
			ft.commitAllowingStateLoss();
		}

		return mFillinPayDetailFragment;
	}

	/**
	 * 根据价格详情构建并展示支付明细
	 */
	public static class PriceDetailBuilder {
		Context mContext;
		/**
		 * Defaults to 0 unless setContainerViewId is called, which makes show() use the dialog
		 * path.
		 */
		int containerViewId;
		IHotelDetailPriceDetail priceDetail;
		OrderFillinPayDetailFragment fillinPayDetailFragment;
		OrderFillinPageBaseFragment.IFragmentCloseListener closeListener;

		public PriceDetailBuilder(Context context, IHotelDetailPriceDetail iHotelDetailPriceDetail) {
			this.mContext = context;
			this.priceDetail = iHotelDetailPriceDetail;
		}

		public PriceDetailBuilder setContainerViewId(int containerViewId) {
			this.containerViewId = containerViewId;
			return this;
		}

		public PriceDetailBuilder setCloseListener(OrderFillinPageBaseFragment.IFragmentCloseListener closeListener) {
			this.closeListener = closeListener;
			return this;
		}

		/**
		 * Returns null when the model or its rmbtype is null. A null rmbMoney with a non-null type
		 * yields the prefix alone, because the formatter returns "" for null.
		 */
		private String getRmbPrice(PriceModel priceModel) {
			String price = null;
			if (priceModel != null && priceModel.rmbtype != null) {
				price = priceModel.rmbtype + bigDecimalFormatReturnString(priceModel.rmbMoney);
			}
			return price;
		}

		private String getFcPrice(PriceModel priceModel) {
			String price = null;
			if (priceModel != null && priceModel.fctype != null) {
				price = priceModel.fctype + bigDecimalFormatReturnString(priceModel.fcMoney);
			}
			return price;
		}

		/**
		 * Rounds half up by scaling the double value by 100 and applying Math.round, then always
		 * prints two decimals. For example, 3.456 becomes 345.6, rounds to 346, and is printed as
		 * "3.46"; 5 is printed as "5.00".
		 */
		private String bigDecimalFormatReturnString(BigDecimal bigDecimal) {
			if (bigDecimal == null) {
				return "";
			}
			double dou = Math.round(bigDecimal.doubleValue() * 100) / 100.0;//四舍五入
			DecimalFormat df = new DecimalFormat("#0.00");//设置保留位数
			return df.format(dou);
		}

		/**
		 * A null priceDetail shows nothing and returns null. Otherwise createPopupWindow calls
		 * every adapter method at once, so priceDetail is read at this moment. The result is null
		 * on the dialog path.
		 */
		public OrderFillinPayDetailFragment show() {
			if (priceDetail == null) {
				return null;
			} else {
				fillinPayDetailFragment = new PayDetailUtils().showPayDetail(mContext,
						containerViewId,
						closeListener,
						new PayDetailAdapter() {
							@Override
							public String getTotalPriceLocal() {
								// Null when the total has no foreign-currency type, which the
								// RMB-only layout relies on.
								return getFcPrice(priceDetail.totalMoney);
							}

							@Override
							public String getTotalPrice() {
								// Returns "" when there is no RMB type. Both branches append the
								// same RMB string, so the result is the RMB total either way.
								String price = "";
								String rmbPrice = getRmbPrice(priceDetail.totalMoney);
								if (rmbPrice == null) {
									return price;
								}
								if (getFcPrice(priceDetail.totalMoney) == null) {//无外币
									price += rmbPrice;
								} else {//有外币
									price += rmbPrice;
								}
								return price;
							}

							@Override
							public List<PayItem> getPayList() {
								List<PayItem> items = new ArrayList<PayItem>();

								// Whether the total has a foreign currency decides the currency of
								// every item. The RMB branch adds activity discounts and both
								// insurances; the foreign branch lists only room, tax and
								// extra-person fees.
								if (getFcPrice(priceDetail.totalMoney) == null) {//无外币
									if (getRmbPrice(priceDetail.roomMoney) != null) {
										// The label carries the night and room counts; for
										// example, nightNum 2 and roomNum 1 give "房费（2晚 X 1间）".
										items.add(new PayItem("房费（" + priceDetail.nightNum + "晚 X " + priceDetail.roomNum + "间）", getRmbPrice(priceDetail.roomMoney)));
									}
									if (getRmbPrice(priceDetail.taxMoney) != null) {
										items.add(new PayItem("税费", getRmbPrice(priceDetail.taxMoney)));
									}
									if (getRmbPrice(priceDetail.extraPersonFees) != null) {
										items.add(new PayItem("加人费", getRmbPrice(priceDetail.extraPersonFees)));
									}

									//活动立减金额
									if (priceDetail.activityList!= null && priceDetail.activityList.size() > 0) {
										for (ActivityDiscountAmount activityDiscountAmount : priceDetail.activityList) {
											if(activityDiscountAmount != null) {
												// Discounts always use a fixed "-¥" prefix rather
												// than rmbtype, and are marked with type 1. A null
												// discountAmount gives just "-¥".
												PayItem payItem = new PayItem(activityDiscountAmount.discountName, "-¥" + bigDecimalFormatReturnString(activityDiscountAmount.discountAmount));
												payItem.type = 1;
												items.add(payItem);
											}
										}
									}

									if (getRmbPrice(priceDetail.insureMoney) != null) {
										items.add(new PayItem("取消险", getRmbPrice(priceDetail.insureMoney)));
									}
									if (getRmbPrice(priceDetail.travelInsurance) != null) {
										items.add(new PayItem("境外旅行险", getRmbPrice(priceDetail.travelInsurance)));
									}
								} else {//有外币
									if (getFcPrice(priceDetail.roomMoney) != null) {
										items.add(new PayItem("房费（" + priceDetail.nightNum + "晚 X " + priceDetail.roomNum + "间）", getFcPrice(priceDetail.roomMoney)));
									}
									// Tax prefers the foreign currency and falls back to RMB. Here
									// an empty type string counts as absent, unlike the null
									// checks on the other items.
									if (priceDetail.taxMoney != null) {
										if (!TextUtils.isEmpty(priceDetail.taxMoney.fctype)) {
											items.add(new PayItem("税费", getFcPrice(priceDetail.taxMoney)));
										} else if (!TextUtils.isEmpty(priceDetail.taxMoney.rmbtype)) {
											items.add(new PayItem("税费", getRmbPrice(priceDetail.taxMoney)));
										}
									}
									if (getFcPrice(priceDetail.extraPersonFees) != null) {
										items.add(new PayItem("加人费", getFcPrice(priceDetail.extraPersonFees)));
									}
								}


								return items;
							}

							@Override
							public List<String> getPayDetailTips() {
								// Passed through unchanged, so the ArrayList cast in
								// createPopupWindow applies to it.
								return priceDetail.otherList;
							}

							@Override
							public List<HotelOrderNightlyPrice> getOrderNightlyPrices() {
								// Copies date, priceDesc and breakfast from each interface-typed
								// night into a concrete HotelOrderNightlyPrice. A null
								// nightlyPrices gives an empty list rather than null.
								ArrayList<HotelOrderNightlyPrice> mList = new ArrayList<HotelOrderNightlyPrice>();
								if (priceDetail.nightlyPrices != null) {
									for (IHotelOrderNightlyPrice mIHotelOrderNightlyPrice : priceDetail.nightlyPrices) {
										HotelOrderNightlyPrice mHotelOrderNightlyPrice = new HotelOrderNightlyPrice();
										mHotelOrderNightlyPrice.date = mIHotelOrderNightlyPrice.date;
										mHotelOrderNightlyPrice.priceDesc = mIHotelOrderNightlyPrice.priceDesc;
										mHotelOrderNightlyPrice.breakfast = mIHotelOrderNightlyPrice.breakfast;
										mList.add(mHotelOrderNightlyPrice);
									}
								}
								return mList;
							}

							@Override
							public String getCashBack() {
								return priceDetail.redCodeStr;
							}

							@Override
							public String getCustomerLimitDesc() {
								return priceDetail.customerLimitDesc;
							}
						});
				return fillinPayDetailFragment;
			}
		}
	}

}
