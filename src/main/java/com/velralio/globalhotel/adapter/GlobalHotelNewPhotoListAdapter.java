/*
 * Shows hotel photos as a list that mixes header rows with rows of one or two thumbnails, choosing
 * between two view types from each entity's type field. setData replaces the list and refreshes.
 * getView then inflates or reuses the layout for that type and loads thumbnails through the shared
 * image loader, with memory and disk caching and a fade-in. A tap on a thumbnail goes to the
 * abstract click method with that image's sn, so a subclass decides what a tap does.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.HotelPicEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public abstract class GlobalHotelNewPhotoListAdapter extends BaseAdapter{
	
	/**
	 * These values are returned by getItemViewType. They must stay in 0..Type_COUNT-1, because the
	 * list view keys its recycled rows by them.
	 */
	public static int Type_TAG = 0;
	public static int Type_IMAGE = 1;
	public static int Type_COUNT = 2;
	private ImageLoader _imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions _displayImageOptions;
	private List<HotelPicEntity> mHotelList;
	
	public GlobalHotelNewPhotoListAdapter(Context context) {
		
		// The display options show a mostly transparent tinted ColorDrawable while loading and for
		// an empty uri, then fade each loaded image in over 100 ms.
		_displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(new ColorDrawable(0x1A4499FF))
		.showImageOnLoading(new ColorDrawable(0x1A4499FF))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
	}
	
	/**
	 * Keeps the given list reference itself, so changes the caller makes to it show after the next
	 * refresh. A null list gives a count of 0.
	 */
	public void setData(List<HotelPicEntity> data) {
		this.mHotelList = data;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mHotelList==null?0:mHotelList.size();
	}

	@Override
	public HotelPicEntity getItem(int position) {
		// Expects setData to have supplied a list; only getCount guards against null.
		return mHotelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		
		// A row is only recycled into a row of the same view type, so the tag cast in each branch
		// matches the layout inflated for that branch.
		if(getItemViewType(position)==Type_TAG){
			TextView tagText;
			if(convertView == null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_list_tag_item, null);
				tagText = (TextView) convertView.findViewById(R.id.tag);
				// Header rows keep the TextView itself as the tag, with no holder object.
				convertView.setTag(tagText);
			}
			else{
				tagText = (TextView) convertView.getTag();
			}
			tagText.setText(getItem(position).tag);
		}
		else{
			ViewHolder viewHolder;
			
			if(convertView == null){
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_photo_list_big_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.image1);
				viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.image2);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			_imageLoader.displayImage(getItem(position).image1.thumb, viewHolder.imageView1, _displayImageOptions);
			
			// A row may carry only one image. The second view is then hidden with INVISIBLE, which
			// keeps its space, and shown again when a reused row gets a second image.
			if (getItem(position).image2 != null) {
				
				viewHolder.imageView2.setVisibility(View.VISIBLE);
				_imageLoader.displayImage(getItem(position).image2.thumb, viewHolder.imageView2, _displayImageOptions);
			} else {
				
				viewHolder.imageView2.setVisibility(View.INVISIBLE);
			}
			
			// Listeners are created on every bind so that each captures the current position. On a
			// reused row they replace the listeners set for the previous position.
			viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					click(getItem(position).image1.sn, v);
				}
			});
			
			viewHolder.imageView2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					click(getItem(position).image2.sn, v);
				}
			});
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return Type_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		// Type 0 gives a header and type 1 an image row. Any other value falls back to a header,
		// so such an item shows its tag text.
		HotelPicEntity entity = getItem(position);
		if(entity.type == 0){
			return Type_TAG;
		}
		else if(entity.type == 1){
			return Type_IMAGE;
		}
		return Type_TAG;
		
	}
	
	public abstract void click(int id, View v);

	class ViewHolder{
		public ImageView imageView1;
		public ImageView imageView2;
	}
}
