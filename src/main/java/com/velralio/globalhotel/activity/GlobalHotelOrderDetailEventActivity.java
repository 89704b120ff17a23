/*
 * Shows a hotel order's event details: the entity passed in the launching Intent fills a list, and
 * tapping an item's link opens a web view with that item's title and URL.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelOrderDetailEventInfoAdapter;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailEventEntity;

public class GlobalHotelOrderDetailEventActivity extends BaseActivity implements
		GlobalHotelOrderDetailEventInfoAdapter.OnItemLinkTextClickListener {
	ListView lv;

	GlobalHotelOrderDetailEventInfoAdapter adapter;

	GlobalHotelOrderDetailEventEntity entity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView because that reads entity; a missing extra leaves entity null,
		// giving the default header and no list items.
		getIntentExtra();
		initView();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_order_detail_event_info);
	}

	private void getIntentExtra() {
		// The extra key is the entity class's full name, so the sender must put it under that same
		// key.
		entity = (GlobalHotelOrderDetailEventEntity) getIntent()
				.getSerializableExtra(
						GlobalHotelOrderDetailEventEntity.class.getName());
	}

	private void initView() {
		setHeader((entity != null && entity.title != null) ? entity.title
				: "活动信息");
		lv = (ListView) findViewById(R.id.lv_event_info);
		adapter = new GlobalHotelOrderDetailEventInfoAdapter(this);
		if (entity != null) {
			adapter.setItems(entity.mList);
		}
		lv.setAdapter(adapter);
		adapter.setmOnItemLinkTextClickListener(this);
	}

	@Override
	public void onLinkTextClick(int position) {
		GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem item = adapter
				.getItem(position);
		// A null item is skipped; otherwise the web view gets a default title when the item has
		// none.
		if (item != null) {
			Intent intentActivity = new Intent();
			intentActivity.putExtra("title",
					item.title == null ? "活动说明" : item.title);
			intentActivity.putExtra("url", item.url);
			intentActivity.setClass(this, GlobalHotelWebViewActivity.class);
			startActivity(intentActivity);
		}
	}
}
