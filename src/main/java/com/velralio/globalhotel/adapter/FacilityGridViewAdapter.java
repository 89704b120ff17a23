/*
 * Adapter for a grid listing one facility group's members by name. The list is given once at
 * construction, and each cell shows only its item's name.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;

import java.util.List;

/**
 * The facilities of one facility group, one name per grid cell.
 */
public class FacilityGridViewAdapter extends ElongBaseAdapter<GlobalHotelDetailsStaticResp.IHotelFacilityItem> {

	public FacilityGridViewAdapter(Context context, List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> list) {
		super(context);
		setItems(list);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		// Each cell is inflated from the facility item layout without attaching it to the grid;
		// the grid adds it itself.
		return new ViewHolder(inflater.inflate(R.layout.facility_child_item, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		((TextView) convertView.findViewById(R.id.facility_name)).setText(getItem(position).name);
	}
}
