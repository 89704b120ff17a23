/*
 * Shows a screenshot in a dimmed dialog and offers to share it through WeChat chat, WeChat Moments
 * or QQ. The image path, the two share links and a full-screen flag come from the arguments in
 * onCreate. Views are injected in onCreateView, and onViewCreated loads the image, scales it in,
 * then slides the share bar up. Each share handler checks that the target app is installed, draws
 * a new bitmap from the screenshot and a link, saves it to a file and hands the result to a share
 * utility. A handler message closes the dialog 5 seconds after it is shown, or 300 ms after a
 * WeChat chat share starts.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.utils.QQShareUtil;
import com.velralio.globalhotel.utils.screenshotobserver.ScreenShotDrawer;
import com.velralio.globalhotel.widget.RotateScaleLoading;
import com.velralio.globalhotel.wxapi.WXUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 分享的Fragment
 */
public class ScreenShotShareDailogFragment extends BaseDialogFragment {
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.containerview)
    View containerview;
    @BindView(R.id.screenshot)
    ImageView screenshot;
    @BindView(R.id.share_container)
    LinearLayout share_container;
    @BindView(R.id.layout_wechat)
    View layout_wechat;
    @BindView(R.id.layout_wechat_pengyouquan)
    View layout_wechat_pengyouquan;
    @BindView(R.id.layout_qq)
    View layout_qq;
    @BindView(R.id.loading_container)
    View loading_container;
    @BindView(R.id.loading)
    RotateScaleLoading loading;
    String filePath;//图片路径
    String wechatShareUrl;//分享链接
    String qqShareUrl;//分享链接
    /**
     * Read in getExtraData, and used in onCreate to choose the dialog theme.
     */
    boolean isFullScreen = false;//分享图片是否是全屏

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before setStyle because the theme depends on isFullScreen.
        // getExtraData dereferences getArguments, so arguments must be set.
        getExtraData();
        setStyle(STYLE_NORMAL, isFullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen
                : android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_screenshot_share, null);
        // Injection happens here, so the @BindView fields are null until onCreateView has run;
        // onViewCreated relies on them.
        initView(v);
        return v;
    }


    //获取从上一个界面传递的参数
    public void getExtraData() {
        filePath = getArguments().getString("filePath");
        wechatShareUrl = getArguments().getString("wechatShareUrl");
        qqShareUrl = getArguments().getString("qqShareUrl");
        isFullScreen = getArguments().getBoolean("isFullScreen");
    }

    /**
     * 关闭页面
     *
     * @param view
     */
    @OnClick({R.id.btn_close, R.id.containerview, R.id.screenshot_close})
    public void onBtnCloseClick(View view) {
        dismiss();
    }

    /**
     * 屏蔽点击事件
     *
     * @param view
     */
    @OnClick({R.id.share_container, R.id.screenshot})
    public void onNothingTodClick(View view) {
    }

    @OnClick(R.id.layout_wechat)
    public void onShareWeiChatClick(View view) {
        if (WXUtil.isWeixinAvilible(getActivity())) {
            // Schedules the close 300 ms out before sharing, replacing the 5-second auto-close.
            // The Moments and QQ handlers leave any pending close as it is.
            closePageNow();
            String screenPath = filePath;
            if (screenPath != null && screenPath.startsWith("file://")) {
                screenPath = screenPath.substring("file://".length());
            }
            // A new bitmap is built from the screenshot and the WeChat link and saved to a file,
            // and both are passed to WXUtil.
            Bitmap bitmap = ScreenShotDrawer.createScreenShotBitmap(getActivity(), screenPath, wechatShareUrl);
            File screenFile = ScreenShotDrawer.saveScreenShotBitmap(getActivity(), bitmap, false);
            WXUtil.shareImgToWeixinFriend(getActivity(), bitmap, screenFile, false);
        } else {
            Toast.makeText(getActivity(), R.string.screenshot_share_not_install_weixin_app_info, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.layout_wechat_pengyouquan)
    public void onShareWeiChatPengyouquanClick(View view) {
        if (WXUtil.isWeixinAvilible(getActivity())) {
            String screenPath = filePath;
            if (screenPath != null && screenPath.startsWith("file://")) {
                screenPath = screenPath.substring("file://".length());
            }
            Bitmap bitmap = ScreenShotDrawer.createScreenShotBitmap(getActivity(), screenPath, wechatShareUrl);
            File screenFile = ScreenShotDrawer.saveScreenShotBitmap(getActivity(), bitmap, false);
            // Same steps as the chat share, except that the last argument is true rather than
            // false.
            WXUtil.shareImgToWeixinFriend(getActivity(), bitmap, screenFile, true);
        } else {
            Toast.makeText(getActivity(), R.string.screenshot_share_not_install_weixin_app_info, Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.layout_qq)
    public void onShareQQClick(View view) {
        if (QQShareUtil.createInstance(getActivity()).isQQClientAvailable()) {
            String screenPath = filePath;
            if (screenPath != null && screenPath.startsWith("file://")) {
                screenPath = screenPath.substring("file://".length());
            }
            // Uses qqShareUrl instead of the WeChat link. QQ receives only the saved file's
            // absolute path, not the bitmap.
            Bitmap bitmap = ScreenShotDrawer.createScreenShotBitmap(getActivity(), screenPath, qqShareUrl);
            File screenFile = ScreenShotDrawer.saveScreenShotBitmap(getActivity(), bitmap, false);
            QQShareUtil.createInstance(getActivity()).shareImageToQQ(getActivity(), screenFile.getAbsolutePath());
        } else {
            Toast.makeText(getActivity(), R.string.screenshot_share_not_install_qq_app_info, Toast.LENGTH_SHORT).show();
        }


    }


    public void initView(View v) {
        InjectViewUtils.inject(this, v);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dims everything behind the dialog with a mostly opaque black window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xd0000000));

        // Hides the loading overlay from the start; this depends on injection in onCreateView
        // having already run.
        setLoading(false);
        if (filePath != null && !filePath.startsWith("file://")) {
            filePath = "file://" + filePath;
        }


        Bitmap bp = ImageLoader.getInstance().loadImageSync(filePath);
        screenshot.setImageBitmap(bp);
        // The share bar stays invisible until the scale animation ends.
        share_container.setVisibility(View.INVISIBLE);

        // If the image is not ready yet, one retry runs 200 ms later and animates whether or not
        // that second load succeeded.
        if (bp != null) {
            doAnimation();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bp = ImageLoader.getInstance().loadImageSync(filePath);
                    screenshot.setImageBitmap(bp);
                    doAnimation();
                }
            }, 200);

        }
    }

    private void doAnimation() {
        // Grows the screenshot from zero to full size about its centre over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Loads the image again so the view shows it even when both earlier loads returned
                // null.
                Bitmap bp = ImageLoader.getInstance().loadImageSync(filePath);
                screenshot.setImageBitmap(bp);
                screenshot.clearAnimation();
                // Slides the share bar up from 500 pixels below its resting place over 500 ms.
                Animation translateAnimation = new TranslateAnimation(0, 0, 500, 0);
                translateAnimation.setDuration(500);
                translateAnimation.setInterpolator(new AccelerateInterpolator());
                share_container.setVisibility(View.VISIBLE);
                share_container.clearAnimation();
                share_container.startAnimation(translateAnimation);
                // Starts the 5-second auto-close once the dialog is fully shown.
                closePageDelay();
            }
        });
        screenshot.startAnimation(animation);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops any pending close message so it cannot fire after the dialog is gone.
        removeAllMsg();
        setLoading(false);
    }

    /**
     * Created without a looper, so it posts to the thread that created the fragment. Any message
     * it handles dismisses the dialog, allowing state loss since it may run after the activity has
     * saved its state.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            dismissAllowingStateLoss();
            handler.removeMessages(10);
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void removeAllMsg() {
        // Code 20 is the only one used for close messages, so clearing it cancels any scheduled
        // close.
        handler.removeMessages(20);

    }

    private void closePageDelay() {
        // Clearing first keeps a single close pending, so calling this again restarts the 5-second
        // countdown.
        removeAllMsg();
        handler.sendEmptyMessageDelayed(20, 5 * 1000);
    }

    private void closePageNow() {
        removeAllMsg();
        handler.sendEmptyMessageDelayed(20, 300);
    }


    /**
     * 设置页面的显示状态
     *
     * @param isShow isShow,是展示
     */
    public void setLoading(boolean isShow) {
        // The overlay's visibility and the spinner's running state are kept in step. start and
        // stop are called only when the spinner's state actually changes.
        loading_container.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            if (!loading.isStart()) {
                loading.start();
            }
        } else {
            if (loading.isStart()) {
                loading.stop(null);
            }
        }
    }
}
