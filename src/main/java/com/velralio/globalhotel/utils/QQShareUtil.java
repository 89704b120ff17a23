/*
 * Builds ACTION_SEND intents, either text or an image file, and routes each through start, which
 * pins it to QQ's package and launches it from the stored context. isQQClientAvailable asks the
 * package manager for that package. Checking it before sharing matters, because a pinned intent
 * with no matching app makes startActivity throw.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Shares to the QQ app through Android's share intents; QQ must be installed.
 */
public class QQShareUtil {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context mContext;

    private QQShareUtil(Context context) {
        mContext = context;
    }

    public static QQShareUtil createInstance(Context context) {
        return new QQShareUtil(context);
    }

    public boolean isQQClientAvailable() {
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shares the title, text and link; the app icon is not sent through a plain text share.
     */
    public void shareImageTextToQQ(String title, String content, String url, int iconRes) {
        StringBuilder text = new StringBuilder();
        // Only non-empty parts are joined, with a newline between them, so a null content gives
        // "title\nurl".
        for (String part : new String[] { title, content, url }) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(intent);
    }

    public void shareImageToQQ(Activity activity, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        start(intent);
    }

    private void start(Intent intent) {
        intent.setPackage(QQ_PACKAGE);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity throws.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
