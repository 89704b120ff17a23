/*
 * Shows the filter groups passed in through the intent, with the earlier selection pre-checked,
 * and returns the adapter's checked selection under "filter_result" with RESULT_OK. The adapter
 * holds the list and reports each selection change back through onSelectChange. The header's left
 * text clears the selection. Its colour shows whether any selected item has a non-zero id, and
 * this is recomputed on start, on each change and on clear. setEvents uses the views looked up in
 * initContentView, so those lookups must already have run.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelFilterListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 筛选界面
 */
public class GlobalHotelRestructdetailsFilterActivity extends
		BaseNetActivity<IResponse<?>> implements
		GlobalHotelFilterListAdapter.onSelectedFilterChangeListener {

	private ListView mFilterListView;
	private TextView mFilterConfirmButton;

	private GlobalHotelFilterListAdapter adapter;

	/**
	 * Filter groups read from the "filter_list" extra.
	 */
	private List<ProductFilter> filters;
	/**
	 * Selected items keyed by an Integer that filterFilters copies into each item's superId; read
	 * from "filter_selected" and may be null.
	 */
	private HashMap<Integer, ProductFilterItem> mFilterRes;
	private TextView mHeaderTitleLeftTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader("筛选");
		DataCollectUtils.recordShowEvent("ihotelDetailFilterPage");
		// Must run before setEvents, because the adapter is built from filters and mFilterRes.
		initDataFromIntent(getIntent());
		setEvents();
	}

	private void initDataFromIntent(Intent intent) {
		// Unchecked casts: the extras must hold these exact types or a ClassCastException follows.
		filters = (List<ProductFilter>) intent.getSerializableExtra("filter_list");
		mFilterRes = (HashMap<Integer, ProductFilterItem>) intent
				.getSerializableExtra("filter_selected");
		if (filters == null) {
			back();
		}
	}

	private void setEvents() {

		// 左侧 清除选项
		mHeaderTitleLeftTextView.setOnClickListener(this);
		mHeaderTitleLeftTextView.setText("清除选项");
		// Darker grey when at least one selected item has a non-zero id, lighter grey otherwise.
		// For example, a map {1 -> item with id 0} gives size 0, so the text starts light grey.
		int size = filterFilters(mFilterRes).size();
		if (size > 0) {
			mHeaderTitleLeftTextView.setTextColor(0xff858585);
		} else {
			mHeaderTitleLeftTextView.setTextColor(0xffc2c2c2);
		}
		mHeaderTitleLeftTextView.setVisibility(View.VISIBLE);

		mFilterConfirmButton.setOnClickListener(this);
		adapter = new GlobalHotelFilterListAdapter(this, filters, mFilterRes);
		adapter.setSelectedChangeListener(this);
		mFilterListView.setAdapter(adapter);

	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.global_hotel_filter_page);
		mHeaderTitleLeftTextView = (TextView) findViewById(R.id.common_head_left_text);
		mFilterListView = (ListView) findViewById(R.id.global_hotel_detail_filter_list);
		mFilterConfirmButton = (TextView) findViewById(R.id.global_hotel_detail_filter_confirm);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.common_head_left_text:
			if (mFilterRes != null) {
				// The map is cleared in place and then handed to the adapter again, so the list
				// shows no selection.
				mFilterRes.clear();
			}
			mHeaderTitleLeftTextView.setTextColor(0xffc2c2c2);
			adapter.setSelectFilter(mFilterRes);
			DataCollectUtils.recordClickEvent("ihotelDetailFilterPage", "detail_empty");
			break;
		case R.id.global_hotel_detail_filter_confirm:
			DataCollectUtils.recordClickEvent("ihotelDetailFilterPage", "detail_filter_confirm");
			Intent intent = new Intent();
			// The result is the adapter's checked map, not mFilterRes.
			intent.putExtra("filter_result", adapter.getCheckedFilter());
			setResult(RESULT_OK, intent);
			InfoEvent infoEvent = new InfoEvent();
			// The analytics payload carries only the items with a non-zero id.
			infoEvent.put("ext", filterFilters(adapter.getCheckedFilter()));
			DataCollectUtils.recordInfoEvent("ihotelDetailFilterPage",
					"detail_filter_confirm", infoEvent);
			back();
			break;

		default:
			break;
		}
	}

	/**
	 * Called by the adapter on each selection change, so the clear text's colour follows the live
	 * selection.
	 */
	public void onSelectChange(HashMap<Integer, ProductFilterItem> selectFilters) {
		ArrayList<ProductFilterItem> filterItem = filterFilters(selectFilters);
		if (filterItem.size() > 0) {
			mHeaderTitleLeftTextView.setTextColor(0xff858585);
		} else {
			mHeaderTitleLeftTextView.setTextColor(0xffc2c2c2);
		}
	}

	/**
	 * Returns the selected items whose id is non-zero and sets each kept item's superId to its map
	 * key, so it changes the items it returns. A null or empty map gives an empty list. For
	 * example, {3 -> id 7, 5 -> id 0} yields one item, whose superId becomes 3.
	 */
	private ArrayList<ProductFilterItem> filterFilters(
			HashMap<Integer, ProductFilterItem> selectFilters) {
		ArrayList<ProductFilterItem> value = new ArrayList<ProductFilterItem>();
		if (selectFilters != null && selectFilters.size() > 0) {
			Set<Map.Entry<Integer, ProductFilterItem>> entrySet = selectFilters
					.entrySet();
			Iterator<Map.Entry<Integer, ProductFilterItem>> iterator = entrySet
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, ProductFilterItem> entry = iterator.next();
				ProductFilterItem productFilterItem = entry.getValue();
				if (productFilterItem.id != 0) {
					productFilterItem.superId = entry.getKey();
					value.add(productFilterItem);
				}
			}
		}
		return value;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The return event is recorded on every destruction of the activity.
		DataCollectUtils.recordClickEvent("ihotelDetailFilterPage", "detail_filter_return");
	}

}
