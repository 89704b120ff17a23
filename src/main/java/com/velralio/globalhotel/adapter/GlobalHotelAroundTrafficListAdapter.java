/*
 * Flattens traffic groups into one row list in which a String is a group title and any other entry
 * is one place. getItemViewType and getView tell the two apart by that type, so titles and places
 * get their own layouts and recycled views. setData rebuilds the rows each time and redraws.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic around a hotel: each kind (airport, station ...) as a title row followed by its places
 * with their distances.
 */
public class GlobalHotelAroundTrafficListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Mixed rows. For two groups, an airport with 2 places and a station with 1, the list is
	 * [title, place, place, title, place], 5 rows.
	 */
	private List<Object> mRows = new ArrayList<Object>();

	public GlobalHotelAroundTrafficListAdapter(Context context) {
		mContext = context;
	}

	public void setData(String title, List<GlobalHotelDetailsStaticResp.IHotelNearbyPOI> traffic) {
		mRows.clear();
		if (traffic != null) {
			for (GlobalHotelDetailsStaticResp.IHotelNearbyPOI poi : traffic) {
				// A missing group name becomes an empty title, so the group keeps its title row
				// and the String test still holds.
				mRows.add(poi.typeName == null ? "" : poi.typeName);
				if (poi.poiDatas != null) {
					mRows.addAll(poi.poiDatas);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public Object getItem(int position) {
		return mRows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep a recycled title view from being handed to a place row, and the
		// reverse.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mRows.get(position) instanceof String ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = mRows.get(position);
		if (row instanceof String) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.arround_traffic_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.traffic_type_name)).setText((String) row);
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.around_sub_item, parent, false);
			// Icon and arrow are hidden once at inflate; place views are only reused for places,
			// so they stay hidden.
			convertView.findViewById(R.id.imageView).setVisibility(View.GONE);
			convertView.findViewById(R.id.arrow_right).setVisibility(View.GONE);
		}
		GlobalHotelDetailsStaticResp.IHotelPOIData poi = (GlobalHotelDetailsStaticResp.IHotelPOIData) row;
		((TextView) convertView.findViewById(R.id.poiNameCn)).setText(poi.poiNameCn);
		TextView nameEn = (TextView) convertView.findViewById(R.id.poiNameEn);
		nameEn.setText(poi.poiNameEn);
		// The English name is hidden when empty so no blank line is left.
		nameEn.setVisibility(TextUtils.isEmpty(poi.poiNameEn) ? View.GONE : View.VISIBLE);
		((TextView) convertView.findViewById(R.id.distance)).setText(poi.distance);
		return convertView;
	}
}
