/*
 * Renders one hotel comment as a list row: the avatar, score, text that can fold and unfold, video
 * and photo thumbnails, tags, the source line, the date and travel line, and the support and reply
 * controls. bindData is the entry point; it stores the item, the wrapped comment and the item's
 * listener in fields that the click handlers, media builders and support and reply updaters read
 * later. The text is measured in two passes: while lineCacheCount is -1 the first bind posts a
 * line count, then asks the listener to refresh, and the next bind lays out everything else.
 * isShowAll switches between a full layout and a compact one, and the support and reply actions go
 * through a login screen first when no user is logged in.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelUserCommentDetailActivity;
import com.velralio.globalhotel.activity.GlobalHotelUserCommentListActivity;
import com.velralio.globalhotel.adapter.ReplyCommentAdapter;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult.TagInfoV2;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem.CommentImage;
import com.velralio.globalhotel.entity.response.Path;
import com.velralio.globalhotel.entity.response.Videos;
import com.velralio.globalhotel.service.GlobalHotelHotelCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.PhotoExplorerService.BasePhotoExplorerEntity;
import com.velralio.globalhotel.service.PhotoExplorerService.PhotoTypeExplorerEntity;
import com.velralio.globalhotel.service.PhotoExplorerService.VideoTypeExplorerEntity;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.ui.MaxHeightTouchGridView;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.utils.activity.result.ActivityResultHelper;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Item view bound to a CommentContentItem; its layout comes from getResLayout, its child views are
 * looked up in initView and its click handlers are registered in initListener, all overridden from
 * BaseItemView.
 */
public class CommentContentItemView extends BaseItemView<CommentContentItem> {

    /**
     * Compared against IHotelCommentNewItem.type: comments of type 0 hide the support and reply
     * controls, show the source row in full mode and open a detail or photo screen when the author
     * is tapped.
     */
    public static final int COMMENT_FROM_DAODAO = 0;
    public static final int COMMENT_FROM_ELONG = 1;
    public MaxHeightListView replyListView;
    public View arrow_up ;
    public View global_hotel_comment_daodao;

    public ImageView user_icon;
    public TextView global_hotel_comment_card, global_hotel_comment_time, global_hotel_comment_txt,
            global_hotel_travel_roomtype, global_hotel_comment_rating, global_hotel_comment_fromwhat;
    public MaxHeightTouchGridView video_image_grid;
    public RelativeLayout video_image_single_container;

    public TextView expand_contract;

    /**
     * Number of lines the comment text keeps while folded; text measured at more lines than this
     * gets the expand/collapse toggle.
     */
    public int MAX_LINE = 6;

    /**
     * Image options for the avatar; optionsImg is the same setup for media thumbnails, each using
     * its own placeholder for both loading and empty URIs.
     */
    private DisplayImageOptions options;
    private DisplayImageOptions optionsImg;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ImageView global_hotel_arrow;
    public FlowLayout global_hotel_comment_tag_container;

    public TextView tv_support_num, tv_reply_num;
    public ImageView iv_reply, iv_support;
    public View v_support_line;

    /**
     * Last bound item and its comment, written at the start of bindData and read by every click
     * handler and helper, so a callback running after the row is rebound sees the newer item.
     */
    public CommentContentItem mCommentContentItem;
    public IHotelCommentNewItem mIHotelCommentNewItem;

