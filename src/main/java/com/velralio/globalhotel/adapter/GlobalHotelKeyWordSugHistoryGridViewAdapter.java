/*
 * Adapter for a grid of past keyword searches, given its list at construction; each cell shows the
 * entry's composed name.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.IHotelSugDataTypeEntity;

import java.util.List;

/**
 * The keywords searched before in this city, one per grid cell.
 */
public class GlobalHotelKeyWordSugHistoryGridViewAdapter extends ElongBaseAdapter<IHotelSugDataTypeEntity> {

	public GlobalHotelKeyWordSugHistoryGridViewAdapter(Context context, List<IHotelSugDataTypeEntity> historys) {
		super(context);
		setItems(historys);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		// Cells come from the history item layout, inflated without attaching to the grid.
		return new ViewHolder(inflater.inflate(R.layout.global_hotel_key_word_sug_history_item, parent, false));
	}

	/**
	 * Only the text is set, so recycled cells need nothing reset.
	 */
	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		((TextView) convertView.findViewById(R.id.history_text)).setText(getItem(position).composedName);
	}
}
