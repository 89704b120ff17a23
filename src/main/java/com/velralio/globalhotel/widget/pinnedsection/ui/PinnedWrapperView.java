/*
 * Vertical container that keeps one pinned view at its top, pushed down by a top margin, with an
 * optional thin gradient shadow strip directly beneath it. Callers first store the view and its
 * offsets with setPinnedViewParams, then call updatePinnedView, which runs the shared runnable at
 * once to bring the children in line with that stored state. The pinned view is kept as child 0
 * and the shadow is added after it, so the shadow sits below it. The shadow is shown only while
 * translateY is zero.
 */
package com.velralio.globalhotel.widget.pinnedsection.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Pined容器
 */
public class PinnedWrapperView extends LinearLayout {

    /**
     * When this is null, the next update removes every child.
     */
    private View mPinnedView;
    private int mTranslateY;
    private int mPinnedViewOffsetY;

    public PinnedWrapperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PinnedWrapperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedWrapperView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Vertical order is what places the shadow strip under the pinned view.
        setOrientation(LinearLayout.VERTICAL);
        initShadow(true);
    }

    private int mShadowHeight;/*阴影高度*/
    private GradientDrawable mShadowDrawable;
    private View shadowView;

    /**
     * With needShadow true, the drawable and height are made once but a new shadow view is made on
     * each call. With false, they are cleared only if a drawable existed.
     */
    private void initShadow(boolean needShadow) {
        if (needShadow) {
            if (mShadowDrawable == null) {
                mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#ffe5e5e5"), Color.parseColor("#50e5e5e5"), Color.parseColor("#00e5e5e5")});
                final float density = getResources().getDisplayMetrics().density;
                // 3dp converted to pixels and truncated by the int cast: density 2.0 gives 6 px,
                // while density 1.5 gives 4.5, stored as 4.
                mShadowHeight = (int) (3.0f * density);
            }
            shadowView = new View(getContext());
            shadowView.setBackground(mShadowDrawable);
        } else if (mShadowDrawable != null) {
            mShadowDrawable = null;
            mShadowHeight = 0;
            shadowView = null;
        }
    }

    /**
     * Callers reach this only when the shadow has no parent: after removeAllViews, on an empty
     * container, or after an explicit getParent check. This matters because addView throws for a
     * child that already has a parent.
     */
    private void addShadowView() {
        if (shadowView != null) {
            shadowView.setVisibility(View.VISIBLE);
            LayoutParams rl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mShadowHeight);
            addView(shadowView, rl);
        }

    }

    /**
     * @param pinnedView      当前须要pinned的View
     * @param translateY      上一个section的View对当前pinnedView的顶部挤压
     * @param pinnedViewOffsetY 悬浮view的需要向下偏移
     */
    public void setPinnedViewParams(View pinnedView, int translateY, int pinnedViewOffsetY) {
        // Only stores the values; nothing on screen changes until updatePinnedView runs.
        this.mPinnedView = pinnedView;
        this.mTranslateY = translateY;
        this.mPinnedViewOffsetY = pinnedViewOffsetY;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPinnedView != null) {
                LayoutParams rl = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The margin is the sum of both offsets, for example a translateY of -12 with an
                // offset of 40 gives a top margin of 28 px.
                rl.topMargin = mTranslateY + mPinnedViewOffsetY;
                // If the same view is already on top, only its layout params are replaced, so it
                // is never removed and re-added.
                if (getChildCount() > 0 && getChildAt(0) == mPinnedView) {
                    getChildAt(0).setLayoutParams(rl);
                    if (mTranslateY == 0) {
                        if (shadowView != null && shadowView.getParent() == null)
                            addShadowView();
                        else if (shadowView != null)
                            shadowView.setVisibility(View.VISIBLE);
                    } else {
                        // GONE rather than INVISIBLE, so the strip takes no space while the
                        // section is being pushed.
                        if (shadowView != null)
                            shadowView.setVisibility(View.GONE);
                    }
                } else if (getChildCount() > 0) {
                    // A different view is on top, so everything is cleared, including the old
                    // shadow, before the new view goes in as child 0.
                    removeAllViews();
                    addView(mPinnedView, rl);
                    if (mTranslateY == 0) {
                        addShadowView();
                    }
                } else {
                    // An empty container needs no removal.
                    addView(mPinnedView, rl);
                    if (mTranslateY == 0) {
                        addShadowView();
                    }
                }
                Log.d("mytag", "update mTranslateY= " + mTranslateY);
            } else if (getChildCount() > 0) {
                // With no pinned view set, the container is emptied.
                removeAllViews();
            }
        }
    };

    /**
     * Runs on the calling thread and changes the view hierarchy, so it must be called from the UI
     * thread.
     */
    public void updatePinnedView() {
        runnable.run();
    }
}
