/*
 * Fills a grid of hot search keywords in rows of four, either collapsed to at most two rows with
 * an expand cell or fully expanded with a collapse cell at the end. The isShowMore flag drives
 * getCount and getItem, getView turns each position into a keyword, blank, expand or collapse
 * cell, and clicks go to the hosting keyword-select activity.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructSearchKeyWordSelectActivity;
import com.velralio.globalhotel.entity.FiltersCondation;

import java.util.HashMap;
import java.util.List;

public class GlobalHotelRestructHotKeyWordGridViewAdapter extends BaseAdapter {

    private Context context;
    private List data;
    private LayoutInflater mInflater;
    /**
     * False means collapsed; the expand and collapse cells toggle it.
     */
    private boolean isShowMore;
    /**
     * Handed back to the activity so it can scroll to this grid after expanding.
     */
    private int parentPosition;

    public GlobalHotelRestructHotKeyWordGridViewAdapter(Context con, int parentPosition) {
        context = con;
        this.parentPosition = parentPosition;
        mInflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Collapsed: 4 cells for up to 4 keywords, else 8; e.g. 3 keywords give 4 cells, one
        // blank. Data must be set first or this fails.
        if (!isShowMore) {
            return data.size() < 5 ? 4 : 8;
        } else {
            // Expanded: round up to whole rows, always adding at least one cell; e.g. 10 keywords
            // give 12 cells, 12 give 16.
            int i = data.size() % 4;
            return data.size() + (4 - i);
        }
    }

    @Override
    public Object getItem(final int position) {
        // Collapsed with more than 8 keywords, cell 7 returns a non-null marker so it is not
        // treated as filler; cells past the list end return null.
        return !isShowMore && data.size() > 8 && position == 7 ? "显示按钮"
                : position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.global_hotel_restruct_hot_key_word_address_item, null);
            ViewHolder holder = new ViewHolder();
            holder.gridLayout = (RelativeLayout) convertView.findViewById(R.id.ihotel_grid_rl);
            holder.text = (TextView) convertView.findViewById(R.id.ihotel_text);
            holder.img = (ImageView) convertView.findViewById(R.id.ihotel_img_search_keyword);
            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        final Object t = getItem(position);
        String showName = "";
        final TextView text = holder.text;
        final ImageView img = holder.img;

        //占位的item设置
        if (t == null) {
            img.setVisibility(View.GONE);
            text.setText("");
            text.setEnabled(false);

            // A no-op listener replaces any listener left on a recycled view.
            holder.gridLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });

            // Only the last filler cell beyond the first two rows becomes the collapse arrow; e.g.
            // 10 keywords expanded put it at position 11.
            if (position > 7 && position == (data.size() + (4 - (data.size() % 4))) - 1 && !showMore()) {
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.global_up_arrow);
                holder.gridLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        isShowMore = false;
                        notifyDataSetChanged();
                    }
                });
            }
        } else if (position == 7 && showMore()) {
            img.setVisibility(View.VISIBLE);
            text.setText("");
            holder.gridLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Expand, redraw, then scroll; the context must be the keyword-select activity
                    // or the cast fails.
                    isShowMore = true;
                    notifyDataSetChanged();
                    ((GlobalHotelRestructSearchKeyWordSelectActivity) context).scrollListViewPosition(parentPosition);
                }
            });
        } else {
            // Items are FiltersCondation entries or maps keyed by composedName; other types show
            // an empty name.
            if ((t instanceof FiltersCondation)) {
                showName = ((FiltersCondation) t).name;
            } else if (t instanceof HashMap) {
                showName = (String) ((HashMap) t).get("composedName");
            }
            // Hide any arrow a recycled view still carries.
            img.setVisibility(View.GONE);
            text.setText(showName);
            text.setEnabled(true);
            holder.gridLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ((GlobalHotelRestructSearchKeyWordSelectActivity) context).excuteSelect(t);
                }
            });
        }
        return convertView;
    }

    /**
     * Call before the grid is shown.
     */
    public void setDataSource(List list) {
        data = list;
    }

    public boolean showMore() {
        return data.size() > 8 && !isShowMore;
    }

    class ViewHolder {
        RelativeLayout gridLayout;
        TextView text;
        ImageView img;
    }
}
