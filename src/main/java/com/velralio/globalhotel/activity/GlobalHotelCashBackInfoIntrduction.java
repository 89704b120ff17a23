/*
 * Shows a cash-back explanation screen. It reads a serialized CashBackInfo from the launching
 * intent under the key "cashback", then fills an amount label prefixed with "¥" and a description
 * label. It records an analytics show event on creation and a click event on back, both under the
 * page name ihotelReturnCashPage. The labels are bound in initContentView, and onCreate then fills
 * them through initData.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.DataCollectUtils;

/**
 * 返现说明
 */
public class GlobalHotelCashBackInfoIntrduction extends BaseActivity {
	
	TextView global_hotel_order_cash_back;
	TextView tv_cash_back_intruduction;
	ImageView iv_icon_note;
	IHotelDetailV2Result.CashBackInfo mCashBackInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataCollectUtils.recordShowEvent("ihotelReturnCashPage");
		initData();
	}

	private void initData() {
		// initData calls setText on the labels bound in initContentView, so the binding must have
		// happened first. An absent extra gives null and blanks both labels. A null backAmount or
		// cashBackDesc blanks only its own label; for example, an amount whose toString is "30"
		// shows "¥30".
		mCashBackInfo  = (IHotelDetailV2Result.CashBackInfo)getIntent().getSerializableExtra("cashback");
		setHeader("返现说明");
		if (mCashBackInfo!=null) {
			if (mCashBackInfo.backAmount!=null) {
				global_hotel_order_cash_back.setText("¥" + mCashBackInfo.backAmount.toString());
			}else{
				global_hotel_order_cash_back.setText("");
			}
			tv_cash_back_intruduction.setText(mCashBackInfo.cashBackDesc!=null?mCashBackInfo.cashBackDesc:"");
		}else{
			global_hotel_order_cash_back.setText("");
			tv_cash_back_intruduction.setText("");
		}
		
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.global_hotel_restruct_order_fillin_cash_back_info_intruduction);
		global_hotel_order_cash_back = (TextView) findViewById(R.id.global_hotel_order_cash_back);
		tv_cash_back_intruduction = (TextView) findViewById(R.id.tv_cash_back_intruduction);
		iv_icon_note = (ImageView) findViewById(R.id.iv_icon_note);
	}
	
	@Override
	public void back() {
		DataCollectUtils.recordClickEvent("ihotelReturnCashPage","return_cash_back");
		super.back();
	}
}
