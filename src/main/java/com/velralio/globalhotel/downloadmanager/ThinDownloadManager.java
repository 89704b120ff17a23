/*
 * add gives each request a rising id, records it by source URI and submits a Task to a fixed-size
 * pool. Waiting tasks sit in a PriorityBlockingQueue ordered by the request's compareTo. A Task
 * copies the response body into the destination file and posts progress whenever the whole-percent
 * value changes. An IOException leads to a retry or a final failure, while a non-success HTTP
 * status fails at once. A request leaves the active map before its listener hears the outcome.
 */
package com.velralio.globalhotel.downloadmanager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velralio.globalhotel.downloadmanager.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads files over HTTP on a pool of threads, the most urgent request first. Each request's
 * listener hears of progress, completion and failure on the main thread; a failed try is
 * repeated as the request's retry policy allows.
 */
public class ThinDownloadManager {

    /**
     * The codes passed to onDownloadFailed: 1001 once retries run out, and ERROR_HTTP below for a
     * non-2xx answer.
     */
    public static final int ERROR_DOWNLOAD_FAILED = 1001;

    public static final int ERROR_HTTP = 1002;

    private static final String TAG = "ThinDownloadManager";

    private final ThreadPoolExecutor mExecutor;

    /**
     * Keyed by source URI, so a second add for the same URI replaces the first entry. finish uses
     * the two-argument remove, so one request finishing never drops another request's entry.
     */
    private final ConcurrentHashMap<Uri, DownloadRequest> mActive = new ConcurrentHashMap<Uri, DownloadRequest>();

    /**
     * Ids start at 1 and rise with each add; DownloadRequest.compareTo uses them as its first-come
     * tiebreak.
     */
    private final AtomicInteger mNextId = new AtomicInteger(1);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ThinDownloadManager(int threadPoolSize) {
        // Core and maximum sizes are equal, so the pool never grows past threadPoolSize. Tasks
        // that find every thread busy wait in the priority queue. The 30-second keep-alive also
        // applies to core threads here, so idle threads exit.
        mExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Queues the request and returns its id.
     */
    public int add(final DownloadRequest request) {
        // The id is set before the task is submitted, because the queue's ordering reads it.
        request.setDownloadId(mNextId.getAndIncrement());
        mActive.put(request.getUri(), request);
        mExecutor.execute(new Task(request));
        return request.getDownloadId();
    }

    /**
     * The queued or running request for this address, or null.
     */
    public DownloadRequest query(Uri uri) {
        return mActive.get(uri);
    }

    private class Task implements Runnable, Comparable<Task> {
        final DownloadRequest request;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            return request.compareTo(other.request);
        }

        @Override
        public void run() {
            // Loops until a success or a final error. Each IOException calls retry, which
            // lengthens the timeout that the next download call reads. A new try writes the file
            // again from the start.
            while (true) {
                try {
                    download(request);
                    finish(true, 0, null);
                    return;
                } catch (HttpError e) {
                    finish(false, ERROR_HTTP, e.getMessage());
                    return;
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + e);
                    try {
                        request.getRetryPolicy().retry();
                    } catch (RetryError retryError) {
                        finish(false, ERROR_DOWNLOAD_FAILED, e.getMessage());
                        return;
                    }
                }
            }
        }

        private void finish(final boolean ok, final int code, final String message) {
            // The entry is removed before the callback is posted, so query already returns null
            // when the listener runs.
            mActive.remove(request.getUri(), request);
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener == null) {
                return;
            }
            // Posted to the main looper, so listener code runs on the UI thread.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        listener.onDownloadComplete(request);
                    } else {
                        listener.onDownloadFailed(request, code, message);
                    }
                }
            });
        }
    }

    private void download(final DownloadRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
        // The timeouts are read from the policy on every try, so a retry gets the longer value.
        conn.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
        conn.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
        InputStream in = null;
        OutputStream out = null;
        try {
            int status = conn.getResponseCode();
            // Any status outside 200 to 299 ends the task with ERROR_HTTP and no retry.
            if (status < 200 || status >= 300) {
                throw new HttpError("HTTP " + status);
            }
            // getContentLength gives -1 when the server sends no length; progress then stays at 0.
            final long total = conn.getContentLength();
            File file = new File(request.getDestinationURI().getPath());
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked. A folder that cannot be made shows up as an
                // IOException from FileOutputStream, and that try is retried.
                file.getParentFile().mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1, n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is a whole percent; for example, 4,500,000 of 9,000,000 bytes gives 50.
                // A post is made only when this value changes, so a try posts at most about 101
                // times.
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    request.setCurProgress(progress);
                    // done is copied into a final local for the posted Runnable, which runs later
                    // when done has already moved on.
                    final long downloaded = done;
                    final DownloadStatusListenerV1 listener = request.getStatusListener();
                    if (listener != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(request, total, downloaded, progress);
                            }
                        });
                    }
                }
            }
        } finally {
            // The nested finally blocks close the input, then the output, then disconnect. Each
            // step still runs if an earlier close throws.
            try {
                if (in != null) {
                    in.close();
                }
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }
    }

    /** An answer that is not a success; trying again would not help. */
    private static class HttpError extends IOException {
        HttpError(String message) {
            super(message);
        }
    }
}
