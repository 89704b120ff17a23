/*
 * Shows a fixed help dialog. initView sets a constant header, then setContent inflates a layout,
 * passes the lines of a string-array resource to the inherited makeUpMutiplyContainer for its text
 * container, and puts the result into the inherited scrollview.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;

import java.util.Arrays;
import java.util.List;

public class RoomPersonDialogFragment extends OrderFillinPageDialogFragment {
    @Override
    protected void initView(View v) {
        super.initView(v);
        initHeader();
        setContent();
    }

    private void initHeader(){
        setHeader("入住人填写说明","#000000","#F4F4F4");
    }

    private void setContent(){
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_order_fillin_room_person_dialog_fragment,null);
        LinearLayout textContainer = (LinearLayout) v.findViewById(R.id.textContainer);
        // The text comes entirely from resources, so no arguments are needed and
        // openDailogFragment passes null.
        String[] strings = getActivity().getResources().getStringArray(R.array.order_fillin_room_person_explan_array);
        List<String> list = Arrays.asList(strings);
        makeUpMutiplyContainer(textContainer,list);
        // Clearing first keeps a repeated setContent from leaving older content in the scrollview.
        scrollview.removeAllViews();
        scrollview.addView(v);
    }

    /**
     * Requires an Activity context, which is cast to reach the fragment manager.
     */
    public static void openDailogFragment(Context mContext) {
        RoomPersonDialogFragment mRoomPersonDialogFragment = (RoomPersonDialogFragment) Fragment.instantiate(mContext, RoomPersonDialogFragment.class.getName(),null);
        mRoomPersonDialogFragment.show(((Activity) mContext).getFragmentManager(), "roomPersonDialogFragment");
    }
}
