/*
 * Binds a hotel review list for an Android ListView. It shows one header with the overall score,
 * per-category scores and good and bad tag chips, then one row per review, a footer whose click
 * goes to the subclass, and a "more" row. Row count, row type and each row's values come from a
 * list data service, which setData refills from a response service; the header reads that response
 * service directly. Each review row is bound twice: the first pass lets the text run unbounded and
 * posts a line-count measurement, and the rebind uses the cached count to drive a
 * collapse-to-three-lines toggle and fill in the rest of the row. Review photos use a nested
 * adapter, and tapping one opens a photo screen with a second set of image URLs.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelCommentPhotosActivity;
import com.velralio.globalhotel.entity.response.IHotelCommentBaseResp;
import com.velralio.globalhotel.entity.response.Images;
import com.velralio.globalhotel.entity.response.Path;
import com.velralio.globalhotel.service.GlobalHotelCommentAdapterListDataService;
import com.velralio.globalhotel.service.InterHotelCommentDetailResponseService;
import com.velralio.globalhotel.ui.HorizontalListView;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.CustomSuitableLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract only because of toDaoDao: each subclass decides what a footer tap does, while this
 * class handles all binding.
 */
public abstract class GlobalHotelCommentAdapter extends BaseAdapter
{
    private Context context;

    public GlobalHotelCommentAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Package-private so the inner view holders and nested adapters can read per-position values
     * from it; it is the single source for getCount, getItem and getType.
     */
    GlobalHotelCommentAdapterListDataService _globalHotelCommentAdapterListDataService = new GlobalHotelCommentAdapterListDataService();

    /**
     * Starts as an empty service so the header can be inflated before any data arrives. setData
     * swaps in the caller's instance, and the header reads from that instance.
     */
    InterHotelCommentDetailResponseService _interHotelCommentDetailResponseService = new InterHotelCommentDetailResponseService();

