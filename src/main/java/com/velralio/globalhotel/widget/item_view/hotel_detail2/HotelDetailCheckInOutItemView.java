/*
 * Binds a summary row for a hotel stay: it shows the arrival and departure dates, the night count
 * and the adult and child counts, and rebuilds a row of filter chips under them. bindData unpacks
 * a CheckInOutItem into setData. setData fills the text views that initView looked up, sets the
 * click areas, then clears the chip container and refills it. Every chip is inflated from the same
 * item layout and added with weight 1. Every click goes to the IGlobalHotelRestructDetail passed
 * into setData and is skipped when that callback is null.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.hoteldetail.CheckInOutItem;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HotelDetailCheckInOutItemView extends BaseItemView<CheckInOutItem> {
    @Override
    public void bindData(CheckInOutItem item) {
        // Each field of the item is passed straight through, so item itself must be non-null or
        // this throws.
        setData(item.checkinDate, item.checkoutDate, item.adultNum, item.childNum, item.checkInNightCount,
                item.isShowTaxPricerEnable, item.isShowTaxPriceSelected, item.mTopFilters, item.mFilterRes, item.mFilters, item.detailImp);
    }

    /**
     * Assigned only after super(context) returns; it is used to inflate chips and read resources
     * in setData and its helpers.
     */
    Context mContext;
    public HotelDetailCheckInOutItemView(Context context) {
        super(context);
        mContext = context;
    }

    public TextView tv_arrive_date_global_hotel_restruct_details ;
    public TextView tv_leave_date_global_hotel_restruct_details ;
    public TextView tv_count_date_global_hotel_restruct_details ;
    public TextView tv_adults_count_global_hotel_restruct_details ;
    public TextView tv_children_count_global_hotel_restruct_details ;
    public View layout_member_global_hotel_restruct_details ;
    public View layout_date_global_hotel_restruct_details_arrive ;
    public View layout_date_global_hotel_restruct_details_leave ;
    public LinearLayout global_hotel_detail_filter_container;

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_detail_date_and_room_suspend;
    }

    /**
     * Looks up each widget once by id. setData uses these fields, so this must have run before any
     * bind, and the casts throw if the layout holds views of other types.
     */
    @Override
    protected void initView() {
        tv_arrive_date_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_arrive_date_global_hotel_restruct_details);
        tv_leave_date_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_leave_date_global_hotel_restruct_details);
        tv_count_date_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_count_date_global_hotel_restruct_details);
        tv_adults_count_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_adults_count_global_hotel_restruct_details);
        tv_children_count_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_children_count_global_hotel_restruct_details);
        layout_member_global_hotel_restruct_details = findViewById(R.id.layout_member_global_hotel_restruct_details);
        layout_date_global_hotel_restruct_details_arrive = findViewById(R.id.layout_date_global_hotel_restruct_details_arrive);
        layout_date_global_hotel_restruct_details_leave = findViewById(R.id.layout_date_global_hotel_restruct_details_leave);
        global_hotel_detail_filter_container = (LinearLayout) findViewById(R.id.global_hotel_detail_filter_container);
    }

    /**
     * Holds a reference to the top-filter list from the latest setData call; the list is not
     * copied, and no shown method reads it back.
     */
    List<ProductFilterItem> mTopFilters ;
    public void setData(String in, String out, String adultHumanNumber,
                        String childHumanNumber, String NightCount,
                        boolean showTaxPricerEnable, boolean isShowTaxPriceSelected,
                        List<ProductFilterItem> top_fliters,
                        HashMap<Integer, ProductFilterItem> filterRes, List<ProductFilterItem> filters,
                        final IGlobalHotelRestructDetail detailImp) {

        mTopFilters = top_fliters;
        // The "" + prefix turns a null value into the text "null" instead of failing; the counts
        // below behave the same way.
        tv_arrive_date_global_hotel_restruct_details.setText(""+in);
        tv_leave_date_global_hotel_restruct_details.setText(""+out);
        // Appends the suffix "晚" ("night") to the count, so "3" is shown as "3晚".
        tv_count_date_global_hotel_restruct_details.setText(NightCount+"晚");
        tv_adults_count_global_hotel_restruct_details.setText(""+adultHumanNumber);
        tv_children_count_global_hotel_restruct_details.setText(""+childHumanNumber);

        // Each bind replaces the listeners from the earlier bind, and each new listener captures
        // the detailImp of this call.
        layout_member_global_hotel_restruct_details.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailImp!=null)
                    detailImp.memberPersionClick(v);
            }
        });
        // The leave-date area passes true and the arrive-date area below passes false, so
        // checkInOutDataClick can tell which date was tapped.
        layout_date_global_hotel_restruct_details_leave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailImp!=null)
                    detailImp.checkInOutDataClick(v,true);
            }
        });

        layout_date_global_hotel_restruct_details_arrive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailImp!=null)
                    detailImp.checkInOutDataClick(v,false);
            }
        });

        // Clearing first stops chips from piling up over repeated binds. The order of the three
        // calls below sets the chip order: the tax toggle first, then the top filters, then the
        // filter button.
        global_hotel_detail_filter_container.removeAllViews();
        setShowTaxPriceEnable(showTaxPricerEnable, isShowTaxPriceSelected, detailImp);
        // When there are no top filters, the container stays visible so the tax toggle and the
        // filter button added around it still show.
        showTopFilterItems(top_fliters, filterRes, filters,detailImp);
        setFilterBtn(filterRes, detailImp);

    }

    /**
     * Appends the last chip, "筛选" ("filter"), with an icon to its right. A tap only calls
     * openFilterFragment.
     */
    public void setFilterBtn(HashMap<Integer, ProductFilterItem> filterRes, final IGlobalHotelRestructDetail detailImp) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend_filter_item, null);
        TextView tv = (TextView) contentView.findViewById(R.id.tv);
        View content_layout = contentView.findViewById(R.id.content_layout);

        content_layout.setBackgroundResource(R.drawable.global_hotel_filter_item_normal_white);
        tv.setTextColor(mContext.getResources().getColorStateList(
                R.color.global_hotel_checked_color));
        tv.setText("筛选");
        TextView cityTitleRedCircle = (TextView) contentView.findViewById(R.id.redcircle);
        // The badge shows only when filterRes holds at least one entry. For example, a map with 2
        // entries shows it, while a null or empty map hides it.
        if (filterRes!=null && filterRes.values()!=null && filterRes.size()>0){
            cityTitleRedCircle.setVisibility(VISIBLE);
        }
        else
            cityTitleRedCircle.setVisibility(GONE);
        // setCompoundDrawables draws with the drawable's current bounds (unlike the
        // WithIntrinsicBounds variant), so the bounds are set here to the drawable's minimum width
        // and height.
        Drawable image = tv.getContext().getResources().getDrawable(R.drawable.detail_filter_icon);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        tv.setCompoundDrawables(null, null, image, null);
        // Puts a 4dp gap, converted to pixels, between the text and the icon.
        tv.setCompoundDrawablePadding(Utils.dip2px(getContext(), 4));
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailImp!=null)
                    detailImp.openFilterFragment();
            }
        });
        // Weight 1, as on every other chip, so this chip gets the same share of the container as
        // the others.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll.weight = 1;
        global_hotel_detail_filter_container.addView(contentView, ll);
    }

    /**
     * Builds the "看含税价" ("see tax-inclusive price") chip. When it is disabled it gets grey text
     * and no listener. When it is enabled and selected it gets the checked background and blue
     * text. A tap only calls switchTaxPriceClick; the chip's look changes only when setData runs
     * again.
     */
    public void setShowTaxPriceEnable(boolean showTaxPricerEnable, boolean isShowTaxPriceSelected, final IGlobalHotelRestructDetail detailImp) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend_filter_item, null);
        TextView tv = (TextView) contentView.findViewById(R.id.tv);
        View content_layout = contentView.findViewById(R.id.content_layout);

        content_layout.setBackgroundResource(R.drawable.global_hotel_item_white_bg);
        tv.setTextColor(mContext.getResources().getColorStateList(
                R.color.global_hotel_checked_color));
        tv.setText("看含税价");
        if (!showTaxPricerEnable){
            content_layout.setEnabled(false);
            tv.setTextColor(Color.parseColor("#ffB4BCCC"));
            content_layout.setOnClickListener(null);
        }
        else{
            content_layout.setEnabled(true);
            if (isShowTaxPriceSelected) {
                content_layout.setBackgroundResource(R.drawable.global_hotel_filter_item_checked);
                tv.setTextColor(Color.parseColor("#ff4499ff"));
            }
            content_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (detailImp!=null)
                        detailImp.switchTaxPriceClick(v);
                }
            });
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll.weight = 1;
        global_hotel_detail_filter_container.addView(contentView, ll);
    }

    /**
     * Adds one chip, 44dp tall, for each top filter. A chip is enabled only when its item's
     * disable field equals 1. An enabled chip counts as selected when filters holds an entry with
     * the same id and an equal name.
     */
    public void showTopFilterItems(List<ProductFilterItem> top_fliters,
                                        HashMap<Integer, ProductFilterItem> filterRes, List<ProductFilterItem> filters,
                                        final IGlobalHotelRestructDetail detailImp) {
        // The container is made visible before the empty check, so a null or empty list still
        // leaves the tax and filter chips on screen.
        global_hotel_detail_filter_container.setVisibility(View.VISIBLE);
        if ((top_fliters == null)
                || (top_fliters.size() == 0)) {
            return;
        }

        for (int i = 0; i < top_fliters.size(); i++) {
            final ProductFilterItem item = top_fliters.get(i);

            View contentView = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend_filter_item, null);
            View content_layout = contentView.findViewById(R.id.content_layout);
            TextView tv = (TextView) contentView.findViewById(R.id.tv);

            content_layout.setBackgroundResource(R.drawable.global_hotel_item_white_bg);
            tv.setTextColor(mContext.getResources().getColorStateList(
                    R.color.global_hotel_checked_color));
            // A null name is shown as empty text.
            tv.setText(item.name != null ? item.name : "");

            if (item.disable != 1) {
                content_layout.setEnabled(false);
                tv.setTextColor(Color.parseColor("#ffB4BCCC"));
                content_layout.setOnClickListener(null);
            } else {
                content_layout.setEnabled(true);
                boolean selected = false;
                ProductFilterItem fitem;
                // A linear scan that stops at the first match. equals is called on the entry's
                // name, so any entry whose id matches must have a non-null name.
                if (filters != null) {
                    Iterator<ProductFilterItem> iterator = filters.iterator();
                    while (iterator.hasNext()) {
                        fitem = iterator.next();
                        // Both fields must match. For example, a top item with id 5 and name
                        // "WiFi" is selected only if filters holds id 5 with name "WiFi"; id 5
                        // with any other name does not count.
                        if (fitem.id == item.id && fitem.name.equals(item.name)) {
                            selected = true;
                            break;
                        }
                    }
                }

                if (selected) {
                    content_layout.setBackgroundResource(R.drawable.global_hotel_filter_item_checked);
                    tv.setTextColor(Color.parseColor("#ff4499ff"));
                }
                // Selection is captured at bind time, so topFilterItemClick learns whether the
                // chip was selected before the tap.
                final boolean fSlected = selected;
                content_layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detailImp!=null)
                            detailImp.topFilterItemClick(item,fSlected);
                    }
                });
            }
            // A fixed height of 44dp, where the tax and filter chips use MATCH_PARENT.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(mContext, 44));
            ll.weight = 1;
            global_hotel_detail_filter_container.addView(contentView, ll);
            // Set inside the loop, so it runs only when at least one top filter exists.
            global_hotel_detail_filter_container.setClickable(true);
        }
    }

}
