/*
 * Adapter for the top filter menu level, a list of categories where one is picked. setData passes
 * the list in, and getView inflates a row or reuses one. The ViewHolder sets the row's name, a
 * background that differs for the chosen row, and a dot to the left of the text when hasFilter is
 * true. Tapping an unchosen row clears isChoose on every item before calling the abstract choose,
 * and taps on the chosen row are ignored.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;

import java.util.ArrayList;

/**
 * Class Note: 顶层menu
 * 
 */
public abstract class GlobalHotelFilterDataStartListViewAdapter extends BaseAdapter {
	/**
	 * Used only to load the dot drawable.
	 */
	private Context _context;

	public GlobalHotelFilterDataStartListViewAdapter(Context context) {
		this._context = context;
	}

	ArrayList<HotelListFilterResponse.FilterData> mList;

	/**
	 * Stores the caller's list itself without notifying, so the caller must refresh the list view.
	 */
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
		// A new row is inflated and keeps its ViewHolder as the tag, and recycled rows reuse it.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_filter_fragment_filter_lv_start_item, null);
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
		public RelativeLayout value_tv_controler;

		public ViewHolder(View itemView) {
			parent = itemView;
			value_tv = (TextView) itemView.findViewById(R.id.value_tv);
			value_tv_controler = (RelativeLayout) itemView.findViewById(R.id.value_tv_controler);
		}

		public void setData(int position) {
			final HotelListFilterResponse.FilterData data = (HotelListFilterResponse.FilterData) getItem(position);
			if (data == null)
				return;
			value_tv.setText(data.dataName != null ? data.dataName : "");
			if(data.isChoose){
			    // The chosen row uses R.color.white, and every other row uses the list background
			    // colour.
			    value_tv_controler.setBackgroundResource(R.color.white);
			}else{
			    value_tv_controler.setBackgroundResource(R.color.hotel_list_filter_lv_bg);
			}
			if(data.hasFilter) {
				Drawable dr = _context.getResources().getDrawable(R.drawable.icon_hotel_list_filter_dot);
				// setCompoundDrawables draws a drawable only within the bounds set on it. Here the
				// bounds are its minimum size, anchored at 0,0.
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                value_tv.setCompoundDrawables(dr, null, null, null);
			} else {
                // Clears the dot so a recycled row that showed it before does not keep it.
                value_tv.setCompoundDrawables(null, null, null, null);
			}
			// The listener is rebound on every bind, so it captures this row's item.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    if(!data.isChoose) {
				        clearData();
	                    choose(data);
				    }
				}
			});
		}
		
		/**
		 * Sets isChoose to false on every item in the list and skips nulls. It is reached only
		 * from a row click, so mList is set by then.
		 */
		private void clearData() {
            for(int position = 0; position < mList.size(); position++) {
                HotelListFilterResponse.FilterData data = (HotelListFilterResponse.FilterData) getItem(position);
                if (data == null)
                    continue;
                data.isChoose = false;
            }
		}
	}

	/**
	 * 接口
	 * 
	 */
	public abstract void choose(HotelListFilterResponse.FilterData itemData);

}
