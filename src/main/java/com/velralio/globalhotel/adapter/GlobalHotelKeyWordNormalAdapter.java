/*
 * Binds plain-string keyword entries, where "+" and "-" are marker entries drawn as a down or an
 * up arrow with no text, and any other string shows as text with no arrow. The marker is also put
 * on the name view's tag, so code that holds the view can tell the arrow entries apart.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;

/**
 * 自动补全列表中常用搜索项
 */
public class GlobalHotelKeyWordNormalAdapter extends ElongBaseAdapter<String> {

    public GlobalHotelKeyWordNormalAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView, ViewGroup parent) {
        String item = getItem(position);
        HotelKeyWordNormalHolder mHolder = (HotelKeyWordNormalHolder) viewHolder;

        // The "+" entry shows the down arrow and an empty name.
        if (TextUtils.equals(item, "+")) {
            mHolder.mName.setTag("+");
            mHolder.mArrowImage.setVisibility(View.VISIBLE);
            mHolder.mArrowImage.setImageResource(R.drawable.icon_arrow_small_down);
            mHolder.mName.setText("");
        } else if (TextUtils.equals(item, "-")) {
            mHolder.mName.setTag("-");
            mHolder.mArrowImage.setVisibility(View.VISIBLE);
            mHolder.mArrowImage.setImageResource(R.drawable.icon_arrow_small_up);
            mHolder.mName.setText("");
        } else {
            // A fresh object as the tag never equals "+" or "-", which clears a marker left on a
            // recycled arrow row.
            mHolder.mName.setTag(new Object());
            // Hiding the arrow stops a recycled arrow row from keeping its icon on a text entry.
            mHolder.mArrowImage.setVisibility(View.GONE);
            mHolder.mName.setText(item);
        }
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
        View mConvertView;
        HotelKeyWordNormalHolder mHolder;

        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, leaving attachment to the list.
        mConvertView = inflater.inflate(R.layout.item_key_word_normal, parent, false);
        mHolder = new HotelKeyWordNormalHolder(mConvertView);

        return mHolder;
    }

    class HotelKeyWordNormalHolder extends ViewHolder {
        TextView mName;
        ImageView mArrowImage;

        HotelKeyWordNormalHolder(View v) {
            super(v);
            mName = (TextView) v.findViewById(R.id.item_key_word_normal_name);
            mArrowImage = (ImageView) v.findViewById(R.id.item_key_word_normal_img);
        }

    }

}
