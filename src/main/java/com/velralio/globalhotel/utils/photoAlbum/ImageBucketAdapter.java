/*
 * Shows a given list of albums, inflating a row or reusing a recycled one. Each row gets the album
 * name, its picture count and its first picture as cover, loaded by ImageLoader from the local
 * file.
 */
package com.velralio.globalhotel.utils.photoAlbum;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.ImageBucket;

import java.util.List;

/**
 * The albums of the first picker page: cover picture, name and number of pictures.
 */
public class ImageBucketAdapter extends BaseAdapter {

    private final Activity mActivity;

    private final List<ImageBucket> mBuckets;

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        mActivity = activity;
        mBuckets = buckets;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty one.
        return mBuckets == null ? 0 : mBuckets.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return mBuckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every field in it is set again below.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
        }
        ImageBucket bucket = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.hotel_comment_item_grid_text)).setText(String.valueOf(bucket.count));
        ImageView cover = (ImageView) convertView.findViewById(R.id.hotel_comment_item_grid_image);
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageLoader.getInstance().displayImage("file://" + bucket.imageList.get(0).thumbnailPath, cover);
        } else {
            // Clears the cover, so a recycled row does not keep another album's picture.
            cover.setImageDrawable(null);
        }
        return convertView;
    }
}
