/*
 * Supplies the tags for one filter category: each option is drawn as a text tag, and only options
 * whose disable field is 1 count as enabled.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.ui.CheckableFlowAdapter;
import com.velralio.globalhotel.widget.FlowLayout;

import java.util.List;

/**
 * 全球 筛选清单 item 列表展示
 */
public class GlobalHotelFilterListItemAdapter extends CheckableFlowAdapter<ProductFilterItem> {
    private LayoutInflater mInflater;

    public GlobalHotelFilterListItemAdapter(Context context, List<ProductFilterItem> datas) {
        super(datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, ProductFilterItem t) {
        TextView tv = (TextView) mInflater.inflate(R.layout.global_hotel_filter_item, null);
        tv.setText(t.name);
        return tv;
    }

    @Override
    public boolean isItemEnable(int position) {
        // A null list or a position past its end is reported as not enabled rather than throwing.
        if (mTagDatas != null && mTagDatas.size() > position) {
            return mTagDatas.get(position).disable == 1;
        }
        return false;
    }

    @Override
    public void setSelectedList(int... poss) {
        // Passes the positions straight to the base class; GlobalHotelFilterListAdapter always
        // passes a single index.
        super.setSelectedList(poss);
    }

}
