/*
 * Binds one room offer in a hotel detail room list: initView looks up the child views of the
 * inflated layout and builds two image-loading option sets, and bindData then fills those views
 * from the item's product. bindData uses fields that initView sets, including the default text
 * colors it saves, so initView must run first. Many branches set visibility, text and color in
 * both cases, or restore the saved defaults, so that binding a different item to the same view
 * leaves nothing from the earlier one. Taps on the booking image and on the clickable area go to
 * the item's detailImp callback when one is set.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailSonRoomOtherItem;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The bound item supplies the product, the tax display flag, the order parameters that booking
 * sends on, and the click callback.
 */
public class HotelDetailSonRoomOtherItemView extends BaseItemView<HotelDetailSonRoomOtherItem> {

  /**
   * Area whose tap opens this room's detail through onSonRoomItemClick.
   */
  View click_able;
  CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;

  public HotelDetailSonRoomOtherItemView(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected int getResLayout() {
    // Layout that every findViewById lookup in initView resolves against.
    return R.layout.global_hotel_restruct_details_room_dimension_s_other_item;
  }

  @Override
  protected void initView() {
    click_able = findViewById(R.id.click_able);
    // Options for the vendor logo: memory cache only, with no placeholders.
    _headerDisplayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    // Options for the room thumbnail: a fixed drawable for an empty URI, another while loading,
    // memory and disk caching, and display with a corner radius of 0.
    _options =
        new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_fangxing)
            .showImageOnLoading(
                mContext.getResources().getDrawable(R.drawable.fangxing_loading))
            .cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(0)).build();
    ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) findViewById(
        R.id.ihotel_list_item_tag_list);
    ihotel_list_item_comments_list.setSplit(false);
    mRoomName = (TextView) findViewById(R.id.tv_room_name);
    img_room = (ImageView) findViewById(R.id.img_room);
    tv_img_num = (TextView) findViewById(R.id.tv_img_num);
    img_vendor = (ImageView) findViewById(R.id.img_vendor);
    tv_current_price_type = (TextView) findViewById(R.id.tv_current_price_type);
    tv_current_price = (TextView) findViewById(R.id.tv_current_price);
    tv_fan_price = (TextView) findViewById(R.id.tv_fan_price);
    tv_tax_price = (TextView) findViewById(R.id.tv_tax_price);
    tv_left_room_num = (TextView) findViewById(R.id.tv_left_room_num);
    image_ding = (ImageView) findViewById(R.id.layout_ding);
    tv_breakfest_network = (TextView) findViewById(R.id.tv_breakfest_network);
    rl_bed_container = (RelativeLayout) findViewById(R.id.rl_bed_container);
    tv_bed = (TextView) findViewById(R.id.tv_bed);
    tv_bed_tips = (TextView) findViewById(R.id.tv_bed_tips);
    tv_limitcancel = (TextView) findViewById(R.id.tv_limitcancel);
    // The layout's own cancel-text colors are kept so bindData can restore them when a product
    // gives no cancel color.
    defaultCancelColors = tv_limitcancel.getTextColors();
    tag_promotion = (CustomHotelListPromotionLinearLayout) findViewById(R.id.tag_promotion);
    limitPromotion = (LinearLayout) findViewById(R.id.limitPromotion);
    limitPromotionTv = (TextView) findViewById(R.id.limitPromotionTv);
    // Kept for the same reason as the cancel colors, for a limit promotion label with no colour.
    defaultLimitPromotionColors = limitPromotionTv.getTextColors();
  }

  private CustomHotelListPromotionLinearLayout tag_promotion;
  RelativeLayout rl_bed_container;
  ImageView image_ding;
  TextView tv_bed;
  TextView tv_bed_tips;
  TextView tv_img_num;
  TextView tv_limitcancel;
  TextView tv_fan_price;
  TextView tv_tax_price;
  ImageView img_room;
  TextView tv_breakfest_network;
  TextView mRoomName;

  private ImageView img_vendor;
  private DisplayImageOptions _headerDisplayImageOptions;
  private DisplayImageOptions _options;
  private LinearLayout limitPromotion;
  private TextView limitPromotionTv;
  private ColorStateList defaultCancelColors;
  private ColorStateList defaultLimitPromotionColors;
  private TextView tv_left_room_num;
  TextView tv_current_price_type;
  TextView tv_current_price;
  Context context;

  @Override
  public void bindData(final HotelDetailSonRoomOtherItem hotelDetailSonRoomOtherItem) {
    // Without an item or a product nothing is touched, so the view keeps whatever an earlier bind
    // set.
    if (hotelDetailSonRoomOtherItem == null || hotelDetailSonRoomOtherItem.product == null) {
      return;
    }

    // A roomLeft of 0 grays the name, price, breakfast and bed text and hides the remaining count.
    if (hotelDetailSonRoomOtherItem.product.roomLeft == 0) {
      mRoomName.setTextColor(Color.parseColor("#CCCCCC"));
      tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));
      tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));

      tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
      tv_bed.setTextColor(Color.parseColor("#CCCCCC"));
      tv_left_room_num.setVisibility(View.GONE);
    } else {
      mRoomName.setTextColor(Color.parseColor("#19293f"));
      tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));
      tv_current_price.setTextColor(Color.parseColor("#FF5555"));
      tv_breakfest_network.setTextColor(Color.parseColor("#797C8D"));
      tv_bed.setTextColor(Color.parseColor("#797C8D"));
      // The count shows only for 1 to 5 rooms: roomLeft 3 shows a fixed text with 3 in it, while 6
      // or more, or a negative value, hides it.
      if (hotelDetailSonRoomOtherItem.product.roomLeft > 0
          && hotelDetailSonRoomOtherItem.product.roomLeft <= 5) {
        tv_left_room_num.setVisibility(View.VISIBLE);
        tv_left_room_num.setText("仅剩 " + hotelDetailSonRoomOtherItem.product.roomLeft + " 间!");
      } else {
        tv_left_room_num.setVisibility(View.GONE);
      }
    }
    // The tax amount is shown only when prices are shown without tax and the average taxes are
    // above zero. In every other case, including a missing price or a zero tax, a fixed
    // tax-included label with its own background is shown.
    if (!hotelDetailSonRoomOtherItem.isShowPriceContainTax
        && hotelDetailSonRoomOtherItem.product.elongSalePrice != null
        && hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowTaxesAndFees != null
        && hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowTaxesAndFees
        .compareTo(new BigDecimal(0)) > 0) {
      tv_tax_price.setVisibility(View.VISIBLE);
      final String taxFormat =
          mContext.getResources().getString(R.string.global_hotel_detail_room_list_tax);

      // The resource format string takes the average taxes and fees as its one argument.
      final String taxText = String.format(taxFormat,
          hotelDetailSonRoomOtherItem.product.elongSalePrice.getAvgShowTaxesAndFees());
      tv_tax_price.setText(taxText);
      tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
      tv_tax_price.setBackgroundResource(R.drawable.transparent);
    } else {
      tv_tax_price.setVisibility(View.VISIBLE);
      tv_tax_price.setText("含税");
      tv_tax_price
          .setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
      tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
    }
    // This runs after the tax branch so the sold-out gray overrides whichever color that branch
    // set.
    if (hotelDetailSonRoomOtherItem.product.roomLeft == 0) {
      tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
    }
    final ImageLoader _imageLoader = ImageLoader.getInstance();
    // The thumbnail loads with the rounded, disk-cached options built in initView.
    ImageLoader.getInstance().displayImage(hotelDetailSonRoomOtherItem.product.thumImage, img_room,
        _options);

    // The image count label shows the number of image ids with a fixed suffix. It is hidden when
    // the list is null or empty.
    if (hotelDetailSonRoomOtherItem.product.imageIdList != null
        && hotelDetailSonRoomOtherItem.product.imageIdList.size() != 0) {
      tv_img_num.setVisibility(View.VISIBLE);
      tv_img_num.setText(hotelDetailSonRoomOtherItem.product.imageIdList.size() + "张");
    } else {
      tv_img_num.setVisibility(View.GONE);
    }

    // The vendor logo uses the memory-only options.
    _imageLoader.displayImage(hotelDetailSonRoomOtherItem.product.providerInfo.getLogo(),
        img_vendor, _headerDisplayImageOptions);
    mRoomName.setText(hotelDetailSonRoomOtherItem.product.roomName);

    // 价格
    if (hotelDetailSonRoomOtherItem.product.elongSalePrice != null) {
      // The flag picks the tax-inclusive average price or the price without taxes, so it matches
      // the tax label chosen above.
      if (hotelDetailSonRoomOtherItem.isShowPriceContainTax) {
        tv_current_price
            .setText("" + hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPrice);
      } else {
        tv_current_price.setText(""
            + hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceExcludeTaxes);
      }
    } else {
      // With no price object the price text is cleared rather than left from an earlier bind.
      tv_current_price.setText("");
    }
    // 预定按钮
    if (hotelDetailSonRoomOtherItem.product.roomLeft > 0
        && hotelDetailSonRoomOtherItem.product.roomLeft <= 5) {
      // The quick-book images are used when 1 to 5 rooms are left, and the regular ones otherwise.
      // payType 1, 2 and 3 each choose one image, and any other value leaves the image the view
      // already had.
      if (hotelDetailSonRoomOtherItem.product.payType == 1) {
        image_ding.setImageResource(R.drawable.btn_quick_book);
      } else if (hotelDetailSonRoomOtherItem.product.payType == 2) {
        image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
      } else if (hotelDetailSonRoomOtherItem.product.payType == 3) {
        image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
      }

    } else {
      if (hotelDetailSonRoomOtherItem.product.payType == 1) {
        image_ding.setImageResource(R.drawable.btn_book);
      } else if (hotelDetailSonRoomOtherItem.product.payType == 2) {
        image_ding.setImageResource(R.drawable.btn_book_guarantee);
      } else if (hotelDetailSonRoomOtherItem.product.payType == 3) {
        image_ding.setImageResource(R.drawable.btn_book_arrive);
      }
    }
    // The listener is replaced on every bind, so it always refers to the item bound last.
    image_ding.setOnClickListener(new View.OnClickListener() {
      // 预订
      @Override
      public void onClick(final View view) {
        // The shared order parameters are changed in place before the callback, so
        // onBookingBtnClick receives this row's product with the header picture flag on.
        hotelDetailSonRoomOtherItem.m_submitParams.globalHotelOrder.product =
            hotelDetailSonRoomOtherItem.product;
        hotelDetailSonRoomOtherItem.m_submitParams.showRoomDetailHeaderPic = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("globalHotelDetailToOrderEntity",
            hotelDetailSonRoomOtherItem.m_submitParams);
        intent.putExtras(bundle);
        if (hotelDetailSonRoomOtherItem.detailImp != null) {
          hotelDetailSonRoomOtherItem.detailImp
              .onBookingBtnClick(hotelDetailSonRoomOtherItem.m_submitParams);
        }
      }
    });
    //早餐等
    if (hotelDetailSonRoomOtherItem.product.breakfast == null) {
      // A missing breakfast text hides the line.
      tv_breakfest_network.setVisibility(View.GONE);
    } else {
      tv_breakfest_network.setVisibility(View.VISIBLE);
      // Without a color from the product, the text keeps the color the roomLeft branch set earlier
      // in this bind.
      if (!TextUtils.isEmpty(hotelDetailSonRoomOtherItem.product.breakfastColor)) {
        tv_breakfest_network
            .setTextColor(Color.parseColor(hotelDetailSonRoomOtherItem.product.breakfastColor));
      }
      tv_breakfest_network.setText(hotelDetailSonRoomOtherItem.product.breakfast);
    }

    //床型等
    StringBuffer bedTypeSb = new StringBuffer();
    // Bed text prefers bedTypesInfo.bedTypesDesc. Otherwise it joins the bedTypes names with "/",
    // so names A and B give "A/B" and a single name gets no separator.
    if (hotelDetailSonRoomOtherItem.product.bedTypesInfo != null) {

      if (hotelDetailSonRoomOtherItem.product.bedTypesInfo.bedTypesDesc != null) {
        bedTypeSb.append(hotelDetailSonRoomOtherItem.product.bedTypesInfo.bedTypesDesc);
      }

    }
    // The fallback runs only when the description was missing or empty.
    if (TextUtils.isEmpty(bedTypeSb.toString())
        && hotelDetailSonRoomOtherItem.product.bedTypes != null) {
      for (int i = 0; i < hotelDetailSonRoomOtherItem.product.bedTypes.size(); i++) {
        bedTypeSb.append(hotelDetailSonRoomOtherItem.product.bedTypes.get(i).name);
        if (i != hotelDetailSonRoomOtherItem.product.bedTypes.size() - 1) {
          bedTypeSb.append("/");
        }
      }

    }
    tv_bed.setText(bedTypeSb.toString());
    // Tips show only when bedTypesInfo carries them.
    if (hotelDetailSonRoomOtherItem.product.bedTypesInfo != null
        && hotelDetailSonRoomOtherItem.product.bedTypesInfo.bedTypesTips != null) {
      tv_bed_tips.setVisibility(View.VISIBLE);
      tv_bed_tips.setText(hotelDetailSonRoomOtherItem.product.bedTypesInfo.bedTypesTips);
    } else {
      tv_bed_tips.setVisibility(View.GONE);
    }
    // Widths are read in a posted runnable because the container has no width before layout. The
    // bed text is capped at the container width minus the tips width minus 12dp: a 300px
    // container, 80px tips and 12dp as 36px give a cap of 184px.
    if (tv_bed_tips.getVisibility() == View.VISIBLE) {
      rl_bed_container.post(new Runnable() {


        @Override
        public void run() {
          // limit the bed text so the tips fit beside it
          if (rl_bed_container.getWidth() > 0) {
            final int widthTips = MeasureUtils.getViewMeasureInfo(tv_bed_tips, false).x;
            final int withBed =
                rl_bed_container.getWidth() - widthTips - Utils.dip2px(mContext, 12);

            // If the tips take all the room, no cap is set rather than a zero or negative one.
            if (withBed > 0) {
              tv_bed.setMaxWidth(withBed);
            }
          }
        }
      });
    } else {
      // With no tips, any cap from an earlier bind is removed.
      tv_bed.setMaxWidth(Integer.MAX_VALUE);
    }
    //取消说明
    if (hotelDetailSonRoomOtherItem.product.elongSalePrice != null
        && hotelDetailSonRoomOtherItem.product.elongSalePrice.cancelStr != null
        && !hotelDetailSonRoomOtherItem.product.elongSalePrice.cancelStr.equals("")) {
      // Cancel text shows only when it is non-null and non-empty. It uses the product's color, or
      // else the saved layout default.
      tv_limitcancel.setText(hotelDetailSonRoomOtherItem.product.elongSalePrice.cancelStr);
      if (!TextUtils.isEmpty(hotelDetailSonRoomOtherItem.product.elongSalePrice.cancelStrColor)) {
        tv_limitcancel
            .setTextColor(Color.parseColor(hotelDetailSonRoomOtherItem.product.elongSalePrice.cancelStrColor));
      } else {
        tv_limitcancel.setTextColor(defaultCancelColors);
      }
      tv_limitcancel.setVisibility(View.VISIBLE);
    } else {
      tv_limitcancel.setVisibility(View.GONE);
    }
