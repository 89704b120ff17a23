/*
 * Supplies the chips of a FlowLayout of checkable filter items: the CheckableFlowAdapter base
 * holds the item list passed to the constructor, and this class builds each item's view showing
 * its name.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.ui.CheckableFlowAdapter;
import com.velralio.globalhotel.widget.FlowLayout;

import java.util.List;

/**
 * 国际酒店-酒店详情-过滤条件适配器
 */

public class GlobalHotelRestructDetailFilterAdapter extends CheckableFlowAdapter<ProductFilterItem> {

    public Context mContext;
    public LayoutInflater mInflater;

    public GlobalHotelRestructDetailFilterAdapter(Context context, List<ProductFilterItem> items) {
        super(items);
        mContext = context;
        // The inflater is built once from the given context and reused for every chip.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public boolean isItemEnable(int position) {
        // Every position can be checked; none is disabled.
        return true;
    }

    @Override
    public View getView(FlowLayout container, int position, ProductFilterItem item) {
        LinearLayout linearLayout = null;
        // A fresh row is inflated on every call with no parent, so no chip view is reused.
        linearLayout = (LinearLayout) mInflater.inflate(R.layout.global_hotel_detail_filter_item, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.global_hotel_detail_filter_item_text);
        textView.setText(item.name);
        return linearLayout;
    }
}
