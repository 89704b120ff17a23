/*
 * Shows a full-screen dialog with a hotel's English name, Chinese name and address, taken from a
 * DirectionCard argument, plus a button that opens the map screen for that hotel. onCreate reads
 * the argument before onCreateView builds the views, so initView can fill them; with no card the
 * dialog dismisses itself. An optional AskRoadCallBack is notified once per close, whether the
 * user cancels or the close button dismisses the dialog.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.entity.DirectionCard;

public class AskRoadFragmentDialog extends BaseDialogFragment {

    private TextView hotel_name, hotel_cn_name;
    private TextView hotel_address;
    private View mCloseBtn;
    private View mGotoMap;
    private AskRoadCallBack askRoadCallBack;
    private DirectionCard mDirectionCard;
    /**
     * Set in onCancel so that the onDismiss that follows a cancel does not notify the callback a
     * second time.
     */
    private boolean mCancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // Must run here, before onCreateView, because initView chooses between filling the views
        // and dismissing based on mDirectionCard.
        getExtraData();
    }

    public void getExtraData() {
        if (getArguments() != null) {
            // Stays null when the arguments hold no "directionCard"; the cast throws if the stored
            // value is a different Serializable type.
            mDirectionCard = (DirectionCard) getArguments().getSerializable("directionCard");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 去除白色背景
        if (getDialog() != null) {
            // A semi-transparent black background replaces the window's default one, so the screen
            // behind shows through dimmed.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }

        View v = inflater.inflate(R.layout.fragment_ask_road, null);
        initView(v);
        return v;
    }

    public void initView(View v) {
        mCloseBtn = v.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mGotoMap = v.findViewById(R.id.goto_map);

        hotel_address = (TextView) v.findViewById(R.id.hotel_address);
        hotel_cn_name = (TextView) v.findViewById(R.id.hotel_cn_name);
        hotel_name = (TextView) v.findViewById(R.id.hotel_name);
        // The map button gets a listener only when a card is present; without one the dialog
        // closes at once.
        if (mDirectionCard != null) {
            hotel_name.setText(mDirectionCard.hotelNameEn);
            hotel_cn_name.setText(mDirectionCard.hotelNameCn);
            hotel_address.setText(mDirectionCard.hotelAddress);
            mGotoMap.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), GlobalHotelRestructDetailMapActivity.class);
                    intent.putExtra("hotel_name", mDirectionCard.hotelNameEn);
                    // Concatenating with an empty string makes this a String extra; a null mapUrl
                    // arrives as the text "null".
                    intent.putExtra("mapUrl", "" + mDirectionCard.mapUrl);
                    intent.putExtra("longitude", mDirectionCard.lng);
                    intent.putExtra("latitude", mDirectionCard.lat);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            dismiss();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel (back key or touch outside) is followed by onDismiss, so the callback fires
        // here and the flag keeps the dismiss path quiet.
        super.onCancel(dialog);
        mCancelled = true;
        if (askRoadCallBack != null) {
            askRoadCallBack.onCloseClick();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Fires only for closes that were not cancels, such as dismiss() from the close button;
        // the flag is then cleared so the next showing starts fresh.
        if (askRoadCallBack != null && !mCancelled) {
            askRoadCallBack.onCloseClick();
        }
        mCancelled = false;
    }

    public void setAskRoadCallBack(AskRoadCallBack askRoadCallBack) {
        this.askRoadCallBack = askRoadCallBack;
    }

    /**
     * Notified once each time the dialog closes, whatever the route.
     */
    public interface AskRoadCallBack {
        void onCloseClick();
    }

}
