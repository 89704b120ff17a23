package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.TravelInsuranceUserAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.entity.response.CheckProductPriceResp;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.entity.response.GiftCard;
import com.velralio.globalhotel.entity.response.IHotelDetailPriceDetail;
import com.velralio.globalhotel.entity.response.IHotelProductResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceResp;
import com.velralio.globalhotel.entity.response.TravelInsuranceUser;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.ObservableScrollView;
import com.velralio.globalhotel.widget.Switch;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for filling in a hotel order: room count picker, electronic invoice choice, travel
 * insurance block and price display. Scrolling the form hides the soft keyboard.
 */
public class GlobalHotelRestructBaseOrderFillinActivity extends BaseNetActivity<IResponse<?>> implements GlobalHotelRestructUtil.IValueSelectorListener, ObservableScrollView.ScrollViewListener {

	protected MaxHeightTouchGridView mRoomNumberGv;
	protected ArrayAdapter mSelectRoomNumAdapter;
	protected ImageView mRoomArrow;


	protected ObservableScrollView fillin_scrollview;
	protected LinearLayout invoice_electric_edit_wrapper;
	protected View invoice_wrapper;
	protected ImageView travel_insurance_protecting_tag;
	protected TextView readed_travel_insurance_content;
	protected TextView global_hotel_order_cash_back_price;
	protected LinearLayout invoice_electric_wrapper;
	protected TextView tv_person;
	protected TextView tv_unit;

	protected AndroidLWavesTextView mGoToNext;
	protected CheckProductPriceResp mCheckProductPriceResp;
	protected IHotelProduct mHotelProduct;
	protected TextView mProductDescTextView;

	protected boolean isCheckCancelInsurance;
	protected TextView mTvRoomSum;
	protected TextView mTvRoomPersonFillInDesc;
	protected Switch mTravelInsuranceProductSwitch;
	protected TextView mTravelInsuranceNumberTips;
	protected ImageView mMinusImageView;
	protected TextView mNumberTextView;
	protected ImageView mPlusImageView;
	/**
	 * Starts at 1 to match the one blank user that initTravelInsurance creates. It must move in
	 * step with the size of the user list.
	 */
	private int mCurrentInsuranceNumber = 1;
	protected MaxHeightListView mTravelInusranceListView;
	protected TextView mTravelInsuranceMaxNumber;
	protected View mTravelInsuranceContentLayout;
	protected TextView mTravelInsuranceSubTitleTV;
	protected TextView mTravelInsuranceTotalPricePre;
	protected TextView mTravelInsuranceTotalPrice;
	protected TravelInsuranceResp mTravelInsuranceResp;
	protected View mTravelInsuranceDetail;
	protected View mTravelInsuranceDetailIcon;
	private boolean mTravelInsuranceSwitchOn = false;
	protected IHotelRoomPerson mHotelRoomPerson;
	/**
	 * Zero-based grid position of mRoomNum, always mRoomNum - 1 after a change.
	 */
	protected int mRoomNumPos = 0;
	protected int mRoomNum = 0;
	/**
	 * 0,不开发票
	 1,个人,
	 2,单位
	 默认个人
	 */
	int invoice_electric = 1;
	/**
	 * resp starts as an empty response so the readers below can use it before any product arrives.
	 */
	private IHotelProductResp resp = new IHotelProductResp();
	protected List<GiftCard> mGiftCards;
	protected ActivityCode mIhotelCouponCodeChecked = new ActivityCode();
	protected IHotelProduct.RedCodeType mRedCodeType = new IHotelProduct.RedCodeType();
	protected ArrayList<FixAndBiddingObject> mIhotelHappyGiftListChecked = new ArrayList<FixAndBiddingObject>();
	protected TextView mTvTotalPriceLocal;


