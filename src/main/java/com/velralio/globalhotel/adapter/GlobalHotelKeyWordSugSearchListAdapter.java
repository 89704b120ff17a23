/*
 * Binds each SugSearchItem to a row of text for the nested suggestion list inside the grouped
 * adapter. The name, English name and other name are passed through Html.fromHtml, so markup in
 * them shows as styled text. The English and other-name lines are shown only when they have text
 * and are hidden otherwise, which keeps a recycled row from showing the previous item's text. The
 * two hotel count strings are always set, and null becomes empty text.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.SugSearchItem;

public class GlobalHotelKeyWordSugSearchListAdapter extends ElongBaseAdapter<SugSearchItem> {


	public GlobalHotelKeyWordSugSearchListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindViewHolder(final int position, ViewHolder viewHolder, View convertView,
			ViewGroup parent) {

		SugSearchItem entity = getItem(position);
		KeyWordSugViewHolder telViewHolder = (KeyWordSugViewHolder) viewHolder;
		
		// The main name is never hidden; a null composedName just leaves the view empty.
		telViewHolder.ihotel_keyword_select_item_name.setText(entity.composedName != null ? Html.fromHtml(entity.composedName) : "");
			 // Visibility is set in both branches because the holder is reused across items; an
			 // empty string counts the same as null.
			 if(!TextUtils.isEmpty(entity.composedNameEn))
			 {
				 telViewHolder.ihotel_keyword_select_item_en_name.setVisibility(View.VISIBLE);
				 telViewHolder.ihotel_keyword_select_item_en_name.setText(Html.fromHtml(entity.composedNameEn));
			 }
			 else
			 {
				 telViewHolder.ihotel_keyword_select_item_en_name.setVisibility(View.GONE);
			 }
			 
			 if(!TextUtils.isEmpty(entity.hotelOtherName))
			 {
				 telViewHolder.ihotel_keyword_select_item_other_name.setVisibility(View.VISIBLE);
				 telViewHolder.ihotel_keyword_select_item_other_name.setText(Html.fromHtml(entity.hotelOtherName));
			 }
			 else
			 {
				 telViewHolder.ihotel_keyword_select_item_other_name.setVisibility(View.GONE);
			 }
			 // The distance view shows hotelNumStrUp and the num view shows hotelNumStrDown.
			 telViewHolder.ihotel_keyword_select_item_distance.setText(entity.hotelNumStrUp != null ? entity.hotelNumStrUp : "");
			 telViewHolder.ihotel_keyword_select_item_num.setText(entity.hotelNumStrDown != null ? entity.hotelNumStrDown : "");
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater,
			ViewGroup parent) {
		// Inflated with no parent, so the list's layout params are not applied at inflation.
		View v = inflater.inflate(R.layout.global_hotel_restruct_key_word_item, null);
		KeyWordSugViewHolder viewHolder = new KeyWordSugViewHolder(v);
		return viewHolder;
	}

	/**
	 * Looks up the row's five text views once so later binds skip findViewById.
	 */
	static class KeyWordSugViewHolder extends ViewHolder {
		TextView ihotel_keyword_select_item_name;
		TextView ihotel_keyword_select_item_distance;
		TextView ihotel_keyword_select_item_en_name;
		TextView ihotel_keyword_select_item_num;
		TextView ihotel_keyword_select_item_other_name;

		public KeyWordSugViewHolder(View convertView) {
			super(convertView);
			ihotel_keyword_select_item_name = (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_name);
			ihotel_keyword_select_item_distance = (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_distance);

			ihotel_keyword_select_item_en_name = (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_en_name);
			ihotel_keyword_select_item_num = (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_num);
			ihotel_keyword_select_item_other_name= (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_other_name);
		}
	}

}
