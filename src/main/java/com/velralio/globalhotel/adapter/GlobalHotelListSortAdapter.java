/*
 * Supplies a list view with a fixed menu of five sort options, each a name, an order label and a
 * selected flag, all held in one static list. Because that list is static, a selection made
 * through one adapter instance is seen by every instance and lasts while the class stays loaded.
 * Callers mark a choice with setSelectPosition and read it back with getSelectedPosition. Neither
 * call notifies observers, so the caller must refresh the list. getView then colors and checks the
 * selected row.
 */
package com.velralio.globalhotel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelListSortAdapter extends BaseAdapter {

	/**
	 * Filled once by the static initializer below. The first entry starts selected, so
	 * getSelectedPosition returns 0 before any call to setSelectPosition.
	 */
	private static final List<Show> _data = new ArrayList<Show>();
	
	static {
		_data.add(new Show("综合排序", "", true));
		_data.add(new Show("价格", "低到高", false));
		_data.add(new Show("价格", "高到低", false));
		_data.add(new Show("口碑", "高到低", false));
		_data.add(new Show("历史", "近到远", false));
	}
	
	/**
	 * Clears every flag except the one at position, so at most one option stays selected; a
	 * position outside 0..4 leaves none selected.
	 */
	public void setSelectPosition(int position) {
		for (int i=0; i<_data.size(); i++) {
			Show mShow = _data.get(i);
			if (i == position) {
				mShow.isSelected = true;
			} else {
				mShow.isSelected = false;
			}
		}
	}
	
	/**
	 * Returns the first selected index, or 0 when none is selected, so no selection and a
	 * selection of the first option both give 0.
	 */
	public int getSelectedPosition() {
		int idx = 0;
		for (int i=0; i<_data.size(); i++) {
			Show mShow = _data.get(i);
			if (mShow.isSelected) {
				idx = i;
				break;
			}
		}
		return idx;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// A new row is inflated and given a holder kept as its tag, while a recycled row reuses
		// that holder. Both paths rebind, so text and colors left from an earlier position are
		// overwritten.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_order_sort_item, null);
			
			ViewHolder viewHolder = new ViewHolder(convertView);
			
			viewHolder.setData(position);
			
			convertView.setTag(viewHolder);
		}
		else{
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			
			viewHolder.setData(position);
		}
		return convertView;
	}
	
	static class Show {
		public String name;
		public String order;
		boolean isSelected = false;
		
		public Show(String name,String order, boolean isSelected) {
			this.name = name;
			this.order = order;
			this.isSelected= isSelected;
		}
	}
    
	class ViewHolder{
		public TextView nameText;
		public TextView orderText;
		public ImageView checklist_item_check;
		
		public ViewHolder(View parent){
			
			nameText = (TextView) parent.findViewById(R.id.checklist_item_text_type);
			orderText = (TextView) parent.findViewById(R.id.checklist_item_text);
			checklist_item_check = (ImageView) parent.findViewById(R.id.checklist_item_check);
		}
		
		/**
		 * Reads straight from the static list, so the row follows the current flags. The selected
		 * row gets the highlight color on both texts and a visible check. Others get the default
		 * color and an INVISIBLE check that still keeps its space.
		 */
		public void setData(int position){
			nameText.setText(_data.get(position).name);
			nameText.setTextColor(_data.get(position).isSelected?Color.parseColor("#4499ff"):Color.parseColor("#19293f"));
			orderText.setText(_data.get(position).order);
			orderText.setTextColor(_data.get(position).isSelected?Color.parseColor("#4499ff"):Color.parseColor("#19293f"));
			checklist_item_check.setVisibility(_data.get(position).isSelected?View.VISIBLE:View.INVISIBLE);
		}
	}

}
