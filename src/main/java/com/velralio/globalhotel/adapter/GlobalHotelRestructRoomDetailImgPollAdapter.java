/*
 * Backs an image pool that looks endless: with at least one URL it reports Integer.MAX_VALUE items
 * and wraps every position back into the URL list, loading the chosen URL into a recycled
 * ImageView through the shared image loader. For example, with 3 URLs position 10 shows URL 1. The
 * same row layout and ViewHolder pattern serve every position.
 */
package com.velralio.globalhotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.globalhotel.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GlobalHotelRestructRoomDetailImgPollAdapter extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private List<String> imgUrlList;
	private DisplayImageOptions options;

	public GlobalHotelRestructRoomDetailImgPollAdapter(List<String> imgUrlList,
                                            DisplayImageOptions options) {
		this.imgUrlList = imgUrlList;
		this.options = options;
	}

	@Override
	public int getCount() {
		// Reports an effectively endless count so the pool scrolls without end; each lookup below
		// wraps the position by the list size. A null or empty list reports no items.
		return imgUrlList == null || imgUrlList.size() < 1 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return imgUrlList == null || imgUrlList.size() < 1 ? null : imgUrlList.get(position
				% imgUrlList.size());
	}

	@Override
	public long getItemId(int position) {
		// The id is the wrapped index, so positions 1 and 4 of a 3-URL list share id 1.
		return imgUrlList == null || imgUrlList.size() < 1 ? 0 : position % imgUrlList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView =
					LayoutInflater.from(parent.getContext()).inflate(
							R.layout.global_hotel_restruct_details_room_detail_imgpool_item, null);
			holder = new ViewHolder();
			// The holder caches the ImageView; recycled rows read it back from the tag.
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_room_detail_imgpoll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Wrapping by the list size keeps even a position near Integer.MAX_VALUE inside the list.
		imageLoader.displayImage(imgUrlList.get(position % imgUrlList.size()), holder.imageView,
				options);

		return convertView;
	}

	private class ViewHolder {
		public ImageView imageView;
	}
}
