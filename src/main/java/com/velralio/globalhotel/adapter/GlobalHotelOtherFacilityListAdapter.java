/*
 * Adapter for the facility groups. Each row shows a group's name and, in a container below it, one
 * inflated line per facility of that group.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;

import java.util.List;

/**
 * The hotel's facility groups: each group's name over the facilities it holds.
 */
public class GlobalHotelOtherFacilityListAdapter extends ElongBaseAdapter<GlobalHotelDetailsStaticResp.IHotelFacilityItem> {

	/**
	 * The groups list is taken once at construction.
	 */
	public GlobalHotelOtherFacilityListAdapter(Context context, List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> list) {
		super(context);
		setItems(list);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.other_facility_item, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		GlobalHotelDetailsStaticResp.IHotelFacilityItem group = getItem(position);
		((TextView) convertView.findViewById(R.id.other_facility_title)).setText(group.name);
		LinearLayout container = (LinearLayout) convertView.findViewById(R.id.other_facility_sub_container);
		// The container is emptied first because a reused row still holds the lines of the group
		// it showed before; without this, lines would pile up.
		container.removeAllViews();
		// A group without facilities shows only its name.
		if (group.facilityItems != null) {
			for (GlobalHotelDetailsStaticResp.IHotelFacilityItem sub : group.facilityItems) {
				// mContext comes from the base adapter; each line is inflated against the
				// container for its layout parameters and added afterwards.
				View subView = LayoutInflater.from(mContext).inflate(R.layout.other_facility_sub_item, container, false);
				((TextView) subView.findViewById(R.id.sub_item_facility)).setText(sub.name);
				container.addView(subView);
			}
		}
	}
}
