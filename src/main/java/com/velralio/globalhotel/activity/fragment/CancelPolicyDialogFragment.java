/*
 * Shows a cancellation-policy dialog built from an IHotelCancelTypeInfo. The static
 * openDailogFragment picks a title and colour pair from the cancel type and copies the description
 * lines into a Serializable CancelPolicyEntity. It passes the entity in the fragment arguments,
 * where onCreate reads it back. initView then sets the coloured header and replaces the scroll
 * view's content with one row per description line.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelCancelTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 取消政策dialogfragment
 * 
 */
public class CancelPolicyDialogFragment extends OrderFillinPageDialogFragment {
	/**
	 * Read from the arguments in onCreate, so it is only set when the fragment is created through
	 * openDailogFragment with a bundle under this class-name key.
	 */
	CancelPolicyEntity entity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entity = (CancelPolicyEntity) getArguments().getSerializable(CancelPolicyEntity.class.getName());
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		initHeader();
		setContent();
	}
	
	private void initHeader() {
		setHeader(entity.title, entity.titleColor,entity.color);
	}

	/**
	 * When the description list is null or empty, the scroll view keeps whatever the base class
	 * put there.
	 */
	private void setContent() {
		if (entity != null && entity.mDescList != null && entity.mDescList.size() > 0) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_order_fillin_cancel_policy_dialog_fragment, null);
			LinearLayout textContainer = (LinearLayout) v.findViewById(R.id.textContainer);
			makeUpMutiplyContainer(textContainer,entity.mDescList);
			scrollview.removeAllViews();
			scrollview.addView(v);
		}
	}

	public static void openDailogFragment(Context mContext, IHotelCancelTypeInfo mCancelTypeInfo) {
		// A null info or cancel type 0 opens nothing.
		if(null==mCancelTypeInfo||mCancelTypeInfo.cancelType==0){
			return;
		}
		CancelPolicyEntity entity = new CancelPolicyEntity();
		entity.title = mCancelTypeInfo.title;
		// Green is the default, so any type other than 1 and 3 ends up with the same pair as type
		// 2.
		entity.titleColor="#43C19E";
		entity.color = "#1543C19E";
		switch (mCancelTypeInfo.cancelType) {
			case 1:
				entity.titleColor="#FF6C00";
				entity.color = "#15FF6C00";
				break;
			case 2:
				entity.titleColor="#43C19E";
				entity.color = "#1543C19E";
				break;
			// Type 3 also replaces the server title with fixed text.
			case 3:
				entity.title="无忧取消保障中";
				entity.titleColor="#43C19E";
				entity.color = "#1543C19E";
				break;
			default:break;
		}
		// A fresh list is always created, so a null cancelInfos gives an empty list and setContent
		// leaves the body untouched.
		entity.mDescList = new ArrayList<>();
		if(null!=mCancelTypeInfo.cancelInfos){
			entity.mDescList.addAll(mCancelTypeInfo.cancelInfos);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(CancelPolicyEntity.class.getName(), entity);
		CancelPolicyDialogFragment mCancelPolicyDialogFragment = (CancelPolicyDialogFragment) Fragment.instantiate(mContext, CancelPolicyDialogFragment.class.getName(), bundle);
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		mCancelPolicyDialogFragment.show(((Activity) mContext).getFragmentManager(), "cancelPolicyDialogFragment");
	}

	public static class CancelPolicyEntity implements Serializable {
		public String title;
		public String titleColor;
		public String color;
		ArrayList<String> mDescList;
	}
}