    /**
     * Takes a whole response service instead of a plain list. resetCommentCache both tells the
     * list service to start over and decides whether the extra URL is passed on; hasMore is
     * forwarded unchanged.
     */
    public void setData(InterHotelCommentDetailResponseService interHotelCommentDetailResponseService,
            boolean hasMore, boolean resetCommentCache)
    {

        // A service carrying neither the detail response nor the base response is ignored
        // completely, so the current rows, header source and cached state all stay as they were.
        if (interHotelCommentDetailResponseService.get_interHotelCommentDetailResponse() != null
                || interHotelCommentDetailResponseService.get_iHotelCommentBaseResp() != null)
        {
            _interHotelCommentDetailResponseService = interHotelCommentDetailResponseService;
            // With resetCommentCache true, the call gets (true, comments, hasMore, null). With
            // false, it gets (false, comments, hasMore, url), so the URL is only handed over when
            // the cache is not being reset.
            _globalHotelCommentAdapterListDataService.set_commentsWithResponseData(
                    resetCommentCache, _interHotelCommentDetailResponseService.getComments(),
                    hasMore, resetCommentCache ? null : _interHotelCommentDetailResponseService.getTripAdvisorUrl());
            // Redraws the list so getCount and getType are asked again against the refilled list
            // service.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // getView passes every position below this count to getType, so the count covers the
        // header, footer and more rows as well as the reviews.
        return _globalHotelCommentAdapterListDataService.getCount();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns whatever the list data service holds at that position; the adapter's own binding
        // never calls this.
        return _globalHotelCommentAdapterListDataService.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Keeps the one inflated header. When the list hands back a view that is not a header holder,
     * getView returns this same instance instead of inflating again.
     */
    View headerView;
    
    /**
     * Row kinds that the list data service assigns to positions; getView switches on them to pick
     * the layout and holder.
     */
    public enum Type
    {
        header, item, footer, more;
    }

    /**
     * Has no fields. Its only job is to act as a tag so getView can recognise a recycled "more"
     * row and skip inflating it.
     */
    class ViewHolderMore
    {

    }

    /**
     * Also an empty tag marker; it lets a recycled footer keep the click listener it was given
     * when first inflated.
     */
    class ViewHolderFooter
    {

    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating. For example,
     * density 1.5 and 3dp give 4.5 + 0.5 = 5.0, so 5px; density 2.0 and 10dp give 20.5, so 20px.
     */
    private int dp2px(Context context, float dpValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Holds the header's views, looked up once, and fills them from the response service: the
     * score block, per-category scores, summary text and tag chips.
     */
    class ViewHolderHeader
    {

        public ViewHolderHeader(View parents)
        {
            hotel_comment_header_score_layout_container = (LinearLayout) parents
                    .findViewById(R.id.hotel_comment_header_score_layout_container);
            hotel_comment_header_score_all_container = (RelativeLayout) parents
                    .findViewById(R.id.hotel_comment_header_score_all_container);
            hotel_comment_header_score = (TextView) parents.findViewById(R.id.hotel_comment_header_score);
            hotel_comment_header_score_fen = (TextView) parents
                    .findViewById(R.id.hotel_comment_header_score_fen);
            hotel_comment_header_score_container = (LinearLayout) parents
                    .findViewById(R.id.hotel_comment_header_score_container);
            hotel_comment_header_comment_text = (TextView) parents
                    .findViewById(R.id.hotel_comment_header_comment_text);
            hotel_comment_header_comment_content_good_container = (CustomSuitableLinearLayout) parents
                    .findViewById(R.id.hotel_comment_header_comment_content_good_container);
        }

        LinearLayout hotel_comment_header_score_layout_container;

        RelativeLayout hotel_comment_header_score_all_container;

        private TextView hotel_comment_header_score;

        private TextView hotel_comment_header_score_fen;

        private LinearLayout hotel_comment_header_score_container;

        private TextView hotel_comment_header_comment_text;

        private CustomSuitableLinearLayout hotel_comment_header_comment_content_good_container;

        /**
         * Decides what is visible in a fixed order: the whole score area, then the overall score,
         * then the category scores, then the summary text, then the chips. Later steps can hide
         * the outer container that earlier steps left visible.
         */
        public void setData(InterHotelCommentDetailResponseService interHotelCommentDetailResponseService,
                Context mContext)
        {

            // Without the base response there is nothing to show, so the score layout, summary
            // text and chip container are all hidden and no child views are built.
            if (interHotelCommentDetailResponseService.get_iHotelCommentBaseResp() == null)
            {
                hotel_comment_header_score_layout_container.setVisibility(View.GONE);
                hotel_comment_header_comment_text.setVisibility(View.GONE);
                hotel_comment_header_comment_content_good_container.setVisibility(View.GONE);
            }
            else
            {
                
                // An empty overall score hides only its own box; the category scores beside it can
                // still show.
                if (TextUtils.isEmpty(interHotelCommentDetailResponseService.getScroeValue()))
                {
                    hotel_comment_header_score_all_container.setVisibility(View.GONE);
                }else{
                    hotel_comment_header_score_all_container.setVisibility(View.VISIBLE);
                    hotel_comment_header_score.setText(interHotelCommentDetailResponseService.getScroeValue());
                }
                
                // The list is built before the emptiness check below, so a null list leaves any
                // earlier children in place and an empty list clears them.
                List<IHotelCommentBaseResp.CommentScore> mList = interHotelCommentDetailResponseService.getOtherScoreList();

                composeOtherScoreView(mList, mContext);

                // The outer score layout is hidden only when there are no category scores and no
                // overall score either. If either one exists, the layout stays.
                if (mList == null || mList.size() == 0)
                {
                    if (TextUtils.isEmpty(interHotelCommentDetailResponseService.getScroeValue()))
                    {
                        hotel_comment_header_score_layout_container.setVisibility(View.GONE);
                    }
                }

                // The summary text is shown only when it is non-empty and at least one good or bad
                // chip exists. Text without any chips is hidden. The text is parsed as HTML, so
                // markup in it is rendered.
                if (!TextUtils.isEmpty(interHotelCommentDetailResponseService.getCommentContent()))
                {
                    if ((interHotelCommentDetailResponseService.getGoodComments() != null && interHotelCommentDetailResponseService
                            .getGoodComments().size() > 0)
                            || (interHotelCommentDetailResponseService.getBadComments() != null && interHotelCommentDetailResponseService
                                    .getBadComments().size() > 0))
                    {
                        hotel_comment_header_comment_text.setVisibility(View.VISIBLE);
                        hotel_comment_header_comment_text.setText(Html.fromHtml(interHotelCommentDetailResponseService
                                .getCommentContent()));
                    }
                    else
                    {
                        hotel_comment_header_comment_text.setVisibility(View.GONE);
                    }
                }
                else
                {
                    hotel_comment_header_comment_text.setVisibility(View.GONE);
                }
                // Chips are composed whatever the summary text decided, using the good list first
                // and the bad list second.
                composeCommentContentView(interHotelCommentDetailResponseService.getGoodComments(),
                        interHotelCommentDetailResponseService.getBadComments(), mContext);
            }
        }

        /**
         * Adds one inflated score cell per entry, each showing the value above the category name.
         */
        private void composeOtherScoreView(List<IHotelCommentBaseResp.CommentScore> mList, Context mContext)
        {
            // A null list leaves the container untouched. Otherwise the old children are removed
            // first so that rebinding does not stack duplicate cells.
            if (mList != null)
            {
                hotel_comment_header_score_container.removeAllViews();

                DecimalFormat decimalFormat = new DecimalFormat("0.0");

                for (IHotelCommentBaseResp.CommentScore scoreValue : mList)
                {
                    View v = LayoutInflater.from(mContext).inflate(
                            R.layout.global_hotel_comment_header_score_item, null);

                    TextView tv_value = (TextView) v.findViewById(R.id.comment_other_score_value);
                    TextView tv_name = (TextView) v.findViewById(R.id.comment_other_score_name);

                    // Concatenating with an empty string turns the numeric score into its default
                    // string form for the TextView.
                    tv_value.setText(scoreValue.score + "");
                    tv_name.setText(scoreValue.name);

                    // Each cell wraps its width and gets weight 1, so any space left over is split
                    // equally. For example, with four categories each cell gets a quarter of the
                    // spare width.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    ll.weight = 1;
                    hotel_comment_header_score_container.addView(v, ll);
                }

            }

        }

        /**
         * Fills the wrapping chip container: good tags use the layout's default look, and bad tags
         * get their own background and text colours. Everything hangs on the good list, so when
         * that list is null, nothing is cleared and no bad chips are added.
         */
        private void composeCommentContentView(List<IHotelCommentBaseResp.CommentInfo> mList,List<IHotelCommentBaseResp.CommentInfo> mBadList, Context mContext)
        {
            if (mList != null)
            {
                // Clears chips from an earlier bind before any new ones are added.
                hotel_comment_header_comment_content_good_container.clearSubView();
                for (IHotelCommentBaseResp.CommentInfo item : mList)
                {
                    View v = LayoutInflater.from(mContext).inflate(
                            R.layout.global_hotel_comment_header_comment_content_item, null);

                    TextView comment_content_text = (TextView) v.findViewById(R.id.comment_content_text);
                    TextView comment_content_num = (TextView) v.findViewById(R.id.comment_content_num);
                    // A null name shows as blank text rather than being passed to setText; the
                    // count is turned into a string by concatenation.
                    comment_content_text.setText(item.name != null ? item.name : "");
                    comment_content_num.setText(item.num + "");
                    hotel_comment_header_comment_content_good_container.addSubView(v);
                }
                // Bad chips are appended after every good chip, so they always sit at the end of
                // the flow.
                if(mBadList != null){
                    for (IHotelCommentBaseResp.CommentInfo item : mBadList)
                    {
                        View v = LayoutInflater.from(mContext).inflate(
                                R.layout.global_hotel_comment_header_comment_content_item, null);
                        
                        LinearLayout comment_content_container = (LinearLayout) v.findViewById(R.id.comment_content_container);
                        // Restyles the same item layout for bad tags: a different background,
                        // black label text and grey count text.
                        comment_content_container.setBackgroundResource(R.drawable.hotel_comment_content_bad_bg);
                        TextView comment_content_text = (TextView) v.findViewById(R.id.comment_content_text);
                        comment_content_text.setTextColor(mContext.getResources().getColor(R.color.hotel_text_black));
                        TextView comment_content_num = (TextView) v.findViewById(R.id.comment_content_num);
                        comment_content_num.setTextColor(mContext.getResources().getColor(R.color.hotel_text_gray));
                        comment_content_text.setText(item.name != null ? item.name : "");
                        comment_content_num.setText(item.num + "");
                        hotel_comment_header_comment_content_good_container.addSubView(v);
                    }
                }
                
                // Asks the custom container to lay out once, after every chip has been added,
                // instead of once per chip.
                hotel_comment_header_comment_content_good_container.notifyLayout();
            }
        }

    }

    /**
     * Picks the row layout from the list service's type for this position and reuses convertView
     * only when its tag holder matches that type. Any other recycled view is replaced, which keeps
     * a header view from being bound as a review row and the reverse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Type type = _globalHotelCommentAdapterListDataService.getType(position);

        switch (type)
        {
            case header:
                // header
                // 为了实现不闪屏 使用Tag ，并传递一个 head_view
                if (convertView != null && convertView.getTag() instanceof ViewHolderHeader)
                {

                }
                else
                {
                    // 需要HeaderVIew为global
                    if (headerView != null)
                    {
                        // Hands back the cached header; its views still show whatever was bound
                        // when it was first inflated.
                        convertView = headerView;
                    }
                    else
                    {
                        // The header is inflated with no parent and bound only on this first pass;
                        // headerView is set here so every later header request returns the same
                        // view.
                        convertView = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.global_hotel_comment_header, null);
                        headerView = convertView;
                        ViewHolderHeader viewHolder = new ViewHolderHeader(convertView);

                        viewHolder.setData(_interHotelCommentDetailResponseService, parent.getContext());

                        convertView.setTag(viewHolder);
                    }
                }
                break;

            // Review rows are always rebound with their current position, whether the view is
            // recycled or new, because holder contents depend on the position.
            case item:
                // item

                if (convertView != null && convertView.getTag() instanceof ViewHolder)
                {
                    ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                    // A recycled view's holder is rebound in place, which replaces the click
                    // listeners and the nested image adapter from its previous position.
                    viewHolder.setData(position, parent.getContext());
                }
                else
                {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.global_hotel_comment_item, null);
                    ViewHolder viewHolder = new ViewHolder(convertView);

                    viewHolder.setData(position, parent.getContext());
                    convertView.setTag(viewHolder);

                }

                break;
            // The footer is inflated once per new view, and its click listener is attached at that
            // moment; a recycled footer already carries it.
            case footer:

                if (convertView != null && convertView.getTag() instanceof ViewHolderFooter)
                {

                }
                else
                {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.global_hotel_comment_footer, null);
                    convertView.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View view)
                        {
                            // Runs the subclass hook first, then records the click event under the
                            // page and event keys.
                            GlobalHotelCommentAdapter.this.toDaoDao();
                            DataCollectUtils.recordClickEvent("ihotelCommentPage", "detail_cmt_more");
                        }
                    });
                    ViewHolderFooter viewHolder = new ViewHolderFooter();

                    convertView.setTag(viewHolder);
                }

                break;
            // The "more" row has no data to bind; it only needs inflating when the recycled view
            // is of another type.
            case more:

                if (convertView != null && convertView.getTag() instanceof ViewHolderMore)
                {

                }
                else
                {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.global_hotel_comment_more, null);

                    ViewHolderMore viewHolder = new ViewHolderMore();

                    convertView.setTag(viewHolder);
                }

                break;
        }

        // Header, footer and more branches can return convertView untouched when its tag already
        // matches.
        return convertView;
    }
    /**
     * Called on every footer tap; subclasses supply the action.
     */
    public abstract void toDaoDao();

    /**
     * Holds one review row's views and binds them from the list service by position. Binding comes
     * in two stages, split by whether the comment's line count has been measured yet.
     */
    class ViewHolder
    {

        public ViewHolder(View parent)
        {

            global_hotel_travel_roomtype = (TextView) parent.findViewById(R.id.global_hotel_travel_roomtype);
            global_hotel_comment_time = (TextView) parent.findViewById(R.id.global_hotel_comment_time);
            global_hotel_comment_txt = (TextView) parent.findViewById(R.id.global_hotel_comment_txt);
            global_hotel_showall = (LinearLayout) parent.findViewById(R.id.global_hotel_showall);
            global_hotel_arrow = (ImageView) parent.findViewById(R.id.global_hotel_arrow);
            global_hotel_comment_rating = (RatingBar) parent.findViewById(R.id.global_hotel_comment_rating);
            global_hotel_comment_title = (TextView) parent.findViewById(R.id.global_hotel_comment_title);
            global_hotel_comment_fromwhat = (TextView) parent.findViewById(R.id.global_hotel_comment_fromwhat);
            global_hotel_comment_daodao = (ImageView) parent.findViewById(R.id.global_hotel_comment_daodao);
            global_hotel_comment_level = (TextView) parent.findViewById(R.id.global_hotel_comment_level);
            global_hotel_comment_card = (TextView) parent.findViewById(R.id.global_hotel_comment_card);
            image_list = (HorizontalListView) parent.findViewById(R.id.global_hotel_comment_image_list);
            global_hotel_comment_tag_container = (LinearLayout) parent
                    .findViewById(R.id.global_hotel_comment_tag_container);
            tv_tagStr = (TextView) parent.findViewById(R.id.global_hotel_comment_tag);
        }

        public TextView global_hotel_travel_roomtype;

        public TextView global_hotel_comment_time;

        public TextView global_hotel_comment_txt;

        public LinearLayout global_hotel_showall;

        public ImageView global_hotel_arrow;

        public RatingBar global_hotel_comment_rating;

        public TextView global_hotel_comment_title;

        public TextView global_hotel_comment_fromwhat;

        public ImageView global_hotel_comment_daodao;

        public TextView global_hotel_comment_level;

        public TextView global_hotel_comment_card;

        public HorizontalListView image_list;

        public LinearLayout global_hotel_comment_tag_container;

        public TextView tv_tagStr;

        /**
         * Each holder has its own display options with a placeholder for loading and for empty
         * URIs, with memory and disk caching both on.
         */
        private ImageLoader imageLoader = ImageLoader.getInstance();
        private DisplayImageOptions options;
        {
             options  = new DisplayImageOptions.Builder() 
                    .showImageForEmptyUri(R.drawable.no_hotelpic) 
                    .showImageOnLoading(R.drawable.no_hotelpic)  
                    .cacheInMemory(true) 
                    .cacheOnDisk(true) 
                    .build(); 
        }

        /**
         * Line limit for a collapsed comment. Comments longer than this get the expand and
         * collapse toggle.
         */
        private final int MAX_LINE = 3;

        /**
         * Compared against getCommentType; 0 marks a row whose source shows an icon plus a "from"
         * label.
         */
        public static final int COMMENT_FROM_DAODAO = 0;

        /**
         * Second comment type value, 1. These rows show the reviewer's level badge and user card
         * instead of a source label.
         */
        public static final int COMMENT_FROM_ELONG = 1;

        /**
         * Rating, title, room type and comment text are set on every bind. Everything else waits
         * until the line count for this position is cached, so a row's first bind shows only those
         * four fields.
         */
        public void setData(final int position, Context context)
        {
            global_hotel_comment_rating
                    .setRating(_globalHotelCommentAdapterListDataService.getRating(position));
            global_hotel_comment_title.setText(_globalHotelCommentAdapterListDataService
                    .getCommentTitle(position));
            global_hotel_travel_roomtype.setText(_globalHotelCommentAdapterListDataService
                    .getTravelAndRoomType(position));

            global_hotel_comment_txt.setText(_globalHotelCommentAdapterListDataService.getComment(position));

            // -1 means not measured yet. The text is allowed any number of lines so that the count
            // read after layout reflects the full comment.
            if (_globalHotelCommentAdapterListDataService.getLineCacheCount(position) == -1)
            {
                global_hotel_comment_txt.setMaxLines(Integer.MAX_VALUE);
                global_hotel_comment_txt.postInvalidate();
                // The runnable runs after the TextView has been laid out, when getLineCount gives
                // the wrapped line count. It caches that count and triggers a rebind that takes
                // the measured branch.
                global_hotel_comment_txt.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        _globalHotelCommentAdapterListDataService.setLineCacheCount(position,
                                global_hotel_comment_txt.getLineCount());
                        testLog(global_hotel_comment_txt.getLineCount() + "");
                        // This rebind is what fills in the toggle, photos, tags, source and time
                        // for a newly measured row.
                        notifyDataSetChanged();
                    }
                });

            }

            // Hidden by default so that a recycled row does not keep the toggle from its previous
            // comment.
            global_hotel_showall.setVisibility(View.GONE);

            // Nothing below runs for unmeasured rows. Those fields keep whatever a recycled view
            // last showed until the posted measurement triggers a rebind.
            if (_globalHotelCommentAdapterListDataService.getLineCacheCount(position) != -1)
            {
                // For example, a cached count of 5 is above 3, so the toggle shows; a count of 3
                // or less skips it and shows every line.
                if (_globalHotelCommentAdapterListDataService.getLineCacheCount(position) > MAX_LINE)
                {

                    global_hotel_showall.setVisibility(View.VISIBLE);

                    // isHasMore true means expanded: the text may use all cached lines and the
                    // arrow points up. Otherwise it is cut to MAX_LINE with a down arrow.
                    if (_globalHotelCommentAdapterListDataService.isHasMore(position))
                    {                       
                        global_hotel_comment_txt
                                .setMaxLines(_globalHotelCommentAdapterListDataService.getLineCacheCount(position));
                        global_hotel_arrow.setImageResource(R.drawable.global_up_arrow);
                    }
                    else
                    {
                        global_hotel_comment_txt.setMaxLines(MAX_LINE);
                        global_hotel_arrow.setImageResource(R.drawable.global_down_arrow);
                    }

                    // Tapping the text flips the expanded flag for this position and rebinds, so
                    // the state survives recycling because it lives in the list service rather
                    // than the view.
                    global_hotel_comment_txt.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            _globalHotelCommentAdapterListDataService.setHasMore(position,
                                    !_globalHotelCommentAdapterListDataService.isHasMore(position));
                            notifyDataSetChanged();
                            DataCollectUtils.recordClickEvent("ihotelCommentPage", "detail_cmt_all");
                        }
                    });

                }
                else
                {
                    global_hotel_showall.setVisibility(View.GONE);

                    // Short comments get exactly their cached count as the line limit.
                    global_hotel_comment_txt.setMaxLines(_globalHotelCommentAdapterListDataService
                            .getLineCacheCount(position));

                    // Clears a toggle listener left over from a recycled long comment, so tapping
                    // short text does nothing.
                    global_hotel_comment_txt.setOnClickListener(null);

                }

                // Set for short and long comments alike; it flips the same expanded flag as the
                // text tap. For short comments the toggle is hidden, so it cannot be tapped.
                global_hotel_showall.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        _globalHotelCommentAdapterListDataService.setHasMore(position,
                                !_globalHotelCommentAdapterListDataService.isHasMore(position));
                        notifyDataSetChanged();
                        DataCollectUtils.recordClickEvent("ihotelCommentPage", "detail_cmt_all");
                    }
                });

                // The image count is taken once per bind and captured as final, so the nested
                // adapter's count stays fixed until the row is rebound.
                final int size = _globalHotelCommentAdapterListDataService.getCommentImageSize(position);
                if (size <= 0)
                {
                    image_list.setVisibility(View.GONE);
                }
                else
                {

                    // A new nested adapter is set on every bind, capturing this row's position, so
                    // the strip always shows this review's images.
                    image_list.setAdapter(new BaseAdapter()
                    {

                        @Override
                        public View getView(int pos, View convertView, ViewGroup parent)
                        {
                            ImageHolder holder;
                            
                            // Standard holder reuse inside the horizontal strip: it inflates only
                            // when no view is recycled and otherwise reads the holder from the
                            // tag.
                            if (convertView == null)
                            {
                                holder = new ImageHolder();
                                convertView = LayoutInflater.from(context).inflate(
                                        R.layout.global_hotel_comment_iamge_item, null);
                                holder.image = (ImageView) convertView.findViewById(R.id.image_item);
                                convertView.setTag(holder);
                            }
                            else
                            {
                                holder = (ImageHolder) convertView.getTag();
                            }
                            
                            // If no path matches below, the URL stays empty and the loader falls
                            // back to the empty-URI drawable set in options.
                            String url = "";
                            List<Images> images = _globalHotelCommentAdapterListDataService
                                    .getCommentImages(position);
                            if (images != null && images.size() > 0)
                            {
                                List<Path> paths = images.get(pos).Path;
                                if (paths != null && paths.size() > 0)
                                {
                                    for (Path path : paths)
                                    {
                                        // Thumbnails use the path whose SpecId is 404. The loop
                                        // does not stop at the first match, so when several paths
                                        // match, the last one wins.
                                        if (path.SpecId == 404)
                                        {
                                            url = path.Url;
                                        }
                                    }
                                }
                                

                            }
                            // Loads asynchronously into the recycled ImageView using this holder's
                            // caching options.
                            imageLoader.displayImage(url,holder.image,options);
                            
                            return convertView;
                        }

                        @Override
                        public long getItemId(int pos)
                        {
                            return pos;
                        }

                        @Override
                        public Object getItem(int pos)
                        {
                            // Returns the path list of the image at pos rather than a URL; the
                            // strip's own binding does not use this.
                            return _globalHotelCommentAdapterListDataService.getCommentImages(
                                    position).get(pos).Path;
                        }

                        @Override
                        public int getCount()
                        {
                            // Uses the size captured at bind time rather than asking the service
                            // again.
                            return size;
                        }
                        
                        class ImageHolder{
                            public ImageView image;
                        }
                    });
                    
                    // Builds the photo screen's data for every image of this review, not just the
                    // tapped one, and passes the tapped index as "position".
                    image_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
                        {

                            Intent intent = new Intent(context, GlobalHotelCommentPhotosActivity.class);
                            intent.putExtra("position", pos);

                            List<HashMap<String, Object>> photos = new ArrayList<HashMap<String, Object>>();

                            List<Images> images = _globalHotelCommentAdapterListDataService
                                    .getCommentImages(position);
                            // Each image yields exactly one map, so the photo list's indices line
                            // up with the strip's positions even when an image has no matching
                            // path.
                            for (int i = 0; i < _globalHotelCommentAdapterListDataService
                                    .getCommentImageSize(position); i++)
                            {
                                String url = "";
                                if (images != null && images.size() > 0)
                                {
                                    List<Path> paths = images.get(i).Path;
                                    if (paths != null && paths.size() > 0)
                                    {

                                        for (Path path : paths)
                                        {
                                            // The photo screen uses the path with SpecId 405
                                            // instead of the thumbnail's 404, and the last match
                                            // again wins.
                                            if (path.SpecId == 405)
                                            {
                                                url = path.Url;
                                            }
                                        }
                                    }

                                }
                                HashMap<String, Object> item = new HashMap<String, Object>();
                                // Each photo is a single-entry map under "default_key"; images
                                // without a match carry an empty URL.
                                item.put("default_key", url);
                                photos.add(item);
                            }

                            // The cast holds because photos was created as an ArrayList, and it
                            // lets the list go into the Intent as a Serializable extra.
                            intent.putExtra("photos", (ArrayList<HashMap<String,Object>>)photos);
                            
                            DataCollectUtils.recordClickEvent("ihotelCommentPage","detail_cmt_picture");
                            context.startActivity(intent);
                        }
                    });

                    image_list.setVisibility(View.VISIBLE);
                }

                // The tag row shows only when this review's tag string is non-empty; otherwise the
                // whole container is hidden.
                if (TextUtils.isEmpty(_globalHotelCommentAdapterListDataService.getCommentTagStr(position)))
                {
                    global_hotel_comment_tag_container.setVisibility(View.GONE);
                }
                else
                {
                    global_hotel_comment_tag_container.setVisibility(View.VISIBLE);
                    tv_tagStr.setText(_globalHotelCommentAdapterListDataService.getCommentTagStr(position));
                }

                // The checks run in order: type 0 first, then the service's isFromCtrip check,
                // then type 1. A comment that passes the second check shows the fixed source
                // string even if its type is 1.
                if (_globalHotelCommentAdapterListDataService.getCommentType(position) == COMMENT_FROM_DAODAO)
                {
                    global_hotel_comment_daodao.setVisibility(View.VISIBLE);
                    global_hotel_comment_fromwhat.setVisibility(View.VISIBLE);
                    global_hotel_comment_fromwhat.setText(_globalHotelCommentAdapterListDataService
                            .getFromStr(position));
                    global_hotel_comment_level.setVisibility(View.GONE);
                    global_hotel_comment_card.setVisibility(View.GONE);
                }
                else if (_globalHotelCommentAdapterListDataService.isFromCtrip(position))
                {
                    // No icon here; the label comes from a fixed string resource rather than from
                    // getFromStr.
                    global_hotel_comment_daodao.setVisibility(View.GONE);
                    global_hotel_comment_fromwhat.setVisibility(View.VISIBLE);
                    global_hotel_comment_fromwhat.setText(context.getString(R.string.hotel_comment_from_ctrip));
                    global_hotel_comment_level.setVisibility(View.GONE);
                    global_hotel_comment_card.setVisibility(View.GONE);
                }
                else if (_globalHotelCommentAdapterListDataService.getCommentType(position) == COMMENT_FROM_ELONG)
                {
                    // Both source views are hidden, and the level and user card are filled from
                    // the service along with the level's background drawable.
                    global_hotel_comment_fromwhat.setVisibility(View.GONE);
                    global_hotel_comment_daodao.setVisibility(View.GONE);
                    global_hotel_comment_level.setText(_globalHotelCommentAdapterListDataService
                            .getCommentLevel(position));
                    global_hotel_comment_level.setBackgroundResource(_globalHotelCommentAdapterListDataService
                            .getCommentLevelBg(position));
                    global_hotel_comment_card.setText(_globalHotelCommentAdapterListDataService
                            .getCommentUser(position));
                    // The level badge shows only for a non-empty level, while the user card is
                    // always made visible for this type.
                    if (!TextUtils.isEmpty(_globalHotelCommentAdapterListDataService
                            .getCommentLevel(position)))
                    {
                        global_hotel_comment_level.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        global_hotel_comment_level.setVisibility(View.GONE);
                    }
                    global_hotel_comment_card.setVisibility(View.VISIBLE);
                }

                // The time is set last, still inside the measured-only branch, so it appears once
                // the line count is cached.
                global_hotel_comment_time.setText(_globalHotelCommentAdapterListDataService
                        .getCommentTime(position));
            }

        }
    }

    /**
     * Writes msg to logcat at error priority under a fixed tag; it is called with each comment's
     * measured line count.
     */
    private void testLog(String msg)
    {
        Log.e("lsy", msg);
    }
 
}
