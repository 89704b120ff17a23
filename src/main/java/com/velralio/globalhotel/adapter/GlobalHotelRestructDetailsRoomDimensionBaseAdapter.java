/*
 * Supplies the row views of a pinned-section list that shows hotel rooms, room offers and nearby
 * hotels on a detail page. Each nested holder class finds its child views once in its constructor
 * and fills them in a setData-style method from service items or product entities, and each
 * DetailRoomShowType constant gives a row kind its numeric code. Every click is wrapped in
 * OnClickListenerAgent and forwarded to the one OnRoomDimensionItemClickListener stored on the
 * adapter, which the host sets through the setter. Concrete subclasses supply
 * onRoomItemScrollToTop. The three DisplayImageOptions built in the constructor are shared by
 * every holder that loads images.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.tracelessdot.newagent.OnClickListenerAgent;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.item.HotelListRefershProgressBarItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService;
import com.velralio.globalhotel.ui.CheckableFlowLayout;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout;
import com.velralio.globalhotel.widget.CustomHotelListPromotionLinearLayout;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;
import com.velralio.globalhotel.widget.pinnedsection.ui.PinnedSectionListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 新的详情结构适配器，rooms和hotels
 */
public abstract class GlobalHotelRestructDetailsRoomDimensionBaseAdapter extends BaseAdapter implements
        PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Context given to the constructor, where it supplies the resources for the loading
     * placeholder drawable. The holders shown here take a context as a parameter instead of
     * reading this field.
     */
    Context context;

    /**
     * Builds the three image option sets once, so each bind reuses them instead of building new
     * ones. _options and _room_options share the same empty-URI and loading placeholders and both
     * cache in memory and on disk. _options also sets a RoundedBitmapDisplayer with radius 0. The
     * header options enable only memory caching and set no placeholders.
     */
    public GlobalHotelRestructDetailsRoomDimensionBaseAdapter(Context context) {
        this.context = context;
        _options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_fangxing)
                .showImageOnLoading(
                        context.getResources().getDrawable(
                                R.drawable.fangxing_loading)).cacheInMemory(true)
                .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0))
                .build();
        _room_options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_fangxing)
                .showImageOnLoading(
                        context.getResources().getDrawable(
                                R.drawable.fangxing_loading)).cacheInMemory(true)
                .cacheOnDisk(true).build();
        _headerDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).build();
    }

    /**
     * Subclass hook fired after a mother room row is tapped, just after the listener's
     * onMotherItemClick, with the row's root view. The only shown caller passes true for
     * isMotherExpand. It runs only when a listener is set, because the call sits inside the same
     * null check as the listener call.
     */
    public abstract void onRoomItemScrollToTop(View view, GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem _roomMotherItem, boolean isMotherExpand);

    /**
     * Options for the product thumbnails in RoomViewHolder and RoomSonOtherViewHolder; the only
     * set that adds the RoundedBitmapDisplayer.
     */
    private DisplayImageOptions _options;
    /**
     * Options for the mother row thumbnail: same placeholders and caching as _options, with no
     * custom displayer.
     */
    private DisplayImageOptions _room_options;
    /**
     * Memory-cache-only options for provider logos, with no placeholder drawables.
     */
    private DisplayImageOptions _headerDisplayImageOptions;


    /**
     * Single receiver for every row callback. Each handler reads this field when the click happens
     * rather than capturing it at bind time, so a listener set after rows were bound still
     * receives their clicks. While it is null the listener calls are skipped. The booking handlers
     * still record the click event and write into m_submitParams before their null check.
     */
    OnRoomDimensionItemClickListener mOnRoomDimensionItemClickListener;

    /**
     * Can be called at any time, even after rows are bound, because click handlers look up the
     * field only when they fire.
     */
    public void setmOnRoomDimensionItemClickListener(
            OnRoomDimensionItemClickListener mOnRoomDimensionItemClickListener) {
        this.mOnRoomDimensionItemClickListener = mOnRoomDimensionItemClickListener;
    }

    /**
     * Callbacks the adapter raises toward its host. Each holder calls exactly one of these per
     * tappable view, and no method returns a value, so the host decides every follow-up action.
     */
    public interface OnRoomDimensionItemClickListener {
        /**
         * Fired by the "看含税价" item that setShowTaxPriceEnable adds, only when that item was built
         * in its enabled state; the view passed is the tapped TextView.
         */
        void onSwitchTaxPriceClick(View view);

        /**
         * index is the position value handed to RoomMotherViewHolder.setData, passed on unchanged.
         */
        void onMotherPicClick(IHotelDetailV2Result.RoomProduct roomProduct, int index);

        void onHotelItemClick(IHotelListV2Result.IHotelInfo4List iHotelInfo);

        void onMotherItemClick(GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem motherItem);

        /**
         * Receives the RoomProduct given to SonMoreViewHolder.setData, whose label counts products
         * beyond the first three.
         */
        void onSonMoreClick(IHotelDetailV2Result.RoomProduct motherPro);

        void onMotherMoreClick(GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherMoreItem mItem);

        /**
         * isMotherRoom is false when raised by RoomSonViewHolder and true when raised by
         * RoomViewHolder or RoomSonOtherViewHolder.
         */
        void onRoomItemClick(IHotelProduct data, boolean isMotherRoom);

        /**
         * Receives the same GlobalHotelDetailToOrderEntity the holder was bound with, already
         * carrying the tapped product in globalHotelOrder.product and an updated
         * showRoomDetailHeaderPic flag.
         */
        void onBookingBtnClick(GlobalHotelDetailToOrderEntity m_submitParams);

        void onUnAggregationMoreClick();

        /**
         * The check-in and check-out strings arrive with null replaced by an empty string; the
         * HTML policy string is passed exactly as it was given to the policy holder.
         */
        void onHotelPolicyDataClick(String checkinDataStr, String checkoutDataStr, String hotelPolicyHtmlStr);

        void onHotelAroundDataClick();

        void onMemberPersionClick(View view);

        void onFilterTagClearClick();

        void onFilterHotelClick(View v);

        /**
         * isCheckOut is true when the leave-date layout is tapped and false for the arrive-date
         * layout.
         */
        void onCheckInOutDataClick(View view, boolean isCheckOut);

        /**
         * position is the tag index reported by the CheckableFlowLayout in the no-result filter
         * row.
         */
        void onFilterTagClick(int position);

        /**
         * isSelected is the selection state computed when the row was bound, not re-read at click
         * time.
         */
        void onTopFilterItemClick(ProductFilterItem item, boolean isSelected);

        /**
         * Receives the whole nearby-hotel list of the header row; raised only when that list has
         * more than five entries, since smaller lists get no click listener.
         */
        void onHotelItemListAroundTopClick(List<GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem> hotelListItems);
    }

    /**
     * Holder for a mother room row, the collapsible header of one room type. Views are looked up
     * once here, and setData fills them from a DetailRoomMotherItem and attaches the row and
     * picture click handlers.
     */
    class RoomMotherViewHolder {
        View room_pic_layout;

        TextView room_name_other;// 其它房型居中展示
        ImageView room_pic;
        TextView room_pic_num;
        TextView room_name;
        TextView room_desc;// 房型描述，所有tag标签用空格分开
        TextView room_price;
        ImageView hot_room_iv;// 热销图标
        ImageView room_arrow; // 展开收缩箭头
        View click_able;
        RelativeLayout room_name_container;
        CustomHotelListPromotionLinearLayout room_promotion;

        /**
         * Root view of the row, kept so the click handler can pass it to onRoomItemScrollToTop.
         */
        View contentView;

        public RoomMotherViewHolder(View contentView) {
            this.contentView = contentView;
            click_able = contentView.findViewById(R.id.click_able);
            room_pic_layout = contentView.findViewById(R.id.room_pic_layout);
            room_name_container = (RelativeLayout) contentView
                    .findViewById(R.id.room_name_container);
            room_pic = (ImageView) contentView.findViewById(R.id.room_pic);
            room_pic_num = (TextView) contentView.findViewById(R.id.room_pic_num);
            room_name = (TextView) contentView.findViewById(R.id.room_name);
            room_name_other = (TextView) contentView
                    .findViewById(R.id.room_name_other);
            room_desc = (TextView) contentView
                    .findViewById(R.id.room_desc);
            room_price = ((TextView) contentView.findViewById(R.id.room_price));
            room_arrow = ((ImageView) contentView.findViewById(R.id.room_arrow));
            hot_room_iv = (ImageView) contentView
                    .findViewById(R.id.hot_room_iv);
            room_promotion = (CustomHotelListPromotionLinearLayout) contentView.findViewById(R.id.room_promotion);

        }

        /**
         * Fills the row from item.roomProduct.roomBaseInfo. roomType 0 gets the thumbnail, name
         * and tag line; any other roomType gets one centered name. Prices are rounded up to whole
         * units, the arrow follows item.isFolder, and promotion labels are shown in reverse order.
         * position is forwarded only to the picture click callback.
         */
        public void setData(final GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem item, final int position) {

            final IHotelDetailV2Result.RoomProduct roomProduct = item.roomProduct;
            boolean isFolder = item.isFolder;
            // Returns before touching any view, so when the product, its base info or its product
            // list is missing, the row keeps whatever text, images and listeners it had from a
            // previous bind.
            if (null == roomProduct || null == roomProduct.roomBaseInfo || null == roomProduct.ihotelProductList) {
                return;
            }
            // roomType 0 shows the picture block and starts the thumbnail load; any other value
            // hides the whole picture block, so the photo count set below is not visible either.
            if (roomProduct.roomBaseInfo.roomType == 0) {// 显示房型信息
                room_pic_layout.setVisibility(View.VISIBLE);
                ImageLoader mImageLoader = ImageLoader.getInstance();
                mImageLoader.displayImage(roomProduct.roomBaseInfo.imageThumb, room_pic, _room_options);
            } else {
                room_pic_layout.setVisibility(View.GONE);
            }
            // The photo badge counts imageList entries, for example 6 images gives "6张"; a null or
            // empty list hides the badge.
            if (roomProduct.roomBaseInfo.imageList == null || roomProduct.roomBaseInfo.imageList.size() == 0) {
                room_pic_num.setVisibility(View.GONE);
            } else {
                room_pic_num.setVisibility(View.VISIBLE);
                room_pic_num.setText(roomProduct.roomBaseInfo.imageList.size() + "张");
            }

            if (roomProduct.roomBaseInfo.roomType == 0) {
                room_name.setText(roomProduct.roomBaseInfo.roomName == null ? "" : roomProduct.roomBaseInfo.roomName);
                // Tags are joined with single spaces and no trailing space, for example ["25㎡",
                // "大床"] becomes "25㎡ 大床"; a null or empty list hides the description line.
                if (roomProduct.roomBaseInfo.mroomTagsList == null || roomProduct.roomBaseInfo.mroomTagsList.size() == 0) {
                    room_desc.setVisibility(View.GONE);
                } else {
                    room_desc.setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < roomProduct.roomBaseInfo.mroomTagsList.size(); i++) {
                        stringBuilder.append(roomProduct.roomBaseInfo.mroomTagsList.get(i));
                        if (i != roomProduct.roomBaseInfo.mroomTagsList.size() - 1) {
                            stringBuilder.append(" ");
                        }
                    }

                    room_desc.setText(stringBuilder.toString());
                }
                room_name.setVisibility(View.VISIBLE);
                room_name_other.setVisibility(View.GONE);
            } else {
                room_name.setVisibility(View.GONE);
                room_desc.setVisibility(View.GONE);
                room_name_other.setVisibility(View.VISIBLE);
                room_name_other.setText(roomProduct.roomBaseInfo.roomName == null ? "" : roomProduct.roomBaseInfo.roomName);
            }

            // Average price is rounded away from zero to a whole number, so 123.01 shows as "124"
            // and 123.00 shows as "123"; a null price clears the text.
            if (roomProduct.roomBaseInfo.averagePrice != null) {
                BigDecimal _price = roomProduct.roomBaseInfo.averagePrice.setScale(0, BigDecimal.ROUND_UP);
                room_price.setText(_price.intValue() + "");
            } else {
                room_price.setText("");
            }

            // Folded rows show the down arrow and expanded rows show the up arrow; the flag is
            // read from the item, so state survives rebinding.
            if (isFolder) {
                room_arrow.setImageResource(R.drawable.global_down_arrow);

            } else {
                room_arrow.setImageResource(R.drawable.global_up_arrow);

            }
            // The hot icon depends only on hotRoom being non-null; its value is not inspected.
            if (item.roomProduct.roomBaseInfo.hotRoom != null) {
                hot_room_iv.setVisibility(View.VISIBLE);
            } else {
                hot_room_iv.setVisibility(View.GONE);
            }
            if (item.roomProduct.roomBaseInfo.promotionLabelList != null && item.roomProduct.roomBaseInfo.promotionLabelList.size() > 0) {
                ArrayList<CustomHotelListPromotionLinearLayout.PromotionViewHolder> leftList = new ArrayList<>();
                // Labels are walked from last to first, so [A, B, C] is handed to the promotion
                // layout as [C, B, A]; a null or empty list hides the layout.
                for (int i = (item.roomProduct.roomBaseInfo.promotionLabelList.size() - 1); i >= 0; i--) {
                    PromotionLabel label = item.roomProduct.roomBaseInfo.promotionLabelList.get(i);
                    CustomHotelListPromotionLinearLayout.PromotionViewHolder holder = new CustomHotelListPromotionLinearLayout.PromotionViewHolder();
                    holder.title = label.title;
                    holder.color = label.colour;
                    leftList.add(holder);
                }
                room_promotion.setData(leftList);
                room_promotion.setVisibility(View.VISIBLE);
            } else {
                room_promotion.setVisibility(View.GONE);
            }

            // 控制点击行为
            click_able.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Row tap notifies the listener with the whole mother item, then asks the
                    // subclass to scroll this row to the top; both are skipped when no listener is
                    // set.
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onMotherItemClick(item);
                        onRoomItemScrollToTop(contentView, item, true);
                    }
                }
            }, "com.velralio.android.globalhotel"));

            // Picture tap passes the product and the bind position for the gallery; it is set even
            // when roomType hides the picture block.
            room_pic.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onMotherPicClick(item.roomProduct, position);
                    }
                }
            }, "com.velralio.android.globalhotel"));
        }
    }

    /**
     * Holder for the collapsed row that stands in for several room types, showing the first type's
     * name and price plus a count of all of them.
     */
    class RoomMotherMoreViewHolder {
        Context mContext;
        TextView tv_roomname;
        TextView tv_right;
        TextView tv_price;
        View view;

        public RoomMotherMoreViewHolder(Context mContext, View convertView) {
            this.mContext = mContext;
            this.view = convertView;
            tv_roomname = (TextView) convertView.findViewById(R.id.roomname);
            tv_right = (TextView) convertView.findViewById(R.id.right);
            tv_price = (TextView) convertView.findViewById(R.id.room_price);
        }

        /**
         * Reads roomProducts.get(0) for name and price, so the item must carry at least one
         * product whose roomBaseInfo is set.
         */
        public void setData(final GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherMoreItem item) {
            List<IHotelDetailV2Result.RoomProduct> roomProducts = item.roomProducts;
            String roomName = roomProducts.get(0).roomBaseInfo.roomName;
            tv_roomname.setText(roomName == null ? "" : roomName);
            // The count covers every product in the list, for example 4 products give "”等 4 个房型".
            tv_right.setText("”等 " + roomProducts.size() + " 个房型");
            // Uses the first product's average price only, rounded up as in the mother row: 88.2
            // shows as "89".
            if (roomProducts.get(0).roomBaseInfo.averagePrice != null) {
                BigDecimal _price = roomProducts.get(0).roomBaseInfo.averagePrice.setScale(0, BigDecimal.ROUND_UP);
                tv_price.setText(_price.intValue() + "");
            } else {
                tv_price.setText("");
            }

            // The whole row is the tap target, and the callback receives the same item object that
            // was bound.
            view.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onMotherMoreClick(item);
                    }

                }
            }, "com.velralio.android.globalhotel"));
        }
    }

    /**
     * Holder for one offer (son) row under an expanded mother room. setData styles it by remaining
     * stock, picks the price with or without tax, and rebuilds the tag, promotion, bed and cancel
     * lines from one IHotelProduct.
     */
    class RoomSonViewHolder {
        TextView mRoomName;
        private ImageView img_vendor;
        TextView tv_current_price_type;
        TextView tv_current_price;
        TextView tv_fan_price;
        TextView tv_tax_price;
        private TextView tv_left_room_num;// 预约剩余房间
        ImageView image_ding;
        TextView tv_breakfest_network;// 早网络
        CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;// 评论列表
        TextView tv_bed;// 床
        TextView tv_limitcancel;// 限时取消
        View click_able;
        private CustomHotelListPromotionLinearLayout tag_promotion;// 优惠列表
        private LinearLayout limitPromotion;//限时促销
        private TextView limitPromotionTv;

        /**
         * All lookups run in the constructor so setData only assigns values. setSplit(false) is
         * applied once here to the tag layout.
         */
        public RoomSonViewHolder(Context mContext, View convertView) {
            {
                click_able = convertView.findViewById(R.id.click_able);
                ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) convertView
                        .findViewById(R.id.ihotel_list_item_tag_list);
                ihotel_list_item_comments_list.setSplit(false);
                // 房型名
                mRoomName = (TextView) convertView
                        .findViewById(R.id.tv_room_name);

                // 供应商
                img_vendor = (ImageView) convertView
                        .findViewById(R.id.img_vendor);

                // 价格类型
                tv_current_price_type = (TextView) convertView
                        .findViewById(R.id.tv_current_price_type);
                // 价格
                tv_current_price = (TextView) convertView
                        .findViewById(R.id.tv_current_price);
                // 返现
                tv_fan_price = (TextView) convertView
                        .findViewById(R.id.tv_fan_price);
                // 含税价
                tv_tax_price = (TextView) convertView
                        .findViewById(R.id.tv_tax_price);
                // 剩余房间
                tv_left_room_num = (TextView) convertView
                        .findViewById(R.id.tv_left_room_num);
                // 预订按钮
                image_ding = (ImageView) convertView
                        .findViewById(R.id.layout_ding);
                // 早网络
                tv_breakfest_network = (TextView) convertView
                        .findViewById(R.id.tv_breakfest_network);
                // 床
                tv_bed = (TextView) convertView.findViewById(R.id.tv_bed);
                // 限时取消
                tv_limitcancel = (TextView) convertView
                        .findViewById(R.id.tv_limitcancel);
                // 优惠列表
                tag_promotion = (CustomHotelListPromotionLinearLayout) convertView.findViewById(R.id.tag_promotion);

                limitPromotion = (LinearLayout) convertView.findViewById(R.id.limitPromotion);
                //限时促销
                limitPromotionTv = (TextView) convertView.findViewById(R.id.limitPromotionTv);
            }
        }

        /**
         * Binds one product. isShowPriceContainTax chooses between the tax-inclusive average price
         * and the pre-tax price with a separate tax line. m_submitParams is shared order state
         * that the booking tap writes into before handing it to the listener.
         */
        public void setData(final Context mContext,
                            final GlobalHotelDetailToOrderEntity m_submitParams,
                            final IHotelProduct data, boolean isShowPriceContainTax) {

            // A null product leaves the row exactly as previously bound, including any old click
            // listeners.
            if (null != data) {
                // 满房样式
                if (data.roomLeft == 0) {
                    // roomLeft 0 marks the offer as full: text turns grey and the remaining-rooms
                    // badge is hidden.
                    mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_bed.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_left_room_num.setVisibility(View.GONE);
                } else {
                    // Available offers restore normal colors here, because a reused holder may
                    // still carry the grey from a full product.
                    mRoomName.setTextColor(Color.parseColor("#797C8D"));
                    tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));
                    tv_current_price.setTextColor(Color.parseColor("#F50000"));
                    tv_breakfest_network.setTextColor(Color.parseColor("#19293f"));
                    tv_bed.setTextColor(Color.parseColor("#19293f"));
                    // The scarcity badge appears only for 1 to 5 rooms left, for example 3 gives
                    // "仅剩 3 间!"; 6 or more, or a negative count, hides it.
                    if (data.roomLeft > 0 && data.roomLeft <= 5) {
                        tv_left_room_num.setVisibility(View.VISIBLE);
                        tv_left_room_num.setText("仅剩 " + data.roomLeft + " 间!");
                    } else {
                        tv_left_room_num.setVisibility(View.GONE);
                    }
                }




                //含税价格
                //不显示含税总价且有税费时，显示税费
                if (!isShowPriceContainTax && data.elongSalePrice != null
                        && data.elongSalePrice.avgShowTaxesAndFees != null
                        && data.elongSalePrice.avgShowTaxesAndFees.compareTo(new BigDecimal(0)) > 0) { //显示￥xx
                    // Shows the formatted tax amount only when prices are shown without tax and
                    // avgShowTaxesAndFees is present and above zero, for example 0 or null falls
                    // to the "含税" badge below. The amount is fetched through
                    // getAvgShowTaxesAndFees, not the field itself.
                    tv_tax_price.setVisibility(View.VISIBLE);
                    String taxFormat = mContext.getResources().getString(R.string.global_hotel_detail_room_list_tax);
                    String taxText = String.format(taxFormat, data.elongSalePrice.getAvgShowTaxesAndFees());
                    tv_tax_price.setText(taxText);
                    tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
                    tv_tax_price.setBackgroundResource(R.drawable.transparent);
                } else {//含税，背景加边框
                    // Every other case, including tax-inclusive display or zero tax, shows the
                    // bordered "含税" badge, so the tax view is visible in both branches.
                    tv_tax_price.setVisibility(View.VISIBLE);
                    tv_tax_price.setText("含税");
                    tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
                    tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
                }


                ImageLoader _imageLoader = ImageLoader.getInstance();
                // The provider logo view is hidden when the logo URL is null or empty, otherwise
                // loaded with the header options.
                if (TextUtils.isEmpty(data.providerInfo.getLogo())) {
                    img_vendor.setVisibility(View.GONE);
                } else {
                    img_vendor.setVisibility(View.VISIBLE);
                    _imageLoader.displayImage(data.providerInfo.getLogo(),
                            img_vendor, _headerDisplayImageOptions);
                }

                String roomName = data.roomName;
                // A positive maxPersonNum appends occupancy to the name, for example "豪华间" with 2
                // becomes "豪华间(可住2人)"; 0 or less leaves the name unchanged.
                if (data.maxPersonNum > 0) {
                    roomName = roomName + "(可住" + data.maxPersonNum + "人" + ")";
                }
                mRoomName.setText(roomName);
                // 价格
                if (data.elongSalePrice != null) {

                    // Shows avgShowPrice when tax-inclusive display is on, otherwise
                    // avgShowPriceExcludeTaxes; each value is turned into text by string
                    // concatenation.
                    if (isShowPriceContainTax) {
                        tv_current_price.setText(data.elongSalePrice.avgShowPrice
                                + "");
                    } else {
                        tv_current_price
                                .setText(data.elongSalePrice.avgShowPriceExcludeTaxes + "");
                    }

                } else {
                    tv_current_price.setText("");
                }
                // 快速预订
                if (data.roomLeft > 0 && data.roomLeft <= 5) {
                    // The same 1 to 5 rooms-left test chooses the quick-book drawables. payType 1,
                    // 2 and 3 each pick their own button image, and any other payType leaves the
                    // previous image in place.
                    if (data.payType == 1) {
                        image_ding.setImageResource(R.drawable.btn_quick_book);
                    } else if (data.payType == 2) {
                        image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
                    } else if (data.payType == 3) {
                        image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
                    }
                } else {
                    if (data.payType == 1) {
                        image_ding.setImageResource(R.drawable.btn_book);
                    } else if (data.payType == 2) {
                        image_ding.setImageResource(R.drawable.btn_book_guarantee);
                    } else if (data.payType == 3) {
                        image_ding.setImageResource(R.drawable.btn_book_arrive);
                    }
                }
                // Booking tap first records the "detail_book" click event, then stores this
                // product in the shared m_submitParams, and last notifies the listener.
                image_ding.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        DataCollectUtils.recordClickEvent("ihotelDetailPage",
                                "detail_book");
                        // m_submitParams is the same object for every row bound with it, so this
                        // write replaces whatever product an earlier tap stored. Son rows set
                        // showRoomDetailHeaderPic to false.
                        m_submitParams.globalHotelOrder.product = data;
                        m_submitParams.showRoomDetailHeaderPic = false;


                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("globalHotelDetailToOrderEntity", m_submitParams);
                        intent.putExtras(bundle);

                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onBookingBtnClick(m_submitParams);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
                // 早网络
                if (data.breakfast == null) {

                    tv_breakfest_network.setVisibility(View.GONE);
                } else {
                    // A non-empty breakfastColor overrides the color chosen in the stock block
                    // above, including the grey of a full offer.
                    tv_breakfest_network.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.breakfastColor)) {
                        tv_breakfest_network.setTextColor(Color.parseColor(data.breakfastColor));
                    }
                    tv_breakfest_network.setText(data.breakfast);
                }
                // 床
                StringBuffer bedTypeSb = new StringBuffer();
                // Bed names are joined with "/", for example ["大床", "双床"] gives "大床/双床"; an empty
                // list gives an empty line. bedTypes must not be null.
                for (int i = 0; i < data.bedTypes.size(); i++) {
                    bedTypeSb.append(data.bedTypes.get(i).name);
                    if (i != data.bedTypes.size() - 1) {
                        bedTypeSb.append("/");
                    }
                }
                tv_bed.setText(bedTypeSb.toString());

                // 限时取消
                if (data.elongSalePrice != null && data.elongSalePrice.cancelStr != null && !data.elongSalePrice.cancelStr.equals("")) {
                    // A non-empty cancelStr is shown. Its color changes only when cancelStrColor
                    // is non-empty, so otherwise the view keeps whatever color it last had.
                    tv_limitcancel.setText(data.elongSalePrice.cancelStr);
                    if (!TextUtils.isEmpty(data.elongSalePrice.cancelStrColor)) {
                        tv_limitcancel.setTextColor(Color.parseColor(data.elongSalePrice.cancelStrColor));
                    }
                    tv_limitcancel.setVisibility(View.VISIBLE);
                } else {
                    tv_limitcancel.setVisibility(View.GONE);
                }
                //评论列表
                if (data.tagList != null && data.tagList.size() > 0) {
                    // Tags of typeId 1, 2 and 3 are moved to the front in that order, and all
                    // others keep their original order after them. Example: [A(0), B(3), C(1),
                    // D(2)] builds [A], then inserts B, D and C at the head, giving [C, D, B, A].
                    ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<>();
                    CustomHotelListCommentTagLinearLayout.CommentTag conifrmItem = null;
                    CustomHotelListCommentTagLinearLayout.CommentTag dentificationateItem = null;
                    CustomHotelListCommentTagLinearLayout.CommentTag afterSalerotectionItem = null;
                    for (IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : data.tagList) {
                        CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
                        tagItem.title = mIHotelCommentTag.title;
                        tagItem.color = mIHotelCommentTag.color;
                        tagItem.textSize = 14;
                        // Each of the three special types holds one slot, so a second tag of the
                        // same typeId replaces the first and only the last one is shown.
                        if (mIHotelCommentTag.typeId == 1) {
                            conifrmItem = tagItem;
                        } else if (mIHotelCommentTag.typeId == 2) {
                            dentificationateItem = tagItem;
                        } else if (mIHotelCommentTag.typeId == 3) {
                            afterSalerotectionItem = tagItem;
                        } else {
                            mCommentTagList.add(tagItem);
                        }
                    }
                    // Insertion at index 0 runs in reverse priority, type 3 then 2 then 1, so that
                    // type 1 ends up first.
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
                    // Passing null before hiding clears the tags left over from a previous
                    // product.
                    ihotel_list_item_comments_list.setData(null);
                    ihotel_list_item_comments_list.setVisibility(View.GONE);
                }


                // The limited-time banner is hidden first, and only a type 9 label turns it back
                // on, so a reused row does not keep an old banner.
                limitPromotion.setVisibility(View.GONE);
                if (data.promotionLabels != null && data.promotionLabels.size() > 0) {
                    ArrayList<CustomHotelListPromotionLinearLayout.PromotionViewHolder> leftList = new ArrayList<>();
                    for (PromotionLabel label : data.promotionLabels) {
                        // A type 9 label fills the limited-time banner, and when several exist the
                        // last one wins. All other labels go to the promotion strip.
                        if (label.type == 9) {
                            limitPromotion.setVisibility(View.VISIBLE);
                            limitPromotionTv.setText(label.title);
                            limitPromotionTv.setTextColor(Color.parseColor(label.colour));
                        } else {
                            CustomHotelListPromotionLinearLayout.PromotionViewHolder holder = new CustomHotelListPromotionLinearLayout.PromotionViewHolder();
                            holder.title = label.title;
                            holder.color = label.colour;
                            leftList.add(holder);
                        }

                    }
                    // The strip is made visible whenever the label list is non-empty, even when
                    // every label was type 9 and leftList is empty.
                    tag_promotion.setData(leftList);
                    tag_promotion.setVisibility(View.VISIBLE);
                } else {
                    tag_promotion.setVisibility(View.GONE);
                }

                if (data.elongSalePrice != null && data.elongSalePrice.avgShowPriceStr != null) {
                    tv_fan_price.setVisibility(View.VISIBLE);
                    // Only a "¥" after position 0 starts a bold span to the end, for example
                    // "返现¥30" bolds "¥30". A leading "¥" or no "¥" shows the string unstyled.
                    int start = data.elongSalePrice.avgShowPriceStr.indexOf("¥");
                    if (start > 0) {
                        SpannableString spannableString = new SpannableString(data.elongSalePrice.avgShowPriceStr);
                        int end = data.elongSalePrice.avgShowPriceStr.length();
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_fan_price.setText(spannableString);
                    } else {
                        tv_fan_price.setText(data.elongSalePrice.avgShowPriceStr);
                    }
                } else {
                    tv_fan_price.setVisibility(View.GONE);
                }

                // Tapping the row body reports the product with isMotherRoom false.
                click_able.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onRoomItemClick(data, false);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
            }
        }
    }

    /**
     * Holder for a blank spacer row; it keeps no views and needs no binding.
     */
    class BlankViewHolder {

        public BlankViewHolder(Context mConext, View convertView) {

        }
    }

    /**
     * Holder for the stay header with dates, guest counts and a strip of filter buttons. Its click
     * listeners are attached once in the constructor, and setData refreshes the text and rebuilds
     * the strip.
     */
    class CheckInOutViewHolder {
        Context mContext;
        public TextView tv_arrive_date_global_hotel_restruct_details;
        public TextView tv_leave_date_global_hotel_restruct_details;
        public TextView tv_count_date_global_hotel_restruct_details;
        public TextView tv_adults_count_global_hotel_restruct_details;
        public TextView tv_children_count_global_hotel_restruct_details;
        public View layout_member_global_hotel_restruct_details;
        public View layout_date_global_hotel_restruct_details_arrive;
        public View layout_date_global_hotel_restruct_details_leave;
        /**
         * Container that receives the inflated filter buttons; it is hidden when there are no top
         * filters.
         */
        public LinearLayout global_hotel_detail_filter_container;//过滤显示容器，没数据就隐藏

        /**
         * The member, leave-date and arrive-date listeners are attached once here and do not
         * depend on bound data, so setData never has to re-attach them.
         */
        public CheckInOutViewHolder(Context mContext, View convertView) {
            this.mContext = mContext;
            tv_arrive_date_global_hotel_restruct_details = (TextView) convertView.findViewById(R.id.tv_arrive_date_global_hotel_restruct_details);
            tv_leave_date_global_hotel_restruct_details = (TextView) convertView.findViewById(R.id.tv_leave_date_global_hotel_restruct_details);
            tv_count_date_global_hotel_restruct_details = (TextView) convertView.findViewById(R.id.tv_count_date_global_hotel_restruct_details);
            tv_adults_count_global_hotel_restruct_details = (TextView) convertView.findViewById(R.id.tv_adults_count_global_hotel_restruct_details);
            tv_children_count_global_hotel_restruct_details = (TextView) convertView
                    .findViewById(R.id.tv_children_count_global_hotel_restruct_details);

            layout_member_global_hotel_restruct_details = convertView.findViewById(R.id.layout_member_global_hotel_restruct_details);

            layout_date_global_hotel_restruct_details_arrive = convertView.findViewById(R.id.layout_date_global_hotel_restruct_details_arrive);
            layout_date_global_hotel_restruct_details_leave = convertView.findViewById(R.id.layout_date_global_hotel_restruct_details_leave);


            //客人人数
            layout_member_global_hotel_restruct_details.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onMemberPersionClick(v);
                    }
                }
            }, "com.velralio.android.globalhotel"));
            //离店日期
            layout_date_global_hotel_restruct_details_leave.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onCheckInOutDataClick(v, true);
                    }
                }
            }, "com.velralio.android.globalhotel"));
            //入住日期
            layout_date_global_hotel_restruct_details_arrive.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onCheckInOutDataClick(view, false);
                    }

                }
            }, "com.velralio.android.globalhotel"));

            global_hotel_detail_filter_container = (LinearLayout) convertView.findViewById(R.id.global_hotel_detail_filter_container);

        }

        /**
         * Last top-filter list passed to setData; the stored copy is not read by the code shown
         * here.
         */
        List<ProductFilterItem> mTopFilters;//顶部筛选条件

        /**
         * Fills the dates, counts and nights, for example "3" becomes "3晚". It then rebuilds the
         * filter strip and appends the tax toggle. mFilterRes is passed through to
         * showTopFilterItems.
         */
        public void setData(String checkinDate, String checkoutDate, String adultNum, String childNum, String checkInNightCount,
                            boolean showTaxPriceEnable, boolean showTaxPriceSelected, List<ProductFilterItem> mTopFilters, HashMap<Integer, ProductFilterItem> mFilterRes, ArrayList<ProductFilterItem> mFilters) {
            this.mTopFilters = mTopFilters;
            tv_arrive_date_global_hotel_restruct_details.setText("" + checkinDate);
            tv_leave_date_global_hotel_restruct_details.setText("" + checkoutDate);
            tv_count_date_global_hotel_restruct_details.setText(checkInNightCount + "晚");
            tv_adults_count_global_hotel_restruct_details.setText("" + adultNum);
            tv_children_count_global_hotel_restruct_details.setText("" + childNum);
            // The order matters: showTopFilterItems clears the container, so the tax toggle must
            // be added after it or it would be removed. With no top filters the container is
            // hidden, so the appended toggle is not visible.
            showTopFilterItems(mTopFilters, mFilterRes, mFilters);
            setShowTaxPriceEnable(showTaxPriceEnable, showTaxPriceSelected);
        }


        /**
         * 在筛选容器中追加“看含税价”项
         */
        public void setShowTaxPriceEnable(boolean enable, boolean isShowTaxPriceSelected) {
            // Inflates a new toggle on each call and appends it at the end of the container with
            // weight 1; the container is not cleared here.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend_filter_item, null);
            TextView tv = (TextView) contentView.findViewById(R.id.tv);
            tv.setBackgroundResource(R.drawable.global_hotel_item_white_bg);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.global_hotel_checked_color));
            tv.setText("看含税价");
            // When tax display cannot be switched, the toggle is disabled and has no click
            // listener.
            if (!enable) {//灰色不可以点
                tv.setEnabled(false);
                tv.setOnClickListener(null);
            } else {//选可以点
                tv.setEnabled(true);
                boolean selected = isShowTaxPriceSelected;
                // The selected state swaps in the checked background and a blue text color in
                // place of the color state list set above.
                if (selected) {//选中状态
                    tv.setBackgroundResource(R.drawable.global_hotel_filter_item_checked);
                    tv.setTextColor(Color.parseColor("#ff4499ff"));
                }
                tv.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onSwitchTaxPriceClick(view);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
            }

            // The toggle fills the container's height, while top filter items use a fixed 44dp
            // height.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            ll.weight = 1;
            global_hotel_detail_filter_container.addView(contentView, ll);
        }

        /**
         * 显示顶部筛选项，已在筛选条件中的项显示为选中
         */
        public void showTopFilterItems(List<ProductFilterItem> mTopFilters, HashMap<Integer, ProductFilterItem> mFilterRes, ArrayList<ProductFilterItem> mFilters) {

            // A non-empty filter list shows the container and rebuilds one button per entry; null
            // or empty hides and clears it.
            if (mTopFilters != null && mTopFilters.size() != 0) {
                global_hotel_detail_filter_container.setVisibility(View.VISIBLE);
                // Clearing first keeps repeated binds from stacking duplicate buttons, including
                // the tax toggle added after the previous bind.
                global_hotel_detail_filter_container.removeAllViews();
                for (int i = 0; i < mTopFilters.size(); i++) {
                    final ProductFilterItem item = mTopFilters.get(i);
                    View contentView = LayoutInflater.from(mContext).inflate(R.layout.global_hotel_restruct_detail_date_and_room_suspend_filter_item, null);
                    final TextView tv = (TextView) contentView.findViewById(R.id.tv);
                    tv.setBackgroundResource(R.drawable.global_hotel_item_white_bg);
                    tv.setTextColor(mContext.getResources().getColorStateList(R.color.global_hotel_checked_color));
                    tv.setText((item.name != null) ? item.name : "");

                    // Only entries whose disable field equals 1 are enabled and clickable; every
                    // other value greys the button out with no listener.
                    if (item.disable != 1) {//灰色不可以点
                        tv.setEnabled(false);
                        tv.setOnClickListener(null);
                    } else {//选可以点
                        tv.setEnabled(true);

                        boolean selected = false;
                        // An entry counts as selected when some active filter has the same id and
                        // an equal name; a null mFilters leaves every button unselected.
                        if (mFilters != null) {
                            for (ProductFilterItem fitem : mFilters) {
                                if (fitem.id == item.id && fitem.name.equals(item.name)) {
                                    selected = true;
                                    break;
                                }

                            }
                        }
                        if (selected) {//选中状态
                            tv.setBackgroundResource(R.drawable.global_hotel_filter_item_checked);
                            tv.setTextColor(Color.parseColor("#ff4499ff"));
                        }

                        // The selection state is copied into a final local so the click callback
                        // reports the state at bind time, not at click time.
                        final boolean fSlected = selected;
                        tv.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnRoomDimensionItemClickListener != null) {
                                    mOnRoomDimensionItemClickListener.onTopFilterItemClick(item, fSlected);
                                }
                            }
                        }, "com.velralio.android.globalhotel"));
                    }

                    // Each button is 44dp tall, converted to pixels, and weighted equally, so n
                    // buttons share the width evenly.
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 44));
                    ll.weight = 1;
                    global_hotel_detail_filter_container.addView(contentView, ll);

                    global_hotel_detail_filter_container.setClickable(true);
                }
            } else {
                // Hiding and clearing together leaves no stale buttons for a later bind to reveal.
                global_hotel_detail_filter_container.setVisibility(View.GONE);
                global_hotel_detail_filter_container.removeAllViews();
            }
        }
    }

    /**
     * Holder for the loading row: a spinning image and a message line.
     */
    class LoadingViewHolder {
        ImageView room_wait_progressbar;
        TextView room_wait_progresstext;

        public LoadingViewHolder(View convertView) {
            room_wait_progressbar = (ImageView) convertView
                    .findViewById(R.id.room_wait_progressbar);
            room_wait_progresstext = (TextView) convertView
                    .findViewById(R.id.room_wait_progresstext);
        }

        /**
         * Always stops any running rotation first, so repeated calls never stack animations. It
         * then restarts the rotation and sets the text only when loading is requested. An empty
         * loadingText picks a random slogan from the array. When not loading, the previous text is
         * left as is.
         */
        public void setRoomLoading(Context mContext, boolean isShowRoomLoading, String loadingText) {
            stopRoomLoadingRotate();
            if (isShowRoomLoading) {
                startRoomLoadingRotate(mContext);
                if (TextUtils.isEmpty(loadingText)) {
                    String[] slogins = mContext
                            .getResources().getStringArray(
                                    R.array.loadingslogan);
                    // nextInt picks an index from 0 to length minus 1; an empty slogan array would
                    // make nextInt throw.
                    int idx = new Random().nextInt(slogins.length);
                    room_wait_progresstext.setText(slogins[idx]);
                } else {
                    room_wait_progresstext.setText(loadingText);
                }
            }
        }

        /**
         * Loads the progressbar animation and gives it a linear interpolator so the spin has
         * constant speed.
         */
        private void startRoomLoadingRotate(Context mContext) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.progressbar);
            LinearInterpolator lin = new LinearInterpolator();// 设置插值器
            animation.setInterpolator(lin);
            room_wait_progressbar.startAnimation(animation);
        }

        private void stopRoomLoadingRotate() {
            room_wait_progressbar.clearAnimation();
        }
    }

    /**
     * Holder for a plain room row with its own thumbnail and a separate internet line. It binds
     * much like RoomSonViewHolder, but builds promotion tags as views added one by one.
     */
    class RoomViewHolder
    {
        TextView mRoomName;
        ImageView img_room;

        private ImageView img_vendor;
        TextView tv_current_price_type;
        TextView tv_current_price;
        TextView tv_fan_price;
        TextView tv_tax_price;
        private TextView tv_left_room_num;// 预约剩余房间
        ImageView image_ding;
        TextView tv_breakfest_network;// 早网络
        TextView tv_internet;// 网络
        CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;// 评论列表
        TextView tv_bed;// 床
        TextView tv_limitcancel;// 限时取消
        View click_able;

        // 优惠列表
        private LinearLayout ihotel_detailsitem_activity_promotionLables;

        public RoomViewHolder(Context mContext, View convertView) {
            {
                // 房型名
                mRoomName = (TextView) convertView
                        .findViewById(R.id.tv_room_name);

                // 房间图片
                img_room = (ImageView) convertView
                        .findViewById(R.id.img_room);

                // 供应商
                img_vendor = (ImageView) convertView
                        .findViewById(R.id.img_vendor);

                // 价格类型
                tv_current_price_type = (TextView) convertView
                        .findViewById(R.id.tv_current_price_type);
                // 价格
                tv_current_price = (TextView) convertView
                        .findViewById(R.id.tv_current_price);
                // 返现
                tv_fan_price = (TextView) convertView
                        .findViewById(R.id.tv_fan_price);
                // 含税
                tv_tax_price = (TextView) convertView
                        .findViewById(R.id.tv_tax_price);
                // 剩余房间
                tv_left_room_num = (TextView) convertView
                        .findViewById(R.id.tv_left_room_num);
                // 预订按钮
                image_ding = (ImageView) convertView
                        .findViewById(R.id.layout_ding);
                // 早网络
                tv_breakfest_network = (TextView) convertView
                        .findViewById(R.id.tv_breakfest_network);
                // 网络
                tv_internet = (TextView) convertView
                        .findViewById(R.id.tv_internet);
                // 床
                tv_bed = (TextView) convertView.findViewById(R.id.tv_bed);
                // 限时取消
                tv_limitcancel = (TextView) convertView
                        .findViewById(R.id.tv_limitcancel);

                ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) convertView
                        .findViewById(R.id.ihotel_list_item_tag_list);
                ihotel_list_item_comments_list.setSplit(false);
                // 点击行为
                click_able = convertView.findViewById(R.id.click_able);

                // 优惠列表
                ihotel_detailsitem_activity_promotionLables = (LinearLayout) convertView.findViewById(R.id.ihotel_detailsitem_activity_promotionLables);

            }
        }

        /**
         * Same binding flow as the son row: stock styling, tax line, images, price, booking
         * button, tags, beds, cancel text, promotions and row click. Differences are noted at the
         * steps below.
         */
        public void setData(final Context mContext,
                            final GlobalHotelDetailToOrderEntity m_submitParams,
                            final IHotelProduct data, boolean isShowPriceContainTax) {

            if (null != data) {
                {
                    // 满房样式
                    if (data.roomLeft == 0) {
                        mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_internet.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_bed.setTextColor(Color.parseColor("#CCCCCC"));
                        tv_left_room_num.setVisibility(View.GONE);
                    } else {
                        // Available rows use this holder's own grey and red colors, which differ
                        // from the son row's.
                        mRoomName.setTextColor(Color.parseColor("#555555"));
                        tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));
                        tv_current_price.setTextColor(Color.parseColor("#FF5555"));
                        tv_internet.setTextColor(Color.parseColor("#999999"));
                        tv_breakfest_network.setTextColor(Color.parseColor("#999999"));
                        tv_bed.setTextColor(Color.parseColor("#999999"));
                        if (data.roomLeft > 0 && data.roomLeft <= 5) {
                            tv_left_room_num.setVisibility(View.VISIBLE);
                            tv_left_room_num.setText("仅剩 " + data.roomLeft + " 间!");
                        } else {
                            tv_left_room_num.setVisibility(View.GONE);
                        }
                    }

                    //不是显示含税总价，但是有含税总价：才显示  需要加根线
                    if (!isShowPriceContainTax && data.elongSalePrice != null
                            && data.elongSalePrice.avgShowTaxesAndFees != null
                            && data.elongSalePrice.avgShowTaxesAndFees.compareTo(new BigDecimal(0)) > 0) { //显示￥xx
                        tv_tax_price.setVisibility(View.VISIBLE);
                        String taxFormat = mContext.getResources().getString(R.string.global_hotel_detail_room_list_tax);
                        String taxText = String.format(taxFormat, data.elongSalePrice.getAvgShowTaxesAndFees());
                        tv_tax_price.setText(taxText);
                        tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
                        tv_tax_price.setBackgroundResource(R.drawable.transparent);
                    } else {//含税，背景加影响
                        tv_tax_price.setVisibility(View.VISIBLE);
                        tv_tax_price.setText("含税");
                        tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
                        tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
                    }

                    // 显示房型图片
                    ImageLoader mImageLoader = ImageLoader.getInstance();
                    // Both locals are the same ImageLoader singleton. The vendor logo is loaded
                    // without an empty check, and its visibility is never changed in this holder.
                    ImageLoader _imageLoader = ImageLoader.getInstance();
                    mImageLoader.displayImage(data.thumImage, img_room, _options);
                    _imageLoader.displayImage(data.providerInfo.getLogo(),
                            img_vendor, _headerDisplayImageOptions);
                    mRoomName.setText(data.roomName);
                    // 价格
                    if (data.elongSalePrice != null) {

                        if (isShowPriceContainTax) {
                            tv_current_price.setText(data.elongSalePrice.avgShowPrice
                                    + "");
                        } else {
                            tv_current_price
                                    .setText(data.elongSalePrice.avgShowPriceExcludeTaxes + "");
                        }

                    } else {
                        tv_current_price.setText("");
                    }
                    // 快速预订
                    if (data.roomLeft > 0 && data.roomLeft <= 5) {
                        if (data.payType == 1) {
                            image_ding.setImageResource(R.drawable.btn_quick_book);
                        } else if (data.payType == 2) {
                            image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
                        } else if (data.payType == 3) {
                            image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
                        }
                    } else {
                        if (data.payType == 1) {
                            image_ding.setImageResource(R.drawable.btn_book);
                        } else if (data.payType == 2) {
                            image_ding.setImageResource(R.drawable.btn_book_guarantee);
                        } else if (data.payType == 3) {
                            image_ding.setImageResource(R.drawable.btn_book_arrive);
                        }
                    }
                    image_ding.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            DataCollectUtils.recordClickEvent("ihotelDetailPage",
                                    "detail_book");
                            // Unlike son rows, this holder sets showRoomDetailHeaderPic to true
                            // before handing the shared entity to the listener.
                            m_submitParams.globalHotelOrder.product = data;
                            m_submitParams.showRoomDetailHeaderPic = true;


                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("globalHotelDetailToOrderEntity", m_submitParams);
                            intent.putExtras(bundle);


                            if (mOnRoomDimensionItemClickListener != null) {
                                mOnRoomDimensionItemClickListener.onBookingBtnClick(m_submitParams);
                            }
                        }
                    }, "com.velralio.android.globalhotel"));
                    // 早网络
                    if (data.breakfast == null) {

                        tv_breakfest_network.setVisibility(View.GONE);
                    } else {
                        tv_breakfest_network.setVisibility(View.VISIBLE);
                        tv_breakfest_network.setText(data.breakfast);
                    }

                    // The internet text is set directly, with no visibility change and no null
                    // handling.
                    tv_internet.setText(data.internet);

                    // 评论列表
                    if (data.tagList != null && data.tagList.size() > 0) {
                        ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<>();
                        CustomHotelListCommentTagLinearLayout.CommentTag conifrmItem = null;
                        CustomHotelListCommentTagLinearLayout.CommentTag dentificationateItem = null;
                        CustomHotelListCommentTagLinearLayout.CommentTag afterSalerotectionItem = null;
                        for (IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : data.tagList) {
                            CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
                            tagItem.title = mIHotelCommentTag.title;
                            tagItem.color = mIHotelCommentTag.color;
                            // Same front-ordering of typeId 1, 2 and 3 tags as the son row, with a
                            // text size of 13 instead of 14.
                            tagItem.textSize = 13;
                            if (mIHotelCommentTag.typeId == 1) {
                                conifrmItem = tagItem;
                            } else if (mIHotelCommentTag.typeId == 2) {
                                dentificationateItem = tagItem;
                            } else if (mIHotelCommentTag.typeId == 3) {
                                afterSalerotectionItem = tagItem;
                            } else {
                                mCommentTagList.add(tagItem);
                            }
                        }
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
                        ihotel_list_item_comments_list.setData(null);
                        ihotel_list_item_comments_list.setVisibility(View.GONE);
                    }


                    // 床
                    StringBuffer bedTypeSb = new StringBuffer();
                    for (int i = 0; i < data.bedTypes.size(); i++) {

                        IHotelDetailV2Result.IHotelBedType bedType = data.bedTypes.get(i);

                        bedTypeSb.append(bedType.name);

                        if (i != data.bedTypes.size() - 1) {
                            bedTypeSb.append("/");
                        }

                    }
                    tv_bed.setText(bedTypeSb.toString());

                    // 限时取消
                    if (data.elongSalePrice != null && data.elongSalePrice.cancelStr != null && !data.elongSalePrice.cancelStr.equals("")) {
                        tv_limitcancel.setText(data.elongSalePrice.cancelStr);
                        if (!TextUtils.isEmpty(data.elongSalePrice.cancelStrColor)) {
                            tv_limitcancel.setTextColor(Color.parseColor(data.elongSalePrice.cancelStrColor));
                        }
                        tv_limitcancel.setVisibility(View.VISIBLE);
                    } else {
                        tv_limitcancel.setVisibility(View.GONE);
                    }

                    // 优惠列表
                    if (data.promotionLabels != null && data.promotionLabels.size() > 0) {
                        // Old tag views are removed before adding new ones, so rebinding does not
                        // duplicate them.
                        ihotel_detailsitem_activity_promotionLables.removeAllViews();
                        for (int i = 0; i < data.promotionLabels.size(); i++) {
                            PromotionLabel promotionLables = data.promotionLabels.get(i);
                            // Labels with an empty title are skipped, but the container still
                            // becomes visible even when all of them were skipped.
                            if (!TextUtils.isEmpty(promotionLables.title)) {
                                String blueColor = promotionLables.colour;
                                // Each label becomes a view from HotelTagTextUtils using the
                                // label's colour, with 4dp converted to pixels as one of its
                                // spacing arguments.
                                View tagView = HotelTagTextUtils.createTagTextView(mContext, promotionLables.title, blueColor, 0, 0, Utils.dip2px(mContext, 4), 0, 0, 0);
                                ihotel_detailsitem_activity_promotionLables.addView(tagView);
                            }
                        }
                        ihotel_detailsitem_activity_promotionLables.setVisibility(View.VISIBLE);
                    } else {
                        ihotel_detailsitem_activity_promotionLables.setVisibility(View.GONE);
                    }


                    if (data.elongSalePrice != null && data.elongSalePrice.avgShowPriceStr != null) {
                        tv_fan_price.setVisibility(View.VISIBLE);
                        // Shown as plain text, without the bold "¥" span the son rows apply.
                        tv_fan_price.setText(data.elongSalePrice.avgShowPriceStr);
                    } else {
                        tv_fan_price.setVisibility(View.GONE);
                    }

                    // 点击行为
                    click_able.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnRoomDimensionItemClickListener != null) {
                                // Row taps here report isMotherRoom true.
                                mOnRoomDimensionItemClickListener.onRoomItemClick(data, true);
                            }
                        }
                    }, "com.velralio.android.globalhotel"));
                }
            }
        }
    }

    /**
     * Holder with no views and an empty setData.
     */
    class MoreViewHolder {
        public MoreViewHolder() {

        }

        public void setData() {

        }
    }

    /**
     * Deprecated holder that shows the nearby-hotel count in a header.
     */
    @Deprecated
    class HotelNearbyTopViewHolder {
        Context mContext;
        TextView detail_room_hotel_top_num;

        public HotelNearbyTopViewHolder(Context mConext, View convertView) {
            this.mContext = mConext;
            detail_room_hotel_top_num = (TextView) convertView
                    .findViewById(R.id.detail_room_hotel_top_num);
        }

        /**
         * The count is formatted as a string into the nearby_hotel_num resource, so the resource
         * must take a string placeholder.
         */
        public void setData(int hotelNum) {
            String format = mContext.getResources().getString(R.string.nearby_hotel_num);
            detail_room_hotel_top_num.setText(String.format(format, String.valueOf(hotelNum)));
        }
    }

    /**
     * 查看详情入口
     */
    @Deprecated
    class HotelAoundViewHolder {
        View hotle_aound_content;

        /**
         * Deprecated entry row; its listener is attached once in the constructor and raises
         * onHotelAroundDataClick.
         */
        public HotelAoundViewHolder(Context mConext, View convertView) {
            hotle_aound_content = convertView
                    .findViewById(R.id.hotel_around_content);
            hotle_aound_content.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onHotelAroundDataClick();
                    }
                }
            }, "com.velralio.android.globalhotel"));
        }

    }

    /**
     * Holder for the "see remaining offers" row under a list with grouping turned off.
     */
    class UnAggregationMoreViewHolder {
        TextView text;
        View clickable;

        public UnAggregationMoreViewHolder(Context mConext, View convertView) {
            clickable = convertView.findViewById(R.id.click_able);
            text = (TextView) convertView.findViewById(R.id.text);
        }

        /**
         * The count is shown as given, for example 5 gives "查看剩余5个报价", and the callback carries no
         * arguments.
         */
        public void setData(int leftRoomNum) {
            text.setText("查看剩余" + leftRoomNum + "个报价");
            clickable.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onUnAggregationMoreClick();
                    }
                }
            }, "com.velralio.android.globalhotel"));
        }
    }

    /**
     * Holder for the hotel policy row with check-in and check-out lines and an optional
     * description.
     */
    class HotelPolicyViewHolder {
        Context mContext;
        View contextView;
        TextView checkindata;
        TextView checkoutdata;
        TextView showdesc;
        View hotle_policy_content;

        public HotelPolicyViewHolder(Context mConext, View contextView) {
            mContext = mConext;
            this.contextView = contextView;
            hotle_policy_content = contextView.findViewById(R.id.hotle_policy_content);
            checkindata = (TextView) contextView.findViewById(R.id.checkindata);
            checkoutdata = (TextView) contextView.findViewById(R.id.checkoutdata);
            showdesc = (TextView) contextView.findViewById(R.id.showdesc);
        }

        //酒店政策
        public void setData(final String checkinDataStr, final String checkoutDataStr, final String showDescStr, final String hotelPolicyHtmlStr) {
            // Null times become empty strings, and those cleaned values are what both the text
            // views and the click callback receive. The HTML policy is passed through unchanged.
            String _checkinDataStr = "";
            if (!(checkinDataStr == null)) {
                _checkinDataStr = checkinDataStr;
            }
            String _checkoutDataStr = "";
            if (!(checkoutDataStr == null)) {
                _checkoutDataStr = checkoutDataStr;
            }
            checkindata.setText(getCheckInOutSsb(_checkinDataStr));
            checkoutdata.setText(getCheckInOutSsb(_checkoutDataStr));

            // The description is hidden when null or empty.
            if (TextUtils.isEmpty(showDescStr)) {
                showdesc.setVisibility(View.GONE);
            } else {
                showdesc.setVisibility(View.VISIBLE);
                showdesc.setText(showDescStr);
            }

            // Final copies of the cleaned strings let the click handler use them after setData
            // returns.
            final String checkinText = _checkinDataStr;
            final String checkoutText = _checkoutDataStr;
            contextView.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onHotelPolicyDataClick(checkinText, checkoutText, hotelPolicyHtmlStr);
                    }

                }
            }, "com.velralio.android.globalhotel"));
        }


        /**
         * Colors everything after the first colon in #009900. ASCII ":" is tried first, then the
         * full-width "：". Example: "入住时间:14:00" finds index 4 and colors "14:00", the later colon
         * being ignored.
         */
        SpannableStringBuilder getCheckInOutSsb(String _checkinDataStr) {
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#009900"));
            SpannableStringBuilder ssb = new SpannableStringBuilder(_checkinDataStr);
            int index = _checkinDataStr.indexOf(":");
            if (index < 0) {
                index = _checkinDataStr.indexOf("：");
            }
            // A colon at position 0 or no colon leaves the text unstyled; index + 1 can equal the
            // length, giving an empty span.
            if (index > 0) {
                ssb.setSpan(blueSpan, index + 1, _checkinDataStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }
    }

    /**
     * Hotel list row reused for nearby hotels: it maps a DetailHotelItem onto a HotelListItem and
     * binds it through the parent view.
     */
    class HotelNearbyView extends HotelListItemView {
        public HotelNearbyView(Context mContext) {
            super(mContext);
        }

        /**
         * Copies position, data service and refresh status into a fresh HotelListItem, disables
         * the browsing-history effect and marks the item as first page. Long clicks are ignored.
         */
        public void setDataWithPosition(final GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem mDetailHotelItem) {
            HotelListItem hotelListItem = new HotelListItem();
            hotelListItem.isShowBrowsingHistoryEffect = false;
            hotelListItem.position = mDetailHotelItem.position;
            hotelListItem._iHotelListDataService = mDetailHotelItem._iHotelListDataService;
            hotelListItem.refreshStatus = mDetailHotelItem.refreshStatus;
            hotelListItem.isFirstPage = true;
            hotelListItem.listener = new HotelListItemView.OnHotelListItemClickListener() {
                @Override
                public void onHotelListItemLongClick(View v, HotelListItem item) {
                }

                @Override
                public void onHotelListItemClick(View v, int position) {
                    // The tapped hotel is looked up by position in the item's data service; a null
                    // result skips the callback.
                    IHotelListV2Result.IHotelInfo4List mIHotelInfo4List = mDetailHotelItem._iHotelListDataService.getItem(position);
                    if (null != mIHotelInfo4List) {
                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onHotelItemClick(mIHotelInfo4List);
                        }
                    }
                }
            };
            hotelListItem.priceEndlistener = new HotelListItemView.OnHotelListItemPriceUpOrDownEndListener() {
                @Override
                public void onAnimationEnd(int position) {
                    // When the price animation ends, refreshStatus on the shared DetailHotelItem
                    // is reset to 0, so later binds copy 0 instead of the old status.
                    mDetailHotelItem.refreshStatus = 0;
                }
            };
            bindData(hotelListItem);
        }
    }

    /**
     * Progress bar row for the deprecated nearby top item. It copies the saved progress into the
     * view and writes every progress update back into the same item.
     */
    class HotelNearbyRefreshProgressBarView extends HotelListRefreshProgressBarItemView {
        public HotelNearbyRefreshProgressBarView(Context mContext) {
            super(mContext);
        }

        /**
         * Source item kept so progress callbacks can write back into it.
         */
        public GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItemRefreshProgressBar progressBar;

        /**
         * Builds a new HotelListRefershProgressBarItem from mode, current progress and end
         * callback, so a later bind resumes from the last saved curprogress.
         */
        public void setDataWithPosition(GlobalHotelRestructDetailsRoomDimensionService.DetailHotelTopItemRefreshProgressBar progressBar) {
            this.progressBar = progressBar;
            HotelListRefershProgressBarItem item = new HotelListRefershProgressBarItem();
            item.mode = progressBar.mode;
            item.curprogress = progressBar.curprogress;
            item.endListenerCallBack = progressBar.endListenerCallBack;
            bindData(item);
        }

        @Override
        protected void setCurProgressCallback(int cur) {
            // Parent handling runs first, then the value is stored on the source item;
            // setDataWithPosition must have run or progressBar is null.
            super.setCurProgressCallback(cur);
            progressBar.curprogress = cur;
        }
    }


    /**
     * Header row above the nearby-hotel list: it shows the count and an arrow for long lists and
     * optionally hosts a progress bar view.
     */
    class RoomHotelItemListAroundTopViewHolder {
        Context mContext;
        TextView tv_around_top_name;
        TextView tv_around_top_num;
        ImageView tv_around_top_arrow;
        LinearLayout pb_container;
        View view;

        HotelNearbyRefreshProgressBarView barView;
        GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem item;

        public RoomHotelItemListAroundTopViewHolder(Context mConext, View convertView) {
            this.mContext = mConext;
            this.view = convertView;
            tv_around_top_name = (TextView) convertView
                    .findViewById(R.id.tv_around_top_name);
            tv_around_top_num = (TextView) convertView
                    .findViewById(R.id.tv_around_top_num);
            tv_around_top_arrow = (ImageView) convertView
                    .findViewById(R.id.tv_around_top_arrow);
            pb_container = (LinearLayout) convertView.
                    findViewById(R.id.pb_container);
        }

        /**
         * Must be bound with a non-null hotel list. The item is stored on the holder before the
         * list size decides how the header looks.
         */
        public void setData(final GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem item) {
            final List<GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem> hotelListItems = item.hotelListItems;
            this.item = item;
            // Five or fewer hotels hide the arrow and count and remove the click listener; for
            // example 8 hotels show "8家" and make the whole row tappable.
            if (hotelListItems.size() <= 5) {
                tv_around_top_arrow.setVisibility(View.GONE);
                tv_around_top_num.setVisibility(View.GONE);

                view.setOnClickListener(null);
            } else {
                tv_around_top_arrow.setVisibility(View.VISIBLE);
                tv_around_top_num.setVisibility(View.VISIBLE);
                tv_around_top_num.setText(hotelListItems.size() + "家");
                view.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onHotelItemListAroundTopClick(hotelListItems);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
            }

            // The container is emptied on every bind, and a new bar view is created each time
            // isShowPb is true.
            pb_container.removeAllViews();
            if (item.isShowPb) {
                barView = new HotelNearbyRefreshProgressBarView(mContext);
                barView.setDataWithPosition(item);
                pb_container.addView(barView);
                pb_container.setVisibility(View.VISIBLE);
            } else {
                // barView is cleared when no bar is shown, so the field refers only to a bar that
                // is currently attached.
                barView = null;
                pb_container.setVisibility(View.GONE);
            }
        }

        /**
         * This inner class has the same simple name as the outer progress bar view and hides it
         * inside this holder, so barView has this type and takes a DetailHotelItemAroundTopItem.
         */
        class HotelNearbyRefreshProgressBarView extends HotelListRefreshProgressBarItemView {

            public GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem item;

            public HotelNearbyRefreshProgressBarView(Context mContext) {
                super(mContext);
            }

            /**
             * Copies mode, progress and end callback from the header item into a new bar item, so
             * rebinding resumes at the saved progress.
             */
            public void setDataWithPosition(GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItemAroundTopItem item) {
                this.item = item;
                HotelListRefershProgressBarItem _item = new HotelListRefershProgressBarItem();
                _item.mode = item.mode;
                _item.curprogress = item.curprogress;
                _item.endListenerCallBack = item.endListenerCallBack;
                bindData(_item);
            }

            @Override
            protected void setCurProgressCallback(int cur) {
                // Each progress step is written back to the header item after the parent processes
                // it.
                super.setCurProgressCallback(cur);
                item.curprogress = cur;
            }
        }
    }

    /**
     * Holder with no views and an empty setData.
     */
    class NoRoomViewHolder {
        public NoRoomViewHolder() {

        }

        public void setData() {

        }
    }

    /**
     * 无筛选结果
     */
    class FilterNoRoomViewHolder {
        /**
         * Flow layout of the active filter tags, shown when the filtered room list has no results.
         */
        private CheckableFlowLayout mHotelFilterList;
        private TextView mHotelFilterClear;
        private GlobalHotelRestructDetailFilterAdapter filterAdapter;


        /**
         * Only the two views are looked up here; the adapter and listeners are created in setData.
         */
        public FilterNoRoomViewHolder(Context mContext, View convertView) {
            mHotelFilterList = (CheckableFlowLayout) convertView.findViewById(R.id.global_hotel_detail_filter_list);
            mHotelFilterClear = (TextView) convertView.findViewById(R.id.global_hotel_detail_filter_clear);
        }

        /**
         * Creates a new filter adapter from mFilters on every bind and replaces any previous one;
         * mFilterRes is not read.
         */
        public void setData(Context mContext, final HashMap<Integer, ProductFilterItem> mFilterRes, ArrayList<ProductFilterItem> mFilters) {
            filterAdapter = new GlobalHotelRestructDetailFilterAdapter(mContext, mFilters);
            mHotelFilterList.setAdapter(filterAdapter);
            mHotelFilterList.setOnTagClickListener(new CheckableFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onFilterTagClick(position);
                    }
                    // Returning true marks the tap as handled, even when no listener is set.
                    return true;
                }

            });
            mHotelFilterClear.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onFilterTagClearClick();
                    }
                }
            }, "com.velralio.android.globalhotel"));
        }
    }

    /**
     * 底部显示
     */
    class RoomEndViewHolder {

        /**
         * Holder for the closing text row at the end of the room list.
         */
        Context mContext;
        TextView desc;

        public RoomEndViewHolder(Context mContext, View convertView) {
            this.mContext = mContext;
            desc = (TextView) convertView.findViewById(R.id.desc);
        }

        /**
         * A null description becomes an empty string, so the previous row's text never stays
         * visible.
         */
        public void setData(final String descStr) {
            String desc_ = "";
            if (!(descStr == null)) {
                desc_ = descStr;
            }
            desc.setText(desc_);
        }
    }

    /**
     * Holder for a blank end spacer; it keeps no views.
     */
    class RoomEndBlankViewHolder {

        public RoomEndBlankViewHolder(Context mConext, View convertView) {

        }
    }

    /**
     * Holder for an offer row that carries its own thumbnail and photo count. It follows
     * RoomSonViewHolder's binding, with different colors and a true mother flag in row taps.
     */
    class RoomSonOtherViewHolder {
        TextView mRoomName;
        ImageView img_room;
        private ImageView img_vendor;
        TextView tv_current_price_type;
        TextView tv_current_price;
        TextView tv_fan_price;
        TextView tv_tax_price;
        private TextView tv_left_room_num;// 预约剩余房间
        ImageView image_ding;
        TextView tv_breakfest_network;// 早网络
        TextView tv_bed;// 床
        TextView tv_limitcancel;// 限时取消

        private CustomHotelListPromotionLinearLayout tag_promotion;// 优惠列表
        private LinearLayout limitPromotion;//限时促销
        private TextView limitPromotionTv;
        CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;// 评论列表
        View click_able;

        public RoomSonOtherViewHolder(Context mContext, View convertView) {

            // 点击行为
            click_able = convertView.findViewById(R.id.click_able);
            ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) convertView
                    .findViewById(R.id.ihotel_list_item_tag_list);
            ihotel_list_item_comments_list.setSplit(false);

            // 房型名
            mRoomName = (TextView) convertView
                    .findViewById(R.id.tv_room_name);

            // 房型图片
            img_room = (ImageView) convertView
                    .findViewById(R.id.img_room);
            // tv_img_num is declared further down in the class; Java allows it to be assigned
            // here.
            tv_img_num = (TextView) convertView.findViewById(R.id.tv_img_num);

            // 供应商
            img_vendor = (ImageView) convertView
                    .findViewById(R.id.img_vendor);

            // 价格类型
            tv_current_price_type = (TextView) convertView
                    .findViewById(R.id.tv_current_price_type);
            // 价格
            tv_current_price = (TextView) convertView
                    .findViewById(R.id.tv_current_price);
            // 返现
            tv_fan_price = (TextView) convertView
                    .findViewById(R.id.tv_fan_price);
            // 含税
            tv_tax_price = (TextView) convertView
                    .findViewById(R.id.tv_tax_price);
            // 剩余房间
            tv_left_room_num = (TextView) convertView
                    .findViewById(R.id.tv_left_room_num);
            // 预订按钮
            image_ding = (ImageView) convertView
                    .findViewById(R.id.layout_ding);
            // 早网络
            tv_breakfest_network = (TextView) convertView
                    .findViewById(R.id.tv_breakfest_network);
            // 床
            tv_bed = (TextView) convertView.findViewById(R.id.tv_bed);
            // 限时取消
            tv_limitcancel = (TextView) convertView
                    .findViewById(R.id.tv_limitcancel);
            // 优惠列表
            tag_promotion = (CustomHotelListPromotionLinearLayout) convertView.findViewById(R.id.tag_promotion);

            limitPromotion = (LinearLayout) convertView.findViewById(R.id.limitPromotion);
            //限时促销
            limitPromotionTv = (TextView) convertView.findViewById(R.id.limitPromotionTv);

        }

        TextView tv_img_num;

        /**
         * Binds one product the same way as the son row, adding a thumbnail and a photo count. The
         * booking tap sets showRoomDetailHeaderPic to true.
         */
        public void setData(final Context mContext,
                            final GlobalHotelDetailToOrderEntity m_submitParams,
                            final IHotelProduct data, boolean isShowPriceContainTax) {
            if (null != data) {
                // 满房样式
                if (data.roomLeft == 0) {
                    mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_bed.setTextColor(Color.parseColor("#CCCCCC"));
                    tv_left_room_num.setVisibility(View.GONE);
                } else {
                    // Available offers get this holder's own name and detail colors, which differ
                    // from both other offer holders.
                    mRoomName.setTextColor(Color.parseColor("#19293f"));
                    tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));
                    tv_current_price.setTextColor(Color.parseColor("#FF5555"));
                    tv_breakfest_network.setTextColor(Color.parseColor("#797C8D"));
                    tv_bed.setTextColor(Color.parseColor("#797C8D"));
                    if (data.roomLeft > 0 && data.roomLeft <= 5) {
                        tv_left_room_num.setVisibility(View.VISIBLE);
                        tv_left_room_num.setText("仅剩 " + data.roomLeft + " 间!");
                    } else {
                        tv_left_room_num.setVisibility(View.GONE);
                    }
                }



                //含税价格
                //不显示含税总价且有税费时，显示税费
                if (!isShowPriceContainTax && data.elongSalePrice != null
                        && data.elongSalePrice.avgShowTaxesAndFees != null
                        && data.elongSalePrice.avgShowTaxesAndFees.compareTo(new BigDecimal(0)) > 0) {
                    tv_tax_price.setVisibility(View.VISIBLE);
                    String taxFormat = mContext.getResources().getString(R.string.global_hotel_detail_room_list_tax);
                    String taxText = String.format(taxFormat, data.elongSalePrice.getAvgShowTaxesAndFees());
                    tv_tax_price.setText(taxText);
                    tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
                    tv_tax_price.setBackgroundResource(R.drawable.transparent);
                } else {//含税，背景加影像
                    tv_tax_price.setVisibility(View.VISIBLE);
                    tv_tax_price.setText("含税");
                    tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
                    tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
                }


                // 显示房型图片
                ImageLoader mImageLoader = ImageLoader.getInstance();
                ImageLoader _imageLoader = ImageLoader.getInstance();
                mImageLoader.displayImage(data.thumImage, img_room, _options);
                // The photo count comes from imageIdList, for example 3 ids give "3张"; null or
                // empty hides it.
                if (data.imageIdList == null || data.imageIdList.size() == 0) {
                    tv_img_num.setVisibility(View.GONE);
                } else {
                    tv_img_num.setVisibility(View.VISIBLE);
                    tv_img_num.setText(data.imageIdList.size() + "张");
                }

                _imageLoader.displayImage(data.providerInfo.getLogo(),
                        img_vendor, _headerDisplayImageOptions);
                mRoomName.setText(data.roomName);
                // 价格
                if (data.elongSalePrice != null) {

                    if (isShowPriceContainTax) {
                        tv_current_price.setText(data.elongSalePrice.avgShowPrice
                                + "");
                    } else {
                        tv_current_price
                                .setText(data.elongSalePrice.avgShowPriceExcludeTaxes + "");
                    }

                } else {
                    tv_current_price.setText("");
                }
                // 快速预订
                if (data.roomLeft > 0 && data.roomLeft <= 5) {
                    if (data.payType == 1) {
                        image_ding.setImageResource(R.drawable.btn_quick_book);
                    } else if (data.payType == 2) {
                        image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
                    } else if (data.payType == 3) {
                        image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
                    }
                } else {
                    if (data.payType == 1) {
                        image_ding.setImageResource(R.drawable.btn_book);
                    } else if (data.payType == 2) {
                        image_ding.setImageResource(R.drawable.btn_book_guarantee);
                    } else if (data.payType == 3) {
                        image_ding.setImageResource(R.drawable.btn_book_arrive);
                    }
                }
                image_ding.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        DataCollectUtils.recordClickEvent("ihotelDetailPage",
                                "detail_book");
                        m_submitParams.globalHotelOrder.product = data;
                        // The booking tap sets showRoomDetailHeaderPic to true, like
                        // RoomViewHolder and unlike RoomSonViewHolder.
                        m_submitParams.showRoomDetailHeaderPic = true;

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("globalHotelDetailToOrderEntity", m_submitParams);

                        intent.putExtras(bundle);


                        if (mOnRoomDimensionItemClickListener != null) {
                            mOnRoomDimensionItemClickListener.onBookingBtnClick(m_submitParams);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
                // 早网络
                if (data.breakfast == null) {

                    tv_breakfest_network.setVisibility(View.GONE);
                } else {
                    tv_breakfest_network.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(data.breakfastColor)) {
                        tv_breakfest_network.setTextColor(Color.parseColor(data.breakfastColor));
                    }
                    tv_breakfest_network.setText(data.breakfast);
                }
                // 床
                StringBuffer bedTypeSb = new StringBuffer();
                for (int i = 0; i < data.bedTypes.size(); i++) {
                    bedTypeSb.append(data.bedTypes.get(i).name);
                    if (i != data.bedTypes.size() - 1) {
                        bedTypeSb.append("/");
                    }
                }
                tv_bed.setText(bedTypeSb.toString());
                // 限时取消
                if (data.elongSalePrice != null && data.elongSalePrice.cancelStr != null && !data.elongSalePrice.cancelStr.equals("")) {
                    tv_limitcancel.setText(data.elongSalePrice.cancelStr);
                    if (!TextUtils.isEmpty(data.elongSalePrice.cancelStrColor)) {
                        tv_limitcancel.setTextColor(Color.parseColor(data.elongSalePrice.cancelStrColor));
                    }
                    tv_limitcancel.setVisibility(View.VISIBLE);
                } else {
                    tv_limitcancel.setVisibility(View.GONE);
                }

                //评论列表
                if (data.tagList != null && data.tagList.size() > 0) {
                    ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<>();
                    CustomHotelListCommentTagLinearLayout.CommentTag conifrmItem = null;
                    CustomHotelListCommentTagLinearLayout.CommentTag dentificationateItem = null;
                    CustomHotelListCommentTagLinearLayout.CommentTag afterSalerotectionItem = null;
                    for (IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : data.tagList) {
                        CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
                        tagItem.title = mIHotelCommentTag.title;
                        tagItem.color = mIHotelCommentTag.color;
                        tagItem.textSize = 14;
                        if (mIHotelCommentTag.typeId == 1) {
                            conifrmItem = tagItem;
                        } else if (mIHotelCommentTag.typeId == 2) {
                            dentificationateItem = tagItem;
                        } else if (mIHotelCommentTag.typeId == 3) {
                            afterSalerotectionItem = tagItem;
                        } else {
                            mCommentTagList.add(tagItem);
                        }
                    }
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
                    ihotel_list_item_comments_list.setData(null);
                    ihotel_list_item_comments_list.setVisibility(View.GONE);
                }

                // 优惠列表
                limitPromotion.setVisibility(View.GONE);
                if (data.promotionLabels != null && data.promotionLabels.size() > 0) {
                    ArrayList<CustomHotelListPromotionLinearLayout.PromotionViewHolder> leftList = new ArrayList<>();
                    for (PromotionLabel label : data.promotionLabels) {
                        if (label.type == 9) {
                            limitPromotion.setVisibility(View.VISIBLE);
                            limitPromotionTv.setText(label.title);
                            limitPromotionTv.setTextColor(Color.parseColor(label.colour));
                        } else {
                            CustomHotelListPromotionLinearLayout.PromotionViewHolder holder = new CustomHotelListPromotionLinearLayout.PromotionViewHolder();
                            holder.title = label.title;
                            holder.color = label.colour;
                            leftList.add(holder);
                        }

                    }
                    tag_promotion.setData(leftList);
                    tag_promotion.setVisibility(View.VISIBLE);
                } else {
                    tag_promotion.setVisibility(View.GONE);
                }
                //返现
                if (data.elongSalePrice != null && data.elongSalePrice.avgShowPriceStr != null) {
                    tv_fan_price.setVisibility(View.VISIBLE);
                    int start = data.elongSalePrice.avgShowPriceStr.indexOf("¥");
                    if (start > 0) {
                        SpannableString spannableString = new SpannableString(data.elongSalePrice.avgShowPriceStr);
                        int end = data.elongSalePrice.avgShowPriceStr.length();
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_fan_price.setText(spannableString);
                    } else {
                        tv_fan_price.setText(data.elongSalePrice.avgShowPriceStr);
                    }
                } else {
                    tv_fan_price.setVisibility(View.GONE);
                }

                click_able.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnRoomDimensionItemClickListener != null) {
                            // Row taps here report isMotherRoom true, even though the layout is
                            // close to a son row.
                            mOnRoomDimensionItemClickListener.onRoomItemClick(data, true);
                        }
                    }
                }, "com.velralio.android.globalhotel"));
            }
        }
    }

    /**
     * Holder for the "more offers" row under a mother room.
     */
    class SonMoreViewHolder {
        TextView text;
        View clickable;

        public SonMoreViewHolder(Context mConext, View convertView) {
            clickable = convertView.findViewById(R.id.click_able);
            text = (TextView) convertView.findViewById(R.id.text);
        }

        public void setData(final IHotelDetailV2Result.RoomProduct roomProduct) {
            // Counts offers beyond the first three, for example 7 products give "查看剩余4个报价". The
            // product list must be non-null, and fewer than three products give a negative number.
            text.setText("查看剩余" + (roomProduct.ihotelProductList.size() - 3) + "个报价");
            clickable.setOnClickListener(new OnClickListenerAgent(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnRoomDimensionItemClickListener != null) {
                        mOnRoomDimensionItemClickListener.onSonMoreClick(roomProduct);
                    }
                }
            }, "com.velralio.android.globalhotel"));
        }
    }

    /**
     * 列表View类型
     */
    public enum DetailRoomShowType {
        /**
         * One constant per row kind, with codes 0 through 20 and no gaps, so there are 21 kinds in
         * all. Three are marked deprecated but keep their codes so the later codes stay the same.
         */
        check_in_out(0), room_item(1), room_more(2), loading(3), no_room(4), no_filter_room(5), mother_room_item(
                6), son_room_item(7), son_room_more(8), son_room_other(9), item_blank_apart(10), room_end(
                11), hotel_item(12), @Deprecated hotel_item_top(13), @Deprecated hotel_item_hotel_around(
                14), hotel_item_hotel_policy(15), room_unAggregation_more(
                16), @Deprecated hotel_item_top_progress_bar(17), mother_room_item_more(18),
        hotel_item_hotel_around_list_top(19), item_blank_end_apart(20);

        /**
         * Numeric code fixed by each constant's declaration, independent of declaration order.
         */
        private int typeCode;

        private DetailRoomShowType(int type) {
            this.typeCode = type;
        }

        /**
         * Returns the code given at declaration, for example son_room_item gives 7.
         */
        public int getTypeCode() {
            return typeCode;
        }
    }

}
