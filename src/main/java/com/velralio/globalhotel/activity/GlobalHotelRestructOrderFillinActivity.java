/*
 * Restores the guest's last submitted name, phone, area code and email from a private
 * SharedPreferences file, and saves them again when an order is submitted. A stored card number
 * ties that data to the account that saved it. onCreate lets the base class build its views and
 * traveler list, then fills the fields from the stored values. Clicks open a customer picker for
 * email or invoice title. After submission the user goes to a success page built from hotel,
 * product and order fields, or to the order detail or order list.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelCustomer;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.GlobalHotelSuccessEntity;
import com.velralio.globalhotel.entity.response.CustomerResponse;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief 酒店填写订单
 */
public class GlobalHotelRestructOrderFillinActivity extends GlobalHotelRestructBaseOrderFillinActivity implements
		GlobalHotelRestructUtil.IValueSelectorListener {

	/**
	 * Every key below lives in this one preferences file. The saved card number is read by all
	 * three restore methods, so restored values appear only for the account that last submitted.
	 */
	private static final String SHARED_PREFS = "GlobalHotelRestructOrderFillinActivity";
	private static final String PREFS_KEY_CUSTOMER_FIRSTNAME = "prefs_key_customer_firstname";
	private static final String PREFS_KEY_CUSTOMER_LASTNAME = "prefs_key_customer_lastname";
	private static final String PREFS_KEY_CARDNO = "prefs_key_cardno";
	private static final String PREFS_KEY_EMAIL = "prefs_key_email";
	private static final String PREFS_KEY_AREA_CODE = "prefs_key_area_code";
	private static final String PREFS_KEY_AREADES = "prefs_key_area_des";
	private static final String PREFS_KEY_NUMBER = "prefs_key_area_num";
	private static final String PREFS_KEY_PHONE = "prefs_key_phone";
	private static final String PREFS_KEY_PHONE_VALIDATOR_CONDITIONS = "prefs_key_phone_validator_conditions";

	@Override
	protected void initContentView() {
		super.initContentView();
		mTvLogin.setVisibility(View.INVISIBLE);
		initWidgetEvent();
	}

	/**
	 * Empty hook run at the end of initContentView; subclasses may override it to attach extra
	 * listeners.
	 */
	protected void initWidgetEvent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// These run after super.onCreate because they write into views, the traveler list and its
		// adapter, which the base class sets up.
		initCustomer();
		initPhoneAndAreaCode();
		initEmail();
		// The clear icons start hidden even when a phone or email was just restored into the
		// field.
		mIvOrderEmailClear.setVisibility(View.GONE);
		mIvOrderPhoneClear.setVisibility(View.GONE);
	}

	/**
	 * @des 初始化客人信息
	 */
	protected void initCustomer() {

		if (mTravelerList == null || mTravelerList.size() == 0) {
			mTravelerList = new ArrayList<GlobalHotelTraveler>(1);
		}

		SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
		mLastFirstName = sharedPreferences.getString(PREFS_KEY_CUSTOMER_FIRSTNAME, "");
		mLastSurName = sharedPreferences.getString(PREFS_KEY_CUSTOMER_LASTNAME, "");
		Long cardNo = sharedPreferences.getLong(PREFS_KEY_CARDNO, 0L);

		// Names are restored only when both are non-empty, a user is logged in and the stored card
		// number equals the current user's.
		if (!TextUtils.isEmpty(mLastSurName) && !TextUtils.isEmpty(mLastFirstName)
				&& User.getInstance().isLogin() && User.getInstance().getCardNo() == cardNo) {
			mTravelerList.get(0).firstname = mLastFirstName;
			mTravelerList.get(0).surname = mLastSurName;
			// Refreshes the room-name list so it shows the restored names on the first traveler.
			mRoomNameAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A fresh Intent per click; each picker case passes the field's current text as
		// "currentData", and the choice comes back under the matching request code.
		Intent i = new Intent();
		switch (v.getId()) {
		// 获取已经保存的邮箱
		case R.id.global_hotel_order_pick_email:
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			i.setClass(this, GlobalHotelCustomerPickActivity.class);
			i.putExtra("customerType", CustomerResponse.CUSTOMER_TYPE_EMAIL);
			i.putExtra("currentData", mEtEmail.getText().toString());
			startActivityForResult(i, ACTIVITY_SELECT_EMAIL);
			break;
		// 获取已经保存的发票抬头
		case R.id.global_hotel_order_pick_invoice:
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			i.setClass(this, GlobalHotelCustomerPickActivity.class);
			i.putExtra("customerType", CustomerResponse.CUSTOMER_TYPE_INVOICE);
			i.putExtra("currentData", mEtEleInvoiceTitle.getText().toString());
			startActivityForResult(i, ACTIVITY_SELECT_INVOICE);
			break;
		default:
			break;
		}
	}

	protected void initPhoneAndAreaCode() {
		SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
		mLastPhone = sharedPreferences.getString(PREFS_KEY_PHONE, "");
		Long cardNo = sharedPreferences.getLong(PREFS_KEY_CARDNO, 0L);
		// The area code is restored whatever the checks below decide; only the visible phone and
		// area texts are conditional.
		mAreaCode = sharedPreferences.getString(PREFS_KEY_AREA_CODE, "");
		String areaDes = sharedPreferences.getString(PREFS_KEY_AREADES, "");
		String areaNum = sharedPreferences.getString(PREFS_KEY_NUMBER, "");
		// The default pattern wants "1", one more digit, then nine digits: 11 digits in all, e.g.
		// "13812345678".
		mPhoneValidatorConditions = sharedPreferences.getString(PREFS_KEY_PHONE_VALIDATOR_CONDITIONS,
				"^(1[0-9])\\d{9}");
		// Unlike name and email, the phone is restored without checking login, but only if the
		// area description and number were also saved.
		if (!TextUtils.isEmpty(mLastPhone) && User.getInstance().getCardNo() == cardNo
				&& StringUtils.isNotEmpty(areaDes) && StringUtils.isNotEmpty(areaNum)) {
			mEtPhone.setText(mLastPhone);
			mTvAreaCode.setText(areaDes);
			mTvAreaNumber.setText(areaNum);
		}
	}

	protected void initEmail() {
		SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
		mLastEmail = sharedPreferences.getString(PREFS_KEY_EMAIL, "");
		Long cardNo = sharedPreferences.getLong(PREFS_KEY_CARDNO, 0L);
		if (!TextUtils.isEmpty(mLastEmail) && User.getInstance().isLogin()
				&& User.getInstance().getCardNo() == cardNo) {
			mEtEmail.setText(mLastEmail);
		}
	}

	@Override
	protected int getAreaCodeIndx(String areaCd) {
		// Returns the index of the first entity whose code matches, ignoring case, e.g. "cn"
		// matches "CN" at index 1 and gives 1. An empty code, or one that matches nothing, falls
		// back to index 0.
		int defaultAreaIndex = 0;
		if (!TextUtils.isEmpty(areaCd)) {
			for (int i = 0; i < mAreaCodeEntities.size(); i++) {
				AreaCodeEntity entity = mAreaCodeEntities.get(i);
				if (areaCd.equalsIgnoreCase(entity.getAcCode())) {
					defaultAreaIndex = i;
					break;
				}
			}
		}
		return defaultAreaIndex;
	}

	@Override
	public void onTaskPost(ElongRequest task, IResponse<?> resp) {
		super.onTaskPost(task, resp);

	}

	@Override
	protected void saveSubmitOrderUserInfo() {

		SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		// Saves the values just submitted (mPhone, mEmail), not the ones restored at startup, and
		// stamps them with the current user's card number.
		editor.putString(PREFS_KEY_AREA_CODE, mAreaCode);
		editor.putString(PREFS_KEY_PHONE, mPhone);
		editor.putString(PREFS_KEY_EMAIL, mEmail);
		editor.putLong(PREFS_KEY_CARDNO, User.getInstance().getCardNo());
		// The area description and number are read from the views, so they match what the user
		// last saw.
		editor.putString(PREFS_KEY_AREADES, mTvAreaCode.getText().toString());
		editor.putString(PREFS_KEY_NUMBER, mTvAreaNumber.getText().toString());
		editor.putString(PREFS_KEY_PHONE_VALIDATOR_CONDITIONS, mPhoneValidatorConditions);

		// Only the first traveler's name is stored, matching initCustomer, which restores only
		// that traveler.
		if (mTravelerList != null && mTravelerList.size() > 0) {
			editor.putString(PREFS_KEY_CUSTOMER_LASTNAME, mTravelerList.get(0).surname);
			editor.putString(PREFS_KEY_CUSTOMER_FIRSTNAME, mTravelerList.get(0).firstname);
		}
		// commit writes synchronously, so the values are on disk before the method returns.
		editor.commit();
	}

	@Override
	protected List<String> distinctEmail(List<GlobalHotelCustomer> list) {
		// A null input gives null, not an empty list.
		if (list == null) {
			return null;
		}
		List<String> result = new ArrayList<String>();
		// Keeps non-empty emails in first-seen order without repeats, e.g. [a, "", a, b] gives [a,
		// b]; each check scans the result so far.
		for (GlobalHotelCustomer entity : list) {
			String email = entity.getEmail();
			if (!TextUtils.isEmpty(email) && !inEmails(result, email)) {
				result.add(email);
			}
		}
		return result;
	}

	@Override
	protected boolean inEmails(List<String> list, String email) {
		boolean result = false;
		for (String key : list) {
			if (key.equals(email)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	protected void gotoSuccessPage() {
		GlobalHotelSuccessEntity entity = new GlobalHotelSuccessEntity();
		entity.hotelNameCn = mHotelDetailBase.hotelNameCn;
		entity.hotelNameEn = mHotelDetailBase.hotelNameEn;
		entity.roomNameCn = mHotelProduct.roomName;
		entity.hotelAddressEn = mHotelDetailBase.hotelAddressEn;
		entity.regionId = detailToOrderEntity.regionId;
		entity.currencySymbolLocal = getLocalSymbol();
		entity.totalPriceLocal = getLocalTotalPrice();
		entity.payType = mHotelProduct.payType;
		entity.totalPrice = getTotalPrice();
		// The cancellation text from the price-check response is used when that response exists;
		// otherwise the product's own sale-price text is used.
		if (mCheckProductPriceResp != null) {
			entity.cancelPolicyDesc = mCheckProductPriceResp.cancenPolicyDesc;
		} else {
			entity.cancelPolicyDesc = mHotelProduct.elongSalePrice.cancenPolicyDesc;
		}
		entity.cancelPolicyPrice = "";
		entity.hotelLongitude = mHotelDetailBase.longitude;
		entity.hotelLatitude = mHotelDetailBase.latitude;
		entity.orderId = mOrderId;
		entity.gOrderId = mGorderId;
		entity.isUnLoginOrder = false;
		entity.giftActivity = hotelCreateOrderResp.giftActivity;
		entity.breakfast = mHotelProduct.breakfast;
		entity.hotelId = mHotelDetailBase.hotelId + "";
		entity.mapUrl = detailToOrderEntity.mapUrl + "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		if (detailToOrderEntity != null && detailToOrderEntity.hotelShareInfo != null) {
			detailToOrderEntity.hotelShareInfo.title = getResources().getString(
					R.string.share_title);
			// Chat content and general content get the same string, formatted from the order id
			// and the check-in and check-out dates as yyyy-MM-dd.
			detailToOrderEntity.hotelShareInfo.content = detailToOrderEntity.hotelShareInfo.wxContent = String
					.format(getResources().getString(R.string.share_content), mGorderId,
							df.format(mCheckInDate.getTime()), df.format(mCheckOutDate.getTime()));
		}
		entity.hotelShareInfo = detailToOrderEntity.hotelShareInfo;

		Intent i = new Intent(this, GlobalHotelRestructOrderSuccessActivity.class);
		i.putExtra("globalHotelSuccessEntity", entity);
		startActivity(i);
	}

	/**
	 * 提交成功后跳转到订单详情，无订单号时跳转到订单列表
	 */
	@Override
	protected void gotoHotelOrderPage() {
		Intent i;
		// mGorderId must hold numeric text here, or Long.valueOf throws NumberFormatException; an
		// empty id sends the user to the order list instead.
		if (StringUtils.isNotEmpty(mGorderId)) {
			i = new Intent(this, GlobalHotelOrderDetailActivity.class);
			i.putExtra("OrderFrom", 3);
			i.putExtra("ElongNmber", Long.valueOf(mGorderId));
			i.putExtra("OrderID", mOrderId);
			i.putExtra("formVupOrder", false);
		} else {
			i = new Intent(this, GlobalHotelOrderListActivity.class);
		}
		startActivity(i);
	}

}