	/**
	 * The button label depends on payType: 1 is pay, 2 is guarantee, 3 is submit. Any other
	 * payType, or a null product, leaves the label as it was. The total price comes from the
	 * check-price response first, then from the product response. If neither has one, the total
	 * view is hidden.
	 */
	private void showProductPrice() {
		if (mHotelProduct != null && mHotelProduct.payType == 1) {
			mGoToNext.setText("去支付");
		} else if (mHotelProduct != null && mHotelProduct.payType == 2) {
			mGoToNext.setText("去担保");
		} else if (mHotelProduct != null && mHotelProduct.payType == 3) {
			mGoToNext.setText("提交订单");
		}
		/**
		 *  三层降级展示，每一次请求CheckProductPrice将存储当前节点
		 * 
		 *  1、如果当前节点空，则从第一层CheckProductPrice获取
		 *  2、如果第1层节点空，则从第一层hotelProduct获取
		 *  3、如果都无可用节点，则隐藏总价View
		 */

		IHotelDetailPriceDetail priceDetail = null ;

		// priceDetail is always null at this point, so the check-price response always gets the
		// first chance.
		if(priceDetail == null && mCheckProductPriceResp != null ){
			priceDetail = mCheckProductPriceResp.priceDetail;
		}
		// The product response is used only when totalMoney is set, because the display line below
		// reads totalMoney.rmbtype.
		if( priceDetail == null && resp != null && resp.priceDetail != null && resp.priceDetail.totalMoney != null ){
			priceDetail = resp.priceDetail;
		}

		if( priceDetail != null ){
			mTvTotalPriceLocal.setText( priceDetail.totalMoney.rmbtype + " " + getTotalPrice() );
			mTvTotalPriceLocal.setVisibility( View.VISIBLE );
		}else{
			mTvTotalPriceLocal.setVisibility( View.GONE );
		}

		// 是否显示返现文案
		if( getCurPriceDetail() != null && !TextUtils.isEmpty( getCurPriceDetail().activityDescStr ) ){
			global_hotel_order_cash_back_price.setVisibility( View.VISIBLE );
			global_hotel_order_cash_back_price.setText( getCurPriceDetail().activityDescStr );
		}else{
			global_hotel_order_cash_back_price.setVisibility( View.GONE );
		}
	}

