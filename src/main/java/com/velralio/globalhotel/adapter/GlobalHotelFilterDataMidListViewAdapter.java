/*
 * Adapter for the middle filter menu level, a plain text list where one item is picked. setData
 * passes the list in, and getView inflates a row or reuses one. The ViewHolder then sets the row's
 * name and picks its colour from isChoose. Tapping an unchosen row clears isChoose on every item
 * and then calls the abstract choose. The adapter never sets isChoose on the tapped item itself.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;

import java.util.ArrayList;

/**
 * Class Note: 中层menu
 * 
 */
public abstract class GlobalHotelFilterDataMidListViewAdapter extends BaseAdapter {
	/**
	 * Used only to look up the text colour resources.
	 */
	private Context _context;

	public GlobalHotelFilterDataMidListViewAdapter(Context context) {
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
		// A new row is inflated and keeps its ViewHolder as the tag, so its text view is looked up
		// once per row view.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_filter_fragment_filter_lv_mid_item, null);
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

		public ViewHolder(View itemView) {
			parent = itemView;
			value_tv = (TextView) itemView.findViewById(R.id.value_tv);
		}

		public void setData(int position) {
			final HotelListFilterResponse.FilterData data = (HotelListFilterResponse.FilterData) getItem(position);
			if (data == null)
				return;
			value_tv.setText(data.dataName != null ? data.dataName : "");
			if(data.isChoose){
			    value_tv.setTextColor(_context.getResources().getColorStateList(R.color.common_blue));
			}else{
			    value_tv.setTextColor(_context.getResources().getColorStateList(R.color.hotel_text_black));
			}
			if(data.hasFilter) {
                value_tv.setCompoundDrawables(null, null, null, null);
			} else {
                value_tv.setCompoundDrawables(null, null, null, null);
			}
			// The listener is rebound on every bind, so it captures this row's item.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // A tap on the row that is already chosen does nothing.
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