    public CommentContentItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.comment_content;
    }

    @Override
    protected void initView() {
        // Both option sets cache in memory and on disk; the disk cache matters later, when video
        // dimensions are read back from cached thumbnail files.
        Drawable tempDrawable = mContext.getResources().getDrawable(R.drawable.icon_comment_head);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(tempDrawable)
                .showImageOnLoading(tempDrawable).cacheInMemory(true).cacheOnDisk(true).build();
        Drawable tempDrawableImg = mContext.getResources().getDrawable(R.drawable.comment_img_cover_bg);
        optionsImg = new DisplayImageOptions.Builder().showImageForEmptyUri(tempDrawableImg)
                .showImageOnLoading(tempDrawableImg).cacheInMemory(true).cacheOnDisk(true).build();
        video_image_grid = (MaxHeightTouchGridView) findViewById(R.id.video_image_grid);
        video_image_single_container = (RelativeLayout) findViewById(R.id.video_image_single_container);
        // Grid width is three cells of 21% of the screen width plus two gaps: on a 1080-pixel
        // screen that is (int)226.8 = 226, times 3 = 678, plus twice the comment_grid_gap
        // dimension. The cast to Activity means this view must be created with an Activity
        // context.
        ViewGroup.LayoutParams lp_in = video_image_grid.getLayoutParams();
        lp_in.width = ((int) (Utils.getScreenWidth((Activity) mContext) * 0.21)) * 3
                + getResources().getDimensionPixelSize(R.dimen.comment_grid_gap) * 2;
        video_image_grid.setLayoutParams(lp_in);

        global_hotel_travel_roomtype = (TextView) findViewById(R.id.global_hotel_travel_roomtype);
        global_hotel_comment_time = (TextView) findViewById(R.id.global_hotel_comment_time);
        global_hotel_comment_txt = (TextView) findViewById(R.id.global_hotel_comment_txt);
        expand_contract = (TextView) findViewById(R.id.expand_contract);
        global_hotel_comment_rating = (TextView) findViewById(R.id.global_hotel_comment_rating);
        global_hotel_comment_fromwhat = (TextView) findViewById(R.id.global_hotel_comment_fromwhat);
        replyListView = (MaxHeightListView) findViewById(R.id.replyListView);
        arrow_up = findViewById(R.id.arrow_up);
        global_hotel_comment_daodao = findViewById(R.id.global_hotel_comment_daodao);
        global_hotel_comment_card = (TextView) findViewById(R.id.global_hotel_comment_card);
        global_hotel_comment_tag_container = (FlowLayout) findViewById(R.id.global_hotel_comment_tag_container);

        user_icon = (ImageView) findViewById(R.id.user_icon);
        tv_support_num = (TextView) findViewById(R.id.tv_support_num);
        iv_support = (ImageView) findViewById(R.id.iv_support);
        tv_reply_num = (TextView) findViewById(R.id.tv_reply_num);
        iv_reply = (ImageView) findViewById(R.id.iv_reply);
        v_support_line = findViewById(R.id.v_support_line);
    }

    /**
     * 刷新每个ITEM
     */
    @SuppressWarnings("deprecation")
    @Override
    public void bindData(CommentContentItem commentContentItem) {
        // The item and its comment are saved before any other step, because the posted measurement
        // and the click listeners compare against or read these fields.
        IHotelCommentNewItem item = commentContentItem.item;
        mIHotelCommentNewItem = item;
        mCommentContentItem = commentContentItem;

        // The listener is taken from each item, so a recycled row always reports to the listener
        // of the item it currently shows.
        setActionListener(commentContentItem.listener);

        imageLoader.displayImage(item.photoUrl, user_icon, options);
        // Score rounded to one decimal with half-down rounding: 4.25 becomes 4.2, 4.26 becomes
        // 4.3; a null score counts as 0.
        double scroe = (item.score == null ? 0 : item.score
                .setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue());
        // Scores outside 0..5 are shown as 0.0 text, for example 5.06 rounds to 5.1 and is written
        // as "0.0", but the next check also hides the label in that case.
        global_hotel_comment_rating.setText((scroe < 0 || scroe > 5 ? 0.0 : scroe) + "");
        // The rating shows only in full mode and only for scores above 0 and at most 5, so a score
        // of exactly 0 is hidden.
        if (scroe <= 0 || scroe > 5 || !mCommentContentItem.isShowAll) {
            global_hotel_comment_rating.setVisibility(View.GONE);
        } else {
            global_hotel_comment_rating.setVisibility(View.VISIBLE);
        }
        global_hotel_comment_card.setText(item.author == null ? "" : item.author);

        if (!TextUtils.isEmpty(item.roomName) && mCommentContentItem.isShowAll) {
            global_hotel_travel_roomtype.setVisibility(View.VISIBLE);
            global_hotel_travel_roomtype.setText(item.roomName);
        } else {
            global_hotel_travel_roomtype.setVisibility(View.GONE);
        }

        // Empty content sets the cached line count to 0 directly, which skips the posted
        // measurement below and later sets max lines to 0.
        if (TextUtils.isEmpty(item.content)) {
            global_hotel_comment_txt.setVisibility(View.GONE);
            mCommentContentItem.lineCacheCount = 0;
        } else {
            global_hotel_comment_txt.setVisibility(View.VISIBLE);
            global_hotel_comment_txt.setText(TextUtils.isEmpty(item.content) ? "" : Html.fromHtml(item.content));
        }
        // A line count of -1 means the text has not been measured yet; the max line limit is
        // lifted to 1000 so that getLineCount after layout returns the full number of lines rather
        // than a folded count.
        if (mCommentContentItem.lineCacheCount == -1) {
            global_hotel_comment_txt.postInvalidate();
            global_hotel_comment_txt.setMaxLines(1000);
            final CommentContentItem measuredItem = mCommentContentItem;
            // The count is read in a posted runnable because TextView only knows its line count
            // after it has been laid out.
            global_hotel_comment_txt.post(new Runnable() {
                @Override
                public void run() {
                    // The row may have been rebound to another item before the runnable runs; in
                    // that case the count would belong to the wrong text, so it is dropped.
                    if (measuredItem != mCommentContentItem) {
                        return;
                    }
                    // Storing the count on the item, not the view, lets it survive recycling, so
                    // each item is measured once; refreshUI then asks the listener to rebind with
                    // the cached value.
                    measuredItem.lineCacheCount = global_hotel_comment_txt.getLineCount();
                    refreshUI(measuredItem);
                }
            });
        }

        // Everything below runs only once the line count is known; during the measuring pass the
        // row shows just the avatar, score, author, room name and unfolded text.
        expand_contract.setVisibility(View.GONE);
        // 非Loading状态
        if (mCommentContentItem.lineCacheCount != -1) {
            // Folding applies only above MAX_LINE: with 9 measured lines, isHasMore true shows 9
            // lines and "收起", false shows 6 lines and "阅读全文"; with 4 lines the toggle stays hidden
            // and max lines is 4.
            if (mCommentContentItem.lineCacheCount > MAX_LINE) {
                expand_contract.setVisibility(View.VISIBLE);
                if (mCommentContentItem.isHasMore) {
                    global_hotel_comment_txt.setMaxLines(mCommentContentItem.lineCacheCount);
                    expand_contract.setText("收起");
                } else {
                    global_hotel_comment_txt.setMaxLines(MAX_LINE);
                    expand_contract.setText("阅读全文");
                }
            } else {
                expand_contract.setVisibility(View.GONE);
                global_hotel_comment_txt.setMaxLines(mCommentContentItem.lineCacheCount);
                // Short text gets no click handling on the text view itself, undoing any listener
                // a previous item left on this recycled view.
                global_hotel_comment_txt.setOnClickListener(null);
                global_hotel_comment_txt.setClickable(false);
            }

            // Flips the expanded flag on the current item and asks the listener to rebind; the
            // click is also recorded as an analytics event.
            expand_contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommentContentItem.isHasMore = !mCommentContentItem.isHasMore;
                    refreshUI(mCommentContentItem);
                    GlobalMVTTools.recordClickEvent(mContext, "ihotelCommentPage", "detail_cmt_all");
                }
            });


            // Full mode may use a single enlarged picture for one media item, while compact mode
            // always uses the grid capped at three cells.
            if (mCommentContentItem.isShowAll) {
                updatePicAndVideo();
            } else {
                updatePicAndVideoSimple();
            }
            // Tags, like the room name, rating and source row, are shown only in full mode.
            if (item.tagList != null && item.tagList.size() > 0 && mCommentContentItem.isShowAll) {
                global_hotel_comment_tag_container.setVisibility(View.VISIBLE);
                composeCommentContentView(item.tagList);
            } else {
                global_hotel_comment_tag_container.setVisibility(View.GONE);
            }

            if (item.type == COMMENT_FROM_DAODAO && mCommentContentItem.isShowAll) {
                global_hotel_comment_daodao.setVisibility(View.VISIBLE);
                global_hotel_comment_fromwhat.setText(item.from);
            } else {
                global_hotel_comment_daodao.setVisibility(View.GONE);
            }

            // Builds the grey info line by joining the comment date and the travel type, and in
            // compact mode also "入住" plus the room name, with commas only between non-empty parts:
            // date D, travel T and room R give "D,T,入住R", and only R gives "入住R".
            StringBuilder roomTypeStr = new StringBuilder();

            if (item.commentDate != null && !TextUtils.isEmpty(item.commentDate.date)) {
                roomTypeStr.append(item.commentDate.date);
            }
            if (!TextUtils.isEmpty(roomTypeStr.toString())
                    && !TextUtils.isEmpty(item.travel)) {
                roomTypeStr.append(",");
            }
            if (!TextUtils.isEmpty(item.travel)) {
                roomTypeStr.append(item.travel);
            }
            // In full mode the room name has its own label, so it is added to this line only in
            // compact mode.
            if (!mCommentContentItem.isShowAll) {
                if (!TextUtils.isEmpty(roomTypeStr.toString()) && !TextUtils.isEmpty(item.roomName)) {
                    roomTypeStr.append(",");
                }
                if (!TextUtils.isEmpty(item.roomName)) {
                    roomTypeStr.append("入住" + item.roomName);
                }
            }
            // The line is hidden when every part is empty, so an all-empty comment leaves no blank
            // row.
            if (TextUtils.isEmpty(roomTypeStr.toString())) {
                global_hotel_comment_time.setVisibility(View.GONE);
            } else {
                global_hotel_comment_time.setVisibility(View.VISIBLE);
                global_hotel_comment_time.setText(roomTypeStr.toString());
            }

            // Both updaters read mIHotelCommentNewItem and mCommentContentItem, so they must run
            // after those fields are set.
            updateSupportUi();
            updateReplyUi();
        }
    }


    /**
     * Fills the grid with videos first and images after, and opens the photo explorer on a tap.
     * With isShowAll false at most three cells are built and the last one carries the total count.
     */
    private void updatePicAndVideoGrid(final boolean isShowAll) {
        video_image_single_container.setVisibility(View.GONE);
        final int size = getCommentVideoSize() + getCommentImageSize();
        // Cell count: 2 videos plus 5 images is 7; in compact mode that becomes 3 cells, in full
        // mode 7.
        final int sizeFinal = (isShowAll || size <= 3) ? size : 3;
        video_image_grid.setAdapter(new BaseAdapter() {

            @Override
            public long getItemId(int pos) {
                return pos;
            }

            // Indexes below the video count return a video's thumbnail URL, and higher ones return
            // the path list of image pos - videoSize, so the value type depends on the position.
            @Override
            public Object getItem(int pos) {
                Object object = null;
                int videoSize = getCommentVideoSize();
                if (pos < videoSize) {
                    List<Videos> videos = getCommentVideos();
                    object = videos.get(pos).videoImgUrl;
                } else {
                    List<IHotelCommentNewItem.CommentImage> images = getCommentImages();
                    object = images.get(pos - videoSize).path;
                }
                return object;
            }

            @Override
            public int getCount() {
                return sizeFinal;
            }

            // Cells are reused through a holder stored as the view tag, so every field a cell
            // shows is set again on each call, including the count label hidden below.
            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                ImageHolder holder;
                if (convertView == null) {
                    holder = new ImageHolder();
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.global_hotel_comment_iamge_item, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.image_item);
                    holder.image_item_play_start = (ImageView) convertView.findViewById(R.id.image_item_play_start);
                    holder.nums = (TextView) convertView.findViewById(R.id.nums);
                    convertView.setTag(holder);
                } else {
                    holder = (ImageHolder) convertView.getTag();
                }

                // The same split as getItem: position 1 with 2 videos is the second video,
                // position 3 is the second image.
                int videoSize = getCommentVideoSize();
                if (pos < videoSize) {
                    holder.image_item_play_start.setVisibility(View.VISIBLE);
                    List<Videos> videos = getCommentVideos();
                    if (videos != null && videos.size() > 0 && pos < videos.size()) {
                        String imgUrl = videos.get(pos).videoImgUrl;
                        imageLoader.displayImage(imgUrl, holder.image, optionsImg);
                    }
                } else {
                    holder.image_item_play_start.setVisibility(View.GONE);
                    String url = "";
                    List<CommentImage> images = getCommentImages();
                    // Among an image's paths the last one with SpecId 404 supplies the thumbnail;
                    // if none matches the URL stays empty and the loader shows the placeholder.
                    if (images != null && images.size() > 0 && images.size() > pos - videoSize) {
                        List<Path> paths = images.get(pos - videoSize).path;
                        if (paths != null && paths.size() > 0) {
                            for (Path p : paths) {
                                if (p.SpecId == 404) {
                                    url = p.Url;
                                }
                            }
                        }
                    }
                    imageLoader.displayImage(url, holder.image, optionsImg);
                }
                // Only the last cell of a capped grid shows "共N张"; with 7 items in compact mode
                // the third cell reads "共7张".
                holder.nums.setVisibility(View.GONE);
                if (!isShowAll && pos == (sizeFinal - 1) && size > 3) {
                    holder.nums.setText("共" + size + "张");
                    holder.nums.setVisibility(View.VISIBLE);
                }
                return convertView;
            }

            class ImageHolder {
                public ImageView image;
                public ImageView image_item_play_start;
                public TextView nums;
            }
        });

        // A tap builds the explorer list from every video and image of the comment, not just the
        // visible cells, in the same order as the grid, so the tapped position is also the start
        // index in that list.
        video_image_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Taps are ignored while a BaseNetActivity reports its window as locked; other
                // contexts always proceed.
                if (!(mContext instanceof BaseNetActivity)
                        || !((BaseNetActivity) mContext).isWindowLocked()) {
                    GlobalMVTTools.recordClickEvent(mContext, "ihotelCommentPage", "detail_cmt_picture");
                    ArrayList<BasePhotoExplorerEntity> mList = new ArrayList<BasePhotoExplorerEntity>();
                    int videoSize = getCommentVideoSize();
                    if (videoSize > 0) {
                        for (int i = 0; i < videoSize; i++) {
                            Videos videosItem = getCommentVideos().get(i);
                            VideoTypeExplorerEntity entity = new VideoTypeExplorerEntity();
                            entity.path = videosItem.videoUrl;
                            entity.smallPic = videosItem.videoImgUrl;
                            // Screen bounds are recorded only for media that has a cell in the
                            // grid; in a capped grid the hidden entries keep their default bounds
                            // and sizes.
                            if (i < parent.getChildCount()) {
                                View videoView = parent.getChildAt(i);
                                Rect smallRect = new Rect();
                                videoView.getGlobalVisibleRect(smallRect);
                                entity.left = smallRect.left;
                                entity.top = smallRect.top;
                                entity.right = smallRect.right;
                                entity.bottom = smallRect.bottom;
                                entity.width = videosItem.width;
                                entity.height = videosItem.height;
                                // When the video size is missing, the thumbnail is read from the
                                // image loader's disk cache with inJustDecodeBounds, which fills
                                // outWidth and outHeight without decoding pixels; if it is not
                                // cached the size stays 0.
                                if (entity.width == 0 || entity.height == 0) {
                                    File sf = DiskCacheUtils
                                            .findInCache(entity.smallPic, ImageLoader.getInstance().getDiskCache());
                                    if (sf != null && sf.exists()) {
                                        Options options = new Options();
                                        options.inJustDecodeBounds = true;// 不加载Bitmap到内存中
                                        BitmapFactory.decodeFile(sf.getAbsolutePath(), options);
                                        entity.width = options.outWidth;
                                        entity.height = options.outHeight;
                                    }
                                }
                                entity.screenWidth = (((Activity) mContext).getWindowManager()
                                        .getDefaultDisplay().getWidth());
                                entity.screenHeight = ((Activity) mContext).getWindowManager()
                                        .getDefaultDisplay().getHeight();
                            }
                            mList.add(entity);
                        }
                    }
                    // Image entries follow the videos, so image i sits at grid child i +
                    // videoSize.
                    int imgSize = getCommentImageSize();
                    if (imgSize > 0) {
                        for (int i = 0; i < imgSize; i++) {
                            CommentImage imgItem = getCommentImages().get(i);
                            String bigImgUrl = "", smalImgUrl = "";
                            List<Path> paths = imgItem.path;
                            if (paths != null && paths.size() > 0) {
                                for (Path p : paths) {
                                    // The SpecId 405 path goes to the explorer's path and the 404
                                    // path to its smallPic; a missing spec leaves an empty string.
                                    if (p.SpecId == 405) {
                                        bigImgUrl = p.Url;
                                    } else if (p.SpecId == 404) {
                                        smalImgUrl = p.Url;
                                    }
                                }
                            }
                            PhotoTypeExplorerEntity entity = new PhotoTypeExplorerEntity();
                            entity.path = bigImgUrl;
                            entity.smallPic = smalImgUrl;
                            if (i + videoSize < parent.getChildCount()) {
                                View photoView = parent.getChildAt(i + videoSize);
                                Rect smallRect = new Rect();
                                photoView.getGlobalVisibleRect(smallRect);
                                entity.left = smallRect.left;
                                entity.top = smallRect.top;
                                entity.right = smallRect.right;
                                entity.bottom = smallRect.bottom;
                                entity.width = imgItem.width;
                                entity.height = imgItem.height;
                                entity.screenWidth = (((Activity) mContext).getWindowManager()
                                        .getDefaultDisplay().getWidth());
                                entity.screenHeight = ((Activity) mContext).getWindowManager()
                                        .getDefaultDisplay().getHeight();
                            }

                            mList.add(entity);
                        }
                    }
                    // The tapped cell's bounds are passed to the explorer along with the start
                    // position.
                    Rect smallView = new Rect();
                    view.getGlobalVisibleRect(smallView);
                    PhotosExplorerService.gotoPhotosExplorer(
                            (Activity) mContext, pos, mList, smallView, null);
                }

            }
        });

        video_image_grid.setVisibility(View.VISIBLE);
    }

    /**
     * Compact layout: no media hides both containers, any media uses the capped grid, never the
     * single large picture.
     */
    private void updatePicAndVideoSimple() {
        int size = getCommentVideoSize() + getCommentImageSize();
        if (size <= 0) {// 隐藏
            video_image_grid.setVisibility(View.GONE);
            video_image_single_container.setVisibility(View.GONE);
        } else {// 显示grid
            video_image_grid.setVisibility(View.VISIBLE);
            video_image_single_container.setVisibility(View.GONE);
            updatePicAndVideoGrid(false);
        }
    }

    /**
     * Full layout: no media hides both containers, exactly one item uses the single container, and
     * two or more use the uncapped grid.
     */
    private void updatePicAndVideo() {
        int size = getCommentVideoSize() + getCommentImageSize();
        if (size <= 0) {// 隐藏
            video_image_grid.setVisibility(View.GONE);
            video_image_single_container.setVisibility(View.GONE);
        } else if (size == 1) {// 若视频/图片只有1个显示single
            // The single container is resized only when the item is an image; a lone video keeps
            // whatever layout params the container already had.
            if (getCommentImageSize() == 1) {
                int width = getCommentImages().get(0).width;
                int height = getCommentImages().get(0).height;

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) video_image_single_container.getLayoutParams();
                boolean isLandPic = true;
                // An image is portrait only when both sizes are known and height exceeds width:
                // 600x800 gives 1.33 and picks the vertical dimensions, while 800x600, 800x800 or
                // a zero size pick the horizontal ones.
                if (width > 0 && height > 0 && height * 1.0 / width > 1) {
                    isLandPic = false;
                }
                if (isLandPic) {
                    lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.comment_horizontal_pic_width);
                    lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.comment_horizontal_pic_height);
                } else {
                    lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.comment_vertical_pic_width);
                    lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.comment_vertical_pic_height);
                }
                video_image_single_container.setLayoutParams(lp);
            }

            video_image_grid.setVisibility(View.GONE);
            video_image_single_container.setVisibility(View.VISIBLE);
            // The container's old child is removed before inflating the new one, because recycled
            // rows would otherwise stack pictures.
            video_image_single_container.removeAllViews();
            View convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.global_hotel_comment_single_image_item, null);
            ImageView image = (ImageView) convertView.findViewById(R.id.image_item);
            ImageView image_item_play_start = (ImageView) convertView.findViewById(R.id.image_item_play_start);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            video_image_single_container.addView(convertView, rlp);

            // The explorer list is built once here, not on each click, and the click listener
            // captures it; with size 1 it holds exactly one entry.
            final ArrayList<BasePhotoExplorerEntity> mList = new ArrayList<BasePhotoExplorerEntity>();
            int videoSize = getCommentVideoSize();
            if (videoSize > 0) {
                image_item_play_start.setVisibility(View.VISIBLE);
                List<Videos> videos = getCommentVideos();
                if (videos != null && videos.size() > 0) {
                    String imgUrl = videos.get(0).videoImgUrl;
                    imageLoader.displayImage(imgUrl, image, optionsImg);
                }
                // Video entries copy the given size and, if it is 0, fall back to the bounds of
                // the cached thumbnail, as in the grid.
                for (Videos videosItem : getCommentVideos()) {
                    VideoTypeExplorerEntity entity = new VideoTypeExplorerEntity();
                    entity.path = videosItem.videoUrl;
                    entity.smallPic = videosItem.videoImgUrl;
                    entity.width = videosItem.width;
                    entity.height = videosItem.height;
                    if (entity.width == 0 || entity.height == 0) {
                        File sf = DiskCacheUtils
                                .findInCache(entity.smallPic, ImageLoader.getInstance().getDiskCache());
                        if (sf != null && sf.exists()) {
                            Options options = new Options();
                            options.inJustDecodeBounds = true;// 不加载Bitmap到内存中
                            BitmapFactory.decodeFile(sf.getAbsolutePath(), options);
                            entity.width = options.outWidth;
                            entity.height = options.outHeight;
                        }
                    }
                    entity.screenWidth = ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay().getWidth();
                    entity.screenHeight = ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay().getHeight();
                    mList.add(entity);
                }
            } else {
                image_item_play_start.setVisibility(View.GONE);
                String url = "";
                List<CommentImage> images = getCommentImages();
                if (images != null && images.size() > 0) {
                    // In this branch videoSize is 0, so this reads the first image; the single
                    // view shows its 405 path, unlike the grid cells, which show 404.
                    List<Path> paths = images.get(0 - videoSize).path;
                    if (paths != null && paths.size() > 0) {
                        for (Path p : paths) {
                            if (p.SpecId == 405) {
                                url = p.Url;
                            }
                        }
                    }
                }
                imageLoader.displayImage(url, image, optionsImg);

                for (CommentImage imgItem : getCommentImages()) {
                    String bigImgUrl = "", smalImgUrl = "";
                    List<Path> paths = imgItem.path;
                    if (paths != null && paths.size() > 0) {
                        for (Path p : paths) {
                            if (p.SpecId == 405) {
                                bigImgUrl = p.Url;
                            } else if (p.SpecId == 404) {
                                smalImgUrl = p.Url;
                            }
                        }
                    }
                    PhotoTypeExplorerEntity entity = new PhotoTypeExplorerEntity();
                    entity.path = bigImgUrl;
                    entity.smallPic = smalImgUrl;
                    entity.width = imgItem.width;
                    entity.height = imgItem.height;
                    entity.screenWidth = ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay().getWidth();
                    entity.screenHeight = ((Activity) mContext).getWindowManager()
                            .getDefaultDisplay().getHeight();
                    mList.add(entity);
                }
            }
            // Tapping the single picture opens the explorer at index 0, using the container's
            // on-screen bounds.
            video_image_single_container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Rect smallView = new Rect();
                    view.getGlobalVisibleRect(smallView);
                    PhotosExplorerService.gotoPhotosExplorer(
                            (Activity) mContext, 0, mList, smallView, null);
                }
            });
        } else {
            updatePicAndVideoGrid(true);
        }
    }

    /**
     * Support, reply, avatar and author name all route to onClick below.
     */
    @Override
    protected void initListener() {
        tv_support_num.setOnClickListener(this);
        iv_support.setOnClickListener(this);
        tv_reply_num.setOnClickListener(this);
        iv_reply.setOnClickListener(this);
        user_icon.setOnClickListener(this);
        global_hotel_comment_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_support:
            case R.id.tv_support_num:
                doSupportAction();
                break;
            case R.id.iv_reply:
            case R.id.tv_reply_num:
                // The item's sortSn is passed through to the listener as the replyIndex argument.
                doReplyAction(mCommentContentItem.sortSn);
                break;
            case R.id.user_icon:
            case R.id.global_hotel_comment_card:
                if (actionListener != null) {
                    actionListener.onUserPhotoClick(mIHotelCommentNewItem);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Static handler for an author tap, usable outside this view. Type 0 comments open the
     * single-comment detail screen when they have no media, otherwise a one-item user comment
     * service opens the photo explorer at index 0; all other types open the author's comment list.
     */
    public static void onUserPhotoClick(Context mContext, IHotelCommentNewItem mIHotelCommentNewItem) {
        if (mIHotelCommentNewItem.type == COMMENT_FROM_DAODAO) {
            int imgNum = mIHotelCommentNewItem.images == null ? 0 : mIHotelCommentNewItem.images.size();
            int videoNum = mIHotelCommentNewItem.videoList == null ? 0 : mIHotelCommentNewItem.videoList.size();

            // Counts treat a null list as empty, so a comment with neither images nor videos goes
            // to the detail screen.
            if (imgNum + videoNum == 0) {
                Intent intent = new Intent(mContext, GlobalHotelUserCommentDetailActivity.class);
                intent.putExtra(IHotelCommentNewItem.class.getName(), mIHotelCommentNewItem);
                // A BaseActivity starts it through startActivityIncludeShareUrl; any other context
                // uses plain startActivity.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).startActivityIncludeShareUrl(intent);
                } else {
                    mContext.startActivity(intent);
                }
            } else {
                GlobalHotelUserCommentListService service = new GlobalHotelUserCommentListService();
                List<IHotelCommentNewItem> mList = new ArrayList<IHotelCommentNewItem>();
                mList.add(mIHotelCommentNewItem);
                service.addItems(mList, true);
                service.gotoUserCommentPhotosExplorer(mContext, 0);
            }
        } else {
            // The author's list screen is keyed by cardNo and also receives the name and avatar
            // URL for its header.
            Intent intent = new Intent(mContext, GlobalHotelUserCommentListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cardNo", mIHotelCommentNewItem.cardNo);
            bundle.putString("userName", mIHotelCommentNewItem.author);
            bundle.putString("userHeaderPic", mIHotelCommentNewItem.photoUrl);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Toggles support for the bound comment. The provider's onActivityResultOK holds the work: a
     * logged-in user runs it at once with null data, anyone else first goes to LoginActivity with
     * request code 10 and the work runs when login returns OK.
     */
    private void doSupportAction() {
        ActivityResultHelper.SimpleActivityResultProvider resultProvider = new ActivityResultHelper.SimpleActivityResultProvider(
                (Activity) mContext) {
            @Override
            public int getRequestCode() {
                return 10;
            }

            @Override
            public Intent getIntent() {
                return new Intent(mContext, LoginActivity.class);
            }

            @Override
            public void onActivityResultOK(Intent data) {
                // hasPoint 0 with a positive count switches to 1, lowers the count, updates the UI
                // before the request returns, sends action 2 and reports onSupportCancelClick;
                // hasPoint 1 switches to 0, raises the count, sends action 1 and reports
                // onSupportClick.
                if (mIHotelCommentNewItem.hasPoint == 0 && mIHotelCommentNewItem.pointNum > 0) {
                    mIHotelCommentNewItem.hasPoint = 1;
                    mIHotelCommentNewItem.pointNum--;
                    updateSupportUi();
                    GlobalHotelHotelCommentListService.requestSupportAction((BaseNetActivity) mContext,
                            mIHotelCommentNewItem.commentId, 2);// 取消点赞
                    if (actionListener != null) {
                        actionListener.onSupportCancelClick(mIHotelCommentNewItem);
                    }
                } else if (mIHotelCommentNewItem.hasPoint == 1) {
                    mIHotelCommentNewItem.hasPoint = 0;
                    mIHotelCommentNewItem.pointNum++;
                    updateSupportUi();
                    GlobalHotelHotelCommentListService.requestSupportAction((BaseNetActivity) mContext,
                            mIHotelCommentNewItem.commentId, 1);// 点赞
                    if (actionListener != null) {
                        actionListener.onSupportClick(mIHotelCommentNewItem);
                    }
                }
                // The animation on the support icon runs after either branch.
                GlobalHotelUserCommentListService.SupportAnimationUtils supportAnimationUtils = new GlobalHotelUserCommentListService.SupportAnimationUtils();
                supportAnimationUtils.startAnimation(iv_support);
            }
        };
        // The casts to BaseActivity and BaseNetActivity here and in the result callback require
        // the row to live in such an activity.
        if (User.getInstance().isLogin()) {
            resultProvider.onActivityResultOK(null);
        } else {
            ((BaseActivity) mContext).startActivityForResultHelper(resultProvider);
        }
    }

    /**
     * Same login gate as doSupportAction with the same request code 10; on success it tells the
     * listener a reply to this comment was requested.
     */
    private void doReplyAction(final int itemPosition) {
        ActivityResultHelper.SimpleActivityResultProvider resultProvider = new ActivityResultHelper.SimpleActivityResultProvider(
                (Activity) mContext) {
            @Override
            public int getRequestCode() {
                return 10;
            }

            @Override
            public Intent getIntent() {
                return new Intent(mContext, LoginActivity.class);
            }

            @Override
            public void onActivityResultOK(Intent data) {
                if (actionListener != null) {
                    // Arguments are the item, pos -1, the passed-in index and type 0.
                    actionListener.onReplyClick(mCommentContentItem, -1, itemPosition, 0);
                }
            }
        };
        if (User.getInstance().isLogin()) {
            resultProvider.onActivityResultOK(null);
        } else {
            ((BaseActivity) mContext).startActivityForResultHelper(resultProvider);
        }
    }

    /**
     * Rebuilds the tag row from the tag list; a null or empty list returns before clearing, but
     * bindData hides the container in that case.
     */
    private void composeCommentContentView(List<TagInfoV2> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Old tags are removed first, because the FlowLayout is reused across bound items.
        global_hotel_comment_tag_container.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TagInfoV2 item = list.get(i);
            View v = LayoutInflater.from(mContext).inflate(R.layout.content_item_tag, null);
            // Only the first tag shows the leading icon.
            if (i == 0) {
                v.findViewById(R.id.comment_content_icon).setVisibility(View.VISIBLE);
            }
            TextView comment_content_text = (TextView) v.findViewById(R.id.comment_content_text);

            comment_content_text.setText(item.name != null ? item.name : "");
            // Tags with selected 0 are grey, any other value blue.
            if (item.selected == 0) {
                comment_content_text.setTextColor(Color.parseColor("#888888"));
            } else {
                comment_content_text.setTextColor(Color.parseColor("#4499ff"));
            }
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(params);
            global_hotel_comment_tag_container.addView(v);
        }
    }

    /**
     * 更新点赞UI显示
     */
    private void updateSupportUi() {
        // Type 0 comments and compact mode show no support control.
        if (mIHotelCommentNewItem.type == COMMENT_FROM_DAODAO || !mCommentContentItem.isShowAll) {
            tv_support_num.setVisibility(View.GONE);
            iv_support.setVisibility(View.GONE);
        } else {
            iv_support.setVisibility(View.VISIBLE);
            tv_support_num.setVisibility(View.VISIBLE);
            // hasPoint 0 is drawn with the orange text and pressed icon; any other value uses grey
            // and the transparent icon.
            if (mIHotelCommentNewItem.hasPoint == 0) {
                tv_support_num.setTextColor(Color.parseColor("#ff9900"));
                iv_support.setImageResource(R.drawable.icon_support_press);
            } else {
                tv_support_num.setTextColor(Color.parseColor("#888888"));
                iv_support.setImageResource(R.drawable.icon_support_transparent);
            }

            // A count of 0 shows the label "有用" instead of a number.
            if (mIHotelCommentNewItem.pointNum == 0) {
                tv_support_num.setText("有用");
            } else {
                tv_support_num.setText(mIHotelCommentNewItem.pointNum + "");
            }
        }
    }

    /**
     * 更新回复UI显示
     */
    private void updateReplyUi() {
        // The reply count, separator, reply list and its arrow are hidden under the same
        // conditions as support.
        if (mIHotelCommentNewItem.type == COMMENT_FROM_DAODAO || !mCommentContentItem.isShowAll) {
            tv_reply_num.setVisibility(View.GONE);
            iv_reply.setVisibility(View.GONE);
            v_support_line.setVisibility(View.GONE);
            replyListView.setVisibility(View.GONE);
            arrow_up.setVisibility(View.GONE);
        } else {
            tv_reply_num.setVisibility(View.VISIBLE);
            iv_reply.setVisibility(View.VISIBLE);
            v_support_line.setVisibility(View.VISIBLE);

            // The count label shows the number of replies when any exist, otherwise "评论", and the
            // list and arrow are hidden.
            if (mIHotelCommentNewItem.replyCommentList != null && mIHotelCommentNewItem.replyCommentList.size() > 0) {
                replyListView.setVisibility(View.VISIBLE);
                arrow_up.setVisibility(View.VISIBLE);
                tv_reply_num.setText(mIHotelCommentNewItem.replyCommentList.size() + "");
                // A new adapter is set on every bind, built from the comment's reply list and this
                // view.
                replyListView.setAdapter(new ReplyCommentAdapter(mContext, mIHotelCommentNewItem.replyCommentList, this));
            } else {
                tv_reply_num.setText("评论");
                replyListView.setVisibility(View.GONE);
                arrow_up.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 for a missing comment, a null list or an empty list, so callers can add the two
     * sizes without null checks.
     */
    public int getCommentVideoSize() {
        int videoSize = 0;
        if (mIHotelCommentNewItem != null
                && mIHotelCommentNewItem.videoList != null
                && mIHotelCommentNewItem.videoList.size() > 0) {
            videoSize = mIHotelCommentNewItem.videoList.size();
        }
        return videoSize;
    }

    /**
     * Returns the comment's image list, or a new empty list when there is none; items added to
     * that empty list are not stored on the comment.
     */
    public List<CommentImage> getCommentImages() {
        return (mIHotelCommentNewItem != null && mIHotelCommentNewItem.images != null && mIHotelCommentNewItem.images
                .size() > 0) ? mIHotelCommentNewItem.images : new ArrayList<CommentImage>();
    }

    public int getCommentImageSize() {
        int imageSize = 0;
        if (mIHotelCommentNewItem != null && mIHotelCommentNewItem.images != null
                && mIHotelCommentNewItem.images.size() > 0) {
            imageSize = mIHotelCommentNewItem.images.size();
        }
        return imageSize;
    }

    public List<Videos> getCommentVideos() {
        return (mIHotelCommentNewItem != null && mIHotelCommentNewItem.videoList != null && mIHotelCommentNewItem.videoList
                .size() > 0) ? mIHotelCommentNewItem.videoList : new ArrayList<Videos>();
    }

    /**
     * The argument is not used: this only asks the listener to refresh, and with no listener the
     * cached line count waits for the next bind.
     */
    public void refreshUI(CommentContentItem mCommentContentItem) {
        if (actionListener != null) {
            actionListener.onRefreshUI();
        }
    }

    /**
     * Callbacks a row raises: an author tap, support given or withdrawn, a reply request, and a
     * request to rebind after the text has been measured or toggled.
     */
    public interface ICommentContentActionListener {
        void onUserPhotoClick(IHotelCommentNewItem mCommentContentItem);

        void onSupportClick(IHotelCommentNewItem mIHotelCommentNewItem);

        void onSupportCancelClick(IHotelCommentNewItem mIHotelCommentNewItem);

        /**
         * From this view, pos is always -1, type is always 0 and replyIndex is the item's sortSn.
         */
        void onReplyClick(CommentContentItem mCommentContentItem, int pos, int replyIndex, int type);

        void onRefreshUI();
    }

    /**
     * Reassigned on every bindData from the bound item's listener, and checked for null before
     * each use.
     */
    public ICommentContentActionListener actionListener;

    public void setActionListener(ICommentContentActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
