/*
 * Info dialog with a title, an HTML-rendered message and up to two buttons, built on BaseDialog's
 * inflation of global_hotel_restruct_dialog_info. The constructor sizes the window and caches the
 * views after super has set the content view. The chaining setters then fill or hide those views,
 * and passing null for the title or a button label hides that part.
 */
package com.velralio.globalhotel.dialogutil;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

public class BaseInfoDialog extends BaseDialog {

    private TextView mTvTitle;
    private TextView mTvInfo;
    private TextView mTvPositive;
    private TextView mTvNegative;
    private View btn_divider;
    private View dialog_title;

    protected BaseInfoDialog(Context context) {
        super(context);

        // Width is 88% of the display width, truncated to an int: a 1080-pixel display gives 950.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.88);
        lp.windowAnimations = R.style.dialogAnim;
        getWindow().setAttributes(lp);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvPositive = (TextView) findViewById(R.id.tv_positive_button);
        mTvNegative = (TextView) findViewById(R.id.tv_negative_button);
        btn_divider = findViewById(R.id.btn_divider);
        dialog_title =findViewById(R.id.dialog_title);
    }

    public BaseInfoDialog setTitleText(CharSequence title) {
        // A null title hides the whole dialog_title view, while non-null text goes into tv_title;
        // nothing here makes a hidden title visible again.
        if (title == null) {
            dialog_title.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(title);
        }
        return this;
    }

    public BaseInfoDialog setMessageText(CharSequence message) {
        // Concatenating with an empty string turns a null message into the text "null" before
        // Html.fromHtml parses markup such as <br> or <b>.
        mTvInfo.setText(Html.fromHtml(message + ""));
        return this;
    }

    public BaseInfoDialog setOnClickMessageListener(View.OnClickListener listener) {
        mTvInfo.setOnClickListener(listener);
        return this;
    }

    public BaseInfoDialog setPositiveText(CharSequence positive) {
        // Null hides this button together with the divider it shares with the other button; a
        // non-null label only sets text and does not restore visibility.
        if (positive == null) {
            mTvPositive.setVisibility(View.GONE);
            btn_divider.setVisibility(View.GONE);
        } else {
            mTvPositive.setText(positive);
        }
        return this;
    }

    public BaseInfoDialog setNegativeText(CharSequence negative) {
        if (negative == null) {
            mTvNegative.setVisibility(View.GONE);
            btn_divider.setVisibility(View.GONE);
        } else {
            mTvNegative.setText(negative);
        }
        return this;
    }

    public BaseInfoDialog setOnClickPositiveListener(View.OnClickListener listener) {
        mTvPositive.setOnClickListener(listener);
        return this;
    }

    public BaseInfoDialog setOnClickNegativeListener(View.OnClickListener listener) {
        mTvNegative.setOnClickListener(listener);
        return this;
    }

    @Override
    public int setParentView() {
        return R.layout.global_hotel_restruct_dialog_info;
    }

    /**
     * Shows only when a window is present; otherwise the call does nothing.
     */
    @Override
    public void show() {
        if (getWindow() != null) {
            super.show();
        }
    }
}
