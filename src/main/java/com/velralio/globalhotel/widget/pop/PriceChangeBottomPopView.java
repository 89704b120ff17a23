/*
 * Bottom banner that reports a price change. setPriceText fills the text from HTML, puts an up or
 * down icon at its left and slides the banner in from the bottom. hidden, which the close button
 * also calls, slides it out and sets it GONE only when that animation ends. A banner that is
 * already GONE is left alone.
 */
package com.velralio.globalhotel.widget.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

/**
 * 价格变化底部弹出框
 *
 */
public class PriceChangeBottomPopView extends RelativeLayout implements View.OnClickListener {

    TextView text;
    LinearLayout container;
    ImageView imageView_close;


    public PriceChangeBottomPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PriceChangeBottomPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PriceChangeBottomPopView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the following lookups find its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_price_change_bottom_pop_view, this);
        container = (LinearLayout) findViewById(R.id.container);
        text = (TextView) findViewById(R.id.text);
        imageView_close = (ImageView) findViewById(R.id.btn_close);
        imageView_close.setOnClickListener(this);
    }

    public void setPriceText(boolean isPUp, String text) {
        setText(text);
        // isPUp chooses between the up and down price icons.
        setTextIcon(isPUp ? R.drawable.icon_price_up : R.drawable.icon_price_down);
        show();
    }

    private void setText(String str) {
        // Html.fromHtml renders markup in the text; null or empty input becomes empty text.
        text.setText(TextUtils.isEmpty(str) ? "" : Html.fromHtml(str));
    }

    private void setTextIcon(int resId) {
        // setCompoundDrawables draws the icon at its own bounds, so bounds are set first from the
        // drawable's minimum size.
        Drawable drawableRed = getResources().getDrawable(resId);
        drawableRed.setBounds(0, 0, drawableRed.getMinimumWidth(), drawableRed.getMinimumHeight());
        text.setCompoundDrawables(drawableRed, null, null, null);
    }


    public void setBackground(int res) {
        container.setBackgroundResource(res);
    }

    public void show() {
        showAnimation(true);
    }

    public void hidden() {
        showAnimation(false);
    }

    private void showAnimation(boolean isShow) {
        if (isShow) {
            // Made visible before the slide-in starts, so the animation can be seen.
            setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
            startAnimation(animation);
        } else if (getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
            startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only after the slide-out finishes, so the banner stays drawn
                    // while it moves out.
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
            hidden();
        }
    }


}
