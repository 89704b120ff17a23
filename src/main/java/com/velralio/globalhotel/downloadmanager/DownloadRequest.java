/*
 * Holds the settings of one download behind setters that return the request, so calls can be
 * chained. It also carries two values written by package code during a download: the id assigned
 * when the request is queued, and the progress. compareTo decides the request's place in the
 * manager's priority queue. The nested default policy counts failed tries and lengthens the
 * timeout for each new one.
 */
package com.velralio.globalhotel.downloadmanager;

import android.net.Uri;

/**
 * One file to download: where from, where to, how urgent, who is told, and how often a failed
 * try is repeated.
 */
public class DownloadRequest implements Comparable<DownloadRequest> {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri mUri;

    private Uri mDestinationURI;

    private Priority mPriority = Priority.NORMAL;

    /**
     * An opaque value kept for the caller; nothing here reads it.
     */
    private Object mDownloadContext;

    private DownloadStatusListenerV1 mStatusListener;

    /**
     * Each request gets its own policy object, because the policy holds a retry count and a
     * growing timeout. A shared instance would mix those across downloads.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();

    private int mDownloadId;

    /**
     * volatile because it is written on a download thread and may be read from other threads.
     */
    private volatile int mCurProgress;

    public DownloadRequest(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        mDestinationURI = destinationURI;
        return this;
    }

    public Uri getDestinationURI() {
        return mDestinationURI;
    }

    public DownloadRequest setPriority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        mDownloadContext = downloadContext;
        return this;
    }

    public Object getDownloadContext() {
        return mDownloadContext;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        mStatusListener = listener;
        return this;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return mStatusListener;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public int getDownloadId() {
        return mDownloadId;
    }

    /**
     * Package-private, because ids come from ThinDownloadManager.add. A request that has not been
     * queued still has id 0.
     */
    void setDownloadId(int id) {
        mDownloadId = id;
    }

    /**
     * The share downloaded so far, in percent.
     */
    public int getCurProgress() {
        return mCurProgress;
    }

    void setCurProgress(int progress) {
        mCurProgress = progress;
    }

    /**
     * Higher priority first, then the order they were added in.
     */
    @Override
    public int compareTo(DownloadRequest other) {
        // Compares by subtracting ordinals. For this HIGH (2) against another NORMAL (1), 1 - 2 =
        // -1, so this request sorts first. Equal priorities fall back to the lower id.
        int byPriority = other.mPriority.ordinal() - mPriority.ordinal();
        return byPriority != 0 ? byPriority : mDownloadId - other.mDownloadId;
    }

    /**
     * Two more tries after the first, each with a timeout one back-off multiplier longer.
     */
    public static class DefaultRetryPolicy implements RetryPolicy {

        private static final int MAX_RETRIES = 2;

        private static final float BACKOFF_MULTIPLIER = 1f;

        /**
         * The connect and read timeout for the first try, in milliseconds.
         */
        private int mCurrentTimeoutMs = 5000;

        private int mCurrentRetryCount;

        @Override
        public int getCurrentRetryCount() {
            return mCurrentRetryCount;
        }

        @Override
        public float getBackOffMultiplier() {
            return BACKOFF_MULTIPLIER;
        }

        @Override
        public int getCurrentTimeout() {
            return mCurrentTimeoutMs;
        }

        @Override
        public void retry() throws RetryError {
            mCurrentRetryCount++;
            // With a multiplier of 1 the timeout doubles on each call: 10000 ms for the second try
            // and 20000 ms for the third. The count is checked after it is raised, so the third
            // call throws, which allows three tries in all.
            mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * BACKOFF_MULTIPLIER);
            if (mCurrentRetryCount > MAX_RETRIES) {
                throw new RetryError();
            }
        }
    }
}
