/*
 * A detail page header that fades in over content. updateCommonHeader takes a progress value, sets
 * the background and bottom line to that alpha, and cross-fades the back icon, right icon and
 * title between a light style and a dark style. Each view's tag remembers which style it currently
 * shows, so image and color changes happen only on a switch. Clicks on the back and right buttons
 * are forwarded by view id to one OnBtnClickListener.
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

public class CommentGradientHeaderViewHolder extends LinearLayout implements View.OnClickListener
{
    View               global_hotel_restruct_details_head_container;
    View               global_hotel_restruct_details_head_bg;
    /**
     * the back button for detail.
     */
    ImageView          global_hotel_restruct_details_head_back;
    /**
     * the header title for detail.
     */
    AutoAdjustTextView global_hotel_restruct_details_head_title;
    ImageView          comment_header_right;

    View               global_hotel_restruct_details_head_bottom_line;

    /**
     * Style keys stored as view tags; they are compared with equals, so only their values matter.
     */
    public String HEADER_TYPE_ICON_COLOR_WHITH = "whilte";
    public String HEADER_TYPE_ICON_COLOR_RED   = "red";

    public CommentGradientHeaderViewHolder(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.global_hotel_comment_head, this);
        initView();
    }

    public CommentGradientHeaderViewHolder(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.global_hotel_comment_head, this);
        initView();
    }

    private void initView()
    {
        global_hotel_restruct_details_head_container = findViewById(R.id.global_hotel_restruct_details_head_container);
        global_hotel_restruct_details_head_bg = findViewById(R.id.global_hotel_restruct_details_head_bg);
        global_hotel_restruct_details_head_back = (ImageView) findViewById(R.id.global_hotel_restruct_details_head_back);
        global_hotel_restruct_details_head_title = (AutoAdjustTextView) findViewById(R.id.global_hotel_restruct_details_head_title);
        global_hotel_restruct_details_head_back.setOnClickListener(this);

        global_hotel_restruct_details_head_bottom_line = findViewById(R.id.global_hotel_restruct_details_head_bottom_line);
        comment_header_right = (ImageView) findViewById(R.id.comment_header_right);
        comment_header_right.setOnClickListener(this);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes no space.
     */
    public void setRightBtnVisibile(boolean isShown)
    {
        if (isShown)
        {
            comment_header_right.setVisibility(View.VISIBLE);
        }
        else
        {
            comment_header_right.setVisibility(View.GONE);
        }
    }

    public void setHeaderText(String text)
    {
        global_hotel_restruct_details_head_title.setText(text == null ? "" : text);
    }

    public void setHeaderHeight(int height)
    {
    }

    /**
     * alphaPercent goes straight to the background and bottom line, so 0 makes them transparent
     * and 1 makes them opaque.
     */
    public void updateCommonHeader(float alphaPercent)
    {
        global_hotel_restruct_details_head_bg.setAlpha(alphaPercent);
        global_hotel_restruct_details_head_bottom_line.setAlpha(alphaPercent);

        String curColorStatus = "";
        // Above one half, the dark icons and text are chosen; at or below it, the white ones.
        if (alphaPercent > 0.5)
        {
            curColorStatus = HEADER_TYPE_ICON_COLOR_RED;
        }
        else
        {
            curColorStatus = HEADER_TYPE_ICON_COLOR_WHITH;
        }
        // Maps progress onto a V shape: alpha falls from 1 to 0 as progress goes from 0 to 0.5,
        // then rises back to 1 at 1.0. For example, 0.25 gives 0.5 with white icons, 0.75 gives
        // 0.5 with dark ones, and 0.5 gives 0, which hides the style swap.
        if (alphaPercent > 0.5f)
        {
            alphaPercent = (alphaPercent - 0.5f) * 2;
        }
        else
        {
            alphaPercent = 1.0f - alphaPercent * 2;
        }
        // Clamping keeps out-of-range inputs within the alpha range; 1.2, for example, would
        // otherwise map to 1.4.
        if (alphaPercent > 1)
        {
            alphaPercent = 1;
        }
        if (alphaPercent < 0)
        {
            alphaPercent = 0;
        }

        Object tag = global_hotel_restruct_details_head_back.getTag();
        // Reloads the drawable only when the stored style differs, so calls made on every scroll
        // frame mostly just set alpha.
        if (tag == null || !(tag instanceof String) || !tag.equals(curColorStatus))
        {
            global_hotel_restruct_details_head_back.setTag(curColorStatus);
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED))
            {
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.head_arrow_button_normal);
            }
            else
            {
                global_hotel_restruct_details_head_back.setImageResource(R.drawable.arrow_button_normal_white_detail);
            }
        }
        global_hotel_restruct_details_head_back.setAlpha(alphaPercent);

        tag = comment_header_right.getTag();
        // The same style caching as the back button, using its own tag.
        if (tag == null || !(tag instanceof String) || !tag.equals(curColorStatus))
        {
            comment_header_right.setTag(curColorStatus);
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED))
            {
                comment_header_right.setImageResource(R.drawable.comment_header_right_dark);
            }
            else
            {
                comment_header_right.setImageResource(R.drawable.comment_header_right_white);
            }
        }
        comment_header_right.setAlpha(alphaPercent);

        tag = global_hotel_restruct_details_head_title.getTag();
        // The title swaps text color instead of an image, again only on a style change.
        if (tag == null || !(tag instanceof String) || !tag.equals(curColorStatus))
        {
            global_hotel_restruct_details_head_title.setTag(curColorStatus);
            if (curColorStatus.equals(HEADER_TYPE_ICON_COLOR_RED))
            {
                global_hotel_restruct_details_head_title.setTextColor(Color.parseColor("#555555"));
            }
            else
            {
                global_hotel_restruct_details_head_title.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        global_hotel_restruct_details_head_title.setAlpha(alphaPercent);

    }

    /**
     * Shared by both buttons; the listener tells them apart by view id.
     */
    @Override
    public void onClick(View v)
    {
        if (clickListener != null)
        {
            clickListener.onClick(v.getId());
        }
    }

    /**
     * Null until setClickListener is called; clicks before that are ignored.
     */
    OnBtnClickListener clickListener;

    public void setClickListener(OnBtnClickListener listener)
    {
        this.clickListener = listener;
    }

    public interface OnBtnClickListener
    {
        void onClick(int id);
    }
}
