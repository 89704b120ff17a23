package com.velralio.globalhotel.activity;

import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.EditTextUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.LinearListView;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.Switch;
import com.velralio.globalhotel.widget.downtoast.DownToastView;
import com.velralio.globalhotel.widget.pop.PriceChangeBottomPopView;
import java.util.ArrayList;

/**
 * Shared base for the order fill-in screen. It binds the views of activity_order_fillin, wires the
 * contact and invoice inputs, and gets scroll callbacks from fillin_scrollview.
 */
public class GlobalHotelRestructBaseOrderFillinActivity extends
		BaseNetActivity<IResponse<?>> implements GlobalHotelRestructUtil.IValueSelectorListener,
		ObservableScrollView.ScrollViewListener {

	/** 本地房型名 */
	protected TextView mTvRoomName;
	/** 入住时间 */
	protected TextView mTvCheckInDate;
	protected LinearListView mMaxHeightListView;
	/** 离店时间 */
	protected TextView mTvCheckOutDate;
	/** 入住天数 */
	protected TextView mTvNightSum;
	/** 出租间数 */
	protected TextView mTvRoomSum;
	/** 房型信息 */
	protected TextView mTvRoomDesc;
	/** 区域标识 */
	protected TextView mTvAreaCode;
	protected ImageView iv_select_traveler;
	/** 电话区号 */
	protected TextView mTvAreaNumber;
	/** 电话号码 */
	protected EditText mEtPhone;
	/** 邮箱 */
	protected EditText mEtEmail;
	/** 电子发票 */
	protected EditText mEtEleInvoiceTitle;
	/** 发票信息 */
	protected TextView invoice_title;
	protected TextView global_hotel_invoice_tips;
	protected LinearLayout invoice_electric_wrapper;
	protected LinearLayout invoice_electric_edit_wrapper;
	protected LinearLayout promotionLables;
	protected TextView mTvFcodeActivityAmout;
	protected LinearLayout mHappyGiftPromotionLables;
	protected TextView mTvHappyGiftActivityAmout;
	protected TextView mTvHappyGiftActivityAmoutDesc;

	protected View invoice_wrapper;

	/** 账单详情 */
	protected TextView mTvPriceDetailIcon;
	/** 总价 */
	protected TextView mTvTotalPriceLocal;
	protected TextView mTvTotalPriceTitle;
	/** 返现价格 */
	protected TextView global_hotel_order_cash_back_price;
	/** 订房政策提示 */
	protected LinearLayout mLlCancelPolicy;
	private ImageView booking_icon;
	/** 订房政策 */
	protected LinearLayout mLlCancelPolicyItem;
	/** 取消保障内容 */
	protected LinearLayout mInsuranceLayout;
	protected TextView mCancelInsuranceTv;
	protected TextView mReadedCancelInsuranceTv;

	protected TextView mTvSpecialNeed;
	/** 取消保障开关 */
	protected Switch mCancelInusranceSwitch;
	protected View mInsuranceGap;

	/** 电话号码输入框的清空按钮 */
	protected ImageView mIvOrderPhoneClear;
	/** email 地址的清空按钮 */
	protected ImageView mIvOrderEmailClear;
	/** 电子发票抬头输入框的清空按钮 */
	protected ImageView mIvEleInvoiceTitleClear;
	/** F码描述 */
	protected TextView mFCodeDesc;
	protected TextView mTvFcodeHint;
	protected TextView mTvHappyGiftHint;

	protected PriceChangeBottomPopView popView;

	protected FrameLayout all_layout;

	protected View activity_gap;
	protected View global_hotel_order_specail_need_layout;
	/** 底部按钮 */
	protected AndroidLWavesTextView mGoToNext;

	protected ArrayList<GlobalHotelTraveler> mTravelerList;
	protected DownToastView downToastMsg;

	/**
	 * 旅游保险列表
	 */
	protected MaxHeightListView mTravelInusranceListView;

	/**
	 * 旅游保险物品包含
	 */
	protected TextView mTravelInsuranceSubTitleTV;
	/**
	 * 旅游保险物品数量点击详情
	 */
	protected View mTravelInsuranceDetailIcon;
	/**
	 * 旅游保险物品点击详情
	 */
	protected View mTravelInsuranceDetail;

	/** F码/快乐送 view */
	protected LinearLayout mFCodeLayout;
	protected LinearLayout mFCodeContent;

	protected LinearLayout mHappyGiftContent;
	protected LinearLayout mHappyGiftLayout;

	protected ImageView mPlusImageView;
	
	protected ImageView mMinusImageView;
	/** 选择住客提示 */
	protected TextView tv_person;
	protected TextView tv_unit;

	protected View travel_insurance_layout;
	/**
	 * 旅游保险总价
	 */
	protected TextView mTravelInsuranceTotalPrice;
	/**
	 * 旅游保险总价前缀
	 */
	protected TextView mTravelInsuranceTotalPricePre;
	/**
	 * 取消保障内容布局
	 */
	protected View mCancelInsuranceContentLayout;
	/**
	 * 点击展开详情
	 */
	protected TextView readed_travel_insurance_content;
	/**
	 * 旅游保险点击后商品信息布局
	 */
	protected View mTravelInsuranceContentLayout;
	/**
	 * 旅游保险物品
	 */
	protected Switch mTravelInsuranceProductSwitch;
	Switch mAgodaAdvSwitch;
	protected ImageView travel_insurance_protecting_tag;

	/** 滚动的控件 */
	protected ObservableScrollView fillin_scrollview;
	protected ImageView cancel_insurance_protecting_tag;
	/**
	 * 支付详情
	 */
	View fillin_pay_detail_layout;
	/**
	 * 酒店经营关于团队预定相关的提示文案
	 */
	protected TextView mTvRoomPersonFillInTips;

	/**
	 * 住客人数提示布局
	 */
	protected View room_person_number_tips_layout;

	protected View view_select_divider;
	protected TextView mTvRoomPersonFillInDesc;

	/**
	 * 酒店经营关于团队预定的人数提示信息
	 */
	protected TextView mTvPersonNumberTips;
	/**
	 * 酒店促销内容布局
	 */
	protected LinearLayout mLlHotelPromotionContent;

	/**
	 * 取消政策提示文案
	 */
	protected TextView mTvCancelTips;

	/**
	 * 取消政策标题
	 */
	protected TextView mTvCancelTitle;

	/**
	 * 取消政策标题布局
	 */
	protected LinearLayout mCancelTipsLayout;

	/**
	 * 取消政策的箭头图片
	 */
	protected View mCancelArrow;

	/**
	 * 房间信息的箭头图片
	 */
	protected ImageView mRoomArrow;

	/**
	 * 房间信息布局
	 */
	protected LinearLayout mRoomDetailLayout;

	/**
	 * 登陆Button
	 */
	protected TextView mTvLogin;
	/** 房间数选择器 */
	protected MaxHeightTouchGridView mRoomNumberGv;

	protected TextView mNumberTextView;

	protected View mCancelInsuranceDetailIcon;
	protected TextView mCancelInsurancePriceTV;

	protected TextView mCancelInsuranceSubTitleTV;

	protected View email_hint;

	/** 商品说明 */
	protected TextView mProductDescTextView;

	protected TextView mTravelInsuranceNumberTips;

	protected TextView mTravelInsuranceMaxNumber;

	View mAgodaAdvLayout;

	TextView mAgodaAdvTitle;

	/**
	 * Binds every view and attaches input listeners. setContentView must come before all
	 * findViewById calls, or each lookup returns null.
	 */
	@Override
	protected void initContentView() {
		// The window pans rather than resizes when the keyboard opens. The invoice title watcher
		// switches this to ADJUST_RESIZE once its limit is hit, and nothing in this method
		// switches it back.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		GlobalHotelRestructBaseOrderFillinActivity.this
				.setContentView(R.layout.activity_order_fillin);
		mCancelInsuranceSubTitleTV = (TextView) findViewById(R.id.cancel_insurance_sub_title);
		mCancelInsurancePriceTV = (TextView) findViewById(R.id.cancel_insurance_price);
		all_layout = (FrameLayout) findViewById(R.id.all_layout);
		email_hint = findViewById(R.id.email_hint);
		mTravelInsuranceDetailIcon = findViewById(R.id.detail_icon);
		mTravelInsuranceContentLayout = findViewById(R.id.content_layout);
		mTravelInsuranceProductSwitch = (Switch) findViewById(R.id.product_switch);
		mTravelInsuranceDetail = findViewById(R.id.insurance_detail);
		mNumberTextView = (TextView) findViewById(R.id.number);
		mTravelInsuranceNumberTips = (TextView) findViewById(R.id.number_tips);
		mTravelInsuranceMaxNumber = (TextView) findViewById(R.id.insurance_max_number);
		mTravelInsuranceTotalPricePre = (TextView) findViewById(R.id.total_price_pre);
		mTravelInsuranceTotalPrice = (TextView) findViewById(R.id.total_price);
		mMinusImageView = (ImageView) findViewById(R.id.minus);
		mPlusImageView = (ImageView) findViewById(R.id.plus);
		fillin_scrollview = (ObservableScrollView) findViewById(R.id.fillin_scrollview);
		// From here on, scrolls of the form call this activity as its ScrollViewListener.
		fillin_scrollview.setScrollViewListener(this);
		travel_insurance_protecting_tag = (ImageView) findViewById(R.id.travel_insurance_protecting_tag);
		cancel_insurance_protecting_tag = (ImageView) findViewById(R.id.cancel_insurance_protecting_tag);
		mTravelInusranceListView = (MaxHeightListView) findViewById(R.id.insuranceListView);
		mTravelInsuranceSubTitleTV = (TextView) findViewById(R.id.product_sub_title);
		mProductDescTextView = (TextView) findViewById(R.id.product_content);
		readed_travel_insurance_content = (TextView) findViewById(R.id.readed_travel_insurance_content);
		// Starts empty, with room for one traveler.
		mTravelerList = new ArrayList<GlobalHotelTraveler>(1);
		downToastMsg = (DownToastView) findViewById(R.id.downtoast);
		mRoomArrow = (ImageView) findViewById(R.id.room_arrow);
		mRoomNumberGv = (MaxHeightTouchGridView) findViewById(R.id.room_number_gv);
		mTvLogin = (TextView) findViewById(R.id.common_head_right_login);
		mCancelTipsLayout = (LinearLayout) findViewById(R.id.cancel_layout);
		mTvCancelTitle = (TextView) findViewById(R.id.cancel_title);
		mTvCancelTips = (TextView) findViewById(R.id.cancel_tv);
		mCancelArrow = findViewById(R.id.cancel_arrow);
		mTvRoomName = (TextView) findViewById(R.id.global_hotel_order_room_name);
		// Fake bold is set on this view's own paint, so only the room name is drawn bold.
		TextPaint tp = mTvRoomName.getPaint();
		tp.setFakeBoldText(true);
		mTvCheckInDate = (TextView) findViewById(R.id.global_order_checkin_tv);
		mTvPersonNumberTips = (TextView) findViewById(R.id.room_person_number_tips);
		room_person_number_tips_layout = findViewById(R.id.room_person_number_tips_layout);
		mTvCheckOutDate = (TextView) findViewById(R.id.global_order_checkout_tv);
		mTvNightSum = (TextView) findViewById(R.id.global_hotel_nightsnum_tv);
		mTvRoomSum = (TextView) findViewById(R.id.global_hotel_order_room_sum);
		mTvRoomDesc = (TextView) findViewById(R.id.global_hotel_order_room_desc);
		mTvAreaCode = (TextView) findViewById(R.id.global_hotel_order_area_code);
		mTvAreaNumber = (TextView) findViewById(R.id.area_number);
		mEtPhone = (EditText) findViewById(R.id.global_hotel_order_phone);
		mEtEmail = (EditText) findViewById(R.id.global_hotel_order_email);
		mTvRoomPersonFillInTips = (TextView) findViewById(R.id.room_person_fill_in_tips);
		mTvRoomPersonFillInDesc = (TextView) findViewById(R.id.room_person_fill_in_desc);
		view_select_divider = findViewById(R.id.view_select_divider);
		iv_select_traveler = (ImageView) findViewById(R.id.iv_select_traveler);
		mEtEleInvoiceTitle = (EditText) findViewById(R.id.global_hotel_order_ele_invoice_title);
		mTvTotalPriceLocal = (TextView) findViewById(R.id.global_hotel_order_total_price_local);
		mTvTotalPriceTitle = (TextView) findViewById(R.id.totalPriceTitle);
		global_hotel_order_cash_back_price = (TextView) findViewById(R.id.global_hotel_order_cash_back_price);
		mTvPriceDetailIcon = (TextView) findViewById(R.id.global_hotel_order_price_detail_icon);
		mLlCancelPolicy = (LinearLayout) findViewById(R.id.global_hotel_order_cancel_policy);
		booking_icon = (ImageView) findViewById(R.id.booking_icon);
		mLlCancelPolicyItem = (LinearLayout) findViewById(R.id.global_hotel_order_cancel_policy_item);
		mInsuranceLayout = (LinearLayout) findViewById(R.id.global_hotel_order_insurance_content);
		mCancelInsuranceTv = (TextView) findViewById(R.id.cancel_insurance_content);
		mReadedCancelInsuranceTv = (TextView) findViewById(R.id.readed_cancel_insurance_content);
		mCancelInsuranceDetailIcon = findViewById(R.id.cancel_insurance_detail_icon);
		mCancelInsuranceContentLayout = findViewById(R.id.cancel_insurance_content_layout);
		mCancelInusranceSwitch = (Switch) findViewById(R.id.cancel_insurance_switch);
		travel_insurance_layout = findViewById(R.id.travel_insurance_layout);
		mMaxHeightListView = (LinearListView) findViewById(R.id.room_list);
		mInsuranceGap = findViewById(R.id.insurance_gap);
		activity_gap = findViewById(R.id.activity_gap);
		global_hotel_order_specail_need_layout = findViewById(R.id.global_hotel_order_specail_need_layout);
		mTvSpecialNeed = (TextView) findViewById(R.id.global_hotel_order_special_need);
		mIvEleInvoiceTitleClear = (ImageView) findViewById(R.id.global_hotel_order_invoice_clear);
		mFCodeContent = (LinearLayout) findViewById(R.id.global_hotel_order_fcode_content);
		mFCodeLayout = (LinearLayout) findViewById(R.id.global_hotel_order_fcode_layout);
		mFCodeDesc = (TextView) findViewById(R.id.global_hotel_order_fcode_desc);
		mTvFcodeHint = (TextView) findViewById(R.id.global_hotel_order_fcode_hint);
		promotionLables = (LinearLayout) findViewById(R.id.promotionLables);
		mTvFcodeActivityAmout = (TextView) findViewById(R.id.global_hotel_order_fcode_activityamount);
		// 快乐送
		mHappyGiftContent = (LinearLayout) findViewById(R.id.global_hotel_order_happy_gift_content);
		mHappyGiftLayout = (LinearLayout) findViewById(R.id.global_hotel_order_happy_gift_layout);
		mTvHappyGiftHint = (TextView) findViewById(R.id.global_hotel_order_happy_gift_hint);
		mHappyGiftPromotionLables = (LinearLayout) findViewById(R.id.happy_gift_promotionLables);
		mTvHappyGiftActivityAmout = (TextView) findViewById(R.id.global_hotel_order_happy_gift_activityamount);
		mTvHappyGiftActivityAmoutDesc = (TextView) findViewById(R.id.global_hotel_order_happy_gift_activityamount_desc);

		invoice_wrapper = findViewById(R.id.invoice_wrapper);
		invoice_title = (TextView) findViewById(R.id.invoice_title);
		global_hotel_invoice_tips = (TextView) findViewById(R.id.global_hotel_invoice_tips);
		invoice_electric_wrapper = (LinearLayout) findViewById(R.id.invoice_electric_wrapper);
		invoice_electric_edit_wrapper = (LinearLayout) findViewById(R.id.invoice_electric_edit_wrapper);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		mLlHotelPromotionContent = (LinearLayout) findViewById(R.id.global_hotel_order_promotion_content);
		mIvOrderEmailClear = (ImageView) findViewById(R.id.global_hotel_order_email_clear);
		mIvOrderPhoneClear = (ImageView) findViewById(R.id.global_hotel_order_phone_clear);
		mRoomDetailLayout = (LinearLayout) findViewById(R.id.global_hotel_room_detail_layout);

		mAgodaAdvLayout = findViewById(R.id.agoda_adv_layout);
		mAgodaAdvTitle = (TextView) findViewById(R.id.agoda_adv_title);
		mAgodaAdvSwitch = (Switch) findViewById(R.id.global_hotel_order_agoda_adv_switch);
		// Each toggle first updates the product choice and then the email requirement, so the
		// email check runs after the switch state has been applied.
		mAgodaAdvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setHotelProductAgodaAdvChecked();
				updateEmailNecessary();
			}

		});
		// popView and mGoToNext are bound before initWidgetEvent, so that method can use them.
		popView = (PriceChangeBottomPopView) findViewById(R.id.bottom_point_pop_view);

		mGoToNext = (AndroidLWavesTextView) findViewById(R.id.next);

		// Runs after every view above is bound but before the watchers and focus listeners below
		// are attached. Text it sets on the phone, email or invoice fields will not update their
		// clear buttons.
		initWidgetEvent();

		// Email watcher: the clear button shows for any non-empty text, whether or not the field
		// has focus. Above 59 characters the user is alerted and the field is passed to
		// EditTextUtils with 59 as the limit.
		mEtEmail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String str = s.toString();
				Log.e("tag", str + start + before + count);
			}
	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				String str = s.toString();
				Log.e("tag", str + start + after + count);
			}
	
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					mIvOrderEmailClear.setVisibility(View.VISIBLE);
					// Only lengths from 60 up trigger the alert. For example, pasting a
					// 65-character address alerts, but a 59-character one does not.
					if (s.length() > 59) {
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(mEtEmail, 59);
					}
				} else {
					mIvOrderEmailClear.setVisibility(View.GONE);
				}
			}
		});

		// Only the focused email field keeps its clear button. Losing focus hides it even when
		// text remains.
		mEtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtEmail.getText().length() > 0) {
						mIvOrderEmailClear.setVisibility(View.VISIBLE);
					} else {
						mIvOrderEmailClear.setVisibility(View.GONE);
					}
				} else {
					mIvOrderEmailClear.setVisibility(View.GONE);
				}
			}
		});

		// Phone watcher: same pattern as the email field, with a 19-character limit. At 20 or more
		// characters the user is alerted.
		mEtPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					mIvOrderPhoneClear.setVisibility(View.VISIBLE);
					if (s.length() > 19) {
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(mEtPhone, 19);
					}
				} else {
					mIvOrderPhoneClear.setVisibility(View.GONE);
				}
			}
		});

		// Clear button visibility for the phone field follows focus, the same way as for the email
		// field.
		mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtPhone.getText().length() > 0) {
						mIvOrderPhoneClear.setVisibility(View.VISIBLE);
					} else {
						mIvOrderPhoneClear.setVisibility(View.GONE);
					}
				} else {
					mIvOrderPhoneClear.setVisibility(View.GONE);
				}
			}
		});

		// Invoice title watcher: the limit is 79 characters. When empty, its clear button uses
		// INVISIBLE rather than GONE, so it keeps its space in the row.
		mEtEleInvoiceTitle.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					mIvEleInvoiceTitleClear.setVisibility(View.VISIBLE);
					// From 80 characters up, the window switches to resize mode before the alert
					// shows. The switch stays in place for the rest of this activity.
					if (s.length() > 79) {
						GlobalHotelRestructBaseOrderFillinActivity.this
								.getWindow()
								.setSoftInputMode(
										android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						showAlartMsg("已达到最大字数限制!");
						EditTextUtils.treatEditTextInputLength(
								mEtEleInvoiceTitle, 79);
					}
					// Runs on every non-empty change, not only after a cut to the limit. The field
					// stays touch-focusable and selected while it holds text.
					mEtEleInvoiceTitle.setFocusableInTouchMode(true);
					mEtEleInvoiceTitle.setSelected(true);
				} else {
					mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Focus rule for the invoice title: the clear button shows only while the field is focused
		// and non-empty, and is hidden with INVISIBLE otherwise.
		mEtEleInvoiceTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (mEtEleInvoiceTitle.getText().length() > 0) {
						mIvEleInvoiceTitleClear.setVisibility(View.VISIBLE);
					} else {
						mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
					}
				} else {
					mIvEleInvoiceTitleClear.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Called after all bindings and listeners above are in place, with order_fillin_layout as
		// its argument.
		GlobalHotelRestructBaseOrderFillinActivity.this
				.getDrawingCache(GlobalHotelRestructBaseOrderFillinActivity.this
						.findViewById(R.id.order_fillin_layout));// 更新快照缓存
		// Bound only after initWidgetEvent and the snapshot call have run, so
		// fillin_pay_detail_layout is still null inside both of them.
		fillin_pay_detail_layout = findViewById(R.id.fillin_pay_detail_layout);
	}

}
