/*
 * Shows an activity-description dialog with a fixed header and a title/description body taken from
 * a Serializable GiftNoUrlEntity. openDailogFragment stores the entity in the fragment arguments
 * under its class name. onCreate reads it back and initView renders it into the base class's
 * scroll view.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.io.Serializable;

/**
 * 活动说明dialogfragment
 * 
 */
public class GiftNoUrlDialogFragment extends OrderFillinPageDialogFragment {
	GiftNoUrlEntity entity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		entity = (GiftNoUrlEntity) getArguments().getSerializable(GiftNoUrlEntity.class.getName());
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		initHeader();
		setContent();
	}
	
	private void initHeader() {
		setHeader("活动说明", "#000000","#F4F4F4");
	}

	/**
	 * The body is replaced when at least one of title or desc is non-empty; a null field is shown
	 * as empty text rather than passing null to setText.
	 */
	private void setContent() {
		if (entity != null && (!TextUtils.isEmpty(entity.title) || !TextUtils.isEmpty(entity.desc))) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.gift_no_url_dialog_fragment, null);
			TextView tv_title = (TextView) v.findViewById(R.id.title);
			TextView tv_desc = (TextView) v.findViewById(R.id.desc);
			tv_title.setText(entity.title==null?"":entity.title);
			tv_desc.setText(entity.desc==null?"":entity.desc);
			scrollview.removeAllViews();
			scrollview.addView(v);
		}
	}

	/**
	 * The entity may be null, in which case setContent leaves the base content; the context must
	 * be an Activity for the cast below.
	 */
	public static void openDailogFragment(Context mContext, GiftNoUrlEntity entity) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(GiftNoUrlEntity.class.getName(), entity);
		GiftNoUrlDialogFragment mGiftNoUrlDialogFragment = (GiftNoUrlDialogFragment) Fragment.instantiate(mContext, GiftNoUrlDialogFragment.class.getName(),
				bundle);
		// The dialog is shown under this tag, which the FragmentManager can use to look it up.
		mGiftNoUrlDialogFragment.show(((Activity) mContext).getFragmentManager(), "roomPersonDialogFragment");
	}

	public static class GiftNoUrlEntity implements Serializable {
		public String title;
		public String desc;
	}
}
