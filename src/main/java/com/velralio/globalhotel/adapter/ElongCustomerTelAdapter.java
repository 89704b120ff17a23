/*
 * Lists customer-service entries by title on top of ElongBaseAdapter. createViewHolder inflates
 * the customer tel list item and wraps it in a TelViewHolder, and bindViewHolder writes the
 * entry's title into it, using an empty string for a null title.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService.ElongCustomerServiceEntity;

public class ElongCustomerTelAdapter extends ElongBaseAdapter<ElongCustomerServiceEntity> {

    public ElongCustomerTelAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView,
                                  ViewGroup parent) {
        ElongCustomerServiceEntity entity = getItem(position);
        // The cast relies on this class's createViewHolder, which returns only TelViewHolder
        // instances.
        TelViewHolder telViewHolder = (TelViewHolder) viewHolder;
        telViewHolder.tv_name.setText(entity.title != null ? entity.title : "");
    }

    @Override
    protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.global_hotel_order_detail_elong_customer_tel_list_item, null);
        TelViewHolder viewHolder = new TelViewHolder(v);
        return viewHolder;
    }

    static class TelViewHolder extends ViewHolder {
        TextView tv_name;

        /**
         * Looks up tv_name once per inflated row, so a later bind only sets text.
         */
        public TelViewHolder(View convertView) {
            super(convertView);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        }

    }
}
