/*
 * Displays a cancellation-insurance explanation taken from the "insuranceIntroduceStr" intent
 * extra in a single TextView. onCreate sets the header, then calls initLocalData to read the extra
 * and initViewByLocalData to show it, an order that must hold because the view step uses the field
 * the data step fills.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;

public class GlobalHotelRestructInsuranceIntroduceActivity extends
		BaseNetActivity<IResponse<?>> {

	private TextView tv_insurance_introduce;
	/**
	 * 取消险说明文本
	 */
	private String cancelInsureText;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_restruct_insurance_introduce);
		tv_insurance_introduce = (TextView) findViewById(R.id.tv_insurance_introduce);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("取消险说明");
		initLocalData(savedInstanceState);
		initViewByLocalData();
	}

	@Override
	protected void initLocalData(Bundle savedInstanceState) {
		cancelInsureText = getIntent().getStringExtra("insuranceIntroduceStr");
		super.initLocalData(savedInstanceState);
	}

	@Override
	protected void initViewByLocalData() {
		// Html.fromHtml parses the markup, and toString() then strips the styling, keeping only
		// plain text with HTML entities decoded.
		tv_insurance_introduce.setText(Html.fromHtml(cancelInsureText).toString());
		super.initViewByLocalData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
