/*
 * Order-filling screen for a guest who is not logged in. It pre-fills the contact phone and area
 * code, the email and the first traveller's names from a private SharedPreferences store, which
 * saveSubmitOrderUserInfo rewrites on each submit. The area-code list comes from getAreaCodeReq
 * and is stored in onTaskPost, where mFromClickAreaCode decides whether the selector opens when
 * the data arrives. The login button starts LoginActivity for a result, and a successful login
 * replaces this screen with the logged-in order page, passing on the same detail entity. After an
 * order, the ids are saved to the local database and the success or order page is opened.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelSuccessEntity;
import com.velralio.globalhotel.entity.request.GetAreaCodeReq;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.LoginUpdateRegister;
import com.velralio.globalhotel.otto.event.LoginEvent;
import com.velralio.globalhotel.utils.DBUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRestructUnLoginOrderFillinActivity extends
		GlobalHotelRestructBaseOrderFillinActivity implements
		GlobalHotelRestructUtil.IValueSelectorListener {
	private final static String SHARED_PREFS = "GlobalHotelRestructUnLoginOrderFillinActivity";
	private final static String PREFS_KEY_PHONE = "prefs_key_phone";
	private final static String PREFS_KEY_CUSTOMER_LASTNAME = "prefs_key_customer_lastname";
	private final static String PREFS_KEY_CUSTOMER_FIRSTNAME = "prefs_key_customer_firstname";
	private final static String PREFS_KEY_EMAIL = "prefs_key_email";
	private final static String PREFS_KEY_CARDNO = "prefs_key_cardno";
	private final static String PREFS_KEY_AREA_CODE = "prefs_key_area_code";
	private final static String PREFS_KEY_AREADES = "prefs_key_area_des";
	private final static String PREFS_KEY_NUMBER = "prefs_key_area_num";
	private final static String PREFS_KEY_PHONE_VALIDATOR_CONDITIONS = "prefs_key_phone_validator_conditions";
	/**
	 * When true, the next successful area-code response opens the selector and then clears the
	 * flag, so a later refresh of the list does not pop it up again.
	 */
	private boolean mFromClickAreaCode;

	@Override
	protected void initContentView() {
		super.initContentView();
		// The login entry is always shown here, because this variant serves only users who are not
		// logged in.
		mTvLogin.setVisibility(View.VISIBLE);
		initWidgetEvent();
		// 邮箱选择按登录状态显示，隐藏发票和出行人选择
		setSelectEmailIcon();
		hideSelectInvoiceIcon();
		hideSelectTravelerIcon();
	}

	protected void initWidgetEvent() {
		mTvLogin.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each step reads values that saveSubmitOrderUserInfo stored on an earlier submit;
		// initEmail and setEmail read the same key and set the same field.
		initCustomer();
		initPhoneAndAreaCode();
		initEmail();
		setEmail();

		DataCollectUtils.recordShowEvent("ihotelOrderFillingPage");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The request code ACTIVITY_LOGIN_FOR_ORDER is what onActivityResult checks before
		// switching to the logged-in order page.
		case R.id.common_head_right_login:
			Intent it = new Intent(this, LoginActivity.class);
			it.putExtra("isShowVupOrder", false);
			startActivityForResult(it, ACTIVITY_LOGIN_FOR_ORDER);
			/**
			 * 登录按钮数据采集
			 */
			DataCollectUtils.recordClickEvent(
					"ihotelOrderFillingPage",
					"order_filling_login");
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化联系方式(联系人、联系手机)
	 */
	protected void initPhoneAndAreaCode() {
		// Mode 0 is Context.MODE_PRIVATE; every method in this class uses the same store name, so
		// reads and writes share one file.
		SharedPreferences sp = getSharedPreferences(SHARED_PREFS, 0);
		String phone = sp.getString(PREFS_KEY_PHONE, "");
		mAreaCode = sp.getString(PREFS_KEY_AREA_CODE, "");
		String areaDes = sp.getString(PREFS_KEY_AREADES, "");
		String areaNum = sp.getString(PREFS_KEY_NUMBER, "");
		// With nothing stored, the phone rule is a regex for 11 digits starting with 1, so
		// "13812345678" passes and "2381234567" fails.
		mPhoneValidatorConditions = sp.getString(
				PREFS_KEY_PHONE_VALIDATOR_CONDITIONS, "^(1[0-9])\\d{9}");
		// All three stored values must be present, so the phone is never restored without its area
		// description and number.
		if (StringUtils.isNotEmpty(phone) && StringUtils.isNotEmpty(areaDes)
				&& StringUtils.isNotEmpty(areaNum)) {
			mEtPhone.setText(phone);
			mTvAreaCode.setText(areaDes);
			mTvAreaNumber.setText(areaNum);
		}
	}

	/**
	 * 初始化邮箱
	 */
	protected void initEmail() {
		SharedPreferences sp = getSharedPreferences(SHARED_PREFS, 0);
		String email = sp.getString(PREFS_KEY_EMAIL, "");
		if (!TextUtils.isEmpty(email)) {
			mEtEmail.setText(email);
		}
	}

	/**
	 * 设置邮箱
	 */
	protected void setEmail() {
		SharedPreferences sp = getSharedPreferences(SHARED_PREFS, 0);
		String email = sp.getString(PREFS_KEY_EMAIL, "");
		if (!TextUtils.isEmpty(email)) {
			mEtEmail.setText(email);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		JSONObject json = null;
		try {
			// The raw body is parsed before the dispatch below; malformed JSON returns early,
			// after super.onTaskPost has already run.
			json = (JSONObject) JSONObject.parse(((StringResponse) t)
					.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		GlobalHotelApi hotelApi = (GlobalHotelApi) request.getRequestOption()
				.getHusky();
		switch (hotelApi) {
		case getAreaCode:
			// Only a response not flagged as an error replaces mAreaCodeEntities with the list
			// parsed from its "data" field.
			if (!checkResponseIsError(t.toString(), false, true)) {
				String areaCodeList = json.getString("data");
				mAreaCodeEntities = JSON.parseArray(areaCodeList,
						AreaCodeEntity.class);
				if (mFromClickAreaCode) {
					showSelectAreaCode();
					mFromClickAreaCode = false;
				}
			}
			break;
		default:
			break;
		}
	}

	protected void initCustomer() {
		if (mTravelerList == null || mTravelerList.size() == 0) {
			mTravelerList = new ArrayList<>(1);
		}
		SharedPreferences sp = getSharedPreferences(SHARED_PREFS, 0);
		mLastFirstName = sp.getString(PREFS_KEY_CUSTOMER_FIRSTNAME, "");
		mLastSurName = sp.getString(PREFS_KEY_CUSTOMER_LASTNAME, "");
		// A default of 0 means no card number was saved yet.
		Long tempCardNo = sp.getLong(PREFS_KEY_CARDNO, 0);
		// Stored names are applied only if both are non-empty, the user is logged in and the saved
		// card number equals the current user's, so one account's names are not shown to another.
		if (!TextUtils.isEmpty(mLastSurName)
				&& !TextUtils.isEmpty(mLastFirstName)
				&& User.getInstance().isLogin()) {

			if (User.getInstance().getCardNo() == tempCardNo) {
				mTravelerList.get(0).firstname = mLastFirstName;
				mTravelerList.get(0).surname = mLastSurName;

				// The adapter is notified so that the room-name list redraws with the restored
				// names.
				mRoomNameAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void getAreaCodeReq(boolean isShowProgressDialog) {
		GetAreaCodeReq req = new GetAreaCodeReq();
		req.language = 1;
		// The reply is handled in onTaskPost under the getAreaCode case; the progress dialog
		// appears only when the caller asks for it.
		requestHttp(req, GlobalHotelApi.getAreaCode, StringResponse.class,
				isShowProgressDialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both a RESULT_OK and an actual logged-in user are required; a cancelled login leaves the
		// guest form in place.
		if (requestCode == ACTIVITY_LOGIN_FOR_ORDER && resultCode == RESULT_OK
				&& User.getInstance().isLogin()) {
			new LoginUpdateRegisterImp().postCommentReplyMessage(new LoginEvent());
			Intent it = new Intent(this,
					GlobalHotelRestructOrderFillinActivity.class);
			// 登录后转到已登录的订单填写页
			it.putExtra("globalHotelDetailToOrderEntity", getIntent()
					.getSerializableExtra("globalHotelDetailToOrderEntity"));
			startActivity(it);
			// Finishing removes the guest form, so going back from the logged-in page does not
			// return to it.
			finish();
		}
	}

	protected void validEmail() {
		mEmail = mEtEmail.getText().toString().trim();
		// The limit is 59 characters: a 60-character address shows the alert, but mEmail keeps the
		// full text either way.
		if (StringUtils.isNotEmpty(mEmail) && mEmail.length() > 59) {
			showAlartMsg("已达到最大字数限制!");
		}
	}

	@Override
	protected boolean inEmails(List<String> emails, String email) {
		boolean inEmails = false;
		for (String name : emails) {
			if (name.equals(email)) {
				inEmails = true;
				break;
			}
		}
		return inEmails;
	}

	@Override
	protected void saveSubmitOrderUserInfo() {
		SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, 0).edit();

		// The area description and number are read from the visible text views, which
		// initPhoneAndAreaCode later restores as a set.
		editor.putString(PREFS_KEY_AREA_CODE, mAreaCode);
		editor.putString(PREFS_KEY_PHONE, mPhone);
		editor.putString(PREFS_KEY_EMAIL, mEmail);
		editor.putLong(PREFS_KEY_CARDNO, User.getInstance().getCardNo());
		editor.putString(PREFS_KEY_AREADES, mTvAreaCode.getText().toString());
		editor.putString(PREFS_KEY_NUMBER, mTvAreaNumber.getText().toString());
		editor.putString(PREFS_KEY_PHONE_VALIDATOR_CONDITIONS,
				mPhoneValidatorConditions);

		// Names are written only when a traveller exists; otherwise names saved earlier stay in
		// the store.
		if (mTravelerList != null && mTravelerList.size() > 0) {
			editor.putString(PREFS_KEY_CUSTOMER_LASTNAME,
					mTravelerList.get(0).surname);
			editor.putString(PREFS_KEY_CUSTOMER_FIRSTNAME,
					mTravelerList.get(0).firstname);
		}

		// commit writes every key above synchronously as one batch before the method returns.
		editor.commit();

	}

	@Override
	protected void saveSubmitOrderInfo(String orderId, String gOrderId) {
		DBUtils db = new DBUtils(this);
		// Both the order id and the gOrderId are stored locally through DBUtils.
		db.saveOrderId(orderId, gOrderId);
	}

	@Override
	protected void setSelectEmailIcon() {
		// The email picker and its divider are visible only to a logged-in user, since stored
		// addresses belong to an account.
		if (User.getInstance().isLogin() == false) {
			findViewById(R.id.global_hotel_order_pick_email).setVisibility(
					View.GONE);
			findViewById(R.id.global_hotel_order_pick_email_divider)
					.setVisibility(View.GONE);
		} else {
			findViewById(R.id.global_hotel_order_pick_email).setVisibility(
					View.VISIBLE);
			findViewById(R.id.global_hotel_order_pick_email_divider)
					.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void gotoSuccessPage() {
		// Builds the success-page entity from the hotel detail, the chosen product and the order
		// ids, and marks it isUnLoginOrder.
		GlobalHotelSuccessEntity hotelSucessEntity = new GlobalHotelSuccessEntity();
		hotelSucessEntity.hotelNameCn = mHotelDetailBase.hotelNameCn;
		hotelSucessEntity.hotelNameEn = mHotelDetailBase.hotelNameEn;
		hotelSucessEntity.roomNameCn = mHotelProduct.roomName;
		hotelSucessEntity.hotelAddressEn = mHotelDetailBase.hotelAddressEn;
		hotelSucessEntity.regionId = detailToOrderEntity.regionId;
		hotelSucessEntity.currencySymbolLocal = getLocalSymbol();
		hotelSucessEntity.totalPriceLocal = getLocalTotalPrice();
		hotelSucessEntity.payType = mHotelProduct.payType;
		hotelSucessEntity.totalPrice = getTotalPrice();
		hotelSucessEntity.cancelPolicyDesc = mHotelProduct.elongSalePrice.cancenPolicyDesc;
		hotelSucessEntity.cancelPolicyPrice = "";
		hotelSucessEntity.hotelLongitude = mHotelDetailBase.longitude;
		hotelSucessEntity.hotelLatitude = mHotelDetailBase.latitude;
		hotelSucessEntity.orderId = mOrderId;
		hotelSucessEntity.gOrderId = mGorderId;
		hotelSucessEntity.isUnLoginOrder = true;
		hotelSucessEntity.giftActivity = hotelCreateOrderResp.giftActivity;
		hotelSucessEntity.breakfast = mHotelProduct.breakfast;
		hotelSucessEntity.hotelId = mHotelDetailBase.hotelId + "";
		hotelSucessEntity.mapUrl = detailToOrderEntity.mapUrl + "";
		// Check-in and check-out dates in the share text use the year-month-day pattern, for
		// example 2023-07-05.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if (detailToOrderEntity != null) {
			if (detailToOrderEntity.hotelShareInfo != null) {
				detailToOrderEntity.hotelShareInfo.title = getResources()
						.getString(R.string.share_title);
				// The same formatted text is assigned to both content and wxContent.
				detailToOrderEntity.hotelShareInfo.content = detailToOrderEntity.hotelShareInfo.wxContent = String
						.format(getResources().getString(
								R.string.share_content), mGorderId,
								format.format(mCheckInDate.getTime()),
								format.format(mCheckOutDate.getTime()));
			}
		}
		// The share info is passed on as it stands and may be null when the detail entity had
		// none.
		hotelSucessEntity.hotelShareInfo = detailToOrderEntity.hotelShareInfo;
		Intent toSucess = new Intent(this,
				GlobalHotelRestructOrderSuccessActivity.class);
		toSucess.putExtra("globalHotelSuccessEntity", hotelSucessEntity);
		startActivity(toSucess);
	}

	@Override
	protected void gotoHotelOrderPage() {
		Intent it = null;
		// With a gOrderId, the detail page opens for that order, and the id must be numeric for
		// Long.valueOf; without one, the order list opens instead.
		if (StringUtils.isNotEmpty(mGorderId)) {
			it = new Intent(this, GlobalHotelOrderDetailActivity.class);
			it.putExtra("OrderFrom", 3);
			it.putExtra("ElongNmber", Long.valueOf(mGorderId));
			it.putExtra("OrderID", mOrderId);
			it.putExtra("formVupOrder", true);
		} else {
			it = new Intent(this, GlobalHotelOrderListActivity.class);
		}
		startActivity(it);
	}

    /**
     * Registers and unregisters itself on the shared bus; in onActivityResult it is used only to
     * post a LoginEvent, and its own onLogin handler is empty.
     */
    static class LoginUpdateRegisterImp extends LoginUpdateRegister {

		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}

		@Override
		@Subscribe
		public void onLogin(LoginEvent event) {

		}
	}
}
