/*
 * Shows the room summary of the order fill-in form: room name, check-in and check-out dates, night
 * count and an optional guest-count note, all read from the item's hotel product in bindData.
 * Tapping the summary opens a room-detail dialog fragment built from the item's detail-to-order
 * entity and logs a click event. The product must be non-null, since its room name is read without
 * a check.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSonRoomDetailFragment;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.OrderFillinRoomDetailItem;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderFillinRoomDetailItemView extends BaseItemView<OrderFillinRoomDetailItem>{

	TextView mTvRoomName;
	
	TextView mTvCheckInDate;
	
	TextView mTvPersonNumberTips;
	
	View room_person_number_tips_layout;
	
	TextView mTvCheckOutDate;
	
	TextView mTvNightSum;
	
	LinearLayout mRoomDetailLayout;
	
	public OrderFillinRoomDetailItemView(Context context) {
		super(context);
	}
	
	@Override
	protected int getResLayout() {
		return R.layout.item_order_fillin_room_detail;
	}
	
	@Override
	protected void initView() {
		mTvRoomName=(TextView)findViewById(R.id.global_hotel_order_room_name);
		mTvCheckInDate=(TextView)findViewById(R.id.global_order_checkin_tv);
		mTvPersonNumberTips = (TextView) findViewById(R.id.room_person_number_tips);
		room_person_number_tips_layout = findViewById(R.id.room_person_number_tips_layout);
		mTvCheckOutDate=(TextView)findViewById(R.id.global_order_checkout_tv);
		mTvNightSum=(TextView)findViewById(R.id.global_hotel_nightsnum_tv);
		mRoomDetailLayout = (LinearLayout)findViewById(R.id.global_hotel_room_detail_layout);
	}

    
	@Override
	public void bindData(final OrderFillinRoomDetailItem orderFillinRoomDetailItem) {
		IHotelProduct mHotelProduct = orderFillinRoomDetailItem.mHotelProduct; 
		mTvRoomName.setText(mHotelProduct.roomName);
		// Dates and night count are set only when both orderDesc and its dateInfo exist; otherwise
		// these views keep whatever text they had.
		if(mHotelProduct.orderDesc!= null && mHotelProduct.orderDesc.dateInfo!= null)
	    {
	    	mTvCheckInDate.setText(String.format(mContext.getString(R.string.checkin_time), mHotelProduct.orderDesc.dateInfo.inDate));
	    	mTvCheckOutDate.setText(String.format(mContext.getString(R.string.checkout_time), mHotelProduct.orderDesc.dateInfo.outDate));
	    	// Concatenating with an empty string makes the String overload of setText apply,
	    	// whatever the type of days.
	    	mTvNightSum.setText(""+mHotelProduct.orderDesc.dateInfo.days);
	    }
		// The guest-count row is hidden when orderDesc is missing or its description is null or
		// empty, and shown otherwise, so every bind resets its visibility.
		if(mHotelProduct.orderDesc != null && !TextUtils.isEmpty(mHotelProduct.orderDesc.personDesc)){
			room_person_number_tips_layout.setVisibility(View.VISIBLE);
			mTvPersonNumberTips.setText(mHotelProduct.orderDesc.personDesc);
		}else{
			room_person_number_tips_layout.setVisibility(View.GONE);
		}
				
		mRoomDetailLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The entity is stored under its own class name as the key, and isShowPrice is set
				// to false.
				bundle.putSerializable(GlobalHotelDetailToOrderEntity.class.getName(), orderFillinRoomDetailItem.detailToOrderEntity);
				bundle.putBoolean("isShowPrice", false);
				GlobalHotelSonRoomDetailFragment mGlobalHotelRoomDetailFragment = (GlobalHotelSonRoomDetailFragment) Fragment
						.instantiate(mContext,
								GlobalHotelSonRoomDetailFragment.class.getName(),
								bundle);
				// mContext must be an Activity here, or the cast throws ClassCastException. The
				// dialog is added under the tag roomDetail.
				mGlobalHotelRoomDetailFragment.show(((Activity) mContext).getFragmentManager(), "roomDetail");
				// The event is logged after the dialog is shown, once per tap.
				DataCollectUtils.recordClickEvent("ihotelOrderFillingPage", "order_filling_detail");
			}
		});
		
	}
	
}
