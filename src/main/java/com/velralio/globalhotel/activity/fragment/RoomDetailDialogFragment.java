/*
 * Shows a dialog listing one room's details. openDailogFragment stores a RoomDetailEntity in the
 * arguments, onCreate reads it back under the same class-name key, and initView sets the header
 * and builds one row per key/value entry inside the inherited scrollview. A missing entity still
 * opens the dialog, with a fallback title and no rows.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.RoomDetailEntity;

public class RoomDetailDialogFragment extends OrderFillinPageDialogFragment {
    @Override
    protected void initView(View v) {
        super.initView(v);
        initHeader();
        setContent();
    }

    RoomDetailEntity mRoomDetailEntity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // The key must match the one used in openDailogFragment. With no arguments the field
            // stays null, and both initHeader and setContent tolerate that.
            mRoomDetailEntity = (RoomDetailEntity) bundle.getSerializable(RoomDetailEntity.class.getName());
        }
    }

    private void initHeader(){
        // Falls back to the fixed title when there is no entity or the entity has no title.
        setHeader(mRoomDetailEntity == null || mRoomDetailEntity.title==null?"房型信息":mRoomDetailEntity.title,"#000000","#F4F4F4");
    }

    private void setContent(){
        View v = LayoutInflater.from(getActivity()).inflate(com.velralio.android.globalhotel.R.layout.global_hotel_order_detail_room_detail,null);
        LinearLayout textContainer = (LinearLayout) v.findViewById(com.velralio.android.globalhotel.R.id.textContainer);
        // Clears any children the layout itself declares, so the container holds only the rows
        // added below.
        textContainer.removeAllViews();

        if(mRoomDetailEntity != null && mRoomDetailEntity.mList !=null) {
            for (RoomDetailEntity.RoomDetailKeyValue item : mRoomDetailEntity.mList) {
                // Because && binds tighter than ||, a row is skipped only when the item is null or
                // both key and value are empty. An item with key "" and value "Twin" is still
                // shown, with a blank title.
                if(item == null || TextUtils.isEmpty(item.key) && TextUtils.isEmpty(item.value))
                    continue;
                View child = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_order_detail_room_detail_list_item, null);
                ((TextView) child.findViewById(R.id.detail_item_title)).setText(item.key==null?"":item.key);
                ((TextView) child.findViewById(R.id.detail_item_value)).setText(item.value==null?"":item.value);
                // The arrow and the tip text are shown or hidden together, so a row without tips
                // shows neither.
                if(TextUtils.isEmpty(item.tips)){
                    child.findViewById(com.velralio.android.globalhotel.R.id.tips_arrow).setVisibility(View.GONE);
                    child.findViewById(com.velralio.android.globalhotel.R.id.tips).setVisibility(View.GONE);
                }else{
                    child.findViewById(com.velralio.android.globalhotel.R.id.tips_arrow).setVisibility(View.VISIBLE);
                    child.findViewById(com.velralio.android.globalhotel.R.id.tips).setVisibility(View.VISIBLE);
                    ((TextView)child.findViewById(com.velralio.android.globalhotel.R.id.tips)).setText(item.tips);
                }
                textContainer.addView(child);
            }

        }
        // Replaces whatever the scrollview held, so running setContent again does not stack
        // copies.
        scrollview.removeAllViews();
        scrollview.addView(v);
    }

    /**
     * The context must be an Activity, since it is cast to one to reach the fragment manager. The
     * entity may be null.
     */
    public static void openDailogFragment(Context mContext, RoomDetailEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RoomDetailEntity.class.getName(),entity);
        RoomDetailDialogFragment mRoomDetailDialogFragment = (RoomDetailDialogFragment) Fragment.instantiate(mContext, RoomDetailDialogFragment.class.getName(),bundle);
        mRoomDetailDialogFragment.show(((Activity) mContext).getFragmentManager(), "roomDetailDialogFragment");
    }
}
