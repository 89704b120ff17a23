/*
 * Renders the review block of a hotel detail page, with the score, the score tag, the review
 * count, a flow of tag chips and preview review cards. bindData picks one of three states. With no
 * count and no score, only a loading or no-data hint is shown. With a score but a zero count, the
 * score block and a no-count label are shown. Any other input shows the score, the count text, the
 * tags and the cards, plus an empty hint when there are neither tags nor cards. The areas that get
 * this view as their listener, and the user-photo taps in the cards, all end in onItemClick, which
 * calls onCommentLayoutClick through the item that was bound last.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailCommentItem;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.List;

public class HotelDetailCommentItemView extends BaseItemView<HotelDetailCommentItem> {

    /**
     * Shown in the third state when the count is nonzero but neither tags nor comments came back.
     */
    @BindView(R.id.comment_tag_and_list_no_data)
    View comment_tag_and_list_no_data; /*FrameLayout布局 头部没有数据时显示*/


    @BindView(R.id.comment_content)
    View comment_content;


        /**
         * The score group holds the score number and its tag. setScore hides it when the score is
         * empty and shows comment_no_score in its place.
         */
        @BindView(R.id.comment_score)
        View  comment_score;

            @BindView(R.id.comment_content_score)
            TextView  comment_content_score;

            @BindView(R.id.comment_content_score_tag)
            TextView  comment_content_score_tag;

            @BindView(R.id.comment_count_none)
            TextView comment_count_none;

        @BindView(R.id.comment_content_score_desc)
        TextView comment_content_score_desc;


        @BindView(R.id.comment_content_good_container)
        FlowLayout comment_content_good_container;


    @BindView(R.id.comment_list_container)
    LinearLayout comment_list_container;

    @BindView(R.id.comment_content_text_desc)
    TextView comment_content_text_desc;

    @BindView(R.id.comment_no_score)
    TextView comment_no_score;
    /**
     * Shown in place of the whole comment_content block only when the count is 0 and the score is
     * empty.
     */
    @BindView(R.id.comment_no_data)
    TextView comment_no_data; /*直接一个提示*/

    /**
     * onItemClick reads its callback from this item, so clicks before the first bind do nothing.
     */
    HotelDetailCommentItem hotelDetailCommentItem;

    public HotelDetailCommentItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.hotel_details_comment_item;
    }

    @Override
    protected void initView() {
        // Fills every @BindView field of this view; bindData depends on these fields being set.
        InjectViewUtils.inject(this, this);
    }


    @Override
    public void bindData(HotelDetailCommentItem hotelDetailCommentItem) {
        this.hotelDetailCommentItem = hotelDetailCommentItem;

        // For example, count 0 with an empty score takes this branch, and isLoading then picks
        // between the loading text and the no-data text.
        if (hotelDetailCommentItem.count == 0 && TextUtils.isEmpty(hotelDetailCommentItem.score)) {//没有评论数和分数
            comment_content.setVisibility(View.GONE);
            comment_no_data.setVisibility(View.VISIBLE);
            if (hotelDetailCommentItem.isLoading)
                comment_no_data.setText(getResources().getText(R.string.detail_comment_loading_data_info));
            else
                comment_no_data.setText(getResources().getText(R.string.detail_comment_no_data_info));
        } else if (hotelDetailCommentItem.count == 0 && !TextUtils.isEmpty(hotelDetailCommentItem.score)) { //有评分无评论内容

            // In this state only the score area is registered as a click target.
            comment_score.setOnClickListener(this);


            comment_content.setVisibility(View.VISIBLE);
            comment_no_data.setVisibility(View.GONE);
            // Both content states set this hint's visibility themselves, so a rebind never carries
            // the hint over from the state before.
            comment_tag_and_list_no_data.setVisibility(View.GONE);

            setScore(hotelDetailCommentItem);

            // The count text and the count button are hidden, and the "no count" label stands in
            // for them.
            comment_content_text_desc.setVisibility(View.GONE);
            comment_content_score_desc.setVisibility(View.GONE);
            comment_count_none.setVisibility(View.VISIBLE);

        } else {


            // Reached for any nonzero count, even when the score is empty, in which case setScore
            // shows comment_no_score. All four areas report to onClick below.
            comment_score.setOnClickListener(this);
            comment_content_good_container.setOnClickListener(this);
            comment_list_container.setOnClickListener(this);
            comment_content_text_desc.setOnClickListener(this);


            comment_content.setVisibility(View.VISIBLE);
            comment_no_data.setVisibility(View.GONE);


            setScore(hotelDetailCommentItem);


            // The count is put into the format string as text; a count of 12 fills it with "12".
            comment_content_score_desc.setText(mContext.getString(R.string.detail_comment_score_desc, "" + hotelDetailCommentItem.count));
            comment_content_score_desc.setVisibility(View.VISIBLE);
            comment_count_none.setVisibility(View.GONE);
            // Both helpers remove their old children first, so a rebind does not duplicate tags or
            // cards.
            setCommentTag(hotelDetailCommentItem);
            setCommentList(hotelDetailCommentItem);

            if ((hotelDetailCommentItem.tagList == null || hotelDetailCommentItem.tagList.size() == 0)
                    && (hotelDetailCommentItem.commentList == null || hotelDetailCommentItem.commentList.isEmpty())){ /*no tags and no comments: show the empty hint*/
                comment_tag_and_list_no_data.setVisibility(View.VISIBLE);
                comment_tag_and_list_no_data.setOnClickListener(this);
            }
            else
                comment_tag_and_list_no_data.setVisibility(View.GONE);


            // The text is filled in even though the view stays hidden.
            comment_content_text_desc.setVisibility(View.GONE);
            comment_content_text_desc.setText(mContext.getString(R.string.detail_comment_content_btn_desc, "" + hotelDetailCommentItem.count));
        }
    }

    /**
     * After the base handling, every registered area reports the same click, no matter which view
     * was tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        onItemClick();
    }

    /**
     * A non-empty score shows the score group, and its tag shows only when scoreDesc is also
     * non-empty. For example, score "4.5" with an empty scoreDesc shows the number without a tag.
     */
    private void setScore(HotelDetailCommentItem hotelDetailCommentItem) {
        if (TextUtils.isEmpty(hotelDetailCommentItem.score)){/*没有分数*/
            comment_score.setVisibility(View.GONE);
            comment_no_score.setVisibility(VISIBLE);
        }
        else{
            comment_score.setVisibility(View.VISIBLE);
            comment_no_score.setVisibility(GONE);
            comment_content_score.setText(hotelDetailCommentItem.score);;

            if (TextUtils.isEmpty(hotelDetailCommentItem.scoreDesc)){
                comment_content_score_tag.setVisibility(GONE);
            } else {
                comment_content_score_tag.setVisibility(View.VISIBLE);
                comment_content_score_tag.setText(hotelDetailCommentItem.scoreDesc);
            }
        }
    }

    /**
     * Tag views from an earlier bind are always cleared; a null tagList then adds nothing.
     */
    private void setCommentTag(HotelDetailCommentItem hotelDetailCommentItem) {/*内部做了null判断控制*/
        List<ICommentBaseInfoResult.TagInfoV2> mList = hotelDetailCommentItem.tagList;
        comment_content_good_container.removeAllViews();
        if (mList == null) return;

        for (ICommentBaseInfoResult.TagInfoV2 item : mList) {
            // Inflated without a parent, so the WRAP_CONTENT layout params given to addView below
            // are the ones that apply.
            View v = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_comment_header_comment_content_item, null);
            updateTagItemUI(mList, v, item);
            comment_content_good_container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }


    /**
     * Restyles the existing tag views in place by index, pairing child i with mList.get(i), so
     * mList must hold at least as many entries as the container has children.
     */
    private void updateTagItemContainerUI(List<ICommentBaseInfoResult.TagInfoV2> mList) {
        for (int i = 0; i < comment_content_good_container.getChildCount(); i++) {
            updateTagItemUI(mList, comment_content_good_container.getChildAt(i), mList.get(i));
        }
    }

    /**
     * Styles one tag chip. The count shows only when num > 0. A type of 1 gets the good background
     * and any other type the bad one. The selected flag sets the selected state and the text
     * colors.
     */
    private void updateTagItemUI(List<ICommentBaseInfoResult.TagInfoV2> mListTagItem, View v, ICommentBaseInfoResult.TagInfoV2 item) {
        LinearLayout comment_content_container = (LinearLayout) v.findViewById(R.id.comment_content_container);
        TextView comment_content_text = (TextView) v.findViewById(R.id.comment_content_text);
        TextView comment_content_num = (TextView) v.findViewById(R.id.comment_content_num);
        comment_content_text.setText(item.name != null ? item.name : "");

        if (item.num > 0) {
            comment_content_num.setVisibility(View.VISIBLE);
            comment_content_num.setText("" + item.num);
        } else {
            comment_content_num.setVisibility(View.GONE);
        }

        if (item.type == 1) {
            comment_content_container.setBackgroundResource(R.drawable.comment_content_good);
        } else {
            comment_content_container.setBackgroundResource(R.drawable.comment_content_bad);
        }

        // A selected chip gets white text on its selected background. An unselected chip's text
        // color depends on type: blue for type 1 and dark grey for the others.
        if (item.selected == 1) {
            comment_content_container.setSelected(true);
            comment_content_text.setTextColor(mContext.getResources().getColor(R.color.white));
            comment_content_num.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (item.type == 1) {
                comment_content_text.setTextColor(Color.parseColor("#3377dd"));
                comment_content_num.setTextColor(Color.parseColor("#3377dd"));
            } else {
                comment_content_text.setTextColor(Color.parseColor("#333333"));
                comment_content_num.setTextColor(Color.parseColor("#333333"));
            }
            comment_content_container.setSelected(false);
        }

    }

    /**
     * Given to every review card; only a tap on the user photo does anything, and it goes through
     * onItemClick like the other areas.
     */
    CommentContentItemView.ICommentContentActionListener actionListener = new CommentContentItemView.ICommentContentActionListener() {
        @Override
        public void onSupportClick(IHotelCommentNewItem item) {
        }

        @Override
        public void onSupportCancelClick(IHotelCommentNewItem item) {
        }

        @Override
        public void onUserPhotoClick(IHotelCommentNewItem item) {
            onItemClick();
        }

        @Override
        public void onReplyClick(CommentContentItem commentContentItem, int position, int height, int replyItemDiff) {
        }

        @Override
        public void onRefreshUI() {

        }
    };

    /**
     * Rebuilds the review cards. Each card is followed by a divider, and one more divider is added
     * after the last card, so n comments give 2n+1 children; 3 comments give 7. A null or empty
     * list leaves the container empty.
     */
    private void setCommentList(HotelDetailCommentItem hotelDetailCommentItem) {
        comment_list_container.removeAllViews();
        List<IHotelCommentNewItem> commentList = hotelDetailCommentItem.commentList;
        if (commentList != null && !commentList.isEmpty()) {
            for (IHotelCommentNewItem itemData : commentList) {

                CommentContentItem mCommentContentItem = new CommentContentItem();
                mCommentContentItem.item = itemData;
                mCommentContentItem.isShowAll = false;
                mCommentContentItem.listener = actionListener;

                // The anonymous subclass rebinds the card with the refreshed item after the base
                // refreshUI has run.
                CommentContentItemView view = new CommentContentItemView(mContext) {
                    @Override
                    public void refreshUI(CommentContentItem mCommentContentItem) {
                        super.refreshUI(mCommentContentItem);
                        bindData(mCommentContentItem);
                    }
                };
                // Set before bindData, so the value is already in place when the card binds.
                view.MAX_LINE = 4;
                view.bindData(mCommentContentItem);
                comment_list_container.addView(view);

                View v_line = LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment_list_line, null);
                comment_list_container.addView(v_line);
            }

            View v_line = LayoutInflater.from(mContext).inflate(R.layout.item_detail_comment_list_line, null);
            comment_list_container.addView(v_line);
        }

    }

    /**
     * Does nothing when no item has been bound yet or the item has no detail callback.
     */
    private void onItemClick() {
        if (hotelDetailCommentItem != null && hotelDetailCommentItem.mIGloblHotelRestructDetail != null)
            hotelDetailCommentItem.mIGloblHotelRestructDetail.onCommentLayoutClick();
    }


}
