/*
 * Shows a room's detail screen from a RoomProduct passed in the argument bundle, and goes back
 * when the product or its base info is missing. initData sets the header to the room name and adds
 * a bottom bar with the product count and, when there are products, the first product's average
 * price excluding taxes. makeUpData builds the rows the base fragment displays. The see-price
 * button goes back and reports the bundle's position to the host activity, which is held as the
 * callback only if it implements the interface.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.adapter.HotelDetailItemViewAdapter;
import com.velralio.globalhotel.entity.item.MotherRoomBottomShadeSpaceItem;
import com.velralio.globalhotel.entity.item.MotherRoomFacilitiesItem;
import com.velralio.globalhotel.entity.item.MotherRoomGalleryItem;
import com.velralio.globalhotel.entity.item.MotherRoomHeaderSpaceItem;
import com.velralio.globalhotel.entity.item.MotherRoomHotRoomItem;
import com.velralio.globalhotel.entity.item.MotherRoomIconListItem;
import com.velralio.globalhotel.entity.item.MotherRoomNoneItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class GlobalHotelMotherRoomDetailFragment extends
		GlobalHotelBaseRoomDetailFragment {
	IHotelDetailV2Result.RoomProduct roomProduct;
	IHotelDetailV2Result.RoomBaseInfo roomBaseInfo;
	int position;
	String page;
	/**
	 * Stays null unless the attached activity implements the interface, so the see-price click may
	 * notify no one.
	 */
	IGlobalHotelMotherRoomDetailCallBack callBack;

	public interface IGlobalHotelMotherRoomDetailCallBack {
		void onSeePriceClick(int position);
	}

	@Override
	protected void initDataFromIntent(Bundle bundle) {
		roomProduct = (IHotelDetailV2Result.RoomProduct) bundle
				.getSerializable(IHotelDetailV2Result.RoomProduct.class.getName());
		if (roomProduct == null) {
			// The early return stops roomBaseInfo from being read off a null product.
			back();
			return;
		}
		roomBaseInfo = roomProduct.roomBaseInfo;
		position = bundle.getInt("position", 0);
		// page defaults to an empty string and is handed to the gallery row.
		page = bundle.getString("page", "");
		if (roomBaseInfo == null) {
			back();
		}
	}

	public void onSeePriceBtnClick(View v) {
		// Goes back first, then passes the room's index from the bundle to the host activity.
		back();
		if (callBack != null) {
			callBack.onSeePriceClick(position);
		}
	}

	protected void initData() {
		super.initData();
		setHeader(roomBaseInfo.roomName);

		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_mother_room_bottom_see_price, null);
		// Clearing the container first keeps the bottom bar from being added again when initData
		// runs more than once.
		rl_bottom_container.removeAllViews();
		rl_bottom_container.addView(v);
		int count;
		if (roomProduct.ihotelProductList == null) {
			count = 0;
		} else {
			count = roomProduct.ihotelProductList.size();
		}
		TextView tv_see_price = (TextView) v.findViewById(R.id.tv_see_price);
		tv_see_price
				.setText(getString(R.string.mother_room_pop_btn_text, "" + count));
		tv_see_price.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSeePriceBtnClick(v);
			}
		});
		View tv_room_detail_price_layout = v
				.findViewById(R.id.room_detail_price_layout);
		TextView tv_room_detail_price = (TextView) v
				.findViewById(R.id.tv_room_detail_price);
		// The price row appears only when count is above zero, so get(0) always has an element;
		// the price is the first product's, not a minimum over all products.
		if (count > 0) {
			tv_room_detail_price_layout.setVisibility(View.VISIBLE);
			String price = "" + roomProduct.ihotelProductList.get(0).elongSalePrice.avgShowPriceExcludeTaxes;
			tv_room_detail_price.setText(price);
		} else {
			tv_room_detail_price_layout.setVisibility(View.GONE);
		}

	}

	@Override
	ArrayList<BaseItem> makeUpData() {
		ArrayList<BaseItem> mList = new ArrayList<BaseItem>();
		// In this case the rows are header, a gallery with no images, the none row, then the
		// bottom shade: 4 rows.
		if (HotelDetailItemViewAdapter.isMotherRoomNone(roomBaseInfo)) {
			MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
			mList.add(headerSpaceItem);
			MotherRoomGalleryItem galleryItem = new MotherRoomGalleryItem();
			mList.add(galleryItem);
			MotherRoomNoneItem noneItem = new MotherRoomNoneItem();
			mList.add(noneItem);
		} else {
			if (roomBaseInfo.roomBaseDetailInfo.imgList != null
					&& roomBaseInfo.roomBaseDetailInfo.imgList.size() > 0) {
				MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
				mList.add(headerSpaceItem);
				MotherRoomGalleryItem galleryItem = new MotherRoomGalleryItem();
				galleryItem.imgList = roomBaseInfo.roomBaseDetailInfo.imgList;
				galleryItem.page = page;
				galleryItem.desc = roomBaseInfo.roomName;
				mList.add(galleryItem);
			} else {
				MotherRoomHeaderSpaceItem headerSpaceItem = new MotherRoomHeaderSpaceItem();
				mList.add(headerSpaceItem);
			}
			if (roomBaseInfo.hotRoom != null) {
				MotherRoomHotRoomItem listItem = new MotherRoomHotRoomItem();
				listItem.hotRoomStr = roomBaseInfo.hotRoomStr;
				mList.add(listItem);
			}
			// Saving the size before the detail rows lets the check below tell whether an icon or
			// facility row was added.
			int sizeBeforeDetails = mList.size();
			if (roomBaseInfo.roomBaseDetailInfo.detailInfoList != null
					&& roomBaseInfo.roomBaseDetailInfo.detailInfoList.size() > 0) {
				MotherRoomIconListItem iconListItem = new MotherRoomIconListItem();
				iconListItem.detailInfoList = roomBaseInfo.roomBaseDetailInfo.detailInfoList;
				mList.add(iconListItem);
			}

			if (roomBaseInfo.roomBaseDetailInfo.facilityList != null
					&& roomBaseInfo.roomBaseDetailInfo.facilityList.size() > 0) {
				MotherRoomFacilitiesItem facilitiesItem = new MotherRoomFacilitiesItem();
				facilitiesItem.facilityList = roomBaseInfo
						.roomBaseDetailInfo.facilityList;
				mList.add(facilitiesItem);
			}
			// The placeholder row is added when no icon or facility row was added and two or
			// fewer rows are here. Header plus gallery alone still gets the placeholder row.
			if (mList.size() <= 2 && mList.size() == sizeBeforeDetails) {
				MotherRoomNoneItem noneItem = new MotherRoomNoneItem();
				mList.add(noneItem);
			}
		}
		MotherRoomBottomShadeSpaceItem motherRoomBottomShadeSpaceItem = new MotherRoomBottomShadeSpaceItem();
		// The bottom shade row always comes last, in both branches.
		mList.add(motherRoomBottomShadeSpaceItem);
		return mList;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The callback is taken from the activity at attach time; an activity that doesn't
		// implement the interface leaves it null.
		if (activity instanceof IGlobalHotelMotherRoomDetailCallBack) {
			callBack = (IGlobalHotelMotherRoomDetailCallBack) activity;
		}
	}
}
