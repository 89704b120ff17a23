/*
 * Abstract BaseAdapter for hotel detail lists whose getView returns the recycled view passed in,
 * null included; count, item and id methods are left to subclasses.
 */
package com.velralio.globalhotel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * @Description 酒店详情页面数据适配类。
 */
public abstract class GlobalHotelRestructDetailsAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
