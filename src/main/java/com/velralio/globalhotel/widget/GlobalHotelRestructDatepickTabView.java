/*
 * Shows two day options, each a container with a title and a date, and keeps exactly one selected:
 * the selected container gets setSelected(true) with black texts, the other setSelected(false)
 * with gray texts. firstSelected records which option holds the selection; toggle flips it, while
 * setFrsDateSelect and setSndDateSelect force one side. The attribute constructor can replace both
 * titles from the fstTitle and sndTitle attributes. The containers are public fields, so callers
 * can reach them directly.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;

public class GlobalHotelRestructDatepickTabView extends LinearLayout {

    /**
     * 第一个日期选项的容器
     */
    public LinearLayout llFstDay;
    /**
     * 第一个日期选项的标题
     */
    private TextView txtFstTitle;
    /**
     * 第一个日期选项的日期
     */
    private TextView txtFstDate;
    /**
     * 第二个日期选项的容器
     */
    public LinearLayout llSndDay;
    /**
     * 第二个日期选项的标题
     */
    private TextView txtSndTitle;
    /**
     * 第二个日期选项的日期
     */
    private TextView txtSndDate;

    /**
     * True while the first option is selected; assigning it directly restyles nothing, and toggle
     * trusts it to match what is shown.
     */
    public boolean firstSelected = true;

    /**
     * Without attributes the titles stay as the layout defines them.
     */
    public GlobalHotelRestructDatepickTabView(Context context) {
        super(context);
        initView();
    }

    public GlobalHotelRestructDatepickTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are read, since it creates the text views they are
        // written to.
        this.initView();
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GlobalHotelRestructDatepickTabView);

        // A missing attribute returns null and keeps the layout's own text.
        String fstString = a.getString(R.styleable.GlobalHotelRestructDatepickTabView_fstTitle);
        if (null != fstString) {
            this.txtFstTitle.setText(fstString);
        }

        String sndString = a.getString(R.styleable.GlobalHotelRestructDatepickTabView_sndTitle);
        if (null != sndString) {
            this.txtSndTitle.setText(sndString);
        }
        // Hands the TypedArray back for reuse; it must not be read after this.
        a.recycle();
    }

    public void initView() {
        // Inflated without a parent, so the root's XML layout params are dropped and replaced by
        // full width and wrapped height on the next line.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_tab_switcher, null);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        llFstDay = (LinearLayout) rootView.findViewById(R.id.llFstDay);
        txtFstTitle = (TextView) rootView.findViewById(R.id.txtFstTitle);
        txtFstDate = (TextView) rootView.findViewById(R.id.txtFstDate);

        llSndDay = (LinearLayout) rootView.findViewById(R.id.llSndDay);
        txtSndTitle = (TextView) rootView.findViewById(R.id.txtSndTitle);
        txtSndDate = (TextView) rootView.findViewById(R.id.txtSndDate);

        // Initial styling matches firstSelected's starting value of true.
        llFstDay.setSelected(true);
        llSndDay.setSelected(false);

        txtFstTitle.setTextColor(Color.BLACK);
        txtFstDate.setTextColor(Color.BLACK);

        txtSndTitle.setTextColor(Color.GRAY);
        txtSndDate.setTextColor(Color.GRAY);

        addView(rootView);

    }

    public void setDateFst(String date) {
        txtFstDate.setText(date);
    }

    public void setDateSnd(String date) {
        txtSndDate.setText(date);
    }

    public void setTitleFst(String title) {
        txtFstTitle.setText(title);
    }

    public void setTitleSnd(String title) {
        txtSndTitle.setText(title);
    }

    /**
     * Each call moves the selection to the other option: first selected becomes second selected,
     * and back again on the next call.
     */
    public void toggle() {
        if (firstSelected) {
            llFstDay.setSelected(false);
            llSndDay.setSelected(true);

            txtFstTitle.setTextColor(Color.GRAY);
            txtFstDate.setTextColor(Color.GRAY);

            txtSndTitle.setTextColor(Color.BLACK);
            txtSndDate.setTextColor(Color.BLACK);
            firstSelected = !firstSelected;
        } else {
            llFstDay.setSelected(true);
            llSndDay.setSelected(false);

            txtFstTitle.setTextColor(Color.BLACK);
            txtFstDate.setTextColor(Color.BLACK);

            txtSndTitle.setTextColor(Color.GRAY);
            txtSndDate.setTextColor(Color.GRAY);
            firstSelected = !firstSelected;
        }
    }

    /**
     * Unlike toggle, sets the state without reading firstSelected, so repeated calls keep the
     * first option selected.
     */
    public void setFrsDateSelect() {
        llFstDay.setSelected(true);
        llSndDay.setSelected(false);

        txtFstTitle.setTextColor(Color.BLACK);
        txtFstDate.setTextColor(Color.BLACK);

        txtSndTitle.setTextColor(Color.GRAY);
        txtSndDate.setTextColor(Color.GRAY);
        firstSelected = true;
    }

    public void setSndDateSelect() {
        llFstDay.setSelected(false);
        llSndDay.setSelected(true);

        txtFstTitle.setTextColor(Color.GRAY);
        txtFstDate.setTextColor(Color.GRAY);

        txtSndTitle.setTextColor(Color.BLACK);
        txtSndDate.setTextColor(Color.BLACK);
        firstSelected = false;
    }

}
