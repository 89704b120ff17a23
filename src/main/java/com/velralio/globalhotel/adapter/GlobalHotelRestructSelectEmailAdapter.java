/*
 * Lists a customer's email addresses as single-choice rows for a picker screen. Each row shows a
 * check box driven by the entity's checked flag and the address name; tapping a row clears every
 * flag, marks that entry, records it as the chosen email, and ends the hosting Activity with
 * RESULT_OK and the entity under the "checked_customer" extra. The checked state lives on the
 * entities themselves, so setEmails changes which list's flags are read and written.
 */
package com.velralio.globalhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.GlobalCustomerEmailEntity;
import com.velralio.globalhotel.utils.StringUtils;

import java.util.List;

/**
 * 国际业务选择邮件地址 adapter
 */
public class GlobalHotelRestructSelectEmailAdapter extends BaseAdapter {

    private List<GlobalCustomerEmailEntity> mEmails;
    /**
     * Starts as the entry passed in and is replaced by the tapped entry; getCheckedEmail returns
     * it.
     */
    private GlobalCustomerEmailEntity mCheckedEmail;
    /**
     * Must be an Activity, since a row tap casts it to set the result and finish the screen.
     */
    private Context mContext;

    public GlobalHotelRestructSelectEmailAdapter(Context context,
                                                 GlobalCustomerEmailEntity checkedEmail,
                                                 List<GlobalCustomerEmailEntity> emails) {
        mContext = context;
        mCheckedEmail = checkedEmail;
        this.mEmails = emails;
    }

    /**
     * Only swaps the reference; callers need to call notifyDataSetChanged to redraw.
     */
    public void setEmails(List<GlobalCustomerEmailEntity> emails) {
        this.mEmails = emails;
    }

    @Override
    public int getCount() {
        return mEmails.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmails.get(position);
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
            convertView = View.inflate(mContext, R.layout.global_hotel_restruct_select_traveler_item, null);
            holder = new ViewHolder();
            holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }

        final GlobalCustomerEmailEntity email = mEmails.get(position);

        // The check box follows the entity's own flag, so it is set on every bind to override a
        // recycled row's state.
        holder.cbCheck.setChecked(email.isChecked());
        if (StringUtils.isNotEmpty(email.getEmailName())) {
            holder.tvName.setText(email.getEmailName());
        } else {
            // An empty name still clears text left by a recycled row.
            holder.tvName.setText("");
        }

        // A new listener is set on each bind so it captures the entity of the current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing all flags first leaves exactly one entry checked after the tap.
                setUnChecked();
                email.setChecked(true);

                mCheckedEmail = email;
                notifyDataSetChanged();

                Intent i = new Intent();
                i.putExtra("checked_customer", mCheckedEmail);
                ((Activity) mContext).setResult(Activity.RESULT_OK, i);
                ((Activity) mContext).finish();
            }

        });

        return convertView;
    }

    static class ViewHolder {
        CheckBox cbCheck;
        TextView tvName;
    }

    public GlobalCustomerEmailEntity getCheckedEmail() {
        return mCheckedEmail;
    }

    public void setUnChecked() {
        for (GlobalCustomerEmailEntity entity : mEmails) {
            entity.setChecked(false);
        }
    }

}
