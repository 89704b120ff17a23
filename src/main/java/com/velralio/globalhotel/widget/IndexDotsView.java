/*
 * Draws a row of dot images where the dot at the current index uses the highlighted drawable and
 * the rest use the normal one. initViews rebuilds the row for a new count, while setCurrent only
 * swaps drawables. All dots share one layout params instance and the same two Drawable instances.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;
import java.util.List;

public class IndexDotsView extends LinearLayout {

    public static final double SCALE = 1.4;
    private int mDotCounts;
    private Drawable mDot_n;
    private Drawable mDot_h;
    private List<ImageView> mDotsList = new ArrayList<ImageView>();
    private LinearLayout.LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    public IndexDotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDot_n = context.getResources().getDrawable(R.drawable.pos_n);
        mDot_h = context.getResources().getDrawable(R.drawable.pos_h);
        int marginLeft = (int) getResources().getDimension(R.dimen.dot_margin);
        mParams.setMargins(marginLeft, 0, 0, 0);
        // Dots are the highlighted drawable's minimum size shrunk by SCALE: a 28 pixel height
        // gives 20.
        mParams.height = (int) (mDot_h.getMinimumHeight() / SCALE);
        mParams.width = (int) (mDot_h.getMinimumWidth() / SCALE);
    }

    public void initViews(int dotCounts, int currentIndex) {
        // Clears earlier dots so repeated calls do not stack rows.
        init();
        this.mDotCounts = dotCounts;
        for (int i = 0; i < mDotCounts; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(mDot_n);
            addView(imageView, mParams);
            mDotsList.add(imageView);
        }
        setCurrent(currentIndex);
    }

    public void setCurrent(int currentIndex) {
        if (null != mDotsList && mDotsList.size() > 0) {
            for (int i = 0; i < mDotsList.size(); i++) {
                ImageView iv = mDotsList.get(i);
                // An index outside 0 to count minus one highlights no dot.
                if (currentIndex == i) {
                    iv.setImageDrawable(mDot_h);
                } else {
                    iv.setImageDrawable(mDot_n);
                }
            }
        }
    }

    public void init() {
        this.removeAllViews();
        this.mDotsList.clear();
        this.mDotCounts = 0;
    }

}
