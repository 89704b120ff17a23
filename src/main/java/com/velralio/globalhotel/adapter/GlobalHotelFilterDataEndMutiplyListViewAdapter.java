/*
 * Adapter for the lowest filter menu level, where several options can be ticked at once. A caller
 * passes the list in with setData. getView inflates a row or reuses one, and the ViewHolder draws
 * it from the FilterData at that position. Each row shows the name, an optional English name and a
 * check box image that depends on isChoose and enable. A tap does not change isChoose here; it
 * only calls the abstract choose or unchoose, and the subclass handles the data.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * Class Note:最低层menu
 * 
 */
public abstract class GlobalHotelFilterDataEndMutiplyListViewAdapter extends BaseAdapter {
	/**
	 * Used only to look up the colour resources for the row text.
	 */
	private Context _context;

	public GlobalHotelFilterDataEndMutiplyListViewAdapter(Context context) {
		this._context = context;
	}

	/**
	 * setData stores the caller's list itself and does not notify the list view, so the caller
	 * must refresh after a swap.
	 */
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and keeps its ViewHolder as the tag. A recycled row reuses that
		// tag, so the child views are looked up once per row view, not once per bind.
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
		public ImageView check_box;

		public ViewHolder(View itemView) {
			parent = itemView;
			value_tv = (TextView) itemView.findViewById(R.id.value_tv);
			value_tv_en = (TextView) itemView.findViewById(R.id.value_tv_en);
			check_box = (ImageView) itemView.findViewById(R.id.check_box);
		}

		/**
		 * Binds one row from the item at position and attaches its click handler. It returns early
		 * when getItem gives null.
		 */
		public void setData(final int position) {
			final HotelListFilterResponse.FilterData data = (HotelListFilterResponse.FilterData) getItem(position);
			if (data == null)
				return;
			value_tv.setText(data.dataName != null ? data.dataName : "");
			//英文item需要显示 在隐藏
			if(TextUtils.isEmpty(data.itemNameEn)){
			    // GONE rather than INVISIBLE, so a row without an English name collapses to a
			    // single line.
			    value_tv_en.setVisibility(View.GONE);
			}else{
			    value_tv_en.setText(data.itemNameEn);
			    value_tv_en.setVisibility(View.VISIBLE);
			}

			if(data.isChoose){
                value_tv.setTextColor(_context.getResources().getColorStateList(R.color.common_blue));
            }else{
                value_tv.setTextColor(_context.getResources().getColorStateList(R.color.hotel_text_black));
            }
			//不限特殊处理
			if(data.dataName !=null && data.dataName.equals("不限")){
				// For the 不限 entry, the box is hidden when it is not chosen and shows the
				// single-select tick when it is. Every other row always shows its box.
				check_box.setVisibility(data.isChoose?View.VISIBLE:View.GONE);
				check_box.setImageResource(R.drawable.check_box_single_selected);
				value_tv.setTextColor(data.isChoose ? Color.parseColor("#4499FF"): Color.parseColor("#333333"));
				value_tv_en.setTextColor(data.isChoose ? Color.parseColor("#4499FF") : Color.parseColor("#333333"));
			}else{

				check_box.setVisibility(View.VISIBLE);
				if (data.isChoose) {
					check_box.setImageResource(R.drawable.check_box_selected);
					value_tv.setTextColor(Color.parseColor("#4499FF"));
					value_tv_en.setTextColor(Color.parseColor("#4499FF"));
				}else {
					// An unchosen row with enable 0 is greyed out with the disabled box, and the
					// click handler ignores taps on it.
					if (data.enable == 0) {
						check_box.setImageResource(R.drawable.check_box_not_enable);
						value_tv.setTextColor(Color.parseColor("#cccccc"));
						value_tv_en.setTextColor(Color.parseColor("#cccccc"));
					}else {
						check_box.setImageResource(R.drawable.check_box_not_selected);
						value_tv.setTextColor(Color.parseColor("#333333"));
						value_tv_en.setTextColor(Color.parseColor("#333333"));

					}

				}
			}


			// A new listener is set on every bind, so it captures this row's data and position
			// rather than those of the item the recycled view showed before.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A chosen row can always be unchosen, even when enable is 0. An unchosen row
					// calls choose only when enable is nonzero.
					if (data.isChoose) {
						unchoose(data, position);
					} else {
						if (data.enable != 0) {

							choose(data, position);
						}

					}
					
				}
			});
		}
	}

	/**
	 * 接口
	 * 
	 */
	public abstract void choose(HotelListFilterResponse.FilterData itemData, int position);

	/**
	 * Called on a tap on a chosen row, with the item and its list position.
	 */
	public abstract void unchoose(HotelListFilterResponse.FilterData itemData, int position);
}
