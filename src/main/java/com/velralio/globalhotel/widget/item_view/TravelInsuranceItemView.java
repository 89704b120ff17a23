/*
 * Shows a travel-insurance option on the order-fill screen and sends the user's choices back to
 * the hosting activity. bindData fills the views that initView looked up from a
 * TravelInsuranceItem, shows the detail area or the price line according to the switch state, and
 * chooses between the price text and the total amount. Switch, minus and plus clicks do not change
 * the item here; they only call the host when the context is a
 * GlobalHotelRestructBaseOrderFillinActivity.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructBaseOrderFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.adapter.TravelInsuranceUserAdapter;
import com.velralio.globalhotel.entity.item.TravelInsuranceItem;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.Switch;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.math.BigDecimal;

public class TravelInsuranceItemView extends BaseItemView<TravelInsuranceItem> {
	Switch product_switch;
	/**
	 * 保险详情区域，Switch打开时显示，关闭时隐藏
	 */
	View insurance_detail;

	/**
	 * 保险份数
	 */
	TextView mNumberTextView;
	/**
	 * 移除一份保险
	 */
	ImageView mMinusImageView;
	/**
	 * 添加一份保险
	 */
	ImageView mPlusImageView;

	MaxHeightListView mListView;
	/**
	 * The most recently bound item, which the minus and plus listeners read for the current count
	 * and user list.
	 */
	TravelInsuranceItem mTravelInsuranceItem;

	public TravelInsuranceItemView(Context context) {
		super(context);
		// mContext both starts the detail web page and is cast to the order-fill activity for
		// every insurance action, so those actions only work when this view is built with that
		// activity.
		mContext = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.travel_insurance;
	}

	TextView mProductPriceTextView;
	TextView mProductDescTextView;
	View detail_icon;
	View content_layout;
	TextView number_tips;
	TextView insurance_max_number;
	TextView total_price_pre;
	TextView total_price;

	@Override
	protected void initView() {
		detail_icon = findViewById(R.id.detail_icon);
		content_layout = findViewById(R.id.content_layout);
		product_switch = (Switch) findViewById(R.id.product_switch);
		insurance_detail = findViewById(R.id.insurance_detail);
		mNumberTextView = (TextView) findViewById(R.id.number);
		number_tips = (TextView) findViewById(R.id.number_tips);
		insurance_max_number = (TextView) findViewById(R.id.insurance_max_number);
		total_price_pre = (TextView) findViewById(R.id.total_price_pre);
		total_price = (TextView) findViewById(R.id.total_price);

		mMinusImageView = (ImageView) findViewById(R.id.minus);
		mPlusImageView = (ImageView) findViewById(R.id.plus);
		mListView = (MaxHeightListView) findViewById(R.id.insuranceListView);
		mProductPriceTextView = (TextView) findViewById(R.id.product_price);
		mProductDescTextView = (TextView) findViewById(R.id.product_content);
	}

	@Override
	public void bindData(final TravelInsuranceItem data) {
		// The switch state decides which of the two areas is visible: detail when on, the short
		// price line when off.
		product_switch.setChecked(data.switchStatus);
		if (data.switchStatus) {
			insurance_detail.setVisibility(View.VISIBLE);
			mProductPriceTextView.setVisibility(View.GONE);
		} else {

			insurance_detail.setVisibility(View.GONE);
			mProductPriceTextView.setVisibility(View.VISIBLE);
		}
		insurance_max_number.setText("最多" + data.maxSize + "份");
		// 赋值
		mTravelInsuranceItem = data;
		mProductDescTextView.setText(data.desc);
		mProductPriceTextView.setText(data.priceDesc);
		// compareTo ignores scale, so a total of 0.00 counts as zero and shows priceDesc without
		// the prefix; a null total falls through to the else branch and shows an empty total.
		if (data.insuranceTotal != null && data.priceDesc != null
				&& data.insuranceTotal.compareTo(BigDecimal.ZERO) == 0) {
			total_price_pre.setVisibility(View.GONE);
			total_price.setText(data.priceDesc);
		} else {
			total_price_pre.setVisibility(View.VISIBLE);
			total_price.setText(data.insuranceTotal != null ? data.insuranceTotal.toString() : "");
		}

		// The icon's visibility doubles as the flag read by the click listener below, so an empty
		// or null url makes the whole content row inert.
		detail_icon.setVisibility(TextUtils.isEmpty(data.url) ? View.GONE
				: View.VISIBLE);
		content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (detail_icon.getVisibility() == View.VISIBLE) {
					Intent intent = new Intent();
					intent.putExtra("title", "境外旅行险说明");
					intent.putExtra("url", data.url);
					intent.setClass(mContext, GlobalHotelWebViewActivity.class);
					mContext.startActivity(intent);
				}
			}
		});
		// The listener is replaced on every bind and captures nothing from data, so it keeps
		// working after rebinding with a new item.
		product_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Mirrors the visibility chosen in bindData, then tells the host that insurance is
				// switched on.
				if (isChecked) {
					mProductPriceTextView.setVisibility(View.GONE);
					insurance_detail.setVisibility(View.VISIBLE);
					if (mContext instanceof GlobalHotelRestructBaseOrderFillinActivity) {
						((GlobalHotelRestructBaseOrderFillinActivity) mContext)
								.switchTravelInsuranceUseOn();
					}
				} else {
					mProductPriceTextView.setVisibility(View.VISIBLE);
					insurance_detail.setVisibility(View.GONE);
					if (mContext instanceof GlobalHotelRestructBaseOrderFillinActivity) {
						((GlobalHotelRestructBaseOrderFillinActivity) mContext)
								.switchTravelInsuranceUseOff();
					}
				}
			}
		});
		// 赋值
		mNumberTextView.setText("" + mTravelInsuranceItem.currentNumber + "份");
		number_tips.setVisibility(View.VISIBLE);
		// Minus is disabled only at exactly one copy. Plus is enabled below maxSize: with maxSize
		// 3, a count of 1 or 2 allows adding and 3 does not.
		mMinusImageView.setEnabled(mTravelInsuranceItem.currentNumber != 1);
		mPlusImageView.setEnabled(mTravelInsuranceItem.currentNumber < mTravelInsuranceItem.maxSize);

		// A new adapter is built on every bind and takes the item's current user list.
		TravelInsuranceUserAdapter adapter = new TravelInsuranceUserAdapter(
				mContext);
		adapter.setItems(data.travelInsuranceUserList);
		mListView.setAdapter(adapter);
		// 点击事件
		mMinusImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMinusImageView.isEnabled()) {
					if (mContext instanceof GlobalHotelRestructBaseOrderFillinActivity) {
						if (mTravelInsuranceItem.travelInsuranceUserList != null) {
							// Minus always removes the last user in the list. The flag passed to
							// the host is true when that user has a price. A null or empty list
							// sends nothing.
							int currentPos = mTravelInsuranceItem.travelInsuranceUserList
									.size() - 1;
							if (currentPos >= 0) {
								if (mTravelInsuranceItem.travelInsuranceUserList
										.get(currentPos).price != null) {
									((GlobalHotelRestructBaseOrderFillinActivity) mContext)
											.deleteTravelInsuranceUser(
													currentPos, true);
								} else {
									((GlobalHotelRestructBaseOrderFillinActivity) mContext)
											.deleteTravelInsuranceUser(
													currentPos, false);
								}
							}
						}
					}
				}
			}
		});
		mPlusImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding is left entirely to the host activity; this view does not touch the count
				// or the list itself.
				if (mPlusImageView.isEnabled()) {
					if (mContext instanceof GlobalHotelRestructBaseOrderFillinActivity) {
						((GlobalHotelRestructBaseOrderFillinActivity) mContext)
								.addTravelInsuranceUser();
					}
				}
			}
		});
	}

}
