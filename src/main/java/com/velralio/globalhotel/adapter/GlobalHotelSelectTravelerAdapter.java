/*
 * Lists saved travelers as check box rows and caps how many can be checked at the per-room maximum
 * given at construction. The ElongBaseAdapter base holds the item list mItems and calls
 * createViewHolder and bindViewHolder; this class inflates the row, shows the traveler's first and
 * last name, and toggles the Customer's isChecked flag on tap. As an IDataAdapter it receives
 * customers through notifyDataChanged, which either replaces or appends to the list, and
 * getCheckedCount and getCheckedCustomers read the flags back off the items.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;
import com.velralio.globalhotel.entity.response.Customer;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelSelectTravelerAdapter extends ElongBaseAdapter<Customer> implements IDataAdapter<List<Customer>> {
    /**
     * Upper bound on checked travelers; a tap that would go past it shows a toast instead of
     * checking.
     */
    private int mMaxRoomMember;

    public GlobalHotelSelectTravelerAdapter(Context cxt, final int maxRoomMember) {
        super(cxt);
        mMaxRoomMember = maxRoomMember;
    }


    static class TravelerViewHolder extends ElongBaseAdapter.ViewHolder {
        CheckBox cbCheck;
        TextView tvName;
        TextView tvSelectCustomerTips;

        public TravelerViewHolder(View convertView) {
            super(convertView);
            cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvSelectCustomerTips = (TextView) convertView.findViewById(R.id.tv_select_customer_tips);
        }
    }

    @Override
    protected ViewHolder createViewHolder(final int position, final LayoutInflater inflater, final ViewGroup parent) {
        // Inflated against the parent without attaching, so the row's layout params come from the
        // parent.
        View convertView = inflater.inflate(R.layout.global_hotel_restruct_select_traveler_item, parent, false);
        return new TravelerViewHolder(convertView);
    }

    @Override
    protected void bindViewHolder(final int position, final ViewHolder mHolder, final View convertView, final ViewGroup parent) {
        final TravelerViewHolder holder = (TravelerViewHolder) mHolder;
        final Customer customer = getItem(position);

        // Enabled state, clickability, text color and tip text are reset on every bind so a
        // recycled row does not keep another traveler's state.
        holder.cbCheck.setEnabled(true);
        convertView.setClickable(true);
        holder.cbCheck.setChecked(customer.isChecked);

        holder.tvName.setTextColor(0XFF555555);
        holder.tvSelectCustomerTips.setText("");
        // Either name alone is enough; a missing part becomes empty, so a first name with no last
        // name shows the first name followed by a space.
        if (!TextUtils.isEmpty(customer.lastName) || !TextUtils.isEmpty(customer.firstName)) {
            holder.tvName.setText(String.format("%s %s",
                    customer.firstName == null ? "" : customer.firstName,
                    customer.lastName == null ? "" : customer.lastName));
        } else {
            holder.tvName.setText("");
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bind enabled the box just above, so this check passes for every row this adapter
                // binds.
                if (holder.cbCheck.isEnabled()) {
                    if (customer.isChecked) {
                        customer.isChecked = false;
                        notifyDataSetChanged();
                    } else {
                        // The count is taken across all items at tap time: with a maximum of 2 and
                        // two already checked, a third tap is refused and the toast fills the
                        // maximum into the format string.
                        if (getCheckedCount() < mMaxRoomMember) {
                            customer.isChecked = true;
                            notifyDataSetChanged();
                        } else {
                            GlobalHotelRestructUtil.showToast(
                                    mContext,
                                    String.format(
                                            mContext.getResources().getString(R.string.select_overload_tips),
                                            mMaxRoomMember), true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts checked flags across every loaded item; zero when the list is null or empty.
     */
    public int getCheckedCount() {
        int count = 0;
        if (mItems != null && !mItems.isEmpty()) {
            for (Customer customer : mItems) {
                if (customer.isChecked) {
                    count++;
                }
            }
        }
        return count;
    }

    public ArrayList<Customer> getCheckedCustomers() {
        // Returns null, not an empty list, when there are no items; with items but none checked it
        // returns an empty list.
        ArrayList<Customer> checkedCustomers = null;
        if (mItems != null && !mItems.isEmpty()) {
            checkedCustomers = new ArrayList<>();

            for (Customer customer : mItems) {
                if (customer.isChecked) {
                    checkedCustomers.add(customer);
                }
            }
        }
        return checkedCustomers;
    }

    @Override
    public void notifyDataChanged(final List<Customer> customers, final boolean isRefresh) {
        // A refresh replaces the list; otherwise the new customers are appended after those
        // already loaded.
        if (isRefresh) {
            mItems.clear();
        }
        if (mItems != null) {
            mItems.addAll(customers);
        }
        // Redraws once after the list change so the rows match the new items.
        notifyDataSetChanged();
    }

    @Override
    public List<Customer> getData() {
        return getItems();
    }
}
