/*
 * Shows a full-screen dialog with the two hotel names and the address from a DirectionCard passed
 * in the arguments under "directionCard". Tapping the map view opens
 * GlobalHotelRestructDetailMapActivity with that card's name, map URL and coordinates. onCreate
 * reads the card before onCreateView calls initView, so the views can be filled as they are built.
 * With no card, initView dismisses the dialog instead, and the map view gets no handler.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.entity.DirectionCard;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderDetailResponse;

public class AskRoadFragment extends BaseDialogFragment {

    private View mCloseBtn;

    private View mGotoMap;

    private TextView hotel_address;

    private TextView hotel_cn_name;

    private TextView hotel_name;

    /**
     * Set once in onCreate from the arguments; null makes initView dismiss the dialog.
     */
    private DirectionCard mDirectionCard;

    private GlobalHotelOrderDetailResponse mGlobalHotelOrderDetailResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a title-less black theme; onCreateView later replaces the window background.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        getExtraData();
    }

    public void getExtraData() {
        // Needs an arguments Bundle; a missing key leaves the card null.
        mDirectionCard = (DirectionCard) getArguments().getSerializable("directionCard");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Assigns the dialogAnim style as the animation of the dialog window.
        layoutParams.windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 0x99000000 is ARGB black with alpha 0x99 (153 of 255, about 60%), so the screen behind
        // shows through dimmed.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        View v = inflater.inflate(R.layout.ask_road, null);
        initView(v);
        return v;
    }

    public void initView(final View v) {
        mCloseBtn = v.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        }, "com.velralio.android.globalhotel"));
        mGotoMap = v.findViewById(R.id.goto_map);
        hotel_address = (TextView) v.findViewById(R.id.hotel_address);
        hotel_cn_name = (TextView) v.findViewById(R.id.hotel_cn_name);
        hotel_name = (TextView) v.findViewById(R.id.hotel_name);
        if (null != mDirectionCard) {
            hotel_name.setText(mDirectionCard.hotelNameEn);
            hotel_cn_name.setText(mDirectionCard.hotelNameCn);
            hotel_address.setText(mDirectionCard.hotelAddress);
            mGotoMap.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), GlobalHotelRestructDetailMapActivity.class);
                    intent.putExtra("hotel_name", mDirectionCard.hotelNameEn);
                    // Appending an empty string makes the extra a String whatever the field's
                    // type.
                    intent.putExtra("mapUrl", mDirectionCard.mapUrl + "");
                    intent.putExtra("longitude", mDirectionCard.lng);
                    intent.putExtra("latitude", mDirectionCard.lat);
                    getActivity().startActivity(intent);
                }
            }, "com.velralio.android.globalhotel"));
        } else {
            // Without a card there is nothing to show, so the dialog closes at once.
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
