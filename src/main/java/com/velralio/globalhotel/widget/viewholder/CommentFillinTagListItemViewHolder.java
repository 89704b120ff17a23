/*
 * Shows one titled group of selectable tags. setData stores a title, a tag list and a width, and
 * notifyView rebuilds the tag views inside a CustomSuitableLinearLayout. Tag taps are reported by
 * position through OnItemClickListener, and widths measured by the inner layout are relayed out
 * through SubViewWidthCallback. The list is kept by reference, so changes a caller makes to its
 * entities are what getData returns.
 */
package com.velralio.globalhotel.widget.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.widget.CustomSuitableLinearLayout;

import java.util.ArrayList;

public class CommentFillinTagListItemViewHolder extends LinearLayout
{
    TextView                           comment_fillin_tag_list_item_title;
    CustomSuitableLinearLayout         comment_fillin_tag_list_item_tag_list;
    private String                     title;
    private int                        mMeasureWidth;
    private ArrayList<CommentTagItemDataBingEntity> mList = new ArrayList<CommentTagItemDataBingEntity>();

    public CommentFillinTagListItemViewHolder(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_fillin_tag_list_item, this);
        initView();
    }

    private void initView()
    {
        comment_fillin_tag_list_item_title = (TextView) findViewById(R.id.comment_fillin_tag_list_item_title);
        comment_fillin_tag_list_item_tag_list = (CustomSuitableLinearLayout) findViewById(R.id.comment_fillin_tag_list_item_tag_list);
        // Relays the inner layout's measured width to whoever set mSubViewWidthCallback;
        // measurements made before one is set are dropped.
        comment_fillin_tag_list_item_tag_list
                .setmSuitableLinearLayoutWidthCallback(new CustomSuitableLinearLayout.SuitableLinearLayoutWidthCallback()
                {

                    @Override
                    public void onMeasureWidth(int Width)
                    {
                        if (mSubViewWidthCallback != null)
                        {
                            mSubViewWidthCallback.onMeasureWidth(Width);
                        }
                    }
                });
    }

    /**
     * Replaces all state and redraws at once; measureWidth is handed to the tag layout on each
     * rebuild.
     */
    public void setData(String title, ArrayList<CommentTagItemDataBingEntity> mList, int measureWidth)
    {
        this.title = title;
        this.mList = mList;
        this.mMeasureWidth = measureWidth;
        notifyView();
    }

    public ArrayList<CommentTagItemDataBingEntity> getData()
    {
        return mList;
    }

    /**
     * Always clears the old tag views first so that repeated calls don't append duplicates. A null
     * list leaves only the title shown; an empty list still triggers notifyLayout with no tags.
     */
    private void notifyView()
    {
        comment_fillin_tag_list_item_title.setText(title == null ? "" : title);
        comment_fillin_tag_list_item_tag_list.removeAllViews();
        if (mList != null)
        {
            for (int i = 0; i < mList.size(); i++)
            {
                // Copied to a final local so that each click listener reports its own index; the
                // third tag reports 2.
                final int position = i;
                CommentTagItemDataBingEntity entity = mList.get(i);
                View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_fillin_tag_list_item_tag, null);
                setTagViewData(entity, v);
                comment_fillin_tag_list_item_tag_list.addSubView(v);
                comment_fillin_tag_list_item_tag_list.setCurMeasureWidth(mMeasureWidth);
                v.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        if (mListerner != null)
                        {
                            mListerner.onItemClick(v, position);
                        }
                    }
                });
            }
            // Runs once after all tags are added, so the layout arranges the full set at the width
            // given above.
            comment_fillin_tag_list_item_tag_list.notifyLayout();
        }

    }

    /**
     * Public so that a click handler can repaint one tag view in place after toggling isSelected,
     * without rebuilding the group; selected tags get the blue background drawable and the others
     * the gray one.
     */
    public void setTagViewData(CommentTagItemDataBingEntity entity, View v)
    {
        TextView tv = (TextView) v.findViewById(R.id.comment_fillin_tag_list_item_tag_title);
        tv.setText(entity.text == null ? "" : entity.text);
        if (entity.isSelected)
        {
            tv.setTextColor(Color.parseColor("#4499ff"));
            tv.setBackgroundResource(R.drawable.bg_comment_tag_blue);
        }
        else
        {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.bg_comment_tag_gray);
        }
    }

    OnItemClickListener mListerner;

    public void setOnItemClickListener(OnItemClickListener l)
    {
        this.mListerner = l;
    }

    interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    /**
     * One tag: the text shown on the chip, its selection state, and an object this view never
     * reads.
     */
    public static class CommentTagItemDataBingEntity
    {
        public Object  object;
        public String  text;
        public boolean isSelected;
    }

    SubViewWidthCallback mSubViewWidthCallback;

    public interface SubViewWidthCallback
    {
        public void onMeasureWidth(int Width);
    }

    public SubViewWidthCallback getmSubViewWidthCallback()
    {
        return mSubViewWidthCallback;
    }

    public void setmSubViewWidthCallback(SubViewWidthCallback mSubViewWidthCallback)
    {
        this.mSubViewWidthCallback = mSubViewWidthCallback;
    }
}
