/*
 * Renders one hotel row of a list from a HotelListItem. bindData reads every value by position
 * from the item's IHotelListDataService and fills the name with an optional brand badge, the
 * score, prices, rank label, activity or tag texts, promotion tags and comment tags, then calls
 * setPriceStatus. setPriceStatus picks one of four price states (full cover, normal price,
 * checking, failed) from refreshStatus, the first-page flag, booking status and true price. Rows
 * are recycled, so each bind sets visibility in both directions and tears down the previous layout
 * listener and running arrow animation. Two asynchronous effects run beside binding: a Handler
 * cycles the dots of the checking text, and an ObjectAnimator fades a price arrow, then writes
 * refreshStatus back to the bound item and calls its priceEndlistener.
 */
package com.velralio.globalhotel.widget.item_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.ListItemDebugInfoFragmentDialog;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.MeasureUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout;
import com.velralio.globalhotel.widget.CustomSuitableLinearLayout2;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表项控件
 */
public class HotelListItemView extends BaseItemView<HotelListItem> {
    /**
     * 酒店列表点击listener
     */
    public interface OnHotelListItemClickListener {
        /**
         * 酒店列表点击listener
         */
        void onHotelListItemClick(View v, int position);
        /**
         * Called only from the long-press handler, which bindData installs only while
         * GlobalDebugHelper.DEBUG_ON is set; it receives the bound item rather than its position.
         */
        void onHotelListItemLongClick(View v, HotelListItem hotelListItem);
    }

    /**
     * Notified with the row position once a price up/down arrow has finished: either when its fade
     * ends, or at once when the true price is 0 and no arrow is shown.
     */
    public interface OnHotelListItemPriceUpOrDownEndListener {
        void onAnimationEnd(int position);
    }

    /**
     * 酒店列表数据接口，用于抽象出酒店列表数据信息
     */
    IHotelListDataService _iHotelListDataService;
    /**
     * Options for the hotel picture and the rank-label icon: a translucent colour while loading, a
     * fallback drawable for an empty URL, memory and disk caching, and corners rounded with radius
     * 4 by RoundedBitmapDisplayer.
     */
    protected DisplayImageOptions _displayImageOptions;
    /**
     * Options for the activity background images: cached in memory and on disk, with no
     * placeholder and no rounding.
     */
    protected DisplayImageOptions _displayImageOptions_act;
    /** 酒店容器。包含其余所有子view */
    RelativeLayout ihotel_list_item_container;
    /** 酒店内容容器 */
    LinearLayout ihotel_list_item_content;
    /** 酒店大图容器 */
    RelativeLayout hotel_img_parent;
    /** 酒店大图图片 */
    ImageView ihotel_hotel_image;
    /** 酒店运营label：icon */
    ImageView hotelrankbookimg;
    /** 酒店运营label：desc */
    TextView hotelrankbook_text;
    /** 酒店运营label：整个容器 */
    LinearLayout hotelrankbookview;
    /** 酒店中文名 */
    TextView ihotel_hotel_name;
    /** 酒店英文名 */
    TextView ihotel_hotel_name_en;
    /** 酒店历史浏览状态，控制其是否显示 */
    TextView ihotel_hotel_browse_history;
    /** 酒店评分，“分”前面部分 */
    TextView ihotel_score_tv;
    /** 酒店评分 “分” */
    TextView ihotel_fen_tv;
    /** 酒店排名 */
    TextView ihotel_rank_tv;
    /** 酒店划线原价 */
    TextView ihotel_orginal_price_tv;
    /** 酒店价格 */
    TextView ihotel_price_tv;
    /** 酒店评论数 */
    TextView ihotel_score_count_tv;
    /** 酒店星级 */
    TextView ihotel_starcode_tv;
    /** POI到酒店距离 */
    TextView ihotel_distance_tv;
    /** 酒店运营label：非icon样式。 */
    TextView ihotel_orderInfoStr_tv;
    /**
     * First recommendation text; it is shown only when the row has no activity and getTag1Str is
     * non-empty.
     */
    TextView ihotel_tag1_tv;
    /**
     * Second recommendation text; it is considered only after the first one is shown.
     */
    TextView ihotel_tag2_tv;
    /** 酒店待遇标签容器 */
    CustomSuitableLinearLayout2 ihotel_tag_layout;
    /**
     * Hotel description line; bindData hides it each time and only setDesTextView can show it
     * again.
     */
    TextView desTextView;
    /**
     * Receives the tag views that ihotel_tag_layout reports it could not fit; it starts hidden on
     * each bind.
     */
    FlowLayout flowLayout;
    /** 价格单位符号 */
    TextView ihotel_price_symble_tv;
    /** 酒店价格刷新动画箭头标志 */
    ImageView ihotel_price_arrow;
    /** 酒店价格 “起” */
    TextView ihotel_qi;
    /** 酒店无房源情况：无房 */
    TextView ihotel_price_none;
    /** 酒店价格询价中 */
    TextView ihotel_price_refresh_check;
    /** 酒店价格刷新失败 */
    TextView ihotel_price_refresh_fail;
    /** 酒店活动容器 */
    View act_container;
    /** 活动标题背景图片 */
    ImageView iv_act_title;
    /** 活动描述背景图片 */
    ImageView iv_act_desc;
    /** 活动标题 */
    TextView tv_act_title;
    /** 活动描述 */
    TextView tv_act_desc;
    /** 酒店无房源情况cover */
    View ihotel_list_item_full;
    /** 酒店评论tag列表 */
    CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;

    /**
     * Copied from the item on each bind; 1 to 4 select the cases in setPriceStatus, and any other
     * value takes its default branch.
     */
    public int refreshStatus;
    /**
     * Copied from the item on each bind; on non-first pages a checking or failed status always
     * hides the price and the promotion tags.
     */
    public boolean isFirstPage;

