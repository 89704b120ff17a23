/*
 * Shows one hotel order's details. It reads the order identifiers from the launching intent,
 * requests the detail from one of two APIs, and turns the parsed response into list items, a top
 * tip banner, bottom action buttons and a share popup. The first load is tagged "init" and runs
 * through the MVC load-view helper, so its result or error completes the helper's refresh. Later
 * reloads, after payment, binding or a button's refresh, are parsed directly in onTaskPost. The
 * last accepted response is kept in mGlobalHotelOrderDetailResponseV2 and read by sharing, the
 * workflow buttons and the cancel-tip parse. Button presses come back through
 * OnOrderDetailBottomBtnClickListener, which dispatches by type code and records click events; the
 * follow-up requests return through onTaskPost, routed by their API value.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelOrderDetailWorkFlow;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.BindNonMemberOrderRequest;
import com.velralio.globalhotel.entity.request.GetCashBackRequest;
import com.velralio.globalhotel.entity.request.GetHotelOrderCancelTipRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelCancelOrderRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelOrderDetailRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelUrgeOrderRequest;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponseV2;
import com.velralio.globalhotel.entity.response.OrderDetailButton;
import com.velralio.globalhotel.entity.response.OrderSchedule;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.service.OrderDetailService;
import com.velralio.globalhotel.utils.DBUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 订单详情页
 */
public class GlobalHotelOrderDetailActivity extends BaseNetFragmentActivity implements IGlobalHotelOrderDetailWorkFlow {

	/**
	 * Intent extra read into sourceFrom. initLocalData treats 1 as the membership/TOrderId path
	 * and any other value as the OrderID/ElongNmber path, while the rest of the class only tests
	 * for 0 versus non-zero.
	 */
	public static final String BUNDLE_KEY_4_ORDER_FROM = "bundle_key_4_order_from";

	/**
	 * Backing list handed once to mAdapter in initContentView. notifyItemViews clears and refills
	 * this same list, so it must be created before initContentView runs and never replaced.
	 */
	private ArrayList<BaseItem> mBaseItems;
	// 分享按钮
	private ImageView mShare;
	/**
	 * Taken from the "OrderID" extra, or from response.orderId for source 0. Sent as the order id
	 * in the bind, cancel-tip and cancel requests.
	 */
	private long mOrderId;
	/**
	 * Taken from the long "ElongNmber" extra. Shown in the header and sent as gorderId for urge,
	 * cash back, binding and the non-member detail, and as orderId in the member detail request.
	 */
	private long mOrderNo;
	private int mOrderFrom;
	/**
	 * Picks the non-member detail API in loadOrderDetail. parseBindNonMenberOrder clears it after
	 * a successful bind, so later reloads use the member API.
	 */
	public boolean mIsFromVupOrder;

	// 活动请求码
	static final int ACTIVITY_REQUEST_CODE_PAYMENT = 0X01;
	/**
	 * A payment or guarantee result with RESULT_OK reloads the detail. A login result with
	 * RESULT_OK starts binding the order.
	 */
	static final int ACTIVITY_REQUEST_CODE_BINDMENBER_LOGIN = 0X02;
	static final int ACTIVITY_REQUEST_CODE_COMMENT = 0X03;

	// 酒店名称，酒店地址，入住-离店日期
	private String mHotelName, mHotelAddress, mHotelCheckinCheckoutDate;

	/**
	 * Null until the first accepted detail response. The share actions, the workflow fragment
	 * calls and parseCancelTip all read it.
	 */
	GlobalHotelOrderDetailResponseV2 mGlobalHotelOrderDetailResponseV2;
	/**
	 * Also owns the workflow fragment that onKeyDown lets handle keys first.
	 */
	GlobalHotelOrderDetailLogicService mService = new GlobalHotelOrderDetailLogicService();
	LinearLayout bottom_layout;
	private ItemViewAdapter mAdapter;

	private FrameLayout all_layout;

	/**
	 * For 0, the header shows the order number and the share button and bottom bar can appear. For
	 * any other value these stay hidden, and the membership and TOrderId values are sent instead.
	 */
	public int sourceFrom = 0;// 订单详情来源标识（0：普通来源）

	/**
	 * Stays empty unless sourceFrom is 1.
	 */
	String memberShip = "";// 查询订单详情时传入的会员标识

	String TOrderId = "";// 查询订单详情时传入的订单号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looks up content_listView, so the layout must already be set when this runs. It also
		// starts the first detail load through mvcHelper.
		initViewMvcData();

