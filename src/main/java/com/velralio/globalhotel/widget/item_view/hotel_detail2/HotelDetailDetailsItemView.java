/*
 * Renders the details card of the hotel detail list from a HotelDetailDetailsItem: a topic row, up
 * to four counted lines of strategy tips, check-in/out times with a policy description, and a row
 * of rank cups. bindData either shows one loading or no-data message and returns early, or shows
 * the sections and fills each one it has data for. The topic row, the detail area, the more button
 * and the policy header report clicks to item.detailImp.moreHotelDetail with 0 or 2. Rank cups
 * with a url open WebViewActivity instead. The strategy list is filled after layout via post,
 * using a width cached in a static field shared by every instance.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailDetailsItem;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailDetailsItemView extends BaseItemView<HotelDetailDetailsItem> {

    View detail_layout;
    ImageView icon_topic;
    TextView tv_topic;
    View topic_layout;

    View strategy_layout;
    MaxHeightListView strategy_list;
    LinearLayout strategy_click_tip_content;
    View checkinoutdate;
    TextView checkindate;
    TextView checkoutdate;
    TextView more_hotel_detail;
    TextView content;
    View hotelpolicy_layout;
    View hotelpolicy_header_layout;
    LinearLayout rank_cup_container;
    View more_hotel_detail_line;
    TextView hotel_detail_nodata;

    /**
     * Replaced with a new adapter each time the posted strategy runnable runs, so it only reflects
     * the most recent bind.
     */
    SimpleAdapter mSimpleAdapter;
    /**
     * Static, so one value is shared by all instances for the life of the process. It is set once,
     * either from the first measured strategy list width or from the 220dp fallback in getData,
     * and is never reset afterwards.
     */
    static int width = 0;

    public HotelDetailDetailsItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.details_hoteldetails_item;
    }

    @Override
    protected void initView() {
        detail_layout = findViewById(R.id.detail_layout);
        icon_topic = (ImageView) findViewById(R.id.icon_topic);
        tv_topic = (TextView) findViewById(R.id.tv_topic);
        topic_layout = findViewById(R.id.topic_layout);

        strategy_layout = findViewById(R.id.strategy_layout);
        strategy_list = (MaxHeightListView) findViewById(R.id.strategy_list);
        strategy_click_tip_content = (LinearLayout) findViewById(R.id.strategy_click_tip_content);

        checkinoutdate = findViewById(R.id.checkinoutdate);
        checkindate = (TextView) findViewById(R.id.checkindate);
        checkoutdate = (TextView) findViewById(R.id.checkoutdate);
        more_hotel_detail = (TextView) findViewById(R.id.more_hotel_detail);
        content = (TextView) findViewById(R.id.content);

        hotelpolicy_layout = findViewById(R.id.hotelpolicy_layout);
        hotelpolicy_header_layout = findViewById(R.id.hotelpolicy_header_layout);

        rank_cup_container = (LinearLayout)findViewById(R.id.rank_cup_container);
        more_hotel_detail_line = findViewById(R.id.more_hotel_detail_line);
        hotel_detail_nodata = (TextView) findViewById(R.id.hotel_detail_nodata);

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Visibility is set explicitly on every path, because a previous bind may have hidden or shown
     * any section. The early return runs only when topic, strategy and policy are all null and the
     * rank list is null or empty. Strategy and policy are checked by object only, so a strategy
     * object with an empty list still counts as data here.
     */
    @Override
    public void bindData(final HotelDetailDetailsItem item) {
        // 全无数据的情况
        if (item.mHotelTopicHuman == null &&
                item.mIHotelDetailHotelStrategy == null &&
                item.hotelDetailPolicy == null &&
                (item.mHotelDetailRank == null || item.mHotelDetailRank.size() == 0)
                ) {
            hotel_detail_nodata.setVisibility(View.VISIBLE);
            // isLoading only chooses which message fills the placeholder; both cases hide the same
            // sections.
            if(item.isLoading){
                hotel_detail_nodata.setText(getResources().getText(R.string.detail_detail_loading_data_info));
            }else{
                hotel_detail_nodata.setText(getResources().getText(R.string.detail_detail_no_data_info));
            }

            more_hotel_detail.setVisibility(View.GONE);
            more_hotel_detail_line.setVisibility(View.GONE);
            detail_layout.setVisibility(View.GONE);
            hotelpolicy_layout.setVisibility(View.GONE);
            return;
        }
        // 存在数据的情况
        hotel_detail_nodata.setVisibility(View.GONE);
        // These four are shown before the per-section checks, which may hide detail_layout and
        // hotelpolicy_layout again further down.
        more_hotel_detail.setVisibility(View.VISIBLE);
        more_hotel_detail_line.setVisibility(View.VISIBLE);
        detail_layout.setVisibility(View.VISIBLE);
        hotelpolicy_layout.setVisibility(View.VISIBLE);
        // 话题
        if (item.mHotelTopicHuman != null) {
            // A null topic content becomes an empty string, so the row still shows with only the
            // icon.
            tv_topic.setText(item.mHotelTopicHuman.content == null ? "" : item.mHotelTopicHuman.content);
            DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(item.mHotelTopicHuman.icon, icon_topic, _displayImageOptions);
            topic_layout.setVisibility(View.VISIBLE);
        } else {
            tv_topic.setText("");
            topic_layout.setVisibility(View.GONE);
        }
        // The listener is attached even when the topic row is hidden; the null check on detailImp
        // makes a missing callback a no-op.
        topic_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.detailImp != null) {
                    item.detailImp.moreHotelDetail(0);
                }
            }
        });
        // 预订攻略
        if (item.mIHotelDetailHotelStrategy != null && item.mIHotelDetailHotelStrategy.hotelStrategyBriefList != null && item.mIHotelDetailHotelStrategy.hotelStrategyBriefList.size() > 0) {
            strategy_layout.setVisibility(View.VISIBLE);
            // Runs after the list has been laid out, so getWidth can return a real value. The
            // width is captured only while the static width is still 0. The getContext check skips
            // building the adapter when no context is available.
            strategy_list.post(new Runnable() {
                @Override
                public void run() {
                    if(width ==0){
                        width = strategy_list.getWidth();
                    }
                    // 设置显示
                    if(getContext()!=null){
                        // Each map from getData carries one "content" entry, which is bound to the
                        // strategy_tip TextView of each strategy_item row.
                        mSimpleAdapter = new SimpleAdapter(getContext(), getData(item),
                                R.layout.strategy_item, new String[]{"content"}, new int[]{R.id.strategy_tip});
                        strategy_list.setAdapter(mSimpleAdapter);
                    }
                }
            });

        } else {
            strategy_layout.setVisibility(View.GONE);
        }

        // 话题、攻略、排名都没有时隐藏详情区域
        if (item.mHotelTopicHuman == null && item.mIHotelDetailHotelStrategy == null && (item.mHotelDetailRank == null || item.mHotelDetailRank.size() == 0)) {
            // This check tests the strategy object, not its list, so a strategy with an empty list
            // keeps detail_layout visible while strategy_layout itself stays gone.
            detail_layout.setVisibility(View.GONE);
        } else {
            detail_layout.setVisibility(View.VISIBLE);
        }
        detail_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.detailImp != null) {
                    item.detailImp.moreHotelDetail(0);
                }
            }
        });

        // 酒店政策
        if (item.hotelDetailPolicy != null) {
            // A null time becomes "" before it reaches getCheckInOutSsb, which calls indexOf on it
            // and so needs a non-null string.
            checkindate.setText(getCheckInOutSsb(item.hotelDetailPolicy.checkInTime == null ? "" : item.hotelDetailPolicy.checkInTime));
            checkoutdate.setText(getCheckInOutSsb(item.hotelDetailPolicy.checkOutTime == null ? "" : item.hotelDetailPolicy.checkOutTime));
            // The description entries are joined with no separator. content starts cleared and
            // hidden, and becomes visible only once a non-empty entry is appended. Example:
            // entries "A", null and "B" end as "AB", shown.
            if (item.hotelDetailPolicy.hoteDescs != null) {
                String text = "";
                content.setText(text);
                content.setVisibility(View.GONE);
                for (GlobalHotelDetailsStaticResp.IHotelDescItem _hotelDescItem : item.hotelDetailPolicy.hoteDescs) {
                    if (_hotelDescItem != null && !StringUtils.isEmpty(_hotelDescItem.content)) {
                        text += _hotelDescItem.content;
                        content.setText(text);
                        content.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                content.setVisibility(View.GONE);
            }

            // The row is hidden only when both times are empty; if one is missing, the other is
            // still shown.
            if (TextUtils.isEmpty(item.hotelDetailPolicy.checkInTime) && TextUtils.isEmpty(item.hotelDetailPolicy.checkOutTime)) {
                checkinoutdate.setVisibility(View.GONE);
            } else {
                checkinoutdate.setVisibility(View.VISIBLE);
            }
            // Policy header clicks pass 2, while all the other detail clicks pass 0.
            hotelpolicy_header_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.detailImp != null) {
                        item.detailImp.moreHotelDetail(2);
                    }
                }
            });
        } else {
            hotelpolicy_layout.setVisibility(View.GONE);
        }

        // 查看详情按钮
        more_hotel_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.detailImp != null) {
                    item.detailImp.moreHotelDetail(0);
                }
            }
        });

        // The row is cleared first, so repeated binds do not stack cups from earlier items.
        rank_cup_container.removeAllViews();
        if(item.mHotelDetailRank != null) {
            for (final IHotelDetailV2Result.HotelDetailRankItem mHotelDetailRank : item.mHotelDetailRank) {
                // Inflated with a null parent, so the row's root layout params come from the
                // default that addView assigns.
                View v = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_details_room_dimension_rank_cup_single_item, null);
                ImageView rank_icon = (ImageView) v.findViewById(R.id.rank_icon);
                ImageView rank_arrow = (ImageView) v.findViewById(R.id.rank_arrow);
                TextView rank_desc = (TextView) v.findViewById(R.id.rank_desc);
                // An empty or null rankTypeIcon shows icon_rank_cup in place of a loaded image.
                DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.icon_rank_cup)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(mHotelDetailRank.rankTypeIcon, rank_icon, _displayImageOptions);
                rank_desc.setText(mHotelDetailRank.title != null ? mHotelDetailRank.title : "");
                // The arrow and the click handler both depend on the same url check, so a cup with
                // no url is shown but is not clickable.
                rank_arrow.setVisibility(TextUtils.isEmpty(mHotelDetailRank.url) ? View.GONE:View.VISIBLE);
                if(!TextUtils.isEmpty(mHotelDetailRank.url)){
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is recorded before the web page opens. The title extra is
                            // always passed as an empty string.
                            GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_trip_topic");
                            Intent in = new Intent(v.getContext(), WebViewActivity.class);
                            in.putExtra("url", mHotelDetailRank.url);
                            in.putExtra("title", "");
                            v.getContext().startActivity(in);
                        }
                    });
                }
                rank_cup_container.addView(v);
            }
        }

    }

    /*
     * 生成适配器的Item和动态数组对应的元素
     */
    private List<Map<String, Object>> getData(HotelDetailDetailsItem item) {
        // lineNumber counts estimated display lines across the entries accepted so far, with an
        // upper limit of 4.
        int lineNumber = 0;
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Used only when the posted runnable found the list width still at 0. The fallback then
        // stays in the static field for later binds.
        if(width == 0 && getContext() != null){
            // 给个默认宽度
            width = Utils.dip2px(getContext(), 220.0f);
        }
        if (item.mIHotelDetailHotelStrategy != null) {
            // The list is not null-checked here; the only caller runs after bindData has checked
            // that it is non-null and not empty.
            for (int i = 0; i < item.mIHotelDetailHotelStrategy.hotelStrategyBriefList.size(); i++) {
                String content = item.mIHotelDetailHotelStrategy.hotelStrategyBriefList.get(i);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.strategy_item, null);
                        TextView tv = (TextView) v.findViewById(R.id.strategy_tip);
                        tv.setText(content);
                        // The measured width is the text's natural single-line width. Any entry
                        // wider than the cached width is counted as two lines, never more.
                        Point point = getViewMeasureInfo(v);
                        int curLines = 1;
                        if (point.x > width) {
                            curLines = 2;
                        }
                        // Stops at the first entry that would go past 4 lines, even if a shorter
                        // one comes later. Example: estimates 1, 2, 2 give 1, then 3; the third
                        // would make 5, so two entries are kept.
                        if (lineNumber + curLines <= 4) {
                            lineNumber += curLines;
                        }else{
                            break;
                        }
                        // Only entries that were measured and fit the limit reach the list. One
                        // that throws earlier is logged, skipped and not counted.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("content", content);
                        list.add(map);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Measures the view with no width or height limit, so the result is the size its content
     * wants. x is the width and y is the height.
     */
    public Point getViewMeasureInfo(View childView) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // WRAP_CONTENT params are set before measuring so the inflated view, which has no parent,
        // has layout params to measure with.
        childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        childView.measure(w, h);
        h = childView.getMeasuredHeight();
        w = childView.getMeasuredWidth();
        Point p = new Point(w,h);
        return p;
    }

    /**
     * Returns the text with everything after the separator styled bold and colored. If no styling
     * rule matches, it returns the plain text unchanged.
     */
    SpannableStringBuilder getCheckInOutSsb(String _checkinDataStr) {
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(
                Color.parseColor("#009900"));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        SpannableStringBuilder sb = new SpannableStringBuilder(_checkinDataStr);
        // The full-width colon is searched first; the ASCII colon is used only when no full-width
        // one is found.
        int index = _checkinDataStr.indexOf("：");

        if(index < 0){
            index = _checkinDataStr.indexOf(":");
        }

        // Styling needs the text to split into at least three parts on the ASCII colon; otherwise
        // index is cleared and nothing is styled. Example: "Check-in: 14:00" has index 8 and
        // splits into three parts, so " 14:00" is styled. "Time: 14" splits into two parts and
        // stays plain.
        if(index > 0){
            String[] strings = _checkinDataStr.split(":");
            if(strings == null || strings.length <= 2){
                index = -1;
            }
        }

        // index > 0 also excludes a separator at position 0. Styling runs from just after the
        // separator to the end of the text.
        if (index > 0) {
            sb.setSpan(blueSpan, index + 1, _checkinDataStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(styleSpan, index + 1, _checkinDataStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

}
