/*
 * Shows the hotel card of an order detail page, with the hotel name, the address and three actions
 * (location map, directions card and phone call), and turns taps on them into navigation, a dialog
 * or a call. bindData copies the item and its sourceFrom into fields. The hotelInfo fields drive
 * the texts; directionCard and hotelTel decide whether the directions and phone actions are
 * clickable and coloured; and sourceFrom decides whether the map, directions, spacers and right
 * arrow are shown at all. onClick depends on the item stored by bindData.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.AskRoadFragmentDialog;
import com.velralio.globalhotel.entity.item.OrderDetailHotelInfoItem;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderDetailHotelInfoItemView extends BaseItemView<OrderDetailHotelInfoItem> {

    View hotel_info_wrapper;
    TextView hotel_name;

    TextView hotel_address;

    TextView order_detail_hotel_location;

    TextView order_detail_ask_road;

    TextView order_detail_contact_hotel;

    ImageView right_more;

    View place_holder1;

    View place_holder2;

    /**
     * Cached from the bound item so onClick can gate the hotel-detail jump; only 0 allows it.
     */
    int sourceFrom = 0;

    OrderDetailHotelInfoItem baseItem;

    GlobalHotelOrderDetailLogicService service = new GlobalHotelOrderDetailLogicService();

    /**
     * Kept context, cast to Activity in onClick to get the FragmentManager for the directions
     * dialog, so this view must be created with an Activity context.
     */
    Context mContext;

    public OrderDetailHotelInfoItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_order_detail_item_hotel_info;
    }

    @Override
    protected void initView() {
        hotel_info_wrapper = findViewById(R.id.hotel_info_wrapper);
        hotel_name = (TextView) findViewById(R.id.hotel_name);
        hotel_address = (TextView) findViewById(R.id.hotel_address);

        order_detail_hotel_location = (TextView) findViewById(R.id.order_detail_hotel_location);

        order_detail_ask_road = (TextView) findViewById(R.id.order_detail_ask_road);

        order_detail_contact_hotel = (TextView) findViewById(R.id.order_detail_contact_hotel);
        place_holder1 = findViewById(R.id.place_holder1);
        place_holder2 = findViewById(R.id.place_holder2);

        right_more = (ImageView) findViewById(R.id.right_more);
    }

    @Override
    protected void initListener() {
        hotel_info_wrapper.setOnClickListener(this);
        order_detail_contact_hotel.setOnClickListener(this);
        order_detail_ask_road.setOnClickListener(this);
        order_detail_hotel_location.setOnClickListener(this);
    }

    @Override
    public void bindData(OrderDetailHotelInfoItem baseItem) {
        this.baseItem = baseItem;
        sourceFrom = baseItem.sourceFrom;
        // When hotelInfo is null, none of the texts or action states are touched and a reused view
        // keeps what the previous bind wrote; only the visibility block below always runs.
        if (baseItem.hotelInfo != null) {
            hotel_name.setText(baseItem.hotelInfo.hotelName);
            hotel_address.setText(baseItem.hotelInfo.hotelAddress);

            order_detail_hotel_location.setText(baseItem.hotelInfo.hotelPositionTitle);
            // Clickability and colour follow directionCard: without one, the action is made
            // unclickable and drawn in #cccccc instead of #ff4499ff.
            if (baseItem.directionCard != null) {
                order_detail_ask_road.setClickable(true);
                order_detail_ask_road.setTextColor(Color.parseColor("#ff4499ff"));
            } else {
                order_detail_ask_road.setClickable(false);
                order_detail_ask_road.setTextColor(Color.parseColor("#cccccc"));
            }

            order_detail_contact_hotel.setText(baseItem.hotelInfo.hotelTelTitle);
            // A phone number counts as present only when it is non-null and not the empty string.
            // The title text is set either way, so without a number the action stays visible but
            // is greyed and unclickable.
            if (baseItem.hotelInfo.hotelTel != null && !baseItem.hotelInfo.hotelTel.equals("")) {
                order_detail_contact_hotel.setClickable(true);
                order_detail_contact_hotel.setTextColor(Color.parseColor("#ff4499ff"));
            } else {
                order_detail_contact_hotel.setClickable(false);
                order_detail_contact_hotel.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        // Runs even when hotelInfo is null. Any non-zero sourceFrom hides the map, the directions,
        // both placeholders and the right arrow, leaving only the phone action; the contact action
        // is made visible in both branches.
        if (baseItem.sourceFrom != 0) {
            order_detail_ask_road.setVisibility(View.GONE);
            order_detail_hotel_location.setVisibility(View.GONE);
            place_holder1.setVisibility(View.GONE);
            place_holder2.setVisibility(View.GONE);
            order_detail_contact_hotel.setVisibility(View.VISIBLE);
            right_more.setVisibility(View.GONE);
        } else {
            order_detail_ask_road.setVisibility(View.VISIBLE);
            order_detail_hotel_location.setVisibility(View.VISIBLE);
            place_holder1.setVisibility(View.VISIBLE);
            place_holder2.setVisibility(View.VISIBLE);
            order_detail_contact_hotel.setVisibility(View.VISIBLE);
            right_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_info_wrapper:
                // The hotel-detail jump needs sourceFrom 0 as well as hotelInfo, matching the
                // right arrow that bindData shows only for sourceFrom 0; the context is cast to
                // Activity for the call.
                if (sourceFrom == 0 && baseItem.hotelInfo != null) {
                    DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_ihotelname");
                    service.gotoHotelDetail((Activity) getContext(), baseItem.hotelInfo.hotelID);
                }
                break;
            case R.id.order_detail_hotel_location:
                // Without hotelInfo there are no coordinates, so the tap is ignored and no click
                // event is recorded.
                if (baseItem.hotelInfo == null) {
                    break;
                }
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_map");
                service.gotoHotelDetailMap(getContext(), baseItem.hotelInfo.hotelName, baseItem.hotelInfo.hotelLongitude, baseItem.hotelInfo.hotelLatitude, baseItem.mapUrl);
                break;
            // The directionCard goes to the dialog as a Serializable argument under
            // "directionCard", and the dialog is shown with the tag "askRoad"; unlike the other
            // cases, this one records no click event.
            case R.id.order_detail_ask_road:
                Bundle bundle = new Bundle();
                bundle.putSerializable("directionCard", baseItem.directionCard);
                AskRoadFragmentDialog dialogFragment = (AskRoadFragmentDialog) Fragment.instantiate(mContext, AskRoadFragmentDialog.class.getName(), bundle);
                dialogFragment.show(((Activity) mContext).getFragmentManager(), "askRoad");
                break;
            case R.id.order_detail_contact_hotel:
                DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_phone");
                // Any exception from the call, including one from a null hotelInfo, is swallowed
                // so the tap cannot crash the page; the click event is recorded before the
                // attempt.
                try {
                    Utils.callServerPhone(getContext(), baseItem.hotelInfo.hotelTel);
                } catch (Exception e) {
                }
                break;
        }
    }
}
