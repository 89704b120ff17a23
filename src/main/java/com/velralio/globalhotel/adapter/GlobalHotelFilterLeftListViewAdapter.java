/*
 * Left column of the filter screen, listing category labels with the chosen row drawn white and
 * the others grey. A click on the brand label or the type label records an analytics event, moves
 * the highlight to that row and calls chooseBrandStat or chooseTypeStat, which subclasses
 * implement. Clicks on rows with any other label do nothing. setData replaces the labels and
 * redraws.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.CountlyUtils;

/**
 * 筛选左边的listview
 * 
 */
public abstract class GlobalHotelFilterLeftListViewAdapter extends
		BaseAdapter {

	private String[] _data;

	public abstract void chooseBrandStat();

	public abstract void chooseTypeStat();

	/**
	 * Index of the highlighted row; it starts at 0, so the first label is shown as chosen until
	 * another category is clicked.
	 */
	private int _chooseIndex;

	public GlobalHotelFilterLeftListViewAdapter() {
		_data = new String[0];
		_chooseIndex = 0;
	}

	public void setData(String[] data) {
		this._data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _data.length;
	}

	@Override
	public Object getItem(int position) {
		return _data[position];
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	class ViewHolder {

		public TextView value_tv;
		public View convertView;

		public ViewHolder(View convertView) {
			super();
			value_tv = (TextView) convertView.findViewById(R.id.value_tv);
			this.convertView = convertView;
		}

		/**
		 * Binds the label and picks the background by comparing position with _chooseIndex, so a
		 * redraw after a click moves the highlight.
		 */
		public void setData(final int position) {
			value_tv.setText(_data[position]);
			if (_chooseIndex == position) {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#f2f2f2"));
			}
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.global_hotel_filter_leftlistview_item, null);
			// The listener captures position, so it is set again on every bind, in the recycled
			// branch too, to follow the row the view now shows.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Labels are matched as exact strings; the two checks are independent and only
					// these two labels react.
					if (_data[position].equals("酒店品牌")) {
						CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_hotel_brand");
						_chooseIndex = position;
						chooseBrandStat();
						notifyDataSetChanged();
					}
					if (_data[position].equals("类型")) {
						CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_hotel_type");
						_chooseIndex = position;
						chooseTypeStat();
						notifyDataSetChanged();
					}
				}
			});
			ViewHolder viewHolder = new ViewHolder(convertView);
			viewHolder.setData(position);
			convertView.setTag(viewHolder);
		} else {
			// Recycled views get a fresh listener because the previous one still holds the old
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (_data[position].equals("酒店品牌")) {
						CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_hotel_brand");
						_chooseIndex = position;
						chooseBrandStat();
						notifyDataSetChanged();
					}
					if (_data[position].equals("类型")) {
						CountlyUtils.recordClickEvent("ihotelFilterPage", "filter_hotel_type");
						_chooseIndex = position;
						chooseTypeStat();
						notifyDataSetChanged();
					}
				}
			});
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.setData(position);
		}
		return convertView;
	}
}
