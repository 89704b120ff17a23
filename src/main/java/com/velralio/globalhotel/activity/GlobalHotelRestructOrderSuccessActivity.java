/*
 * Shows the success screen after an overseas hotel order is placed. onCreate calls initParams and
 * then initViews, so successEntity, read from the intent extra "globalHotelSuccessEntity", is set
 * or left null before the views read it. initParams also sends a request; its reply reaches
 * onTaskPost, which builds the shortcut grid (order detail, local tickets, hotel map) only once
 * the response says whether ticket info exists. The grid's click handler remaps positions to make
 * up for the row getData may drop. A Handler rotates the gift icon up to three times, two seconds
 * apart, and its queue is cleared in onDestroy.
 */
package com.velralio.globalhotel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.crash.LogWriter;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelSuccessEntity;
import com.velralio.globalhotel.entity.request.OrderFinishOtherInfoReq;
import com.velralio.globalhotel.entity.response.OrderFinishOtherInfoResp;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the header, share and gift views and as the touch listener that
 * mirrors press state onto the gift tips view.
 */
public class GlobalHotelRestructOrderSuccessActivity extends BaseNetActivity<IResponse<?>> implements
		View.OnTouchListener {
	private static final String TAG = GlobalHotelRestructOrderSuccessActivity.class.getSimpleName();
	/**
	 * Used as the context for the toasts shown on failure paths.
	 */
	private Context currentContext = this;

	/**
	 * Both getColorfulText overloads share these two span instances: the dark one covers the main
	 * name and the light one covers the bracketed tail.
	 */
	private static final ForegroundColorSpan COLOR_SPAN_DARK = new ForegroundColorSpan(
			Color.parseColor("#555555"));
	private static final ForegroundColorSpan COLOR_SPAN_LIGHT = new ForegroundColorSpan(
			Color.parseColor("#999999"));

	private TextView mCompleteView;
	private MaxHeightTouchGridView mGridView;
	private TextView mHotelName,mRoomTypeName, mHotelAddress, mCurrencySymbolLocal, mPriceAmount, mCancelPolicy,mPriceAmountLocal;
	private GlobalHotelSuccessEntity successEntity;
	private SimpleAdapter mSimpleAdapter;
	private TextView global_hotelorder_success_hongbao_sendfriend_showinfo1,global_hotelorder_success_hongbao_sendfriend_showinfo2;
	private RelativeLayout global_hotelorder_success_hongbao_sendfriend;
	private View global_hotelorder_success_hongbao_bg_id;
	private ImageView global_hotelorder_success_hongbao_sendfriend_flag;
	private View global_hotel_order_success_hongbao_tips;
	private final static String SHARE_FILE_NAME = "/globalhotel.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
		initViews();

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_restruct_order_success);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// While the window is locked, taps are ignored, but super.onClick has already run.
		if (isWindowLocked()) {
			return;
		}

		switch (v.getId()) {
		// These three views belong to the gift banner, which initViews makes visible only when
		// giftActivity and its desc are non-null. The web page opens with the gift's url and uses
		// desc as its title.
		case R.id.global_hotelorder_success_hongbao_sendfriend_flag:
		case R.id.global_hotel_order_success_hongbao_tips:
		case R.id.global_hotelorder_success_hongbao_bg_id: {
			Intent weblnk = new Intent(this, WebViewActivity.class);
			weblnk.putExtra("url", successEntity.giftActivity.url);
			weblnk.putExtra("title", successEntity.giftActivity.desc);
			DataCollectUtils.recordClickEvent("ihotelOrderSucceedPage", "order_succeed_activity");
			startActivity(weblnk);
			break;
		}
		case R.id.global_hotel_order_success_share:
			shareTo();
			break;
		// The header's right-hand "完成" text closes the screen and records the end click.
		case R.id.common_head_right_tv:
			finish();
			DataCollectUtils.recordClickEvent("ihotelOrderSucceedPage", "order_succeed_end");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取参数并请求订单完成页的其他信息
	 */
	private void initParams() {
		// If the extra is missing, successEntity is null, so the show event is skipped and reading
		// regionId below throws. The catch then shows the format-error toast and no request is
		// sent. A wrong extra type fails the cast and ends up in the same catch.
		try {
			successEntity = (GlobalHotelSuccessEntity) getIntent().getSerializableExtra(
					"globalHotelSuccessEntity");
			if (successEntity!=null) {
				GlobalMVTTools.recordShowEventHasCity(this, "ihotelOrderSucceedPage", successEntity.regionId);
			}
			OrderFinishOtherInfoReq mOrderFinishOtherInfoReq = new OrderFinishOtherInfoReq();
			// regionId is turned into a string by concatenating it with the empty string.
			mOrderFinishOtherInfoReq.regionId = "" + successEntity.regionId;
			// The reply comes back through onTaskPost, where the getOrderFinishOtherInfo case
			// builds the grid.
			requestHttp(mOrderFinishOtherInfoReq, GlobalHotelApi.getOrderFinishOtherInfo,
					StringResponse.class, true);
		} catch (Exception e) {
			GlobalHotelRestructUtil.showToast(currentContext, "订单成功页入参格式错误", true);
			e.printStackTrace();
		}
	}

	/**
	 * {文字描述, 图片ID}
	 */
	private String[][] data = { 
			{ "订单详情", String.valueOf(R.drawable.global_hotel_order_success_order_detail) }, 
			{ "当地门票", String.valueOf(R.drawable.global_hotel_order_success_local_tickets) }, 
			{ "酒店地图", String.valueOf(R.drawable.global_hotel_order_success_hotel_map) } };

	/**
	 * Builds SimpleAdapter rows keyed "icon" and "content", which match the from array in
	 * onTaskPost. The tickets row (index 1) is kept only when a response exists and its
	 * hasTicketsInfo is nonzero. Example: hasTicketsInfo 0 gives two rows, order detail and hotel
	 * map.
	 */
	private List<Map<String, String>> getData() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < data.length; i++) {
			// 0 没有门票，1有门票
			if (i == 1
					&& (mOrderFinishOtherInfoResp == null || mOrderFinishOtherInfoResp.hasTicketsInfo == 0)) {
				continue;
			}
			Map<String, String> map = new HashMap<String, String>();
			// The drawable id is stored as a decimal string, and SimpleAdapter parses it back to a
			// resource id when it binds the ImageView.
			map.put("icon", data[i][1]);
			map.put("content", data[i][0]);
			list.add(map);
		}
		return list;
	}

	/**
	 * Must run after initParams, because every field below is filled from successEntity. When
	 * successEntity is null, only the toast and an error message in the hotel-name field are
	 * shown.
	 */
	private void initViews() {
		setHeader(getString(R.string.order_succeed_title));

		mCompleteView = (TextView) findViewById(R.id.common_head_right_tv);
		mCompleteView.setText("完成");
		mCompleteView.setTextColor(Color.parseColor("#4499ff"));
		mCompleteView.setVisibility(View.VISIBLE);
		mCompleteView.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_success_share).setOnClickListener(this);

		mGridView = (MaxHeightTouchGridView) findViewById(R.id.order_success_gridview);
		mHotelName = (TextView) findViewById(R.id.global_hotel_restruct_success_hotelName);
		mRoomTypeName = (TextView) findViewById(R.id.global_hotel_restruct_success_roomTypeName);
		mHotelAddress = (TextView) findViewById(R.id.global_hotel_restruct_success_hotelAddress);
		mCurrencySymbolLocal = (TextView) findViewById(R.id.global_hotel_restruct_success_currencySymbol_local);
		mPriceAmount = (TextView) findViewById(R.id.global_hotel_restruct_success_priceAmount);
		mPriceAmountLocal = (TextView) findViewById(R.id.global_hotel_restruct_success_priceAmount_local);
		mCancelPolicy = (TextView) findViewById(R.id.global_hotel_restruct_success_cancelPolicy);

		// 送红包——赠送朋友—h5页面
		global_hotelorder_success_hongbao_sendfriend_showinfo1 = (TextView) findViewById(R.id.global_hotelorder_success_hongbao_sendfriend_showinfo1);
		global_hotelorder_success_hongbao_sendfriend_showinfo2 = (TextView) findViewById(R.id.global_hotelorder_success_hongbao_sendfriend_showinfo2);
		global_hotelorder_success_hongbao_sendfriend = (RelativeLayout) findViewById(R.id.global_hotelorder_success_hongbao_sendfriend);
		global_hotelorder_success_hongbao_sendfriend_flag = (ImageView) findViewById(R.id.global_hotelorder_success_hongbao_sendfriend_flag);
		global_hotelorder_success_hongbao_sendfriend_flag.setOnClickListener(this);
		global_hotelorder_success_hongbao_sendfriend_flag.setOnTouchListener(this);

		global_hotel_order_success_hongbao_tips = findViewById(R.id.global_hotel_order_success_hongbao_tips);
		global_hotel_order_success_hongbao_tips.setOnClickListener(this);

		global_hotelorder_success_hongbao_bg_id = (ImageView) findViewById(R.id.global_hotelorder_success_hongbao_bg_id);
		global_hotelorder_success_hongbao_bg_id.setOnClickListener(this);
		global_hotelorder_success_hongbao_bg_id.setOnTouchListener(this);

		if (successEntity != null) {
			mHotelName.setText(getColorfulText(successEntity.hotelNameCn, successEntity.hotelNameEn));
			// The room name and breakfast are joined as "room【breakfast】" and passed to the
			// one-argument getColorfulText. That method looks only for round brackets, so this
			// text is all dark unless roomNameCn itself holds a parenthesis.
			mRoomTypeName.setText(getColorfulText(String.format("%1$s【%2$s】", successEntity.roomNameCn,
					successEntity.breakfast)));
			mHotelAddress.setText(successEntity.hotelAddressEn == null ? "" :successEntity.hotelAddressEn);
			// With payType 1, only the yuan total is shown, in red, and the local-currency views
			// are hidden. With any other payType, the local amount is the main figure and the yuan
			// total appears grey in brackets, e.g. totalPrice "500" becomes "(¥500)".
			if (successEntity.payType == 1) {
				mPriceAmount.setText("¥" + successEntity.totalPrice);
				mPriceAmount.setTextColor(0xffff5555);
				mCurrencySymbolLocal.setVisibility(View.GONE);
				mPriceAmountLocal.setVisibility(View.GONE);
			} else {
				mCurrencySymbolLocal.setText(successEntity.currencySymbolLocal);
				mPriceAmountLocal.setText(successEntity.totalPriceLocal);
				mPriceAmount.setText("(¥" +successEntity.totalPrice+")");
				mPriceAmount.setTextColor(0xff858585);
				mCurrencySymbolLocal.setVisibility(View.VISIBLE);
				mPriceAmountLocal.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isNotEmpty(successEntity.cancelPolicyDesc)) {
				// Every "CNY" in the policy text is replaced by "¥". An empty or null policy
				// leaves the layout's default text.
				mCancelPolicy.setText(successEntity.cancelPolicyDesc.replace("CNY","¥"));
			}
			if (successEntity.giftActivity != null && successEntity.giftActivity.desc != null) {
				// A desc of up to 4 characters goes entirely into showinfo1. A longer one is
				// split, e.g. a 6-character desc puts its first 2 characters in showinfo2 and the
				// remaining 4 in showinfo1.
				if (successEntity.giftActivity.desc.length() <= 4) {
					global_hotelorder_success_hongbao_sendfriend_showinfo2.setVisibility(View.GONE);
					global_hotelorder_success_hongbao_sendfriend_showinfo1.setVisibility(View.VISIBLE);
					global_hotelorder_success_hongbao_sendfriend_showinfo1
							.setText(successEntity.giftActivity.desc);
				} else {
					global_hotelorder_success_hongbao_sendfriend_showinfo2.setVisibility(View.VISIBLE);
					global_hotelorder_success_hongbao_sendfriend_showinfo1.setVisibility(View.VISIBLE);
					global_hotelorder_success_hongbao_sendfriend_showinfo2
							.setText(successEntity.giftActivity.desc.substring(0, 2));
					global_hotelorder_success_hongbao_sendfriend_showinfo1
							.setText(successEntity.giftActivity.desc.substring(2));
				}
				global_hotelorder_success_hongbao_sendfriend.setVisibility(View.VISIBLE);

				Animation slideUpInAnim = AnimationUtils.loadAnimation(this,
						R.anim.global_hotel_order_slide_up_in);
				global_hotelorder_success_hongbao_sendfriend.startAnimation(slideUpInAnim);
				// Starts the icon rotation cycle 2 seconds after the banner begins sliding in. The
				// handler caps the cycle at three runs.
				handler.sendEmptyMessageDelayed(0, 2000);
			} else {
				global_hotelorder_success_hongbao_sendfriend.setVisibility(View.GONE);
			}

		} else {
			GlobalHotelRestructUtil.showToast(currentContext, "订单成功页加载失败", true);
			mHotelName.setText("订单成功页入参格式错误");
		}
	}

	/**
	 * 跳转至酒店订单详情
	 */
	private void gotoOrderDetail() {
		if (successEntity != null) {
			Intent gotoOrderDetail = new Intent(this, GlobalHotelOrderDetailActivity.class);
			// gOrderId must be a decimal string that fits a long, because Long.parseLong throws
			// otherwise and nothing here catches it.
			gotoOrderDetail.putExtra("ElongNmber", Long.parseLong(successEntity.gOrderId));
			gotoOrderDetail.putExtra("OrderID", successEntity.orderId);
			gotoOrderDetail.putExtra("OrderFrom", 3);
			gotoOrderDetail.putExtra("formVupOrder", successEntity.isUnLoginOrder);
			startActivity(gotoOrderDetail);
		} else {
			GlobalHotelRestructUtil.showToast(currentContext, "跳转至酒店订单详情页失败", true);
		}
	}

	/**
	 * 跳转至门票首页
	 */
	private void gotoTicket() {
		// The grid shows this entry only when ticket info exists. If the tickets plugin is not
		// installed, NameNotFoundException is swallowed and the tap does nothing.
		try {
			Intent gotoOldTicket = Mantis.getPluginMainIntent(this, "com.velralio.android.tickets",
					"TicketListActivity");
			gotoOldTicket.putExtra("cityId", "" + successEntity.regionId);
			startActivity(gotoOldTicket);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	/**
	 * 跳转至酒店地图
	 */
	private void gotoHotelMap() {
		if (successEntity != null) {
			Intent gotoHotelMap = new Intent(this, GlobalHotelRestructDetailMapActivity.class);
			gotoHotelMap.putExtra("hotel_name", successEntity.hotelNameCn);
			gotoHotelMap.putExtra("longitude", successEntity.hotelLongitude);
			gotoHotelMap.putExtra("latitude", successEntity.hotelLatitude);
			gotoHotelMap.putExtra("mapUrl", successEntity.mapUrl);
			startActivity(gotoHotelMap);
		} else {
			GlobalHotelRestructUtil.showToast(currentContext, "跳转至酒店地图失败", true);
		}
	}

	/**
	 * 分享弹出框
	 */
	private void shareTo() {
		// Sharing needs hotelShareInfo. Any exception from ShareUtils is logged under
		// "SHARE_HOTEL" rather than shown to the user.
		if (successEntity !=null && successEntity.hotelShareInfo != null) {
			try {
				ShareUtils share = new ShareUtils(this,null);
				share.getShareList(successEntity.hotelShareInfo, GlobalHotelRestructOrderSuccessActivity.this, null);
			} catch (Exception e) {
				LogWriter.logException("SHARE_HOTEL", "", e);
			}
		} else {
			GlobalHotelRestructUtil.showToast(currentContext, "订单成功页分享失败", true);
		}
	}

	/**
	 * 获得颜色区分的 店名或房型名称
	 * 
	 * @param text1
	 *            店名1 或 房型名.
	 * @param text2
	 *            店名2.
	 * @return spannable text.
	 */
	private SpannableString getColorfulText(String text1, String text2) {
		// Joins both names as "text1（text2）" with full-width brackets, and String.format writes a
		// null argument as "null". Example: "A" and "B" give "A（B）", with the dark span on [0,1)
		// and the light span on [1,4). An empty text1 puts the bracket at index 0, so no span is
		// set.
		String tempStr = String.format("%s（%s）", text1, text2);
		SpannableString ss = new SpannableString(tempStr);
		int index = tempStr.lastIndexOf("（");
		if (index > 0) {
			int end = tempStr.length();
			ss.setSpan(COLOR_SPAN_DARK, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(COLOR_SPAN_LIGHT, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}

	/**
	 * 获得颜色区分的 店名或房型名称
	 * 
	 * @param text 店名 + （ + 店名二 + ）.
	 * @return spannable text.
	 */
	private SpannableString getColorfulText(String text) {
		// Parentheses are converted to full-width only to find the split point. Each replace swaps
		// one char for one char, so the index is still valid in the original text, which is what
		// gets displayed.
		int index = text.replace("(", "（").replace(")", "）").lastIndexOf("（");
		SpannableString ss = new SpannableString(text);
		int end = text.length();
		if (index > 0) {
			ss.setSpan(COLOR_SPAN_DARK, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(COLOR_SPAN_LIGHT, index, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// With no bracket, or one at index 0, the whole string is dark.
			ss.setSpan(COLOR_SPAN_DARK, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return ss;
	}

	@Override
	public void back() {
		// Records the back-home click before the base class handles the back action.
		DataCollectUtils.recordClickEvent("ihotelOrderSucceedPage", "order_succeed_backhome");
		super.back();
	}

	@Override
	protected void onDestroy() {
		// Drops any pending rotation message so no animation is queued after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 红包图标旋转动画，最多播放3次，每次间隔2秒
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message with what 0 starts one rotation and increments animCount, and the
			// animation's end queues the next message 2 seconds later. Once animCount reaches 3,
			// the next message is ignored and the cycle stops, giving three rotations in all.
			if (msg.what == 0 && animCount < 3) {
				animCount++;
				Animation hyperspaceJumpAnima = AnimationUtils.loadAnimation(
						GlobalHotelRestructOrderSuccessActivity.this, R.anim.global_hotel_rotate_center);
				global_hotelorder_success_hongbao_sendfriend_flag.startAnimation(hyperspaceJumpAnima);
				hyperspaceJumpAnima.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						handler.sendEmptyMessageDelayed(0, 2000);
					}
				});
			}
		};
	};
	/**
	 * Read and written only by the handler above, on the thread that created it.
	 */
	int animCount = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Keeps the tips view's pressed look in step with touches on the gift flag or background.
		// Returning false leaves the event unconsumed, so the click still reaches onClick.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			global_hotel_order_success_hongbao_tips.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			global_hotel_order_success_hongbao_tips.setPressed(false);
			break;
		}
		return false;
	}
	
	/**
	 * Stays null until a reply is parsed. getData and the grid's click handler both treat null as
	 * "no ticket info".
	 */
	private OrderFinishOtherInfoResp mOrderFinishOtherInfoResp;
    @Override
    public void onTaskPost(ElongRequest request, IResponse t) {
        super.onTaskPost(request, t);
        // The request's husky value identifies which GlobalHotelApi call this reply belongs to.
        GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (husky) {
		case getOrderFinishOtherInfo:
			{
				// The grid is built only when the reply is not flagged as an error, so after a
				// failed request the grid stays without an adapter.
				if (!checkResponseIsError(t.toString(), false, true)) {
		        	mOrderFinishOtherInfoResp = JSON.parseObject(t.toString(), OrderFinishOtherInfoResp.class);

					// gridview 设置
		    		String [] from = { "icon", "content" };
		    		int [] to = { R.id.tip_icon, R.id.tip_text };
		    		mSimpleAdapter = new SimpleAdapter(this, getData(), R.layout.order_success_item, from, to);
		    		mGridView.setAdapter(mSimpleAdapter);
		    		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    			@Override
		    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    				// When the tickets row is absent, every position after the first is
		    				// shifted up by one so it lines up with the full data array. Example:
		    				// with hasTicketsInfo 0, tapping the second cell gives position 1,
		    				// which becomes 2 and opens the hotel map.
		    				if (position > 0 && (mOrderFinishOtherInfoResp == null || mOrderFinishOtherInfoResp.hasTicketsInfo != 1)) {
		    					position += 1;
		    				}
							switch (position) {
							case 0:
							{	
								// 订单详情
								gotoOrderDetail();
								DataCollectUtils.recordClickEvent("ihotelOrderSucceedPage", "order_succed_checkdtl");
							}
								break;
							case 1:
							{
								// 当地门票
								gotoTicket();
							}
								break;
							case 2:
							{
								// 酒店地图
								gotoHotelMap();
								DataCollectUtils.recordClickEvent("ihotelOrderSucceedPage", "order_succeed_map");
							}
								break;
							default:
								break;
							}
						}
					});

	    			// The adapter was just created with its full list, so this call only asks the
	    			// grid to redraw.
	    			mSimpleAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
    }
}
