/*
 * Loads every picture row from the external media library, most recently modified first, and
 * groups the rows into albums keyed by bucket id. The result is cached in one shared instance.
 * init must supply a ContentResolver before the first load, and later calls reuse the cache unless
 * a refresh is asked for.
 */
package com.velralio.globalhotel.utils.photoAlbum;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.velralio.globalhotel.entity.ImageBucket;
import com.velralio.globalhotel.entity.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the phone's pictures from the media library, grouped by album.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver mResolver;

    /**
     * Keeps insertion order, so albums come out in the order of their newest picture.
     */
    private final LinkedHashMap<String, ImageBucket> mBuckets = new LinkedHashMap<String, ImageBucket>();

    private boolean mLoaded = false;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        if (mResolver == null) {
            mResolver = context.getContentResolver();
        }
    }

    /**
     * The albums, newest pictures first in each; refresh reads the library again instead of
     * using the last read.
     */
    public synchronized List<ImageBucket> getImagesBucketList(boolean refresh) {
        // A failed load leaves mLoaded false, so the next call tries again.
        if (refresh || !mLoaded) {
            buildBuckets();
        }
        // Each call returns a new list, but the ImageBucket objects in it are the cached ones.
        return new ArrayList<ImageBucket>(mBuckets.values());
    }

    private void buildBuckets() {
        // Cleared first, so a refresh does not add the pictures twice.
        mBuckets.clear();
        String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try {
            cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(1);
                ImageBucket bucket = mBuckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(2);
                    bucket.imageList = new ArrayList<ImageItem>();
                    mBuckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(3);
                // No separate thumbnail is looked up; the full picture path serves as one.
                item.thumbnailPath = item.imagePath;
                // Selection is read from the shared checked list, so a reload keeps what was
                // already picked.
                item.isSelected = PhotoAlbum.mCheckedUrlList.contains(item.imagePath);
                bucket.imageList.add(item);
                bucket.count++;
            }
            mLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
