/*
 * Abstract adapter for hotel photos: setData hands the image list to a
 * GlobalHotelPhotoListDataService, which then answers count and item lookups. getView loads each
 * item through the shared Universal Image Loader with memory and disk caching. Subclasses
 * implement click, and each image tap forwards its row position there.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;
import com.velralio.globalhotel.service.GlobalHotelPhotoListDataService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class GlobalHotelPhotoListAdapter extends BaseAdapter{
	private ImageLoader _imageLoader=ImageLoader.getInstance();
	private GlobalHotelPhotoListDataService _globalHotelPhotoListDataService=new GlobalHotelPhotoListDataService();
	/**
	 * The empty-URI placeholder is a drawable, while a translucent colour fills the view during
	 * loading.
	 */
	private DisplayImageOptions _displayImageOptions=new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.no_hotelpic)
			.showImageOnLoading(new ColorDrawable(0x1A4499FF))
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();
	/**
	 * The context is not kept; getView inflates with the parent's context instead.
	 */
	public GlobalHotelPhotoListAdapter(Context context){

	}
	public void setData(List<IHotelDetailPicResult.IHotelImage> data){
		_globalHotelPhotoListDataService.set_urls(data);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return _globalHotelPhotoListDataService.getCount();
	}

	@Override
	public Object getItem(int position) {
		return _globalHotelPhotoListDataService.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView==null){
			view= LayoutInflater.from(parent.getContext()).inflate(R.layout.global_hotel_photo_list_item,null);
			ImageView imageView=(ImageView)view.findViewById(R.id.image);
			_imageLoader.displayImage(_globalHotelPhotoListDataService.getItem(position),imageView,_displayImageOptions);
			// A new listener is set on every bind because it captures this call's position; a
			// recycled image would otherwise report the row it showed before.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(position, v);
				}
			});
			//设置tag，复用时直接取出图片控件
			view.setTag(imageView);
		}else{
			// The tag stored at creation holds the ImageView, so reuse skips findViewById.
			ImageView imageView=(ImageView)convertView.getTag();
			_imageLoader.displayImage(_globalHotelPhotoListDataService.getItem(position),imageView,_displayImageOptions);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click(position, v);
				}
			});
			view=convertView;
		}

		return view;
	}

	public abstract void click(int position,View view);
}
