/*
 * Shows a hotel's list of nearby hotels, with a header and a "more" link whose clicks both pass
 * the item's hotelList to detailImp.moreAroundHotel. initView must run before bindData, because
 * bindData uses the views it looks up. bindData builds one adapter per item on the item's first
 * bind and stores it on the item, so later binds reuse it. The adapter is attached to list_view
 * only when it differs from the one already bound. Then a change notice, through listObserver,
 * makes list_view rebuild its rows.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.HotelDetailAroundHotelItemViewAdapter;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailAroundHotelItem;
import com.velralio.globalhotel.widget.LinearLayoutForListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailAroundHotelItemView extends BaseItemView<HotelDetailAroundHotelItem> {
	
	/**
	 * Set in the constructor; the shown code reads the context through getContext() instead.
	 */
	Context context;
    public HotelDetailAroundHotelItemView(Context context) {
        super(context);
        this.context = context;
    }
    
    protected int getResLayout(){
        return R.layout.details_around_hotel_item;
    }

    LinearLayoutForListView list_view;
    
    HotelDetailAroundHotelItemViewAdapter adapter;
    
    /**
     * Adapter currently set on list_view and holding listObserver; null until the first bind.
     */
    private HotelDetailAroundHotelItemViewAdapter boundAdapter;
    
    /**
     * A single shared instance, so it can be unregistered from the previous adapter when the view
     * is rebound to another item.
     */
    private final DataSetObserver listObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			list_view.bindView();
		}
	};
    
    View title_layout;
    
    TextView arrow;
    TextView more_around_hotel;
    
    protected void initView(){
        list_view = (LinearLayoutForListView)findViewById(R.id.list_view);
        title_layout = findViewById(R.id.title_layout);
        arrow=(TextView)findViewById(R.id.arrow);
        more_around_hotel = (TextView)findViewById(R.id.more_around_hotel);
    }
    
    public void bindData(
        final HotelDetailAroundHotelItem hotelDetailAroundHotelItem) {
    	// Null on an item's first bind; after that it is the adapter built below, so the item's
    	// list is not rebuilt.
    	adapter = hotelDetailAroundHotelItem.adapter;
    	
    	// In fragment mode both the header and the more link are hidden, so neither click target
    	// can be reached.
    	if(hotelDetailAroundHotelItem.isFragment){
        	title_layout.setVisibility(View.GONE);
        	more_around_hotel.setVisibility(View.GONE);
    	}else{
    		title_layout.setVisibility(View.VISIBLE);
    		more_around_hotel.setVisibility(View.VISIBLE);
    	}
    	
    	title_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no detailImp set the click does nothing.
				if(hotelDetailAroundHotelItem.detailImp!=null){
					hotelDetailAroundHotelItem.detailImp.moreAroundHotel(hotelDetailAroundHotelItem.hotelList);
				}
			}
		});
    	
    	more_around_hotel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hotelDetailAroundHotelItem.detailImp!=null){
					hotelDetailAroundHotelItem.detailImp.moreAroundHotel(hotelDetailAroundHotelItem.hotelList);
				}
			}
		});
    	
    	// For example, 3 hotels show "3" followed by a suffix; a null or empty list shows nothing.
    	if(hotelDetailAroundHotelItem.hotelList != null && hotelDetailAroundHotelItem.hotelList.size()>0){
    		arrow.setText(hotelDetailAroundHotelItem.hotelList.size()+"家");
    	}else{
    		arrow.setText("");
    	}
    	
        if (adapter == null) {
        	adapter = new HotelDetailAroundHotelItemViewAdapter(getContext());
        	hotelDetailAroundHotelItem.adapter = adapter;
        	if(!hotelDetailAroundHotelItem.isFragment){
        		// Outside fragment mode at most five hotels are shown: with 8 hotels, subList(0,
        		// 5) gives the first five. Fragment mode passes the whole list.
        		if(hotelDetailAroundHotelItem.hotelList != null && hotelDetailAroundHotelItem.hotelList.size() > 5){
        			adapter.setHotelList(hotelDetailAroundHotelItem.hotelList.subList(0, 5));
        		}else{
                	adapter.setHotelList(hotelDetailAroundHotelItem.hotelList);
                }
        	}else{
        		adapter.setHotelList(hotelDetailAroundHotelItem.hotelList);
        	}
            adapter.setInitData(hotelDetailAroundHotelItem.cardNo,
                hotelDetailAroundHotelItem.checkInDate,
                hotelDetailAroundHotelItem.checkOutDate,
                hotelDetailAroundHotelItem.regionId,
                hotelDetailAroundHotelItem.roomInfos,
                hotelDetailAroundHotelItem.asyncReqStep,
                hotelDetailAroundHotelItem.enableAsyncPrice,
                hotelDetailAroundHotelItem.m_requestParams, hotelDetailAroundHotelItem.detailImp);
            // Runs after the hotel list and init data are set, and only once per item.
            adapter.buildItem();
        }
        // The observer is registered only when this view is attached to a different adapter.
        // Registering it on every bind would add a duplicate observer to the reused adapter.
        if (adapter != boundAdapter) {
            if (boundAdapter != null) {
                boundAdapter.unregisterDataSetObserver(listObserver);
            }
            list_view.setDividerInfo(Color.parseColor("#ECECEC"), 2);
            list_view.setAdapter(adapter);
            adapter.registerDataSetObserver(listObserver);
            boundAdapter = adapter;
        }
        // Runs on every bind. Through listObserver it makes list_view call bindView, so rows
        // refresh even when the adapter was reused.
        adapter.notifyDataSetChanged();
    }
    
}
