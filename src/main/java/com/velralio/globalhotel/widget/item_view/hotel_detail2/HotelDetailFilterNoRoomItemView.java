/*
 * Shows the filter tags of the hotel detail page when filtering leaves no rooms. bindData passes
 * the item's filter list and callback to setData, which builds a new adapter for the flow layout.
 * setData also wires tag clicks and the clear button to the IGlobalHotelRestructDetail callback.
 * Both views are looked up in initView, so setData depends on initView having run first.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailFilterAdapter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailFilterNoRoomItem;
import com.velralio.globalhotel.ui.CheckableFlowLayout;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelDetailFilterNoRoomItemView extends BaseItemView<HotelDetailFilterNoRoomItem> {

    Context context;

    public HotelDetailFilterNoRoomItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_detail_filter_null;
    }

    @Override
    protected void initView() {
        mHotelFilterList = (CheckableFlowLayout) findViewById(R.id.global_hotel_detail_filter_list);
        mHotelFilterClear = (TextView) findViewById(R.id.global_hotel_detail_filter_clear);
    }
    
    @Override
    public void bindData(final HotelDetailFilterNoRoomItem item) {
        setData(context, item.mFilterRes, item.mFilters, item.detailImp);
    }
    
    // Filter start *************************************
    private GlobalHotelRestructDetailFilterAdapter filterAdapter;
    private CheckableFlowLayout mHotelFilterList;
    private TextView mHotelFilterClear;
    
    public void setData(Context mContext, HashMap<Integer, ProductFilterItem> mFilterRes, ArrayList<ProductFilterItem> mFilters, final IGlobalHotelRestructDetail detailImp) {
        // Only mFilters feeds the adapter; mFilterRes is accepted but not read here.
        filterAdapter = new GlobalHotelRestructDetailFilterAdapter(mContext, mFilters);
        mHotelFilterList.setAdapter(filterAdapter);
        // Forwards only the tapped position. It returns true whether or not a callback exists, so
        // a null detailImp simply does nothing.
        mHotelFilterList.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (detailImp != null) {
                    detailImp.filterTagClick(position);
                }
                return true;
            }
        });
        // Clearing is left entirely to the callback; this view does not change its own tags.
        mHotelFilterClear.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (detailImp != null) {
                    detailImp.filterClearAllClick();
                }
            }
        });
    }

   
}
