/*
 * Grid adapter for one album's pictures. Their selection state lives in the shared
 * PhotoAlbum.mCheckedUrlList of paths, not in the rows. Each bind syncs the item from that list
 * and attaches a click handler. The handler adds or removes the picture's path, refuses additions
 * once mMaxCount paths are held, and reports the new total through TextCallback.
 */
package com.velralio.globalhotel.utils.photoAlbum;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.ImageItem;

import java.util.List;

/**
 * The pictures of one album. A tap on a picture selects or unselects it in
 * PhotoAlbum.mCheckedUrlList; past the limit the handler gets message 0 instead.
 */
public class PhotoAlbumSecondLevelAdapter extends BaseAdapter {

    /**
     * Told the number of selected pictures after each change.
     */
    public interface TextCallback {
        void onListen(int count);
    }

    private final Activity mActivity;

    private final List<ImageItem> mItems;

    private final Handler mHandler;

    /**
     * The most paths the shared list may hold, counting selections from every album, not just this
     * one.
     */
    private final int mMaxCount;

    private TextCallback mTextCallback;

    public PhotoAlbumSecondLevelAdapter(Activity activity, List<ImageItem> items, Handler handler, int maxCount) {
        mActivity = activity;
        mItems = items;
        mHandler = handler;
        mMaxCount = maxCount;
    }

    public void setTextCallback(TextCallback callback) {
        mTextCallback = callback;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_photo_album_second_level, parent,
                    false);
        }
        final ImageItem item = getItem(position);
        // Synced on every bind, because the list is shared and can change outside this adapter.
        item.isSelected = PhotoAlbum.mCheckedUrlList.contains(item.imagePath);
        ImageView image = (ImageView) convertView.findViewById(R.id.hotel_comment_item_grid_image);
        final ImageView check = (ImageView) convertView.findViewById(R.id.hotel_comment_item_isselected);
        ImageLoader.getInstance().displayImage("file://" + item.thumbnailPath, image);
        check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row always acts on the item it now
        // shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unselecting is always allowed, but selecting needs room. With mMaxCount 9 and 9
                // paths held, a tap only sends message 0 and changes nothing.
                if (item.isSelected) {
                    item.isSelected = false;
                    PhotoAlbum.mCheckedUrlList.remove(item.imagePath);
                } else if (PhotoAlbum.mCheckedUrlList.size() < mMaxCount) {
                    item.isSelected = true;
                    PhotoAlbum.mCheckedUrlList.add(item.imagePath);
                } else {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    // Returns early, so a refused tap changes neither the check mark nor the
                    // callback count.
                    return;
                }
                // Updates the mark in place instead of redrawing the whole grid.
                check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                if (mTextCallback != null) {
                    mTextCallback.onListen(PhotoAlbum.mCheckedUrlList.size());
                }
            }
        });
        return convertView;
    }
}
