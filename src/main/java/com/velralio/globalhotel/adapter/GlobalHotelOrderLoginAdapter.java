/*
 * Binds a list of hotel orders to reusable row views and turns taps on those rows into either a
 * detail-screen launch or a listener callback. getView fills each row from one order: a day
 * header, the price and pay-type text, a status badge colour, the stay dates and the set of action
 * buttons. It also tags each clickable view with the order and a numeric flag, and
 * HotelOrderClickListener reads those tags back at tap time to pick the action. The host must set
 * a HotelOrderItemClickListener before any button is tapped, because flags 1 to 4 call it
 * directly.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderSearchResponse.GlobalOrder;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 订单列表适配器
 */
public class GlobalHotelOrderLoginAdapter extends BaseAdapter {

	/**
	 * Must be a BaseActivity: the click handler casts it to check the window lock and also starts
	 * the detail activity from it.
	 */
	private Context mContext;
	/**
	 * The caller's list is stored as is, not copied, so setData clears and appends to that same
	 * object and the list passed in must be mutable.
	 */
	private List<GlobalOrder> mData;
	private HotelOrderItemClickListener listener;
	
	/**
	 * A value of 1 in canDelete shows the delete view; canComment is compared against the same
	 * value for the comment view.
	 */
	private static final int ORDER_DELETE_ENABLE = 1;//订单进行删除操作的标记位
	/**
	 * OrderFrom value for which an order whose pay type matches no other branch still gets the
	 * rebook button.
	 */
	private static final int ORDER_FROM_OMS=3;
	//当前页面 , 请求页面的时候需要用到
	private int mPageIndex = 1;
	/**
	 * item view 关联的订单
	 */
	private static final int TAG_ORDER = R.id.tag_order;
	/**
	 * item view 关联的点击类型标记
	 */
	private static final int TAG_FLAG = R.id.tag_flag;

	public String getExtend() {
		return Extend;
	}

	public void setExtend(String extend) {
		Extend = extend;
	}

	private String Extend;

	public GlobalHotelOrderLoginAdapter(Context context, List<GlobalOrder> data) {

		this.mContext = context;
		this.mData = data;
	}
	
	
	public void setHotelOrderItemClickListener(
			HotelOrderItemClickListener clickListener) {
		listener = clickListener;
	}

	
	/**
	 * 订单页加载数据
	 * 
	 * @param data
	 *            本次读取的数据
	 */
	public void setData(List<GlobalOrder> data, boolean isAddMode) {
		// Replace mode drops the old rows, for a first page or refresh; add mode keeps them and
		// appends, for example 20 loaded rows plus 10 from the next page gives 30.
		if (!isAddMode) {
			mData.clear();
		}
		mData.addAll(data);
		notifyDataSetChanged();
	}


	/**
	 * 设置当前页
	 * 
	 * @param pageindex
	 */
	public void setListViewPageIndex(int pageindex) {
		this.mPageIndex = pageindex;
	}

	/**
	 * 获得当前页
	 * 
	 */
	public int getListViewPageIndex() {
		return mPageIndex;
	}

