/*
 * Fills one parent room-type row of the hotel detail room list from a HotelDetailMotherRoomItem:
 * picture, photo count, name, tag line, rounded price, fold arrow, hot-sale icon and promotion
 * labels. initView looks up every child view once and builds the shared image options. It must
 * therefore run before bindData, which only writes into those fields. bindData chooses between two
 * layouts by roomBaseInfo.roomType: type 0 shows the picture, main name and tags, and any other
 * type hides the picture and shows only the secondary name. Taps are not acted on here but passed
 * to the item's detailImp.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.widget.CustomHotelListPromotionLinearLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 母房型
 */
public class HotelDetailMotherRoomItemView extends BaseItemView<HotelDetailMotherRoomItem> {

	/**
	 * Built once in initView and reused for every thumbnail load. It shows the room placeholder
	 * while loading and when the image URI is null or empty, and it caches results in memory and
	 * on disk.
	 */
	private DisplayImageOptions _room_options;
	View click_able;
	View room_pic_layout;// 房间图片的布局，存在则显示，不存在就不显示
	RelativeLayout room_name_container;// 存储房型名称和辅助名称
	ImageView room_pic;// 房型图片
	TextView room_pic_num;// 房型图片数量
	TextView room_name;// 房型名称
	TextView room_name_other;// 辅助名称
	TextView room_desc;// 房型描述
	TextView room_price;// 房型价格
	ImageView room_arrow;// 箭头显示
	ImageView hot_room_iv;// 热卖房型的icon
	CustomHotelListPromotionLinearLayout room_promotion;// 房间中的促销信息

	public HotelDetailMotherRoomItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.global_hotel_restruct_details_room_dimension_m_item;
	}

	@Override
	protected void initView() {
		_room_options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_fangxing).showImageOnLoading(getContext().getResources().getDrawable(R.drawable.fangxing_loading)).cacheInMemory(true).cacheOnDisk(true).build();
		click_able = findViewById(R.id.click_able);
		room_pic_layout = findViewById(R.id.room_pic_layout);
		room_name_container = (RelativeLayout) findViewById(R.id.room_name_container);
		room_pic = (ImageView) findViewById(R.id.room_pic);
		room_pic_num = (TextView) findViewById(R.id.room_pic_num);
		room_name = (TextView) findViewById(R.id.room_name);
		room_name_other = (TextView) findViewById(R.id.room_name_other);
		room_desc = (TextView) findViewById(R.id.room_desc);
		room_price = (TextView) findViewById(R.id.room_price);
		room_arrow = (ImageView) findViewById(R.id.room_arrow);
		hot_room_iv = (ImageView) findViewById(R.id.hot_room_iv);
		room_promotion = (CustomHotelListPromotionLinearLayout) findViewById(R.id.room_promotion);
	}

	@Override
	public void bindData(final HotelDetailMotherRoomItem hotelDetailMotherRoomItem) {
		IHotelDetailV2Result.RoomProduct roomProduct = hotelDetailMotherRoomItem.roomProduct;
		boolean isFolder = hotelDetailMotherRoomItem.isFolder;
		// If the product, its base info or its product list is null, nothing is written, so every
		// child view keeps the text, visibility and listeners it already had.
		if (roomProduct != null && roomProduct.roomBaseInfo != null && roomProduct.ihotelProductList != null) {
			// 房型是有图片的
			if (roomProduct.roomBaseInfo.roomType == 0) {
				// ImageLoader is a process-wide singleton, and it loads imageThumb into room_pic
				// asynchronously.
				room_pic_layout.setVisibility(View.VISIBLE);
				ImageLoader _image_loader = ImageLoader.getInstance();
				_image_loader.displayImage(roomProduct.roomBaseInfo.imageThumb, room_pic, _room_options);
			} else {
				room_pic_layout.setVisibility(View.GONE);
			}
			// 有房型图片数量的时候显示
			if (roomProduct.roomBaseInfo.imageList != null && roomProduct.roomBaseInfo.imageList.size() != 0) {
				// The count does not depend on roomType, so it is set even when the picture layout
				// is hidden; five images give the text "5张".
				room_pic_num.setVisibility(View.VISIBLE);
				room_pic_num.setText("" + roomProduct.roomBaseInfo.imageList.size() + "张");
			} else {
				room_pic_num.setVisibility(View.GONE);
			}
			// 判断是否有辅助名称
			if (roomProduct.roomBaseInfo.roomType == 0) {
				// Type 0 uses room_name plus the tag line. The else branch swaps to
				// room_name_other and also hides room_desc, so tags never show for other types. A
				// null name becomes an empty string in both branches.
				room_name_other.setVisibility(View.GONE);
				room_name.setVisibility(View.VISIBLE);
				room_name.setText(roomProduct.roomBaseInfo.roomName == null ? "" : roomProduct.roomBaseInfo.roomName);
				// 判断房型标签是否有数据有的话显示数据显示到页面
				if (roomProduct.roomBaseInfo.mroomTagsList != null && roomProduct.roomBaseInfo.mroomTagsList.size() != 0) {
					room_desc.setVisibility(View.VISIBLE);
					StringBuilder _room_tag_sb = new StringBuilder();
					// Joins the tags with single spaces and no trailing separator, so ["A", "B",
					// "C"] becomes "A B C".
					for (int i = 0; i < roomProduct.roomBaseInfo.mroomTagsList.size(); i ++) {
						_room_tag_sb.append(roomProduct.roomBaseInfo.mroomTagsList.get(i));
						if (i != roomProduct.roomBaseInfo.mroomTagsList.size() - 1) {
							_room_tag_sb.append(" ");
						}
					}
					room_desc.setText(_room_tag_sb.toString());
				} else {
					room_desc.setVisibility(View.GONE);
				}
			} else {
				room_name.setVisibility(View.GONE);
				room_desc.setVisibility(View.GONE);
				room_name_other.setVisibility(View.VISIBLE);
				room_name_other.setText(roomProduct.roomBaseInfo.roomName == null ? "" : roomProduct.roomBaseInfo.roomName);
			}
			// 价格
			if (roomProduct.roomBaseInfo.averagePrice != null) {
				// ROUND_UP at zero decimals rounds away from zero, so any fraction raises the
				// price: 123.01 shows "124" and 123.00 shows "123". A null price clears the text.
				BigDecimal _room_price_bg = roomProduct.roomBaseInfo.averagePrice.setScale(0, BigDecimal.ROUND_UP);
				room_price.setText("" + _room_price_bg.intValue());
			} else {
				room_price.setText("");
			}
			// 箭头显示
			if (isFolder) {
				// When isFolder is true the down arrow is shown; when it is false the up arrow is
				// shown.
				room_arrow.setImageResource(R.drawable.global_down_arrow);
			} else {
				room_arrow.setImageResource(R.drawable.global_up_arrow);
			}
			// 热卖房型
			if (hotelDetailMotherRoomItem.roomProduct.roomBaseInfo.hotRoom != null) {
				// Only checks hotRoom for null, so any non-null value shows the icon, whatever its
				// content.
				hot_room_iv.setVisibility(View.VISIBLE);
			} else {
				hot_room_iv.setVisibility(View.GONE);
			}
			// 促销房型
			if (hotelDetailMotherRoomItem.roomProduct.roomBaseInfo.promotionLabelList != null && hotelDetailMotherRoomItem.roomProduct.roomBaseInfo.promotionLabelList.size() > 0) {
				// 促销列表，因为是，从右向左显示，所以要先将列表内的数据添加到新的列表中
				ArrayList<CustomHotelListPromotionLinearLayout.PromotionViewHolder> _promotion_list_left = new ArrayList<CustomHotelListPromotionLinearLayout.PromotionViewHolder>();
				// Walks the labels from last to first and copies each title and colour into a
				// holder; labels [A, B, C] reach room_promotion as [C, B, A].
				for (int i = hotelDetailMotherRoomItem.roomProduct.roomBaseInfo.promotionLabelList.size() - 1; i >= 0; i--) {
					PromotionLabel _mPromotionLabel = hotelDetailMotherRoomItem.roomProduct.roomBaseInfo.promotionLabelList.get(i);
					CustomHotelListPromotionLinearLayout.PromotionViewHolder _mPromotionViewHolder = new CustomHotelListPromotionLinearLayout.PromotionViewHolder();
					_mPromotionViewHolder.title = _mPromotionLabel.title;
					_mPromotionViewHolder.color = _mPromotionLabel.colour;
					_promotion_list_left.add(_mPromotionViewHolder);
				}
				room_promotion.setData(_promotion_list_left);
				room_promotion.setVisibility(View.VISIBLE);
			} else {
				room_promotion.setVisibility(View.GONE);
			}
			// Both listeners are replaced on every bind and capture this call's item. detailImp is
			// checked at tap time, and when it is null the tap does nothing.
			click_able.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hotelDetailMotherRoomItem.detailImp != null) {
						hotelDetailMotherRoomItem.detailImp.onMotherRoomClick(hotelDetailMotherRoomItem);
					}
				}
			});
			// A tap on the picture goes to onMotherRoomPicClick rather than onMotherRoomClick, so
			// detailImp can tell picture taps from row taps.
			room_pic.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (hotelDetailMotherRoomItem.detailImp != null) {
						hotelDetailMotherRoomItem.detailImp.onMotherRoomPicClick(hotelDetailMotherRoomItem);
					}
				}
			});
		}
	}
}
