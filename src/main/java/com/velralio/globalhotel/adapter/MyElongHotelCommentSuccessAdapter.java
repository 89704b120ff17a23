/*
 * Shows the pending-review hotel orders after a comment has been submitted, one row per order.
 * setData copies the caller's list into the adapter's own list and refreshes the list. For each
 * row, getView classifies the order's businessType through CommentOrderTypeEnum and has a
 * PendReviewHotelHolder render the icon, name, room type and arrival date. Tapping a row's
 * to-comment text hands that row's order to the PendingCommentClickListener given to the
 * constructor.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.CommentHotelInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 国际酒店点评成功后，待点评界面下的列表适配器
 */
public class MyElongHotelCommentSuccessAdapter extends BaseAdapter {
    /**
     * Log tag passed to LogWriter when formatting a date fails.
     */
    private static final String TAG = "MyElongHotelCommentSuccessAdapter";

    private Context context = null;

    /**
     * Adapter-owned list; setData replaces its contents in place, so the list object itself never
     * changes.
     */
    private List<CommentHotelInfo> data = new ArrayList<CommentHotelInfo>();

    public interface PendingCommentClickListener {
        /**
         * 待点评页面，去点评的点击事件
         *
         * @param info 点击的订单
         */
        public void onToComment(CommentHotelInfo info);

    }

    // 酒店直接回调方式
    private PendingCommentClickListener commentListener;

    /**
     * The listener may be null, in which case taps on the to-comment text do nothing.
     */
    public MyElongHotelCommentSuccessAdapter(Context context, PendingCommentClickListener listener) {
        this.context = context;
        this.commentListener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int item) {
        return data.get(item);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the id, so ids are only stable until the next setData.
        return id;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // getOrderType never returns null and only yields H or I, so the switch below handles
        // every non-null item; a null item leaves v as null.
        CommentHotelInfo item = data.get(pos);
        View v = null;
        if (item != null) {
            CommentOrderTypeEnum type = CommentOrderTypeEnum.getOrderType(item.businessType);
            switch (type) {
                case H: // 国内酒店订单类型为：H
                case I: // 国际酒店订单类型为：I
                    v = getHotelOrderView(pos, convertView, item);
                    break;
            }
        }
        return v;
    }

    private View getHotelOrderView(int pos, View convertView, CommentHotelInfo item) {
        PendReviewHotelHolder hotel = null;
        // The row view is itself the holder, so a recycled view is reused only when it is a
        // PendReviewHotelHolder; any other view type is replaced with a fresh one.
        if (convertView == null || !(convertView instanceof PendReviewHotelHolder)) {
            hotel = new PendReviewHotelHolder(context);
        } else {
            hotel = (PendReviewHotelHolder) convertView;
        }

        // Rebinding on every call overwrites whatever a recycled row showed for its previous
        // position.
        hotel.setDataToView(item, pos);

        return hotel;
    }

    /**
     * 待点评酒店条目视图
     */
    public class PendReviewHotelHolder extends LinearLayout {

        public ImageView hotelIconIv;
        public TextView hotelNameTv;
        public TextView roomTypeTv;
        public TextView arriveDateTv;
        public TextView toCommentTv;

        /**
         * Inflates the item layout with this LinearLayout as the parent, then caches the child
         * views once so each bind skips the lookups.
         */
        public PendReviewHotelHolder(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.hotel_comment_success_pending_review_item, this);
            initView();
        }

        private void initView() {
            hotelNameTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_name);
            hotelIconIv = (ImageView) findViewById(R.id.iv_pending_comment_icon);
            roomTypeTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_room_type);
            arriveDateTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_in_date);
            toCommentTv = (TextView) findViewById(R.id.tv_pending_comment_hotel_to_comment);
        }

        public void setDataToView(final CommentHotelInfo info, int pos) {
            // Classified by getOrderType, so every order it maps to I gets the international icon
            // and the 当地时间 prefix, matching the type used to route the row.
            if (CommentOrderTypeEnum.getOrderType(info.businessType) == CommentOrderTypeEnum.I) {
                hotelIconIv.setImageResource(R.drawable.global_hotel_order_icon);
                arriveDateTv.setText("当地时间" + getDateAndWeek(info.ArriveDate));
            } else {
                hotelIconIv.setImageResource(R.drawable.hotel_order_icon);
                arriveDateTv.setText(getDateAndWeek(info.ArriveDate));
            }
            hotelNameTv.setText(info.HotelName);
            roomTypeTv.setText(info.roomTypeName);
            // A new listener is attached on each bind so a recycled row reports the order it
            // currently shows, not the one it was first built for.
            toCommentTv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 发起去点评请求
                    if (commentListener != null) {
                        commentListener.onToComment(info);
                    }
                }
            });

        }

    }

    /**
     * 订单类型
     */
    public enum CommentOrderTypeEnum {
        H,
        I;

        /**
         * 为空时为国际酒店，无法识别时为国内酒店（不会返回null）
         */
        public static CommentOrderTypeEnum getOrderType(String type) {
            CommentOrderTypeEnum cote = I;
            if (type != null) {
                try {
                    cote = Enum.valueOf(CommentOrderTypeEnum.class, type.trim());
                } catch (Exception e) {
                    cote = H;
                }
            }
            return cote;
        }
    }

    /**
     * 将时间转换为显示格式MM-dd(星期X)入住
     */
    private String getDateAndWeek(Date date) {
        String s = "";
        try {
            // Produces a month-day such as "03-05", followed by the weekday from CalendarUtils in
            // full-width parentheses and the check-in suffix.
            s = DateFormat.format("MM-dd", date) + "（" + CalendarUtils.getWeekDay(date) + "）入住";
        } catch (Exception e) {
            // On failure the error is logged and an empty string is returned, so the row shows no
            // date rather than crashing.
            LogWriter.logException(TAG, "", e);
        }

        return s;
    }

    /**
     * 设置要显示的数据
     */
    public void setData(List<CommentHotelInfo> dataList) {
        // A null list is treated as empty, which clears the rows.
        if (dataList == null) {
            dataList = new ArrayList<CommentHotelInfo>();
        }
        data.clear();
        // Elements are copied into the adapter's list, so later changes to the caller's list do
        // not show up until setData is called again.
        data.addAll(dataList);
        // Tells the attached list to re-query getCount and getView.
        notifyDataSetChanged();
    }


}
