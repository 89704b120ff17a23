/*
 * Lists a hotel's highlights. bindData hands item.highlights to a new
 * GlobalHotelHighLightListAdapter and sets it on the height-limited list found in initView.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.GlobalHotelHighLightListAdapter;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceHighLightItem;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailHighLightItemView extends BaseItemView<HotelDetailIntroduceHighLightItem> {
    /**
     * Set after super returns, so it is null inside initView; bindData is the first place it is
     * read.
     */
    private Context mContext;

    private MaxHeightListView listView;

    GlobalHotelHighLightListAdapter mSimpleAdapter;

    public HotelDetailHighLightItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.high_light;
    }

    @Override
    protected void initView() {
        listView = (MaxHeightListView) findViewById(R.id.list_view);
    }

    @Override
    public void bindData(HotelDetailIntroduceHighLightItem item) {

        // A fresh adapter on every bind replaces the previous one, so the list shows only the
        // latest item.
        mSimpleAdapter = new GlobalHotelHighLightListAdapter(mContext,item.highlights);
        listView.setAdapter(mSimpleAdapter);

    }
}
