/*
 * Shows key-value info items as numbered rows, each with a title from the item's k, content from
 * its v and a serial label. The list is given through setData after construction; until then, and
 * whenever it is empty, the count is zero and getItem returns null. Views are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.InfoItem;

import java.util.List;

/**
 * 酒店选词适配器
 */
public class GlobalHotelRestructSelectWordsAdapter extends BaseAdapter {

    private Context mContext;
    private List<InfoItem> mWords;

    public GlobalHotelRestructSelectWordsAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        if (mWords == null || mWords.size() == 0) {
            return 0;
        }
        return mWords.size();
    }

    /**
     * Stores the reference without notifying; call notifyDataSetChanged after setting new data.
     */
    public void setData(List<InfoItem> list) {
        mWords = list;
    }

    @Override
    public InfoItem getItem(int position) {
        if (mWords == null || mWords.size() == 0) {
            return null;
        }
        return mWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.global_hotel_restruct_select_words_item, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.tvContent = (TextView) convertView.findViewById(R.id.textViewContent);
            holder.tvSn = (TextView) convertView.findViewById(R.id.textViewSn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The guard leaves a recycled row's old text in place when there is no data.
        if (mWords != null && mWords.size() != 0) {
            InfoItem infoItem = mWords.get(position);
            holder.tvTitle.setText(infoItem.k);
            holder.tvContent.setText(infoItem.v);
            // Serial numbers start at one: position 0 shows "1.", position 4 shows "5.".
            holder.tvSn.setText((position + 1) + ".");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvSn;
    }

}
