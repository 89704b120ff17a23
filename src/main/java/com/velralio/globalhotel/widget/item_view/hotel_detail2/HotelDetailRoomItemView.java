/*
 * Fills one room row of a hotel detail room list from a HotelDetailRoomItem. initView looks up the
 * child views once, builds two image option sets and saves the layout's own text colours for the
 * cancel and limited-promotion labels. bindData then reads item.hotelProduct to set stock, price,
 * tax, booking button, tags, bed, cancel and promotion views, and wires two click listeners that
 * report back through item.detailImp. Each branch sets both the shown and the hidden state and
 * restores the saved colours, so a second bindData call on the same view leaves nothing over from
 * the first.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailRoomItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.HotelTagTextUtils;
import com.velralio.globalhotel.utils.MeasureUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.CustomHotelListCommentTagLinearLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HotelDetailRoomItemView extends BaseItemView<HotelDetailRoomItem> {
	TextView mRoomName;
	ImageView img_room;
	private ImageView img_vendor;
	TextView tv_current_price_type, tv_current_price, tv_fan_price, tv_tax_price, tv_bed, tv_breakfest_network,
			tv_internet, tv_limitcancel;
	private TextView tv_left_room_num;
	ImageView image_ding;
	CustomHotelListCommentTagLinearLayout ihotel_list_item_comments_list;
	Context context;
	TextView tv_bed_tips;
	RelativeLayout rl_bed_container;
	View click_able;
	LinearLayout limitPromotion;
	private DisplayImageOptions _options;
	private DisplayImageOptions _headerDisplayImageOptions;
	private LinearLayout ihotel_detailsitem_activity_promotionLables;
	TextView limitPromotionTv;
	/**
	 * Colour of limitPromotionTv as the layout defines it, saved before any bind so a label
	 * without its own colour can get it back.
	 */
	private ColorStateList defaultLimitPromotionColors;
	/**
	 * Colour of tv_limitcancel as the layout defines it, restored when a product gives no
	 * cancelStrColor.
	 */
	private ColorStateList defaultCancelColors;

	public HotelDetailRoomItemView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_item;
	}

	@Override
	protected void initView() {
		// Room thumbnail options: icon_fangxing for an empty URI, fangxing_loading while loading,
		// cached in memory and on disk, and a RoundedBitmapDisplayer with radius 0, so corners
		// stay square.
		_options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_fangxing)
				.showImageOnLoading(getContext().getResources().getDrawable(R.drawable.fangxing_loading))
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Vendor logo options: memory cache only, with no placeholder images.
		_headerDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();
		mRoomName = (TextView) findViewById(R.id.tv_room_name);
		img_room = (ImageView) findViewById(R.id.img_room);
		img_vendor = (ImageView) findViewById(R.id.img_vendor);
		tv_current_price_type = (TextView) findViewById(R.id.tv_current_price_type);
		tv_current_price = (TextView) findViewById(R.id.tv_current_price);
		tv_fan_price = (TextView) findViewById(R.id.tv_fan_price);
		tv_tax_price = (TextView) findViewById(R.id.tv_tax_price);
		tv_left_room_num = (TextView) findViewById(R.id.tv_left_room_num);
		image_ding = (ImageView) findViewById(R.id.layout_ding);
		tv_breakfest_network = (TextView) findViewById(R.id.tv_breakfest_network);
		tv_internet = (TextView) findViewById(R.id.tv_internet);
		ihotel_list_item_comments_list = (CustomHotelListCommentTagLinearLayout) findViewById(R.id.ihotel_list_item_tag_list);
		ihotel_list_item_comments_list.setSplit(false);
		rl_bed_container = (RelativeLayout) findViewById(R.id.rl_bed_container);
		tv_bed = (TextView) findViewById(R.id.tv_bed);
		tv_bed_tips = (TextView) findViewById(R.id.tv_bed_tips);
		tv_limitcancel = (TextView) findViewById(R.id.tv_limitcancel);
		// Read right after lookup, before any bind has changed the colour, so it holds the
		// layout's value.
		defaultCancelColors = tv_limitcancel.getTextColors();
		click_able = findViewById(R.id.click_able);
		ihotel_detailsitem_activity_promotionLables = (LinearLayout) findViewById(R.id.ihotel_detailsitem_activity_promotionLables);
		limitPromotion = (LinearLayout) findViewById(R.id.limitPromotion);
		limitPromotionTv = (TextView) findViewById(R.id.limitPromotionTv);
		defaultLimitPromotionColors = limitPromotionTv.getTextColors();

	}

	@Override
	public void bindData(final HotelDetailRoomItem hotelDetailRoomItem) {
		// A null item or product returns at once and leaves whatever the previous bind displayed.
		if (hotelDetailRoomItem == null || hotelDetailRoomItem.hotelProduct == null) {
			return;
		}

		// 非正常房型
		if (hotelDetailRoomItem.hotelProduct.roomLeft == 0) {
			// roomLeft 0 counts as sold out: name, price and amenity texts turn grey and the stock
			// hint is hidden; any other value, negatives included, takes the normal colours.
			mRoomName.setTextColor(Color.parseColor("#CCCCCC"));// 房型名
			tv_current_price_type.setTextColor(Color.parseColor("#CCCCCC"));// 当前价格
			tv_current_price.setTextColor(Color.parseColor("#CCCCCC"));
			tv_internet.setTextColor(Color.parseColor("#CCCCCC"));
			tv_breakfest_network.setTextColor(Color.parseColor("#CCCCCC"));
			tv_bed.setTextColor(Color.parseColor("#CCCCCC"));

			tv_left_room_num.setVisibility(View.GONE);


		} else {
			mRoomName.setTextColor(Color.parseColor("#555555"));// 房型名
			tv_current_price_type.setTextColor(Color.parseColor("#FF5555"));// 当前价格
			tv_current_price.setTextColor(Color.parseColor("#FF5555"));// 当前价格
			tv_internet.setTextColor(Color.parseColor("#999999"));
			tv_breakfest_network.setTextColor(Color.parseColor("#999999"));
			tv_bed.setTextColor(Color.parseColor("#999999"));

			// The stock hint shows only for 1 to 5 rooms, e.g. roomLeft 3 gives "仅剩 3 间!"; 6 or
			// more hides it.
			if (hotelDetailRoomItem.hotelProduct.roomLeft > 0 && hotelDetailRoomItem.hotelProduct.roomLeft <= 5) {
				tv_left_room_num.setVisibility(View.VISIBLE);
				tv_left_room_num.setText("仅剩 " + hotelDetailRoomItem.hotelProduct.roomLeft + " 间!");
			} else {
				tv_left_room_num.setVisibility(View.GONE);// 房间数量
			}
		}
		// 税和费
		if (!hotelDetailRoomItem.isShowPriceContainTax
				&& hotelDetailRoomItem.hotelProduct.elongSalePrice != null
				&& hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowTaxesAndFees != null
				&& hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowTaxesAndFees.compareTo(new BigDecimal(0)) > 0) {
			// The tax amount shows only when prices exclude tax and the average taxes are above
			// zero; every other case, such as a tax of 0, shows the "含税" badge with its background
			// instead.
			tv_tax_price.setVisibility(View.VISIBLE);
			String taxFormat = mContext.getResources()
					.getString(R.string.global_hotel_detail_room_list_tax);
			String taxText = String.format(taxFormat, hotelDetailRoomItem.hotelProduct.elongSalePrice.getAvgShowTaxesAndFees());
			tv_tax_price.setText(taxText);
			tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_text));
			tv_tax_price.setBackgroundResource(R.drawable.transparent);

		} else {
			tv_tax_price.setVisibility(View.VISIBLE);
			tv_tax_price.setText("含税");
			tv_tax_price.setTextColor(mContext.getResources().getColor(R.color.room_item_tax_price_contain_tax_text));
			tv_tax_price.setBackgroundResource(R.drawable.room_item_tax_price_bg);
		}
		// Runs after both tax branches so that a sold-out row greys the tax label whichever colour
		// was set above.
		if (hotelDetailRoomItem.hotelProduct.roomLeft == 0) {
			tv_tax_price.setTextColor(Color.parseColor("#CCCCCC"));
		}

		ImageLoader _imageLoader = ImageLoader.getInstance();
		// A null or empty thumImage shows icon_fangxing because of the options built in initView.
		ImageLoader.getInstance().displayImage(
				hotelDetailRoomItem.hotelProduct.thumImage, img_room,
				_options);
		_imageLoader.displayImage(
				hotelDetailRoomItem.hotelProduct.providerInfo.getLogo(), img_vendor,
				_headerDisplayImageOptions);

		mRoomName.setText(hotelDetailRoomItem.hotelProduct.roomName);
		if (hotelDetailRoomItem.hotelProduct.elongSalePrice != null) {
			// The price shown follows the same flag as the tax label: the tax-inclusive average or
			// the average without taxes.
			if (hotelDetailRoomItem.isShowPriceContainTax) {
				tv_current_price.setText(""
						+ hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowPrice);
			} else {
				tv_current_price.setText(""
						+ hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowPriceExcludeTaxes);
			}
		} else {
			tv_current_price.setText("");
		}

		// With 1 to 5 rooms left the quick-book drawables are used, otherwise the normal ones;
		// payType 1, 2 and 3 each pick their own drawable, and any other payType keeps the image
		// already on the view.
		if (hotelDetailRoomItem.hotelProduct.roomLeft > 0 && hotelDetailRoomItem.hotelProduct.roomLeft <= 5) {
			if (hotelDetailRoomItem.hotelProduct.payType == 1) {
				image_ding.setImageResource(R.drawable.btn_quick_book);
			} else if (hotelDetailRoomItem.hotelProduct.payType == 2) {
				image_ding.setImageResource(R.drawable.btn_quick_book_guarantee);
			} else if (hotelDetailRoomItem.hotelProduct.payType == 3) {
				image_ding.setImageResource(R.drawable.btn_quick_book_arrive);
			}
		} else {
			if (hotelDetailRoomItem.hotelProduct.payType == 1) {
				image_ding.setImageResource(R.drawable.btn_book);
			} else if (hotelDetailRoomItem.hotelProduct.payType == 2) {
				image_ding.setImageResource(R.drawable.btn_book_guarantee);
			} else if (hotelDetailRoomItem.hotelProduct.payType == 3) {
				image_ding.setImageResource(R.drawable.btn_book_arrive);
			}
		}

		image_ding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared m_submitParams is filled with this row's product and the
				// header-picture flag before it is handed to onBookingBtnClick, so the receiver
				// sees this room.
				hotelDetailRoomItem.m_submitParams.globalHotelOrder.product = hotelDetailRoomItem.hotelProduct;
				hotelDetailRoomItem.m_submitParams.showRoomDetailHeaderPic = true;

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("globalHotelDetailToOrderEntity", hotelDetailRoomItem.m_submitParams);
				intent.putExtras(bundle);

				hotelDetailRoomItem.detailImp.onBookingBtnClick(hotelDetailRoomItem.m_submitParams);

			}
		});

		// Only a null breakfast hides the label; an empty string keeps it visible with no text.
		if (hotelDetailRoomItem.hotelProduct.breakfast == null) {
			tv_breakfest_network.setVisibility(View.GONE);
		} else {
			tv_breakfest_network.setVisibility(View.VISIBLE);
			tv_breakfest_network.setText(hotelDetailRoomItem.hotelProduct.breakfast);
		}
		tv_internet.setText(hotelDetailRoomItem.hotelProduct.internet);
		// Tags with typeId 1, 2 and 3 are pulled out and put first, in that order, ahead of the
		// rest in their original order. E.g. [A(type 5), B(type 2), C(type 1)] becomes [C, B, A].
		// If two tags share one of these types, only the last one is kept.
		if (hotelDetailRoomItem.hotelProduct.tagList != null && hotelDetailRoomItem.hotelProduct.tagList.size() > 0) {
			ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag> mCommentTagList = new ArrayList<CustomHotelListCommentTagLinearLayout.CommentTag>();
			CustomHotelListCommentTagLinearLayout.CommentTag conifrmItem = null;
			CustomHotelListCommentTagLinearLayout.CommentTag dentificationateItem = null;
			CustomHotelListCommentTagLinearLayout.CommentTag afterSalerotectionItem = null;
			for (IHotelProduct.IHotelDetailTagItem mIHotelCommentTag : hotelDetailRoomItem.hotelProduct.tagList) {

				CustomHotelListCommentTagLinearLayout.CommentTag tagItem = new CustomHotelListCommentTagLinearLayout.CommentTag();
				tagItem.title = mIHotelCommentTag.title;
				tagItem.color = mIHotelCommentTag.color;
				// Every tag is drawn at text size 13.
				tagItem.textSize = 13;
				// 将确认放第一位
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
			if (afterSalerotectionItem != null) {
				// Inserted at index 0 in the order 3, 2, 1, so type 1 ends up first.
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
			// Clears the tag data as well as hiding the view, so no tags from an earlier bind
			// remain.
			ihotel_list_item_comments_list.setData(null);
			ihotel_list_item_comments_list.setVisibility(View.GONE);
		}

		// Bed text prefers bedTypesInfo.bedTypesDesc; when that is null or empty the bedTypes
		// names are joined with "/", e.g. ["Queen", "Twin"] gives "Queen/Twin".
		StringBuffer bedTypeSb = new StringBuffer();
		//封装床型信息
		if (hotelDetailRoomItem.hotelProduct.bedTypesInfo != null &&
				hotelDetailRoomItem.hotelProduct.bedTypesInfo.bedTypesDesc != null) {
			bedTypeSb.append(hotelDetailRoomItem.hotelProduct.bedTypesInfo.bedTypesDesc);
		}
		if (TextUtils.isEmpty(bedTypeSb.toString()) && hotelDetailRoomItem.hotelProduct.bedTypes != null) {
			for (int i = 0; i < hotelDetailRoomItem.hotelProduct.bedTypes.size(); i++) {
				IHotelDetailV2Result.IHotelBedType bedType = hotelDetailRoomItem.hotelProduct.bedTypes.get(i);
				bedTypeSb.append(bedType.name);
				if (i != hotelDetailRoomItem.hotelProduct.bedTypes.size() - 1) {
					bedTypeSb.append("/");
				}
			}
		}
		tv_bed.setText(bedTypeSb.toString());
		//Bed types tips
		if (hotelDetailRoomItem.hotelProduct.bedTypesInfo != null
				&& hotelDetailRoomItem.hotelProduct.bedTypesInfo.bedTypesTips != null) {
			tv_bed_tips.setVisibility(View.VISIBLE);
			tv_bed_tips.setText(hotelDetailRoomItem.hotelProduct.bedTypesInfo.bedTypesTips);
		} else {
			tv_bed_tips.setVisibility(View.GONE);
		}
		if (tv_bed_tips.getVisibility() == View.VISIBLE) {
			// The width is read in a posted runnable so the container has been laid out. The bed
			// text is capped at the container width minus the measured tips width minus 12dp, e.g.
			// 300px − 100px − 36px (12dp at density 3) = 164px. No cap is set while the container
			// width is 0 or when the result is not positive.
			rl_bed_container.post(new Runnable() {
				@Override
				public void run() {
					if(rl_bed_container.getWidth()>0)
					{
						Point point = MeasureUtils.getViewMeasureInfo(tv_bed_tips, false);
						int widthTips = point.x;
						int withBed = rl_bed_container.getWidth() - widthTips - Utils.dip2px(mContext, 12);
						if (withBed > 0) {
							tv_bed.setMaxWidth(withBed);
						}
					}

				}
			});
		} else {
			// Removes any cap left by an earlier bind that showed tips.
			tv_bed.setMaxWidth(Integer.MAX_VALUE);
		}

		// The cancel line shows only for a non-null, non-empty cancelStr.
		if (hotelDetailRoomItem.hotelProduct.elongSalePrice != null
				&& hotelDetailRoomItem.hotelProduct.elongSalePrice.cancelStr != null
				&& !hotelDetailRoomItem.hotelProduct.elongSalePrice.cancelStr.equals("")) {
			tv_limitcancel.setText(hotelDetailRoomItem.hotelProduct.elongSalePrice.cancelStr);
			// Without cancelStrColor the text gets the layout's colour back. When it is given, it must
			// be a string Color.parseColor accepts, such as "#RRGGBB", or the call throws.
			if(!TextUtils.isEmpty(hotelDetailRoomItem.hotelProduct.elongSalePrice.cancelStrColor)){
				tv_limitcancel.setTextColor(Color.parseColor(hotelDetailRoomItem.hotelProduct.elongSalePrice.cancelStrColor));
			} else {
				tv_limitcancel.setTextColor(defaultCancelColors);
			}
			tv_limitcancel.setVisibility(View.VISIBLE);
		} else {
			tv_limitcancel.setVisibility(View.GONE);
		}
		// Hidden first and reopened only by a type-9 label with a title; with several such labels
		// the last one sets the text and colour.
		limitPromotion.setVisibility(View.GONE);
		//封装标签
		if (hotelDetailRoomItem.hotelProduct.promotionLabels != null && hotelDetailRoomItem.hotelProduct.promotionLabels.size() > 0) {
			// Old tag views are removed only in this branch; when there are no labels the
			// container is hidden instead.
			ihotel_detailsitem_activity_promotionLables.removeAllViews();
			for (int i = 0; i < hotelDetailRoomItem.hotelProduct.promotionLabels.size(); i++) {
				PromotionLabel promotionLables = hotelDetailRoomItem.hotelProduct.promotionLabels.get(i);
				String promtionTitle = promotionLables.title;
				if (!TextUtils.isEmpty(promtionTitle)) {
					//类型 9 单独显示在限时促销栏
					if (promotionLables.type == 9) {
						limitPromotion.setVisibility(View.VISIBLE);
						limitPromotionTv.setText(promtionTitle);
						String limitColor = promotionLables.colour;
						// A missing colour gives the text the layout's colour back.
						if (!TextUtils.isEmpty(limitColor)) {
							limitPromotionTv.setTextColor(Color.parseColor(limitColor));
						} else {
							limitPromotionTv.setTextColor(defaultLimitPromotionColors);
						}
					} else {
						String blueColor = promotionLables.colour;
						// Every label with a title that is not type 9 becomes a tag view built by
						// HotelTagTextUtils with the label's colour.
						View tagView = HotelTagTextUtils.createTagTextView(mContext,
								promtionTitle,
								blueColor, 0, 0, Utils.dip2px(mContext, 4), 0, 0, 0);
						ihotel_detailsitem_activity_promotionLables.addView(tagView);
					}
				}
			}
			// Stays visible even when every label was type 9 or had no title, leaving the
			// container empty.
			ihotel_detailsitem_activity_promotionLables.setVisibility(View.VISIBLE);
		} else {
			ihotel_detailsitem_activity_promotionLables.setVisibility(View.GONE);
		}
		/**
		 * 原价字段显隐松处理
		 */
		if (hotelDetailRoomItem.hotelProduct.elongSalePrice != null
				&& hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowPriceStr != null) {
			// The original-price text shows whenever avgShowPriceStr is non-null, even when it is
			// empty.
			tv_fan_price.setVisibility(View.VISIBLE);
			tv_fan_price.setText(hotelDetailRoomItem.hotelProduct.elongSalePrice.avgShowPriceStr);

		} else {
			tv_fan_price.setVisibility(View.GONE);
		}

		click_able.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the row area reports the product to detailImp.onSonRoomItemClick with
				// true.
				hotelDetailRoomItem.detailImp.onSonRoomItemClick(hotelDetailRoomItem.hotelProduct, true);
			}
		});

	}
}
