/*
 * Adapter for the share choices, each a map whose "name" labels the cell. A tap on a cell passes
 * its map and the context to the share interface.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.ShareUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The ways to share, one cell each under its "name"; a tap hands that entry to the share click.
 */
public class GlobalHotelShareAdapter extends BaseAdapter {
	/**
	 * Each entry's "name" value must be a String, as getView casts it.
	 */
	private List<HashMap<String, Object>> mList;
	private Context mContext;
	private ShareUtils.ShareInterface mShareInterface;

	public GlobalHotelShareAdapter(List<HashMap<String, Object>> list, Context context,
			ShareUtils.ShareInterface shareInterface) {
		// The list and the interface are kept by reference; the list must not be null.
		mList = list;
		mContext = context;
		mShareInterface = shareInterface;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.global_share_item, parent, false);
		}
		final HashMap<String, Object> item = getItem(position);
		((TextView) convertView.findViewById(R.id.share_title)).setText((String) item.get("name"));
		// A new listener is set on every bind, so a reused cell passes its current entry, not the
		// one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareInterface.onClickShare(item, mContext);
			}
		});
		return convertView;
	}
}