	/**
	 * The position is zero-based, so roomNum 3 gives mRoomNumPos 2. The grid lists
	 * 1..roomCount4Select; for example, 4 gives "1","2","3","4". The grid is rebuilt and collapsed
	 * on every change.
	 */
	protected void onRoomNumChanged( int originalRoomNum, int roomNum ){
		mRoomNum = roomNum;
		mRoomNumPos = mRoomNum - 1;
		mTvRoomSum.setText(String.format(getString(R.string.global_hotel_restruct_order_fillin_room_num), roomNum));
		mTvRoomPersonFillInDesc.setText(String.format(getString(R.string.global_hotel_restruct_order_fillin_room_person_num), roomNum));
		setMaxPersonNumber(mRoomNum,mHotelRoomPerson.adultNum);

		final String[] allRoomNums = new String[mHotelProduct.roomCount4Select];
		for (int i = 0; i < allRoomNums.length; i++) {
			allRoomNums[i] = "" + (i + 1);
		}

		mSelectRoomNumAdapter = new ArrayAdapter<String>(this, R.layout.room_number_item, R.id.room_item_text, allRoomNums);
		mRoomNumberGv.setAdapter(mSelectRoomNumAdapter);
		mRoomNumberGv.setVisibility(View.GONE);
		mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
		mRoomNumberGv.setSelection(mRoomNumPos);
		mRoomNumberGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
				// Tapping the current count only collapses the grid. Any other count requests a
				// product for pos + 1 rooms.
				if (pos == mRoomNumPos) {
					mRoomNumberGv.setVisibility(View.GONE);
					mRoomArrow.setImageResource(R.drawable.room_person_arrow_down);
				} else {
					hotelProductRequest(pos + 1,GlobalHotelApi.hotelProduct, true);
					// The switch state is cleared so the insurance block shows as off after the
					// new product loads.
					mTravelInsuranceSwitchOn = false;
				}
			}
		});
	}
	
	/**
	 * When payType is not 1, the plain invoice block is shown. Otherwise, including a null
	 * product, the electronic invoice block is shown with state 0 (none), 1 (personal) or 2
	 * (company). Only state 2 shows the edit fields. Each click sets the state and calls this
	 * method again, which reattaches both listeners.
	 */
	private void showInvoice() {
		if( mHotelProduct != null && mHotelProduct.payType != 1 ) {
			invoice_wrapper.setVisibility(View.VISIBLE);
			invoice_electric_wrapper.setVisibility(View.GONE);
			return;
		}
		invoice_wrapper.setVisibility(View.GONE);
		invoice_electric_wrapper.setVisibility(View.VISIBLE);
		//是不是要改成状态机更合理
		Drawable notSelectedDrawable = this.getResources().getDrawable(R.drawable.check_box_not_selected);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set or
		// the check box icon has no size.
		notSelectedDrawable.setBounds(0, 0, notSelectedDrawable.getMinimumWidth(), notSelectedDrawable.getMinimumHeight());
		Drawable selectedDrawable = this.getResources().getDrawable(R.drawable.check_box_selected);
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
		switch (invoice_electric){
		case 0:
			invoice_electric_edit_wrapper.setVisibility(View.GONE);
			tv_person.setCompoundDrawables(notSelectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(notSelectedDrawable, null, null, null);
			break;
		case 1:
			tv_person.setCompoundDrawables(selectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(notSelectedDrawable, null, null, null);
			invoice_electric_edit_wrapper.setVisibility(View.GONE);
			break;
		case 2:
			tv_person.setCompoundDrawables(notSelectedDrawable, null, null, null);
			tv_unit.setCompoundDrawables(selectedDrawable, null, null, null);
			invoice_electric_edit_wrapper.setVisibility(View.VISIBLE);
			break;
		}
		tv_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(invoice_electric != 1){
					invoice_electric = 1;
				}
				showInvoice();
			}
		});
		tv_unit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(invoice_electric != 2){
					invoice_electric = 2;
				}
				showInvoice();
			}
		});
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Only the fill-in scroll view hides the keyboard. Flag 2 is
		// InputMethodManager.HIDE_NOT_ALWAYS.
		if(scrollView == fillin_scrollview){
			InputMethodManager imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
			if(imm.isActive() && getCurrentFocus()!=null){
				((InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),2);
			}
		}
	}

	/**
	 * Redraws the insurance block from mTravelInsuranceResp and resp.travelInsurance. Missing
	 * insurance data is first created as one blank user. resp.travelInsurance must be non-null
	 * here.
	 */
	private void updateTravelInsurnaceView() {

		if (mTravelInsuranceResp == null) {
			initTravelInsurance();
		}
		mTravelInsuranceProductSwitch.setChecked(mTravelInsuranceSwitchOn);
		if (mTravelInsuranceSwitchOn) {
			travel_insurance_protecting_tag.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(resp.travelInsurance.readedInsureItemDesc)){
				readed_travel_insurance_content.setText(resp.travelInsurance.readedInsureItemDesc);
				readed_travel_insurance_content.setVisibility(View.VISIBLE);
			}else {
				readed_travel_insurance_content.setVisibility(View.GONE);
			}

			mProductDescTextView.setText(resp.travelInsurance.descNew);
			mProductDescTextView.setTextColor(Color.parseColor("#ff9900"));
			mTravelInsuranceDetail.setVisibility(View.VISIBLE);
			mTravelInsuranceSubTitleTV.setVisibility(View.GONE);
		} else {
			readed_travel_insurance_content.setVisibility(View.GONE);
			travel_insurance_protecting_tag.setVisibility(View.GONE);
			mProductDescTextView.setTextColor(Color.parseColor("#888888"));
			mProductDescTextView.setText(resp.travelInsurance.desc);
			mTravelInsuranceDetail.setVisibility(View.GONE);
			mTravelInsuranceSubTitleTV.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(resp.travelInsurance.titleDesc)){
				// The literal "30万" is replaced with titleDescReplaceStr. The first occurrence of
				// that replacement is then set to 16dp and bold. If it is not found (index -1),
				// the text is shown without styling.
				String newString = resp.travelInsurance.titleDesc.replace("30万",resp.travelInsurance.titleDescReplaceStr);
				SpannableString spanString = new SpannableString(newString);
				int index =newString.indexOf(resp.travelInsurance.titleDescReplaceStr);
				if(index >=0)
				{
					spanString.setSpan(new AbsoluteSizeSpan(16, true), index,index + resp.travelInsurance.titleDescReplaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spanString.setSpan(new StyleSpan(Typeface.BOLD), index,index + resp.travelInsurance.titleDescReplaceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				mTravelInsuranceSubTitleTV.setText(spanString);
			}
		}
		mTravelInsuranceMaxNumber.setText("最多" + resp.travelInsurance.maxSize + "份");
		// A zero insurance total with a priceDesc shows that text instead of the number, and hides
		// the prefix view.
		if (mTravelInsuranceResp.insuranceTotal != null &&  resp.travelInsurance.priceDesc != null && mTravelInsuranceResp.insuranceTotal.compareTo(BigDecimal.ZERO) == 0) {
			mTravelInsuranceTotalPricePre.setVisibility(View.GONE);
			mTravelInsuranceTotalPrice.setText(resp.travelInsurance.priceDesc);
		} else {
			mTravelInsuranceTotalPricePre.setVisibility(View.VISIBLE);
			mTravelInsuranceTotalPrice.setText(mTravelInsuranceResp.insuranceTotal.toString());
		}

		mTravelInsuranceDetailIcon.setVisibility(TextUtils.isEmpty(resp.travelInsurance.url)?View.GONE:View.VISIBLE);
		mTravelInsuranceContentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTravelInsuranceDetailIcon.getVisibility() == View.VISIBLE) {
					Intent intentActivity = new Intent();
					intentActivity.putExtra("title", "境外旅行险说明");
					intentActivity.putExtra("url", resp.travelInsurance.url);
					intentActivity.setClass(GlobalHotelRestructBaseOrderFillinActivity.this, GlobalHotelWebViewActivity.class);
					startActivity(intentActivity);
				}
			}
		});

		mTravelInsuranceProductSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					switchTravelInsuranceUseOn();
				} else {
					switchTravelInsuranceUseOff();
				}
			}
		});

		mNumberTextView.setText(mCurrentInsuranceNumber + "份");
		mTravelInsuranceNumberTips.setVisibility(View.VISIBLE);
		// The count 1 is checked first, so minus is disabled whenever only one copy is left. Plus
		// is disabled once the count reaches maxSize.
		if (mCurrentInsuranceNumber == 1) {
			mMinusImageView.setEnabled(false);
			mPlusImageView.setEnabled(true);
		} else if (mCurrentInsuranceNumber >= resp.travelInsurance.maxSize) {
			mPlusImageView.setEnabled(false);
			mMinusImageView.setEnabled(true);
		} else {
			mMinusImageView.setEnabled(true);
			mPlusImageView.setEnabled(true);
		}

		TravelInsuranceUserAdapter adapter = new TravelInsuranceUserAdapter(this);
		adapter.setItems(mTravelInsuranceResp.travelInsuranceUserList);

		mTravelInusranceListView.setAdapter(adapter);

		mMinusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The minus button always removes the last user. A user with a price triggers a
				// price re-check with insurance on. A user without a price only redraws the view.
				if (mMinusImageView.isEnabled() && mTravelInsuranceResp.travelInsuranceUserList != null) {
					int currentPos = mTravelInsuranceResp.travelInsuranceUserList.size() - 1;
					if (currentPos >= 0) {

						if (mTravelInsuranceResp.travelInsuranceUserList.get(currentPos).price != null) {
							deleteTravelInsuranceUser(currentPos, true);
						} else {
							deleteTravelInsuranceUser(currentPos, false);
						}
					}
				}
			}
		});

		mPlusImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPlusImageView.isEnabled()) {
					addTravelInsuranceUser();
				}

			}
		});

	}

	void showTravelInsuranceAnimation() {
		if (travel_insurance_protecting_tag.getVisibility() == View.VISIBLE) {
			showStampAnimation(travel_insurance_protecting_tag, false);
		}
	}

	/**
	 * The total starts at zero with one blank user, which matches mCurrentInsuranceNumber starting
	 * at 1.
	 */
	void initTravelInsurance() {

		mTravelInsuranceResp = new TravelInsuranceResp();
		mTravelInsuranceResp.insuranceTotal = new BigDecimal(0);
		if (mTravelInsuranceResp.travelInsuranceUserList == null) {
			mTravelInsuranceResp.travelInsuranceUserList = new ArrayList<TravelInsuranceUser>();
			TravelInsuranceUser travelInsuranceUser = new TravelInsuranceUser();
			mTravelInsuranceResp.travelInsuranceUserList.add(travelInsuranceUser);
		}

	}

	/**
	 * Passes the wanted switch state to checkProductPrice. isSwichChecked is true only when the
	 * switch itself changed. Removing a priced user leaves it false.
	 */
	class TravelInsuranceSwitchEntity {

		public boolean isSwichChecked;
		public boolean mTravelInsuranceSwitchOn;

	}

	/**
	 * position must be a valid index into the user list. The count is decremented together with
	 * the removal so the two stay equal.
	 */
	public void deleteTravelInsuranceUser(int position, boolean check) {

		mTravelInsuranceResp.travelInsuranceUserList.remove(position);
		mCurrentInsuranceNumber--;

		if (check) {
			TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
			entity.mTravelInsuranceSwitchOn = true;
			checkProductPrice(entity, null);

		} else {
			updateTravelInsurnaceView();
		}
	}

	/**
	 * Adding a user only redraws; no price check is made until the switch or a removal triggers
	 * one.
	 */
	public void addTravelInsuranceUser() {
		mTravelInsuranceResp.travelInsuranceUserList.add(new TravelInsuranceUser());
		mCurrentInsuranceNumber++;
		updateTravelInsurnaceView();

	}

	public void switchTravelInsuranceUseOn() {
		// 境外旅行险开关， 打点
		DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_oversea");
		
		TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
		entity.mTravelInsuranceSwitchOn = true;
		entity.isSwichChecked = true;
		checkProductPrice(entity, null);

	}

	public void switchTravelInsuranceUseOff() {
		// 境外旅行险开关关闭时打点
		DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_oversea_close");
		
		TravelInsuranceSwitchEntity entity = new TravelInsuranceSwitchEntity();
		entity.mTravelInsuranceSwitchOn = false;
		entity.isSwichChecked = true;
		checkProductPrice(entity, null);

	}

	/**
	 * Clears per-product choices after a new product response. The coupon is reset with codeType
	 * -1, and the check-price response and the selected happy gifts are cleared. The gift cards
	 * come from the new response.
	 */
	protected void resetProductData() {
		mGiftCards = resp.giftCards;
		isCheckCancelInsurance = false;
		mIhotelCouponCodeChecked = new ActivityCode();
		mIhotelCouponCodeChecked.setCodeType(-1);
		// 清空返现相关信息
		mCheckProductPriceResp = null;
		if (resp != null && resp.hotelProduct != null && resp.hotelProduct.redCodetypeList != null && resp.hotelProduct.redCodetypeList.size() > 0) {
			mRedCodeType = resp.hotelProduct.redCodetypeList.get(0);
		} else {
			mRedCodeType = new IHotelProduct.RedCodeType();
		}
		// The first type from the current activity code of the check-price response takes
		// precedence over the product's first red code type. With neither, an empty type is used.
		if( resp.checkProductPriceResp != null && resp.checkProductPriceResp.curActivityCode != null && resp.checkProductPriceResp.curActivityCode.typeList != null && resp.checkProductPriceResp.curActivityCode.typeList.size() > 0 ){
			mRedCodeType = resp.checkProductPriceResp.curActivityCode.typeList.get(0);
		}
		mIhotelHappyGiftListChecked.clear();

	}
}
