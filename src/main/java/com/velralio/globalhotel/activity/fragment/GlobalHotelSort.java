/*
 * Builds the sort list with the order taken from "selected" ticked. Choosing a row ticks it, sets
 * its index as RESULT_OK under "selected" and closes the panel. A tap on the blank area closes the
 * panel without setting a result.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelListSortAdapter;

/**
 * The sort panel over the hotel list: the current order ("selected") is ticked, and picking one
 * returns its index under "selected"; a tap outside closes the panel.
 */
public class GlobalHotelSort extends BaseFragment {
	private int selected;

	@Override
	public void onGetFragmentBundle(Intent intent) {
		// Defaults to the first order, index 0, when the intent has no "selected".
		selected = intent.getIntExtra("selected", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.global_hotel_filter_sort_fragment, container, false);
		ListView listView = (ListView) v.findViewById(R.id.sort_list);
		final GlobalHotelListSortAdapter adapter = new GlobalHotelListSortAdapter();
		// The tick is set before the adapter is attached, so the first drawing already shows it.
		adapter.setSelectPosition(selected);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tick moves to the picked row before the panel closes.
				adapter.setSelectPosition(position);
				Intent data = new Intent();
				data.putExtra("selected", position);
				setFragmentResult(Activity.RESULT_OK, data);
				finish();
			}
		});
		v.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		return v;
	}
}
