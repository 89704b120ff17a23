/*
 * Shows one row per filter category, each row holding a flow of tag options backed by its own item
 * adapter. Selections live in a map from category id to chosen item, which is passed in or set
 * through setSelectFilter. Binding a row looks the category up in that map to decide which tag
 * shows as selected. A tag click stores the choice in the same map, logs a click event and hands
 * the whole map to the registered listener, which can also read it through getCheckedFilter.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.ui.CheckableFlowAdapter;
import com.velralio.globalhotel.ui.CheckableFlowLayout;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全球 筛选清单 列表展示
 */
public class GlobalHotelFilterListAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * A null list is swapped for an empty one here and in setData, so getCount and getItem never
     * work on null.
     */
    private List<ProductFilter> mFilterTypes;
    /**
     * Keyed by category id, so each category holds one chosen item and a later choice replaces the
     * earlier one. May stay null until the first tag click.
     */
    private HashMap<Integer, ProductFilterItem> mFilterRes;
    private LayoutInflater mInflater;

    public GlobalHotelFilterListAdapter(Context context, List<ProductFilter> filters, HashMap<Integer, ProductFilterItem> res) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mFilterTypes = filters;
        if (mFilterTypes == null) {
            mFilterTypes = new ArrayList<ProductFilter>();
        }
        mFilterRes = res;
    }

    public void setData(List<ProductFilter> filters) {
        this.mFilterTypes = filters;
        if (mFilterTypes == null) {
            mFilterTypes = new ArrayList<ProductFilter>();
        }
        notifyDataSetChanged();
    }

    public void setSelectFilter(HashMap<Integer, ProductFilterItem> res) {
        this.mFilterRes = res;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilterTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mFilterTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.global_hotel_filter_list_item, null);
            holder.mFilterTypeName = (TextView) convertView.findViewById(R.id.filter_type);
            holder.mFilterTypeList = (CheckableFlowLayout) convertView.findViewById(R.id.global_hotel_filter_type_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Views are reused, so every bind sets the name, a fresh item adapter, the selected tag
        // and the click listener again.
        setItemDetail(position, holder);

        return convertView;
    }

    private void setItemDetail(final int postion, ViewHolder holder) {
        final ProductFilter filter = mFilterTypes.get(postion);
        holder.mFilterTypeName.setText(filter.name);
        holder.adapter = new GlobalHotelFilterListItemAdapter(mContext, filter.list);
        holder.mFilterTypeList.setAdapter(holder.adapter);
        if (mFilterRes != null) {
            ProductFilterItem fItem = this.mFilterRes.get(filter.id);
            if (fItem != null) {
                // Scans the whole list without breaking, so the last option whose id equals the
                // chosen id wins. If none match, the index stays 0 and the first option shows
                // selected. For example, option ids 5, 7, 9 with chosen id 7 give index 1.
                int res = 0;
                if (filter != null && filter.list != null) {
                    for (int i = 0; i < filter.list.size(); i++) {
                        if (filter.list.get(i).id == fItem.id) {
                            res = i;
                        }
                    }
                }
                holder.adapter.setSelectedList(res);

            } else {
                // No stored choice for this category, so the first option is shown selected.
                holder.adapter.setSelectedList(0);
            }
        } else {
            holder.adapter.setSelectedList(0);
        }
        holder.mFilterTypeList.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A position past the end of the option list is ignored.
                if (filter != null && filter.list != null && filter.list.size() > position) {
                    ProductFilterItem item = filter.list.get(position);
                    // Only options whose disable field is 1 are taken, which matches what
                    // isItemEnable in the item adapter reports as enabled.
                    if (item.disable == 1) {
                        checkedFilter(filter.id, filter.list.get(position));
                        // The event label joins category id, option id and option name with
                        // dashes, so 3, 12 and "Pool" give "3-12-Pool".
                        DataCollectUtils.recordClickEvent("ihotelDetailFilterPage",
                                filter.id + "-" + filter.list.get(position).id + "-" + filter.list.get(position).name);
                    }
                }
                // Returns true for every tap, including taps that were ignored.
                return true;
            }
        });
    }

    /**
     * Creates the map on first use, stores the choice under the category id and passes the live
     * map, not a copy, to the listener. Does not call notifyDataSetChanged itself.
     */
    protected void checkedFilter(int filterType, ProductFilterItem filterItem) {
        if (mFilterRes == null) {
            mFilterRes = new HashMap<Integer, ProductFilterItem>();
        }
        mFilterRes.put(filterType, filterItem);
        if (this.mSelectedChangeListener != null) {
            mSelectedChangeListener.onSelectChange(mFilterRes);
        }

    }

    public HashMap<Integer, ProductFilterItem> getCheckedFilter() {
        return mFilterRes;
    }

    public void setSelectedChangeListener(onSelectedFilterChangeListener listener) {
        this.mSelectedChangeListener = listener;
    }

    private onSelectedFilterChangeListener mSelectedChangeListener;

    public interface onSelectedFilterChangeListener {
        void onSelectChange(HashMap<Integer, ProductFilterItem> res);
    }

    public class ViewHolder {
        public TextView mFilterTypeName;
        public CheckableFlowLayout mFilterTypeList;
        public CheckableFlowAdapter<ProductFilterItem> adapter;
    }
}
