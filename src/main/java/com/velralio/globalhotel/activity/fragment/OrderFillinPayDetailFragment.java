/*
 * Payment breakdown page built on OrderFillinPageBaseFragment: onCreate reads the fragment
 * arguments into a PayDetailModel, and initView sets a fixed black-on-grey header and replaces the
 * scroll view's content with a detail layout bound from that model.
 */
package com.velralio.globalhotel.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.PayDetailModel;

public class OrderFillinPayDetailFragment extends
		OrderFillinPageBaseFragment {
	PayDetailModel payDetailModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		payDetailModel = new PayDetailModel();
		payDetailModel.getExtra(bundle);
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		initHeader();
		setContent();
	}

	private void initHeader() {
		setHeader("费用明细", "#000000", "#F4F4F4");
	}

	private void setContent() {
		View v = LayoutInflater
				.from(getActivity())
				.inflate(
						R.layout.global_hotel_pay_detail_dialog_fragment,
						null);
		payDetailModel.bindView(getActivity(), v);
		// A ScrollView holds one direct child, so the old content is removed before the new view
		// is added.
		scrollview.removeAllViews();
		scrollview.addView(v);
	}
}
