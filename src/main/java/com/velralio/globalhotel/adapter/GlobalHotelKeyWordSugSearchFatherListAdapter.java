/*
 * Shows keyword suggestions in groups: each SugSearchTypeItem becomes a row with a title, an image
 * and a nested FlatternListView whose rows come from GlobalHotelKeyWordSugSearchListAdapter. A tap
 * on a nested row logs click events, puts the chosen SugSearchItem into the fragment's OK result
 * and finishes the fragment. It then records an info event with the item's flat index across all
 * groups. The keyword field is read only at click time, so setKeyword must be called before rows
 * are tapped or the recorded user input becomes the string "null".
 */
package com.velralio.globalhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.globalhotel.activity.fragment.GlobalHotelKeyWordSugSearchListFragment;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.SugRecordEvenInfo;
import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.SugSearchTypeItem;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.FlatternListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlobalHotelKeyWordSugSearchFatherListAdapter extends ElongBaseAdapter<SugSearchTypeItem>{

	private Context mContext;
	private GlobalHotelKeyWordSugSearchListFragment mFragment;

	/**
	 * Image options shared by every row: the type_temp placeholder shows while loading and when
	 * the URL is empty, and images are cached in memory and on disk.
	 */
	DisplayImageOptions _displayImageOptions;
	
	/**
	 * Search text the user typed; sendRecordInfo sends it as userInput.
	 */
	String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}

	public GlobalHotelKeyWordSugSearchFatherListAdapter(Context context,
			GlobalHotelKeyWordSugSearchListFragment fragment) {
		super(context);
		mContext = context;
		mFragment = fragment;
		_displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.type_temp) 
		.showImageOnLoading(R.drawable.type_temp)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheInMemory(true).cacheOnDisk(true)
		.build();
	}

	@Override
	protected void bindViewHolder(final int father_pos, ViewHolder viewHolder, View convertView,
			ViewGroup parent) {

		final SugSearchTypeItem entity = getItem(father_pos);
		KeyWordSugViewHolder telViewHolder = (KeyWordSugViewHolder) viewHolder;
		// A new child adapter is built on every bind, so a recycled row never keeps the previous
		// group's items.
		GlobalHotelKeyWordSugSearchListAdapter adapter = new GlobalHotelKeyWordSugSearchListAdapter(mContext);
		
		adapter.setItems(entity.sugSearchList);
		
		// The click listener is reattached on each bind so it captures this bind's father_pos,
		// entity and adapter.
		telViewHolder.ihotel_keyword_select_list.setAdapter(adapter);
		
		adapter.notifyDataSetChanged();
		
		telViewHolder.ihotel_keyword_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ignores a position outside the child adapter's current item count.
				if (adapter.getCount() > position) {
					record_kword_sug_position(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The position is checked again against the group's own list, because that
					// list is what the item is read from.
					if(entity != null&& entity.sugSearchList.size() > position){
						SugSearchItem item = entity.sugSearchList.get(position);
						// The item is stored under the SugSearchItem class name, so the receiver
						// must read it with that same key.
						bundle.putSerializable(SugSearchItem.class.getName(), item);
						intent.putExtras(bundle);
						mFragment.setFragmentResult(Activity.RESULT_OK,
								intent);
						mFragment.finish();
						// The whole group list is passed so the index of the tapped item can be
						// counted from the first group.
						sendRecordInfo(getItems(),father_pos,position,item,getKeyword());
					}
					
				}
				
			}
			
		});
		

		
			// A null title is shown as empty text.
			telViewHolder.ihotel_keyword_select_item_name.setText(entity.title != null ? entity.title : "");
			ImageLoader _imageLoader = ImageLoader.getInstance();
			_imageLoader.displayImage(entity.picUrl,telViewHolder.image_item,_displayImageOptions);
			// Recycled rows would keep an earlier row's parsed colour, so a null titleColor
			// restores the colours the holder saved when it was created.
			if(entity.titleColor != null){
				telViewHolder.ihotel_keyword_select_item_name.setTextColor(Color.parseColor(entity.titleColor));
			} else {
				telViewHolder.ihotel_keyword_select_item_name.setTextColor(telViewHolder.defaultTitleColors);
			}

	}
	
	/**
	 * Builds the selection event: time as local "yyyy/MM/dd HH:mm", a flat index over all groups,
	 * and the in-group index as classifyIndex. For example, with earlier groups of 3 and 4 items,
	 * father_pos 2 and position 1, countPos = 3 + 4 + 1 = 8. A null group or a null item list
	 * before father_pos adds 0.
	 */
	private void sendRecordInfo(List<SugSearchTypeItem> sugSearchList,int father_pos,int position,SugSearchItem item,String keyword){
		SugRecordEvenInfo sugRecordEvenInfo = new SugRecordEvenInfo();
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		sugRecordEvenInfo.time = sdf.format(d);
		
		// position of the selected item across all groups
		int countPos = 0;
		
		for(int i = 0;i < father_pos;++i){
			if(sugSearchList.get(i) != null && sugSearchList.get(i).sugSearchList != null){
				countPos = countPos + sugSearchList.get(i).sugSearchList.size();
			}
		}
		
		countPos = countPos + position;
		
		// The string concatenations turn null values into the text "null" rather than failing.
		sugRecordEvenInfo.index = "" + countPos;
		sugRecordEvenInfo.classifyName = item.typeName;
		sugRecordEvenInfo.classifyIndex = ""+position;
		sugRecordEvenInfo.userInput = ""+keyword;
		sugRecordEvenInfo.userSelectSugContent = ""+item.composedName;
		
		InfoEvent event = new InfoEvent();
		event.put("etinf", sugRecordEvenInfo);
		GlobalMVTTools.recordInfoEvent(mContext, "ihotelKewordSugPage", "kword_sug_select", event);
		
	}
	
	private Drawable loadImageFromNetwork(String imageUrl) {
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(new URL(imageUrl).openStream(),
					"image.jpg");
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}
		if (drawable == null) {
			Log.d("test", "null drawable");
		} else {
			Log.d("test", "not null drawable");
		}
		return drawable;
	}

	@Override
	protected ViewHolder createViewHolder(int position, LayoutInflater inflater,
			ViewGroup parent) {
		View v = inflater.inflate(R.layout.sug_search_father_item, null);
		KeyWordSugViewHolder viewHolder = new KeyWordSugViewHolder(v);
		return viewHolder;
	}
	/**
	 * Always logs the generic select click; positions 0 to 9 also log a click named for their
	 * rank, and positions from 10 up log no rank click.
	 */
	private void record_kword_sug_position(int position){
		GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_select");
		if(position == 0){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_one");
		}
		else if(position == 1){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_two");
		}
		else if(position == 2){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_three");
		}
		else if(position == 3){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_four");
		}
		else if(position == 4){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_five");
		}
		else if(position == 5){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_six");
		}
		else if(position == 6){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_seven");
		}
		else if(position == 7){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_eight");
		}
		else if(position == 8){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_nine");
		}
		else if(position == 9){
			GlobalMVTTools.recordClickEvent(mContext, "ihotelKewordSugPage", "kword_sug_ten");
		}
		
		InfoEvent infoEvent=new InfoEvent();
		// hsn is one-based, so position 0 is sent as 1.
		infoEvent.put("hsn",position+1);
		GlobalMVTTools.recordInfoEvent(mContext, "ihotelKewordSugPage", "dessug", infoEvent);
	}

	/**
	 * Holds the row's views. defaultTitleColors is read before any bind changes the title colour,
	 * so it keeps the layout's own colours.
	 */
	static class KeyWordSugViewHolder extends ViewHolder {
		TextView ihotel_keyword_select_item_name;
		ImageView image_item;
		FlatternListView ihotel_keyword_select_list;
		ColorStateList defaultTitleColors;
		public KeyWordSugViewHolder(View convertView) {
			super(convertView);
			image_item = (ImageView) convertView
					.findViewById(R.id.image_item);
			ihotel_keyword_select_item_name = (TextView) convertView
					.findViewById(R.id.ihotel_keyword_select_item_name);
			defaultTitleColors = ihotel_keyword_select_item_name.getTextColors();
			ihotel_keyword_select_list = (FlatternListView) convertView
					.findViewById(R.id.listViewFather);
		}
	}

}
