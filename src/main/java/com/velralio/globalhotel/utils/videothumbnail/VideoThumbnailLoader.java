/*
 * Builds video thumbnails on a pool of two threads and keeps them in a memory cache sized in
 * kilobytes, keyed by path and requested size. display looks in the cache first, and on a hit it
 * calls the listener at once on the calling thread. On a miss it queues a job that decodes a mini
 * thumbnail, passes it through extractThumbnail when both sizes are positive, caches any result
 * and posts the listener to the main thread. getIns hands out one shared instance, so every caller
 * shares the cache and the pool.
 */
package com.velralio.globalhotel.utils.videothumbnail;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes video thumbnails in the background and keeps the recent ones in memory. The listener is
 * called on the main thread with the video path, the image view and the thumbnail (null when
 * none could be made).
 */
public class VideoThumbnailLoader {

    public interface ThumbnailListener {
        void onThumbnailLoadCompleted(String videoPath, ImageView imageView, Bitmap bitmap);
    }

    private static VideoThumbnailLoader ins;

    private final LruCache<String, Bitmap> mCache;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private VideoThumbnailLoader() {
        // The cache budget is one eighth of the heap limit, in kilobytes: a 256 MB limit gives
        // 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in kilobytes to match the budget, so a 512x384 ARGB_8888
                // bitmap of 786432 bytes weighs 768.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized VideoThumbnailLoader getIns() {
        if (ins == null) {
            ins = new VideoThumbnailLoader();
        }
        return ins;
    }

    /**
     * width and height of 0 keep the thumbnail's own size.
     */
    public void display(final String videoPath, final ImageView imageView, final int width, final int height,
            final ThumbnailListener listener) {
        // The same path at another size is a separate entry, e.g. "/a.mp4_0x0" and
        // "/a.mp4_200x150".
        final String key = videoPath + "_" + width + "x" + height;
        Bitmap cached = mCache.get(key);
        if (cached != null) {
            listener.onThumbnailLoadCompleted(videoPath, imageView, cached);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    mCache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onThumbnailLoadCompleted(videoPath, imageView, result);
                    }
                });
            }
        });
    }
}
