/*
 * Row view for the no-results case that lists filter tags in a CheckableFlowLayout and lets each
 * one be removed. bindData appends a clear-all tag of type -11 when there are at least two tags
 * and none of type -11 yet. It then builds a new adapter over that same list. A tap on the -11 tag
 * calls onDelAllFilterNoRoomItem, and any other tag is passed to onDelFilterNoRoomItem.
 */
package com.velralio.globalhotel.widget.item_view.hotel_list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelFilterNullItemAdapter;
import com.velralio.globalhotel.entity.FilterNoRoomItem;
import com.velralio.globalhotel.entity.item.HotelListFilterNullItem;
import com.velralio.globalhotel.ui.CheckableFlowLayout;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.List;

public class HotelListFilterNullItemView extends BaseItemView<HotelListFilterNullItem> {
	Context mContext;
	TextView list_filter_null_name;
	TextView del_filter_tag;
	CheckableFlowLayout global_hotel_list_filter_list;
	View view;

	public HotelListFilterNullItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_list_filter_null;
	}

	@Override
	protected void initView() {
		list_filter_null_name = (TextView) findViewById(R.id.list_filter_null_name);
		del_filter_tag = (TextView) findViewById(R.id.del_filter_tag);
		global_hotel_list_filter_list = (CheckableFlowLayout) findViewById(R.id.global_hotel_list_filter_list);
	}

	@Override
	public void bindData(final HotelListFilterNullItem item) {
		final HotelListFilterNullItem nullItem = item;
		// The tag is appended to item.items itself, so the hasClearAllItem check keeps a rebind of
		// the same item from adding a second one; a single tag gets no clear-all.
		if (nullItem!=null&&nullItem.items!=null&&item.items.size()>1&&!hasClearAllItem(item.items)){
			FilterNoRoomItem filterNoRoomItem = new FilterNoRoomItem();
			filterNoRoomItem.type = -11;
			filterNoRoomItem.name = "清除全部";
			item.items.add(filterNoRoomItem);
		}
		GlobalHotelFilterNullItemAdapter adapter = new GlobalHotelFilterNullItemAdapter(mContext,nullItem.items);
		global_hotel_list_filter_list.setAdapter(adapter);
		global_hotel_list_filter_list.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// position indexes the same list the adapter was given, including the appended
				// clear-all tag.
				FilterNoRoomItem noRoomitem =  nullItem.items.get(position);
				if(noRoomitem.type == -11){
					nullItem.callBack.onDelAllFilterNoRoomItem();
				}else{
					nullItem.callBack.onDelFilterNoRoomItem(noRoomitem);
				}

				return false;
			}
		});
	}

	/**
	 * True when any entry has type -11; the whole list is scanned.
	 */
	private boolean hasClearAllItem(List<FilterNoRoomItem> datas){
		boolean flag=false;
			for (FilterNoRoomItem item:datas){
				if(item.type == -11){
					flag=true;
				}
			}

		return flag;
	}
}
