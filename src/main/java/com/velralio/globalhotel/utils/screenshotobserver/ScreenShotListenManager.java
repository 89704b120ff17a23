/*
 * While listening, two ContentObservers watch the internal and external image tables, both running
 * on the main thread. Each change queries that table for its newest row. The row is reported if it
 * was added after listening began, is recent, has not been reported yet and has a screenshot
 * keyword in its path. Reported paths are remembered until stopListen.
 */
package com.velralio.globalhotel.utils.screenshotobserver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the media library while listening and reports each new picture whose path names it a
 * screenshot.
 */
public class ScreenShotListenManager {

    /**
     * Told the file path of a new screenshot.
     */
    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    /**
     * Matched in lower case anywhere in the file path, folder names included.
     */
    private static final String[] KEYWORDS = { "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏" };

    /** A picture added more than this long before it is seen is an old one. */
    private static final long MAX_AGE_MS = 10000;

    private final Context mContext;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Paths already reported, so repeated change notices for one picture give a single callback.
     */
    private final List<String> mReported = new ArrayList<String>();

    private OnScreenShotListener mListener;

    private ContentObserver mInternalObserver;

    private ContentObserver mExternalObserver;

    private long mStartTime;

    private ScreenShotListenManager(Context context) {
        // Only the application context is kept; the context passed in is not stored.
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second call while listening does nothing and keeps the first start time.
        if (mExternalObserver != null) {
            return;
        }
        // Pictures added before this moment, less one second of slack, are ignored.
        mStartTime = System.currentTimeMillis();
        mInternalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        mExternalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false,
                mInternalObserver);
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
                mExternalObserver);
    }

    public void stopListen() {
        if (mExternalObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mInternalObserver);
            mContext.getContentResolver().unregisterContentObserver(mExternalObserver);
            mInternalObserver = null;
            mExternalObserver = null;
        }
        // Cleared, so a later startListen can report the same paths again.
        mReported.clear();
    }

    private void handleChange(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED },
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
            // An empty table or a failed query reports nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds to compare with
            // currentTimeMillis.
            long added = cursor.getLong(1) * 1000;
            // The 1000 ms slack lets through a picture stamped in the same second as mStartTime.
            // With a start of 1,000,500 ms and DATE_ADDED 1000 s, 1,000,000 is not below 999,500.
            // A picture older than MAX_AGE_MS when seen is dropped.
            if (path == null || added < mStartTime - 1000 || System.currentTimeMillis() - added > MAX_AGE_MS
                    || mReported.contains(path) || !isScreenShot(path)) {
                return;
            }
            mReported.add(path);
            if (mListener != null) {
                mListener.onShot(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Lower-cases the path and returns true on the first keyword it contains; for example, a path
     * in a "Screenshots" folder matches "screenshot".
     */
    private static boolean isScreenShot(String path) {
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri mUri;

        MediaObserver(Uri uri) {
            // Built on the main-looper handler, so onChange, and the listener it reaches, run on
            // the main thread.
            super(mHandler);
            mUri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            handleChange(mUri);
        }
    }
}