		// Recorded once for each creation of the activity, not for each reload.
		DataCollectUtils.recordShowEvent("ihotelOrderDetailPage");
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		// initContentView passes this list to the adapter and reads sourceFrom and mOrderNo, so
		// those must be filled first.
		mBaseItems = new ArrayList<BaseItem>();
		// Defaults to 0, the normal source, when the extra is absent.
		sourceFrom = getIntent().getIntExtra(BUNDLE_KEY_4_ORDER_FROM, 0);
		// A missing or non-numeric OrderID makes Long.parseLong throw. The catch only logs it, so
		// mOrderId stays 0 and the ElongNmber read after it is skipped, leaving mOrderNo at 0 too.
		try {
			if (sourceFrom == 1) {
				memberShip = getIntent().getStringExtra("memberShip") == null ? "" : getIntent().getStringExtra("memberShip");
				// With neither a memberShip string nor the member-id extra present, memberShip
				// becomes the text "0".
				if (TextUtils.isEmpty(memberShip)) {
					// 为空时取会员ID
					memberShip = "" + getIntent().getIntExtra("bundle_key_4_tc_member_id", 0);
				}

				// This path sends no numeric order id. The order is identified by memberShip and
				// TOrderId instead.
				mOrderId = 0;

				TOrderId = getIntent().getStringExtra("TOrderId") == null ? "" : getIntent().getStringExtra("TOrderId");
				// An absent or empty TOrderId falls back to the same "OrderID" extra that the
				// other path parses as a number.
				if (TextUtils.isEmpty(TOrderId)) {
					TOrderId = getIntent().getStringExtra("OrderID");
				}
			} else {
				mOrderFrom = getIntent().getIntExtra("OrderFrom", 0);
				mIsFromVupOrder = getIntent().getBooleanExtra("formVupOrder", false);
				mOrderId = Long.parseLong(getIntent().getStringExtra("OrderID"));
				mOrderNo = getIntent().getLongExtra("ElongNmber", 0L);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ImageView iv_order_tip;
	TextView tv_order_tip;
	View rl_order_tip_layout;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_detail);
		if (sourceFrom == 0) {
			// The title and number are joined with no separator. For example, mOrderNo 12345
			// yields the title text followed directly by "12345".
			setHeader(String.format("%s%d", getString(R.string.order_title), mOrderNo));
		} else {
			setHeader(R.string.order_detail_header_title);
		}
		iv_order_tip = (ImageView) findViewById(R.id.iv_order_tip);
		tv_order_tip = (TextView) findViewById(R.id.tv_order_tip);
		mShare = (ImageView) findViewById(R.id.common_head_right_ivf);
		all_layout = (FrameLayout) findViewById(R.id.all_layout);
		rl_order_tip_layout = findViewById(R.id.rl_order_tip_layout);
		// Hidden until setTopTips finds non-empty tip content.
		rl_order_tip_layout.setVisibility(View.GONE);
		mShare.setImageResource(R.drawable.ic_action_share);
		// INVISIBLE keeps the header's space. parseGlobalHotelOrderDetail reveals the button only
		// for source 0 after a response is accepted.
		mShare.setVisibility(View.INVISIBLE);
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_share");
				// A new view and PopupWindow are built on every tap, so no popup state carries
				// over between taps.
				final View popView = View.inflate(GlobalHotelOrderDetailActivity.this, R.layout.order_share_popupwindows, null);
				popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this, R.anim.gh_fadein));
				final LinearLayout ll_popup = (LinearLayout) popView.findViewById(R.id.ll_popup);
				ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this, R.anim.gh_slide_down_in));
				Button bt0 = (Button) popView.findViewById(R.id.item_popupwindows_share_order);
				Button bt1 = (Button) popView.findViewById(R.id.item_popupwindows_share_hotel);
				Button bt4 = (Button) popView.findViewById(R.id.item_popupwindows_cancel);
				// Full-screen and focusable, so a tap outside the bottom panel lands on popView
				// itself and its close listener.
				final PopupWindow popUpWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				// 添加渐变阴影
				popUpWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
				popUpWindow.setAnimationStyle(R.style.popoutwindow_animation);
				// 设置Popupwindow显示位置（从底部弹出）
				if (isAlive()) {
					// all_layout serves only as the window anchor; Gravity.BOTTOM with zero
					// offsets places the content from the bottom edge.
					popUpWindow.showAtLocation(all_layout, Gravity.BOTTOM, 0, 0);
				}

				bt0.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The share button only becomes visible after an accepted response, so the
						// stored response is set by the time this runs.
						mService.shareOrder(GlobalHotelOrderDetailActivity.this, mGlobalHotelOrderDetailResponseV2);
						popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this, R.anim.gh_fadein));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this,
								R.anim.gh_slide_down_in));
						popUpWindow.dismiss();
					}
				});

				bt1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mService.shareHotel(GlobalHotelOrderDetailActivity.this, mGlobalHotelOrderDetailResponseV2);
						popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this, R.anim.gh_fadein));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this,
								R.anim.gh_slide_down_in));
						popUpWindow.dismiss();
					}
				});

				// Shared by the dimmed backdrop and the cancel button. It plays the slide-out
				// animation on the panel, then dismisses.
				View.OnClickListener closeListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popView.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this, R.anim.gh_fadein));
						ll_popup.startAnimation(AnimationUtils.loadAnimation(GlobalHotelOrderDetailActivity.this,
								R.anim.gh_slide_down_out));
						popUpWindow.dismiss();
					}
				};

				popView.setOnClickListener(closeListener);
				bt4.setOnClickListener(closeListener);
			}
		});

		ListView content_listView = (ListView) findViewById(R.id.content_listView);
		// A 10dp spacer added as a footer so the last item is not flush with the list's bottom
		// edge. It is added before setAdapter.
		View footview = new View(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		lp.height = Utils.dip2px(this, 10);
		footview.setLayoutParams(lp);
		content_listView.addFooterView(footview);
		mAdapter = new ItemViewAdapter();
		mAdapter.setItems(mBaseItems);
		content_listView.setAdapter(mAdapter);
		bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
	}

	/**
	 * @param response
	 *            设置顶部状态提示栏
	 */
	private void setTopTips(GlobalHotelOrderDetailResponseV2 response) {
		// The banner is shown only when content is non-empty. The icon, text color and background
		// are each applied only when present, otherwise the layout's defaults stay.
		if (response != null && response.tips != null) {
			if (!TextUtils.isEmpty(response.tips.content)) {
				rl_order_tip_layout.setVisibility(View.VISIBLE);
				GlobalHotelOrderDetailResponseV2.OrderTips tipsEntity = response.tips;
				if (!TextUtils.isEmpty(tipsEntity.icon)) {
					ImageLoader.getInstance().displayImage(tipsEntity.icon, iv_order_tip);
				}
				tv_order_tip.setText(tipsEntity.content);
				if (!TextUtils.isEmpty(tipsEntity.color)) {
					// Color.parseColor expects forms such as "#RRGGBB"; a value it cannot parse
					// throws from here.
					tv_order_tip.setTextColor(Color.parseColor(tipsEntity.color));
				}
				if (!TextUtils.isEmpty(tipsEntity.background)) {
					rl_order_tip_layout.setBackgroundColor(Color.parseColor(tipsEntity.background));
				}
				// Selected state is what lets a marquee-ellipsized TextView scroll long tip text.
				tv_order_tip.setSelected(true);
			} else {
				rl_order_tip_layout.setVisibility(View.GONE);
			}
		} else {
			rl_order_tip_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);

		// The request's husky option carries the GlobalHotelApi value it was sent with. That value
		// alone decides which parser handles the body.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {

		case nonMemberIOrderDetailV2: {
			// 执行加载状态
			Object tag = request.getRequestOption().getTag();
			// "init" marks the first load started by loadViewDataSource.refresh. Its response is
			// wrapped and passed to mvcHelper, whose adapter loadViewAdapter checks and parses it.
			// Untagged reloads are checked and parsed right here.
			if (tag != null && tag.equals("init")) {
				MvcIData mvcIData = new MvcIData();
				mvcIData.t = t;
				mvcHelper.completeRefresh(mvcIData, null);
			} else {
				if (!checkResponseIsError(t.toString(), false, true)) {
					parseGlobalHotelOrderDetail(t.toString());
				}
			}
		}
			break;
		// Only a response that checkResponseIsError does not flag reaches a parser, here and in
		// each case below.
		case bindNonMemberOrder: {
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseBindNonMenberOrder(t.toString());
			}
		}
			break;

		case cancelOMSOrderTips: {
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseCancelTip(t.toString());
			}
		}
			break;

		// Both cancel APIs build the same request body and end in the same success dialog.
		case nonMemberCancelOMSOrder:
		case getGlobalHotelCancelOrderResponse: {
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseCancelOrder(t.toString());
			}
		}
			break;
		case iHotelOrderDetailurgeOrder: {
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseUrgeOrder(t.toString());
			}
		}
			break;

		case getCashBack: {
			if (!checkResponseIsError(t.toString(), false, true)) {
				parseCashBack(t.toString());
			}
		}
			break;
		// The member detail API is handled the same way as the non-member one above.
		case iOrderDetailV2: {
			// 执行加载状态
			Object tag = request.getRequestOption().getTag();
			if (tag != null && tag.equals("init")) {
				MvcIData mvcIData = new MvcIData();
				mvcIData.t = t;
				mvcHelper.completeRefresh(mvcIData, null);
			} else {
				if (!checkResponseIsError(t.toString(), false, true)) {
					parseGlobalHotelOrderDetail(t.toString());
				}
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {

		case nonMemberIOrderDetailV2: {
			// 执行加载状态
			Object tag = request.getRequestOption().getTag();
			if (tag != null && tag.equals("init")) {
				// Completing with null data ends the helper's refresh state for the first load.
				// Errors on untagged reloads and on other APIs get no handling here beyond super.
				mvcHelper.completeRefresh(null, null);
			}
		}
			break;
		case iOrderDetailV2: {
			// 执行加载状态
			Object tag = request.getRequestOption().getTag();
			if (tag != null && tag.equals("init")) {
				mvcHelper.completeRefresh(null, null);
			}
		}
			break;
		default:
			break;
		}
	}

	private void loadOrderDetail(long mOrderNo, long mOrderId, int mOrderFrom, boolean isFromVupOrder) {
		// Default reload: no tag, so the result is parsed directly in onTaskPost, and the dialog
		// flag is true.
		loadOrderDetail(mOrderNo, mOrderId, mOrderFrom, isFromVupOrder, null, true);
	}

	private void loadOrderDetail(long mOrderNo, long mOrderId, int mOrderFrom, boolean isFromVupOrder, String tag, boolean dialogFlag) {
		// The non-member API is used while mIsFromVupOrder is set, which includes before a bind.
		if (isFromVupOrder) {
			requestUnLoginHotelOrderDetail(mOrderNo, mOrderId, mOrderFrom, tag, dialogFlag);
		} else {
			requestHotelOrderDetail(mOrderNo, mOrderId, mOrderFrom, tag, dialogFlag);
		}
	}

	/**
	 * Identifies the order by mOrderId as orderId and mOrderNo as gorderId, without the user's
	 * card number.
	 */
	private void requestUnLoginHotelOrderDetail(long mOrderNo, long mOrderId, int mOrderFrom, String tag, boolean dialogFlag) {
		GlobalHotelOrderDetailRequest request = new GlobalHotelOrderDetailRequest();
		request.orderId = mOrderId;
		request.gorderId = mOrderNo;
		request.OrderFrom = mOrderFrom;
		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}
		requestHttp(request, GlobalHotelApi.nonMemberIOrderDetailV2, StringResponse.class, dialogFlag);

	}

	/**
	 * Unlike the non-member request, this sends mOrderNo as orderId, together with the card
	 * number, memberShip, TOrderId and sourceFrom as orderFlag.
	 */
	public void requestHotelOrderDetail(long mOrderNo, long mOrderId, int mOrderFrom, String tag, boolean dialogFlag) {
		GlobalHotelOrderDetailRequest request = new GlobalHotelOrderDetailRequest();
		request.CardNo = User.getInstance().getCardNo();
		request.orderId = mOrderNo;
		request.OrderFrom = mOrderFrom;
		request.memberShip = memberShip + "";
		request.TOrderId = TOrderId + "";
		request.orderFlag = sourceFrom + "";

		if (!TextUtils.isEmpty(tag)) {
			request.setTag(tag);
		}
		requestHttp(request, GlobalHotelApi.iOrderDetailV2, StringResponse.class, dialogFlag);

	}

	private void parseGlobalHotelOrderDetail(String t) {
		GlobalHotelOrderDetailResponseV2 response = JSON.parseObject(t, GlobalHotelOrderDetailResponseV2.class);

		// A response is used when sourceFrom is non-zero, or when sourceFrom is 0 and orderNumber
		// is non-zero. mGlobalHotelOrderDetailResponseV2 is overwritten only for an accepted
		// response, so a rejected one keeps the stored one that sharing and the workflow
		// buttons read.
		if (response != null && (sourceFrom != 0 || response.orderNumber != 0)) {
			mGlobalHotelOrderDetailResponseV2 = response;
			// Only source 0 adopts the server's orderId. A non-numeric value is caught and logged,
			// so mOrderId keeps its previous value.
			try {
				if (sourceFrom == 0) {
					mOrderId = Long.parseLong(response.orderId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 设置顶部提示栏
			setTopTips(response);
			// Items are rebuilt first, then the bottom bar from fixedButton, then the bind tip, so
			// the bind tip always sees the response just stored.
			notifyItemViews(response);
			// 展示底部按钮控件
			notifyBottomView(response.fixedButton, response);
			// 展示绑定旧订单提示
			showBindNonMemberOrderTip();

			// Reads mGlobalHotelOrderDetailResponseV2 rather than its argument. That is only the
			// same object because the field was assigned at the start of this accepted branch of
			// parseGlobalHotelOrderDetail.
			updateOrderWorkflowFragmentData(response);

			mHotelName = response.hotelInfo.hotelName;
			mHotelAddress = response.hotelInfo.hotelAddress;
			// Joined with "至", so check-in A and check-out B produce "A至B".
			mHotelCheckinCheckoutDate = response.checkInDate + "至" + response.checkOutDate;

			if (sourceFrom == 0) {
				// Reveals the share button that initContentView left invisible.
				mShare.setVisibility(View.VISIBLE);
			} else {
				mShare.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void notifyItemViews(GlobalHotelOrderDetailResponseV2 response) {
		// A fresh listener is created per build. Items are replaced only when buildItem returns a
		// non-empty list, so a null or empty result keeps the previous items on screen.
		ArrayList<BaseItem> resultItem = OrderDetailService.buildItem(response, mOrderFrom, sourceFrom, new OnOrderDetailBottomBtnClickListener());
		if (resultItem != null && !resultItem.isEmpty()) {
			mBaseItems.clear();
			mBaseItems.addAll(resultItem);

			mAdapter.notifyDataSetChanged();
		}
	}

	private void notifyBottomView(ArrayList<OrderDetailButton> fixedButton, GlobalHotelOrderDetailResponseV2 response) {
		// With no fixed buttons the bar is hidden and its old children are left in place, since
		// removeAllViews is skipped.
		if (fixedButton == null || fixedButton.size() == 0) {
			bottom_layout.setVisibility(View.GONE);
			return;
		}
		bottom_layout.setVisibility(View.VISIBLE);
		bottom_layout.removeAllViews();
		View v;
		for (OrderDetailButton mOrderDetailButton : fixedButton) {
			// Null entries and guide buttons are skipped, so the child count can be smaller than
			// the list. For example, a list of one guide button and one pay button ends with one
			// child.
			if (mOrderDetailButton == null || GlobalHotelOrderDetailLogicService.isGuideBtn(mOrderDetailButton.type)) {
				continue;
			}
			v = mService.composeBottomBtn(this, mOrderDetailButton, response, new OnOrderDetailBottomBtnClickListener());
			bottom_layout.addView(v);
		}

		// Two or more buttons share the width equally, each with weight 1 and 6dp side margins. A
		// single button gets a fixed 221dp width, centered. Zero children, when every entry was
		// skipped, hides the bar.
		if (bottom_layout.getChildCount() > 1) {
			for (int i = 0; i < bottom_layout.getChildCount(); i++) {
				v = bottom_layout.getChildAt(i);
				LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lllp.weight = 1;
				lllp.gravity = Gravity.CENTER_VERTICAL;
				lllp.setMargins(Utils.dip2px(this, 6), 0, Utils.dip2px(this, 6), 0);
				v.setLayoutParams(lllp);
			}
		} else if (bottom_layout.getChildCount() == 1) {
			v = bottom_layout.getChildAt(0);
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(Utils.dip2px(this, 221), LinearLayout.LayoutParams.WRAP_CONTENT);
			lllp.gravity = Gravity.CENTER;
			v.setLayoutParams(lllp);
		} else {
			bottom_layout.setVisibility(View.GONE);
		}

		// 仅普通来源的订单显示底部操作栏
		if (sourceFrom == 0 && bottom_layout.getVisibility() == View.VISIBLE) {
			// The buttons are still composed for other sources; only their visibility is withheld.
			bottom_layout.setVisibility(View.VISIBLE);
		} else {
			bottom_layout.setVisibility(View.GONE);
		}
	}

	private GlobalHotelOrderDetailLogicService.PayPageEntity createPayPageEntity(GlobalHotelOrderDetailResponseV2 response) {
		GlobalHotelOrderDetailLogicService.PayPageEntity mPayEntity = new GlobalHotelOrderDetailLogicService.PayPageEntity();
		// Uses the response's orderNumber rather than mOrderId or mOrderNo.
		mPayEntity.orderId = "" + response.orderNumber;
		mPayEntity.hotelName = response.hotelInfo.hotelName;
		// Each amount is copied only when its whole chain is present; otherwise the entity's
		// default value stays.
		if (response.priceDetail != null && response.priceDetail.totalMoney != null && response.priceDetail.totalMoney.rmbMoney != null) {
			mPayEntity.totalPrice = response.priceDetail.totalMoney.rmbMoney.doubleValue();
		}
		if (response.priceDetail != null && response.priceDetail.totalMoney != null && response.priceDetail.totalMoney.fcMoney != null) {
			mPayEntity.localPrice = response.priceDetail.totalMoney.fcMoney.doubleValue();
		}

		// Set only when a currency type exists and the foreign amount is above zero. For example,
		// fctype "USD" with fcMoney 120.50 gives "USD120.5", because doubleValue drops the
		// trailing zero.
		if (response.priceDetail != null && response.priceDetail.totalMoney != null && response.priceDetail.totalMoney.fctype != null
				&& response.priceDetail.totalMoney.fcMoney != null && response.priceDetail.totalMoney.fcMoney.compareTo(new BigDecimal(0)) > 0) {
			mPayEntity.localPriceWithCurrency = response.priceDetail.totalMoney.fctype + response.priceDetail.totalMoney.fcMoney.doubleValue();
		}
		mPayEntity.tradeNo = response.tradeNo;
		mPayEntity.notifyUrl = response.notifyUrl;
		mPayEntity.roomType = response.roomType;
		if (response.priceDetail != null) {
			mPayEntity.roomNum = "" + response.priceDetail.roomNum;
		}

		mPayEntity.checkinDate = response.checkInDate;
		mPayEntity.checkoutDate = response.checkOutDate;

		// The night count is turned into a string for the pay page.
		mPayEntity.days = response.priceDetail.nightNum + "";
		if (response.cancelPolicy != null) {
			// Policy lines are joined with newlines and no trailing one, so ["A","B"] becomes
			// "A\nB" and an empty list gives "".
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < response.cancelPolicy.size(); i++) {
				stringBuilder.append(response.cancelPolicy.get(i));
				if (i < response.cancelPolicy.size() - 1) {
					stringBuilder.append("\n");
				}
			}
			mPayEntity.cancelPolicy = stringBuilder.toString();
		}

		mPayEntity.bookableCreditCard = response.bookableCreditCard;
		return mPayEntity;
	}

	/**
	 * @param response
	 *            支付
	 */
	private void onPayBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		GlobalHotelOrderDetailLogicService.PayPageEntity mPayEntity = createPayPageEntity(response);
		// Payment and guarantee share ACTIVITY_REQUEST_CODE_PAYMENT, so a RESULT_OK from either
		// reloads the detail.
		mService.onPayClick(this, mPayEntity, ACTIVITY_REQUEST_CODE_PAYMENT);
	}

	/**
	 * @param response
	 *            担保
	 */
	private void onGuaranteeBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		GlobalHotelOrderDetailLogicService.PayPageEntity mPayEntity = createPayPageEntity(response);
		mService.onGuaranteeClick(this, mPayEntity, ACTIVITY_REQUEST_CODE_PAYMENT);
	}

	/**
	 * @param response
	 *            点评
	 */
	private void onCommentBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		// The order number passed is mOrderNo from the intent, not the response's orderNumber.
		mService.onCommentClick(this, ACTIVITY_REQUEST_CODE_COMMENT, response.hotelInfo.hotelID, response.hotelInfo.hotelName, mOrderNo + "",
				response.roomType, response.ihotelOrderStatus.orderStatusDes);
	}

	/**
	 * @param response
	 *            取消订单处理
	 */
	private void onCancelBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		// The listener passed here supplies getOmsCancelTip, nonMemberCancelOMSOrder and
		// cancelGlobalOrder, which send the actual requests.
		mService.onCancelClick(this, mIsFromVupOrder, response, new OnOrderDetailBottomBtnClickListener());
	}

	private void parseCancelTip(String canReponse) {
		// Pairs the tip text with the stored response, not with a response carried by the tip
		// request.
		mService.parseCancelTip(this, mIsFromVupOrder, canReponse, mGlobalHotelOrderDetailResponseV2, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param canResponse
	 *            取消订单是否成功
	 */
	private void parseCancelOrder(String canResponse) {
		// The body's content is not read. Reaching here already means onTaskPost's error check
		// passed.
		mService.parseCancelSuccessDialog(this, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param response
	 *            续住
	 */
	private void onRebookBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		// Passes the stay dates and guest makeup so a new booking can be started for the same
		// hotel.
		mService.onRebookClick(this, response.hotelInfo.hotelID, response.checkInDate, response.checkOutDate, response.adultNum, response.childAge);
	}

	/**
	 * @param response
	 *            催单处理
	 */
	private void onUrgeBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		mService.onUrgeClick(this, response, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param urgeResponse
	 *            解析催单信息
	 */
	private void parseUrgeOrder(String urgeResponse) {
		// The listener passed here is how the service can ask for a detail refresh.
		mService.parseUrgeResponse(this, urgeResponse, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param response
	 *            查看返还现金
	 */
	private void onCashBackBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		mService.onCashBackClick(this, response, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param cashbackResponse
	 *            解析返回现金信息
	 */
	private void parseCashBack(String cashbackResponse) {
		// The service receives the raw body and a listener for follow-up actions.
		mService.parseashBackResponse(this, cashbackResponse, new OnOrderDetailBottomBtnClickListener());
	}

	/**
	 * @param response
	 *            联系客服
	 */
	private void onOnlineServiceBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		// Passes the order number and the display price built from totalMoney, so the
		// customer-service page can show them.
		mService.jumpContactCustomer(this, response.orderNumber,
				OrderDetailService.getDisplayPriceStr(response.priceDetail.totalMoney), mOrderFrom);
	}

	private void onConfirmLetterBtnClick(GlobalHotelOrderDetailResponseV2 response) {
		// Passes the response's preOrderInfos to the confirm-letter flow.
		mService.onConfirmLetterBtnClick(this, response.preOrderInfos);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 支付
		case ACTIVITY_REQUEST_CODE_PAYMENT: {
			// Any other result code from payment leaves the page unchanged.
			if (resultCode == RESULT_OK) {
				loadOrderDetail(mOrderNo, mOrderId, mOrderFrom, mIsFromVupOrder);
			}
		}
			break;
		// 登录
		case ACTIVITY_REQUEST_CODE_BINDMENBER_LOGIN: {
			if (resultCode == RESULT_OK) {
				// After a successful login the bind request carries the new user's card number.
				bindNonMemberOrder();
			}
		}
			break;
		default:
			break;
		}
	}

	// ***********************************绑定非会员订单功能******************************************//
	private void showBindNonMemberOrderTip() {
		// Runs after every accepted detail response. The service decides from mIsFromVupOrder
		// whether to show the tip; the runnable binds at once, and the request code covers the
		// login route.
		mService.showBindNonMemberOrderTip(this, mIsFromVupOrder, ACTIVITY_REQUEST_CODE_BINDMENBER_LOGIN, new Runnable() {
			@Override
			public void run() {
				bindNonMemberOrder();
			}
		});
	}

	/**
	 * Sends both identifiers as strings, along with the current user's card number.
	 */
	private void bindNonMemberOrder() {
		BindNonMemberOrderRequest request = new BindNonMemberOrderRequest();
		request.orderId = mOrderId + "";
		request.gorderId = mOrderNo + "";
		request.cardNo = User.getInstance().getCardNo() + "";
		requestHttp(request, GlobalHotelApi.bindNonMemberOrder, StringResponse.class, true);
	}

	private void parseBindNonMenberOrder(String response) {
		if (!checkResponseIsError(response, false, true)) {
			GlobalHotelRestructUtil.showInfo(GlobalHotelOrderDetailActivity.this, "您的订单已绑定账号，可进入我的订单中进行管理。");
			// Clearing the flag before the refresh makes the reload use the member API. The
			// locally stored order id is then deleted from DBUtils.
			mIsFromVupOrder = false;
			new DBUtils(GlobalHotelOrderDetailActivity.this).deleteOrderId(mOrderId + "");
			(new OnOrderDetailBottomBtnClickListener()).refreshOrderDetail();
		}
	}

	/**
	 * Carries the raw response through mvcHelper to loadViewAdapter.
	 */
	class MvcIData {
		IResponse<?> t;
	}

	/**
	 * Keeps the last response it received. isEmpty reports true until one arrives, and getData
	 * returns null, so the helper never gets data back from the adapter.
	 */
	IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
		IResponse<?> t;

		@Override
		public void notifyDataChanged(MvcIData mvcIData, boolean isRefresh) {
			t = mvcIData.t;

			if (!checkResponseIsError(t.toString(), false, true)) {
				parseGlobalHotelOrderDetail(t.toString());
			}
		}

		@Override
		public MvcIData getData() {
			return null;
		}

		@Override
		public boolean isEmpty() {
			return t == null ? true : false;
		}

	};

	/**
	 * Single-page source: loadMore does nothing and hasMore is false. refresh sends the "init" tag
	 * with the dialog flag false, since the load view already shows progress.
	 */
	IDataSource loadViewDataSource = new IDataSource<MvcIData>() {

		@Override
		public void refresh(String tag) {
			// 带刷新效果的
			mvcHelper.startRefreshStatus();
			loadOrderDetail(mOrderNo, mOrderId, mOrderFrom, mIsFromVupOrder, "init", false);
		}

		@Override
		public void loadMore() {

		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public boolean hideNoMore() {
			return false;
		}
	};
	MVCNormalHelper mvcHelper;

	NormalLoadViewFactory loadViewFactory;

	/**
	 * The empty state shows the given drawable and the text "暂无数据". refresh(null) starts the first
	 * load, which reaches loadViewDataSource.refresh.
	 */
	protected void initViewMvcData() {
		loadViewFactory = new NormalLoadViewFactory();

		loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "暂无数据");

		mvcHelper = new MVCNormalHelper(findViewById(R.id.content_listView), loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());

		mvcHelper.setDataSource(loadViewDataSource);
		mvcHelper.setAdapter(loadViewAdapter, null);
		mvcHelper.refresh(null);
	}

	/**
	 * Public untagged reload, parsed directly in onTaskPost.
	 */
	public void updateDetail() {
		loadOrderDetail(mOrderNo, mOrderId, mOrderFrom, mIsFromVupOrder);
	}

	/**
	 * Reads the stored response, so it needs an accepted detail response first.
	 */
	public void showOrderWorkflowFragmentData(OrderSchedule mOrderSchedule) {
		mService.onOrderWorkflowFragmentClick(this, mOrderSchedule, mGlobalHotelOrderDetailResponseV2.orderNumber + "",
				mGlobalHotelOrderDetailResponseV2.ihotelOrderStatus.orderStatus);
	}

	/**
	 * A missing order status is sent as 0.
	 */
	private void updateOrderWorkflowFragmentData(GlobalHotelOrderDetailResponseV2 response) {
		mService.updateOrderWorkflowFragmentData(response, mGlobalHotelOrderDetailResponseV2.orderNumber + "",
				mGlobalHotelOrderDetailResponseV2.ihotelOrderStatus == null ? 0 : mGlobalHotelOrderDetailResponseV2.ihotelOrderStatus.orderStatus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the workflow fragment is added it gets the key first. If it consumes the key, the
		// activity's default handling, such as finishing on back, is skipped.
		if (mService.mGlobalHotelOrderDetailOrderWorkflowFragment != null && mService.mGlobalHotelOrderDetailOrderWorkflowFragment.isAdded()) {
			if (mService.mGlobalHotelOrderDetailOrderWorkflowFragment.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showOrderWorkflowFragment(OrderSchedule mOrderSchedule) {
		showOrderWorkflowFragmentData(mOrderSchedule);
	}

	/**
	 * Uses the base listener, so workflow button presses run the action but record no click event,
	 * unlike the bottom bar buttons.
	 */
	@Override
	public void onOrderWorkflowBtnClick(OrderDetailButton mOrderDetailButton) {
		(new OnOrderDetailBaseBottomBtnClickListener()).OnBottomBtnClick(mOrderDetailButton.type, mGlobalHotelOrderDetailResponseV2);
	}

	/**
	 * Maps server button type codes to actions: 1 pay, 2 guarantee, 3 urge, 4 comment, 5 cancel, 6
	 * rebook, 7 cash back, 8 confirm letter, 10 customer service. Any other code is ignored.
	 */
	protected class OnOrderDetailBaseBottomBtnClickListener implements GlobalHotelOrderDetailLogicService.OnBottomBtnClickListener {

		@Override
		public void OnBottomBtnClick(int type, GlobalHotelOrderDetailResponseV2 response) {
			switch (type) {
			case 1:
				onPayBtnClick(response);
				break;
			case 2:
				onGuaranteeBtnClick(response);
				break;
			case 3:
				onUrgeBtnClick(response);
				break;
			case 4:
				onCommentBtnClick(response);
				break;
			case 5:
				onCancelBtnClick(response);
				break;
			case 6:
				onRebookBtnClick(response);
				break;
			case 7:
				onCashBackBtnClick(response);
				break;
			case 8:
				onConfirmLetterBtnClick(response);
				break;
			case 10:
				onOnlineServiceBtnClick(response);
				break;

			default:
				break;
			}
		}

		@Override
		public void refreshOrderDetail() {
			loadOrderDetail(mOrderNo, mOrderId, mOrderFrom, mIsFromVupOrder);
		}

		@Override
		public void getOmsCancelTip(GlobalHotelOrderDetailResponseV2 response) {
			// Identifies the order by mOrderId and the card number. The response argument is not
			// read.
			GetHotelOrderCancelTipRequest req = new GetHotelOrderCancelTipRequest();
			req.OrderID = mOrderId + "";
			req.CardNo = User.getInstance().getCardNo();
			requestHttp(req, GlobalHotelApi.cancelOMSOrderTips, StringResponse.class, true);
		}

		@Override
		public void nonMemberCancelOMSOrder(GlobalHotelOrderDetailResponseV2 response) {
			// Same body as cancelGlobalOrder; only the API differs, and onTaskPost sends both
			// results to parseCancelOrder.
			GlobalHotelCancelOrderRequest cancel = new GlobalHotelCancelOrderRequest();
			cancel.OrderID = mOrderId + "";
			cancel.OrderFrom = mOrderFrom;
			cancel.MemberShip = User.getInstance().getAccountNumber();
			cancel.CardNo = User.getInstance().getCardNo();
			cancel.AccessToken = User.getInstance().getSessionToken();
			requestHttp(cancel, GlobalHotelApi.nonMemberCancelOMSOrder, StringResponse.class, true);
		}

		@Override
		public void cancelGlobalOrder(GlobalHotelOrderDetailResponseV2 response) {
			GlobalHotelCancelOrderRequest cancel = new GlobalHotelCancelOrderRequest();
			cancel.OrderID = mOrderId + "";
			cancel.OrderFrom = mOrderFrom;
			cancel.MemberShip = User.getInstance().getAccountNumber();
			cancel.CardNo = User.getInstance().getCardNo();
			cancel.AccessToken = User.getInstance().getSessionToken();
			requestHttp(cancel, GlobalHotelApi.getGlobalHotelCancelOrderResponse, StringResponse.class, true);
		}

		@Override
		public void urgeOrder(GlobalHotelOrderDetailResponseV2 response) {
			// The urge request identifies the order by mOrderNo as gorderId.
			GlobalHotelUrgeOrderRequest urge = new GlobalHotelUrgeOrderRequest();
			urge.CardNo = User.getInstance().getCardNo() + "";
			urge.gorderId = mOrderNo + "";
			requestHttp(urge, GlobalHotelApi.iHotelOrderDetailurgeOrder, StringResponse.class, true);
		}

		@Override
		public void getCashBackInfo(GlobalHotelOrderDetailResponseV2 response) {
			GetCashBackRequest request = new GetCashBackRequest();
			// The red-code cash-back amount is added only when the response carries it.
			request.gorderId = mOrderNo + "";
			if (response != null && response.priceDetail != null && response.priceDetail.redCodeCashBackAmount != null) {
				request.cashBackAmount = response.priceDetail.redCodeCashBackAmount;
			}
			requestHttp(request, GlobalHotelApi.getCashBack, StringResponse.class, true);
		}
	}

	/**
	 * Runs the base action first, then records the click event. Types 7 and 10 record nothing. For
	 * type 2, an order status of 10 logs a different event name.
	 */
	public class OnOrderDetailBottomBtnClickListener extends OnOrderDetailBaseBottomBtnClickListener {

		@Override
		public void OnBottomBtnClick(int type, GlobalHotelOrderDetailResponseV2 response) {
			super.OnBottomBtnClick(type, response);
			switch (type) {
			case 1:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_pay");
				break;
			case 2:
				if (response != null && response.ihotelOrderStatus != null && response.ihotelOrderStatus.orderStatus == 10) {
					DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_repeat_guarantee");
				} else {
					DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail__guarantee");
				}
				break;
			case 3:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_confirm");
				break;
			case 4:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_comment");
				break;
			case 5:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_cancel");
				break;
			case 6:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_rebook");
				break;
			case 8:
				DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "ihotel_detail_confirmletter");
				break;
			default:
				break;
			}

		}

		/**
		 * These overrides only delegate to the base listener and add no behavior.
		 */
		@Override
		public void refreshOrderDetail() {
			super.refreshOrderDetail();
		}

		@Override
		public void getOmsCancelTip(GlobalHotelOrderDetailResponseV2 response) {
			super.getOmsCancelTip(response);
		}

		@Override
		public void nonMemberCancelOMSOrder(GlobalHotelOrderDetailResponseV2 response) {
			super.nonMemberCancelOMSOrder(response);
		}

		@Override
		public void cancelGlobalOrder(GlobalHotelOrderDetailResponseV2 response) {
			super.cancelGlobalOrder(response);
		}

		@Override
		public void urgeOrder(GlobalHotelOrderDetailResponseV2 response) {
			super.urgeOrder(response);
		}

		@Override
		public void getCashBackInfo(GlobalHotelOrderDetailResponseV2 response) {
			super.getCashBackInfo(response);
		}
	}

}
