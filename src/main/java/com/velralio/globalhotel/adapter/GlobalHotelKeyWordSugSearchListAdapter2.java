/*
 * Binds each SugSearchItem to a second row layout that has an icon, a type label and three
 * optional HTML text lines. The icon comes from the shared ImageLoader with one set of options
 * used by all rows. The name, English name and the count-and-ratio line are shown only when they
 * have text and are hidden otherwise. The type label is always shown.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GlobalHotelKeyWordSugSearchListAdapter2 extends ElongBaseAdapter<SugSearchItem> {

	/**
	 * Built once per adapter and reused for every row: type_temp shows while loading and for an
	 * empty URL, with memory and disk caching. No scale type is set here.
	 */
	private final DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.type_temp)
	.showImageOnLoading(R.drawable.type_temp)
	.cacheInMemory(true).cacheOnDisk(true)
	.build();
	public GlobalHotelKeyWordSugSearchListAdapter2(Context context) {
		super(context);
	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView,
			ViewGroup parent) {

		SugSearchItem entity = getItem(position);
		KeyWordSugViewHolder telViewHolder = (KeyWordSugViewHolder) viewHolder;
		// A null or empty iconUrl shows the type_temp placeholder instead of a network image.
		ImageLoader.getInstance().displayImage(entity.iconUrl,telViewHolder.icon,_displayImageOptions);
		// Each optional line is both shown and hidden here, because a recycled holder may still
		// show the previous item's text.
		if(!TextUtils.isEmpty(entity.composedName))
		{
			telViewHolder.composedname.setText(Html.fromHtml(entity.composedName));
			telViewHolder.composedname.setVisibility(View.VISIBLE);
		}
		else
		{
			telViewHolder.composedname.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(entity.composedNameEn)) {
			telViewHolder.composedname_en.setText(Html.fromHtml(entity.composedNameEn));
			telViewHolder.composedname_en.setVisibility(View.VISIBLE);
		}
		else
		{
			telViewHolder.composedname_en.setVisibility(View.GONE);
		}
		// hotelNumAndChooseRatio also goes through Html.fromHtml, so any markup in it is rendered
		// as styled text.
		if(!TextUtils.isEmpty(entity.hotelNumAndChooseRatio))
		{
			telViewHolder.choose_ratio.setText(Html.fromHtml(entity.hotelNumAndChooseRatio));
			telViewHolder.choose_ratio.setVisibility(View.VISIBLE);
		}
		else
		{
			telViewHolder.choose_ratio.setVisibility(View.GONE);
		}
		// The type label is never hidden; a null itemType becomes empty text.
		telViewHolder.poi_type_name.setText(entity.itemType != null ? entity.itemType : "");
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater,
			ViewGroup parent) {
		// Inflated with no parent, the same way the other suggestion adapters inflate their rows.
		View v = inflater.inflate(R.layout.global_hotel_restruct_key_word_item2, null);
		KeyWordSugViewHolder viewHolder = new KeyWordSugViewHolder(v);
		return viewHolder;
	}

	/**
	 * Caches the icon and the four text views of the row layout so binds do no repeated view
	 * lookups.
	 */
	static class KeyWordSugViewHolder extends ViewHolder {
		ImageView icon;
		TextView poi_type_name;
		TextView composedname;
		TextView composedname_en;
		TextView choose_ratio;
		public KeyWordSugViewHolder(View convertView) {
			super(convertView);
			icon = (ImageView) convertView
					.findViewById(R.id.icon);
			poi_type_name = (TextView) convertView
					.findViewById(R.id.poi_type_name);
			composedname = (TextView) convertView
					.findViewById(R.id.composedname);
			
			composedname_en = (TextView) convertView
					.findViewById(R.id.composedname_en);
			choose_ratio = (TextView) convertView
					.findViewById(R.id.choose_ratio);
		}
	}

}
