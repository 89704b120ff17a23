package com.velralio.globalhotel.activity;

import android.Manifest.permission;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.activity.fragment.CancelPolicyDialogFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSonRoomDetailFragment;
import com.velralio.globalhotel.activity.fragment.RoomPersonDialogFragment;
import com.velralio.globalhotel.adapter.AreaCodeListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.AreaCodeEntity;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelOrder;
import com.velralio.globalhotel.entity.GlobalHotelTraveler;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.IHotelSpecailNeedSelect;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.permissions.PermissionsHelper;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.myelong.usermanager.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements
		GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {
	protected ArrayList<GlobalHotelTraveler> mTravelerList;
	protected MaxHeightTouchGridView mRoomNumberGv;
	protected ImageView mRoomArrow,iv_select_traveler;
	protected LinearLayout mRoomDetailLayout, mFCodeLayout, mCancelTipsLayout;
	private IHotelCancelTypeInfo mCancelTypeInfo;
	protected IHotelDetailV2Result.IHotelBedType mSelectBedType; // 卧床类型
	protected EditText mEtPhone, mEtEmail; // 手机号/邮箱
	protected EditText mEtEleInvoiceTitle; // 电子发票
	protected IHotelDetailBase mHotelDetailBase; // 酒店基本信息
	protected IHotelProduct mHotelProduct; // 房间配置信息
	protected IHotelRoomPerson mHotelRoomPerson;// 此房型在酒店中的容纳人数的属性
	public GlobalHotelDetailToOrderEntity detailToOrderEntity;
	protected List<AreaCodeEntity> mAreaCodeEntities;
	protected List<String> mAllEmails;
	protected TextView mTvAreaCode, mTvRoomPersonFillInTips, mTvAreaNumber;
	protected AndroidLWavesTextView mGoToNext;
	protected int mAreaCodePos, mDays, mlocationId,
			mRoomNumPos = 0, mSourceProviderId;
	protected boolean mIsNeedEmail = true, mFromClickAreaCode;
	protected AreaCodeListAdapter mAreaCodeListAdapter;
	protected String mAreaCode = "", mElongPid, mPhoneValidatorConditions = "^(1[0-9])\\d{9}";
	protected String minnerFrom, mchannelId,specialNeedsContent;
	protected View email_hint;
	protected ImageView mIvOrderEmailClear, mIvOrderPhoneClear, mIvEleInvoiceTitleClear;
	protected Calendar mCheckInDate = null, mCheckOutDate = null;
	protected List<List<Boolean>> mSpecialNeedCheckedList;
	protected int mSelectedEmailPosition=0;
	protected boolean isCheckCancelInsurance;
	private IHotelProductResp resp = new IHotelProductResp();

	protected void updateEmailNecessary() {
		// Any non-zero isNeedEmail means required; only 0 makes email optional.
		boolean emailNece = resp.isNeedEmail == 0 ? false : true; // 以IHotelProductResp中这个属性为准
		List<GlobalHotelOrder.IhotelActivity> giftList = getHotelGifts();
		// && binds tighter than ||, so the null check only guards the size() call; either of the
		// other two flags forces email on its own.
		if (giftList != null && giftList.size() > 0|| isAgodaAdvChecked() || isCheckCancelInsurance){
			// 选择了礼品、Agoda 推广或取消保险时必须有邮箱
			emailNece = true;
		}
		if (emailNece) {
			mIsNeedEmail = true;
			email_hint.setVisibility(View.INVISIBLE);
		} else {
			mIsNeedEmail = false;
			// In this branch mIsNeedEmail is always false, so the hint is always shown when email
			// is optional.
			email_hint.setVisibility(mIsNeedEmail ? View.INVISIBLE : View.VISIBLE);
		}
	}

	private void initWidgetEvent() {
		mTvRoomPersonFillInTips.setOnClickListener(this);
		iv_select_traveler.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_room_sum_layout).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_area_code_layout).setOnClickListener(this);
		mIvEleInvoiceTitleClear.setOnClickListener(this);
		mIvOrderEmailClear.setOnClickListener(this);
		mIvOrderPhoneClear.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_price_detail_icon).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_price_detail).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_cash_back_price).setOnClickListener(this);
		mGoToNext.setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_contact).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_email).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_pick_invoice).setOnClickListener(this);
		findViewById(R.id.global_hotel_order_specail_need_layout).setOnClickListener(this);
		mFCodeLayout.setOnClickListener(this);
		mCancelTipsLayout.setOnClickListener(this);
		mRoomDetailLayout.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(getString(R.string.global_hotel_restruct_title_order_fillin));
		detailToOrderEntity = (GlobalHotelDetailToOrderEntity) getIntent().getSerializableExtra("globalHotelDetailToOrderEntity");
		// 初始化旅游保险
		initTravelInsurance();
		// 获取信息
		mHotelDetailBase = detailToOrderEntity.globalHotelOrder.ihotelInfo;
		mHotelRoomPerson = detailToOrderEntity.hotelRoomPerson;
		mCheckInDate = detailToOrderEntity.checkInDate;
		mCheckOutDate = detailToOrderEntity.checkOutDate;
		mDays = detailToOrderEntity.checkInNightCount;
		mlocationId = detailToOrderEntity.locationId;
		mchannelId = detailToOrderEntity.channelId;
		minnerFrom = detailToOrderEntity.innerFrom;
		// product is dereferenced here, so this screen requires the extra and its
		// globalHotelOrder.product to be non-null; the mHotelProduct null check below does not
		// cover this read.
		mSourceProviderId = detailToOrderEntity.globalHotelOrder.product.sourceProviderId;

		// Preloaded with false so the list is usually ready before the user taps the area code
		// row.
		getAreaCodeReq(false); // 提前加载区号信息

		mHotelProduct = detailToOrderEntity.globalHotelOrder.product;

		if (mHotelProduct != null) {
			mElongPid = mHotelProduct.elongPid;
		}

		// 初始化页面控件基本数据
		initViewMvcData();
	}

	@Override
	public void onValueSelected(int id, Object... values) {
		switch (id) {
		// Id 1 is the area code list opened by showSelectAreaCode; id 2 is the email list.
		// values[0] falls back to 0 if it cannot be converted.
		case 1: {
			final int index = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			final AreaCodeEntity codeEntity = mAreaCodeEntities.get(index);
			// The phone rule and code are updated even when the same entry is reselected. The
			// labels and focus change only when the index changes.
			mPhoneValidatorConditions = codeEntity.getRegRule();
			mAreaCode = codeEntity.getAcCode();
			if (mAreaCodePos != index) {
				mAreaCodePos = index;
				// splitAreaCode yields the country at [0] and the dialing code at [1].
				mTvAreaCode.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[0]);// 国家
				mTvAreaNumber.setText(splitAreaCode(mAreaCodeEntities.get(mAreaCodePos).getAcDsc())[1]);// 区号
				
				//选择区号后 选中手机号输入框 
				mEtPhone.setFocusable(true);
				mEtPhone.setFocusableInTouchMode(true);
				mEtPhone.requestFocus();
			}
			break;
		}
		case 2:{
			int emailIndex = GlobalHotelRestructUtil.convertToInt(values[0], 0);
			if(mAllEmails != null && mAllEmails.size() > emailIndex){
				mEtEmail.setText(mAllEmails.get(emailIndex));
				mSelectedEmailPosition = emailIndex;
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 设置房间数被选中情况
	 */
	public void updateRoomNumberSelected() {
		mRoomNumberGv.setSelection(mRoomNumPos);
		// Posted so the loop runs after the grid lays out its children; it is called right after
		// the grid is made visible, when getChildCount() may still be zero. Child index i is
		// matched against mRoomNumPos, so this assumes the first visible child is position 0.
		mRoomNumberGv.post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mRoomNumberGv.getChildCount(); i++) {
					View currentView = mRoomNumberGv.getChildAt(i);
					TextView numberTv = (TextView) currentView
							.findViewById(R.id.room_item_text);
					if (i != mRoomNumPos) {
						currentView
								.setBackgroundResource(R.drawable.room_number_bottom);
						numberTv.setTextColor(Color.parseColor("#555555"));
					} else {
						currentView
								.setBackgroundResource(R.drawable.room_number_bottom_pressed);
						numberTv.setTextColor(Color.parseColor("#4499ff"));
					}
				}
			}
		});
	}

	private void getContact() {
		class ContactPermisson extends PermissionsHelper.SimplePermissionsProvider {
			public ContactPermisson(Context mContext) {
				super(mContext);
			}

			@Override
			public String[] getPermissons() {
				return new String[] { permission.READ_CONTACTS };
			}

			@Override
			public String getRationale() {
				return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
			}

			@Override
			public void grantPermisssons() {
				Intent intent = new Intent(Intent.ACTION_PICK,
						Uri.parse("content://contacts"));
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				// Request code 1 identifies the contact pick result. Codes 2 and 3 are used for
				// special needs and travelers, so these must stay distinct.
				GlobalHotelRestructBaseOrderFillinActivity.this.startActivityForResult(intent, 1);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_contacts");
			}

			@Override
			public int getRequestCode() {
				// This is the permission request code, which is separate from the activity result
				// code 1 used above.
				return 4;
			}

			@Override
			public String getDeniedPermissonInfo(List<String> deniedPermisson) {
				return GlobalHotelRestructBaseOrderFillinActivity.this.getString(R.string.permisson_contact);
			}
		}

		permissionsHelper.aplyForPermisson(new ContactPermisson(this));
	}

	protected void showSelectAreaCode() {
		// The position is recomputed from mAreaCode, so the highlighted row follows the last
		// chosen code rather than a stale index.
		mAreaCodePos = getAreaCodeIndx(mAreaCode);
		// 显示选中区号
		for (int i = 0; i < mAreaCodeEntities.size(); i++) {
			if (i == mAreaCodePos) {
				mAreaCodeEntities.get(i).isChecked = true;
			} else {
				mAreaCodeEntities.get(i).isChecked = false;
			}
		}
		// The adapter is created once and holds this list. Later calls only flip the isChecked
		// flags on the same entities.
		if (mAreaCodeListAdapter == null) {
			mAreaCodeListAdapter = new AreaCodeListAdapter();
			mAreaCodeListAdapter.setData(mAreaCodeEntities);
		}
		GlobalHotelRestructUtil.popupValueSingleCheckListAutoSelect(this, 1,
				getString(R.string.global_hotel_restruct_select_area_code),
				mAreaCodeListAdapter, mAreaCodePos,this);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// Back is handled here and everything else goes to super. Both paths still fall through to
		// the id chain below.
		if (id == R.id.common_head_back)
		{
			backProcess();
		}
		else
			super.onClick(v);

		if (id == R.id.global_hotel_room_detail_layout) {
			// 房间说明
			Bundle bundle = new Bundle();
			bundle.putSerializable(GlobalHotelDetailToOrderEntity.class.getName(),
					detailToOrderEntity);
			bundle.putBoolean("isShowPrice", false);
			GlobalHotelSonRoomDetailFragment mGlobalHotelRoomDetailFragment = (GlobalHotelSonRoomDetailFragment) Fragment
					.instantiate(this,
							GlobalHotelSonRoomDetailFragment.class.getName(),
							bundle);
			mGlobalHotelRoomDetailFragment.show(getFragmentManager(),
					"roomDetail");
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_detail");
		} else if (id == R.id.global_hotel_order_room_sum_layout) {
			// 房间数目选择
			if (mRoomNumberGv.getVisibility() == View.VISIBLE) {
				mRoomNumberGv.setVisibility(View.GONE);
				mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
			} else {
				mRoomArrow.setImageResource(R.drawable.room_person_arrow_up);
				mRoomNumberGv.setVisibility(View.VISIBLE);
				updateRoomNumberSelected();
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_roomnum");
			}
		} else if (id == R.id.global_hotel_order_area_code_layout) {
			// 区号选择
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			// When no codes are loaded yet, they are fetched with true, and the flag marks that
			// the fetch came from this click.
			if (mAreaCodeEntities == null || mAreaCodeEntities.size() == 0) {
				mFromClickAreaCode = true;
				getAreaCodeReq(true);
			} else
				showSelectAreaCode();
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_country");
		} else if (id == R.id.global_hotel_order_pick_contact) {
			// 手机通信录导入
			GlobalHotelRestructUtil.hideSoftKeyboard(this);
			// Logged-in users pick from a phone selection dialog, and only guests go through the
			// contacts permission and picker.
			if(User.getInstance().isLogin()){
				showTelephoneSelectDialog();
			}else{
				getContact();
			}
		} else if (id == R.id.global_hotel_order_price_detail_icon
				|| id == R.id.global_hotel_order_price_detail
				|| id == R.id.global_hotel_order_cash_back_price) {
			// 费用详情
			onPriceDetailClickNew();
			DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_espensedtl");
		} else if (id == R.id.next) {
			if (mHotelProduct != null) {
				// 下一步
				verify();
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_pay");
			}
		} else if (id == R.id.global_hotel_order_specail_need_layout) {
			// 特别要求
			if (mHotelProduct != null) {
				// Built only on the first visit: one list per special need, sized to its selects,
				// all false. Later visits pass the existing list, keeping its prior state.
				if (mSpecialNeedCheckedList == null) {
					mSpecialNeedCheckedList = new ArrayList<List<Boolean>>();
					for (IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed : mHotelProduct.specialNeeds) {
						List<IHotelSpecailNeedSelect> selects = hotelSpecialNeed.selects;
						List<Boolean> list = new ArrayList<Boolean>();
						if (selects != null && selects.size() > 0) {
							for (IHotelSpecailNeedSelect select : selects) {
								list.add(false);
							}
						}
						mSpecialNeedCheckedList.add(list);
					}
				}

				Intent intent = new Intent(this,
						GlobalHotelRestructSpecialNeedActivity.class);
				intent.putExtra("specialNeed",
						(Serializable) mHotelProduct.specialNeeds);
				intent.putExtra("specialNeedCheckedList",
						(Serializable) mSpecialNeedCheckedList);
				intent.putExtra("specialNeedsContent", specialNeedsContent);
				// Bed types are sent only when there is a choice. bedTypeCheckList runs parallel
				// to bedTypes by index.
				if (mHotelProduct.bedTypes.size() > 1) {
					intent.putExtra("bedTypes",
							(Serializable) mHotelProduct.bedTypes);
					List<Boolean> bedTypeCheckList = new ArrayList<Boolean>();
					for (int i = 0; i < mHotelProduct.bedTypes.size(); i++) {
						// A bed type counts as selected only when both id and name match.
						if (mSelectBedType != null
								&& mHotelProduct.bedTypes.get(i) != null
								&& mSelectBedType.id
										.equals(mHotelProduct.bedTypes.get(i).id)
								&& mSelectBedType.name
										.equals(mHotelProduct.bedTypes.get(i).name)) {
							bedTypeCheckList.add(true);
						} else {
							bedTypeCheckList.add(false);
						}
					}
					intent.putExtra("bedTypeCheckList",
							(Serializable) bedTypeCheckList);
				}
				startActivityForResult(intent, 2);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_specilneeds");
			}

		} else if (id == R.id.global_hotel_order_invoice_clear) {
			// 点击清空电子发抬头的内容
			mEtEleInvoiceTitle.setText("");

		} else if (id == R.id.global_hotel_order_email_clear) {
			mEtEmail.setText("");
		} else if (id == R.id.global_hotel_order_phone_clear) {
			mEtPhone.setText("");
		} else if (id == R.id.cancel_layout) {//取消保障对话框
			CancelPolicyDialogFragment.openDailogFragment(this, mCancelTypeInfo);
		}else if(id == R.id.room_person_fill_in_tips){//入住人数填单提示
			RoomPersonDialogFragment.openDailogFragment(this);
		}else if(id==R.id.iv_select_traveler){
			// Duplicate traveler names block opening the picker.
			if(findRepeatTraveler(mTravelerList)){
				showAlartMsg("入住人姓名不能重复");
			}else {
				// 选择入住人页面
				Intent intent = new Intent(this, GlobalHotelRestructSelectTravelerActivity.class);
				intent.putExtra("allTravelers", mTravelerList);
				// The picker's limit is the current number of traveler slots.
				intent.putExtra("maxPerson", mTravelerList.size());
				intent.putExtra("customerNumLimistDesc", resp.customerNumLimistDesc);
				startActivityForResult(intent, 3);
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage","order_filling_guest");
			}
		}
	}

}
