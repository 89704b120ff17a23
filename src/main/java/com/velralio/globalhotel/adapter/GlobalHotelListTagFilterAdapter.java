/*
 * Adapter for the tag row of the hotel list. setData swaps in the tag items, getView draws each
 * one as selected or not from its isSeleted flag, and getSelectData collects the tags of the
 * selected items. The adapter holds the caller's list itself, so flags changed on those items show
 * at the next redraw and in the next getSelectData call.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag filters above the hotel list; each tag can be switched on and off, and the tags that are
 * on go into the list request.
 */
public class GlobalHotelListTagFilterAdapter extends BaseAdapter {
	private List<GlobalHotelListActivityService.HotelListTagFilterItem> mList = new ArrayList<GlobalHotelListActivityService.HotelListTagFilterItem>();

	public void setData(List<GlobalHotelListActivityService.HotelListTagFilterItem> list) {
		// A null list becomes an empty one, so getCount and getSelectData keep working.
		mList = list == null ? new ArrayList<GlobalHotelListActivityService.HotelListTagFilterItem>() : list;
		notifyDataSetChanged();
	}

	public List<IHotelListV2Result.IHotelListTagItem> getSelectData() {
		// A new list is built on each call, in the order of the items.
		List<IHotelListV2Result.IHotelListTagItem> selected = new ArrayList<IHotelListV2Result.IHotelListTagItem>();
		for (GlobalHotelListActivityService.HotelListTagFilterItem item : mList) {
			if (item.isSeleted) {
				selected.add(item.mIHotelListTagItem);
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_hotel_list_filter_tag, parent, false);
		}
		GlobalHotelListActivityService.HotelListTagFilterItem item = mList.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		// A missing tag item shows an empty label.
		text.setText(item.mIHotelListTagItem == null ? "" : item.mIHotelListTagItem.tagName);
		// Background and text colour are both set for either state, so a reused view keeps nothing
		// of its last tag; selected tags are blue (#4499ff) on the selected background, the others
		// dark grey.
		text.setBackgroundResource(item.isSeleted ? R.drawable.item_pic_tag_hlv_selected_bg : R.drawable.item_pic_tag_hlv_normal_bg);
		text.setTextColor(Color.parseColor(item.isSeleted ? "#4499ff" : "#333333"));
		return convertView;
	}
}
