/*
 * Fills a hotel detail header from one HotelDetailHeadItem: a picture gallery or single image,
 * names and star badge, brand, address, comment score with tags, a rank banner, gift promotions
 * and facility icons. initView looks up each section's views once. bindData stores the item and
 * fills the sections in a fixed order, with each section shown or hidden according to the item's
 * data. Clicks on the sections arrive at onClick, which passes them to the item's
 * IGlobalHotelRestructDetail callback when one is set, and some clicks also record analytics
 * events. The comment tag text and the rank title font size are computed in posted runnables,
 * because they need widths that exist only after layout.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail2;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.fragment.GiftNoUrlDialogFragment;
import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailHeaderTopImgGalleryAdapter;
import com.velralio.globalhotel.entity.GiftPromotion;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.MeasureUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.PagedGallery;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row view. bindData may run again on the same instance, so each bind method resets
 * visibility, text and listeners for its section instead of relying on earlier state.
 */
public class HotelDetailHeadItemView extends BaseItemView<HotelDetailHeadItem> {

	/**
	 * Used only when the item has more than one picture. In that case it is given an adapter over
	 * the (at most four) picture URLs.
	 */
	PagedGallery top_images_gallery;  
	/**
	 * Single-image fallback. It shows the one picture, or the empty-URI placeholder when there are
	 * none, and it is hidden while the gallery is in use.
	 */
	ImageView mRoomImageView;

	TextView tv_hotelname_global_hotel_restruct_details;
	TextView tv_hotelname_global_hotel_restruct_details2;
	ImageView img_level_global_hotel_restruct_details;
	TextView tv_level_global_hotel_restruct_details_topic_title;
	
	TextView tv_level_global_hotel_restruct_details_img_index;
	View room_detail_image_bg_up;
	View room_detail_image_bg_down;
	
	RelativeLayout rl_global_hotel_restruct_details_label_location;
	TextView tv_location_global_hotel_restruct_details;
	
	LinearLayout layout_facility;
	FlowLayout facility_container;
	
	View comment_warper;
	RelativeLayout comment_score;
	TextView comment_content_score;
	TextView comment_content_score_tag;
	TextView comment_tag;
	TextView comment_no_score;
	TextView comment_no_data;
	ImageView comment_icon;
	TextView comment_desc;
	TextView comment_desc_other_none;
	TextView comment_count_none;

	
	View giftlayout_warper;
	LinearLayout giftlayout;
	
	LinearLayout ll_detail_head_rank;
	TextView tv_detail_head_rank_desc;
	ImageView iv_detail_head_rank_icon;
	private LinearLayout brand_area;
    ImageView brand_log;
    ImageView brand_tag;
    TextView brand_name;
    DisplayImageOptions mDisplayImageOptions;
	ImageLoader mImageLoader;
	
    /**
     * The last bound item. Click handlers and helpers read it later, so it always reflects the
     * most recent bindData call.
     */
    HotelDetailHeadItem hotelDetailHeadItem;
    /**
     * Off-screen TextView, inflated on first use and then reused, for measuring how wide a
     * candidate tag string would render.
     */
    TextView tagView = null;

    private View top_img_area;
	/**
	 * The gift icon options are built here rather than in an init method. The activityImageOptions
	 * field has no initializer, so the value set in this constructor is kept.
	 */
	public HotelDetailHeadItemView(Context context) {
		super(context);
		mContext = context;
		activityImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
	}

	@Override
	protected int getResLayout() {
		
		return R.layout.detail_item_head;
	}

	@Override
	protected void initView() {
		
		initTopImgArea();
		initBrand();
		initScoreArea();
		initLocationArea();
		initRankArea();
		initGiftArea();
		initFacility();
		
		
	}
	
	private void initBrand(){
		brand_area = (LinearLayout) findViewById(R.id.brand_area);
		brand_log = (ImageView)findViewById(R.id.brand_log);
		 brand_tag = (ImageView)findViewById(R.id.brand_tag);
		 brand_name = (TextView)findViewById(R.id.brand_name);
	}

	@Override
	public void bindData(HotelDetailHeadItem item) {
		this.hotelDetailHeadItem = item;
		bindTopImgArea(item);
		bindBrand(item);
		bindLocationArea(item);
		bindScoreArea(item);
		bindRankArea(item);
		bindGiftArea(item);
		bindFacility(item);
	}

