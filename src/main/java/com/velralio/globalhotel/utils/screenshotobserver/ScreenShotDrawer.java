package com.velralio.globalhotel.utils.screenshotobserver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the picture that a screenshot is shared as: the screenshot with a band below it that
 * carries the share link.
 */
public class ScreenShotDrawer {

    /**
     * The screenshot with the link drawn beneath it; just the screenshot when there is no link,
     * null when the file cannot be read.
     */
    public static Bitmap createScreenShotBitmap(Context context, String screenPath, String shareUrl) {
        Bitmap shot = BitmapFactory.decodeFile(screenPath);
        if (shot == null || TextUtils.isEmpty(shareUrl)) {
            return shot;
        }
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        int band = (int) (48 * density);
        Bitmap result = Bitmap.createBitmap(shot.getWidth(), shot.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(shot, 0, 0, null);
        String text = TextUtils.ellipsize(shareUrl, new android.text.TextPaint(paint),
                shot.getWidth() - 24 * density, TextUtils.TruncateAt.END).toString();
        canvas.drawText(text, 12 * density, shot.getHeight() + band / 2f + paint.getTextSize() / 3f, paint);
        shot.recycle();
        return result;
    }

    /**
     * Writes the picture as a JPEG in the app's cache and returns the file, or null; with
     * addToGallery the media library is told about it.
     */
    public static File saveScreenShotBitmap(Context context, Bitmap bitmap, boolean addToGallery) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "screenshot_share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (addToGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }
}
