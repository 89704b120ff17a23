/*
 * Shows a list of nearby-hotel items, each drawn as a HotelNearbyView. setHotelData copies a new
 * list into the adapter's own list and refreshes it; the count, items and view types are all read
 * from that list. getView fills a recycled view when it is already a HotelNearbyView and builds a
 * new one otherwise.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem;

import java.util.ArrayList;

public class GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter extends
		GlobalHotelRestructDetailsRoomDimensionBaseAdapter {

	/**
	 * Owned by the adapter and starts empty, so getCount returns 0 until setHotelData is called.
	 */
	ArrayList<DetailHotelItem> mListItemData = new ArrayList<GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem>();

	public GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter(
			Context context) {
		super(context);
	}

	/**
	 * Copies the given items rather than keeping the caller's list; passing null leaves the
	 * adapter empty.
	 */
	public void setHotelData(ArrayList<DetailHotelItem> list) {
		if (mListItemData != null) {
			mListItemData.clear();
		}
		if (list != null) {
			mListItemData.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onRoomItemScrollToTop(View contentView,
			DetailRoomMotherItem room, boolean isSmooth) {

	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return false;
	}

	@Override
	public int getCount() {
		return mListItemData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItemData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever setHotelData reorders items.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Android needs getItemViewType to return 0 to this count minus one, so every type code
		// must fit that range.
		return DetailRoomShowType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		DetailRoomShowType type = mListItemData.get(position).showType;
		return type.getTypeCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DetailRoomShowType tempType = mListItemData.get(position).showType;
		switch (tempType) {
			case hotel_item:
				DetailHotelItem itemData = (DetailHotelItem) this.getItem(position);
				HotelNearbyView v = null;
				// The instanceof test keeps a recycled view of another class from being reused.
				if(convertView != null && convertView instanceof HotelNearbyView){
					v = (HotelNearbyView) convertView;
					v.setDataWithPosition(itemData);
				}else{
					convertView = new HotelNearbyView(context);
					((HotelNearbyView)convertView).setDataWithPosition(itemData);
				}
				break;
			default:
				break;
		}
		return convertView;
	}
}