	/**
	 * Shows the brand row only when the item carries a brand; name, logo and tag then toggle
	 * separately on their own strings.
	 */
	private void bindBrand( HotelDetailHeadItem item){
		if (item != null && item.hotelBrand != null) {
			brand_area.setVisibility(View.VISIBLE);
	        ViewGroup.LayoutParams Param = brand_log.getLayoutParams();
	        // The logo box is a third of the brand's weight and height values, converted as dip.
	        // For example, a weight of 150 becomes 50 dp wide.
	        Param.width = Utils.dip2px(getContext(), item.hotelBrand.weight / 3);
	        Param.height = Utils.dip2px(getContext(), item.hotelBrand.height / 3);
	        brand_log.setLayoutParams(Param);
            if (!TextUtils.isEmpty(item.hotelBrand.name)) {
                brand_name.setVisibility(View.VISIBLE);
                brand_name.setText(item.hotelBrand.name);
            }else{
            	brand_name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.hotelBrand.logo)) {
                ImageLoader.getInstance().displayImage(item.hotelBrand.logo, brand_log);
                brand_log.setVisibility(View.VISIBLE);
            } else {
            	brand_log.setVisibility(View.GONE);
            	
            }
            if (!TextUtils.isEmpty(item.hotelBrand.tagUrl)) {
            	brand_tag.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(item.hotelBrand.tagUrl, brand_tag);
            } else {
				brand_tag.setVisibility(View.GONE);
            }
			
		}else{
			brand_area.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Options for the top pictures. They show a tinted colour while loading, a fixed drawable for
	 * an empty URI, and reset the view before each load, so a recycled image view never shows the
	 * previous picture.
	 */
	private void initTopImgArea() {
		mDisplayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(new ColorDrawable(0x1a4499ff))
		.showImageForEmptyUri(R.drawable.detail_none_pic)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		mImageLoader = ImageLoader.getInstance();
		top_img_area = findViewById(R.id.top_img_area);
		top_images_gallery = (PagedGallery) findViewById(R.id.top_images_gallery);
		mRoomImageView = (ImageView) findViewById(R.id.room_detail_image_one);
		
		tv_hotelname_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_hotelname_global_hotel_restruct_details);
		tv_hotelname_global_hotel_restruct_details2 = (TextView) findViewById(R.id.tv_hotelname_global_hotel_restruct_details2);
		img_level_global_hotel_restruct_details = (ImageView) findViewById(R.id.img_level_global_hotel_restruct_details);
		
		tv_level_global_hotel_restruct_details_topic_title = (TextView) findViewById(R.id.tv_level_global_hotel_restruct_details_topic_title);
		tv_level_global_hotel_restruct_details_img_index = (TextView) findViewById(R.id.tv_level_global_hotel_restruct_details_img_index);
		
		room_detail_image_bg_up = findViewById(R.id.room_detail_image_bg_up);
		room_detail_image_bg_down = findViewById(R.id.room_detail_image_bg_down);
	}
	