	/**
	 * 获得当前加载的数据
	 * 
	 */
	public List<GlobalOrder> getData() {
		return mData;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Listeners are attached only when a row view is created; a recycled row keeps them, which
		// works because the handler reads the order from tags set below on every bind, not from a
		// captured variable.
		HotelOrderListItemView item = null;

		/**
		 * 如果复用 convertView 为空,重新从布局文件中加载布局对象
		 */
		if (convertView == null) {
			item = new HotelOrderListItemView(mContext);
			addListener(item);
		} else {
			item = (HotelOrderListItemView) convertView;
		}

		GlobalOrder order = mData.get(position);

		String dateTextCurrent = "";
		String dateTextLast = "";
		// Both days are formatted with the same pattern so that orders made on the same calendar
		// day compare equal as strings regardless of time of day.
		dateTextCurrent =new SimpleDateFormat(
				"yyyy-MM-dd", Locale.getDefault()).format(order.OrderTime);
		// The first row compares against an empty string, so its header always shows when headers
		// are enabled; later headers group correctly only if orders of one day are adjacent in
		// mData.
		if (position >= 1) {
			dateTextLast = new SimpleDateFormat(
					"yyyy-MM-dd", Locale.getDefault()).format(mData.get(position - 1).OrderTime);
		}
		/**
		 * 如果这个 order 的时间和上一个 item 的时间不同,就显示这个部分<br>
		 * 否则隐藏<br>
		 */
		if (!dateTextCurrent.equals(dateTextLast) && isShowDate) {
			item.hotelorder_date.setVisibility(View.VISIBLE);
			item.hotelorder_date.setText(dateTextCurrent);
		} else {
			item.hotelorder_date.setVisibility(View.GONE);
		}

		//显示支付信息
		//显示顺序：支付方式，支付金额，如果当地货币有价格，人民币在后面用（）包裹起来
		if (order.payTypeDesc == 1){
			item.paysum.setText(String.format(mContext.getString(R.string.global_hotel_restruct_order_list_rmb_price),GlobalHotelRestructUtil.doubleFormat(order.PayMoney)));
			item.paysumLocal.setVisibility(View.GONE);
		}else{
			if (order.cashForeignTotalPrice!=null){
				item.paysumLocal.setText(String.format("%s%s",order.cashForeignCurrency, GlobalHotelRestructUtil.doubleFormat(order.cashForeignTotalPrice.doubleValue())));
				item.paysumLocal.setVisibility(View.VISIBLE);
			} else {
				item.paysumLocal.setVisibility(View.GONE);
			}
			item.paysum.setText(String.format("(¥%s)",GlobalHotelRestructUtil.doubleFormat(order.PayMoney)));
		}

		// Pay types 0, 2, 3 and 4 all read as pay at hotel; any other value leaves the label
		// blank.
		String strpayType = "";
		if (order.payTypeDesc == 1){
			strpayType = "预付";
		}else if (order.payTypeDesc == 0 || order.payTypeDesc == 2 || order.payTypeDesc == 3 || order.payTypeDesc == 4){
			strpayType = "到店付款";
		}

		item.paytype.setText(strpayType);

		if (StringUtils.isNotEmpty(order.ActivityType)){
			item.hotelorder_activitytype.setVisibility(View.VISIBLE);
			item.hotelorder_activitytype.setText(String.format("(%s)",order.ActivityType));
		}else{
			item.hotelorder_activitytype.setVisibility(View.GONE);
		}

		// Chinese name first with the English name in parentheses, either alone if the other is
		// missing, or an empty string when both are missing.
		if (!GlobalHotelRestructUtil.isEmptyString(order.HotelNameCN)){
			if (!GlobalHotelRestructUtil.isEmptyString(order.HotelNameEN)){
				item.hotelname.setText(String.format("%s  (%s)",order.HotelNameCN,order.HotelNameEN));
			}else{
				item.hotelname.setText(order.HotelNameCN);
			}

		}else if (!GlobalHotelRestructUtil.isEmptyString(order.HotelNameEN)){
			item.hotelname.setText(order.HotelNameEN);
		}else{
			item.hotelname.setText("");
		}

		// Must run after the name text is set, because it restyles from the last "(" onward, which
		// turns the English part into smaller grey text.
		setSpecialViewColor(item.hotelname, 14);
		String orderState = String.valueOf(order.OrderStatus);
		if (StringUtils.isEmpty(orderState)) {
			item.hotelorder_state.setVisibility(View.GONE);
			item.buttonLayout.setVisibility(View.GONE);
		}

		// An empty status clears both text and background; resource id 0 removes the background
		// drawable.
		if (!GlobalHotelRestructUtil.isEmptyString(order.OrderShowStatusDes)){
			item.textStatus.setText(order.OrderShowStatusDes);
			item.textStatus.setBackgroundResource(getGlobalBackgrounfByDesc(order.OrderShowStatusDes));
		} else {
			item.textStatus.setText("");
			item.textStatus.setBackgroundResource(0);
		}

		String arrivetime = "";
		if (StringUtils.isNotEmpty(order.InDate4IHotel)){
			arrivetime = GlobalHotelRestructUtil.formatDate("MM-dd",order.InDate4IHotel);
		}

		String leavetime = "";
		if (StringUtils.isNotEmpty(order.CheckOutDate4IHotel)){
			leavetime = GlobalHotelRestructUtil.formatDate("MM-dd",order.CheckOutDate4IHotel);
		}
		item.roomtype.setText(order.RoomTypeName);

		// Four placeholders alternate two text colours; Html.fromHtml turns the font tags into
		// spans. The day text comes from the 4IHotel date fields while the weekday is computed
		// from InDate and CheckOutDate.
		String checkinoutDateTip = "(当地时间) <font color='#555555'>%1$s</font><font color='#999999'>%2$s</font><font color='#555555'>%3$s</font><font color='#999999'>%4$s</font>";
		String checkinoutDateTipF = String.format(checkinoutDateTip, "  住: " + arrivetime, "(" + GlobalHotelRestructUtil.getWeek(order.InDate) + ") ", "   退: " + leavetime, "(" + GlobalHotelRestructUtil.getWeek(order.CheckOutDate) + ")");
		item.hotelorder_checkinout.setText(Html.fromHtml(checkinoutDateTipF));

		// Later steps can still hide this, for failed guarantees (3) and for orders whose
		// orderFlag is not "0".
		item.askRoad.setVisibility(order.directionCard != null ?  View.VISIBLE : View.GONE);

		// Each branch sets visibility explicitly because a recycled row still carries the previous
		// order's state. For example, pay type 1 without IsCanContinueToPay falls to the final
		// else, which shows rebook only for OMS orders and otherwise hides the buttons.
		if (order.payTypeDesc == 1 && order.IsCanContinueToPay){//预付未完成
			item.bt0.setText("去支付");
			item.bt0.setVisibility(View.VISIBLE);
			item.buttonLayout.setVisibility(View.VISIBLE);
			item.guaranteetip.setVisibility(View.GONE);
		} else if(order.payTypeDesc == 2){//到店担保未完成
			item.bt0.setText("去担保");
			item.bt0.setVisibility(View.VISIBLE);
			item.buttonLayout.setVisibility(View.VISIBLE);
			item.guaranteetip.setVisibility(View.GONE);
		} else if(order.payTypeDesc == 3){//担保失败
			item.bt0.setText("重新担保");
			item.bt0.setVisibility(View.VISIBLE);
			item.guaranteetip.setText(order.orderErrorDesc);
			item.buttonLayout.setVisibility(View.VISIBLE);
			item.guaranteetip.setVisibility(View.VISIBLE );
			item.askRoad.setVisibility(View.GONE);
		} else if(order.payTypeDesc == 0
		|| order.payTypeDesc == 4){//到店付
			item.bt0.setText("再次预订");
			item.bt0.setVisibility(View.VISIBLE);
			item.guaranteetip.setVisibility(View.GONE);
			item.buttonLayout.setVisibility(View.VISIBLE);
		}else{

			if (ORDER_FROM_OMS==order.OrderFrom){//oms订单
				item.bt0.setText("再次预订");
				item.bt0.setVisibility(View.VISIBLE);
				item.guaranteetip.setVisibility(View.GONE );
				item.buttonLayout.setVisibility(View.VISIBLE);
			}else {
				item.bt0.setVisibility(View.GONE);
				item.buttonLayout.setVisibility(View.GONE);
			}
		}
		// Flags identify the tapped view to the click handler: 0 row, 1 main button, 2 delete, 3
		// comment, 4 ask-road card.
		item.setTag(TAG_ORDER, order);
		item.setTag(TAG_FLAG, 0);
		item.bt0.setTag(TAG_ORDER, order);
		item.bt0.setTag(TAG_FLAG, 1);

		//订单是否可以删除
		item.deleteView.setVisibility((order.canDelete==ORDER_DELETE_ENABLE) ? View.VISIBLE :View.GONE);
		item.deleteView.setTag(TAG_FLAG,2);
		item.deleteView.setTag(TAG_ORDER, order);

		//订单是否可以评论
		item.commentView.setVisibility((order.canComment==ORDER_DELETE_ENABLE) ? View.VISIBLE :View.GONE);
		item.commentView.setTag(TAG_FLAG,3);
		item.commentView.setTag(TAG_ORDER, order);

		//问路卡
		item.askRoad.setTag(TAG_FLAG , 4);
		item.askRoad.setTag(TAG_ORDER , order);

		// Any orderFlag other than "0", including null, hides every action so only a row tap to
		// the detail screen remains.
		if (!"0".equals(order.orderFlag)){
			item.askRoad.setVisibility(View.GONE);
			item.commentView.setVisibility(View.GONE);
			item.deleteView.setVisibility(View.GONE);
			item.bt0.setVisibility(View.GONE);
			item.buttonLayout.setVisibility(View.GONE);
		}

		return item;
	}
	
