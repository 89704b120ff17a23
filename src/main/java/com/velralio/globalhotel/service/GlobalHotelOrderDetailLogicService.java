/*
 * Turns taps on the hotel order-detail screen into dialogs, toasts and screen launches: hotel,
 * map, room, invoice, booking-note, policy, insurance and confirmation-letter views, plus payment,
 * comment and login screens started for a result. Bottom buttons are built here, but their clicks,
 * and every server call for cancel tips, cancelling, urging and cash back, go to a caller-supplied
 * OnBottomBtnClickListener. That listener's raw JSON replies come back into the parse methods,
 * which show feedback and usually ask the listener to refresh. Cancelling keeps state in fields
 * between calls: parseCancelTip stores the refund amount that parseCancelSuccessDialog later
 * shows, so one instance must serve the whole screen. The order-workflow fragment and a one-time
 * bind-tip flag are also kept per instance.
 */
package com.velralio.globalhotel.service;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelCommentFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelConfirmLetterActivity;
import com.velralio.globalhotel.activity.GlobalHotelInvoiceActivity;
import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.activity.GlobalHotelPreOrderActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.GlobalHotelOrderDetailHotelInsuranceDialogFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelOrderDetailOrderWorkflowFragment;
import com.velralio.globalhotel.activity.fragment.HotelOrderDetailEventDialogFragment;
import com.velralio.globalhotel.activity.fragment.HotelPolicyDialogFragment;
import com.velralio.globalhotel.activity.fragment.RoomDetailDialogFragment;
import com.velralio.globalhotel.adapter.ElongShareTypeAdapter;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelOmsCancelResp;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailEventEntity;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailHotelPolicyEntity;
import com.velralio.globalhotel.entity.RoomDetailEntity;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.ConfirmationLetter;
import com.velralio.globalhotel.entity.response.CreditCard;
import com.velralio.globalhotel.entity.response.GetCashBackResponse;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.GlobalHotelUrgeOrderResponse;
import com.velralio.globalhotel.entity.response.GlobalOrderDetailInsureInfo;
import com.velralio.globalhotel.entity.response.IHotelPolicy;
import com.velralio.globalhotel.entity.response.IOrderDetailPreOrderInfos;
import com.velralio.globalhotel.entity.response.IhotelOrderDetailTel;
import com.velralio.globalhotel.entity.response.InfoItem;
import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.entity.response.OrderDetailInvoiceInfo;
import com.velralio.globalhotel.entity.response.OrderInvoiceInfo;
import com.velralio.globalhotel.entity.response.OrderSchedule;
import com.velralio.globalhotel.entity.response.PriceModel;
import com.velralio.globalhotel.entity.response.RoomTypePreOrderActivityInfo;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.widget.CustomAdapterDialogBuilder;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentBookingImpl;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelOrderDetailLogicService
{
	/**
	 * Refund amount taken from the last refundable cancel tip; zero makes the success dialog show
	 * the plain title, and a later non-refundable tip leaves the old value in place.
	 */
	double canRefundAmount=0;
	/**
	 * Set by parseCancelTip from the first cancel result; showCancelDialog takes a parameter of
	 * the same name, which hides this field inside that method.
	 */
	boolean isCancancel;
	/**
	 * Set by parseCancelTip to the opposite of isCancancel.
	 */
	boolean isNeedRefresh;
	
	/**
	 * Offers three choices in a dialog and maps each to its entity through the adapter: type 0
	 * shares the order, type 1 shares the hotel, type 2 only closes. The share methods cast
	 * mContext to GlobalHotelOrderDetailActivity, so any other activity ends up in their catch
	 * blocks.
	 */
	public void gotoShareTypeSelect(final Activity mContext,final GlobalHotelOrderDetailResponseV2 globalHotelOrderDetailResponseV2)
	{
		 final ArrayList<ElongShareContentEntity> mList = new ArrayList<GlobalHotelOrderDetailLogicService.ElongShareContentEntity>();
		 ElongShareContentEntity entityOrder = new ElongShareContentEntity();
		 entityOrder.type = 0;
		 entityOrder.title = "分享订单";
		 mList.add(entityOrder);
		 
		 ElongShareContentEntity entityHotel = new ElongShareContentEntity();
		 entityHotel.type = 1;
		 entityHotel.title = "分享酒店";
		 mList.add(entityHotel);
		 
		 ElongShareContentEntity entityCancel = new ElongShareContentEntity();
		 entityCancel.type = 2;
		 entityCancel.title = "取消";
		 mList.add(entityCancel);
		 
		 // Adapter and builder are final because the anonymous click listener below reads them.
		 final ElongShareTypeAdapter adapter = new ElongShareTypeAdapter(mContext);
		 adapter.setItems(mList);
		 final CustomAdapterDialogBuilder builder = new CustomAdapterDialogBuilder(mContext);
		 builder.setTitle("分享内容选择");
		 builder.setAdapter(adapter);
		 builder.setItemClickListener(new android.widget.AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id)
				{
					ElongShareContentEntity entity = adapter.getItem(position);
					// A position with no item closes the dialog and does nothing else.
					if (entity == null)
					{
						builder.dissmiss();
						return;
					}
					if (entity.type == 0)
					{
						//分享订单
						shareOrder(mContext,globalHotelOrderDetailResponseV2);
					}
					else if (entity.type == 1)
					{
						//分享酒店
						shareHotel(mContext,globalHotelOrderDetailResponseV2);
					}
					else if (entity.type == 2)
					{
						
					}
					// Runs for every type, so the cancel entry simply closes the dialog.
					builder.dissmiss();
				}
			}); 
		 builder.show();
	}
	
	/**
	 * Only the online-service entry is handled; when onLineService is null the tap does nothing.
	 * mIhotelOrderDetailTel itself must not be null, since it is dereferenced at once. Of the
	 * entity built here, only orderNo and the display price are passed on.
	 */
	public void gotoElongCustomerService(final Activity mContext,final IhotelOrderDetailTel mIhotelOrderDetailTel,final long orderNo,final PriceModel model,int orderFrom)
	{
		 if (mIhotelOrderDetailTel.onLineService != null)
		 {
			 //在线客服
			 ElongCustomerServiceEntity entity = new ElongCustomerServiceEntity();
			 entity.type = 0;
			 entity.title = mIhotelOrderDetailTel.onLineService.title;
			 entity.orderNo = orderNo;
			 entity.orderDisyplayPrice = OrderDetailService.getDisplayPriceStr(model);
			 // The click is recorded before the chat screen starts, so it is counted even if the
			 // launch then fails.
			 DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detai_onlinecall");
			 jumpContactCustomer(mContext,entity.orderNo,entity.orderDisyplayPrice,orderFrom);
		 }
		 
	}
	
	/**
	 * 跳转到在线客服
	 * @param mContext
	 * @param orderNo 订单号
	 * @param orderDisyplayPrice 订单价格
	 * @param orderFrom 订单来源
	 */
	public void jumpContactCustomer(Activity mContext,long orderNo,String orderDisyplayPrice,int orderFrom)
	{
		// The chat screen is reached through a plugin intent resolved at run time; any exception
		// from resolving or starting it is printed and swallowed, so the tap then has no visible
		// effect.
		try {
			Intent intent = Mantis.getPluginMainIntent(mContext,RouteConfig.OnlineChatingActivity.getPackageName(),RouteConfig.OnlineChatingActivity.getAction());
			intent.putExtra("initQuery", "\u4271\u4bda\u91a7\uff1f");
			intent.putExtra("busLine", 2);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderPrice", orderDisyplayPrice);
			intent.putExtra("sourceCode", "1002");
			intent.putExtra("orderFrom", orderFrom);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 跳转到酒店详情页
	 * @param mContext
	 * @param hotelId
	 */
	public void gotoHotelDetail(Context mContext,String hotelId)
	{
		// Opens the hotel page with a default stay and no room occupants. A hotelId that
		// Integer.valueOf can't parse, or a context that is not an Activity, throws inside the try
		// and is only printed, so nothing opens.
		try
		{
			List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
			Calendar checkinDate = CalendarUtils.getCalendarInstance();
			Calendar checkoutDate = CalendarUtils.getCalendarInstance();
			// Check-out one calendar day after check-in gives a one-night default stay.
			checkoutDate.add(Calendar.DATE, 1);
			GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(Integer
					.valueOf(hotelId), checkinDate, checkoutDate, list);
			Intent intent = new Intent();
			intent.setClass(mContext, GlobalHotelRestructDetailsActivity.class);
			intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
			((Activity) mContext).startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Passes the name, coordinates and map URL to the map screen unchanged, under fixed extra
	 * keys.
	 */
	public void gotoHotelDetailMap(Context mContext,final String hotelName,final double longitude,final double latitude,final String mapUrl)
	{
		 Intent intent = new Intent(mContext, GlobalHotelRestructDetailMapActivity.class);
		 intent.putExtra("hotel_name", hotelName);
		 intent.putExtra("longitude", longitude);
		 intent.putExtra("latitude", latitude);
		 intent.putExtra("mapUrl", mapUrl);
		 mContext.startActivity(intent);
	}
	
	/**
	 * 跳转到房型详情
	 * @param mContext
	 * @param mRoomTypePreOrderActivityInfo
	 */
	public void gotoRoomDetail(Context mContext,final RoomTypePreOrderActivityInfo mRoomTypePreOrderActivityInfo)
	{
		// A null info object does nothing. Each InfoItem is copied in order (k to key, v to value,
		// tips to tips); a null or empty info list still opens the dialog with only a title. The
		// context must be an Activity because of the fragment-manager cast.
		if (mRoomTypePreOrderActivityInfo != null)
		{
			RoomDetailEntity entity = new RoomDetailEntity();
			entity.title = mRoomTypePreOrderActivityInfo.infoName;
			entity.mList = new ArrayList<RoomDetailEntity.RoomDetailKeyValue>();
			if (mRoomTypePreOrderActivityInfo.info != null && mRoomTypePreOrderActivityInfo.info.size() > 0)
			{
				for (InfoItem mInfoItem : mRoomTypePreOrderActivityInfo.info)
				{
					RoomDetailEntity.RoomDetailKeyValue mRoomDetailKeyValue = new RoomDetailEntity.RoomDetailKeyValue();
					mRoomDetailKeyValue.key = mInfoItem.k;
					mRoomDetailKeyValue.value = mInfoItem.v;
					mRoomDetailKeyValue.tips = mInfoItem.tips;
					entity.mList.add(mRoomDetailKeyValue);
				}
			}
			Bundle bundle = new Bundle();
			// The entity is stored in the fragment's argument bundle under its class name, so the
			// dialog can get it back after being recreated.
			bundle.putSerializable(RoomDetailEntity.class.getName(), entity);
			RoomDetailDialogFragment mRoomDetailDialogFragment = (RoomDetailDialogFragment) Fragment.instantiate(
					mContext, RoomDetailDialogFragment.class.getName(), bundle);
			mRoomDetailDialogFragment.show(((Activity) mContext).getFragmentManager(),
					"roomDetail");
		}
	}
	
	/**
	 * 跳转到发票详情
	 * @param mContext
	 * @param mOrderDetailInvoiceInfo
	 */
	public void gotoInvoiceDetail(Context mContext,final OrderDetailInvoiceInfo mOrderDetailInvoiceInfo)
	{
		// Only the nested invoiceInfo is forwarded, keyed by the OrderInvoiceInfo class name; a
		// null argument opens nothing.
		if (mOrderDetailInvoiceInfo != null)
		{
			Intent intent = new Intent(mContext, GlobalHotelInvoiceActivity.class);
			intent.putExtra(OrderInvoiceInfo.class.getName(), mOrderDetailInvoiceInfo.invoiceInfo);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 跳转到预定说明
	 * @param mContext
	 * @param mIOrderDetailPreOrderInfos
	 */
	public void gotoReserveDetail(Context mContext,int sourceFrom,final IOrderDetailPreOrderInfos mIOrderDetailPreOrderInfos)
	{
		// The whole pre-order info object goes in under its class name, with sourceFrom passed as
		// a separate extra.
		if (mIOrderDetailPreOrderInfos != null)
		{
			Intent intent = new Intent(mContext, GlobalHotelPreOrderActivity.class);
			intent.putExtra("sourceFrom", sourceFrom);
			intent.putExtra(IOrderDetailPreOrderInfos.class.getName(), mIOrderDetailPreOrderInfos);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * 酒店活动解释
	 * @param mContext
	 * @param mRoomTypePreOrderActivityInfo
	 */
	public void gotoEventInfoDetail(Context mContext,final RoomTypePreOrderActivityInfo mRoomTypePreOrderActivityInfo)
	{
		 // Same copy loop as gotoRoomDetail but into event items: k becomes title, v becomes desc,
		 // and url is kept so an item can link out.
		 if (mRoomTypePreOrderActivityInfo != null)
		 {
			 GlobalHotelOrderDetailEventEntity entity = new GlobalHotelOrderDetailEventEntity();
			 entity.title = mRoomTypePreOrderActivityInfo.infoName;
			 entity.mList = new ArrayList<GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem>();
			 if (mRoomTypePreOrderActivityInfo.info != null && mRoomTypePreOrderActivityInfo.info.size() > 0)
				{
				  for (InfoItem mInfoItem : mRoomTypePreOrderActivityInfo.info)
				  {
					 GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem item = new GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem();
					 item.title = mInfoItem.k;
					 item.desc = mInfoItem.v;
					 item.url = mInfoItem.url;
					 entity.mList.add(item);
				  }
				}
			 HotelOrderDetailEventDialogFragment.openDailogFragment(mContext, entity);
		 }
	}
	
	/**
	 * 酒店政策信息
	 * @param mContext
	 * @param hotelPolicy
	 */
	public void gotoHotelPolicyInfo(Context mContext, final IHotelPolicy hotelPolicy,final IOrderDetailPreOrderInfos preOrderInfo)
	{
		// Check-in and check-out lines are set only when preOrderInfo exists and both times parse
		// to non-empty text; otherwise the dialog shows just the policy title and content.
		if (hotelPolicy != null)
		{
			//获取入住、退房日期
			GlobalHotelOrderDetailHotelPolicyEntity entity = new GlobalHotelOrderDetailHotelPolicyEntity();
			 entity.title = hotelPolicy.infoName;
			 entity.content = hotelPolicy.info;
			 if(preOrderInfo != null){
				 String checkInTime = getTimeFromData(preOrderInfo.checkInTimeStr);
				 String checkOutTime = getTimeFromData(preOrderInfo.checkOutTimeStr);
				 if(!TextUtils.isEmpty(checkInTime) && !TextUtils.isEmpty(checkOutTime)){
					 entity.checkinDataStr = "入住时间:"+checkInTime;
					 entity.checkoutDataStr = "退房时间:"+checkOutTime;
				 }
			 }
			 HotelPolicyDialogFragment.openDailogFragment(mContext, entity);
		}
	}
	/**
	 * 取按空格分隔后的第2、3段拼成时间，不足三段时返回null
	 */
	private String getTimeFromData(String checkInTimeStr) {
		 // Splits on single spaces, so repeated spaces produce empty parts: "a  b c" splits to
		 // ["a","","b","c"] and yields "" + "b" = "b". "day 14:00 on" yields "14:00on". Input with
		 // only two parts, such as "day 14:00", returns null.
		 String s = null;
		 if(!TextUtils.isEmpty(checkInTimeStr)){
			 String[] times = checkInTimeStr.split(" ");
			 if(null!=times && times.length>2){
				 s = times[1].trim()+times[2].trim();
			 }
		 }
		return s;
	}

	/**
	 * 酒店保险信息
	 * @param mContext
	 * @param hotelInsurance
	 */
	public void gotoHotelInsuranceInfo(Context mContext,final GlobalOrderDetailInsureInfo hotelInsurance)
	{
		// A null insurance object opens nothing.
		if (hotelInsurance != null)
		{
			GlobalHotelOrderDetailHotelInsuranceDialogFragment.openDailogFragment(mContext, hotelInsurance);
		}
	}
	
	public static boolean isGuideBtn(int type)
	{
		// True for types 4, 3, 1, 10 and 2. It is false for cancel, rebook, confirmation letter
		// and any code not in the enum.
		return (type == ORDER_DETAIL_BUTTON_TYPE.CommentBtn.type || type == ORDER_DETAIL_BUTTON_TYPE.rgeBtn.type || type == ORDER_DETAIL_BUTTON_TYPE.PayBtn.type || type == ORDER_DETAIL_BUTTON_TYPE.OnlineService.type || type == ORDER_DETAIL_BUTTON_TYPE.GuaranteeBtn.type);
	}
	
	/**
	 * 组装底部按钮
	 * @param mContext
	 * @param mOrderDetailButton
	 * @param mListener
	 * @return
	 */
	public View composeBottomBtn(Context mContext,final OrderDetailButton mOrderDetailButton,final GlobalHotelOrderDetailResponseV2 response,final OnBottomBtnClickListener mListener)
	{
	  // Inflated without a parent, so the caller must add the returned view to its container.
	  View v = LayoutInflater.from(mContext).inflate(R.layout.activity_order_detail_bottom_button_layout, null);
	  TextView tv = (TextView)v.findViewById(R.id.tv);
	  // A label sent by the server wins. Otherwise the enum's default label is used, and an
	  // unknown type with an empty statusDesc keeps whatever text the layout defines.
	  if (!TextUtils.isEmpty(mOrderDetailButton.statusDesc))
	  {
		  tv.setText(mOrderDetailButton.statusDesc);
	  }
	  else
	  {
		  ORDER_DETAIL_BUTTON_TYPE btn = ORDER_DETAIL_BUTTON_TYPE.getOrderDetailBtn(mOrderDetailButton.type);
		  if (btn != null)
		  {
			  tv.setText(btn.statusDescc);
		  }
	  }
	  // isCanClick 0 means enabled. Any other value, for example 1, disables the text and attaches
	  // no click listener at all.
	  tv.setEnabled(mOrderDetailButton.isCanClick == 0);
	  if (mOrderDetailButton.isCanClick == 0)
	  {
		  tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
				{
					// Only the type code and response are passed on; choosing the action for each
					// type is left to the listener.
					mListener.OnBottomBtnClick(mOrderDetailButton.type, response);
				}
			}
		});
	  }
	  // Comment, urge, pay and guarantee (types 4, 3, 1, 2) get the highlighted background and
	  // text colour. Online service (10) does not, although isGuideBtn counts it.
	  if (mOrderDetailButton.type == ORDER_DETAIL_BUTTON_TYPE.CommentBtn.type
			  || mOrderDetailButton.type == ORDER_DETAIL_BUTTON_TYPE.rgeBtn.type
			  || mOrderDetailButton.type == ORDER_DETAIL_BUTTON_TYPE.PayBtn.type
			  || mOrderDetailButton.type == ORDER_DETAIL_BUTTON_TYPE.GuaranteeBtn.type)
	  {
		  // setBackground exists from API 16; older devices need the deprecated
		  // setBackgroundDrawable.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				tv.setBackground(mContext.getResources().getDrawable(R.drawable.order_detail_bottom_right_bg));
			}
			else
			{
				tv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.order_detail_bottom_right_bg));
			}
		  tv.setTextColor(mContext.getResources().getColor(R.color.global_hotel_order_detail_bottom_right_bg));
	  }
	  return v;
	}
	
	/**
	 * 点击支付
	 * @param mPayEntity
	 */
	public void onPayClick(final Context mContext,final PayPageEntity mPayEntity,int requesetId)
	{
		// Opens the payment counter for a result keyed by requesetId, so the context must be an
		// Activity. With roomType "Deluxe", roomNum "2" and days "3", the subhead is
		// "Deluxe\t（2间）" and the info line ends "\t共3晚" after the formatted check-in/check-out
		// text.
		Intent intent = new Intent(mContext, GlobalHotelRestructPaymentCounterImpl.class);
		intent.putExtra("orderId", mPayEntity.orderId);
		intent.putExtra("hotelName", mPayEntity.hotelName);
		intent.putExtra("totalPrice", mPayEntity.totalPrice);
		intent.putExtra("tradeToken", mPayEntity.tradeNo);
		intent.putExtra("notifyUrl", mPayEntity.notifyUrl);
		intent.putExtra("payFrom", 4);
		intent.putExtra("isCanback", mPayEntity.isCanback);
		intent.putExtra("isFromGenerateOrder", mPayEntity.isFromGenerateOrder);
		intent.putExtra("descTitle", mPayEntity.hotelName);
		intent.putExtra("descSubhead", mPayEntity.roomType + "\t（" + mPayEntity.roomNum + "间）");
		String checkinoutInfo = mContext.getString(R.string.customer_state2, mPayEntity.checkinDate, mPayEntity.checkoutDate);
		String nightInfo = "共" + mPayEntity.days + "晚";
		intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
		intent.putExtra("footInfo1", mPayEntity.cancelPolicy);
		((Activity)mContext).startActivityForResult(intent, requesetId);
	}
	
	/**
	 * 点击担保支付
	 * @param mPayEntity
	 */
	public void onGuaranteeClick(final Context mContext,final PayPageEntity mPayEntity,int requesetId)
	{
		// Opens the guarantee booking screen for a result. Here the numeric totalPrice extra
		// carries localPrice, while the other price goes into the differently cased key
		// "totalprice" as text: 1234.5 becomes "  (约¥1234.5)". Extra keys are case-sensitive, so
		// both values travel side by side.
		Intent intent = new Intent(mContext,GlobalHotelRestructPaymentBookingImpl.class);
		intent.putExtra("orderId", mPayEntity.orderId);
		intent.putExtra("prodDescription", mPayEntity.hotelName);
		intent.putExtra("totalPrice", mPayEntity.localPrice);
		intent.putExtra("notifyUrl", mPayEntity.notifyUrl);
		intent.putExtra("isCanback", mPayEntity.isCanback);
		if (mPayEntity.bookableCreditCard != null)
		{
			// The card list is sent as a fastjson-serialized JSON string, and only when present;
			// otherwise the extra is absent.
			intent.putExtra("supportPayModeInfo", JSONObject.toJSON(mPayEntity.bookableCreditCard).toString());
		}
		intent.putExtra("descTitle", mPayEntity.hotelName);
		intent.putExtra("descSubhead", mPayEntity.roomType + "\t（" + mPayEntity.roomNum + "间）");
		String checkinoutInfo = mContext.getString(R.string.customer_state2, mPayEntity.checkinDate, mPayEntity.checkoutDate);
		String nightInfo = "共" + mPayEntity.days + "晚";
		intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
		intent.putExtra("footInfo1", mPayEntity.cancelPolicy);
		intent.putExtra("cancelpolicy", mPayEntity.cancelPolicy);
		intent.putExtra("localtotalpricetitle", "订单金额");
		intent.putExtra("localtotalprice", mPayEntity.localPriceWithCurrency);
		intent.putExtra("totalprice", "  (约¥" + mPayEntity.totalPrice + ")");
		intent.putExtra("confirmpaytext", "确认提交");
		((Activity)mContext).startActivityForResult(intent, requesetId);
	}
	
	/**
	 * 点击点评
	 * @param hotelId
	 * @param hotelName
	 * @param gorderID
	 * @param roomTypeName
	 * @param orderStatusDesc
	 */
	public void onCommentClick(Context context,int mRequestCode,String hotelId,String hotelName,String gorderID,String roomTypeName,String orderStatusDesc)
	{
		// Starts the comment form for a result with only the order id as an extra; a non-Activity
		// context throws on the cast, and that exception is printed and swallowed.
		try {
			Intent intent = new Intent(context, GlobalHotelCommentFillinActivity.class);
			intent.putExtra("orderId", gorderID);
			((Activity)context).startActivityForResult(intent, mRequestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Per-instance one-shot flag: after the bind tip is shown once, later calls on this instance
	 * never show it again.
	 */
	boolean isFirstInOrderDetailShowNonMemberOrderTip = true;
	/**
	 * 点击取消
	 */
	public void onCancelClick(Context context,boolean mIsFromVupOrder,GlobalHotelOrderDetailResponseV2 response,OnBottomBtnClickListener mListener)
	{
		// Cancelling starts by handing the order to the listener to fetch the cancel tip; this
		// call does nothing else.
		mListener.getOmsCancelTip(response);
	}
	
	public void showCancelDialog(final Context context,final boolean mIsFromVupOrder,int requestCode,final boolean isCancancel,final String title,final String info,final GlobalHotelOrderDetailResponseV2 response,final OnBottomBtnClickListener mListener)
	{
		// When cancellable, the negative "点错了" button only closes the dialog and the positive
		// "确定取消" button cancels. Otherwise there is no negative button (null text), and "确定" just
		// refreshes the order.
		DialogUtils.showInfo(context,null,title,isCancancel?"点错了":null,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		},isCancancel?"确定取消":"确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog,int which){
				if (isCancancel)
		         {
					 // The isFromVupOrder flag chooses the non-member cancel route over the member
					 // one.
					 if (mIsFromVupOrder)
					 {
						 mListener.nonMemberCancelOMSOrder(response);
					 }
					 else
					 {
						 mListener.cancelGlobalOrder(response); 
					 }
		        	
		         }
		         else
		         {
		        	 mListener.refreshOrderDetail();
		         }
			}
		});
		
	}
	
	/**
	 * 解析OMS的取消建议
	 * @param cancelResponse
	 */
	public void parseCancelTip(Context context,boolean mIsFromVupOrder,String cancelResponse,GlobalHotelOrderDetailResponseV2 response,OnBottomBtnClickListener mListener)
	{
		// Only the first cancel result is read; a null parse result or an empty results list shows
		// no dialog at all. Example: IsRefundable 1 with RefundAmount 200 sets isCancancel true
		// and canRefundAmount 200; any other IsRefundable value makes the dialog refresh-only.
		GlobalHotelOmsCancelResp mGlobalHotelOmsCancelResp = JSON.parseObject(cancelResponse, GlobalHotelOmsCancelResp.class);
		if (mGlobalHotelOmsCancelResp != null && mGlobalHotelOmsCancelResp.cancelResults != null && mGlobalHotelOmsCancelResp.cancelResults.size() > 0)
		{
			String title = mGlobalHotelOmsCancelResp.cancelResults.get(0).cancelTip;
			if (1 == mGlobalHotelOmsCancelResp.cancelResults.get(0).IsRefundable)
			{
				//是否可取消
				isCancancel = true;
				isNeedRefresh = false;
				//退款金额
				canRefundAmount = mGlobalHotelOmsCancelResp.cancelResults.get(0).RefundAmount;
				if(mGlobalHotelOmsCancelResp.cancelResults.get(0).Fine == 0){
				}
			}
			else{
				isCancancel = false;
				isNeedRefresh =true;
			}
			// Always passes request code 0 and an empty info string, and reads the cancellability
			// just stored in the field.
			showCancelDialog(context,mIsFromVupOrder,0, isCancancel,title,"",response,mListener);
			 
		}
	}
	
	/**
	 * 取消成功dialog
	 */
	public void parseCancelSuccessDialog(Context context,final OnBottomBtnClickListener mListener)
	{
		// Reads canRefundAmount from an earlier parseCancelTip on this same instance. For 150.0
		// the text is "本订单涉及退款150.0将于3-5个工作日退回至您的账户。", because a double concatenates with its
		// ".0".
		String title = "取消成功";
		if(canRefundAmount != 0){
			title = "本订单涉及退款"+canRefundAmount+"将于3-5个工作日退回至您的账户。";
		}
		// The single "确定" button refreshes the order detail.
		DialogUtils.showInfo(context,null, title, null,null, "确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mListener.refreshOrderDetail();
			}
		});
	}
	
	/**
	 * 点击再次预订
	 * @param mContext
	 * @param distributorHotelId
	 * @param checkinDateStr
	 * @param checkoutDataStr
	 * @param adutNum
	 * @param childAges
	 */
	public void onRebookClick(Context mContext,String distributorHotelId,final String checkinDateStr,final String checkoutDataStr,final int adutNum,final List<Integer> childAges)
	{
		// Builds one room entry only when adutNum > 0; with zero adults the detail page gets an
		// empty occupant list. Ages [5, 8] give childNum 2 and childAges "5,8"; a null list gives
		// childNum 0 and leaves childAges unset.
		try {
			List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
			if (adutNum > 0)
			{
				IHotelListV2Req.IHotelRoomPerson iHotelRoomPerson = new IHotelListV2Req.IHotelRoomPerson();
				iHotelRoomPerson.adultNum = adutNum;
				//儿童信息
				iHotelRoomPerson.childNum = (childAges != null) ? childAges.size() : 0;
				if (childAges != null)
				{
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0; i < childAges.size(); i++)
					{
						// A null element here makes intValue throw; the catch below only prints
						// it, so no page opens.
						Integer age = childAges.get(i);
						stringBuilder.append(age.intValue());
						if (i < childAges.size() - 1)
						{
							stringBuilder.append(",");
						}
					}
					iHotelRoomPerson.childAges = stringBuilder.toString();
				}
				list.add(iHotelRoomPerson);
			}
			Calendar checkinDate = CalendarUtils.getCalendarInstance();
			Calendar checkoutDate = CalendarUtils.getCalendarInstance();
			checkoutDate.add(Calendar.DATE, 1);
			//传入的入住、离店日期有效时直接使用，否则默认今天入住一晚
			Calendar checkinDateStr_c = CalendarUtils.parseCalendar(checkinDateStr);
			Calendar checkoutDataStr_c = CalendarUtils.parseCalendar(checkoutDataStr);
			GlobalHotelListToDetailInfo globalHotelListToDetailInfo;
			// Both parsed dates must be non-null and pass both compareDate checks before they are
			// used; otherwise the today-plus-one-night calendars built above apply.
			if (checkinDateStr_c!= null && checkoutDataStr_c!= null && CalendarUtils.compareDate(checkoutDataStr_c, checkinDateStr_c) > 0 
					&& CalendarUtils.compareDate(checkinDate,checkinDateStr_c) <= 0){
				          // A non-numeric distributorHotelId makes Integer.valueOf throw into the
				          // catch, so nothing opens.
				          globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(Integer
								.valueOf(distributorHotelId),checkinDateStr_c,checkoutDataStr_c, list);
			}else {
				          globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(Integer
								  .valueOf(distributorHotelId), checkinDate, checkoutDate, list);
			}
			Intent intent = new Intent();
			intent.setClass(mContext, GlobalHotelRestructDetailsActivity.class);
			intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
			((Activity) mContext).startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 点击催单
	 */
	public void onUrgeClick(Context context,GlobalHotelOrderDetailResponseV2 response,OnBottomBtnClickListener mListener)
	{
		// Urging is delegated to the listener; its JSON reply is what parseUrgeResponse reads.
		mListener.urgeOrder(response);
	}
	
	/**
	 * 解析催单返回值
	 * @param urgeResponse
	 */
	public void parseUrgeResponse(Context context,final String urgeResponse,OnBottomBtnClickListener mListener)
	{
		GlobalHotelUrgeOrderResponse mGlobalHotelUrgeOrderResponse = JSON.parseObject(urgeResponse, GlobalHotelUrgeOrderResponse.class);
		// code 0 means success, and only success triggers a refresh. The server's msg is preferred
		// over the default text in both branches. A null parse result is treated as a failure.
		if (mGlobalHotelUrgeOrderResponse != null && mGlobalHotelUrgeOrderResponse.code == 0)
		{
			Toast.makeText(context, TextUtils.isEmpty(mGlobalHotelUrgeOrderResponse.msg) ? "催单成功"
					: mGlobalHotelUrgeOrderResponse.msg, Toast.LENGTH_SHORT).show();
			mListener.refreshOrderDetail();
		}
		else
		{
			Toast.makeText(context, (mGlobalHotelUrgeOrderResponse == null || TextUtils.isEmpty(mGlobalHotelUrgeOrderResponse.msg)) ? "催单失败"
					: mGlobalHotelUrgeOrderResponse.msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 点击获取返现
	 * @param context
	 * @param response
	 * @param mListener
	 */
	public void onCashBackClick(Context context,GlobalHotelOrderDetailResponseV2 response,OnBottomBtnClickListener mListener)
	{
		// The cash-back request is delegated to the listener; its reply text is what
		// parseashBackResponse expects.
		mListener.getCashBackInfo(response);
	}
	
	public void parseashBackResponse(Context context,String cashbackResponse,OnBottomBtnClickListener mListener)
	{
		final OnBottomBtnClickListener outListener = mListener;
		GetCashBackResponse response = JSON.parseObject(cashbackResponse,GetCashBackResponse.class);
		// Either way the order is refreshed: after the dialog's button when there is a state
		// description, otherwise at once. A null listener is tolerated on both paths.
		if (response != null && !TextUtils.isEmpty(response.cashBackStateDesc))
		{
			DialogUtils.showInfo(context, null, response.cashBackStateDesc, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(null!=outListener){
						outListener.refreshOrderDetail();
					}
				}
			});
		} else {
			if(null!=outListener){
				outListener.refreshOrderDetail();
			}
		}
	}
	
	/**
	 * 确认凭证按钮点击
	 * @param context
	 * @param mIOrderDetailPreOrderInfos
	 */
	public void onConfirmLetterBtnClick(Context context,IOrderDetailPreOrderInfos mIOrderDetailPreOrderInfos)
	{
		// Opens the letter screen only when both the pre-order info and its confirmationLetter are
		// present.
		if (mIOrderDetailPreOrderInfos != null && mIOrderDetailPreOrderInfos.confirmationLetter != null)
		{
			Intent intent = new Intent(context,GlobalHotelConfirmLetterActivity.class);
			intent.putExtra(ConfirmationLetter.class.getName(),mIOrderDetailPreOrderInfos.confirmationLetter);
			context.startActivity(intent);
		}
	}
	
	/**
	 * 提示非会员订单绑定账号
	 */
	public void showBindNonMemberOrderTip(final Context context,boolean isFromVupOrder,final int requestCode,final Runnable bind)
	{
		// Shows the tip only for orders with isFromVupOrder set, and only on the first call for
		// this instance.
		if (isFromVupOrder)
		{
			if (isFirstInOrderDetailShowNonMemberOrderTip)
			{
				// The flag is cleared before the dialog appears, so a dismissed or cancelled tip
				// is never offered again on this instance.
				isFirstInOrderDetailShowNonMemberOrderTip = false;
				DialogUtils.showInfo(context, null, "该订单尚未绑定账号,建议您将其绑定到自己的艺龙账号下，更加方便管理您的订单。", "去绑定", new DialogInterface.OnClickListener() {
                	@Override
                	public void onClick(DialogInterface dialog, int which) {
                		//检测用户有没有登录，若没有登录则直接调转登录页进行登录
		    			if (!User.getInstance().isLogin()) {
			    			// A logged-out user is sent to login for a result with requestCode,
			    			// and the click is recorded only on this path. A logged-in user runs
			    			// the caller's bind action at once.
			    			DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_bind");
			    			//跳转登录页
			    	    	Intent intent = new Intent(context,LoginActivity.class);
			    	    	intent.putExtra("isShowVupOrder", false);
			    	    	((Activity)context).startActivityForResult(intent, requestCode);
			    		} else {
			    			bind.run();
			    		}
                	}
                },"取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "取消" only records the click; it starts no action.
						DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_unbind");
					}
				});
			}
		}
		
	}
	
	/**
	 * 点击orderWorkflow
	 */
	public GlobalHotelOrderDetailOrderWorkflowFragment mGlobalHotelOrderDetailOrderWorkflowFragment;
	/**
	 * The workflow fragment is created once and cached in this public field. If it is already
	 * added, new data is pushed in and its view reset in place. Otherwise it is placed in
	 * R.id.frame under tag "workflow" through the activity's replaceFragment, and the transaction
	 * is committed here.
	 */
	public void onOrderWorkflowFragmentClick(BaseNetFragmentActivity activity,final OrderSchedule mOrderSchedule,final String mOrederNum,long orderStatus)
	{
		if (mGlobalHotelOrderDetailOrderWorkflowFragment == null)
		{
			mGlobalHotelOrderDetailOrderWorkflowFragment = new GlobalHotelOrderDetailOrderWorkflowFragment();
		}
		FragmentManager fm = activity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The same three extras are built in updateOrderWorkflowFragmentData; the keys must stay
		// identical in both places.
		Intent mIntent = new Intent();
		mIntent.putExtra("orderStatus", orderStatus);
		mIntent.putExtra(OrderSchedule.class.getName(),mOrderSchedule);
		mIntent.putExtra("orderNum",mOrederNum);
		if (mGlobalHotelOrderDetailOrderWorkflowFragment.isAdded())
		{
			mGlobalHotelOrderDetailOrderWorkflowFragment.onGetFragmentBundle(mIntent);
			mGlobalHotelOrderDetailOrderWorkflowFragment.resetView();
		}
		else
		{
			activity.replaceFragment(ft, R.id.frame, mGlobalHotelOrderDetailOrderWorkflowFragment, "workflow", 100, mIntent);
			ft.commit();
		}
	}
	
	/**
	 * Updates the fragment only when a schedule exists and the fragment is attached; otherwise the
	 * new data is dropped. response must not be null.
	 */
	public void updateOrderWorkflowFragmentData(final GlobalHotelOrderDetailResponseV2 response,final String mOrederNum,long orderStatus)
	{
		if (response.ihotelOrderStatus != null && response.ihotelOrderStatus.orderSchedule != null)
		{
			OrderSchedule mOrderSchedule = response.ihotelOrderStatus.orderSchedule;
			Intent mIntent = new Intent();
			mIntent.putExtra("orderStatus", orderStatus);
			mIntent.putExtra(OrderSchedule.class.getName(),mOrderSchedule);
			mIntent.putExtra("orderNum",mOrederNum);
			if (mGlobalHotelOrderDetailOrderWorkflowFragment != null && mGlobalHotelOrderDetailOrderWorkflowFragment.isAdded())
			{
				mGlobalHotelOrderDetailOrderWorkflowFragment.onGetFragmentBundle(mIntent);
				mGlobalHotelOrderDetailOrderWorkflowFragment.resetView();
			}
		}
	}
	
	/**
	 * 分享酒店
	 */
	public void shareHotel(Context mContext,GlobalHotelOrderDetailResponseV2 response)
	{
		try
		{
			// Share errors, including a context that is not GlobalHotelOrderDetailActivity, are
			// logged under "SHARE_HOTEL" and not rethrown.
			ShareUtils share = new ShareUtils(mContext,null);
			share.getShareList(response.hotelShareInfo, (GlobalHotelOrderDetailActivity)mContext, null);
		}
		catch (Exception e)
		{
			LogWriter.logException("SHARE_HOTEL", "",e);
		} 
	}
	
	/**
	 * 分享订单
	 */
	public void shareOrder(Context mContext,GlobalHotelOrderDetailResponseV2 response)
	{
		try
		{
			// Same as shareHotel but shares orderShareInfo and logs under "SHARE_ORDER".
			ShareUtils share = new ShareUtils(mContext,null);
			share.getShareList(response.orderShareInfo, (GlobalHotelOrderDetailActivity)mContext, null);
		}
		catch (Exception e)
		{
			LogWriter.logException("SHARE_ORDER", "",e);
		}
	}
	
	/**
	 * 分享item
	 */
	public static class ElongShareContentEntity
	{
		public int type;//0--分享订单；1--分享酒店;2--取消
		public String title;
	}
	
	/**
	 * 跳转到艺龙客服type
	 */
	public static class ElongCustomerServiceEntity
	{
		public int type;//0--跳转到在线客服;1--跳转到电话客服
		public String tel;
		public String title;
		public long orderNo;
		public String orderDisyplayPrice;
		public int telOriginType = 1;
	}
	
	/**
	 * 底部按钮定义
	 */
	public enum ORDER_DETAIL_BUTTON_TYPE
	{
		PayBtn(1,"去支付"),
		GuaranteeBtn(2,"去担保"),
		rgeBtn(3,"催确认"),
		CommentBtn(4,"去点评"),
		CancelBtn(5,"取消订单"),
		BookAgainBtn(6,"再次预订"),
		BookConfirmLetter(8,"查看确认函"),
		OnlineService(10,"在线客服");//特殊的"在线客服"按钮
		/**
		 * type is matched against OrderDetailButton.type, and statusDescc is the label used when
		 * the server sends none. Codes 7 and 9 have no constant.
		 */
		public int type = 0;
		public String statusDescc;
		ORDER_DETAIL_BUTTON_TYPE(int type,String statusDesc)
		{
			this.type = type;
			this.statusDescc = statusDesc;
		}
		
		/**
		 * Linear scan that returns the first constant with a matching code, or null:
		 * getOrderDetailBtn(7) returns null, so composeBottomBtn then sets no label.
		 */
		public static ORDER_DETAIL_BUTTON_TYPE getOrderDetailBtn(int type)
		{
			ORDER_DETAIL_BUTTON_TYPE resultValue = null;
			ORDER_DETAIL_BUTTON_TYPE[] values = ORDER_DETAIL_BUTTON_TYPE.values();
			for (ORDER_DETAIL_BUTTON_TYPE value : values)
			{
				if (value.type == type)
				{
					resultValue = value;
					break;
				}
			}
			return resultValue;
		}
		
	}
	
	/**
	 * 底部支付对象实体
	 */
	public static class PayPageEntity
	{
		public String orderId;
		public String tradeNo;
		public String hotelName;
		public String roomType;
		/**
		 * roomNum and days are strings placed straight into the payment labels, for example "（2间）"
		 * and "共3晚".
		 */
		public String roomNum;
		public String checkinDate;
		public String checkoutDate;
		public String days;
		/**
		 * Shown on the guarantee screen after "约¥"; on the payment counter it is the numeric
		 * totalPrice extra itself.
		 */
		public double totalPrice;
		public String notifyUrl;
		/**
		 * Forwarded unchanged as the isCanback extra to both payment screens.
		 */
		public boolean isCanback = true;
		public String cancelPolicy;
		// 用于标识底部支付按钮是否是从下单流转过来的
		public boolean isFromGenerateOrder = false;
		/**
		 * Sent as the numeric totalPrice extra to the guarantee screen only;
		 * localPriceWithCurrency is its display text.
		 */
		public double localPrice;
		public String localPriceWithCurrency;
		
		/**
		 * Serialized to JSON for the guarantee screen only when non-null.
		 */
		public List<CreditCard> bookableCreditCard;
	}
	
	/**
	 * 底部按钮点击处理
	 */
	public interface OnBottomBtnClickListener
	{
		/**
		 * 底部按钮点击
		 * @param type
		 */
		public void OnBottomBtnClick(int type,GlobalHotelOrderDetailResponseV2 response);
		/**
		 * Called by onCancelClick; its reply is what parseCancelTip reads.
		 */
		public void getOmsCancelTip(GlobalHotelOrderDetailResponseV2 response);
		/**
		 * Called after a successful urge, after cash-back handling, after the cancel-success
		 * dialog and from the non-cancellable cancel dialog.
		 */
		public void refreshOrderDetail();
		public void cancelGlobalOrder(GlobalHotelOrderDetailResponseV2 response);//会员订单取消接口
		public void nonMemberCancelOMSOrder(GlobalHotelOrderDetailResponseV2 response);//游客订单取消接口
		public void urgeOrder(GlobalHotelOrderDetailResponseV2 response);
		public void getCashBackInfo(GlobalHotelOrderDetailResponseV2 response);
	}
}
