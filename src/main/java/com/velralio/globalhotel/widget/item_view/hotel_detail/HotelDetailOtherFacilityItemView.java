/*
 * Lists other hotel facilities. initView finds the height-limited list, and bindData gives it a
 * new GlobalHotelOtherFacilityListAdapter over item.hotelFacilities.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelOtherFacilityListAdapter;
import com.velralio.globalhotel.entity.item.HotelDetailHotelFacilityItem;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * 其他设施
 *
 */
public class HotelDetailOtherFacilityItemView extends BaseItemView<HotelDetailHotelFacilityItem> {
    /**
     * Set after super returns, so it is null inside initView; bindData is the first place it is
     * read.
     */
    private Context mContext;
    private MaxHeightListView listView;


    GlobalHotelOtherFacilityListAdapter mGlobalHotelOtherFacilityListAdapter;

    public HotelDetailOtherFacilityItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.other_facility;
    }

    @Override
    protected void initView() {
        listView = (MaxHeightListView) findViewById(R.id.list_view);
    }

    @Override
    public void bindData(HotelDetailHotelFacilityItem item) {
        // A new adapter is made on every bind, so rebinding replaces the rows rather than
        // appending to them.
        mGlobalHotelOtherFacilityListAdapter = new GlobalHotelOtherFacilityListAdapter(mContext, item.hotelFacilities);
        listView.setAdapter(mGlobalHotelOtherFacilityListAdapter);
    }
}
