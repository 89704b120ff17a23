/*
 * Holds the filter choices currently selected and shows each as a row with a close icon; closing a
 * row hands the removed item to the subclass through choose. addData appends an item unless one
 * with the same type and hotelTypeBrand is already held, and stamps it with the given type.
 * removeData drops the first matching entry, removeAll drops a whole type, and reset empties the
 * list. Every mutation ends with notifyDataSetChanged so the list redraws from _data.
 */
package com.velralio.globalhotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.service.IHotelListBrandStatService.IHotelListBrandStatChooseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选中条件仍 listview
 */
public abstract class GlobalHotelFilterHorizontalListViewAdapter extends BaseAdapter{
	/**
	 * Backing list that ViewHolder reads on each bind; removeAll swaps in a new list, while the
	 * other mutators edit this one in place.
	 */
	private List<IHotelListBrandStatChooseData> _data ;

	public GlobalHotelFilterHorizontalListViewAdapter() {
		_data = new ArrayList<IHotelListBrandStatChooseData>();
	}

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
	 * Keeps only entries whose type differs from the argument; for stored types [0, 1, 0] and type
	 * 0, only the middle entry survives.
	 */
	public void removeAll(int type){
		List<IHotelListBrandStatChooseData> newList= new ArrayList<IHotelListBrandStatChooseData>();
		for(int i=0;i<_data.size();i++){
			if(_data.get(i).type!=type){
				newList.add(_data.get(i));
			}
		}
		_data = newList;
		this.notifyDataSetChanged();
	}

	public void reset(){
		_data.clear();
		this.notifyDataSetChanged();
	}

	public void addData(IHotelListBrandStatChooseData item,int type){
		// The duplicate check compares the item's type as passed in, before it is overwritten with
		// type below.
		for(IHotelListBrandStatChooseData p:_data ){
			if(p.type == item.type && p.hotelTypeBrand == item.hotelTypeBrand){
				return ;
			}
		}
		item.type = type;
		_data.add(item);
		this.notifyDataSetChanged();
	}

	public void removeData(IHotelListBrandStatChooseData item){
		int i=0;
		// Empty-bodied loop that stops at the first entry matching both type and hotelTypeBrand,
		// or at size when none matches, so at most one entry is removed and a miss only triggers a
		// redraw.
		for(i=0;i<_data.size()
			&&(_data.get(i).type!=item.type
			||_data.get(i).hotelTypeBrand!=item.hotelTypeBrand);i++){

		}
		if(i<_data.size()){
			_data.remove(i);
		}

		this.notifyDataSetChanged();
	}

	public abstract void choose(IHotelListBrandStatChooseData chooseData);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_filterinfo_select, null);
			ViewHolder viewHolder=new ViewHolder(convertView);
			viewHolder.setData(position);
			convertView.setTag(viewHolder);
		}else{
			ViewHolder viewHolder=(ViewHolder)convertView.getTag();
			viewHolder.setData(position);
		}
		return convertView;
	}

	public class ViewHolder {

		public  TextView tv_item_select_hotel_serch;

		public ImageView close;

		public ViewHolder(View convertView) {
			tv_item_select_hotel_serch = (TextView)convertView.findViewById(R.id.tv_item_select_hotel_serch);
			close = (ImageView)convertView.findViewById(R.id.close);
		}

		public void setData(final int position) {

			if(_data.get(position)!=null && _data.get(position).name!=null){
				tv_item_select_hotel_serch.setText(_data.get(position).name);
			}else{
				tv_item_select_hotel_serch.setText("");
			}
			// The listener is replaced on every bind so that it removes the entry at this row's
			// current position, passes the removed item to choose, and then redraws.
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					choose(_data.remove(position));
					notifyDataSetChanged();
				}
			});
		}
	}
}
