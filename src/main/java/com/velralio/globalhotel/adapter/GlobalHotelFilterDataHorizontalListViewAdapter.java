/*
 * Adapter for the horizontally scrolled strip of picked filter items. It owns its list, which
 * starts empty. addData, removeData and isHasData match items by equal dataId and dataName, and
 * addData skips an item that already has a match. Each cell shows the item's name with a close
 * icon. Tapping the icon removes that item, passes it to the abstract choose and redraws the
 * strip.
 */
package com.velralio.globalhotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 水平滚动menu
 * 
 */
public abstract class GlobalHotelFilterDataHorizontalListViewAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter and never null, so getCount needs no null check.
	 */
	private List<HotelListFilterResponse.FilterData> _data = new ArrayList<HotelListFilterResponse.FilterData>();

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the strip and redraws it at once.
	 */
	public void reset() {
		_data.clear();
		notifyDataSetChanged();
	}
	
	public void addData(HotelListFilterResponse.FilterData data) {
	    // Two items match when their dataId and dataName are equal. For example, with {3, "Pool"}
	    // held, adding {3, "Pool"} returns without change and adding {3, "Gym"} is appended. The
	    // argument's dataName must not be null, because equals is called on it.
	    for(HotelListFilterResponse.FilterData _d : _data) {
	        if(_d.dataId == data.dataId
	                && data.dataName.equals(_d.dataName))
	            return;
	    }
		_data.add(data);
		notifyDataSetChanged();
	}

	public void removeData(HotelListFilterResponse.FilterData data) {
	    // -1 means no match has been found yet.
	    int indexloc = -1;
	    for(int index = 0; index < _data.size(); index ++ ) {
	        if( _data.get(index).dataId == data.dataId
	                   && data.dataName.equals(_data.get(index).dataName)) {
	            indexloc = index;
                break;
	        }
	    }
	    
        // Removes only when a match was found, but the redraw runs in either case.
        if (indexloc > -1 && indexloc < _data.size()) {
            _data.remove(indexloc);
        }
		
		notifyDataSetChanged();
	}

	public boolean isHasData(HotelListFilterResponse.FilterData data) {
	    int indexloc = -1;
        for (int index = 0; index < _data.size(); index++) {
            if (_data.get(index).dataId == data.dataId
                && data.dataName.equals(_data.get(index).dataName)) {
                indexloc = index;
                break;
            }
        }

        // True exactly when the loop found a matching item.
        return (indexloc > -1) && (indexloc < _data.size());

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new cell is inflated and keeps its ViewHolder as the tag, and recycled cells reuse
			// it.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_filterinfo_select, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			viewHolder.setData(position);
			convertView.setTag(viewHolder);
		} else {
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.setData(position);
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView tv_item_select_hotel_serch;
		public ImageView close;

		public ViewHolder(View convertView) {
			tv_item_select_hotel_serch = (TextView) convertView.findViewById(R.id.tv_item_select_hotel_serch);
			close = (ImageView) convertView.findViewById(R.id.close);
		}

		public void setData(final int position) {
		    // A null item or null name shows empty text.
		    if(_data.get(position) != null && _data.get(position).dataName != null) {
		        tv_item_select_hotel_serch.setText(_data.get(position).dataName);
	        } else {
	            tv_item_select_hotel_serch.setText("");
	        }
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Removes the item at the position captured at bind time, hands that removed
				    // item to choose, and then redraws.
				    choose(_data.remove(position));
					notifyDataSetChanged();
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
