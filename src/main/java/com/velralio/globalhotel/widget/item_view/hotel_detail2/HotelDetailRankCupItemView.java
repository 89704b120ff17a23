/*
 * Builds one row per hotel ranking inside rank_cup_container, each with an icon, a title and an
 * optional arrow. Rows that carry a URL open it in WebViewActivity when tapped. Rows are inflated
 * fresh on every bind rather than reused, and initView must have found the container first.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailRankCupItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotelDetailRankCupItemView extends BaseItemView<HotelDetailRankCupItem> {

	Context mContext;
	LinearLayout rank_cup_container;// 显示排名列表

	public HotelDetailRankCupItemView(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_rank_cup;
	}

	@Override
	protected void initView() {
		rank_cup_container = (LinearLayout) findViewById(R.id.rank_cup_container);
	}

	@Override
	public void bindData(HotelDetailRankCupItem hotelDetailRankCupItem) {
		// Clearing the container first stops a rebind from appending a second set of rows after
		// the old ones.
		rank_cup_container.removeAllViews();
		// mHotelDetailRankList must be non-null, and an empty list leaves the container empty.
		for (final IHotelDetailV2Result.HotelDetailRankItem mHotelDetailRank : hotelDetailRankCupItem.mHotelDetailRankList) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_details_room_dimension_rank_cup_single_item, null);
			ImageView rank_icon = (ImageView) v.findViewById(R.id.rank_icon);
			ImageView rank_arrow = (ImageView) v.findViewById(R.id.rank_arrow);
			TextView rank_desc = (TextView) v.findViewById(R.id.rank_desc);
			// A null or empty rankTypeIcon shows the cup drawable, and loaded icons are cached in
			// memory and on disk.
			DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_rank_cup).cacheInMemory(true).cacheOnDisk(true).build();
			ImageLoader.getInstance().displayImage(mHotelDetailRank.rankTypeIcon, rank_icon, _displayImageOptions);
			rank_desc.setText(mHotelDetailRank.title != null ? mHotelDetailRank.title : "");
			// TextUtils.isEmpty treats null and "" alike, so the arrow and the click listener
			// always appear together; a rank without a url gets neither.
			rank_arrow.setVisibility(TextUtils.isEmpty(mHotelDetailRank.url) ? View.GONE : View.VISIBLE);
			if (!TextUtils.isEmpty(mHotelDetailRank.url)) {
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts the page from the tapped row's context, passing the rank's url
						// and an empty title as extras.
						Intent intent = new Intent(v.getContext(), WebViewActivity.class);
						intent.putExtra("url", mHotelDetailRank.url);
						intent.putExtra("title", "");
						v.getContext().startActivity(intent);
					}
				});
			}
			rank_cup_container.addView(v);
		}
	}

}
