/*
 * Abstract list adapter that shows the room products of a hotel detail result, plus a "view all"
 * row, taking each position from an IHotelDetailV2Result. The result is refreshed with
 * refrshShowItem whenever it is set and then supplies the count, row type, product and provider id
 * per position. getView reuses a recycled row only when its tag holds the holder for that row's
 * type, and ViewHolder.setData rebinds a product row's stock, per-night price, tax, pay type,
 * beds, cancel policy and labels. Tapping the pay-type image opens order fill-in with the shared
 * submit parameters; tapping the row body goes to the subclass's click.
 */
package com.velralio.globalhotel.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.constants.GlobalHotelRestructCancelType;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;

public abstract class GlobalHotelRestructDetailsRoomDimensionAdapter extends
        BaseAdapter {

    /**
     * Kinds of position in the result: a product row or the "view all" row.
     */
    public enum ShowType
    {
        item, more
    }

    /**
     * Used to inflate rows, convert dp to pixels, build label views and start the order activities
     * for a result.
     */
    private BaseActivity context;
    /**
     * Data source for every position; while it is null the adapter reports zero rows.
     */
    private IHotelDetailV2Result _ihotelDetailV2Result;
    /**
     * Shared by every row: its dates give the night count for the per-night price, and a tap on a
     * pay-type image stores that row's product in it before passing it to order fill-in.
     */
    private GlobalHotelDetailToOrderEntity m_submitParams;



    /**
     * getInstance returns the one ImageLoader singleton, so both fields refer to the same loader;
     * this one draws vendor logos and the next one room thumbnails.
     */
    private ImageLoader _imageLoader = ImageLoader.getInstance();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions _options;
    private DisplayImageOptions _headerDisplayImageOptions;

    public GlobalHotelRestructDetailsRoomDimensionAdapter(BaseActivity context,
            GlobalHotelDetailToOrderEntity submitParams,
            IHotelDetailV2Result ihotelDetailV2Result) {
        this.context = context;
        m_submitParams = submitParams;
        this._ihotelDetailV2Result = ihotelDetailV2Result;
        // Room thumbnails show the default room image while loading and for an empty URI, are
        // cached in memory and on disk, and get corners rounded with a radius of 3.
        _options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(
                        R.drawable.global_hotel_details_room_default)
                .showImageOnLoading(
                        R.drawable.global_hotel_details_room_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(3)).build();
        // Vendor logos fall back to the vendor drawable for an empty URI and are cached in memory
        // only.
        _headerDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.global_hotel_restruct_order_fillin_vendor)
                .cacheInMemory(true).build();

        // A null result is allowed here; getCount then returns 0.
        if (ihotelDetailV2Result != null) {
            ihotelDetailV2Result.refrshShowItem();
        }

        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored and the previous result stays shown.
     */
    public void setHotelProducts(IHotelDetailV2Result res) {
        if (res != null) {
            _ihotelDetailV2Result = res;
            // The result is refreshed before the list is told to redraw, the same order as in the
            // constructor.
            _ihotelDetailV2Result.refrshShowItem();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return _ihotelDetailV2Result != null ? _ihotelDetailV2Result.getCount()
                : 0;
    }

    @Override
    public Object getItem(int position) {
        return _ihotelDetailV2Result != null ? _ihotelDetailV2Result
                .getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Maps the row kind to a view-type number: item gives 1, more gives 2, anything else 3.
        ShowType itemType = _ihotelDetailV2Result.getType(position);
        switch (itemType) {
        case item:
            type = 1;
            break;
        case more:
            type = 2;
            break;
        default:
            type = 3;
            break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolderMore moreHolder = null;
        // The list asks only for positions below getCount, which is 0 while the result is null, so
        // this line is not reached with a null result.
        ShowType type = _ihotelDetailV2Result.getType(position);
        switch (type) {
        case item:

            // A recycled view is reused only if its tag is a ViewHolder; a view built for the
            // "view all" row carries a ViewHolderMore tag and is replaced by a fresh inflate.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
                // Reused rows are rebound in full, since they still show the product they last
                // held.
                viewHolder.setData(_ihotelDetailV2Result.getBindItem(position),_ihotelDetailV2Result.getProviderId(position));
            }
            else {

                // Inflated against the parent without attaching it, so the list adds it itself;
                // the holder is stored as the tag for later reuse.
                convertView = LayoutInflater
                        .from(context)
                        .inflate(
                                R.layout.global_hotel_restruct_details_room_dimension_item,
                                parent, false);

                viewHolder = new ViewHolder(convertView);
                viewHolder.setData(_ihotelDetailV2Result.getBindItem(position),_ihotelDetailV2Result.getProviderId(position));
                convertView.setTag(viewHolder);

            }
            break;
        case more:
            // The "view all" row has no data to bind, so a reused view is returned as is.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof ViewHolderMore) {
                moreHolder = (ViewHolderMore) convertView.getTag();
            }
            else {

                // 查看全部按钮视图
                convertView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                R.layout.global_hotel_restruct_details_room_dimension_more,
                                null);

                moreHolder = new ViewHolderMore(convertView);
                convertView.setTag(moreHolder);
            }
            break;


        default:
            break;
        }
        return convertView;

    }



    /**
     * Holder for the "view all" row; it keeps no views.
     */
    class ViewHolderMore {
        public ViewHolderMore(View convertView) {

        }

        public void setData() {
        }
    }

    /**
     * Caches the child views of one product row so that rebinding a recycled row needs no
     * findViewById.
     */
    class ViewHolder {
        TextView mRoomName; // 房型名
        ImageView img_room; // 放房型卡片的图片
        private ImageView img_vendor; // 厂商的Logo
        TextView tv_current_price_type; // 当前的房型Title：例如：约
        TextView tv_current_price;// 房型当前的价格
        TextView tv_fan_price;// 返XX元
        TextView tv_tax_price;// 含税费的价格显示
        private TextView tv_left_room_num;
        ImageView image_ding;// 预定图片（走哪条消费链）
        TextView tv_booking_type;// 4XX元/确认后付
        TextView tv_breakfest_network;// 早餐
        TextView tv_smoke;// 网络
        TextView tv_bed;// 床
        TextView tv_limitcancel;// 退改
        LinearLayout click_able;// 可点击区域
        private TextView only_china;
        private TextView ihotel_detailsitem_activity_onlyPhone;
        private LinearLayout ihotel_detailsitem_activity_promotionLables;

        public ViewHolder(View convertView) {
            mRoomName = (TextView) convertView.findViewById(R.id.tv_room_name);
            img_room = (ImageView) convertView.findViewById(R.id.img_room);
            img_vendor = (ImageView) convertView.findViewById(R.id.img_vendor);
            tv_current_price_type = (TextView) convertView
                    .findViewById(R.id.tv_current_price_type);
            tv_current_price = (TextView) convertView
                    .findViewById(R.id.tv_current_price);
            tv_fan_price = (TextView) convertView
                    .findViewById(R.id.tv_fan_price);
            tv_tax_price = (TextView) convertView
                    .findViewById(R.id.tv_tax_price);
            tv_left_room_num = (TextView) convertView
                    .findViewById(R.id.tv_left_room_num);

            image_ding = (ImageView) convertView
                    .findViewById(R.id.layout_ding);
            tv_booking_type = (TextView) convertView
                    .findViewById(R.id.booking_type_bottom);
            tv_breakfest_network = (TextView) convertView
                    .findViewById(R.id.tv_breakfest_network);
            tv_smoke = (TextView) convertView.findViewById(R.id.tv_smoke);
            tv_bed = (TextView) convertView.findViewById(R.id.tv_bed);
            tv_limitcancel = (TextView) convertView
                    .findViewById(R.id.tv_limitcancel);

            click_able = (LinearLayout) convertView
                    .findViewById(R.id.click_able);
            only_china = (TextView) convertView.findViewById(R.id.only_china);

            ihotel_detailsitem_activity_onlyPhone = (TextView) convertView.findViewById(R.id.ihotel_detailsitem_activity_onlyPhone);

            ihotel_detailsitem_activity_promotionLables = (LinearLayout) convertView.findViewById(R.id.ihotel_detailsitem_activity_promotionLables);
        }

        public void setData(final IHotelProduct data,int providerId) {
            // A null product skips all binding and leaves the views as they were.
            if (data != null) {

                // A roomLeft of 0 greys the text and hides the count. Values 1 to 5 show "仅剩N间"
                // with a red price. Any other value hides the count and uses the same colours as
                // values 1 to 5.
                if (data.roomLeft == 0) {
                    mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_current_price_type.setTextColor(Color
                            .parseColor("#CCCCCC"));
                    tv_current_price
                            .setTextColor(Color.parseColor("#CCCCCC"));
                    tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_smoke.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_breakfest_network.setTextColor(Color
                            .parseColor("#CCCCCC"));
                    tv_bed.setTextColor(Color.parseColor("#CCCCCC"));

                    // INVISIBLE rather than GONE keeps the space of the count in the layout.
                    tv_left_room_num.setVisibility(View.INVISIBLE);
                } else {

                    // Each branch sets every colour it touches, so a recycled row that was greyed
                    // out gets its normal colours back.
                    mRoomName.setTextColor(Color.parseColor("#555555"));
                    tv_current_price_type.setTextColor(Color
                            .parseColor("#FF5555"));
                    tv_current_price.setTextColor(Color.parseColor("#FF5555"));
                    tv_tax_price.setTextColor(Color.parseColor("#666666"));
                    tv_smoke.setTextColor(Color.parseColor("#999999"));
                    tv_breakfest_network.setTextColor(Color
                            .parseColor("#999999"));
                    tv_bed.setTextColor(Color.parseColor("#999999"));

                    if (data.roomLeft > 0 && data.roomLeft <= 5) {
                        tv_left_room_num.setVisibility(View.VISIBLE);
                        tv_left_room_num.setText("仅剩" + data.roomLeft + "间");
                    } else {
                        tv_left_room_num.setVisibility(View.INVISIBLE);
                    }
                }

                // 当含税情况下，处理显示税费
                if (TextUtils.isEmpty(data.taxesTitle)) {
                    // Null or empty taxesTitle hides the tax line; otherwise the text is set and
                    // the line shown again, which a recycled row may need.
                    tv_tax_price.setVisibility(View.GONE);
                } else {
                    tv_tax_price.setText(data.taxesTitle);
                    tv_tax_price.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(data.limitDesc)) {
                    // Same pattern for limitDesc in the only_china label.
                    only_china.setVisibility(View.GONE);
                } else {
                    only_china.setText(data.limitDesc);
                    only_china.setVisibility(View.VISIBLE);
                }
                // Both images load asynchronously through the loader, with the option sets built
                // in the constructor.
                imageLoader.displayImage(data.thumImage, img_room, _options);
                _imageLoader.displayImage(data.providerInfo.getLogo(),
                                         img_vendor, _headerDisplayImageOptions);

                mRoomName.setText(data.roomName);

                // Shows the total price divided by the nights and rounded up to a whole number;
                // with no total the price text is cleared.
                if (data.elongSalePrice.priceTotal != null) {
                    // 按入住晚数计算每晚价格
                    int checkInNightCount = 1;
                    // Nights default to 1 when the submit parameters or either date is missing.
                    if (m_submitParams != null
                            && m_submitParams.checkInDate != null
                            && m_submitParams.checkOutDate != null) {
                        checkInNightCount = CalendarUtils.getDaysBetween(
                                m_submitParams.checkInDate,
                                m_submitParams.checkOutDate);
                    }
                    // A stay computed as 0 nights is treated as 1, which also keeps the division
                    // below from dividing by zero.
                    if (checkInNightCount == 0) {
                        checkInNightCount = 1;
                    }
                    BigDecimal _checkInNightCount = new BigDecimal(
                            checkInNightCount);

                    // The int passed to divide is a rounding mode, ceiling, and the quotient keeps
                    // the scale of priceTotal; setScale then rounds up to a whole number. Example:
                    // 1001.00 over 2 nights gives 500.50, shown as 501; 1000 with scale 0 over 3
                    // nights gives 334 straight from divide.
                    BigDecimal _priceTotal = data.elongSalePrice.priceTotal
                            .divide(_checkInNightCount, 2).setScale(0,
                                    BigDecimal.ROUND_UP);
                    tv_current_price.setText(_priceTotal
                            .toString());
                }else {
                    tv_current_price.setText("");
                }
                // payType 1 shows the prepay image with the booking-type text hidden, 2 the
                // pay-at-hotel image with it shown, 3 the pay-at-hotel image with it hidden; other
                // values leave both views as they were.
                if (data.payType == 1) {
                    image_ding.setImageResource(R.drawable.yufu_bg);
                    tv_booking_type.setVisibility(View.INVISIBLE);
                } else if (data.payType == 2) {
                    image_ding.setImageResource(R.drawable.daodianfu_bg);
                    tv_booking_type.setVisibility(View.VISIBLE);
                } else if (data.payType == 3) {
                    image_ding.setImageResource(R.drawable.daodianfu_bg);
                    tv_booking_type.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on every bind so it captures this row's product.
                image_ding.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DataCollectUtils.recordClickEvent("ihotelDetailPage","detail_book");
                        // Writes this row's product into the shared submit parameters before they
                        // are serialized into the intent, so the order screen receives the product
                        // that was tapped.
                        m_submitParams.globalHotelOrder.product = data;

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("globalHotelDetailToOrderEntity",
                                m_submitParams);
                        intent.putExtras(bundle);

                        // Logged-in users go to GlobalHotelRestructOrderFillinActivity and others
                        // to the unlogged variant; both use request code 4, so the hosting
                        // activity gets the result under the same code either way.
                        if (User.getInstance().isLogin()) {
                            // 跳转到已经登陆的地址
                            intent.setClass(context,
                                    GlobalHotelRestructOrderFillinActivity.class);
                            context.startActivityForResult(intent,
                                    4);
                        } else {
                            // 跳转到未登陆的地址
                            intent.setClass(
                                    context,
                                    GlobalHotelRestructUnLoginOrderFillinActivity.class);
                            context.startActivityForResult(intent,
                                    4);
                        }

                    }

                });
                tv_breakfest_network.setText(data.breakfast);
                tv_smoke.setText(data.internet);
                StringBuffer bedTypeSb = new StringBuffer();
                // Joins bed type names with "/", with none after the last; for names Double and
                // Twin the text is Double/Twin, and an empty list gives an empty text.
                for (int i = 0; i < data.bedTypes.size(); i++) {
                    IHotelDetailV2Result.IHotelBedType bedType = data.bedTypes.get(i);
                    bedTypeSb.append(bedType.name);
                    if (i != data.bedTypes.size() - 1) {
                        bedTypeSb.append("/");
                    }
                }
                tv_bed.setText(bedTypeSb.toString());
                // The cancel type from the sale price is turned into display text by
                // GlobalHotelRestructCancelType.getExplain.
                tv_limitcancel.setText(GlobalHotelRestructCancelType
                        .getExplain(data.elongSalePrice.cancelType));

                // 处理标签
                if (data.mobileOnly) {
                    // The phone-only tag is set before the labels because the first label's margin
                    // depends on its visibility.
                    ihotel_detailsitem_activity_onlyPhone.setVisibility(View.VISIBLE);
                } else {
                    ihotel_detailsitem_activity_onlyPhone.setVisibility(View.GONE);
                }

                String blueColor = "#4499ff";
                if ((data.promotionLabels != null)
                        && (data.promotionLabels.size() > 0)) {
                    // Old labels are removed before new ones are added, since a recycled row still
                    // holds the previous product's labels; when the list is null or empty the
                    // container is only hidden.
                    ihotel_detailsitem_activity_promotionLables.removeAllViews();
                    for (int i = 0; i < data.promotionLabels.size(); i++) {
                        PromotionLabel promotionLables = data.promotionLabels
                                .get(i);
                        // Labels with an empty title are skipped but still count toward the index.
                        if (!TextUtils.isEmpty(promotionLables.title)) {
                            TextView textView = new TextView(context);
                            textView.setText(promotionLables.title);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // The first label gets no left margin only if the phone-only tag is
                            // hidden; all others get 6dp. The test uses the index, so for titles
                            // "" and "A" with the tag hidden, "A" at index 1 still gets the 6dp
                            // margin.
                            if ((i == 0)
                                    && (ihotel_detailsitem_activity_onlyPhone
                                    .getVisibility() == View.GONE)) {
                                params.setMargins(0, 0, 0, 0);
                            } else {
                                params.setMargins(
                                        Utils.dip2px(context, (float) 6), 0, 0,
                                        0);
                            }
                            textView.setLayoutParams(params);
                            // Labels are 9sp blue text with 2dp horizontal and 1dp vertical
                            // padding.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                    (float) 9);
                            textView.setTextColor(Color.parseColor(blueColor));
                            textView.setPadding(Utils.dip2px(context,
                                    (float) 2), Utils.dip2px(context,
                                    (float) 1), Utils.dip2px(context,
                                    (float) 2), Utils.dip2px(context,
                                    (float) 1));

                            // The background is a transparent box with 2dp rounded corners and a
                            // blue border; the stroke width of 2 is in pixels, not dp.
                            GradientDrawable gd = new GradientDrawable();
                            gd.setColor(Color.TRANSPARENT);
                            gd.setCornerRadius(Utils.dip2px(context,
                                    (float) 2));
                            gd.setStroke(2, Color.parseColor(blueColor));
                            textView.setBackground(gd);

                            ihotel_detailsitem_activity_promotionLables
                                    .addView(textView);
                        }
                    }
                    ihotel_detailsitem_activity_promotionLables
                            .setVisibility(View.VISIBLE);
                } else {
                    ihotel_detailsitem_activity_promotionLables
                            .setVisibility(View.GONE);
                }

                // Cash-back text such as 返¥30 appears only when both the cash-back info and its
                // amount are present.
                if (data.cashBackInfo != null && data.cashBackInfo.backAmount != null) {
                    tv_fan_price.setVisibility(View.VISIBLE);
                    tv_fan_price.setText("返¥"+ data.cashBackInfo.backAmount.toString());
                }else {
                    tv_fan_price.setVisibility(View.GONE);
                }


                // Taps on the row body go to the subclass's click with this row's product.
                click_able.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        click(data);

                    }
                });
            }

        }
    }

    /**
     * Subclasses define what a tap on a product row does.
     */
    public abstract void click(IHotelProduct room);// 实现可以点击的方法

    public abstract void setListLocation(int position);
}