//点评tag
    if (hotelDetailSonRoomOtherItem.product.tagList != null) {
      if (hotelDetailSonRoomOtherItem.product.tagList != null
          && hotelDetailSonRoomOtherItem.product.tagList.size() > 0) {
        // Tags of typeId 1, 2 and 3 are held aside, and the last one of each type wins if it
        // repeats. All other tags keep their order and every tag gets a text size of 14.
        final ArrayList<CommentTag> mCommentTagList =
            new ArrayList<CommentTag>();
        CommentTag conifrmItem = null;
        CommentTag dentificationateItem = null;
        CommentTag afterSalerotectionItem = null;
        for (final IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : hotelDetailSonRoomOtherItem.product.tagList) {
          final CommentTag tagItem = new CommentTag();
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
        // tags of type 1, 2 and 3 go first, in that order
        if (afterSalerotectionItem != null) {
          // Inserting at index 0 in the order 3, 2, 1 leaves 1, 2, 3 at the front. Tags typed 5,
          // 3, 1 first build [5], then [3,5], then [1,3,5].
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
        // An empty tag list clears the data and hides the tag row.
        ihotel_list_item_comments_list.setData(null);
        ihotel_list_item_comments_list.setVisibility(View.GONE);
      }
    } else {
      ihotel_list_item_comments_list.setData(null);
      ihotel_list_item_comments_list.setVisibility(View.GONE);
    }
    //促销信息
    limitPromotion.setVisibility(View.GONE);
    // The limit row starts hidden so only a type 9 label can show it, and the last type 9 label
    // sets its text and color. Every other label goes in order to tag_promotion, which is made
    // visible even if every label was type 9 and its list is empty.
    if (hotelDetailSonRoomOtherItem.product.promotionLabels != null
        && hotelDetailSonRoomOtherItem.product.promotionLabels.size() > 0) {
      final ArrayList<PromotionViewHolder> leftList =
          new ArrayList<PromotionViewHolder>();
      for (final PromotionLabel label : hotelDetailSonRoomOtherItem.product.promotionLabels) {
        if (label.type == 9) {
          limitPromotion.setVisibility(View.VISIBLE);
          limitPromotionTv.setText(label.title);
          if (!TextUtils.isEmpty(label.colour)) {
            limitPromotionTv.setTextColor(Color.parseColor(label.colour));
          } else {
            limitPromotionTv.setTextColor(defaultLimitPromotionColors);
          }
        } else {
          final PromotionViewHolder holder = new PromotionViewHolder();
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

    // Only when "¥" appears after the first character is the text bold from that sign to the end:
    // "ab¥20" gives a start of 2 and bolds "¥20". A sign at index 0, or no sign (-1), gives plain
    // text.
    if (hotelDetailSonRoomOtherItem.product.elongSalePrice != null
        && hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceStr != null) {
      tv_fan_price.setVisibility(View.VISIBLE);
      final int start =
          hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceStr.indexOf("¥");
      if (start > 0) {
        final SpannableString spannableString =
            new SpannableString(
                hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceStr);
        final int end =
            hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceStr.length();
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_fan_price.setText(spannableString);
      } else {
        tv_fan_price
            .setText(hotelDetailSonRoomOtherItem.product.elongSalePrice.avgShowPriceStr);
      }
    } else {
      tv_fan_price.setVisibility(View.GONE);
    }
    //item的可点击部分
    click_able.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // With a callback, the tap passes this row's product and true. Without one, the tap does
        // nothing.
        if (hotelDetailSonRoomOtherItem.detailImp != null) {
          hotelDetailSonRoomOtherItem.detailImp
              .onSonRoomItemClick(hotelDetailSonRoomOtherItem.product, true);
        }
      }
    });

  }
}
