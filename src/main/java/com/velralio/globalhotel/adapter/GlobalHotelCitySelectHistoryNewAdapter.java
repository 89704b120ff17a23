/*
 * Shows each earlier picked city's name in a grid cell. The list passed in is kept by reference,
 * and cells are reused after the first inflate.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalHotelCityInfo;

import java.util.List;

/**
 * The cities picked before, one name per grid cell, drawn like the hot cities.
 */
public class GlobalHotelCitySelectHistoryNewAdapter extends BaseAdapter {
	private List<GlobalHotelCityInfo> infos;
	private LayoutInflater mInflater;

	public GlobalHotelCitySelectHistoryNewAdapter(List<GlobalHotelCityInfo> infos, Context context) {
		// The list must not be null, since getCount reads its size.
		this.infos = infos;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the layout's root layout parameters are not applied.
			convertView = mInflater.inflate(R.layout.global_hotel_restruct_city_select_hot_city_item_new, null);
		}
		((TextView) convertView.findViewById(R.id.text)).setText(infos.get(position).getCityName());
		return convertView;
	}
}
