/*
 * Run with execute(url). doInBackground loads the bitmap synchronously through the shared
 * ImageLoader and inserts it via MediaStoreUtils off the main thread. onPostExecute then shows one
 * toast on the main thread. Only the first URL is used.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.android.globalhotel.R;

/**
 * Saves the picture at a URL to the phone's gallery in the background and tells the user how
 * it went.
 */
public class SaveImageUtils extends AsyncTask<String, Void, Boolean> {

    private final Context mContext;

    public SaveImageUtils(Context context) {
        // The application context is kept so a finished screen is not held while the task runs.
        mContext = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(urls[0]);
            if (bitmap == null) {
                return false;
            }
            String uri = MediaStoreUtils.InsertImage(mContext.getContentResolver(), bitmap);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        ToastSingleUtil.showToast(mContext, saved ? R.string.save_picture_success : R.string.save_picture_failed);
    }
}
