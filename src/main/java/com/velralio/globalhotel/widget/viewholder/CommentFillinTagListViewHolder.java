/*
 * Stacks groups of tags, one CommentFillinTagListItemViewHolder per group, and folds the stack to
 * three groups behind a more arrow. notifyView rebuilds every child from mList each time, so
 * selection state lives only in the entities: a tag click flips the entity's isSelected and
 * repaints that tag, and a later rebuild keeps the change. The first width measured by a child is
 * remembered in mMeasureWidth and handed to children built afterwards.
 */
package com.velralio.globalhotel.widget.viewholder;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.android.globalhotel.R;

import java.util.ArrayList;

public class CommentFillinTagListViewHolder extends LinearLayout
{
    LinearLayout               comment_fillin_tag_list_container;
    ImageView                  comment_fillin_tag_list_item_more;
    ArrayList<CommentTagListDataBingEntity> mList;
    /**
     * Zero means no width is known yet; the first nonzero callback sets it, and later callbacks
     * are ignored.
     */
    private int                mMeasureWidth = 0;
    /**
     * Starts folded and is toggled only by the arrow's click listener.
     */
    boolean                    isFolder      = true;

    public CommentFillinTagListViewHolder(Context context)
    {
        super(context);
        initView();
    }

    public CommentFillinTagListViewHolder(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
        initView();
    }

    public CommentFillinTagListViewHolder(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_fillin_tag_list, this);
        comment_fillin_tag_list_container = (LinearLayout) findViewById(R.id.comment_fillin_tag_list_container);
        comment_fillin_tag_list_item_more = (ImageView) findViewById(R.id.comment_fillin_tag_list_item_more);
    }

    /**
     * Replaces the groups and rebuilds them; the list must be non-null here, since its size is
     * logged before notifyView checks for null.
     */
    public void setData(ArrayList<CommentTagListDataBingEntity> list)
    {
        this.mList = list;
        Log.e("mytag", mList.size() + "");
        notifyView();
    }

    public ArrayList<CommentTagListDataBingEntity> getData()
    {
        return mList;
    }

    private void notifyView()
    {
        comment_fillin_tag_list_container.removeAllViews();
        if (mList != null)
        {
            int length = mList.size();
            // The arrow appears only with more than three groups. For example, five groups folded
            // show three with a down arrow, and after a tap all five show with an up arrow.
            if (length <= 3)
            {
                comment_fillin_tag_list_item_more.setVisibility(View.GONE);
            }
            else
            {
                comment_fillin_tag_list_item_more.setVisibility(View.VISIBLE);
            }
            if (length > 3 && isFolder)
            {
                length = 3;
            }
            for (int i = 0; i < length; i++)
            {
                CommentTagListDataBingEntity entity = mList.get(i);
                CommentFillinTagListItemViewHolder viewHoder = new CommentFillinTagListItemViewHolder(getContext());
                viewHoder.setData(entity.text, entity.mList, mMeasureWidth);
                final CommentFillinTagListItemViewHolder viewHoder1 = viewHoder;
                // Installed after setData, so a width reported here applies only to items created
                // after it is recorded, such as on the next fold toggle.
                viewHoder1.setmSubViewWidthCallback(new CommentFillinTagListItemViewHolder.SubViewWidthCallback()
                {
                    
                    @Override
                    public void onMeasureWidth(int Width)
                    {
                        if (mMeasureWidth == 0){
                            mMeasureWidth = Width;
                        }
                    }
                });
                comment_fillin_tag_list_container.addView(viewHoder);
                viewHoder.setOnItemClickListener(new CommentFillinTagListItemViewHolder.OnItemClickListener()
                {

                    @Override
                    public void onItemClick(View v, int position)
                    {
                        // The position indexes the item's own tag list, which is the entity's
                        // mList, so this edits the caller's data directly.
                        CommentFillinTagListItemViewHolder.CommentTagItemDataBingEntity mCommentTagItemDataBingEntity = viewHoder1.getData().get(position);
                        mCommentTagItemDataBingEntity.isSelected = !mCommentTagItemDataBingEntity.isSelected;
                        viewHoder1.setTagViewData(mCommentTagItemDataBingEntity, v);
                    }
                });
            }
            if (isFolder && comment_fillin_tag_list_item_more.getVisibility() == View.VISIBLE)
            {
                comment_fillin_tag_list_item_more.setImageResource(R.drawable.global_down_arrow);
            }
            else if (comment_fillin_tag_list_item_more.getVisibility() == View.VISIBLE)
            {
                comment_fillin_tag_list_item_more.setImageResource(R.drawable.global_up_arrow);
            }
            comment_fillin_tag_list_item_more.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Rebuilds all groups, discarding the current children, to show or hide those
                    // past the third.
                    isFolder = !isFolder;
                    notifyView();
                }
            });
        }
    }

    /**
     * One group: its title and its tags.
     */
    public static class CommentTagListDataBingEntity
    {
        public String                                   text;
        public ArrayList<CommentFillinTagListItemViewHolder.CommentTagItemDataBingEntity> mList;
    }
}
