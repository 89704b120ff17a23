/*
 * Shows a scrolling calendar list for choosing check-in and check-out dates and returns them to
 * the caller. onCreate reads a GlobalHotelDatepickerParam as a serializable extra or, when the
 * intent flag extra_indexfrom is true, as a Gson JSON string. It builds the adapter from that
 * param's dateRange and startDate. When the adapter reports a choice through onChoose, the dates
 * are written back in the same form under the same key. A background thread then waits one second
 * before messaging _handle to finish the page.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDatePickerNewAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.GlobalHotelDatepickerParam;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.google.gson.Gson;

import java.util.Calendar;

/**
 * 入离日期选择页面
 * 
 */
@Deprecated
public class GlobalHotelRestructDatePickerNewActivity extends BaseNetActivity<IResponse<?>> {

	private ListView listView;
	private GlobalHotelRestructDatePickerNewAdapter globalHotelRestructDatePickerNewAdapter;
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * finish the activity; only message 0 is handled.
	 */
	private Handler _handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				finish();
				overridePendingTransition(0, slide_down_out);
				break;
			}
		}
	};

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_restruct_date_picker_new);
		com.velralio.globalhotel.utils.GlobalMVTTools.recordShowEvent(this,"ihotelDatePage");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("入离日期");

		GlobalHotelDatepickerParam globalHotelDatepickerParam = null;
		if (!isFromIndex()) {
			globalHotelDatepickerParam = (GlobalHotelDatepickerParam) getIntent().getSerializableExtra("HotelDatepickerParam");
		} else {
			String globalHotelDatepickerParamString = getIntent().getStringExtra("HotelDatepickerParam");
			if (!TextUtils.isEmpty(globalHotelDatepickerParamString))
				globalHotelDatepickerParam = new Gson().fromJson(globalHotelDatepickerParamString, GlobalHotelDatepickerParam.class);
		}

		listView = (ListView) findViewById(R.id.listView);

		// Without a param the adapter gets a 365-day range and a null start date.
		int dateRange = 365;
		Calendar startDate = null;
		if (globalHotelDatepickerParam != null) {
			dateRange = globalHotelDatepickerParam.dateRange;
			startDate = globalHotelDatepickerParam.startDate;
		}
		globalHotelRestructDatePickerNewAdapter = new GlobalHotelRestructDatePickerNewAdapter(this, dateRange, startDate) {

			@Override
			public void onChoose(Calendar in, Calendar out) {
				GlobalHotelDatepickerParam globalHotelDatepickerParam = new GlobalHotelDatepickerParam();
				globalHotelDatepickerParam.checkInDate = in;
				globalHotelDatepickerParam.checkOutDate = out;

				if (!isFromIndex()) {
					// The result reuses the launch intent with this extra replaced, so the other
					// launch extras go back with it.
					setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", globalHotelDatepickerParam));
				} else {
					setResult(RESULT_OK, getIntent().putExtra("HotelDatepickerParam", new Gson().toJson(globalHotelDatepickerParam)));
				}

				// Sleeps 1000 ms off the main thread, then lets _handle finish the page, so the
				// chosen range stays on screen briefly.
				new Thread() {
					@Override
					public void run() {
						try {
							sleep(1000);
							Message message = new Message();
							message.what = 0;
							_handle.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
		};
		// Existing dates are preselected only when both of them are set.
		if (globalHotelDatepickerParam != null && globalHotelDatepickerParam.checkInDate != null && globalHotelDatepickerParam.checkOutDate != null) {
			globalHotelRestructDatePickerNewAdapter.setData(globalHotelDatepickerParam.checkInDate, globalHotelDatepickerParam.checkOutDate);
		}
		listView.setAdapter(globalHotelRestructDatePickerNewAdapter);
		// Scrolls the list to the row the adapter reports as its initial index.
		listView.setSelection(globalHotelRestructDatePickerNewAdapter.getInitIndex());
	}

	@Override
	public void back()
	{
		// Pages opened from the index finish with the slide-down animation; others use the base
		// back behaviour.
		if(isFromIndex()){
			finish();
			overridePendingTransition(0,R.anim.gh_slide_down_out);
		}else{
			super.back();
		}

	}

	private boolean isFromIndex() {
		return getIntent().getBooleanExtra("extra_indexfrom", false); // 判断该activity是否从首页跳转过来
	}
}
