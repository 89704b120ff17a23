/*
 * Fills a hotel's surroundings section: address, map thumbnail, a tab row of POI categories, the
 * list under the tabs, and an empty or loading message. bindData first trims each category in
 * place on the item. Traffic categories keep at most three POI entries across their groups, and
 * other categories keep three items. It then builds one tab per category, each tagged with its
 * index. Tab clicks and the initial selection call setSelect, which records an analytics click by
 * position and recolors the tabs held in mTagArrayList.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.adapter.GlobalHotelAroundSubListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelAroundTrafficListAdapter;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailAroundItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailAroundItemView extends
		BaseItemView<HotelDetailAroundItem> {

	public HotelDetailAroundItemView(Context context) {
		super(context);
	}

	private DisplayImageOptions _displayImageOptions;

	/**
	 * Shared ImageLoader singleton used for the map thumbnail.
	 */
	private ImageLoader _imageLoader = ImageLoader.getInstance();

	protected int getResLayout() {
		return R.layout.hotel_details_around_item;
	}

	TextView address;
	LinearLayout mTagLinearLayout;
	MaxHeightListView list_view;
	TextView mEmptyTextView;
	ImageView icon;
	View content_layout;
	TextView empty_txt;
	TextView more;
	View title;

	protected void initView() {
		address = (TextView) findViewById(R.id.address);
		mTagLinearLayout = (LinearLayout) findViewById(R.id.tagLinearLayout);
		list_view = (MaxHeightListView) findViewById(R.id.list_view);
		mEmptyTextView = (TextView) findViewById(R.id.tips);
		icon = (ImageView) findViewById(R.id.icon);
		content_layout = findViewById(R.id.content_layout);
		empty_txt = (TextView) findViewById(R.id.empty_txt);
		more = (TextView) findViewById(R.id.more_around);
		title = findViewById(R.id.title);
	}

	ArrayList<LinearLayout> mTagArrayList;
	GlobalHotelAroundTrafficListAdapter mGlobalHotelAroundTrafficListAdapter;
	GlobalHotelAroundSubListAdapter mSimpleAdapter;

	public void bindData(final HotelDetailAroundItem hotelDetailAroundItem) {
		if (TextUtils.isEmpty(hotelDetailAroundItem.Address)) {
			address.setText("");
			address.setVisibility(View.GONE);
		} else {
			address.setText("地址:" + hotelDetailAroundItem.Address);
			address.setVisibility(View.VISIBLE);
		}
		// The thumbnail loads from mapUrl, but a click opens the map activity with mapH5Url and
		// records a click event.
		if (TextUtils.isEmpty(hotelDetailAroundItem.mapUrl)) {
			icon.setVisibility(View.GONE);
		} else {
			icon.setVisibility(View.VISIBLE);
			_imageLoader.displayImage(hotelDetailAroundItem.mapUrl, icon,
					_displayImageOptions);
			icon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intentActivity = new Intent();
					intentActivity.putExtra("hotel_name", "地图");
					intentActivity.putExtra("mapUrl",
							hotelDetailAroundItem.mapH5Url);
					intentActivity.setClass(getContext(),
							GlobalHotelRestructDetailMapActivity.class);
					getContext().startActivity(intentActivity);

					GlobalMVTTools.recordClickEvent(mContext,
							"ihotelDetailInfoPage", "detial_hotel_map");
				}
			});
		}
		// A fresh tab list, and the old tab views are cleared, so rebinding the same view does not
		// stack duplicate tabs.
		mTagArrayList = new ArrayList<LinearLayout>();
		mTagLinearLayout.removeAllViews();

		/** 如果有标签 处理数据 */
		if (hotelDetailAroundItem.pois != null
				&& hotelDetailAroundItem.pois.size() > 0) {
			for (int i = 0; i < hotelDetailAroundItem.pois.size(); i++) {
				// Budget of three POI entries shared by all traffic groups of this category.
				int totalSize = 3;
				if (hotelDetailAroundItem.pois.get(i).type == 0) {
					List<GlobalHotelDetailsStaticResp.IHotelNearbyPOI> traffic = hotelDetailAroundItem.pois
							.get(i).traffic;
					if (traffic != null && traffic.size() > 0) {
						for (int j = 0; j < traffic.size(); j++) {
							if (traffic.get(j).poiDatas != null) {
								// Trace with group sizes 2, 2, 1: the first fits and leaves 1; the
								// second is cut to one entry, and traffic is cut to two groups.
								// That ends the loop with the budget at 0. With sizes 3, 2, the
								// second group's poiDatas is set to null instead.
								if (totalSize - traffic.get(j).poiDatas.size() >= 0) {
									totalSize = totalSize
											- hotelDetailAroundItem.pois.get(i).traffic
													.get(j).poiDatas.size();
								} else if (totalSize == 0) {
									traffic.get(j).poiDatas = null;
								} else {
									traffic.get(j).poiDatas = hotelDetailAroundItem.pois
											.get(i).traffic.get(j).poiDatas
											.subList(0, totalSize);
									traffic = traffic.subList(0, j + 1);
									totalSize = 0;
								}
							}
						}

						// Groups whose poiDatas is null are collected first and removed
						// afterwards, so the list is not changed while it is being walked.
						List<GlobalHotelDetailsStaticResp.IHotelNearbyPOI> traffic2 = new ArrayList<GlobalHotelDetailsStaticResp.IHotelNearbyPOI>();
						if (traffic != null && traffic.size() > 0) {
							for (int j = 0; j < traffic.size(); j++) {
								if (traffic.get(j) != null
										&& traffic.get(j).poiDatas == null) {
									traffic2.add(traffic.get(j));
								}
							}
						}
						for (int j = 0; j < traffic2.size(); j++) {
							traffic.remove(traffic2.get(j));
						}
						// The trimmed list is written back to the item, so a later bind starts
						// from data that is already trimmed.
						hotelDetailAroundItem.pois.get(i).traffic = traffic;

					}
				} else {
					// Non-traffic categories keep their first three items.
					if (hotelDetailAroundItem.pois.get(i).items.size() > 3) {
						List<GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem> items = hotelDetailAroundItem.pois
								.get(i).items.subList(0, 3);
						hotelDetailAroundItem.pois.get(i).items = items;
					}
				}
			}
			// One tab per category; the weight of 1 shares the row width evenly.
			for (int i = 0; i < hotelDetailAroundItem.pois.size(); i++) {
				LinearLayout currentTag = (LinearLayout) LayoutInflater.from(
						getContext()).inflate(R.layout.item_around_list_tag2,
						null);
				TextView title = (TextView) currentTag.findViewById(R.id.text);
				if (hotelDetailAroundItem.pois != null) {
					title.setText(hotelDetailAroundItem.pois.get(i).title);
					// The tag holds the category index that the click handler reads back.
					title.setTag(i);
				}
				title.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						int index = (Integer) view.getTag();
						setSelect(index);
						// around_none is formatted with the category title to make the empty
						// message for that tab.
						mEmptyTextView.setText(String.format(getResources()
								.getString(R.string.around_none),
								hotelDetailAroundItem.pois.get(index).title));
						if (hotelDetailAroundItem.pois.get(index).type == 0) {
							// Traffic tabs reuse the adapter created for the traffic category in
							// the loop below.
							list_view
									.setAdapter(mGlobalHotelAroundTrafficListAdapter);
							mGlobalHotelAroundTrafficListAdapter.setData(
									hotelDetailAroundItem.pois.get(index).title,
									hotelDetailAroundItem.pois.get(index).traffic);
						} else {
							// Items are copied into a list of IHotelPOIData, and each click builds
							// a new sub-list adapter.
							ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData> listItems = new ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData>();
							for (GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem currentItem : hotelDetailAroundItem.pois
									.get(index).items) {
								listItems.add(currentItem);
							}
							mSimpleAdapter = new GlobalHotelAroundSubListAdapter(
									getContext());
							mSimpleAdapter.setData(listItems,
									hotelDetailAroundItem.pois.get(index).type,
									hotelDetailAroundItem.pois.get(index).title);
							list_view.setAdapter(mSimpleAdapter);
						}
					}
				});
				mTagArrayList.add(currentTag);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				mTagLinearLayout.addView(currentTag, lp);
				// Each traffic category gets a new adapter, shown at once and selected. So the
				// last traffic category is the one selected at first, and with none the list keeps
				// its previous adapter. setSelect runs while mTagArrayList holds only tabs 0 to i,
				// so tabs added later keep their inflated colors.
				if (hotelDetailAroundItem.pois != null
						&& hotelDetailAroundItem.pois.get(i).type == 0) {
					mGlobalHotelAroundTrafficListAdapter = new GlobalHotelAroundTrafficListAdapter(
							getContext());
					list_view.setAdapter(mGlobalHotelAroundTrafficListAdapter);
					mGlobalHotelAroundTrafficListAdapter.setData(
							hotelDetailAroundItem.pois.get(i).title,
							hotelDetailAroundItem.pois.get(i).traffic);
					setSelect(i);
				}
			}
		}

		// The tab row is hidden when there are zero or one tabs.
		if (mTagArrayList.size() <= 1) {
			mTagLinearLayout.setVisibility(View.GONE);
		} else {
			mTagLinearLayout.setVisibility(View.VISIBLE);
		}

		// The empty message shows only when there is neither a map URL nor any POI; isLoading
		// chooses loading text over no-data text.
		if (TextUtils.isEmpty(hotelDetailAroundItem.mapUrl)
				&& (hotelDetailAroundItem.pois == null || hotelDetailAroundItem.pois
						.size() <= 0)) {
			content_layout.setVisibility(View.GONE);
			empty_txt.setVisibility(View.VISIBLE);
			if (hotelDetailAroundItem.isLoading) {
				empty_txt.setText(getResources().getText(
						R.string.detail_around_loading_data_info));
			} else {
				empty_txt.setText(getResources().getText(
						R.string.detail_around_no_data_info));
			}
		} else {
			content_layout.setVisibility(View.VISIBLE);
			empty_txt.setVisibility(View.GONE);
		}
		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(hotelDetailAroundItem.detailImp !=null){
					hotelDetailAroundItem.detailImp.hotelAroundMoreClick();
				}
				
			}
		});
		// Here title is the View field from initView, not the per-tab TextView declared inside the
		// loop above.
		title.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(hotelDetailAroundItem.detailImp !=null){
					hotelDetailAroundItem.detailImp.hotelAroundMoreClick();
				}
			}
		});
	}

	/**
	 * Acts only for indexes 0 to 4; any other index records nothing and does not recolor. The
	 * event name depends on tab position, not on category type.
	 */
	public void setSelect(int index) {
		if (0 <= index && index < 5) {
			switch (index) {
			case 0:
				GlobalMVTTools.recordClickEvent(mContext,
						"ihotelDetailInfoPage", "detail_hotel_traffic");
				break;
			case 1:
				GlobalMVTTools.recordClickEvent(mContext,
						"ihotelDetailInfoPage", "detial_hotel_scenic");
				break;
			case 2:
				GlobalMVTTools.recordClickEvent(mContext,
						"ihotelDetailInfoPage", "detail_hotel_shop");
				break;
			case 3:
				GlobalMVTTools.recordClickEvent(mContext,
						"ihotelDetailInfoPage", "detial_hotel_restrant");
				break;
			case 4:
				GlobalMVTTools.recordClickEvent(mContext,
						"ihotelDetailInfoPage", "detial_hotel_amuse");
				break;
			default:
				break;
			}

			// The selected tab gets the highlight color on its text and underline; every other tab
			// is reset.
			for (int i = 0; i < mTagArrayList.size(); i++) {
				TextView textView = (TextView) mTagArrayList.get(i)
						.findViewById(R.id.text);
				TextView underline = (TextView) mTagArrayList.get(i)
						.findViewById(R.id.underline);
				if (i == index) {
					textView.setTextColor(Color.parseColor("#4499FF"));
					underline.setBackgroundColor(Color.parseColor("#4499FF"));
				} else {
					textView.setTextColor(Color.parseColor("#19293F"));
					underline.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}
			}
		}

	}

}
