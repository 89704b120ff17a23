/*
 * Shows a debug dialog that lists plain strings, one per row. startDebugFragmentDialog wraps each
 * string in a serializable DebugEntity and puts the list into the arguments under "data".
 * getExtraData reads that list back, and onViewCreated sets the title and binds the list to the
 * inherited list view through DebugInfoListAdapter.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.base.ElongBaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class ListItemDebugInfoFragmentDialog extends BaseDebugInfoFragmentDialog {
    /**
     * The list starts out empty, but getExtraData replaces it with whatever is stored under
     * "data", which is null if the key is absent.
     */
    ArrayList<DebugEntity> data = new ArrayList<>();

    @Override
    public void getExtraData() {
        if (getArguments() != null) {
            // The cast is unchecked, so the value stored under "data" must be an ArrayList of
            // DebugEntity, as startDebugFragmentDialog writes it.
            data = (ArrayList<DebugEntity>) getArguments().getSerializable("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.common_head_title);
        titleView.setText("DebugInfoFragment");
        // A null list leaves the list view without an adapter.
        if (data != null) {
            DebugInfoListAdapter adapter = new DebugInfoListAdapter(getActivity());
            adapter.setItems(data);
            listView.setAdapter(adapter);
        }
    }


    class DebugInfoListAdapter extends ElongBaseAdapter<DebugEntity> {

        public DebugInfoListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindViewHolder(int position, ViewHolder viewHolder, View convertView,
                                      ViewGroup parent) {
            DebugEntity entity = getItem(position);
            ListItemDebugInfoFragmentDialog.DebugViewHolder telViewHolder = (ListItemDebugInfoFragmentDialog.DebugViewHolder) viewHolder;
            // A null string is shown as a fixed Chinese placeholder text.
            telViewHolder.tv_info.setText(entity.info != null ? entity.info : "暂无数据");
        }

        @Override
        protected ViewHolder createViewHolder(int position, LayoutInflater inflater, ViewGroup parent) {
            View v = inflater.inflate(R.layout.item_list_debug_info, null);
            ListItemDebugInfoFragmentDialog.DebugViewHolder viewHolder = new ListItemDebugInfoFragmentDialog.DebugViewHolder(v);
            // This replaces the view the DebugViewHolder constructor found by tv_name, so rows
            // show their text in the textInfo view.
            viewHolder.tv_info = (TextView) v.findViewById(R.id.textInfo);
            return viewHolder;
        }


    }

    static class DebugViewHolder extends ElongBaseAdapter.ViewHolder {
        TextView tv_info;

        public DebugViewHolder(View convertView) {
            super(convertView);
            tv_info = (TextView) convertView.findViewById(R.id.tv_name);
        }
    }

    public static void startDebugFragmentDialog(Activity activity, ArrayList<String> slist) {
        Bundle bundle = new Bundle();
        ArrayList<DebugEntity> data = new ArrayList<>();
        // A null input list still opens the dialog, with an empty list.
        if (slist != null) {
            for (String info : slist) {
                DebugEntity debugEntity = new DebugEntity();
                debugEntity.info = info;
                data.add(debugEntity);
            }
        }
        bundle.putSerializable("data", data);
        ListItemDebugInfoFragmentDialog dialogFragment = (ListItemDebugInfoFragmentDialog) Fragment.instantiate(activity, ListItemDebugInfoFragmentDialog.class.getName(), bundle);
        dialogFragment.show(activity.getFragmentManager(), "DebugInfoFragmentDialog");
    }

    /**
     * It is Serializable so that the list of entries can travel in the arguments Bundle.
     */
    public static class DebugEntity implements Serializable {
        String info;
    }
}
