/*
 * Creating the manager makes the status bar translucent on KitKat and later, so content can draw
 * behind it. Each enable call lazily adds one tint view to the window's decor view, sized from
 * SystemBarConfig, and after that only toggles its visibility. setStatusBarAlpha changes the
 * status view once it exists and does nothing before setStatusBarTintEnabled has run.
 */
package com.velralio.globalhotel.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the area behind a translucent status bar (and navigation bar) with a view of its own,
 * whose alpha the screens change as they scroll.
 */
public class SystemBarTintManager {

    /**
     * Every tint view is painted this ARGB colour, and the view alpha set later multiplies the
     * colour's own alpha.
     */
    private static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final Activity mActivity;

    private final SystemBarConfig mConfig;

    private View mStatusBarTintView;

    private View mNavBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        mConfig = new SystemBarConfig(activity.getResources());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView == null) {
            // Created once and reused, so repeated calls never stack views on the decor.
            mStatusBarTintView = addTintView(mConfig.getStatusBarHeight(), Gravity.TOP);
        }
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (mNavBarTintView == null) {
            mNavBarTintView = addTintView(mConfig.getNavigationBarHeight(), Gravity.BOTTOM);
        }
        // The navigation tint shows only if the window already has FLAG_TRANSLUCENT_NAVIGATION,
        // which this class never sets, and the system reports a navigation bar height above 0.
        boolean translucentNav = (mActivity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        mNavBarTintView.setVisibility(enabled && translucentNav && mConfig.getNavigationBarHeight() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 is clear, 1 fully tinted.
     */
    public void setStatusBarAlpha(float alpha) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setAlpha(alpha);
        }
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    private View addTintView(int height, int gravity) {
        // The new view is added on top of the activity's content in the window's root frame,
        // pinned to the top or bottom edge by gravity.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View view = new View(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = gravity;
        view.setLayoutParams(params);
        view.setBackgroundColor(DEFAULT_TINT_COLOR);
        // Hidden until an enable call makes it visible.
        view.setVisibility(View.GONE);
        decor.addView(view);
        return view;
    }

    /**
     * The heights of the system bars.
     */
    public static class SystemBarConfig {

        private final int mStatusBarHeight;

        private final int mNavigationBarHeight;

        SystemBarConfig(Resources res) {
            mStatusBarHeight = dimen(res, "status_bar_height");
            mNavigationBarHeight = dimen(res, "navigation_bar_height");
        }

        private static int dimen(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            // getIdentifier returns 0 when the system has no such dimension, so the height falls
            // back to 0 pixels.
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        public int getNavigationBarHeight() {
            return mNavigationBarHeight;
        }
    }
}
