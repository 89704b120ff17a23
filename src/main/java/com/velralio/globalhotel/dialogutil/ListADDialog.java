/*
 * Full-screen advertisement dialog for the given region activity entity. The constructor loads its
 * picture with Universal Image Loader and wires a tap on the image to open WebViewActivity. The
 * close button, the root view and every key start an animated close, and a show event is logged.
 * showDialog shows the window and then slides the ad in; closing slides it out and dismisses only
 * when that animation ends.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表页广告对话框
 *
 */
public class ListADDialog extends BaseDialog {

    private ImageView close;
    private RoundedImageView ad_img;

    private View ad_layout;
    private View rootview;

    protected DisplayImageOptions _displayImageOptions;

    public ListADDialog(final Context context, final IHotelListV2Result.GlobalHotelRegionActivity activity) {
        super(context);

        // Height is set to the full display height, and the background is made fully transparent,
        // replacing BaseDialog's translucent black.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置全透明
        getWindow().setAttributes(lp);
        ad_layout = findViewById(R.id.ad_layout);
        rootview = findViewById(R.id.rootview);
        ad_img = (RoundedImageView) findViewById(R.id.ad_img);
        close = (ImageView) findViewById(R.id.close_btn);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });

        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });

        // Caching in memory and on disk lets a repeat display of the same URL skip downloading the
        // picture again.
        _displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader _imageLoader = ImageLoader.getInstance();
        _imageLoader.displayImage(activity.activityPicUrl, ad_img, _displayImageOptions);

        ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", activity.activityUrl);
                // A null or empty title falls back to the literal 活动 as the page title.
                intent.putExtra("title", TextUtils.isEmpty(activity.activityTitle) ? "活动" : activity.activityTitle);
                context.startActivity(intent);
                // Dismisses at once, without the slide-out used by the other close paths.
                ListADDialog.this.dismiss();
            }
        });

        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        // Recorded on construction, not on show, so a dialog that is built but never shown still
        // counts.
        DataCollectUtils.recordShowEvent("list_screen_big_ad");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, starts the close animation and is consumed by returning true,
        // so no other key handling runs.
        closeAnimation();
        return true;
    }

    /**
     * Use this rather than show() to get the slide-in; plain show() displays the ad without
     * animation.
     */
    public void showDialog() {
        show();
        openAnimation();
    }

    private void openAnimation() {
        Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.gh_slide_down_in);
        fade.setFillAfter(true);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // clearAnimation cancels any running slide so the new one starts from its beginning, and
        // setFillAfter keeps the final frame once it ends.
        ad_layout.clearAnimation();
        ad_layout.startAnimation(fade);
    }

    private void closeAnimation() {
        Animation fade = AnimationUtils.loadAnimation(getContext(), R.anim.gh_slide_down_out);
        fade.setFillAfter(true);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The dialog is dismissed only when the slide-out finishes, so it stays visible while
            // the ad leaves.
            @Override
            public void onAnimationEnd(Animation animation) {
                ListADDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ad_layout.clearAnimation();
        ad_layout.startAnimation(fade);
    }

    @Override
    public int setParentView() {
        return R.layout.list_ad_dialog;
    }

    public static class State {
        /**
         * Static, so one value is shared by all instances for the life of the process, starting as
         * true.
         */
        public static boolean autoShowListAD = true;
    }

}
