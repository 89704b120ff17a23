/*
 * Asks the system media scanner to index one file with the given MIME type, using the application
 * context so no activity is held; a null path is ignored.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Adds a saved picture or video to the media library.
 */
public class MediaScanner {

    private final Context mContext;

    public MediaScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    public void scanFile(String path, String mimeType) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(mContext, new String[] { path }, new String[] { mimeType }, null);
    }
}
