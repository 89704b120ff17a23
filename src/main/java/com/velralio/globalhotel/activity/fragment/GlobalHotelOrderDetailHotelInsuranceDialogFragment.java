/*
 * Builds the body of an insurance-details dialog from a GlobalOrderDetailInsureInfo passed in the
 * fragment arguments. openDailogFragment stores the entity in a Bundle under the class name, and
 * onCreate reads it back under the same key. initView sets the header and then calls setContent.
 * setContent inflates one layout, fills an optional cancellation-insurance block and a list of
 * travel-insurance rows, and swaps the result into the inherited scrollview. If no entity arrives,
 * both blocks are hidden.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.GlobalAllInsureInfo;
import com.velralio.globalhotel.entity.response.GlobalOrderDetailInsureInfo;

public class GlobalHotelOrderDetailHotelInsuranceDialogFragment extends
		OrderFillinPageDialogFragment {
	/**
	 * Null when the arguments carry no entity; setContent checks for this and hides both sections.
	 */
	GlobalOrderDetailInsureInfo mGlobalOrderDetailInsureInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NORMAL with a full-screen, no-title theme. setStyle has to run before the dialog is
		// built, which is why it stays in onCreate.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The key must match the one written in openDailogFragment, or the field stays null.
			mGlobalOrderDetailInsureInfo = (GlobalOrderDetailInsureInfo) bundle.getSerializable(GlobalOrderDetailInsureInfo.class.getName());
		}
	}
	
	@Override
	protected void initView(View v) {
		super.initView(v);
		// The header is set before the content; setContent then replaces whatever the inherited
		// scrollview holds.
		initHeader();
		setContent();
	}
	
	private void initHeader() {
		setHeader("保险信息", "#000000", "#F4F4F4");
	}
	
	private void setContent() {
		// Inflated with a null parent, so the root's XML layout params are not applied; the view
		// is added to scrollview at the end.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_order_detail_hotel_insurance, null);
		LinearLayout cancelInsuranceLayout = (LinearLayout) v.findViewById(R.id.cancelInsuranceLayout);
		View line = v.findViewById(R.id.line);
		TextView cancelInsurancePriceKeyTv= (TextView) v.findViewById(R.id.cancelInsurancePriceKeyTv);
		TextView cancelInsurancePriceValueTv= (TextView) v.findViewById(R.id.cancelInsurancePriceValueTv);
		TextView cancelInsuranceStatusKeyTv= (TextView) v.findViewById(R.id.cancelInsuranceStatusKeyTv);
		TextView cancelInsuranceStatusValueTv= (TextView) v.findViewById(R.id.cancelInsuranceStatusValueTv);
		LinearLayout travelInsuranceLayout = (LinearLayout) v.findViewById(R.id.travelInsuranceLayout);
		LinearLayout listView = (LinearLayout) v.findViewById(R.id.listView);
		
		if (mGlobalOrderDetailInsureInfo != null) {
			
			// The cancellation block is shown only when both the price entry (insuranceStr) and
			// the status entry are present; if either is missing, the whole block is hidden rather
			// than half filled.
			if (mGlobalOrderDetailInsureInfo.cancelInsureInfo != null
					&& mGlobalOrderDetailInsureInfo.cancelInsureInfo.insuranceStr != null
					&& mGlobalOrderDetailInsureInfo.cancelInsureInfo.status != null) {
				cancelInsuranceLayout.setVisibility(View.VISIBLE);
				String piceName = mGlobalOrderDetailInsureInfo.cancelInsureInfo.insuranceStr.name;
				piceName = piceName == null ? "" : piceName;
				cancelInsurancePriceKeyTv.setText(piceName);
				String piceNameValue = mGlobalOrderDetailInsureInfo.cancelInsureInfo.insuranceStr.value;
				piceNameValue = piceNameValue == null ? "" : piceNameValue;
				cancelInsurancePriceValueTv.setText(piceNameValue);
				String priceColor = mGlobalOrderDetailInsureInfo.cancelInsureInfo.insuranceStr.color;
				// A color is applied only when one is given, and it must be a string
				// Color.parseColor accepts, such as "#FF6600", or parseColor throws
				// IllegalArgumentException; otherwise the view keeps its layout color.
				if (priceColor != null) {
					cancelInsurancePriceValueTv.setTextColor(Color.parseColor(priceColor));
				}
				
				String statusName = mGlobalOrderDetailInsureInfo.cancelInsureInfo.status.name;
				statusName = statusName == null ? "" : statusName;
				cancelInsuranceStatusKeyTv.setText(statusName);
				String piceStatusValue = mGlobalOrderDetailInsureInfo.cancelInsureInfo.status.value;
				piceStatusValue = piceStatusValue == null ? "" : piceStatusValue;
				cancelInsuranceStatusValueTv.setText(piceStatusValue);
				String statusColor = mGlobalOrderDetailInsureInfo.cancelInsureInfo.status.color;
				if (statusColor != null) {
					cancelInsuranceStatusValueTv.setTextColor(Color.parseColor(statusColor));
				}
				
			} else {
				cancelInsuranceLayout.setVisibility(View.GONE);
			}
			 
		    // Clearing the container first means a repeated setContent rebuilds the rows instead
		    // of appending a second copy.
		    listView.removeAllViews();
			if (mGlobalOrderDetailInsureInfo.travelInsureInfos != null
					&& mGlobalOrderDetailInsureInfo.travelInsureInfos.size() > 0) {
				travelInsuranceLayout.setVisibility(View.VISIBLE);

				// One row view is inflated per entry, in list order; any of its five key/value
				// pairs may be missing and then shows empty text.
				for (GlobalAllInsureInfo item : mGlobalOrderDetailInsureInfo.travelInsureInfos) {
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_insurance_list_item, null);
					TextView orderIdKeyTv = (TextView) view.findViewById(R.id.orderIdKeyTv);
					TextView orderIdValueTv = (TextView) view.findViewById(R.id.orderIdValueTv);
					TextView insureStartEndDateStrKeyTv = (TextView) view.findViewById(R.id.insureStartEndDateStrKeyTv);
					TextView insureStartEndDateStrValueTv = (TextView) view.findViewById(R.id.insureStartEndDateStrValueTv);
					TextView insurePersonKeyTv = (TextView) view.findViewById(R.id.insurePersonKeyTv);
					TextView insurePersonValueTv = (TextView) view.findViewById(R.id.insurePersonValueTv);
					TextView insuranceStrKeyTv = (TextView) view.findViewById(R.id.insuranceStrKeyTv);
					TextView insuranceStrValueTv = (TextView) view.findViewById(R.id.insuranceStrValueTv);
					TextView statusKeyTv = (TextView) view.findViewById(R.id.statusKeyTv);
					TextView statusValueTv = (TextView) view.findViewById(R.id.statusValueTv);
					
					orderIdKeyTv.setText(item.orderId == null || item.orderId.name == null ? "" : item.orderId.name);
					orderIdValueTv.setText(item.orderId == null || item.orderId.value == null ? "" : item.orderId.value);
					// Only the order-id pair is hidden when its value is null or empty
					// (TextUtils.isEmpty covers both); the other pairs stay visible with empty
					// text.
					if (item.orderId == null || TextUtils.isEmpty(item.orderId.value)) {
						orderIdValueTv.setVisibility(View.GONE);
						orderIdKeyTv.setVisibility(View.GONE);
					}
					insureStartEndDateStrKeyTv.setText(item.insureStartEndDateStr == null || item.insureStartEndDateStr.name == null ? "" : item.insureStartEndDateStr.name);
					insureStartEndDateStrValueTv.setText(item.insureStartEndDateStr == null || item.insureStartEndDateStr.value == null ? "" : item.insureStartEndDateStr.value);
					
					insurePersonKeyTv.setText(item.insurePerson == null || item.insurePerson.name == null ? "" : item.insurePerson.name);
					insurePersonValueTv.setText(item.insurePerson == null || item.insurePerson.value == null ? "" : item.insurePerson.value);
					
					insuranceStrKeyTv.setText(item.insuranceStr == null || item.insuranceStr.name == null ? "" : item.insuranceStr.name);
					insuranceStrValueTv.setText(item.insuranceStr == null || item.insuranceStr.value == null ? "" : item.insuranceStr.value);
					
					statusKeyTv.setText(item.status == null || item.status.name == null ? "" : item.status.name);
					statusValueTv.setText(item.status == null || item.status.value == null ? "" : item.status.value);
					// Only the status value takes a color from the entity; the other values keep
					// the row layout's colors.
					if (item.status != null && item.status.color != null) {
						statusValueTv.setTextColor(Color.parseColor(item.status.color));
					}
					
					listView.addView(view);
				}
				
				// The divider shows only when both sections are visible. It is set only in this
				// branch, where the travel section has just been made visible, so the result
				// depends on the cancellation block. With no travel rows, the divider keeps its
				// layout visibility.
				if (travelInsuranceLayout.getVisibility() == View.VISIBLE && cancelInsuranceLayout.getVisibility() == View.VISIBLE) {
					line.setVisibility(View.VISIBLE);
				} else {
					line.setVisibility(View.GONE);
				}
			} else {
				travelInsuranceLayout.setVisibility(View.GONE);
			}
			
		} else {
			cancelInsuranceLayout.setVisibility(View.GONE);
			travelInsuranceLayout.setVisibility(View.GONE);
		}
		
		
		// Removing old children first keeps exactly one content view in the scrollview.
		scrollview.removeAllViews();
		scrollview.addView(v);
	}
	
	/**
	 * The context must be an Activity, since it is cast for getFragmentManager.
	 * Fragment.instantiate creates the fragment with the bundle as its arguments, which onCreate
	 * reads. A null entity leads to both sections being hidden.
	 */
	public static void openDailogFragment(Context mContext, GlobalOrderDetailInsureInfo entity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(GlobalOrderDetailInsureInfo.class.getName(), entity);
		GlobalHotelOrderDetailHotelInsuranceDialogFragment mGlobalHotelOrderDetailHotelInsuranceDialogFragment = (GlobalHotelOrderDetailHotelInsuranceDialogFragment) Fragment.instantiate(mContext, GlobalHotelOrderDetailHotelInsuranceDialogFragment.class.getName(), bundle);
		mGlobalHotelOrderDetailHotelInsuranceDialogFragment.show(((Activity)mContext).getFragmentManager(), "roomDetailDialogFragment");
	}
}
