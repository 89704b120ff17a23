/*
 * Tip bubble inflated from a layout that holds a text and a close button. show fades it in over
 * one second and, for a positive time, fades it out after that delay. The flags isOnceShow and
 * isShowed together let a caller limit it to a single showing: isShowed is set on each show and
 * cleared when the timed fade-out runs. The close button hides it at once, without animation.
 */
package com.velralio.globalhotel.widget.pop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

/**
 * 点击消失的提示view
 *
 */
public class PointPopView extends RelativeLayout implements View.OnClickListener {

    TextView text;
    LinearLayout container;
    ImageView imageView_close;
    /**
     * Only has an effect together with isShowed in show.
     */
    boolean isOnceShow = false;/* 是否只显示一次 默认 false*/
    /**
     * Stays true after a show with no timeout, because only the delayed fade-out clears it.
     */
    boolean isShowed = false;/*是否显示过*/


    public PointPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PointPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PointPopView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the ids looked up next are its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_point_pop_view, this);
        container = (LinearLayout) findViewById(R.id.container);
        text = (TextView) findViewById(R.id.text);
        imageView_close = (ImageView) findViewById(R.id.btn_close);
        imageView_close.setOnClickListener(this);
    }

    public void setText(String str) {
        // A null or empty string is shown as empty text.
        text.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    public void setBackground(int res) {
        container.setBackgroundResource(res);
    }

    /**
     * @param time 显示时长（毫秒），不大于0时不自动消失
     */
    public void show(int time) {
        // The call is skipped only when all three hold: the view is GONE, once-only is on, and it
        // has been shown. For example, a once-only tip shown with time 0 and then closed stays
        // hidden on later calls, while a tip that is still visible fades in again.
        if (getVisibility() != View.GONE || !isOnceShow || !isShowed) {
            showAnimation(true);
            //延迟消失
            if (time > 0)
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAnimation(false);
                        isShowed = false;
                    }
                }, time);
            // Set after posting; the runnable clears it only when its delay has passed.
            isShowed = true;
        }
    }

    /**
     * Fade-in goes from 0.1 to full alpha over 1000 ms. Fade-out lasts 300 ms and sets GONE only
     * when it ends, so the view stays visible while it fades.
     */
    private void showAnimation(boolean isShow) {
        if (isShow) {
            setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
            animation.setDuration(1000);
            startAnimation(animation);
        } else {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imageView_close) {
            // Hides at once and leaves isShowed unchanged, so a once-only tip stays suppressed.
            setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否只显示一次
     */
    public void setIsOnceShow(boolean isOnly) {
        isOnceShow = isOnly;
    }

    /**
     * 设置是否显示关闭按钮
     */
    public void showCloseBtn(boolean isShow) {
        if (isShow) {
            imageView_close.setVisibility(VISIBLE);
        } else {
            imageView_close.setVisibility(GONE);
        }
    }

}