	/**
	 * Sets the top area height, names, star badge and topic title, then picks one of three picture
	 * modes: gallery, single image, or placeholder.
	 */
	public void bindTopImgArea(final HotelDetailHeadItem hotelDetailHeadItem){
		// With a brand present the top area is 300 dp tall; without one it is 216 dp.
		if(hotelDetailHeadItem != null && hotelDetailHeadItem.hotelBrand != null){
			ViewGroup.LayoutParams layoutParam = top_img_area.getLayoutParams();
			layoutParam.height = Utils.dip2px(getContext(), 300);
			top_img_area.setLayoutParams(layoutParam);
		}else{
			ViewGroup.LayoutParams layoutParam = top_img_area.getLayoutParams();
			layoutParam.height = Utils.dip2px(getContext(), 216);
			top_img_area.setLayoutParams(layoutParam);
		}
		
		if(TextUtils.isEmpty(hotelDetailHeadItem.hotelNameCn)){
			tv_hotelname_global_hotel_restruct_details.setVisibility(View.GONE);
		}else{
			tv_hotelname_global_hotel_restruct_details.setVisibility(View.VISIBLE);
			tv_hotelname_global_hotel_restruct_details.setText(hotelDetailHeadItem.hotelNameCn);
		}
		
		if(TextUtils.isEmpty(hotelDetailHeadItem.hotelNameEn)){
			tv_hotelname_global_hotel_restruct_details2.setVisibility(View.GONE);
		}else{
			tv_hotelname_global_hotel_restruct_details2.setVisibility(View.VISIBLE);
			tv_hotelname_global_hotel_restruct_details2.setText(hotelDetailHeadItem.hotelNameEn);
		}
		
		// The star level is turned into a label, and four known labels each map to a drawable. A
		// non-empty label outside those four keeps the badge visible with whatever image it
		// already had.
		String hotelStarStr = IHotelListDataService.getHotelStar(hotelDetailHeadItem.startLevel);
		if (TextUtils.isEmpty(hotelStarStr)) {
			img_level_global_hotel_restruct_details.setVisibility(View.GONE);
		}else{
			img_level_global_hotel_restruct_details.setVisibility(View.VISIBLE);
			if(hotelStarStr.equals("舒适型")){
				img_level_global_hotel_restruct_details.setImageResource(R.drawable.icon_hotel_star_comfort_text);
			}else if(hotelStarStr.equals("经济型")){
				img_level_global_hotel_restruct_details.setImageResource(R.drawable.icon_hotel_star_eco_text);
			}else if(hotelStarStr.equals("高档型")){
				img_level_global_hotel_restruct_details.setImageResource(R.drawable.icon_hotel_start_top_text);
			}else if (hotelStarStr.equals("豪华型")) {
				img_level_global_hotel_restruct_details.setImageResource(R.drawable.icon_hotel_star_luxury_text);
			}
			
		}
		
		if (TextUtils.isEmpty(hotelDetailHeadItem.topicTitle)) {
			tv_level_global_hotel_restruct_details_topic_title.setVisibility(View.GONE);
		}else{
			tv_level_global_hotel_restruct_details_topic_title.setVisibility(View.VISIBLE);
			tv_level_global_hotel_restruct_details_topic_title.setText(hotelDetailHeadItem.topicTitle);
		}
		
		// A null picture list is replaced with an empty one on the item itself, so later reads
		// such as getCurSelectedPosition see a non-null list.
		if(hotelDetailHeadItem.defaultPicList==null){
			hotelDetailHeadItem.defaultPicList = new ArrayList<String>();
		}
		
		// Trims the item's own list in place to its first four URLs, so the gallery and every
		// later size check see at most four.
		while(hotelDetailHeadItem.defaultPicList.size()>4){
			hotelDetailHeadItem.defaultPicList.remove(4);
		}
		
		if(hotelDetailHeadItem.defaultPicList.size()>1){//多余一个多图
			tv_level_global_hotel_restruct_details_img_index.setVisibility(View.VISIBLE);
			// The counter's total is hotelPicNum, not the list size. A hotel with 12 pictures
			// shows "1/12" even though the gallery holds at most four.
			tv_level_global_hotel_restruct_details_img_index.setText(1+"/"+hotelDetailHeadItem.hotelPicNum);
			top_images_gallery.setAdapter(new GlobalHotelRestructDetailHeaderTopImgGalleryAdapter(hotelDetailHeadItem.defaultPicList, mDisplayImageOptions));
			mRoomImageView.setVisibility(View.GONE);
			top_images_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					if(hotelDetailHeadItem.defaultPicList !=null && (hotelDetailHeadItem.defaultPicList.size() >= 1)){
						// The position is folded into the list range before display. For example,
						// position 5 with four pictures gives 5 % 4 = 1, shown as "2/N".
						position = position % (hotelDetailHeadItem.defaultPicList.size());
						tv_level_global_hotel_restruct_details_img_index.setText(position+1+"/"+hotelDetailHeadItem.hotelPicNum);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			top_images_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					onJumpToImageListClick(position);
				}
			});
			
