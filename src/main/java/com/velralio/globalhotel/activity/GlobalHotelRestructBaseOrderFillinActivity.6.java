package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.OrderFillinPayDetailFragment;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.dialogutil.BaseInfoDialog;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.dialogutil.GlobalHotelOrderQuitConfirmDialog;
import com.velralio.globalhotel.entity.GlobalHotelCustomer;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelProductID4Req;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.request.GlobalHotelProductRequest;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.GlobalHotelCreateOrderResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.service.GlobalHotelRestructOrderFillinService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.ElongValidator;
import com.velralio.globalhotel.utils.GlobalHotelChannelId;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.pop.PriceChangeBottomPopView;
import com.velralio.myelong.usermanager.User;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements
		GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {
	/**
	 * 产品请求参数实体
	 */
	protected IHotelRoomPerson mHotelRoomPerson;

	protected void hotelProductRequest(int roomCount, IHusky husky, boolean isShowDialog) {
		GlobalHotelProductID4Req productid = new GlobalHotelProductID4Req();
		if (User.getInstance().isLogin()) {
			productid.isLogin = 1;
		} else {
			productid.isLogin = 0;
		}
		productid.providerId = mHotelProduct.providerInfo.providerId;
		productid.productSign = mHotelProduct.productSign;
		productid.elongPid = mElongPid;
		productid.roomId = mHotelProduct.roomId;
		productid.productId = mHotelProduct.productId;
		productid.sourceProviderId = mSourceProviderId;
		GlobalHotelProductRequest productRequest = new GlobalHotelProductRequest();
		productRequest.hotelId = mHotelDetailBase.hotelId;
		productRequest.checkInDate = mCheckInDate;
		productRequest.checkOutDate = mCheckOutDate;
		productRequest.regionInfo = mHotelDetailBase.regionInfo;
		productRequest.locationId = mlocationId;
		productRequest.otaFilter = 0;
		// Guests send level 0. Only a logged-in user's level is read.
		int cutomerLevel = 0;
		if (User.getInstance().isLogin()) {
			cutomerLevel = User.getInstance().getUserLever();
		}
		productRequest.cutomerLevel = cutomerLevel;
		List<IHotelRoomPerson> roomPersonsList = new ArrayList<IHotelRoomPerson>();
		// A roomCount of zero or less sends an empty room list.
		for (int i = 0; i < roomCount; i++) {
			// Each room gets its own clone of the same occupancy, so the list length equals
			// roomCount. The tag carries roomCount into the response.
			roomPersonsList.add((IHotelRoomPerson) mHotelRoomPerson.clone());
		}
		productRequest.roomInfos = roomPersonsList;
		productRequest.version = 0;
		productRequest.productIDInfo = productid;
		productRequest.cardNo = String.valueOf(User.getInstance().getCardNo());
		productRequest.lowestPrice = (detailToOrderEntity.isLowestPriceInclodeTax ? 1 : 0);
		productRequest.setTag(roomCount);
		// The original total price is sent only with the first product request of this screen.
		// Later re-queries leave oriPrice unset.
		if (isFirstRequestProduct) {
			productRequest.oriPrice = mHotelProduct.elongOrignPrice.priceTotal;
			isFirstRequestProduct = false;
		}
		if (mIhotelCouponCodeChecked != null) {
			productRequest.redCodeId = mIhotelCouponCodeChecked.promotionId;
		}
		requestHttp(productRequest, husky, StringResponse.class, isShowDialog);
	}

	protected IHotelDetailV2Result.IHotelBedType mSelectBedType;
	protected List<IHotelSpecailNeedSelect> mSpecialNeedList;
	protected CheckProductPriceResp mCheckProductPriceResp;
	protected IHotelProduct mHotelProduct;
	/**
	 * pid
	 */
	protected String mElongPid;
	/**
	 * 酒店详情实体
	 */
	protected IHotelDetailBase mHotelDetailBase;
	protected int mRoomNum = 0;
	/**
	 * 特殊需求
	 */
	protected String specialNeedsContent;
	protected EditText mEtEmail, mEtPhone;
	protected TextView mTvSpecialNeed;
	protected String mAreaCode = "";
	protected String mPhoneValidatorConditions = "^(1[0-9])\\d{9}";
	/**
	 * 入住日期
	 */
	protected Calendar mCheckInDate = null;
	/**
	 * 离店日期
	 */
	protected Calendar mCheckOutDate = null;
	protected int mDays;
	/**
	 * 地点ID
	 */
	protected int mlocationId;
	protected String mPhone;
	public GlobalHotelRestructOrderFillinService mOrderFillinService = new GlobalHotelRestructOrderFillinService();
	public GlobalHotelCreateOrderResp hotelCreateOrderResp;
	protected String mOrderId;
	protected String mGorderId;
	protected ArrayList<GlobalHotelTraveler> mTravelerList;
	public GlobalHotelDetailToOrderEntity detailToOrderEntity;
	protected int mSourceProviderId;
	protected View global_hotel_order_specail_need_layout;

	protected void saveSubmitOrderUserInfo() {
	}

	protected void saveSubmitOrderInfo(String orderid, String gorderid) {
	}

	protected boolean mIsNeedEmail = true;
	protected PriceChangeBottomPopView popView;
	OrderFillinPayDetailFragment payDetailFragment;
	private boolean isFirstRequestProduct = true;
	private IHotelProductResp resp = new IHotelProductResp();
	protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDeal;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backProcess();
			isDeal = true;
		} else {
			isDeal = super.onKeyDown(keyCode, event);
		}
		return isDeal;
	}

	/**
	 * An open pay detail fragment is closed first, and the screen stays. Only when none is shown
	 * does back reach the quit dialog or finish().
	 */
	void backProcess() {
		if (payDetailFragment != null && payDetailFragment.isAdded()) {
			payDetailFragment.finish();
			return;
		}
		if (isShowQuitConfirmDialog()) {
			final GlobalHotelOrderQuitConfirmDialog dialog = new GlobalHotelOrderQuitConfirmDialog(this);
			dialog.setData(resp.backTips.tipsType, resp.backTips.tipsTitle, resp.backTips.tipsDesc);
			dialog.setOnClickNegativeListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
							finish();
						}
					}).setOnClickPositiveListener(new View.OnClickListener() {

						// The positive button keeps the user on the page and only records which
						// tip type made them stay.
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							switch (resp.backTips.tipsType) {
							case 0:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_dontgo_stay");
								break;
							case 1:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_lowprice_stay");
								break;
							case 2:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_hotroom_stay");
								break;
							case 3:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_reduceprice_stay");
								break;
							case 4:
								DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_lastroom_stay");
								break;
							}
						}
					}).show();
			// The show event fires right after the dialog opens. Tip types outside 0 to 4 record
			// no event.
			switch (resp.backTips.tipsType) {
			case 0:
				DataCollectUtils.recordShowEvent("order_filling_dontgo");
				break;
			case 1:
				DataCollectUtils.recordShowEvent("order_filling_lowprice");
				break;
			case 2:
				DataCollectUtils.recordShowEvent("order_filling_hotroom");
				break;
			case 3:
				DataCollectUtils.recordShowEvent("order_filling_reduceprice");
				break;
			case 4:
				DataCollectUtils.recordShowEvent("order_filling_lastroom");
				break;
			}
		} else {
			finish();
		}
	}

	/**
	 * Any non-null backTips shows the dialog. Type 0 is the exception: it is shown only when
	 * travelers, phone and, if required, a valid email are all filled in.
	 */
	private boolean isShowQuitConfirmDialog() {
		if (resp == null || resp.backTips == null) {
			return false;
		}
		boolean isShow = true;
		if (resp.backTips.tipsType == 0) {
			// 信息未填写完整时不显示离开提示
			if (!(mTravelerList != null && mTravelerList.size() > 0 && checkNameValid(mTravelerList, false)
					&& !TextUtils.isEmpty(mEtPhone.getText().toString()) && resp != null
					&& ((mIsNeedEmail && StringUtils.isEmail(mEtEmail.getText().toString().trim())) || !mIsNeedEmail))) {
				isShow = false;
			}
		}
		return isShow;
	}

	BaseInfoDialog mInfoDialog;

	/**
	 * The order of steps matters. Service-specific error codes and price-change tips go first,
	 * then the generic error check. Local data is saved only after both pass.
	 */
	protected void processCreateOrderResult(String result) {
		// 关闭弹出框
		popView.hidden();
		// 根据返回的结果反序列化
		hotelCreateOrderResp = JSON.parseObject(result, GlobalHotelCreateOrderResp.class);
		// 1.处理订单创建相关错误码和提示文案
		if (mOrderFillinService.processCreateOrderResult(this, hotelCreateOrderResp.ErrorCode,
				hotelCreateOrderResp.ErrorMessage, hotelCreateOrderResp.priceChangeTip,
				mICreateOrderResultOnClickCallBack)) {
			return;
		}
		// 2.进行错误应答异常检查
		if (checkResponseIsError(result, true, false)) {
			return;
		}
		// 订单提交成功，保存本地数据
		saveSubmitOrderUserInfo();

		mOrderId = hotelCreateOrderResp.orderId;
		mGorderId = hotelCreateOrderResp.gorderId;
		saveSubmitOrderInfo(mOrderId, mGorderId);
		// The channel id is cleared only after the order has been created.
		GlobalHotelChannelId.setChannelId(null);
		// payType 1 opens payment and 2 opens guarantee, both built from the same pay page entity.
		// 3 goes straight to the success page. Any other value saves the order but navigates
		// nowhere.
		if (mHotelProduct.payType == 1) {
			GlobalHotelOrderDetailLogicService.PayPageEntity mPayPageEntity = mOrderFillinService.createPayPageEntity(
					this, mRoomNum, mCheckInDate, mCheckOutDate, mDays, resp, mCheckProductPriceResp,
					hotelCreateOrderResp, mHotelDetailBase, false, true);
			mOrderFillinService.onPayBtnClick(this, mPayPageEntity, 0);
		} else if (mHotelProduct.payType == 2) {
			GlobalHotelOrderDetailLogicService.PayPageEntity mPayPageEntity = mOrderFillinService.createPayPageEntity(
					this, mRoomNum, mCheckInDate, mCheckOutDate, mDays, resp, mCheckProductPriceResp,
					hotelCreateOrderResp, mHotelDetailBase, false, true);
			mOrderFillinService.onGuaranteeBtnClick(this, mPayPageEntity, 0);
		} else if (mHotelProduct.payType == 3) {
			gotoSuccessPage();
		}
	}

	protected void setPhoneFromContact(Intent data) {
		// 获得存储手机号的字符串
		String phoneNumber = GlobalHotelRestructUtil.getContactNumber(this, data);
		// An empty result is treated as a missing contacts permission.
		if (TextUtils.isEmpty(phoneNumber)) {
			mInfoDialog = DialogUtils.showInfoDialog(this, "未开启通讯录权限", "请在设置中开启", "知道了", null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInfoDialog.dismiss();
						}
					}, null);
			mInfoDialog.show();
		} else {
			String temp;
			// Only the first matching rule applies. "+8613812345678" becomes "13812345678", and
			// "138 1234 5678" becomes "13812345678".
			if (phoneNumber.startsWith("+86")) {
				temp = phoneNumber.substring(3);
			} else if (phoneNumber.contains(" ")) {
				temp = phoneNumber.replace(" ", "");
			} else if (phoneNumber.contains("-")) {
				temp = phoneNumber.replace("-", "");
			} else {
				temp = phoneNumber;
			}
			mEtPhone.setText(temp.trim());
		}
		// 让edittext获得焦点
		mEtPhone.setFocusable(true);
		mEtPhone.setFocusableInTouchMode(true);
		mEtPhone.requestFocus();
	}

	/**
	 * A pair counts as a repeat only when both first name and surname match exactly,
	 * case-sensitive. Travelers with either part empty are never compared.
	 */
	protected boolean findRepeatTraveler(ArrayList<GlobalHotelTraveler> traveler) {
		// 这个方法用来检查double name的需求，double name的情况下 名字和姓可以都不一样,但是名字相同姓不相同或者名字不相同姓相同都不是重复的情况，只有全部一样才是重复的情况
		if (traveler != null) {
			for (int i = 0; i < traveler.size(); i++) {
				for (int j = i + 1; j < traveler.size(); j++) {
					if (!StringUtils.isEmpty(traveler.get(i).firstname) && !StringUtils.isEmpty(traveler.get(i).surname)
							&& !StringUtils.isEmpty(traveler.get(j).firstname) && !StringUtils.isEmpty(traveler.get(j).surname)) {
						if (traveler.get(i).firstname.equals(traveler.get(j).firstname)
								&& traveler.get(i).surname.equals(traveler.get(j).surname)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Fails on empty input or more than 19 characters. The regex is matched against mAreaCode
	 * followed by the number, so changing the area code changes what passes.
	 */
	protected boolean validPhone() {
		boolean isValid = false;
		// 做非空校验
		mPhone = mEtPhone.getText().toString().trim();
		if (TextUtils.isEmpty(mPhone)) {
			showAlartMsg(getString(R.string.global_hotel_restruct_order_phone_is_null));
		} else if (mPhone.length() > 19) {
			// 检查最大长度限制
			showAlartMsg("已达到最大字数限制!");
		} else if (!ElongValidator.checkStringWithRegex(this.mAreaCode + mPhone, mPhoneValidatorConditions)) {
			// 手机号格式校验
			showAlartMsg(getString(R.string.global_hotel_restruct_order_phone_is_error));
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * isDialogSelectedData must line up row by row with mHotelProduct.specialNeeds, and each row
	 * with that need's selects. Indexes are read from both in parallel without bounds checks.
	 */
	protected List<IHotelSpecailNeedSelect> getCheckedSpecialNeedList(List<List<Boolean>> isDialogSelectedData) {
		List<IHotelDetailV2Result.IHotelSpecialNeed> hotelSpecialNeeds = mHotelProduct.specialNeeds;
		List<IHotelSpecailNeedSelect> checkedSpecialNeedList = new ArrayList<IHotelSpecailNeedSelect>();
		for (int i = 0; i < isDialogSelectedData.size(); i++) {
			IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed = hotelSpecialNeeds.get(i);
			List<Boolean> specialNeedRaw = isDialogSelectedData.get(i);
			for (int j = 0; j < specialNeedRaw.size(); j++) {
				Boolean isChecked = specialNeedRaw.get(j);
				if (isChecked && hotelSpecialNeed != null && hotelSpecialNeed.selects != null
						&& hotelSpecialNeed.selects.size() > 0) {
					IHotelSpecailNeedSelect hotelSpecailNeedSelect = hotelSpecialNeed.selects.get(j);
					checkedSpecialNeedList.add(hotelSpecailNeedSelect);
				}
			}
		}

		return checkedSpecialNeedList;
	}

	/**
	 * The section is hidden when the product offers no special needs. Otherwise it shows either
	 * the default hint or the chosen items.
	 */
	protected void setSpecialNeedText() {
		if (mHotelProduct == null || mHotelProduct.specialNeeds == null || mHotelProduct.specialNeeds.size() == 0) {
			global_hotel_order_specail_need_layout.setVisibility(View.GONE);
			return;
		}
		global_hotel_order_specail_need_layout.setVisibility(View.VISIBLE);
		// 用户未选择任何特殊需求时显示默认说明
		if ((mSpecialNeedList == null || mSpecialNeedList.size() == 0) && mSelectBedType == null
				&& TextUtils.isEmpty(specialNeedsContent)) {
			mTvSpecialNeed.setText(resp.specialNeedsInfoStr);
			mTvSpecialNeed.setTextColor(getResources().getColor(R.color.light_dark));
		} else {
			// 拼接用户选择的特殊需求
			StringBuffer sb = new StringBuffer();
			// Chosen items are joined with "/", and the bed type name follows after another "/".
			for (int i = 0; mSpecialNeedList != null && i < mSpecialNeedList.size(); i++) {
				IHotelSpecailNeedSelect hotelSpecailNeedSelect = mSpecialNeedList.get(i);
				if (i == mSpecialNeedList.size() - 1) {
					sb.append(treatDelayCheckinCn(hotelSpecailNeedSelect.cn));
				} else {
					sb.append(treatDelayCheckinCn(hotelSpecailNeedSelect.cn)).append("/");
				}
			}
			if (mSelectBedType != null) {
				if (TextUtils.isEmpty(sb.toString())) {
					sb.append(mSelectBedType.name);
				} else {
					sb.append("/" + mSelectBedType.name);
				}
			}
			if (!TextUtils.isEmpty(specialNeedsContent)) {
				if (TextUtils.isEmpty(sb.toString())) {
					sb.append(specialNeedsContent);
				} else {
					sb.append(specialNeedsContent);
				}
			}
			mTvSpecialNeed.setText(sb.toString());
			mTvSpecialNeed.setTextColor(getResources().getColor(R.color.common_light_black));
		}

	}

	/**
	 * 含整点时间的需求显示为延迟入住
	 * 
	 * @return 返回格式类似为：延迟入住(12:00)
	 */
	protected String treatDelayCheckinCn(String cn) {
		// cn must not be null. "12:00" becomes "延迟入住(12:00)", and text without ":00" is returned
		// as is.
		String temp = cn;
		if (temp.contains(":00")) {
			temp = "延迟入住" + "(" + temp + ")";
		}
		return temp;
	}

	/**
	 * An empty message falls back to "系统异常". RESULT_OK is set before back() so the result goes
	 * with the closing screen.
	 */
	protected void showErrorRoomDialog(String errorMsg) {
		mInfoDialog = DialogUtils.showInfoDialog(this, "提示", TextUtils.isEmpty(errorMsg) ? "系统异常" : errorMsg, "确定",
				null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}, null);
		mInfoDialog.show();
	}

	protected void showNoRoomDialog() {
		mInfoDialog = DialogUtils.showInfoDialog(this, "房量不足", "您来晚了，这间房已经被别人抢走了！", "看看其他房间", null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}, null);
		mInfoDialog.show();
	}

	/**
	 * A null input returns null, not an empty list. Empty emails are dropped, and duplicates keep
	 * the first occurrence in input order.
	 */
	protected List<String> distinctEmail(List<GlobalHotelCustomer> currentEmails) {
		List<String> resultEmails = null;
		if (currentEmails != null) {
			resultEmails = new ArrayList<String>();
			for (GlobalHotelCustomer glc : currentEmails) {
				String email = glc.getEmail();
				if (!TextUtils.isEmpty(email) && !inEmails(resultEmails, email)) {
					resultEmails.add(email);
				}
			}
		}
		return resultEmails;
	}

	/**
	 * The match is exact and case-sensitive, so addresses differing only in case are both kept.
	 */
	protected boolean inEmails(List<String> resultEmails, String email) {
		for (String e : resultEmails) {
			if (e.equals(email)) {
				return true;
			}
		}
		return false;
	}
}
