/*
 * Builds the hotel detail header: Chinese and English names, a star-category badge, a topic title
 * and a photo area, all taken from Intent extras that onGetFragmentBundle stores in fields.
 * resetView binds these fields to the views, and onViewCreated calls it once the views exist. With
 * more than one photo, a paged gallery shows up to four of them with an "n/total" counter;
 * otherwise a single image view shows the first photo or the empty-URI placeholder. Taps on the
 * photo, the overlay views or a gallery item, and left flings, call the host activity's
 * onJumpToImageListClick with an image index or -1.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailHeaderTopImgGalleryAdapter;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.widget.PagedGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GlobalHotelRestructDetailHeaderTopImgFragment extends
		GlobalHotelRestructDetailHeaderBaseFragment implements
		AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnClickListener,PagedGallery.OnFlingOverRunningListener {
	PagedGallery top_images_gallery;// 展示图片的容器
	ImageView mRoomImageView;

	TextView tv_hotelname_global_hotel_restruct_details;
	TextView tv_hotelname_global_hotel_restruct_details2;
	ImageView img_level_global_hotel_restruct_details;
	TextView tv_level_global_hotel_restruct_details_topic_title;
	TextView tv_level_global_hotel_restruct_details_img_index;

	View room_detail_image_bg_up, room_detail_image_bg_down;

	ArrayList<String> defaultPicList;
	String hotelNameCn;
	String hotelNameEn;
	String startLevel;
	String topicTitle;
	/**
	 * The total photo count shown as the counter's denominator. It is separate from
	 * defaultPicList, which is capped at four, so with 12 photos the counter runs from 1/12 to
	 * 4/12.
	 */
	int hotelPicNum;

    ImageLoader mImageLoader;
    DisplayImageOptions mDisplayImageOptions;

	@Override
	public void onGetFragmentBundle(Intent intent) {
		if (intent != null) {
			defaultPicList = (ArrayList<String>) intent
					.getSerializableExtra("defaultPicList");
			hotelNameCn = intent.getStringExtra("hotelNameCn");
			hotelNameEn = intent.getStringExtra("hotelNameEn");
			startLevel = intent.getStringExtra("startLevel");
			topicTitle = intent.getStringExtra("hotelTopic");
			// Defaults to 0 when the extra is missing, and the counter then reads "1/0".
			hotelPicNum = intent.getIntExtra("hotelPicNum", 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent color is shown while loading and a fixed drawable for a null or empty URI;
		// the bitmaps are cached both in memory and on disk.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(0x1A4499FF))
				.showImageForEmptyUri(R.drawable.detail_none_pic)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v;
		v = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_global_hotel_restruct_detail_head_top_img,
				null);
		initView(v);
		return v;
	}

	private void initView(View v) {
		top_images_gallery = (PagedGallery) v
				.findViewById(R.id.top_images_gallery);
		mRoomImageView = (ImageView) v.findViewById(R.id.room_detail_image_one);

		tv_hotelname_global_hotel_restruct_details = (TextView) v
				.findViewById(R.id.tv_hotelname_global_hotel_restruct_details);
		tv_hotelname_global_hotel_restruct_details2 = (TextView) v
				.findViewById(R.id.tv_hotelname_global_hotel_restruct_details2);
		img_level_global_hotel_restruct_details = (ImageView) v
				.findViewById(R.id.img_level_global_hotel_restruct_details);
		tv_level_global_hotel_restruct_details_topic_title = (TextView) v
				.findViewById(R.id.tv_level_global_hotel_restruct_details_topic_title);
		tv_level_global_hotel_restruct_details_img_index = (TextView) v
				.findViewById(R.id.tv_level_global_hotel_restruct_details_img_index);

		room_detail_image_bg_up = v
				.findViewById(R.id.room_detail_image_bg_up);
		room_detail_image_bg_down = v
				.findViewById(R.id.room_detail_image_bg_down);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		resetView();
	}

	@Override
	public void resetView() {
		if (TextUtils.isEmpty(hotelNameCn)) {
			tv_hotelname_global_hotel_restruct_details.setVisibility(View.GONE);
		} else {
			tv_hotelname_global_hotel_restruct_details
					.setVisibility(View.VISIBLE);
			tv_hotelname_global_hotel_restruct_details.setText(hotelNameCn);
		}

		if (TextUtils.isEmpty(hotelNameEn)) {
			tv_hotelname_global_hotel_restruct_details2
					.setVisibility(View.GONE);
		} else {
			tv_hotelname_global_hotel_restruct_details2
					.setVisibility(View.VISIBLE);
			tv_hotelname_global_hotel_restruct_details2.setText(hotelNameEn);
		}
		// getHotelStar turns the raw level into a category label; an empty label hides the badge.
		String hotelStarStr = IHotelListDataService.getHotelStar(startLevel);
		if (TextUtils.isEmpty(hotelStarStr)) {
			img_level_global_hotel_restruct_details.setVisibility(View.GONE);
		} else {
			img_level_global_hotel_restruct_details.setVisibility(View.VISIBLE);
			// Each of the four labels maps to its own drawable. Any other non-empty label leaves
			// the badge visible with whatever image it already had.
			if (hotelStarStr.equals("舒适型"))
				img_level_global_hotel_restruct_details
						.setImageResource(R.drawable.icon_hotel_star_comfort_text);
			else if (hotelStarStr.equals("经济型"))
				img_level_global_hotel_restruct_details
						.setImageResource(R.drawable.icon_hotel_star_eco_text);
			else if (hotelStarStr.equals("高档型"))
				img_level_global_hotel_restruct_details
						.setImageResource(R.drawable.icon_hotel_start_top_text);
			else if (hotelStarStr.equals("豪华型"))
				img_level_global_hotel_restruct_details
						.setImageResource(R.drawable.icon_hotel_star_luxury_text);
		}

		if (TextUtils.isEmpty(topicTitle)) {
			tv_level_global_hotel_restruct_details_topic_title
					.setVisibility(View.GONE);
		} else {
			tv_level_global_hotel_restruct_details_topic_title
					.setVisibility(View.VISIBLE);
			tv_level_global_hotel_restruct_details_topic_title
					.setText(topicTitle);
		}

		// A missing extra becomes an empty list, so the branches below and the click handlers can
		// read its size without a null check.
		if (defaultPicList == null) {
			defaultPicList = new ArrayList<String>();
		}
		// Removing index 4 until the size is 4 trims the stored list in place to its first four
		// entries.
		while (defaultPicList.size() > 4) {
			defaultPicList.remove(4);
		}
		// The gallery is used only for two or more photos, and then the single image view is
		// hidden.
		if (defaultPicList.size() > 1) {
			tv_level_global_hotel_restruct_details_img_index
					.setVisibility(View.VISIBLE);
			// The counter starts at the first photo; onItemSelected keeps it current as the
			// gallery pages.
			tv_level_global_hotel_restruct_details_img_index.setText("1"
					+ "/" + hotelPicNum);
			top_images_gallery
					.setAdapter(new GlobalHotelRestructDetailHeaderTopImgGalleryAdapter(
							defaultPicList, mDisplayImageOptions));
			mRoomImageView.setVisibility(View.GONE);

			top_images_gallery.setOnItemSelectedListener(this);
			top_images_gallery.setOnItemClickListener(this);
			top_images_gallery.setmOnFlingOverRunningListener(this);

			room_detail_image_bg_up.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
			room_detail_image_bg_down.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
		} else if (defaultPicList.size() > 0) {
			tv_level_global_hotel_restruct_details_img_index
					.setVisibility(View.GONE);
			mImageLoader.displayImage(defaultPicList.get(0), mRoomImageView,
                    mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);

			mRoomImageView.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
			room_detail_image_bg_up.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
			room_detail_image_bg_down.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
		} else {
			tv_level_global_hotel_restruct_details_img_index
					.setVisibility(View.GONE);
			// Passing a null URI makes ImageLoader show the showImageForEmptyUri drawable set in
			// onCreate.
			mImageLoader.displayImage(null, mRoomImageView, mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);

			mRoomImageView.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
			room_detail_image_bg_up.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
			room_detail_image_bg_down.setOnClickListener(new OnClickListenerAgent(this,
					"com.velralio.android.globalhotel"));
		}
		// The upper overlay gets a click listener in every branch, but it is always hidden here.
		room_detail_image_bg_up.setVisibility(View.GONE);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (defaultPicList == null || defaultPicList.size() < 1) {
			return;
		}
		// The modulo folds gallery positions back into the list range; for example, position 6
		// with four photos gives index 2, shown as "3/" plus hotelPicNum.
		int index = position % defaultPicList.size();

		tv_level_global_hotel_restruct_details_img_index.setText((index + 1)
				+ "/" + hotelPicNum);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		// The base fragment sees the click first, before the id-specific handling below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.room_detail_image_one:
			onJumpToImageListClick(0);
			break;

		case R.id.room_detail_image_bg_up:
		case R.id.room_detail_image_bg_down:
			// resetView has already run when these listeners are attached, so defaultPicList is
			// non-null here. With no photos, the tap does nothing.
			if (defaultPicList.size() > 1) {
				onJumpToImageListClick(getCurSelectedPosition());
			} else if (defaultPicList.size() > 0) {
				onJumpToImageListClick(0);
			}
			break;
		}
	}

	/**
	 * 点击跳转到图片类表
	 */
	private void onJumpToImageListClick(int position) {
		IGlobalHotelRestructDetail callBack = null;
		if (getActivity() instanceof IGlobalHotelRestructDetail) {
			callBack = (IGlobalHotelRestructDetail) getActivity();
		}
		if (callBack != null) {
			callBack.onJumpToImageListClick(position);
		}
	}

	private int getCurSelectedPosition() {
		// Repeats resetView's null guard and four-item cap, so this method also works when called
		// on its own.
		if (defaultPicList == null) {
			defaultPicList = new ArrayList<String>();
		}
		while (defaultPicList.size() > 4) {
			defaultPicList.remove(4);
		}
		int position = 0;
		if (defaultPicList.size() > 1) {
			// Wraps the gallery's selected position into the list range, as the counter does.
			position = top_images_gallery.getSelectedItemPosition()
					% defaultPicList.size();
		} else if (defaultPicList.size() > 0) {
			// A single photo is always index 0, and an empty list also falls through to 0.
			position = 0;
		}
		return position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index comes from the gallery's current selection, and the clicked position argument
		// is not used.
		onJumpToImageListClick(getCurSelectedPosition());
	}

	@Override
	public void onLeftFling() {
		// -1 is passed in place of an image index; how the host reads it depends on its own code.
		onJumpToImageListClick(-1);
	}

	@Override
	public void onRightFling() {

	}
}