			top_images_gallery.setmOnFlingOverRunningListener(new PagedGallery.OnFlingOverRunningListener() {
				
				@Override
				public void onRightFling() {
				}
				
				@Override
				public void onLeftFling() {
					// A fling past the left edge opens the image list with -1 as the position
					// rather than a picture index.
					onJumpToImageListClick(-1);
				}
			});
			room_detail_image_bg_up.setOnClickListener(this);
			room_detail_image_bg_down.setOnClickListener(this);
		}else if(hotelDetailHeadItem.defaultPicList.size()>0){//只有一张图
			tv_level_global_hotel_restruct_details_img_index.setVisibility(View.GONE);
			
			mImageLoader.displayImage(hotelDetailHeadItem.defaultPicList.get(0), mRoomImageView,mDisplayImageOptions);
			
			mRoomImageView.setVisibility(View.VISIBLE);
			mRoomImageView.setOnClickListener(this);
			room_detail_image_bg_up.setOnClickListener(this);
			room_detail_image_bg_down.setOnClickListener(this);
		}else{//没有图片
			tv_level_global_hotel_restruct_details_img_index.setVisibility(View.GONE);
			mImageLoader.displayImage(null, mRoomImageView, mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);
			mRoomImageView.setOnClickListener(this);
			room_detail_image_bg_up.setOnClickListener(this);
			room_detail_image_bg_down.setOnClickListener(this);
		}
		
		// The upper overlay is hidden in every mode, but it keeps the click listener set above.
		room_detail_image_bg_up.setVisibility(View.GONE);
	}
	
	/**
	 * Forwards only when the bound item has more than one picture and a callback is set; otherwise
	 * the request is dropped.
	 */
	private void onJumpToImageListClick(int position){
		if (hotelDetailHeadItem != null &&hotelDetailHeadItem.defaultPicList != null && hotelDetailHeadItem.defaultPicList.size() > 1 &&
				hotelDetailHeadItem.mIGlobalHotelRestructDetail!=null) {
		hotelDetailHeadItem.mIGlobalHotelRestructDetail.onJumpToImageListClick(position);
		}
	}
	
	/**
	 * Returns the gallery's raw selected position when there are several pictures, and 0 in every
	 * other case, including an unbound item.
	 */
	private int getCurSelectedPosition(){
		int mCurSelectedPosition = 0;
		if (hotelDetailHeadItem != null && hotelDetailHeadItem.defaultPicList != null && hotelDetailHeadItem.defaultPicList.size() > 0) {
			if(hotelDetailHeadItem.defaultPicList.size() > 1){
				mCurSelectedPosition = top_images_gallery.getSelectedItemPosition();
			}else if(hotelDetailHeadItem.defaultPicList.size() > 0){
				
			}
		}
		
		return mCurSelectedPosition;
	}
	
	private void initLocationArea() {
		rl_global_hotel_restruct_details_label_location = (RelativeLayout) findViewById(R.id.rl_global_hotel_restruct_details_label_location);
		tv_location_global_hotel_restruct_details = (TextView) findViewById(R.id.tv_location_global_hotel_restruct_details);
		
		
	}
	/**
	 * A tap opens the location through onClick, and a long press copies the shown address text.
	 */
	private void bindLocationArea(final HotelDetailHeadItem hotelDetailHeadItem){
		rl_global_hotel_restruct_details_label_location.setOnClickListener(this);
		rl_global_hotel_restruct_details_label_location.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				boolean result = false;
				CharSequence text = tv_location_global_hotel_restruct_details
						.getText();
				// Copies only non-empty text. Returning true consumes the long press, so it does
				// not also fire as a click.
				if (text != null && !TextUtils.isEmpty(text.toString())) {
					ClipboardManager cmb = (ClipboardManager) mContext
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(text.toString());
					Toast.makeText(mContext, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
					result = true;
				}

				return result;
			}
		});
		
		String addressCn = hotelDetailHeadItem.hotelAddressCn ;
		String addressEn = hotelDetailHeadItem.hotelAddressEn;
		String addr = "";
		
		// When the Chinese address is present it is always the one shown, prefixed by a label only
		// if an English address also exists. The English address is used only when the Chinese one
		// is empty. With neither, the text is cleared.
		if(!TextUtils.isEmpty(addressCn)){
			addr = addressCn;
			if(!TextUtils.isEmpty(addressEn)){
				addr= "地址：" + addr;
			}
		}else if (!TextUtils.isEmpty(addressEn)) {
			addr = "地址：" + addressEn;
		}
		
		tv_location_global_hotel_restruct_details.setText(addr);
	}
	
	private void initScoreArea(){
		comment_warper = findViewById(R.id.comment_warper);
		comment_score = (RelativeLayout)findViewById(R.id.comment_score);
		comment_content_score = (TextView)findViewById(R.id.comment_content_score);
		comment_no_score = (TextView)findViewById(R.id.comment_no_score);
		comment_content_score_tag = (TextView)findViewById(R.id.comment_content_score_tag);
		comment_tag = (TextView)findViewById(R.id.comment_tag);
		comment_desc = (TextView)findViewById(R.id.comment_desc);
		comment_desc_other_none = (TextView)findViewById(R.id.comment_desc_other_none);
		comment_icon = (ImageView)findViewById(R.id.comment_icon);
		comment_no_data = (TextView)findViewById(R.id.comment_no_data);
		comment_count_none = (TextView)findViewById(R.id.comment_count_none);
	}
	
	/**
	 * Chooses one of three layouts. With no data, or with no score and no comments, a "no score"
	 * state is shown and is not clickable. With a real score but no comments, the score and rank
	 * are shown and are not clickable. Everything else shows the full layout and is clickable.
	 */
	private void bindScoreArea(final HotelDetailHeadItem hotelDetailHeadItem){
		final IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple = hotelDetailHeadItem.mIHotelCommentSimple;
		if(mIHotelCommentSimple == null || (TextUtils.isEmpty(mIHotelCommentSimple.commentScore) && mIHotelCommentSimple.commentCount <= 0)){
				comment_score.setVisibility(View.GONE);
				comment_content_score_tag.setVisibility(View.GONE);
				comment_tag.setVisibility(View.GONE);
				comment_desc.setVisibility(View.GONE);
				comment_desc_other_none.setVisibility(View.GONE);
				comment_icon.setVisibility(View.GONE);
				comment_no_score.setVisibility(View.VISIBLE);
				comment_no_data.setVisibility(View.VISIBLE);
				comment_count_none.setVisibility(View.GONE);
				comment_warper.setOnClickListener(null);
		}else if(!TextUtils.isEmpty(mIHotelCommentSimple.commentScore) && 
				!mIHotelCommentSimple.commentScore.equals("0.0") && 
				mIHotelCommentSimple.commentCount <=0){

				comment_score.setVisibility(View.VISIBLE);
				// The rank tag is hidden here first and then re-shown just below if a rank exists,
				// so the later check wins.
				comment_content_score_tag.setVisibility(View.GONE);
				comment_tag.setVisibility(View.GONE);
				comment_desc.setVisibility(View.GONE);
				comment_desc_other_none.setVisibility(View.GONE);
				comment_icon.setVisibility(View.GONE);
				comment_no_score.setVisibility(View.GONE);
				comment_no_data.setVisibility(View.GONE);
				comment_count_none.setVisibility(View.GONE);
				comment_warper.setOnClickListener(null);
			
					comment_content_score.setText(mIHotelCommentSimple.commentScore);
				
				if(TextUtils.isEmpty(mIHotelCommentSimple.commentScoreRank)){
					comment_content_score_tag.setVisibility(View.GONE);
				}else{
					comment_content_score_tag.setVisibility(View.VISIBLE);
					comment_content_score_tag.setText(mIHotelCommentSimple.commentScoreRank);
				}
				
				// Overrides the GONE set a few lines above, so the "no comments" text ends up
				// visible in this branch.
				comment_count_none.setVisibility(View.VISIBLE);
			
		}else{
			comment_score.setVisibility(View.VISIBLE);
			comment_content_score_tag.setVisibility(View.VISIBLE);
			comment_tag.setVisibility(View.VISIBLE);
			comment_desc.setVisibility(View.VISIBLE);
			comment_desc_other_none.setVisibility(View.GONE);
			comment_icon.setVisibility(View.VISIBLE);
			comment_no_score.setVisibility(View.GONE);
			comment_no_data.setVisibility(View.GONE);
			comment_count_none.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(mIHotelCommentSimple.commentScore) && !mIHotelCommentSimple.commentScore.equals("0.0")){
				
				comment_score.setVisibility(View.VISIBLE);
				
					comment_content_score.setText(mIHotelCommentSimple.commentScore);
				
				if(TextUtils.isEmpty(mIHotelCommentSimple.commentScoreRank)){
					comment_content_score_tag.setVisibility(View.GONE);
				}else{
					comment_content_score_tag.setVisibility(View.VISIBLE);
					comment_content_score_tag.setText(mIHotelCommentSimple.commentScoreRank);
				}
				
				
				// When either tag list is non-empty, the count line stays and the tag line is
				// filled asynchronously by setTagText. Otherwise the tag line is hidden.
				if((mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple.commentTagListBad.size() != 0) || 
						(mIHotelCommentSimple.commentTagListGood != null && mIHotelCommentSimple.commentTagListGood.size() != 0)){
					comment_desc.setText(mIHotelCommentSimple.commentCount + "条评论");
					setTagText(mIHotelCommentSimple);
					
				}else{
					comment_desc.setText(mIHotelCommentSimple.commentCount + "条评论");
					comment_tag.setVisibility(View.GONE);
				}
			}else{
				// With no usable score, the score box and rank are hidden. Without tags, the count
				// line is replaced by the alternate "view N comments" text.
				comment_score.setVisibility(View.GONE);
				comment_content_score_tag.setVisibility(View.GONE);
				if((mIHotelCommentSimple.commentTagListBad != null && mIHotelCommentSimple.commentTagListBad.size() != 0) || 
						(mIHotelCommentSimple.commentTagListGood != null && mIHotelCommentSimple.commentTagListGood.size() != 0)){
					comment_desc.setText(mIHotelCommentSimple.commentCount + "条评论");
					setTagText(mIHotelCommentSimple);
					
				}else{
					comment_desc.setVisibility(View.GONE);
					comment_desc_other_none.setVisibility(View.VISIBLE);
					comment_desc_other_none.setText("查看"+mIHotelCommentSimple.commentCount + "条用户评论");
					comment_tag.setVisibility(View.GONE);
				}
			}
			comment_warper.setOnClickListener(this);
		}
	}
	
	/**
	 * Good tags come first, then bad ones, in one combined list that is shortened to fit the width
	 * of comment_tag.
	 */
	private void setTagText(final IHotelDetailBase.IHotelCommentSimple mIHotelCommentSimple){
		final ArrayList<String> tagList = new ArrayList<String>();
    	if(mIHotelCommentSimple.commentTagListGood != null){
    		tagList.addAll(mIHotelCommentSimple.commentTagListGood);
    	}
    	if(mIHotelCommentSimple.commentTagListBad != null){
    		tagList.addAll(mIHotelCommentSimple.commentTagListBad);
    	}
    	
    	if(!tagList.isEmpty()){
    		//延时处理，等comment_tag布局完成后再按宽度拼接tag
        	comment_tag.postDelayed(new Runnable() {//因为comment_tag可能为空，所以判空
				
				@Override
				public void run() {
					if(comment_tag != null && comment_tag.getWidth() != 0 && !tagList.isEmpty()){
						// The loop grows the string one tag at a time and stops at the first one
						// that would be too wide. For example, with a width of 300 the limit is
						// 290; if three tags measure 250 and four measure 320, three tags are
						// shown.
						int textViewWidth = comment_tag.getWidth() - 10;
		            	// The first tag is always shown, even if it alone is wider than the view.
		            	String curString = tagList.get(0);
		            	for(int i = 1; i < tagList.size(); i ++) {
		            		String nextString = composeTagStr(tagList, i+1);
		            		int width = getCommentTagWidth(nextString);
		            		if(width > textViewWidth){
		            			break;
		            		}else{
		            			curString = nextString;
		            		}
		    			}
		            	comment_tag.setText(curString);
					}else{
						return;
					}
				}
			}, 50);
    	}
	}
	
	/**
	 * Measures the string in the reused tagView and returns its width in pixels. A null string is
	 * measured as empty.
	 */
	private int getCommentTagWidth(String str){
		if(tagView == null){
			tagView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_detail_header_comment_tag, null);
		}
		
		// The detached inflated view may lack layout params, so wrap-content params are set once
		// before any measurement.
		if(tagView.getLayoutParams() == null){
			tagView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		String text = str;
		if(text == null){
			text = "";
		}
		
		tagView.setText(text);
		Point p = MeasureUtils.getViewMeasureInfo(tagView);
		return p.x;
	}
	
	/**
	 * Joins entries from the start of the list with a separator until the list index reaches
	 * count. Empty entries are skipped but still use up an index. For example, ["a","b","c"] with
	 * count 2 gives "a、b": the separator follows index 0 only, because index 1 is count-1.
	 */
	private String composeTagStr(ArrayList<String> tagList, int count){
    	StringBuilder stringBuilder = new StringBuilder();
    	for(int i =0; i < tagList.size(); i++){
    		if(!TextUtils.isEmpty(tagList.get(i))){
    			if(i >= count){
    				break;
    			}else{
    				stringBuilder.append(tagList.get(i));	
    			}
    			if(i < tagList.size() - 1 && i < count -1){
    				stringBuilder.append( "、");
    			}
    		}
    	}
    	return stringBuilder.toString();
    }

	
	private void initFacility() {
		layout_facility = (LinearLayout) findViewById(R.id.layout_facility);
		facility_container = (FlowLayout) findViewById(R.id.facility_container);
	}
	
	/**
	 * Rebuilds the facility icons from scratch on each bind, so binding again does not duplicate
	 * them.
	 */
	private void bindFacility(final HotelDetailHeadItem hotelDetailHeadItem){
		// Built per call. A missing icon URL shows the same tint as a loading image.
		DisplayImageOptions _displayImageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(new ColorDrawable(0x1a4499ff))
		.showImageOnLoading(new ColorDrawable(0x1a4499ff))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		List<GlobalHotelDetailsStaticResp.IHotelFacilityItem> hotelHotFacilities = hotelDetailHeadItem.hotelHotFacilities;
		facility_container.removeAllViews();
		if (hotelHotFacilities != null && hotelHotFacilities.size() > 0) {
			for (GlobalHotelDetailsStaticResp.IHotelFacilityItem item : hotelHotFacilities) {
				View view = LayoutInflater.from(mContext).inflate(R.layout.item_detail_header_facility_sub_icon, null);
				ImageView iv = (ImageView) view
						.findViewById(R.id.icon);
				TextView tv = (TextView) view.findViewById(R.id.name);
				ImageLoader.getInstance().displayImage(item.icon, iv, _displayImageOptions);
				// The facility name is parsed as HTML and kept as plain text, so markup tags in
				// the name are not displayed.
				tv.setText(Html.fromHtml(item.name).toString());

				// 宽度
				FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				facility_container.addView(view, lp);
			}
			
			
			layout_facility.setVisibility(View.VISIBLE);
			
		}else{
			layout_facility.setVisibility(View.GONE);
		}
		
		// The click listener is set even when the facility section is hidden.
		layout_facility.setOnClickListener(this);
	}
	
	private ImageLoader activityImageLoader; 
	private DisplayImageOptions activityImageOptions;
	
	private void initRankArea(){
		ll_detail_head_rank = (LinearLayout) findViewById(R.id.ll_detail_head_rank);
		tv_detail_head_rank_desc = (TextView) findViewById(R.id.tv_detail_head_rank_desc);
		iv_detail_head_rank_icon = (ImageView) findViewById(R.id.iv_detail_head_rank_icon);
	}
	
	/**
	 * Shows the rank banner only when the rank has a title and the rank list is non-empty. The
	 * rank's type then picks the arrow and whether the banner is clickable.
	 */
	private void bindRankArea(final HotelDetailHeadItem hotelDetailHeadItem){
		final IHotelDetailV2Result.HotelDetailRank mHotelDetailRank = hotelDetailHeadItem.mHotelDetailRank;
		final ArrayList<IHotelDetailV2Result.HotelDetailRankItem> mHotelDetailRankList = hotelDetailHeadItem.mHotelDetailRankList;
		if(mHotelDetailRank == null || mHotelDetailRankList == null ||
				mHotelDetailRankList.size() == 0 || TextUtils.isEmpty(mHotelDetailRank.title)){
			ll_detail_head_rank.setVisibility(View.GONE);
		}else{
			ll_detail_head_rank.setVisibility(View.VISIBLE);
			tv_detail_head_rank_desc.setText(mHotelDetailRank.title);
			// Posted so the title view has a measured width. If the width is still 0, the font
			// size is left unchanged.
			tv_detail_head_rank_desc.post(new Runnable() {
				
				@Override
				public void run() {
					if(tv_detail_head_rank_desc.getWidth() > 0){
						//大概减去后面的箭头部分65
						adjustTvTextSize(tv_detail_head_rank_desc, tv_detail_head_rank_desc.getWidth() - 65, mHotelDetailRank.title);
					}
					
				}
			});
			// Type 1 shows a right arrow and type 2 a down arrow; both make the banner clickable.
			// Any other type hides the arrow and clears the click listener.
			switch (mHotelDetailRank.type) {
			case 1:
				iv_detail_head_rank_icon.setVisibility(View.VISIBLE);
				iv_detail_head_rank_icon.setImageResource(R.drawable.arrow_button_right_light);
				ll_detail_head_rank.setOnClickListener(this);
				break;
			case 2://箭头向下
				iv_detail_head_rank_icon.setVisibility(View.VISIBLE);
				iv_detail_head_rank_icon.setImageResource(R.drawable.global_down_arrow);
				ll_detail_head_rank.setOnClickListener(this);
				break;
			default://什么都不做，箭头隐藏
				iv_detail_head_rank_icon.setVisibility(View.GONE);
				ll_detail_head_rank.setOnClickListener(null);
				break;
			}
			
		}
		
	}
	
	/**
	 * 
	 * 自动调整TextView文本内容字体大小以适应宽度
	 * @param tv
	 * @param maxWidth
	 * @param text
	 */
	private void adjustTvTextSize(TextView tv, int maxWidth, String text) {
		// If the room left for text is zero or negative, the current size is kept.
		int avaiWidth = maxWidth - tv.getPaddingLeft() - tv.getPaddingRight() - 10;//再减10，防止有差别
		
		if (avaiWidth <= 0) {
			return;
		}
		
		// Measures with a copy of the view's paint, so trying smaller sizes does not change the
		// view until the final size is chosen.
		TextPaint textPaintClone = new TextPaint(tv.getPaint());
		float trySize = textPaintClone.getTextSize();
		
		// Shrinks by 1 px at a time until the text fits. For example, a 42 px font whose text
		// measures 400 px against a 380 px limit steps down to 41, 40 and so on until it fits. If
		// the size would reach 0, the method returns and leaves the view as it was.
		while (textPaintClone.measureText(text) > avaiWidth) {
			if (--trySize <= 0) {
				return;
			}

			textPaintClone.setTextSize(trySize);
			
		}
		
		// Pixel unit, which matches the px size measured by the paint.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
	}
	
	private void initGiftArea() {
		giftlayout_warper = findViewById(R.id.giftlayout_warper);
		giftlayout = (LinearLayout) findViewById(R.id.giftlayout);
	}
	
	/**
	 * Adds one row per non-null promotion, with an optional icon, the theme text and a divider
	 * that is hidden on the last index.
	 */
	private void bindGiftArea(final HotelDetailHeadItem hotelDetailHeadItem){
		final List<GiftPromotion> mList = hotelDetailHeadItem.mGiftPromotion;
		if(mList==null||mList.size()==0){
			giftlayout_warper.setVisibility(View.GONE);
		}else{
			// Cleared before rebuilding so binding again does not stack duplicate rows.
			giftlayout.removeAllViews();
			for(int i = 0;i < mList.size();i++){
				final GiftPromotion giftPromotion = mList.get(i);
				if(giftPromotion == null){
					continue;
				}
				View view = LayoutInflater.from(mContext).inflate(
						R.layout.item_layout_gift_event_text2, null);
				TextView textView = (TextView) view.findViewById(R.id.text);
				ImageView activityImg = (ImageView)view.findViewById(R.id.activity);
				if(TextUtils.isEmpty(giftPromotion.icon)){
					activityImg.setVisibility(View.GONE);
				}else{
					activityImg.setVisibility(View.VISIBLE);
					// mImageLoader comes from initTopImgArea, and activityImageOptions comes from
					// the constructor.
					mImageLoader.displayImage(giftPromotion.icon, activityImg, activityImageOptions);
				}
				
				textView.setText(TextUtils.isEmpty(giftPromotion.theme) ? "" : giftPromotion.theme);
				// Each row's listener captures its own promotion and the item that was bound at
				// the time.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = giftPromotion.url;
						String text = giftPromotion.theme;
						String desc = giftPromotion.desc;
						IGlobalHotelRestructDetail callBack = hotelDetailHeadItem.mIGlobalHotelRestructDetail;
						// The click is recorded on every tap, before the URL check.
						GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew",
								"detail_gif_"
										+ (hotelDetailHeadItem.hotelRegionId));
						// A URL together with a callback goes to the callback. An empty URL opens
						// the text dialog with the theme and description. A URL without a callback
						// does nothing beyond the recorded event.
						if (callBack != null
								&& !TextUtils.isEmpty(url)) {
							callBack.onAdGiftTextClick(url);
							
						}else if(TextUtils.isEmpty(url)){
							GiftNoUrlDialogFragment.GiftNoUrlEntity entity = new GiftNoUrlDialogFragment.GiftNoUrlEntity();
							entity.title = text;
							entity.desc = desc;
							GiftNoUrlDialogFragment.openDailogFragment(mContext,entity);
						}
					}
				});
				TextView underline = (TextView) view.findViewById(R.id.underline);
				if(i == mList.size()-1){
					underline.setVisibility(View.GONE);
				}else{
					underline.setVisibility(View.VISIBLE);
				}
				giftlayout.addView(view);
			}
			giftlayout_warper.setVisibility(View.VISIBLE);
		}
	}
	
	
    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
        case R.id.room_detail_image_one:
        	// The single-image view always asks for position 0, which onJumpToImageListClick
        	// forwards only when there are several pictures.
        	onJumpToImageListClick(0);
        	break;
        case R.id.room_detail_image_bg_up:
        case R.id.room_detail_image_bg_down:
        	// The overlays open the image list at the gallery's current selection, or at 0 in
        	// single-picture modes.
        	onJumpToImageListClick(getCurSelectedPosition());
        	break;
        case R.id.comment_warper:
        	if(hotelDetailHeadItem.mIGlobalHotelRestructDetail != null){
        		hotelDetailHeadItem.mIGlobalHotelRestructDetail.onCommentLayoutClick();
        	}
        	GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_commentTopIn");
        	break;
        case R.id.layout_facility://设施与服务
          	if(hotelDetailHeadItem.mIGlobalHotelRestructDetail != null && hotelDetailHeadItem !=null ){
				// Passes 1 to moreHotelDetail when the facility section is tapped.
				hotelDetailHeadItem.mIGlobalHotelRestructDetail.moreHotelDetail(1);
			}
            break;
        case R.id.rl_global_hotel_restruct_details_label_location:
        	if(hotelDetailHeadItem.mIGlobalHotelRestructDetail != null){
        		hotelDetailHeadItem.mIGlobalHotelRestructDetail.onLocationLayoutClick();
        	}
        	break;
        case R.id.ll_detail_head_rank:
        	if(hotelDetailHeadItem.mIGlobalHotelRestructDetail != null && hotelDetailHeadItem !=null ){
        		// The event is recorded only when a callback exists, and the current rank object
        		// is passed to the callback.
        		GlobalMVTTools.recordClickEvent(mContext, "ihotelDetailPageNew", "detail_trip_topic");
        		IHotelDetailV2Result.HotelDetailRank mHotelDetailRank = hotelDetailHeadItem.mHotelDetailRank;
        		hotelDetailHeadItem.mIGlobalHotelRestructDetail.onRankCupLayoutClick(mHotelDetailRank);
			}
        	break;
        default:
            break;
        }
    }
	

}
