/*
 * Lays out several special-need groups, one block per group, each with an optional title and
 * description above a LinearListView of its options. For each block a new
 * GlobalHotelRestructSpecialNeedAdapter is built from the group and the Boolean list at the same
 * index of the outer checked list, so choices made inside a block are written straight into that
 * inner list. The two outer lists are paired by index, so the checked list needs an entry for
 * every group.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.widget.LinearListView;

import java.util.List;

public class GlobalHotelRestructSpecialNeedBlockAdapter extends BaseAdapter {

    private Context mContext;
    private List<IHotelDetailV2Result.IHotelSpecialNeed> mHotelSpecialNeedList;

    /**
     * One Boolean list per group, in the same order as the groups; each inner list is handed to
     * and changed by that block's option adapter.
     */
    private List<List<Boolean>> mCheckedList;

    public GlobalHotelRestructSpecialNeedBlockAdapter(Context context,
                                                      List<IHotelDetailV2Result.IHotelSpecialNeed> hotelSpecialNeeds,
                                                      List<List<Boolean>> checkedList) {
        this.mContext = context;
        this.mHotelSpecialNeedList = hotelSpecialNeeds;
        this.mCheckedList = checkedList;
    }

    @Override
    public int getCount() {
        return mHotelSpecialNeedList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHotelSpecialNeedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            convertView = View.inflate(mContext, R.layout.global_hotel_restruct_special_need_block_item, null);

            holder = new ViewHolder();
            holder.special_need_title_desc_layout = convertView
                    .findViewById(R.id.special_need_title_desc_layout);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.desc_layout = convertView.findViewById(R.id.desc_layout);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.desc);
            holder.listView = (LinearListView) convertView.findViewById(R.id.listview);

            convertView.setTag(holder);
        }

        IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed = mHotelSpecialNeedList.get(position);
        // The inner list is passed on as the same object, so the option adapter's changes land
        // here and stay across rebinds.
        List<Boolean> checkedList = mCheckedList.get(position);

        // A new inner adapter is made on every bind, so a recycled block never keeps the previous
        // group's options.
        GlobalHotelRestructSpecialNeedAdapter specialNeedAdapter =
                new GlobalHotelRestructSpecialNeedAdapter(mContext, hotelSpecialNeed, checkedList);

        // With no title, the whole title and description area is hidden, so a description alone is
        // never shown.
        if (TextUtils.isEmpty(hotelSpecialNeed.title)) {
            holder.special_need_title_desc_layout.setVisibility(View.GONE);
        } else {
            holder.special_need_title_desc_layout.setVisibility(View.VISIBLE);

            // This one title is rewritten on the group object itself, so the new text stays for
            // later binds and for any other code reading that object.
            if (hotelSpecialNeed.title.equals("请选择到店时间")) {
                hotelSpecialNeed.title = "预计抵达时间";
            }

            holder.tv_title.setText(hotelSpecialNeed.title);
            // Checked only when a title exists; an empty description hides just its own row.
            if (TextUtils.isEmpty(hotelSpecialNeed.desc)) {
                holder.desc_layout.setVisibility(View.GONE);
            } else {
                holder.desc_layout.setVisibility(View.VISIBLE);
                String desc = hotelSpecialNeed.desc;
                holder.tv_desc.setText(desc);
            }
        }

        holder.listView.setAdapter(specialNeedAdapter);

        return convertView;
    }

    static class ViewHolder {
        public LinearListView listView;
        public View special_need_title_desc_layout;
        public TextView tv_title;
        public View desc_layout;
        public TextView tv_desc;
    }
}
