/*
 * Hands text or a picture file to WeChat's share screens. Each public share method builds an
 * ACTION_SEND intent, and start points it at the chat or Moments activity of the WeChat package.
 * The share methods do not check that WeChat is installed; call isWeixinAvilible first, since
 * starting a missing component throws ActivityNotFoundException.
 */
package com.velralio.globalhotel.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velralio.globalhotel.entity.response.IHotelShareInfo;

import java.io.File;

/**
 * Shares to WeChat (a chat, or Moments when toTimeline) through Android's share intents; WeChat
 * must be installed.
 */
public class WXUtil {

    private static final String WX_PACKAGE = "com.tencent.mm";

    private static final String WX_FRIEND_UI = "com.tencent.mm.ui.tools.ShareImgUI";

    private static final String WX_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static boolean isWeixinAvilible(Context context) {
        try {
            // Any installed package with this name counts.
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void shareTextToWeiXin(Context context, IHotelShareInfo info, boolean toTimeline) {
        shareTextToWeiXin(context, info, null, toTimeline);
    }

    /**
     * Shares the title, text and link (the WeChat ones where given); picUrl, when there is one,
     * goes with the text.
     */
    public static void shareTextToWeiXin(Context context, IHotelShareInfo info, String picUrl, boolean toTimeline) {
        if (info == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // The WeChat-specific field wins whenever it is not null; an empty one still wins and is
        // then skipped below.
        String content = info.wxContent != null ? info.wxContent : info.content;
        String url = info.wxUrl != null ? info.wxUrl : info.url;
        // Non-empty parts are joined by newlines in this order, so a title and a url alone give
        // two lines.
        for (String part : new String[] { info.title, content, url, picUrl }) {
            if (part != null && part.length() > 0) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the raw title, which may be null.
        intent.putExtra(Intent.EXTRA_SUBJECT, info.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        start(context, intent, toTimeline);
    }

    /**
     * Shares the saved picture file; bitmap is the same picture in memory.
     */
    public static void shareImgToWeixinFriend(Activity activity, Bitmap bitmap, File imageFile, boolean toTimeline) {
        // Nothing is shared without a file; its file URI goes to the other app unchanged.
        if (imageFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        start(activity, intent, toTimeline);
    }

    private static void start(Context context, Intent intent, boolean toTimeline) {
        // The intent names its component, so no chooser is shown.
        intent.setComponent(new ComponentName(WX_PACKAGE, toTimeline ? WX_TIMELINE_UI : WX_FRIEND_UI));
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