    /**
     * Row index passed to every data-service getter; the click listener reads this field when
     * clicked, so it reports the position of the latest bind.
     */
    int position;
    /**
     * Item of the latest bind; the arrow animation captures its own copy so a later rebind does
     * not redirect its callbacks.
     */
    HotelListItem hotelListItem;

    /**
     * Frames of the checking animation, from zero to three dots; the handler picks one by counter
     * modulo the array length.
     */
    static String[] checkTexts = new String[] { "询价中", "询价中.", "询价中..", "询价中..." }; // 房源空窗询价动画

    /**
     * What-code of the self-repeating checking message; removing messages with this code stops the
     * whole chain.
     */
    static final int MSG_REFRESH_CHECK = 0;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. Each message draws one frame and posts the next one 500 ms later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH_CHECK:

                // The chain ends by itself once the checking text is no longer visible, for
                // example after a rebind switches to another price state.
                if (ihotel_price_refresh_check.getVisibility() == View.VISIBLE) {
                    int checkcount = msg.arg1;

                    // arg1 counts frames since the chain started; with four frames, arg1 = 5 gives
                    // index 1 and shows one dot.
                    int dotCount = checkcount % checkTexts.length;
                    ihotel_price_refresh_check.setText(checkTexts[dotCount]);

                    Message msgN = handler.obtainMessage();
                    msgN.arg1 = checkcount + 1;
                    msgN.what = MSG_REFRESH_CHECK;
                    // The next frame carries the counter plus one, so the dots go 0,1,2,3,0,...
                    // every half second.
                    handler.sendMessageDelayed(msgN, 500);

                }
                break;
            default:
                break;
            }
        }
    };

    public HotelListItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_list_base_item_new2;
    }

    /**
     * Builds both image option sets and looks up every child view. bindData uses all of these
     * fields and also restores fenDefaultColors, which is captured here.
     */
    @Override
    protected void initView() {

        _displayImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_hotelpic)
                .showImageOnLoading(new ColorDrawable(0x1A4499FF))
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(4)).build();

        _displayImageOptions_act = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        ihotel_list_item_container = (RelativeLayout) findViewById(R.id.ihotel_list_item_container);
        ihotel_list_item_content = (LinearLayout) findViewById(R.id.ihotel_list_item_content);

        hotel_img_parent = (RelativeLayout) findViewById(R.id.ihotel_hotel_image_parent);
        ihotel_hotel_image = (ImageView) findViewById(R.id.ihotel_hotel_image);
        hotelrankbookimg = (ImageView) findViewById(R.id.hotelrankbookimg);
        hotelrankbook_text = (TextView) findViewById(R.id.hotelrankbook_text);
        hotelrankbookview = (LinearLayout) findViewById(R.id.hotelrankbookview);

        ihotel_hotel_name = (TextView) findViewById(R.id.ihotel_hotel_name);

        ihotel_hotel_name_en = (TextView) findViewById(R.id.ihotel_hotel_name_en);
        ihotel_hotel_browse_history = (TextView) findViewById(R.id.ihotel_hotel_browse_history);

        ihotel_score_tv = (TextView) findViewById(R.id.ihotel_score_tv);
        ihotel_fen_tv = (TextView) findViewById(R.id.ihotel_fen_tv);
        // The layout's own colours for "分" are kept so that a later bind can restore them after
        // the below-3 branch has turned the label grey.
        fenDefaultColors = ihotel_fen_tv.getTextColors();
        ihotel_rank_tv = (TextView) findViewById(R.id.ihotel_rank_tv);

        ihotel_orginal_price_tv = (TextView) findViewById(R.id.ihotel_orginal_price_tv);
        // Strike-through is added to the paint's existing flags.
        ihotel_orginal_price_tv.getPaint().setFlags(ihotel_orginal_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ihotel_price_tv = (TextView) findViewById(R.id.ihotel_price_tv);

        ihotel_score_count_tv = (TextView) findViewById(R.id.ihotel_score_count_tv);
        ihotel_starcode_tv = (TextView) findViewById(R.id.ihotel_starcode_tv);
        ihotel_distance_tv = (TextView) findViewById(R.id.ihotel_distance_tv);
        ihotel_orderInfoStr_tv = (TextView) findViewById(R.id.ihotel_order_info_tv);
        ihotel_tag1_tv = (TextView) findViewById(R.id.tag1);
        ihotel_tag2_tv = (TextView) findViewById(R.id.tag2);
        ihotel_price_symble_tv = (TextView) findViewById(R.id.ihotel_price_symble_tv);

        ihotel_price_arrow = (ImageView) findViewById(R.id.ihotel_price_arrow);
        ihotel_qi = (TextView) findViewById(R.id.ihotel_qi);

        ihotel_price_none = (TextView) findViewById(R.id.ihotel_price_none);
        ihotel_price_refresh_check = (TextView) findViewById(R.id.ihotel_price_refresh_check);
        ihotel_price_refresh_fail = (TextView) findViewById(R.id.ihotel_price_refresh_fail);

        ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) findViewById(R.id.ihotel_list_item_comments_list);

        ihotel_tag_layout = (CustomSuitableLinearLayout2) findViewById(R.id.ihotel_tag_layout);

        desTextView = (TextView) findViewById(R.id.des_text_view);

        flowLayout = (FlowLayout) findViewById(R.id.ihotel_tag_flowlayout);

        act_container = findViewById(R.id.act_container);
        iv_act_title = (ImageView) findViewById(R.id.iv_act_title);
        iv_act_desc = (ImageView) findViewById(R.id.iv_act_desc);

        tv_act_title = (TextView) findViewById(R.id.tv_act_title);
        tv_act_desc = (TextView) findViewById(R.id.tv_act_desc);

        ihotel_list_item_full = findViewById(R.id.ihotel_list_item_full);
    }

    /**
     * Rebuilt with the same five fixed region ids on every bind and read only by the experiment
     * check on the icon rank label.
     */
    List<String> regionIds = new ArrayList<String>();

    /** 评分“分”的默认颜色 */
    ColorStateList fenDefaultColors;
    /**
     * The listener added by the latest bind is kept so the next bind can remove it; without that,
     * a recycled row would gain one more listener per bind.
     */
    ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener;
    /**
     * Arrow fade of the latest bind; it is cancelled and cleared before each new price state is
     * applied.
     */
    ObjectAnimator priceArrowAnim;

    @Override
    public void bindData(final HotelListItem hotelListItem) {
        if (regionIds == null) {
            regionIds = new ArrayList<String>();
        }
        regionIds.clear();
        regionIds.add("178236");
        regionIds.add("6200258");
        regionIds.add("180027");
        regionIds.add("6249513");
        regionIds.add("178308");
        // The item's service, position, first-page flag and refresh status are copied into fields
        // here, so the helper methods called later read this item's values.
        this.hotelListItem = hotelListItem;
        _iHotelListDataService = hotelListItem._iHotelListDataService;
        position = hotelListItem.position;
        isFirstPage = hotelListItem.isFirstPage;
        refreshStatus = hotelListItem.refreshStatus;

        ImageLoader _imageLoader = ImageLoader.getInstance();
        _imageLoader.displayImage(_iHotelListDataService.getHotelImageUrl(position), ihotel_hotel_image,
                _displayImageOptions);

        ihotel_hotel_name.setText(_iHotelListDataService.getItemHotelNameCn(position));
        ihotel_hotel_name.setTag("" + position);
        // The brand badge is built as an off-screen TextView, drawn into a bitmap and placed at
        // the right end of the name, so it flows with the name text instead of being a separate
        // view.
        if (!TextUtils.isEmpty(_iHotelListDataService.getItemHotelBrandName(position))) {
            // 有才显示，没有不显示
            TextView textView = new TextView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(11);
            textView.setPadding(10, 0, 10, 0);
            String name;
            // Names of up to five characters are shown whole; longer ones keep four characters
            // plus "...", so a six-character name "ABCDEF" becomes "ABCD...".
            if (_iHotelListDataService.getItemHotelBrandName(position).length() <= 5) {
                textView.setText(_iHotelListDataService.getItemHotelBrandName(position));
            } else {
                name = _iHotelListDataService.getItemHotelBrandName(position).substring(0, 4) + "...";
                textView.setText(name);
            }
            // Brand types 1, 2 and 3 each pick a background and text colour; any other type leaves
            // the TextView's default look.
            switch (_iHotelListDataService.getItemHotelBrandType(position)) {
            case 1:
                textView.setBackground(getResources().getDrawable(R.drawable.brandbk_type_3));
                textView.setTextColor(Color.parseColor("#FFE29F"));
                break;
            case 2:
                textView.setBackground(getResources().getDrawable(R.drawable.brandbk_type_2));
                textView.setTextColor(Color.parseColor("#453C29"));
                break;
            case 3:
                textView.setBackground(getResources().getDrawable(R.drawable.brandbk_type_1));
                textView.setTextColor(Color.parseColor("#3C508A"));
                break;
            default:
                break;
            }
            // The badge view is never attached to a window, so loadBitmapFromView has to measure,
            // lay out and draw it by hand.
            Bitmap bitmap = loadBitmapFromView(textView);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            // The bitmap's pixel size is divided by 3 with integer division and then converted
            // from dp, so a 150 x 60 px bitmap gets bounds of dip2px(50) by dip2px(20).
            drawable.setBounds(0, 0, Utils.dip2px(getContext(), bitmap.getWidth() / 3), Utils.dip2px(getContext(),
                    bitmap.getHeight() / 3));

            // setCompoundDrawables draws the drawable with the bounds set on it, which is why the
            // bounds are set just before.
            ihotel_hotel_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            // The drawable is cleared so a recycled row does not keep the badge of the hotel it
            // showed before.
            ihotel_hotel_name.setCompoundDrawables(null, null, null, null);
        }
        ihotel_hotel_name_en.setText(_iHotelListDataService.getItemHotelNameEn(position));
        // The history label stays hidden in both branches; only the content background changes, to
        // the dark one when the history effect is on and the hotel id is found in history.
        if (hotelListItem.isShowBrowsingHistoryEffect
                && _iHotelListDataService.isHasHotelIdInHistory(mContext, "" + _iHotelListDataService.getHotelId(position))) {
            ihotel_hotel_browse_history.setVisibility(View.GONE);
            ihotel_list_item_content.setBackgroundResource(R.drawable.blockbtm_bottom_dark_bg);
        } else {
            ihotel_hotel_browse_history.setVisibility(View.GONE);
            ihotel_list_item_content.setBackgroundResource(R.drawable.blockbtm_bottom_bg);
        }
        // When there is no score, the score text, "分" and the rank are all hidden; the text and
        // grey colour are still set on the score view.
        if (_iHotelListDataService.isSourceZero(position)) {
            ihotel_score_tv.setText("暂无评分");
            ihotel_fen_tv.setVisibility(View.GONE);
            ihotel_rank_tv.setVisibility(View.GONE);
            ihotel_score_tv.setTextColor(Color.parseColor("#999999"));
            ihotel_score_tv.setVisibility(View.GONE);
        } else {

            ihotel_fen_tv.setVisibility(View.VISIBLE);
            ihotel_rank_tv.setVisibility(View.VISIBLE);
            ihotel_rank_tv.setText(_iHotelListDataService.getCommentScoreRank(position));

            ihotel_score_tv.setText(_iHotelListDataService.getCommentScoreStr(position));
            ihotel_score_tv.setVisibility(View.VISIBLE);
            // The normal colours are restored on each bind because the branch below may turn them
            // grey on a recycled view.
            ihotel_score_tv.setTextColor(Color.parseColor("#4499ff"));
            ihotel_fen_tv.setTextColor(fenDefaultColors);
            ihotel_rank_tv.setTextColor(Color.parseColor("#4499ff"));
            // Scores below 3 turn all three score views grey, overriding the colours just
            // restored.
            if (_iHotelListDataService.isSourceLessThan3(position)) {
                ihotel_score_tv.setTextColor(Color.parseColor("#797C8D"));
                ihotel_fen_tv.setTextColor(Color.parseColor("#797C8D"));
                ihotel_rank_tv.setTextColor(Color.parseColor("#797C8D"));
            }
        }

        // The struck-through view shows getHotelPrice. It is visible only when the flag is on, the
        // original price is positive and above the true price: 500 against 420 is shown, 400
        // against 420 is hidden.
        ihotel_orginal_price_tv.setText(_iHotelListDataService.getHotelPrice(position));
        if (_iHotelListDataService.isShowOrginalPrice(position) && _iHotelListDataService.getOriginalPrice(position) > 0
                && _iHotelListDataService.getOriginalPrice(position) > _iHotelListDataService.getTruePrice(position)) {
            ihotel_orginal_price_tv.setVisibility(View.VISIBLE);
        } else {
            ihotel_orginal_price_tv.setVisibility(View.GONE);
        }

        ihotel_price_tv.setText(_iHotelListDataService.getTruePriceStr(position));
        ihotel_starcode_tv.setText(_iHotelListDataService.getHotelStar(position));
        // A comment count of 0 hides the count; any other count is put into the
        // list_comment_count_desc format string.
        if (_iHotelListDataService.getCommentCount(position) == 0) {
            ihotel_score_count_tv.setVisibility(View.GONE);
        } else {
            ihotel_score_count_tv.setVisibility(View.VISIBLE);
            ihotel_score_count_tv.setText(mContext.getString(R.string.list_comment_count_desc, ""
                    + _iHotelListDataService.getCommentCount(position)));
        }

        _iHotelListDataService.getFacilityList(position);

        // The listener is replaced on every bind. It reads the item's listener when clicked, so a
        // null listener simply makes the click do nothing.
        ihotel_list_item_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hotelListItem.listener != null) {
                    hotelListItem.listener.onHotelListItemClick(v, position);
                }

            }
        });
        // The long-press listener is installed only in debug builds. It returns false, so the long
        // press is not reported as consumed.
        if(GlobalDebugHelper.DEBUG_ON) {
            ihotel_list_item_container.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    onItemLongClickForDebugInfo();
                    if (hotelListItem.listener != null) {
                        hotelListItem.listener.onHotelListItemLongClick(view, hotelListItem);
                    }
                    return false;
                }
            });
        }

        // An empty POI string hides the distance. Otherwise the distance string, when present, is
        // appended straight after the POI text.
        if (_iHotelListDataService.getPoiString(position).equals("")) {
            ihotel_distance_tv.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(_iHotelListDataService.getDiatanceStr(position))) {
                ihotel_distance_tv.setText(_iHotelListDataService.getPoiString(position));
            } else {
                ihotel_distance_tv.setText(_iHotelListDataService.getPoiString(position)
                        + _iHotelListDataService.getDiatanceStr(position));
            }
            ihotel_distance_tv.setVisibility(View.VISIBLE);
        }

        // A rank label is shown only when it exists and has a description. Type 1 uses the icon
        // layout, and any other type uses the plain text view.
        if (_iHotelListDataService.getHotelRankBook(position) != null
                && !TextUtils.isEmpty(_iHotelListDataService.getHotelRankBook(position).getDesc())) {
            IHotelListV2Result.HotelRankBook rankBook = _iHotelListDataService.getHotelRankBook(position);
            if (rankBook.getType() == 1) {
                // 1 表示icon +数字的模式
                ihotel_orderInfoStr_tv.setVisibility(View.GONE);
                hotelrankbookview.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(rankBook.getIcon())) {
                    _imageLoader.displayImage(rankBook.getIcon(), hotelrankbookimg, _displayImageOptions);
                    hotelrankbookimg.setVisibility(View.VISIBLE);
                } else {
                    hotelrankbookimg.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(rankBook.getDesc())) {
                    hotelrankbook_text.setVisibility(View.VISIBLE);
                    hotelrankbook_text.setText(rankBook.getDesc());
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, so the label's colour and background colour must be valid colour
                    // strings.
                    hotelrankbook_text.setTextColor(Color.parseColor(rankBook.getColor()));

                    hotelrankbook_text.setBackgroundColor(Color.parseColor(rankBook.getBackGroundColor()));
                    // Alpha 15 out of 255 makes the background colour about 6% opaque, so it shows
                    // as a faint tint behind the text.
                    hotelrankbook_text.getBackground().setAlpha(15);
                } else {
                    hotelrankbook_text.setVisibility(View.GONE);

                }

                // ABTest 筛选优化：该组在指定地区不展示排名
                if(GlobalMVTTools.getMvtExpVarValue(mContext, "439", "432", "0").equals("3")
                        && regionIds.contains("" + hotelListItem.regionId ) ) {
                    // Overrides the visibility set above. The whole icon label is hidden when the
                    // experiment value read for "439"/"432" (default "0") equals "3" and the
                    // item's regionId is one of regionIds.
                    hotelrankbookview.setVisibility(View.GONE);
                }

            } else {
                // 普通文字模式
                hotelrankbookview.setVisibility(View.GONE);
                // Text mode hides the icon layout and shows the description, or hides both when
                // the description is empty.
                if (TextUtils.isEmpty(rankBook.getDesc())) {
                    ihotel_orderInfoStr_tv.setVisibility(View.GONE);
                } else {
                    ihotel_orderInfoStr_tv.setVisibility(View.VISIBLE);
                    ihotel_orderInfoStr_tv.setText(rankBook.getDesc());
                }
            }
        } else {
            // Both label forms are hidden so a recycled row drops the previous hotel's label.
            ihotel_orderInfoStr_tv.setVisibility(View.GONE);
            hotelrankbookview.setVisibility(View.GONE);
        }

        // An activity takes the place of both recommendation texts. Each of its two images and two
        // texts is shown only when its own field is non-empty.
        if (_iHotelListDataService.getGlobalHotelActivity(position) != null) {
            ihotel_tag1_tv.setVisibility(View.GONE);
            ihotel_tag2_tv.setVisibility(View.GONE);
            act_container.setVisibility(View.VISIBLE);
            IHotelListV2Result.GlobalHotelActivity hotelActivityLabel = _iHotelListDataService.getGlobalHotelActivity(position);

            if (!TextUtils.isEmpty(hotelActivityLabel.titleBackUrl)) {
                iv_act_title.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(hotelActivityLabel.titleBackUrl, iv_act_title, _displayImageOptions_act);
            } else {
                iv_act_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hotelActivityLabel.descBackUrl)) {
                iv_act_desc.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(hotelActivityLabel.descBackUrl, iv_act_desc, _displayImageOptions_act);
            } else {
                iv_act_desc.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hotelActivityLabel.title)) {
                tv_act_title.setVisibility(View.VISIBLE);
                tv_act_title.setText(hotelActivityLabel.title);
            } else {
                tv_act_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(hotelActivityLabel.descInfo)) {
                tv_act_desc.setVisibility(View.VISIBLE);
                tv_act_desc.setText(hotelActivityLabel.descInfo);
            } else {
                tv_act_desc.setVisibility(View.GONE);
            }
        } else {
            act_container.setVisibility(View.GONE);
            // Without an activity, an empty first tag hides both tags, so tag2 is never shown
            // alone.
            if (TextUtils.isEmpty(_iHotelListDataService.getTag1Str(position))) {
                ihotel_tag1_tv.setVisibility(View.GONE);
                ihotel_tag2_tv.setVisibility(View.GONE);
            } else {
                ihotel_tag1_tv.setVisibility(View.VISIBLE);
                ihotel_tag1_tv.setText(_iHotelListDataService.getTag1Str(position)); // 酒店列表项中的推荐描述：可连住、可吸烟。。。。
                if (TextUtils.isEmpty(_iHotelListDataService.getTag2Str(position))) {
                    ihotel_tag2_tv.setVisibility(View.GONE);
                } else {
                    ihotel_tag2_tv.setVisibility(View.VISIBLE);
                    ihotel_tag2_tv.setText(_iHotelListDataService.getTag2Str(position));
                }

            }

        }

        // Hidden before the check so a row whose hotel has no description does not keep the
        // previous one.
        desTextView.setVisibility(View.GONE);
        if (_iHotelListDataService.hasHotelDesc(position)) {
            setDesTextView(_iHotelListDataService.getHotelDesc(position));
        }
        
        // The tag row and overflow area are reset first, because the code below only adds views
        // and never removes them one by one.
        ihotel_tag_layout.clearSubView();
        flowLayout.setVisibility(View.GONE);
        flowLayout.setGravity(Gravity.RIGHT);
        // 1.判断是否在空窗期内，判断是否为第一页，如果是第一页，如果价格为0，肯定不能显示promotionLabels
        if ((_iHotelListDataService.haspromotionLables(position) || _iHotelListDataService.hasActivityPrice(position))
                && isShowTagPromotionLablesAboutRefreshStatus()) {
            //  显示酒店待遇标签：周周抢，周周惠，餐早，午夜特惠
            // 价格更新状态或者价格抖动及价格更新结束情况下，周周抢 周周惠 限时特惠 餐早 午夜特惠等标签可显示
            List<IHotelListV2Result.PromotionLabel> activityTagLables = _iHotelListDataService.activityLabels(position);
            // Activity labels need both a description and a price amount; labels missing either
            // are skipped.
            for (IHotelListV2Result.PromotionLabel tagLabel : activityTagLables) {
                if (!TextUtils.isEmpty(tagLabel.descStr) && !TextUtils.isEmpty(tagLabel.priceAmountStr)) {
                    View view = createActivityTagTextView(tagLabel.descStr, tagLabel.priceAmountStr, tagLabel.colour);
                    ihotel_tag_layout.addSubView(view);
                }
            }

            List<IHotelListV2Result.PromotionLabel> tagLables = _iHotelListDataService.promotionLabels(position);
            for (IHotelListV2Result.PromotionLabel tagLabel : tagLables) {
                if (!TextUtils.isEmpty(tagLabel.title)) {
                    // Type 11 labels are added only for experiment values "0" or "2"; other titled
                    // labels are always added as plain tags.
                    if(tagLabel.type == 11){// 热卖标签
                        // ABTest 筛选优化：仅0、2组展示热卖信息
                        if( GlobalMVTTools.getMvtExpVarValue(mContext, "439", "432", "0").equals("0" )
                            ||  GlobalMVTTools.getMvtExpVarValue(mContext, "439", "432", "0").equals("2")   ) {
                            View view = createSalesTag(tagLabel.title, tagLabel.colour);
                            ihotel_tag_layout.addSubView(view);
                        }
                    }else {
                        View view = createTagTextView(tagLabel.title, tagLabel.colour);
                        ihotel_tag_layout.addSubView(view);
                    }
                }
            }
            // Experiment tags are added after the promotion and activity tags, so they come last
            // in the row.
            if (_iHotelListDataService.hasHotelTagInfo(position)) {
                setMVTTag(_iHotelListDataService.getTagInfos(position));
            }
            ihotel_tag_layout.setVisibility(View.VISIBLE);
        } else {
            // With promotions disallowed by price state or absent, the row is still shown if the
            // hotel has experiment tags.
            if (_iHotelListDataService.hasHotelTagInfo(position)) {
                setMVTTag(_iHotelListDataService.getTagInfos(position));
                ihotel_tag_layout.setVisibility(View.VISIBLE);
            } else {
                ihotel_tag_layout.setVisibility(View.GONE);
            }
        }

        // Called after every change to the tag row, including the branch that hides it.
        ihotel_tag_layout.notifyLayout();// 通知隐藏
        // Each comment tag's name and colour are copied into the layout's own CommentTag type.
        // With no tags, the layout gets null data and is hidden.
        if (_iHotelListDataService.getTagList(position) != null && _iHotelListDataService.getTagList(position).size() > 0) {
            ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag>();
            for (IHotelListV2Result.IHotelCommentTag mIHotelCommentTag : _iHotelListDataService.getTagList(position)) {
                CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
                tagItem.title = mIHotelCommentTag.name;
                tagItem.color = mIHotelCommentTag.color;
                mCommentTagList.add(tagItem);
            }
            ihotel_list_item_comments_list.setData(mCommentTagList);
            ihotel_list_item_comments_list.setVisibility(View.VISIBLE);
        } else {
            ihotel_list_item_comments_list.setData(null);
            ihotel_list_item_comments_list.setVisibility(View.GONE);
        }
        // The listener from the previous bind is removed before a new one is added.
        if (contentLayoutListener != null) {
            ihotel_list_item_content.getViewTreeObserver().removeOnGlobalLayoutListener(contentLayoutListener);
        }
        contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                float mLayerWidth = ihotel_list_item_content.getWidth();
                float mTextWidth = ihotel_list_item_content.getWidth();
                // Skips layouts before the content has a width, and stops once the cover already
                // matches the content height. Without the height check, setLayoutParams would
                // trigger another layout and call this again.
                if (mLayerWidth == 0 || mTextWidth == 0 || ihotel_list_item_full.getLayoutParams().height == ihotel_list_item_content.getHeight())
                    return;

                // The full cover takes the content's current height, so it covers exactly the
                // visible content of this row.
                ihotel_list_item_full.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        ihotel_list_item_content.getHeight()));
            }
        };
        ihotel_list_item_content.getViewTreeObserver().addOnGlobalLayoutListener(contentLayoutListener);

        // Cancelling here runs the old animation's listener against the item it captured, before
        // setPriceStatus decides the arrow for the new data.
        if (priceArrowAnim != null) {
            priceArrowAnim.cancel();
            priceArrowAnim = null;
        }
        setPriceStatus();
    }

    /**
     * The point from MeasureUtils gives the width and height used for both the bitmap and the
     * view's layout box.
     */
    private Bitmap loadBitmapFromView(View v) {
        Point p = MeasureUtils.getViewMeasureInfo(v);
        int w = p.x;
        int h = p.y;
        // Bitmap.createBitmap rejects a zero width or height, so the measured view must have a
        // non-empty size.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Laying the view out in the bitmap's box gives it a size to draw at, since it has no
        // parent to lay it out.
        v.layout(0, 0, w, h);
        v.draw(c);

        return bmp;
    }

    /**
     * Adds the given tag strings only when the experiment value for "400"/"390" (default "0") is
     * "0". For other values, no tags are added and no overflow callback is registered.
     */
    private void setMVTTag(List<String> strings) {
        if (GlobalMVTTools.getMvtExpVarValue(mContext, "400", "390",
                "0").equals("0")) {
            if (strings != null && strings.size() > 0) {
                for (String s : strings) {
                    View view = HotelTagTextUtils.getTextView(getContext(), s);
                    ihotel_tag_layout.addSubView(view);
                }
            }
            // The layout reports the views it could not fit. They are moved into flowLayout, which
            // becomes visible only when at least one view overflowed.
            ihotel_tag_layout.setNotAddViewListCallBack(new CustomSuitableLinearLayout2.NotAddViewListCallBack() {

                @Override
                public void notAddViewList(List<View> notAddViewList) {
                    if (notAddViewList != null && notAddViewList.size() > 0) {
                        // Old overflow views are removed only when new ones arrive. flowLayout was
                        // already hidden at the start of the bind.
                        flowLayout.removeAllViews();
                        for (View view : notAddViewList) {
                            flowLayout.addView(view);
                        }
                        flowLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Shown only for experiment value "0" on "400"/"390" with a non-empty description; every other
     * case hides the line.
     */
    private void setDesTextView(String des) {
        if (GlobalMVTTools.getMvtExpVarValue(mContext, "400", "390",
                "0").equals("0")) {
            if (!TextUtils.isEmpty(des)) {
                desTextView.setText(des);
                desTextView.setVisibility(View.VISIBLE);
            } else {
                desTextView.setVisibility(View.GONE);
            }
        } else {
            desTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses exactly one of four states: setFullFinal (full cover), setNotFullFinal (price
     * shown), setPriceChecking or setPriceRefreshFail. Cases 2 and 3 then also run the arrow.
     */
    private void setPriceStatus() {
        switch (refreshStatus) {
        case 1: // 询价中
            // On the first page every booking status takes the same choice: a true price of 0
            // shows checking, any other price shows the normal price.
            if (isFirstPage) {
                if (_iHotelListDataService.getBookingStatus(position) == 1) {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceChecking();
                    } else {
                        setNotFullFinal(position);
                    }
                } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceChecking();
                    } else {
                        setNotFullFinal(position);
                    }
                } else {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceChecking();
                    } else {
                        setNotFullFinal(position);
                    }
                }
            } else {
                // Later pages always show checking in this status, whatever the price.
                setPriceChecking();
            }
            break;
        case 2: // 价格上涨
            // Booking status 1 shows the full cover; every other status shows the price. The arrow
            // is still started afterwards.
            if (_iHotelListDataService.getBookingStatus(position) == 1) {
                setFullFinal();
            } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                setNotFullFinal(position);
            } else {
                setNotFullFinal(position);
            }
            // Runs even after setFullFinal, but the arrow appears only when the true price is
            // non-zero.
            startPriceUpOrDownAnimation(true);
            break;
        case 3: // 价格下降
            if (_iHotelListDataService.getBookingStatus(position) == 1) {
                setFullFinal();
            } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                setNotFullFinal(position);
            } else {
                setNotFullFinal(position);
            }
            startPriceUpOrDownAnimation(false);
            break;
        case 4: // 价格刷新失败
            // Mirrors the checking case: on the first page, a true price of 0 shows the failure
            // text and any other price shows the normal price.
            if (isFirstPage) {
                if (_iHotelListDataService.getBookingStatus(position) == 1) {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceRefreshFail();
                    } else {
                        setNotFullFinal(position);
                    }
                } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceRefreshFail();
                    } else {
                        setNotFullFinal(position);
                    }
                } else {

                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceRefreshFail();
                    } else {
                        setNotFullFinal(position);
                    }

                }
            } else {
                // Later pages always show the failure text in this status.
                setPriceRefreshFail();
            }
            break;
        default:
            // First page: status 1 is full, status 2 shows the price, and any other status shows
            // failure only when the true price is 0.
            if (isFirstPage) {
                if (_iHotelListDataService.getBookingStatus(position) == 1) {
                    setFullFinal();
                } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                    setNotFullFinal(position);
                } else {
                    if (_iHotelListDataService.getTruePrice(position) == 0) {
                        setPriceRefreshFail();
                    } else {
                        setNotFullFinal(position);
                    }
                }
            } else {
                // Later pages: status 1 is full, status 2 shows the price, and any other status
                // shows failure whatever the price.
                if (_iHotelListDataService.getBookingStatus(position) == 1) {
                    setFullFinal();
                } else if (_iHotelListDataService.getBookingStatus(position) == 2) {
                    setNotFullFinal(position);
                } else {
                    setPriceRefreshFail();
                }
            }
            break;
        }
    }

    /**
     * Hides every price view, the arrow, the activity container and the tag row, and shows the
     * full cover over the content.
     */
    private void setFullFinal() {
        ihotel_orginal_price_tv.setVisibility(View.GONE);
        ihotel_price_symble_tv.setVisibility(View.GONE);
        ihotel_price_tv.setVisibility(View.GONE);
        ihotel_qi.setVisibility(View.GONE);
        ihotel_price_none.setVisibility(View.GONE);
        ihotel_list_item_full.setVisibility(View.VISIBLE);
        ihotel_price_refresh_check.setVisibility(View.GONE);
        ihotel_price_refresh_fail.setVisibility(View.GONE);
        // The price text is replaced while hidden, so "---" is what appears if something shows the
        // price view before the next bind.
        ihotel_price_tv.setText("---");
        ihotel_price_arrow.setVisibility(View.GONE);
        act_container.setVisibility(View.GONE);
        ihotel_tag_layout.setVisibility(View.GONE);
    }

    /**
     * Original-price visibility here uses the same rule as bindData. The tag layout is forced visible.
     */
    private void setNotFullFinal(int position) {
        if (_iHotelListDataService.isShowOrginalPrice(position) && _iHotelListDataService.getOriginalPrice(position) > 0
                && _iHotelListDataService.getOriginalPrice(position) > _iHotelListDataService.getTruePrice(position)) {
            ihotel_orginal_price_tv.setVisibility(View.VISIBLE);
        } else {
            ihotel_orginal_price_tv.setVisibility(View.GONE);
        }

        ihotel_price_symble_tv.setVisibility(View.VISIBLE);
        ihotel_price_tv.setVisibility(View.VISIBLE);
        ihotel_qi.setVisibility(View.VISIBLE);

        ihotel_price_none.setVisibility(View.GONE);
        ihotel_list_item_full.setVisibility(View.GONE);
        ihotel_price_refresh_check.setVisibility(View.GONE);
        ihotel_price_refresh_fail.setVisibility(View.GONE);
        ihotel_price_arrow.setVisibility(View.GONE);
        // The activity container follows whether the item has an activity, undoing a hide left by
        // setFullFinal on a recycled row.
        if (_iHotelListDataService.getGlobalHotelActivity(position) != null) {
            act_container.setVisibility(View.VISIBLE);
        } else {
            act_container.setVisibility(View.GONE);
        }
        // Shown even when bindData hid the row for having no tags.
        ihotel_tag_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every price view and the full cover, shows only the checking text, and starts its dot
     * animation.
     */
    private void setPriceChecking() {
        ihotel_orginal_price_tv.setVisibility(View.GONE);
        ihotel_price_symble_tv.setVisibility(View.GONE);
        ihotel_price_tv.setVisibility(View.GONE);
        ihotel_qi.setVisibility(View.GONE);
        ihotel_price_none.setVisibility(View.GONE);
        ihotel_list_item_full.setVisibility(View.GONE);
        ihotel_price_refresh_check.setVisibility(View.VISIBLE);
        ihotel_price_refresh_fail.setVisibility(View.GONE);
        ihotel_price_tv.setText("---");
        ihotel_price_arrow.setVisibility(View.GONE);
        // The checking text must be visible before this call, because the handler stops as soon as
        // it is hidden.
        startCheckAnimation();
    }

    /**
     * Same layout as checking, but shows the failure text and starts no animation.
     */
    private void setPriceRefreshFail() {
        ihotel_orginal_price_tv.setVisibility(View.GONE);
        ihotel_price_symble_tv.setVisibility(View.GONE);
        ihotel_price_tv.setVisibility(View.GONE);
        ihotel_qi.setVisibility(View.GONE);
        ihotel_price_none.setVisibility(View.GONE);
        ihotel_list_item_full.setVisibility(View.GONE);
        ihotel_price_refresh_check.setVisibility(View.GONE);
        ihotel_price_refresh_fail.setVisibility(View.VISIBLE);
        ihotel_price_tv.setText("---");
        ihotel_price_arrow.setVisibility(View.GONE);
    }

    /**
     * Promotion tags are allowed unless the row is on a later page with status 1 or 4, or the true
     * price is 0. For example, status 4 on page one with price 300 allows them; status 4 on page
     * two does not.
     */
    private boolean isShowTagPromotionLablesAboutRefreshStatus() {
        if ((refreshStatus == 4 && !isFirstPage)
                || (refreshStatus == 1 && !isFirstPage)
                || (_iHotelListDataService.getTruePrice(position) == 0)) {
            return false;
        }
        return true;
    }

    /**
     * 创建“促销促销”，“限时折扣”...等标签
     */
    View createTagTextView(String title, String color) {
        // Builds a plain promotion tag through HotelTagTextUtils, passing the label's own colour
        // and a 2 dp value converted to pixels.
        return HotelTagTextUtils.createTagTextView(mContext, title, color, Utils.dip2px(mContext, 2), 0, 0, 0, 18,
                12);
    }

    /**
     * Builds a hot-sale tag through HotelTagTextUtils.createSalesTextView with the same numeric
     * arguments as createTagTextView.
     */
    View createSalesTag(String title, String colorText) {
        return HotelTagTextUtils.createSalesTextView(mContext, title, "#FF6600", Utils.dip2px(mContext, 2), 0, 0, 0, 18,
                12);
    }

    /**
     * Builds a two-part activity tag from the description, price amount and colour.
     */
    View createActivityTagTextView(String desc, String price, String color) {
        return HotelTagTextUtils.createActivityTagTextView(mContext, desc, price, color, Utils.dip2px(mContext, 2), 0, 0, 0);
    }

    /**
     * Shows an up or down arrow that fades over three seconds, then hides it, clears the item's
     * refreshStatus and calls the item's end listener.
     */
    private void startPriceUpOrDownAnimation(boolean isUp) {
        // With no true price, no arrow is shown; the status is reset and the listener is called at
        // once, so the caller still gets its end callback.
        if (_iHotelListDataService.getTruePrice(position) == 0) {
            // 价格变为无价格时，箭头不显示
            ihotel_price_arrow.setVisibility(View.GONE);
            hotelListItem.refreshStatus = 0;
            if (hotelListItem.priceEndlistener != null) {
                hotelListItem.priceEndlistener.onAnimationEnd(position);
            }
        } else {
            ihotel_price_arrow.setVisibility(View.VISIBLE);
            ihotel_price_arrow.setImageResource(isUp ? R.drawable.icon_price_arrow_up : R.drawable.icon_price_arrow_down);

            // Six alpha keyframes spaced evenly over 3000 ms give five 600 ms steps: 0.1 to 1, 1
            // to 0.9, 0.9 to 1, 1 to 0.9, then 0.9 to 0.1.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ihotel_price_arrow, "alpha", 0.1f, 1, 0.9f, 1, 0.9f, 0.1f);
            // The item and position are captured now, because the fields change when the row is
            // rebound while the animation is still running.
            final HotelListItem animItem = hotelListItem;
            final int animPosition = position;

            anim.setDuration(3000);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting refreshStatus on the item makes a later bind of it take the
                    // default branch instead of replaying the arrow.
                    ihotel_price_arrow.setVisibility(View.GONE);
                    animItem.refreshStatus = 0;
                    if (animItem.priceEndlistener != null) {
                        animItem.priceEndlistener.onAnimationEnd(animPosition);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancel resets the status but calls no end listener from this callback.
                    animItem.refreshStatus = 0;
                }
            });
            // Kept so the next bind can cancel it.
            priceArrowAnim = anim;
            anim.start();
        }
    }

    /**
     * Pending frames are removed first, so repeated calls restart a single chain at the no-dot
     * frame instead of running several chains at once.
     */
    private void startCheckAnimation() {
        handler.removeMessages(MSG_REFRESH_CHECK);
        Message msg = handler.obtainMessage();
        msg.arg1 = 0;
        msg.what = MSG_REFRESH_CHECK;
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * Restarts the dots when a row that was detached while checking is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ihotel_price_refresh_check.getVisibility() == View.VISIBLE) {
            startCheckAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the dot chain when the row leaves the window, so the handler does not keep posting
        // for a detached view.
        handler.removeMessages(MSG_REFRESH_CHECK);
        super.onDetachedFromWindow();
    }

    /**
     * True only when there is a data service, the rank label exists with a description, and its
     * type is 1 (the icon layout).
     */
    private boolean isHasRankData() {
        boolean result = false;
        if (_iHotelListDataService != null && _iHotelListDataService.getHotelRankBook(position) != null
                && !TextUtils.isEmpty(_iHotelListDataService.getHotelRankBook(position).getDesc())) {
            IHotelListV2Result.HotelRankBook rankBook = _iHotelListDataService.getHotelRankBook(position);
            if (rankBook.getType() == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads the data service directly, so it needs a prior bind to have set
     * _iHotelListDataService.
     */
    private boolean isHasHotelDesc() {
        return _iHotelListDataService.hasHotelDesc(position);
    }
    /**
     * 长按弹出debug信息
     */
    protected void onItemLongClickForDebugInfo() {
        // 弹出当前酒店的数据信息
        ArrayList<String> mList = new ArrayList<String>();
        // The dialog lists the row position first, followed by the item's search id info strings
        // when they are present.
        mList.add("position:" + hotelListItem.position );
        if( hotelListItem._iHotelListDataService.getItem(hotelListItem.position).searchIdInfo_tmp != null ) {
            mList.addAll( hotelListItem._iHotelListDataService.getItem(hotelListItem.position).searchIdInfo_tmp);
        }

        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        ListItemDebugInfoFragmentDialog.startDebugFragmentDialog( (Activity) mContext, mList );
    }
}
