/*
 * Draws a detail-page title bar whose background and bottom line fade in as the page scrolls,
 * while the close icon and title switch from light to dark styling. Each constructor inflates the
 * header layout into this view and then binds the child views. A caller passes a scroll fraction
 * to updateCommonHeader on every scroll change, and can register an OnBtnClickListener to receive
 * close-icon taps.
 */
package com.velralio.globalhotel.widget.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.AutoAdjustTextView;

public class MotherRoomDetailGradientHeaderViewHolder extends LinearLayout implements View.OnClickListener {
    ImageView global_hotel_restruct_details_head_back;
    AutoAdjustTextView global_hotel_restruct_details_head_title;
    View global_hotel_restruct_details_head_bg;
    View global_hotel_restruct_details_head_container;
    View global_hotel_restruct_details_head_bottom_line;

    /**
     * These two values are stored as view tags on the icon and title so that the current color
     * state can be compared with the wanted one.
     */
    public String HEADER_TYPE_ICON_COLOR_WHITH = "whilte";//关闭icon为白色状态
    public String HEADER_TYPE_ICON_COLOR_RED = "red";//关闭icon为深色状态

    public MotherRoomDetailGradientHeaderViewHolder(Context context) {
        super(context);
        // The layout must be inflated before initView runs, because initView looks up children of
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.mother_room_detail_header, this);
        initView();
    }

    public MotherRoomDetailGradientHeaderViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mother_room_detail_header, this);
        initView();
    }

    private void initView() {
        global_hotel_restruct_details_head_container = findViewById(R.id.global_hotel_restruct_details_head_container);
        global_hotel_restruct_details_head_bg = findViewById(R.id.global_hotel_restruct_details_head_bg);
        global_hotel_restruct_details_head_back = (ImageView) findViewById(R.id.detail_close);
        global_hotel_restruct_details_head_title = (AutoAdjustTextView) findViewById(R.id.global_hotel_restruct_details_head_title);
        // Only the close icon gets this listener, so onClick receives only that icon's id.
        global_hotel_restruct_details_head_back.setOnClickListener(this);
        global_hotel_restruct_details_head_bottom_line = findViewById(R.id.global_hotel_restruct_details_head_bottom_line);
    }

    public void setHeaderText(String text) {
        // A null title shows as empty text.
        global_hotel_restruct_details_head_title.setText(text == null ? "" : text);
    }

    /**
     * @param scrollPercent 0.0~1.0 0 代表背景透明 1.0代表背景完全不透明
     */
    public void updateCommonHeader(float scrollPercent) {
        global_hotel_restruct_details_head_bg.setAlpha(scrollPercent);
        global_hotel_restruct_details_head_bottom_line.setAlpha(scrollPercent);
        //处理icon和text变色的问题
        String curColorStatus;
        // Below the midpoint the header sits over the content, so it uses the light set; above it,
        // the dark set. Exactly 0.5 counts as light.
        if (scrollPercent > 0.5) {
            curColorStatus = HEADER_TYPE_ICON_COLOR_RED;
        } else {
            curColorStatus = HEADER_TYPE_ICON_COLOR_WHITH;
        }
        float alphaPercent;
        // The icon and title fade out toward the midpoint and back in after it. For example, 0.25
        // gives 1 - 0.5 = 0.5, 0.75 gives (0.75 - 0.5) * 2 = 0.5, and 0.5 gives 0.
        if (scrollPercent > 0.5f) {
            alphaPercent = (scrollPercent - 0.5f) * 2;
        } else {
            alphaPercent = (1 - scrollPercent * 2);
        }
        // Clamping covers inputs outside 0 to 1. For example, 1.2 gives 1.4 and -0.1 gives 1.2,
        // and both are cut to 1.
        if (alphaPercent > 1.0) {
            alphaPercent = 1;
        }
        if (alphaPercent < 0) {
            alphaPercent = 0;
        }

        Object iconTag = global_hotel_restruct_details_head_back.getTag();
        // The drawable is swapped only when the state changes, not on every scroll callback, and
        // the tag records the state last applied.
        if (iconTag == null || !(iconTag instanceof String) || !iconTag.equals(curColorStatus)) {
            global_hotel_restruct_details_head_back.setTag(curColorStatus);
            //执行图标变色
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED))
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.icon_close_black);
            else
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.icon_close_white);
        }
        //icon透明度
        global_hotel_restruct_details_head_back.setAlpha(alphaPercent);
        //处理文字变色的问题
        Object textTag = global_hotel_restruct_details_head_title.getTag();
        // The title color is cached through its tag in the same way as the icon.
        if (textTag == null || !(textTag instanceof String) || !textTag.equals(curColorStatus)) {
            global_hotel_restruct_details_head_title.setTag(curColorStatus);
            //执行文字变色

            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED))
                global_hotel_restruct_details_head_title.setTextColor(Color.parseColor("#19293F"));
            else
                global_hotel_restruct_details_head_title.setTextColor(Color.WHITE);
        }
        //文字透明度
        global_hotel_restruct_details_head_title.setAlpha(alphaPercent);
    }

    public interface OnBtnClickListener {
        void onClick(int id);
    }

    /**
     * This is null until setBtnClickListener is called; clicks are ignored while it is unset.
     */
    OnBtnClickListener clickListener;

    public void setBtnClickListener(OnBtnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v.getId());
        }
    }
}