	/**
	 * Starts false, so day headers stay hidden until setShowDate(true) is called.
	 */
	private boolean isShowDate;
	
	public void setShowDate(boolean isshow) {
		isShowDate = isshow;
	}
	
	
	/**
	 * One class serves all five clickable views; it keeps no state of its own and decides
	 * everything from the tapped view's tags.
	 */
	class HotelOrderClickListener implements View.OnClickListener {
		public void onClick(View v) {
			/**
			 * 如果当前窗口被锁定,不执行方法
			 */
			if (((BaseActivity) mContext).isWindowLocked()) {
				return;
			}

			// Unboxing is safe for views bound by getView, since it sets TAG_FLAG on every view
			// that has this listener before the row is returned.
			int flag = (Integer) v.getTag(TAG_FLAG);
			GlobalOrder order = (GlobalOrder) v.getTag(TAG_ORDER);
			if (order == null)
				return;
			Intent intent;
			switch (flag) {
			case 0:
				intent = new Intent(mContext,GlobalHotelOrderDetailActivity.class);
				intent.putExtra("ElongNmber",order.ElongNmber);
				intent.putExtra("OrderFrom",order.OrderFrom);
				// Orders with orderFlag "1" are marked 1, everything else 0; only "0" orders pass
				// their real id as OrderID, others pass "0", while TOrderId always carries the
				// real id.
				intent.putExtra("bundle_key_4_order_from" , "1".equals(order.orderFlag) ? 1 : 0);
				intent.putExtra("memberShip" , order.tcMemberId);
				intent.putExtra("TOrderId",order.OrderId);
				if ("0".equals(order.orderFlag)){
					intent.putExtra("OrderID",order.OrderId);
				}else{
					intent.putExtra("OrderID","0");
				}

				mContext.startActivity(intent);

				break;
			case 1:
				//立即支付
				if (order.payTypeDesc == 1 && order.IsCanContinueToPay){
					listener.onClick_bt_pay(order);
				}else if (order.payTypeDesc == 2){//到店担保
					listener.onClick_bt_guarantee(order);
				}else if (order.payTypeDesc == 3){//担保失败
					listener.onClick_bt_again_guarantee(order);
				}else if (order.payTypeDesc == 4){
					listener.onClick_bt_againorder(order);
				}else{

					listener.onClick_bt_againorder(order);
				}
				break;
			case 2:
				listener.onClick_bt_delete(order);
				break;
			case 3:
				listener.onClick_bt_comment(order);
				break;
			case 4:
				listener.onClick_bt_ask_road(order);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Row view that inflates its layout into itself and keeps direct references to the child views
	 * getView fills.
	 */
	class HotelOrderListItemView extends RelativeLayout {

		public TextView fan;
		public TextView hotelorder_jian;

		public TextView hotelorder_state_tip;
		public TextView hotelorder_date;
		public View hotelorder_divider;
		public TextView hotelorder_statetip;

		public TextView hotelorder_activitytype;
		public TextView paytype;
		public TextView textStatus;
		public TextView paysum;
		public TextView paysumLocal;
		public TextView hotelorder_checkinout;
		public TextView roomtype;
		public TextView hotelname;
		public TextView bt0;
		public RelativeLayout buttonLayout;
		public RelativeLayout hotelorder_state;
		public TextView guaranteetip;
		public TextView askRoad;
		public TextView deleteView;
		public TextView commentView;

		
		public HotelOrderListItemView(Context context) {
			super(context);
			// Passing this as the root attaches the inflated children to this RelativeLayout, so
			// the findViewById calls below search this row.
			LayoutInflater.from(context).inflate(
					R.layout.globalhotel_ordermanager_hotellist_login_item,
					this);

			initView();
		}

		private void initView() {
			hotelorder_state = (RelativeLayout) findViewById(R.id.hotelorder_state_layout);
			hotelorder_checkinout = (TextView) findViewById(R.id.hotelorder_chekinout);
			hotelname = (TextView) findViewById(R.id.hotelorder_hotelname);
		    textStatus=(TextView) findViewById(R.id.hotelorder_state);
			roomtype = (TextView) findViewById(R.id.hotelorder_roomtype);
			hotelorder_date = (TextView) findViewById(R.id.hotelorder_date);
			hotelorder_statetip = (TextView) findViewById(R.id.hotelorder_statetip);
			paytype = (TextView) findViewById(R.id.hotelorder_paytype);
			paysum = (TextView) findViewById(R.id.hotelorder_paysum);
			fan = (TextView) findViewById(R.id.hotelorder_fan);
			hotelorder_jian = (TextView) findViewById(R.id.hotelorder_jian);

			buttonLayout = (RelativeLayout) findViewById(R.id.hotelorder_btn_layout);
			bt0 = (TextView) findViewById(R.id.hotelorder_bt0);
			hotelorder_state_tip = (TextView) findViewById(R.id.hotelorder_state_tip);
			hotelorder_date = (TextView) findViewById(R.id.hotelorder_date);
			hotelorder_divider = findViewById(R.id.globalhotel_ordermanager_divider);
			hotelorder_activitytype = (TextView) findViewById(R.id.hotelorder_activitytype);
			paysumLocal = (TextView) findViewById(R.id.hotelorder_paysum_local);
			guaranteetip = (TextView) findViewById(R.id.global_hotel_order_guarantee_tip);
			askRoad = (TextView) findViewById(R.id.ask_road);

			deleteView = (TextView) findViewById(R.id.hotelorder_delete);
			commentView = (TextView) findViewById(R.id.hotelorder_comment);

		}
	}

	
	/**
	 * One callback per action; the main button routes to one of the first four depending on pay
	 * state.
	 */
	public interface HotelOrderItemClickListener {
		void onClick_bt_againorder(GlobalOrder data);
	    void onClick_bt_pay(GlobalOrder data);
	    void onClick_bt_guarantee(GlobalOrder data);
	    void onClick_bt_again_guarantee(GlobalOrder data);
		void onClick_bt_ask_road(GlobalOrder data);
		void onClick_bt_delete(GlobalOrder data);
		void onClick_bt_comment(GlobalOrder data);

	}

	/**
	 * 将文本中最后一个"("开始的部分设置为灰色并调整字号
	 * 
	 * @param tv
	 *            : TextView组件
	 * @param sizeDp
	 *            : 字号(dp)
	 */
	private void setSpecialViewColor(TextView tv, int sizeDp) {
		// For "A  (B)", "(" is found at index 3, so the span runs from 3 to the end;
		// AbsoluteSizeSpan takes pixels, hence the dp conversion.
		String t = tv.getText().toString();
		if (!GlobalHotelRestructUtil.isEmptyString(t)){
			int startPos = t.lastIndexOf("(");
			if (startPos != -1){
				int endPos = t.length();
				SpannableString style = new SpannableString(t);
				style.setSpan(
						new ForegroundColorSpan(mContext.getResources()
								.getColor(R.color.common_dark_gray)), startPos, endPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new AbsoluteSizeSpan(GlobalHotelRestructUtil.dip2px(mContext, sizeDp)),	startPos, endPos,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv.setText(style);
			}
		}
	}



	/**
	 * 根据不同的描述显示不同的结果
	 * @param orderstatedes
	 * @return
	 */
	private int getGlobalBackgrounfByDesc(String orderstatedes) {

		// Two steps: status text maps to a code, then the code range picks a colour. Unknown text
		// keeps code -1 and the grey default, while empty text returns 0 for no background.
		int background = R.drawable.order_state_gray_bg;
		if (TextUtils.isEmpty(orderstatedes)){
			return 0;
		}
		int nbackground = -1;
		switch (orderstatedes){
			case "等待支付":
			case "待支付":
				nbackground =4;
				break;
			case "等待确认":
				nbackground =1;
				break;
			case "支付失败":
				nbackground =5;
				break;
			case "等待担保":
				nbackground =3;
				break;
			case "确认失败":
				nbackground =7;
				break;
			case "正在取消":
				nbackground =2;
				break;
			case "担保失败":
				nbackground =8;
				break;
			case "已经确认":
				nbackground =9;
				break;
			case "已经入住":
				nbackground =10;
				break;
			case "已经离店":
				nbackground =11;
				break;
			case "酒店拒绝订单":
				nbackground =6;
				break;
		}
		// Codes 1 to 4 (pending states) are yellow, 5 to 8 (failures) red, 9 to 11 (confirmed,
		// checked in, checked out) green.
		switch (nbackground){
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				background = R.drawable.order_state_yellow_bg;
				break;
			case 5:
			case 6:
			case 7:
			case 8:
				background = R.drawable.order_state_red_bg;
				break;
			case 9:
			case 10:
			case 11:
				background = R.drawable.order_state_green_bg;
				break;

		}

		return background;
	}

	/**
	 * Each view gets its own listener instance; since the handler reads only tags, all of them
	 * behave alike.
	 */
	private void addListener(HotelOrderListItemView item) {

		item.bt0.setOnClickListener(new HotelOrderClickListener());
		item.setOnClickListener(new HotelOrderClickListener());
		item.deleteView.setOnClickListener(new HotelOrderClickListener());
		item.commentView.setOnClickListener(new HotelOrderClickListener());
        item.askRoad.setOnClickListener(new HotelOrderClickListener());

	}

}
