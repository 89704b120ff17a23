/*
 * Draws tags for no-room filter entries: each entry's name is parsed as HTML and shown as plain
 * text, and every tag counts as enabled.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.FilterNoRoomItem;
import com.velralio.globalhotel.ui.CheckableFlowAdapter;
import com.velralio.globalhotel.widget.FlowLayout;

import java.util.List;

/**
 * 全球 筛选清单 item 列表展示
 */
public class GlobalHotelFilterNullItemAdapter extends CheckableFlowAdapter<FilterNoRoomItem> {
    private LayoutInflater mInflater;

    public GlobalHotelFilterNullItemAdapter(Context context, List<FilterNoRoomItem> datas) {
        super(datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, FilterNoRoomItem t) {
        // The layout root is a group; the name view inside it gets the HTML-parsed name as plain
        // text, so markup in the name does not show as literal tags.
        ViewGroup tv = (ViewGroup) mInflater.inflate(R.layout.global_hotel_filter_null_item, null);
        ((TextView) tv.findViewById(R.id.name)).setText(Html.fromHtml(t.name).toString());
        // For entries of type -11 the name view's compound drawables are cleared, so those tags
        // show text only.
        if (t.type == -11) {
            ((TextView) tv.findViewById(R.id.name)).setCompoundDrawables(null, null, null, null);
        }

        return tv;
    }

    @Override
    public boolean isItemEnable(int position) {
        // Every entry is enabled, whatever its data.
        return true;
    }

}
