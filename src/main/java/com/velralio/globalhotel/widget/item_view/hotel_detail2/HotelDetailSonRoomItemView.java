/*
 * Renders one room-rate offer on a hotel detail page. It covers availability, price with or
 * without taxes, supplier logo, booking button, breakfast, bed types, cancellation text, tags and
 * promotions. initView looks up each child view of the row layout once and records the default
 * text colours of the cancellation and limited-time labels. bindData then reads everything from
 * the item's product and its elongSalePrice. Views are shown or hidden on each branch, and colours
 * are reset for available rooms, so a later bind replaces what an earlier one set. Taps on the
 * booking button and on the row both go through the item's detailImp and do nothing when it is
 * null.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomItem;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.MeasureUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout.CommentTag;
import com.velralio.globalhotel.widget.CustomHotelListPromotionLinearLayout;
import com.velralio.globalhotel.widget.CustomHotelListPromotionLinearLayout.PromotionViewHolder;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HotelDetailSonRoomItemView extends BaseItemView<HotelDetailSonRoomItem> {
    Context context;
    TextView mRoomName;
    TextView tv_current_price;
    TextView tv_current_price_type;
    private TextView tv_left_room_num;
    View click_able;
    ImageView image_ding;
    LinearLayout ll_room_title_container;

    TextView tv_breakfest_network;
    TextView tv_limitcancel;
    private CustomHotelListPromotionLinearLayout tag_promotion;
    CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;
    RelativeLayout rl_bed_container;
    TextView tv_bed;
    TextView tv_bed_tips;

    private DisplayImageOptions _headerDisplayImageOptions;
    TextView tv_fan_price;
    private LinearLayout limitPromotion;
    private TextView limitPromotionTv;
    /**
     * Captured in initView before any bind changes them, so a bind whose product gives no colour
     * can restore the layout's original colours instead of keeping one from a previous product.
     */
    private ColorStateList defaultCancelColors;
    private ColorStateList defaultLimitPromotionColors;

    TextView tv_tax_price;

    private ImageView img_vendor;

    public HotelDetailSonRoomItemView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.global_hotel_restruct_details_room_dimension_s_item;
    }

    @Override
    protected void initView() {
        // Vendor logos are cached in memory by the image loader; this is the only option set, and
        // the rest keep the library defaults.
        _headerDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        click_able = findViewById(R.id.click_able);
        ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) findViewById(R.id.ihotel_list_item_tag_list);
        ihotel_list_item_comments_list.setSplit(false);
        mRoomName = (TextView) findViewById(R.id.tv_room_name);
        img_vendor = (ImageView) findViewById(R.id.img_vendor);
        tv_current_price_type = (TextView) findViewById(R.id.tv_current_price_type);
        tv_current_price = (TextView) findViewById(R.id.tv_current_price);
        tv_fan_price = (TextView) findViewById(R.id.tv_fan_price);
        tv_tax_price = (TextView) findViewById(R.id.tv_tax_price);
        tv_left_room_num = (TextView) findViewById(R.id.tv_left_room_num);
        image_ding = (ImageView) findViewById(R.id.layout_ding);
        tv_breakfest_network = (TextView) findViewById(R.id.tv_breakfest_network);
        ll_room_title_container = (LinearLayout) findViewById(R.id.ll_room_title_container);
        rl_bed_container = (RelativeLayout) findViewById(R.id.rl_bed_container);
        tv_bed = (TextView) findViewById(R.id.tv_bed);
        tv_bed_tips = (TextView) findViewById(R.id.tv_bed_tips);
        tv_limitcancel = (TextView) findViewById(R.id.tv_limitcancel);
        defaultCancelColors = tv_limitcancel.getTextColors();
        tag_promotion = (CustomHotelListPromotionLinearLayout) findViewById(R.id.tag_promotion);

        limitPromotion = (LinearLayout) findViewById(R.id.limitPromotion);
        limitPromotionTv = (TextView) findViewById(R.id.limitPromotionTv);
        defaultLimitPromotionColors = limitPromotionTv.getTextColors();
    }

    @Override
    public void bindData(final HotelDetailSonRoomItem hotelDetailSonRoomItem) {
        // Without a product nothing is touched, so the views keep whatever an earlier bind put in
        // them.
        if (hotelDetailSonRoomItem == null || hotelDetailSonRoomItem.product == null) {
            return;
        }
        // Zero rooms left fades the main texts to one shared colour and hides the count. Any
        // non-zero value, including a negative one, takes the else branch, which restores the
        // normal colours a sold-out bind may have left.
        if (hotelDetailSonRoomItem.product.roomLeft == 0) {
            mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
            tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));
            tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));
            tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
            tv_bed.setTextColor(Color.parseColor("#CCCCCC"));
            tv_left_room_num.setVisibility(View.GONE);
        } else {
            mRoomName.setTextColor(Color.parseColor("#797C8D"));
            tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));
            tv_current_price.setTextColor(Color.parseColor("#F50000"));
            tv_breakfest_network.setTextColor(Color.parseColor("#19293f"));
            tv_bed.setTextColor(Color.parseColor("#19293f"));
            // 房间显示5个以内才会显示剩余双相。其他情况都不会显示。
            if (hotelDetailSonRoomItem.product.roomLeft > 0
                    && hotelDetailSonRoomItem.product.roomLeft <= 5) {
                tv_left_room_num.setVisibility(View.VISIBLE);
                tv_left_room_num.setText("仅剩 " + hotelDetailSonRoomItem.product.roomLeft + " 间!");
            } else {
                tv_left_room_num.setVisibility(View.GONE);
            }
        }
        // When prices are shown without tax and the average taxes and fees are above zero, that
        // amount is formatted into the string resource and shown plainly. In every other case,
        // including a null price block or zero tax, the label reads 含税 (tax included) on its badge
        // background. Both branches keep the view visible.
        if (!hotelDetailSonRoomItem.isShowPriceContainTax
                && hotelDetailSonRoomItem.product.elongSalePrice != null && hotelDetailSonRoomItem.product.elongSalePrice.avgShowTaxesAndFees != null &&
                hotelDetailSonRoomItem.product.elongSalePrice.avgShowTaxesAndFees.compareTo(new BigDecimal(0)) > 0) {
            tv_tax_price.setVisibility(View.VISIBLE);
            String taxFormat = mContext.getResources().getString(R.string.global_hotel_detail_room_list_tax);
            String taxText = String.format(taxFormat, hotelDetailSonRoomItem.product.elongSalePrice.getAvgShowTaxesAndFees());
            tv_tax_price.setText(taxText);
            tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
            tv_tax_price.setBackgroundResource(R.drawable.transparent);
        } else {
            tv_tax_price.setVisibility(View.VISIBLE);
            tv_tax_price.setText("含税");
            tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
            tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
        }
        // Runs after both tax branches so a sold-out row fades the tax label too, overriding
        // whichever colour was set above.
        if (hotelDetailSonRoomItem.product.roomLeft == 0) {
            tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
        }

        ImageLoader _imageLoader = ImageLoader.getInstance();
        // An empty or null logo URL hides the image view; otherwise the loader fetches the logo
        // asynchronously into img_vendor.
        if (TextUtils.isEmpty(hotelDetailSonRoomItem.product.providerInfo.getLogo())) {
            img_vendor.setVisibility(View.GONE);
        } else {
            img_vendor.setVisibility(View.VISIBLE);
            _imageLoader.displayImage(hotelDetailSonRoomItem.product.providerInfo.getLogo(), img_vendor,
                    _headerDisplayImageOptions);
        }

        String roomName = hotelDetailSonRoomItem.product.roomName;
        // Capacity is appended only when positive. For example, name Deluxe with maxPersonNum 2
        // gives Deluxe(可住2人), meaning sleeps 2.
        if (hotelDetailSonRoomItem.product.maxPersonNum > 0) {
            roomName += "(可住" + hotelDetailSonRoomItem.product.maxPersonNum + "人)";
        }

        mRoomName.setText(roomName);
        if (hotelDetailSonRoomItem.product.elongSalePrice != null) {
            // isShowPriceContainTax picks either the tax-inclusive average or the tax-excluded
            // one, turned to text by string concatenation. With no price block the field is
            // cleared.
            if (hotelDetailSonRoomItem.isShowPriceContainTax) {
                tv_current_price.setText(hotelDetailSonRoomItem.product.elongSalePrice.avgShowPrice + "");
            } else {
                tv_current_price.setText(hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceExcludeTaxes + "");
            }
        } else {
            tv_current_price.setText("");
        }
        // payType 1, 2 and 3 pick the plain, guarantee and arrive button images. The quick-book
        // set is used when 1 to 5 rooms remain, the same range that shows the remaining count. Any
        // other payType leaves the image as it was.
        if (hotelDetailSonRoomItem.product.roomLeft > 0
                && hotelDetailSonRoomItem.product.roomLeft <= 5) {
            if (hotelDetailSonRoomItem.product.payType == 1) {
                image_ding.setImageResource(R.drawable.btn_quick_book);
            } else if (hotelDetailSonRoomItem.product.payType == 2) {
                image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
            } else if (hotelDetailSonRoomItem.product.payType == 3) {
                image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
            }
        } else {
            if (hotelDetailSonRoomItem.product.payType == 1) {
                image_ding.setImageResource(R.drawable.btn_book);
            } else if (hotelDetailSonRoomItem.product.payType == 2) {
                image_ding.setImageResource(R.drawable.btn_book_guarantee);
            } else if (hotelDetailSonRoomItem.product.payType == 3) {
                image_ding.setImageResource(R.drawable.btn_book_arrive);
            }
        }
        // The tapped product is written into the item's shared submit params before the callback
        // runs. The params passed to onBookingBtnClick therefore describe this row's product, with
        // the header picture turned off.
        image_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hotelDetailSonRoomItem.m_submitParams.globalHotelOrder.product = hotelDetailSonRoomItem.product;
                hotelDetailSonRoomItem.m_submitParams.showRoomDetailHeaderPic = false;
                Intent data = new Intent();
                Bundle bundle = new Bundle();

                bundle.putSerializable("globalHotelDetailToOrderEntity", hotelDetailSonRoomItem.m_submitParams);
                data.putExtras(bundle);
                if (hotelDetailSonRoomItem.detailImp != null) {
                    hotelDetailSonRoomItem.detailImp.onBookingBtnClick(hotelDetailSonRoomItem.m_submitParams);
                }
            }
        });
        // Runs after the availability colouring, so a non-empty breakfastColor overrides both the
        // normal and the faded colour. Color.parseColor throws IllegalArgumentException if the
        // string cannot be parsed.
        if (hotelDetailSonRoomItem.product.breakfast == null) {
            tv_breakfest_network.setVisibility(View.GONE);
        } else {
            tv_breakfest_network.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(hotelDetailSonRoomItem.product.breakfastColor)) {
                tv_breakfest_network.setTextColor(Color.parseColor(hotelDetailSonRoomItem.product.breakfastColor));
            }
            tv_breakfest_network.setText(hotelDetailSonRoomItem.product.breakfast);
        }

        // 床型
        StringBuffer bedTypeSb = new StringBuffer();
        // Bed text prefers the ready-made description. Only when that is null or empty are the bed
        // type names joined with slashes, e.g. King and Twin give King/Twin.
        if (hotelDetailSonRoomItem.product.bedTypesInfo != null && hotelDetailSonRoomItem.product.bedTypesInfo.bedTypesDesc != null) {
            bedTypeSb.append(hotelDetailSonRoomItem.product.bedTypesInfo.bedTypesDesc);
        }

        if (TextUtils.isEmpty(bedTypeSb.toString()) && hotelDetailSonRoomItem.product.bedTypes != null) {
            for (int i = 0; i < hotelDetailSonRoomItem.product.bedTypes.size(); i++) {
                bedTypeSb.append(hotelDetailSonRoomItem.product.bedTypes.get(i).name);
                if (i != hotelDetailSonRoomItem.product.bedTypes.size() - 1) {
                    bedTypeSb.append("/");
                }
            }
        }
        tv_bed.setText(bedTypeSb.toString());

        // Tips are shown whenever bedTypesTips is non-null, an empty string included.
        if (hotelDetailSonRoomItem.product.bedTypesInfo != null && hotelDetailSonRoomItem.product.bedTypesInfo.bedTypesTips != null) {
            tv_bed_tips.setVisibility(View.VISIBLE);
            tv_bed_tips.setText(hotelDetailSonRoomItem.product.bedTypesInfo.bedTypesTips);
        } else {
            tv_bed_tips.setVisibility(View.GONE);
        }

        // 设置完之后，再计算下布局
        if (tv_bed_tips.getVisibility() == View.VISIBLE) {
            // Posted to the container so its width is read after layout. The bed text is capped at
            // the container width minus the measured tips width minus 12 dp. For example, 600 px
            // minus 200 px minus 24 px at density 2 leaves 376 px. A zero width or a non-positive
            // result leaves the old max width in place.
            rl_bed_container.post(new Runnable() {
                @Override
                public void run() {
                    if (rl_bed_container.getWidth() > 0) {
                        int bedTipsWidth = MeasureUtils.getViewMeasureInfo(tv_bed_tips, false).x;
                        int maxWith = rl_bed_container.getWidth() - bedTipsWidth - Utils.dip2px(mContext, 12);
                        // 需要留点bed的内容区域
                        if (maxWith > 0) {
                            tv_bed.setMaxWidth(maxWith);
                        }
                    }
                }
            });
        } else {
            // Without tips the bed text may use any width, which undoes a cap left by an earlier
            // bind.
            tv_bed.setMaxWidth(Integer.MAX_VALUE);
        }

        // An empty cancelStrColor restores the layout's default colour.
        if (hotelDetailSonRoomItem.product.elongSalePrice != null
                && hotelDetailSonRoomItem.product.elongSalePrice.cancelStr != null
                && !hotelDetailSonRoomItem.product.elongSalePrice.cancelStr.equals("")) {
            tv_limitcancel.setText(hotelDetailSonRoomItem.product.elongSalePrice.cancelStr);
            if (!TextUtils.isEmpty(hotelDetailSonRoomItem.product.elongSalePrice.cancelStrColor)) {
                tv_limitcancel.setTextColor(Color.parseColor(hotelDetailSonRoomItem.product.elongSalePrice.cancelStrColor));
            } else {
                tv_limitcancel.setTextColor(defaultCancelColors);
            }
            tv_limitcancel.setVisibility(View.VISIBLE);
        } else {
            tv_limitcancel.setVisibility(View.GONE);
        }

        if (hotelDetailSonRoomItem.product.tagList != null && hotelDetailSonRoomItem.product.tagList.size() > 0) {
            // Tags of type 1, 2 and 3 are held aside and put in front in that order, while the
            // rest keep their list order; e.g. types 5, 3, 1 become 1, 3, 5. If one of these types
            // appears twice, only the later tag is kept.
            ArrayList<CommentTag> mCommentTagList = new ArrayList<CommentTag>();
            CommentTag conifrmItem = null, dentificationateItem = null, afterSalerotectionItem = null;
            for (IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : hotelDetailSonRoomItem.product.tagList) {
                CommentTag tagItem = new CommentTag();
                tagItem.title = mIHotelCommentTag.title;
                tagItem.color = mIHotelCommentTag.color;
                // Every tag gets the same fixed size of 14, whatever its type.
                tagItem.textSize = 14;

                if (mIHotelCommentTag.typeId == 1) {
                    conifrmItem = tagItem;
                    continue;
                } else if (mIHotelCommentTag.typeId == 2) {
                    dentificationateItem = tagItem;
                    continue;
                } else if (mIHotelCommentTag.typeId == 3) {
                    afterSalerotectionItem = tagItem;
                    continue;
                }
                mCommentTagList.add(tagItem);
            }
            // Inserting at index 0 in reverse order, 3 then 2 then 1, is what leaves type 1 first.
            if (afterSalerotectionItem != null) {
                mCommentTagList.add(0, afterSalerotectionItem);
            }
            if (dentificationateItem != null) {
                mCommentTagList.add(0, dentificationateItem);
            }
            if (conifrmItem != null) {
                mCommentTagList.add(0, conifrmItem);
            }
            ihotel_list_item_comments_list.setData(mCommentTagList);
            ihotel_list_item_comments_list.setVisibility(View.VISIBLE);
        } else {
            // Clearing the data as well as hiding the view keeps tags from an earlier product from
            // being shown.
            ihotel_list_item_comments_list.setData(null);
            ihotel_list_item_comments_list.setVisibility(View.GONE);
        }

        // Hidden first and shown only when a type 9 label (limited-time sale) appears. If several
        // do, the last one's title and colour win.
        limitPromotion.setVisibility(View.GONE);
        if (hotelDetailSonRoomItem.product.promotionLabels != null && hotelDetailSonRoomItem.product.promotionLabels.size() > 0) {
            ArrayList<PromotionViewHolder> leftList = new ArrayList<PromotionViewHolder>();
            for (PromotionLabel label : hotelDetailSonRoomItem.product.promotionLabels) {
                if (label.type == 9) { //限时抢
                    limitPromotion.setVisibility(View.VISIBLE);
                    limitPromotionTv.setText(label.title);
                    if (!TextUtils.isEmpty(label.colour)) {
                        limitPromotionTv.setTextColor(Color.parseColor(label.colour));
                    } else {
                        limitPromotionTv.setTextColor(defaultLimitPromotionColors);
                    }
                } else {
                    PromotionViewHolder holder = new PromotionViewHolder();
                    holder.title = label.title;
                    holder.color = label.colour;
                    leftList.add(holder);
                }
            }

            // Labels other than type 9 go to tag_promotion. It is made visible even when every
            // label was type 9 and the list is empty.
            tag_promotion.setData(leftList);
            tag_promotion.setVisibility(View.VISIBLE);
        } else {
            tag_promotion.setVisibility(View.GONE);
        }
        if (hotelDetailSonRoomItem.product.elongSalePrice != null
                && hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceStr != null) {
            tv_fan_price.setVisibility(View.VISIBLE);
            // Bolding runs from the ¥ sign to the end, but only when the sign is not the first
            // character. In ab¥120, start is 2 and ¥120 is bold. A leading or missing sign (index
            // 0 or -1) leaves the text plain.
            int start = hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceStr.indexOf("¥");
            if (start > 0) {
                SpannableString spannableString = new SpannableString(hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceStr);
                int end = hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceStr.length();
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_fan_price.setText(spannableString);
            } else {
                tv_fan_price.setText(hotelDetailSonRoomItem.product.elongSalePrice.avgShowPriceStr);
            }

        } else {
            tv_fan_price.setVisibility(View.GONE);
        }

        // A tap elsewhere on the row passes only the product to onSonRoomItemClick.
        click_able.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hotelDetailSonRoomItem.detailImp != null) {
                    hotelDetailSonRoomItem.detailImp.onSonRoomItemClick(hotelDetailSonRoomItem.product, false);
                }
            }
        });
    }

}
