/*
 * Feeds a gallery of hotel header images, loading each URL from the list into an ImageView through
 * the shared Universal Image Loader with the display options given at construction. Rows are
 * recycled through a ViewHolder stored as the view's tag. getItem, getItemId and getView reduce
 * the position modulo the list size, so with 5 URLs a position of 7 reads URL 2, while getCount
 * reports the list's own size.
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

public class GlobalHotelRestructDetailHeaderTopImgGalleryAdapter extends BaseAdapter {
    /**
     * getInstance returns the one loader shared across the app, so its cache and configuration are
     * common to every adapter that uses it.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<String> imgUrlList;
    private DisplayImageOptions options;

    public GlobalHotelRestructDetailHeaderTopImgGalleryAdapter(List<String> imgUrlList,
                                                               DisplayImageOptions options) {
        this.imgUrlList = imgUrlList;
        this.options = options;
    }

    @Override
    public int getCount() {
        return imgUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list yields null instead of an item.
        return imgUrlList == null || imgUrlList.size() < 1 ? null : imgUrlList.get(position
                % imgUrlList.size());
    }

    @Override
    public long getItemId(int position) {
        // The id is the wrapped index, so it equals the position whenever the position is inside
        // the list.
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
            // The holder keeps the looked-up ImageView so recycled rows skip findViewById.
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_room_detail_imgpoll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The loader sets the image on the recycled ImageView, replacing whatever an earlier
        // position showed there.
        imageLoader.displayImage(imgUrlList.get(position % imgUrlList.size()), holder.imageView,
                options);

        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
    }
}
