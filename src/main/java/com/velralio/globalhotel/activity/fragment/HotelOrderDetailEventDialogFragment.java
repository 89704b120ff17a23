/*
 * Shows a dialog listing the items of one order event, with a header titled from the event.
 * openDailogFragment puts the entity in the arguments, onCreate reads it back, and initView builds
 * the header and then swaps the list layout into the inherited scroll container. A tap on an
 * item's link text comes back through onLinkTextClick, which opens that item's URL in
 * GlobalHotelWebViewActivity.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelWebViewActivity;
import com.velralio.globalhotel.adapter.GlobalHotelOrderDetailEventInfoAdapter;
import com.velralio.globalhotel.entity.GlobalHotelOrderDetailEventEntity;

public class HotelOrderDetailEventDialogFragment extends OrderFillinPageDialogFragment implements
        GlobalHotelOrderDetailEventInfoAdapter.OnItemLinkTextClickListener {

    GlobalHotelOrderDetailEventEntity entity;
    GlobalHotelOrderDetailEventInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is the entity's class name, the same key openDailogFragment writes, so the
            // two must stay in step.
            entity = (GlobalHotelOrderDetailEventEntity) getArguments().getSerializable(
                    GlobalHotelOrderDetailEventEntity.class.getName());
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        initHeader();
        setContent();
    }

    private void initHeader() {
        // An absent entity or an empty title falls back to a fixed Chinese title, shown in black
        // text on a light grey background.
        setHeader(
                entity != null && !TextUtils.isEmpty(entity.title) ? entity.title : "活动信息",
                "#000000", "#F4F4F4");
    }

    private void setContent() {
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.global_hotel_order_detail_event_info_dialog_fragment, null);
        ListView lv = (ListView) v.findViewById(R.id.lv_event_info);
        adapter = new GlobalHotelOrderDetailEventInfoAdapter(getActivity());
        // With no entity, the adapter gets no items and the list shows nothing.
        if (entity != null) {
            adapter.setItems(entity.mList);
        }
        lv.setAdapter(adapter);
        // Registering this fragment as the listener routes link taps from any row to
        // onLinkTextClick.
        adapter.setmOnItemLinkTextClickListener(this);
        // Whatever the superclass put in the scroll container is dropped, so only this list is
        // shown.
        scrollview.removeAllViews();
        scrollview.addView(v);
    }

    /**
     * The context must be an Activity, because it is cast to one to get the fragment manager.
     */
    public static void openDailogFragment(Context mContext, GlobalHotelOrderDetailEventEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GlobalHotelOrderDetailEventEntity.class.getName(), entity);
        HotelOrderDetailEventDialogFragment mHotelOrderDetailEventDialogFragment = (HotelOrderDetailEventDialogFragment) Fragment
                .instantiate(mContext, HotelOrderDetailEventDialogFragment.class.getName(), bundle);
        mHotelOrderDetailEventDialogFragment.show(((Activity) mContext).getFragmentManager(),
                "globalHotelOrderDetailEventEntity");
    }

    @Override
    public void onLinkTextClick(int position) {
        if (adapter != null) {
            GlobalHotelOrderDetailEventEntity.GlobalHotelOrderDetailEventItem item = adapter.getItem(position);
            if (item != null) {
                Intent intentActivity = new Intent();
                // Only a null title is replaced with the fallback text; an empty title is passed
                // through as it is.
                intentActivity.putExtra("title", item.title == null ? "活动说明"
                        : item.title);
                intentActivity.putExtra("url", item.url);
                intentActivity.setClass(getActivity(), GlobalHotelWebViewActivity.class);
                getActivity().startActivity(intentActivity);
            }
        }
    }

}
