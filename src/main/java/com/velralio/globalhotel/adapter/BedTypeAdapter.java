/*
 * Shows a bed-type list with one check box per row, where at most one row is checked at a time.
 * mBedTypes and mCheckedList are parallel lists supplied by the caller and indexed by the same
 * position. A tap on a row rewrites mCheckedList and redraws the list, and getSelectBedType reads
 * the result back.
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
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result.IHotelBedType;

import java.util.List;

public class BedTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<IHotelBedType> mBedTypes;
    private List<Boolean> mCheckedList;

    public BedTypeAdapter(Context context, List<IHotelBedType> bedTypes, List<Boolean> checkedList) {
        mContext = context;
        mBedTypes = bedTypes;
        mCheckedList = checkedList;
    }

    /**
     * Returns the bed type at the first checked index, or null when nothing is checked.
     */
    public IHotelBedType getSelectBedType() {
        for (int i = 0; i < mCheckedList.size(); i++) {
            if (mCheckedList.get(i)) {
                return mBedTypes.get(i);
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return mBedTypes == null ? 0 : mBedTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mBedTypes != null ? mBedTypes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = View.inflate(mContext, R.layout.global_hotel_restruct_special_need_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cbCheck = (CheckBox) view.findViewById(R.id.cb_check);
            viewHolder.tvSpecialNeed = (TextView) view.findViewById(R.id.tv_special_need);
            viewHolder.viewDivider = (View) view.findViewById(R.id.view_divider);
            viewHolder.llSpecialNeed = (LinearLayout) view.findViewById(R.id.ll_special_need);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // mCheckedList must be at least as long as mBedTypes, since each row reads its flag by
        // position.
        viewHolder.cbCheck.setChecked(mCheckedList.get(position));
        // A missing list, entry or name shows empty text instead.
        if (mBedTypes != null && mBedTypes.size() > position && mBedTypes.get(position) != null && mBedTypes.get(position).name != null) {
            viewHolder.tvSpecialNeed.setText(mBedTypes.get(position).name);
        } else {
            viewHolder.tvSpecialNeed.setText("");
        }

        // Only the final row hides its divider, so rows are separated without a trailing line.
        if (mBedTypes != null && position == mBedTypes.size() - 1) {
            viewHolder.viewDivider.setVisibility(View.GONE);
        } else {
            viewHolder.viewDivider.setVisibility(View.VISIBLE);
        }
        viewHolder.llSpecialNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tapped row and clears every other row: from [false, true, false],
                // tapping row 0 gives [true, false, false], while tapping row 1 gives all false.
                for (int i = 0; i < mCheckedList.size(); i++) {
                    if (i == position) {
                        mCheckedList.set(i, !mCheckedList.get(position));
                    } else {
                        mCheckedList.set(i, false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        // Layout params and a white background are applied again on every bind, for new and
        // recycled rows alike.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        view.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.white));
        return view;
    }

    static class ViewHolder {
        CheckBox cbCheck;
        TextView tvSpecialNeed;
        View viewDivider;
        LinearLayout llSpecialNeed;
    }
}
