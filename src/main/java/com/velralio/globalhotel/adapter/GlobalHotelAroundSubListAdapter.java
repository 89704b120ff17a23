/*
 * List adapter for nearby points of interest on a hotel details page. It shows a bold Chinese
 * name, an optional English name and a distance for each item. mType chooses between two row
 * modes: 0 shows plain text rows that cannot be clicked, and any other value adds an image and an
 * arrow. In that mode a click opens WebViewActivity with the item's descUrl and the title given in
 * setData. Images load through the shared ImageLoader with the options built in the constructor.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class GlobalHotelAroundSubListAdapter extends BaseAdapter {

	/**
	 * May be null until setData or the four-argument constructor supplies it; getCount treats null
	 * as empty.
	 */
	private List<GlobalHotelDetailsStaticResp.IHotelPOIData> items;
	private ImageLoader _imageLoader = ImageLoader.getInstance();
	private Context mContext;
	/**
	 * 0 means text-only rows. Any other value makes getView cast items to
	 * IHotelDetailNearbyCommonItem for imageUrl and descUrl, so the items must be of that type.
	 */
	private int mType;
	private String mTitle;

	public GlobalHotelAroundSubListAdapter(Context context) {

		// Only this constructor adds RoundedBitmapDisplayer(6), so images get rounded corners of 6
		// pixels. Both constructors show list_none_pic for an empty URL and a translucent colour
		// while loading.
		_displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.list_none_pic)
				.displayer(new RoundedBitmapDisplayer(6))
				.showImageOnLoading(new ColorDrawable(0x1a4499ff)).cacheInMemory(true).cacheOnDisk(true).build();
		mContext = context;
	}

	/**
	 * Sets the options, list, mode and title in one step, without calling notifyDataSetChanged.
	 */
	public GlobalHotelAroundSubListAdapter(Context context, List<GlobalHotelDetailsStaticResp.IHotelPOIData> items,
			int mType, String title) {
		_displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.list_none_pic)
				.showImageOnLoading(new ColorDrawable(0x1a4499ff)).cacheInMemory(true).cacheOnDisk(true).build();
		mContext = context;
		this.items = items;
		this.mType = mType;
		this.mTitle = title;
	}

	public void setData(List<GlobalHotelDetailsStaticResp.IHotelPOIData> items, int type, String title) {
		this.items = items;
		mType = type;
		mTitle = title;
		// Replaces the list, mode and title together, then redraws, so rows always match the
		// current mode.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public GlobalHotelDetailsStaticResp.IHotelPOIData getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, because items have no id of their own.
		return position;
	}

	private DisplayImageOptions _displayImageOptions;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.around_sub_item, null);
			viewHolder.poiNameCn = (TextView) convertView.findViewById(R.id.poiNameCn);
			viewHolder.poiNameEn = (TextView) convertView.findViewById(R.id.poiNameEn);
			viewHolder.distance = (TextView) convertView.findViewById(R.id.distance);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.arrow_right = (ImageView) convertView.findViewById(R.id.arrow_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(mType==0){
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.arrow_right.setVisibility(View.GONE);
			// A recycled view may still carry a click listener from an earlier non-zero mode, so
			// it is removed and the view is made not clickable.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}else{
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.arrow_right.setVisibility(View.VISIBLE);
			_imageLoader.displayImage(((GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem)getItem(position)).imageUrl,viewHolder.imageView, _displayImageOptions);
			// Captures the final position, so the URL is read from the item at click time. The
			// extras "title" and "url" are what WebViewActivity is given.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					Intent intentActivity = new Intent();
					intentActivity.putExtra("title", mTitle);
					intentActivity.putExtra("url", ((GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem)getItem(position)).descUrl);
					intentActivity.setClass(mContext, WebViewActivity.class);
					mContext.startActivity(intentActivity);
				}
				
			});
		}
		
		viewHolder.poiNameCn.setText(getItem(position).poiNameCn);
		viewHolder.poiNameCn.getPaint().setFakeBoldText(true);
		// The English name row is hidden when the name is empty, and shown again when a recycled
		// row gets a non-empty name.
		if(!TextUtils.isEmpty(getItem(position).poiNameEn)){
			viewHolder.poiNameEn.setVisibility(View.VISIBLE);
			viewHolder.poiNameEn.setText(getItem(position).poiNameEn);
		}else{
			viewHolder.poiNameEn.setVisibility(View.GONE);
		}
		
		viewHolder.distance.setText(getItem(position).distance);
		// The row is inflated without a parent, so width and height are set here on every bind to
		// fill the width and wrap the content.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(layoutParams);

		return convertView;
	}

	class ViewHolder {

		public TextView poiNameCn;
		public TextView poiNameEn;
		public TextView distance;
		public ImageView imageView;
		public ImageView arrow_right;
	}
}
