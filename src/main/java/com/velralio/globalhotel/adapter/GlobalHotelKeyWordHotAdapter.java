/*
 * Binds popular-search entries in the autocomplete list, each with a Chinese and an English name
 * line. The first two rows get an orange name, and later rows get the layout's original color
 * back. Views come from createViewHolder and are filled in bindViewHolder.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.FiltersCondationItem;

/**
 * 自动补全列表中常用搜索项
 */
public class GlobalHotelKeyWordHotAdapter extends ElongBaseAdapter<FiltersCondationItem> {

    public GlobalHotelKeyWordHotAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
        FiltersCondationItem item = getItem(position);
        HotelKeyWordHotHolder mHolder = (HotelKeyWordHotHolder) viewHolder;

        // Other rows restore the saved default color; because views are reused, a recycled top-row
        // view would otherwise stay orange.
        if (position == 0 || position == 1) {
            mHolder.mChineseName.setTextColor(Color.parseColor("#ff6600"));
        } else {
            mHolder.mChineseName.setTextColor(mHolder.mDefaultColors);
        }

        // An empty or null name hides its line instead of showing a blank. Both lines are made
        // visible again when text is present, since a reused view may have been hidden before.
        if (TextUtils.isEmpty(item.nameCn)) {
            mHolder.mChineseName.setVisibility(View.GONE);
        } else {
            mHolder.mChineseName.setVisibility(View.VISIBLE);
            mHolder.mChineseName.setText(item.nameCn);
        }

        if (TextUtils.isEmpty(item.nameEn)) {
            mHolder.mEnglishName.setVisibility(View.GONE);
        } else {
            mHolder.mEnglishName.setVisibility(View.VISIBLE);
            mHolder.mEnglishName.setText(item.nameEn);
        }
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
        View mConvertView;
        HotelKeyWordHotHolder mHolder;

        mConvertView = inflater.inflate(R.layout.item_key_word_hot, parent, false);
        mHolder = new HotelKeyWordHotHolder(mConvertView);

        return mHolder;
    }

    class HotelKeyWordHotHolder extends ViewHolder {
        public TextView mChineseName;
        TextView mEnglishName;
        ColorStateList mDefaultColors;

        public HotelKeyWordHotHolder(View v) {
            super(v);
            mChineseName = (TextView) v.findViewById(R.id.item_key_word_hot_cn);
            // Captured from the layout right after inflation, before any row is tinted, so it
            // holds the original color for restoring.
            mDefaultColors = mChineseName.getTextColors();
            mEnglishName = (TextView) v.findViewById(R.id.item_key_word_hot_en);
        }

    }

}
