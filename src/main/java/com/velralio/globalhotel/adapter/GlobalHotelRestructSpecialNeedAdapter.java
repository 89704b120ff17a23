/*
 * Renders the options of one special-need group as check box rows with a divider between them,
 * taking the checked states from a Boolean list owned by the caller. A row tap changes that list
 * in place and redraws, so the caller reads the chosen option from the same list once the user is
 * done. The group's option list decides the row count and label text, and the Boolean list is
 * indexed by the same positions.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;

import java.util.List;

public class GlobalHotelRestructSpecialNeedAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null, or have null selects; the adapter then reports no rows.
     */
    private IHotelDetailV2Result.IHotelSpecialNeed mHotelSpecialNeed;

    /**
     * Shared with the caller and written in place; it needs at least one entry per option, since
     * getView reads it at every shown position.
     */
    private List<Boolean> mCheckedList;

    public GlobalHotelRestructSpecialNeedAdapter(Context context,
                                                 IHotelDetailV2Result.IHotelSpecialNeed hotelSpecialNeed,
                                                 List<Boolean> checkedList) {
        this.mContext = context;
        this.mHotelSpecialNeed = hotelSpecialNeed;
        this.mCheckedList = checkedList;
    }

    @Override
    public int getCount() {
        if (mHotelSpecialNeed == null || mHotelSpecialNeed.selects == null) {
            return 0;
        }
        return mHotelSpecialNeed.selects.size();
    }

    @Override
    public Object getItem(int position) {
        if (mHotelSpecialNeed == null || mHotelSpecialNeed.selects == null) {
            return null;
        }
        return mHotelSpecialNeed.selects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.global_hotel_restruct_special_need_item, null);
            holder = new ViewHolder();
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tvSpecialNeed = (TextView) convertView.findViewById(R.id.tv_special_need);

            holder.viewDivider = (View) convertView.findViewById(R.id.view_divider);
            holder.llSpecialNeed = (LinearLayout) convertView.findViewById(R.id.ll_special_need);
            convertView.setTag(holder);
        }

        // The state is set on every bind because a recycled row still shows the previous
        // position's check.
        holder.cbCheck.setChecked(mCheckedList.get(position));
        if (mHotelSpecialNeed != null && mHotelSpecialNeed.selects != null) {
            holder.tvSpecialNeed.setText(mHotelSpecialNeed.selects.get(position).cn);
        } else {
            holder.tvSpecialNeed.setText("");
        }

        // The last row hides its divider, so with 4 options only rows 0 to 2 show one.
        if (mHotelSpecialNeed != null && mHotelSpecialNeed.selects != null &&
                position == mHotelSpecialNeed.selects.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        // single choice: toggle the tapped item and clear all others
        holder.llSpecialNeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loop walks the whole Boolean list, so any entries beyond the option count
                // are cleared too. Example: with [false, true, false], tapping row 0 gives [true,
                // false, false]; tapping row 1 instead gives all false.
                for (int i = 0; i < mCheckedList.size(); i++) {
                    if (i == position) {
                        mCheckedList.set(i, !mCheckedList.get(position));
                    } else {
                        mCheckedList.set(i, false);
                    }
                }

                // Redrawing rebinds every row from the updated list, so the boxes of the other
                // options turn off.
                notifyDataSetChanged();
            }
        });

        // Layout params are set here because the row was inflated without a parent. The rows go
        // into a FlatternListView, a LinearLayout that reads them as LinearLayout params.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(lp);
        // The white background is applied to the row on every bind.
        convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));

        return convertView;
    }

    static class ViewHolder {
        CheckBox cbCheck;

        TextView tvSpecialNeed;

        View viewDivider;
        LinearLayout llSpecialNeed;

    }

}
