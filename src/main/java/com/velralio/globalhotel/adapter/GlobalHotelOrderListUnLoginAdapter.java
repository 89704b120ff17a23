/*
 * Backs a list of hotel orders, building one row per order from a response list. getView reuses or
 * creates a self-inflating row view, then setItemDetail fills it: a date header, prices, pay type,
 * hotel name, status badge, stay dates and one action button. Button taps are forwarded with the
 * row's order to a GlobalHotelOrderClickListener, which must be set before rows are tapped. The
 * showDate flag and the data list are shared across all rows, so changing either affects every row
 * on its next bind.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelOrderListUnLoginAdapter extends BaseAdapter {
	/**
	 * Holds the very list passed in, not a copy, so the caller's later edits show after
	 * notifyDataSetChanged; never null once set.
	 */
	private List<GlobalHotelOrderDetailResponse> mData;
	private Context mContext;
	/**
	 * Receives every button tap; it is called without a null check, so a listener must be supplied
	 * before rows are tapped.
	 */
	private GlobalHotelOrderClickListener mListener;
	private boolean isMotifyMode;
	/**
	 * Defaults to false, which hides every date header until setIsShowDate(true) is called.
	 */
	private boolean isShowDate;
	private static final int ORDER_FROM_OMS = 3;// 订单来源OMS

	public GlobalHotelOrderListUnLoginAdapter(Context mContext,
			List<GlobalHotelOrderDetailResponse> mData,
			GlobalHotelOrderClickListener listener) {
		this.mContext = mContext;
		this.mData = mData;

		this.mListener = listener;
		// A null list becomes an empty one so getCount and getItem never hit a null reference.
		if (this.mData == null) {
			this.mData = new ArrayList<GlobalHotelOrderDetailResponse>();
		}
	}

	public void setData(List<GlobalHotelOrderDetailResponse> mData) {
		this.mData = mData;
		if (this.mData == null) {
			this.mData = new ArrayList<GlobalHotelOrderDetailResponse>();
		}
		// Redraws the list at once; unlike setIsShowDate, which only takes effect on the next
		// bind.
		notifyDataSetChanged();
	}

	public List<GlobalHotelOrderDetailResponse> getData() {
		return mData;
	}

	public void setListener(GlobalHotelOrderClickListener mListener) {
		this.mListener = mListener;
	}

	/**
	 * Each callback gets the order bound to the tapped row, captured when that row was last
	 * filled.
	 */
	public interface GlobalHotelOrderClickListener {

		public void onRebookClick(GlobalHotelOrderDetailResponse detailResponse);

		public void onToPayClick(GlobalHotelOrderDetailResponse detailResponse);

		public void onToAskRoadClick(GlobalHotelOrderDetailResponse detailResponse);

		public void onGuaranteeClick(GlobalHotelOrderDetailResponse detailResponse);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder(mContext);
		} else {
			// Rows are always ViewHolder instances created here, so a recycled view can be cast
			// straight back and refilled.
			holder = (ViewHolder) contentView;
		}
		setItemDetail(holder, pos);
		return holder;
	}

	public void setIsShowDate(boolean isShowDate) {
		this.isShowDate = isShowDate;
	}

	private void setItemDetail(ViewHolder view, final int pos) {
		final GlobalHotelOrderDetailResponse order = mData.get(pos);
		// Order days are compared as yyyy-MM-dd strings, so time of day is ignored.
		String curDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(order.OrderTime);
		String lastDate = "";
		if (pos >= 1) {
			lastDate = new SimpleDateFormat("yyyy-MM-dd")
					.format(mData.get(pos - 1).OrderTime);
		}
		// A header is shown only on the first order of each day run: if items 0 and 1 share a day
		// and item 2 is later, headers appear on 0 and 2 only; this assumes the list is sorted by
		// order time.
		if (curDate.equals(lastDate) || (!isShowDate)) {
			view.mOrderDate.setVisibility(View.GONE);
		} else {
			view.mOrderDate.setVisibility(View.VISIBLE);
			view.mOrderDate.setText(curDate);
		}

		// Pay type 1 shows only the yuan total from a string resource; any other type shows the
		// local currency price plus the yuan total in brackets, such as "(¥120.00)".
		if (order.payTypeDesc == 1) {
			view.mPaySum.setText(String.format(mContext
					.getString(R.string.global_hotel_restruct_order_list_rmb_price),
					GlobalHotelRestructUtil
							.doubleFormat(order.TotalMoney)));
			view.mPaysumLocal.setVisibility(View.GONE);
		} else {
			view.mPaysumLocal.setText(order.currency
					+ GlobalHotelRestructUtil
							.doubleFormat(order.localOrderPrice.doubleValue()));
			view.mPaySum.setText("(¥"
					+ GlobalHotelRestructUtil
							.doubleFormat(order.TotalMoney) + ")");
			view.mPaysumLocal.setVisibility(View.VISIBLE);
		}

		String orderPayType = "";
		// Type 1 is prepaid; 0, 2, 3 and 4 are pay-at-hotel; any other value leaves the label
		// empty.
		if (order.payTypeDesc == 1) {
			orderPayType = "预付";
		} else if (order.payTypeDesc == 0 || order.payTypeDesc == 2
				|| order.payTypeDesc == 3 || order.payTypeDesc == 4) {
			orderPayType = "到店付款";
		}
		view.mPayType.setText(orderPayType);
		if (StringUtils.isNotEmpty(order.ActivityType)) {
			view.mActivitytype.setVisibility(View.VISIBLE);
			view.mActivitytype.setText("(" + order.ActivityType + ")");
		} else {
			view.mActivitytype.setVisibility(View.GONE);
		}
		// isMotifyMode is never changed in this class, so the delete control stays in its default
		// state.
		if (isMotifyMode) {
			view.mOrderDelete.setVisibility(View.VISIBLE);
		} else {
			view.mOrderDelete.setVisibility(View.GONE);
		}
		if (!GlobalHotelRestructUtil.isEmptyString(order.getHotelName())) {
			view.mHotelname.setText(order.getHotelName());
		} else {
			view.mHotelname.setText("");
		}

		// Applied after the name is set so that a trailing bracketed part of the name is restyled.
		setSpecialViewColor(view.mHotelname, 14);

		// This hides the state and button areas when the status is empty, and otherwise shows the
		// state area. The button branches below may make the button area visible again.
		if (StringUtils.isEmpty(order.OrderStatus)) {
			view.mOrderStateLayout.setVisibility(View.GONE);
			view.mButtonLayout.setVisibility(View.GONE);
		} else {
			view.mOrderStateLayout.setVisibility(View.VISIBLE);
		}
		if (!GlobalHotelRestructUtil.isEmptyString(order.OrderShowStatusDes)) {
			view.mOrderStatus.setText(order.OrderShowStatusDes);

			// The badge colour comes from the same text that is shown, so the two always agree.
			view.mOrderStatus
					.setBackgroundResource(getGlobalBackgrounfByDesc(order.OrderShowStatusDes));
		} else {
			view.mOrderStatus.setText("");
			// Resource 0 removes any background left over from a recycled row.
			view.mOrderStatus.setBackgroundResource(0);
		}

		// 入住 退房 时间
		String arriveDate = "";
		String leaveDate = "";
		if (StringUtils.isNotEmpty(order.InDate4IHotel)) {
			arriveDate = GlobalHotelRestructUtil.formatDate("MM-dd",
					order.InDate4IHotel);
		}
		if (StringUtils.isNotEmpty(order.OutDate4IHotel)) {
			leaveDate = GlobalHotelRestructUtil.formatDate("MM-dd",
					order.OutDate4IHotel);
		}

		// The four placeholders take check-in date, check-in weekday, check-out date and check-out
		// weekday, alternating dark and light grey; Html.fromHtml turns the font tags into
		// coloured spans.
		String checkinoutDateTip = "(当地时间) <font color='#555555'>%1$s</font><font color='#999999'>%2$s</font><font color='#555555'>%3$s</font><font color='#999999'>%4$s</font>";
		String checkinoutDateTipF = String.format(
				checkinoutDateTip,
				"  住: " + arriveDate,
				"("
						+ GlobalHotelRestructUtil.getWeek(CalendarUtils
								.parseCalendar(order.InDate4IHotel)) + ") ",
				"   退: " + leaveDate,
				"("
						+ GlobalHotelRestructUtil.getWeek(CalendarUtils
								.parseCalendar(order.OutDate4IHotel)) + ")");
		view.mCheckInout.setText(Html.fromHtml(checkinoutDateTipF));

		view.mRoomType.setText(order.RoomType);

		// Visibility is decided here, but the re-guarantee branch below may hide it again.
		if (order.directionCard == null) {
			view.mAskRoad.setVisibility(View.GONE);
		} else {
			view.mAskRoad.setVisibility(View.VISIBLE);
		}

		// The branches are tested in order and the first match wins, so a type 3 order always gets
		// the re-guarantee button.
		if (order.payTypeDesc == 1 && order.IsCanContinueToPay) {// 去支付
			view.bt0.setText("去支付");
			view.bt0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onToPayClick(order);
				}
			});
			view.bt0.setVisibility(View.VISIBLE);
			view.mButtonLayout.setVisibility(View.VISIBLE);
			view.mGuaranteetip.setVisibility(View.GONE);
		} else if (order.payTypeDesc == 2) {// 去担保
			view.bt0.setText("去担保");
			view.bt0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataCollectUtils.recordClickEvent("ihotelOrderListPage",
							"order_list_guarantee");
					mListener.onGuaranteeClick(order);
				}
			});
			view.bt0.setVisibility(View.VISIBLE);
			view.mButtonLayout.setVisibility(View.VISIBLE);
			view.mGuaranteetip.setVisibility(View.GONE);
		} else if (order.payTypeDesc == 3) {// 重新担保
			view.bt0.setText("重新担保");
			view.bt0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DataCollectUtils.recordClickEvent("ihotelOrderListPage",
							"order_detail__repeat_guarantee");
					mListener.onGuaranteeClick(order);
				}
			});
			// Only this branch shows the guarantee tip, filled with the order's error text; the
			// other branches hide it so recycled rows don't keep stale text.
			view.mGuaranteetip.setText(order.orderErrorDesc);
			view.bt0.setVisibility(View.VISIBLE);
			view.mButtonLayout.setVisibility(View.VISIBLE);
			view.mGuaranteetip.setVisibility(View.VISIBLE);
			view.mAskRoad.setVisibility(View.GONE);
		} else if (order.payTypeDesc == 0 || order.payTypeDesc == 3) {// 再次预订
			view.bt0.setText("再次预订");
			view.bt0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mListener.onRebookClick(order);
				}
			});
			view.bt0.setVisibility(View.VISIBLE);
			view.mGuaranteetip.setVisibility(View.GONE);
			view.mButtonLayout.setVisibility(View.VISIBLE);
		} else if(ORDER_FROM_OMS == order.OrderFrom){// OMS订单
			view.bt0.setText("再次预订");
			view.bt0.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.onRebookClick(order);
				}
			});
			view.bt0.setVisibility(View.VISIBLE);
			view.mGuaranteetip.setVisibility(View.GONE);
			view.mButtonLayout.setVisibility(View.VISIBLE);
		}else {
			// 隐藏按钮区域
			view.bt0.setVisibility(View.GONE);
			view.mGuaranteetip.setVisibility(View.GONE);
			view.mButtonLayout.setVisibility(View.GONE);
		}

		// The ask-road listener is always attached, even when the view is hidden, so hidden rows
		// simply never receive taps.
		view.mAskRoad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onToAskRoadClick(order);
			}
		});
	}

	/**
	 * Maps the status text to a badge drawable: pending states yellow, failure states red,
	 * confirmed, checked-in and checked-out green, any other non-empty text grey, and empty text 0
	 * for no background.
	 */
	private int getGlobalBackgrounfByDesc(String orderstatedes) {
		if (TextUtils.isEmpty(orderstatedes)) {
			return 0;
		}
		int resourceId = 0;
		if (orderstatedes.equals("等待支付") || orderstatedes.equals("等待确认")
				|| orderstatedes.equals("正在取消") || orderstatedes.equals("等待担保")) {
			resourceId = R.drawable.order_state_yellow_bg;
		} else if (orderstatedes.equals("支付失败")
				|| orderstatedes.equals("酒店拒绝订单")
				|| orderstatedes.equals("确认失败")
				|| orderstatedes.equals("担保失败")) {
			resourceId = R.drawable.order_state_red_bg;
		} else if (orderstatedes.equals("已经确认") || orderstatedes.equals("已经入住")
				|| orderstatedes.equals("已经离店")) {
			resourceId = R.drawable.order_state_green_bg;
		} else {
			resourceId = R.drawable.order_state_gray_bg;
		}
		return resourceId;
	}

	/**
	 * 将文本中最后一个括号起的部分设为灰色并改变字号
	 */
	private void setSpecialViewColor(TextView tv, int sizeDp) {
		// Restyles from the last "(" to the end of the text, so for "Grand Hotel (Downtown)" only
		// "(Downtown)" turns dark grey at the given size; text without "(" keeps its plain style.
		String t = tv.getText().toString();
		if (GlobalHotelRestructUtil.isEmptyString(t)) {
			return;
		}
		int startPos = 0;
		int endPos = 0;
		startPos = t.lastIndexOf("(");
		if (startPos != -1) {
			endPos = t.length();
			SpannableString style = new SpannableString(t);
			style.setSpan(
					new ForegroundColorSpan(mContext.getResources().getColor(
							R.color.common_dark_gray)), startPos, endPos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The size is given in dp and turned into pixels by dip2px, because AbsoluteSizeSpan's
			// one-argument constructor takes pixels.
			style.setSpan(
					new AbsoluteSizeSpan(GlobalHotelRestructUtil.dip2px(
							mContext, sizeDp)), startPos, endPos,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Replacing the text with the spanned copy keeps the same characters and only adds
			// styling.
			tv.setText(style);
		}
	}

	/**
	 * Acts as the row view itself rather than a separate holder, so the view fields belong to the
	 * row and are looked up once per row.
	 */
	class ViewHolder extends RelativeLayout {
		public TextView mHotelname, mCheckInout, mOrderStatus, mRoomType,
				mTip, mPayType, mPaySum, mPaysumLocal, bt0, mFan, mHotelLiJian,
				mFanTip, mOrderDate, mActivitytype, mGuaranteetip, mAskRoad;

		public RelativeLayout mOrderStateLayout, mButtonLayout;
		public TextView mOrderDelete;
		public View mDivider;

		/**
		 * Inflating with this as the root attaches the layout's children to the row, which
		 * initView then needs to find them.
		 */
		public ViewHolder(Context context) {
			super(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(
					R.layout.globalhotel_ordermanager_hotellist_login_item,
					this);
			initView();
		}

		/**
		 * Must run after inflation; any id missing from the layout leaves its field null and fails
		 * on first use in setItemDetail.
		 */
		private void initView() {
			mOrderStateLayout = (RelativeLayout) this
					.findViewById(R.id.hotelorder_state_layout);
			mCheckInout = (TextView) this
					.findViewById(R.id.hotelorder_chekinout);
			mOrderDelete = (TextView) this.findViewById(R.id.hotelorder_delete);
			mHotelname = (TextView) this.findViewById(R.id.hotelorder_hotelname);
			mOrderStatus = (TextView) this.findViewById(R.id.hotelorder_state);
			mRoomType = (TextView) this.findViewById(R.id.hotelorder_roomtype);
			mOrderDate = (TextView) this.findViewById(R.id.hotelorder_date);
			mTip = (TextView) this.findViewById(R.id.hotelorder_statetip);
			mPayType = (TextView) this.findViewById(R.id.hotelorder_paytype);
			mPaySum = ((TextView) this.findViewById(R.id.hotelorder_paysum));
			mPaysumLocal = ((TextView) this
					.findViewById(R.id.hotelorder_paysum_local));
			mFan = ((TextView) this.findViewById(R.id.hotelorder_fan));
			mHotelLiJian = ((TextView) this.findViewById(R.id.hotelorder_jian));
			mButtonLayout = (RelativeLayout) this
					.findViewById(R.id.hotelorder_btn_layout);
			bt0 = (TextView) this.findViewById(R.id.hotelorder_bt0);
			mFanTip = (TextView) this.findViewById(R.id.hotelorder_state_tip);
			mOrderDate = (TextView) this.findViewById(R.id.hotelorder_date);
			mDivider = this
					.findViewById(R.id.globalhotel_ordermanager_divider);
			mActivitytype = (TextView) this
					.findViewById(R.id.hotelorder_activitytype);
			mGuaranteetip = (TextView) this
					.findViewById(R.id.global_hotel_order_guarantee_tip);
			mAskRoad = (TextView) this.findViewById(R.id.ask_road);
		}

	}
}
