/*
 * Adapter for the lowest filter menu level, where one option is picked. setData passes the list
 * in, and getView inflates a row or reuses one. The ViewHolder draws the title, an optional
 * English line, an optional HTML description, and a tick shown only for the chosen item. Every
 * tap, on a chosen or unchosen row, passes the item to the abstract choose; the adapter itself
 * never changes isChoose.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;

import java.util.ArrayList;

/**
 * Class Note: 底层menu
 * 
 */
public abstract class GlobalHotelFilterDataEndSingleListViewAdapter extends BaseAdapter {
	/**
	 * Used only to look up the colour resources for the title and English text.
	 */
	private Context _context;

	public GlobalHotelFilterDataEndSingleListViewAdapter(Context context) {
		this._context = context;
	}

	ArrayList<HotelListFilterResponse.FilterData> mList;

	public void setData(ArrayList<HotelListFilterResponse.FilterData> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null, and the holder's setData then leaves the row
		// untouched.
		if (null != mList && mList.size() > position) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and keeps its ViewHolder as the tag, so the child views are looked
		// up once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_filter_fragment_filter_lv_end_item, null);
			ViewHolder temp = new ViewHolder(convertView);
			temp.setData(position);
			convertView.setTag(temp);
		} else {
			ViewHolder temp = (ViewHolder) convertView.getTag();
			temp.setData(position);
		}
		return convertView;
	}
	
	class ViewHolder {
		public View parent;
		public TextView value_tv;
		public TextView value_tv_en;
		public TextView value_tv_desc;
 		public ImageView check_box;

		public ViewHolder(View itemView) {
			parent = itemView;
			value_tv = (TextView) itemView.findViewById(R.id.value_tv);
			value_tv_en = (TextView) itemView.findViewById(R.id.value_tv_en);
			value_tv_desc = (TextView) itemView.findViewById(R.id.value_tv_desc);
			check_box = (ImageView) itemView.findViewById(R.id.check_box);
		}

		/**
		 * Binds one row from the item at position. It returns early when getItem gives null.
		 */
		public void setData(int position) {
			final HotelListFilterResponse.FilterData data = (HotelListFilterResponse.FilterData) getItem(position);
			if (data == null)
				return;
			//显示名称及英文item
			if(TextUtils.isEmpty(data.itemName) && TextUtils.isEmpty(data.itemNameEn)){
				// dataName is the title only when both itemName and itemNameEn are empty. For
				// example, if itemName is null and itemNameEn is "Lake View", the else branch
				// shows an empty title with "Lake View" beneath it.
				value_tv.setText(data.dataName != null ? data.dataName : "");
				value_tv_en.setVisibility(View.GONE);
			}else{
				value_tv.setText(data.itemName != null ? data.itemName : "");
				if(TextUtils.isEmpty(data.itemNameEn)){
					value_tv_en.setVisibility(View.GONE);
				}else{
					value_tv_en.setVisibility(View.VISIBLE);
					value_tv_en.setText(data.itemNameEn);
				}
			}
			
			//描述显示
			if(TextUtils.isEmpty(data.detailInfo)){
			    value_tv_desc.setVisibility(View.GONE);
			}else{
			    value_tv_desc.setVisibility(View.VISIBLE);
			    // detailInfo is parsed as HTML, so markup inside it styles the text instead of
			    // appearing as tags.
			    value_tv_desc.setText(Html.fromHtml(data.detailInfo));
			}
			
			if(data.isChoose){
			    value_tv.setTextColor(_context.getResources().getColorStateList(R.color.common_blue));
			    value_tv_en.setTextColor(_context.getResources().getColorStateList(R.color.common_blue));
			}else{
			    value_tv.setTextColor(_context.getResources().getColorStateList(R.color.hotel_text_black));
			    value_tv_en.setTextColor(_context.getResources().getColorStateList(R.color.hotel_text_black));
			}
			
			check_box.setImageResource(data.isChoose ? R.drawable.check_box_single_selected : R.drawable.check_box_not_selected);
			// INVISIBLE rather than GONE keeps the box's space, so chosen and unchosen rows stay
			// aligned.
			check_box.setVisibility(data.isChoose ? View.VISIBLE : View.INVISIBLE);
			
			// The listener is rebound on every bind, so it captures the current row's data and not
			// that of a recycled view's earlier item.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    choose(data);
				}
			});
		}
	}

	/**
	 * 接口
	 * 
	 */
	public abstract void choose(HotelListFilterResponse.FilterData itemData);
}
