/*
 * Adapter for the hotel's highlight list, built once from the given list. Each row gets the item's
 * title and description, and its picture is loaded through ImageLoader by URL only when the item
 * has one.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;

import java.util.List;

/**
 * The highlights of a hotel: title, description and, when there is one, a picture.
 */
public class GlobalHotelHighLightListAdapter extends ElongBaseAdapter<GlobalHotelDetailsStaticResp.IHotelDetailHighLightItem> {

	public GlobalHotelHighLightListAdapter(Context context, List<GlobalHotelDetailsStaticResp.IHotelDetailHighLightItem> list) {
		super(context);
		setItems(list);
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
		return new ViewHolder(inflater.inflate(R.layout.global_hotel_high_light_list_item, parent, false));
	}

	@Override
	protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
		// Every field is set on each bind because rows are reused for other items.
		GlobalHotelDetailsStaticResp.IHotelDetailHighLightItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.high_light_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.high_light_desc)).setText(item.description);
		ImageView image = (ImageView) convertView.findViewById(R.id.high_light_image);
		// Visibility is set both ways on every bind so a reused row does not keep the picture of
		// an earlier item; a row with no image hides the view and loads nothing.
		image.setVisibility(TextUtils.isEmpty(item.image) ? View.GONE : View.VISIBLE);
		if (!TextUtils.isEmpty(item.image)) {
			ImageLoader.getInstance().displayImage(item.image, image);
		}
	}
}
