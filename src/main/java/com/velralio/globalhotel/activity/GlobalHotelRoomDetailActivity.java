/*
 * Shows the details of one overseas hotel room product, read from a serializable order entity
 * passed in the launching Intent, and lets the user go on to book it. onCreate fills each section
 * in turn: images, room name, facilities, cancel policy, credit cards, important notes, the
 * booking-notes container, special offers and price. The cancel-policy, credit-card and
 * important-notes setters may set isShowBookingNotes, so showBookingNoteLayout must run after all
 * three. Facilities, cancel policy and important notes are folded to a line budget once laid out:
 * rows are inflated, then a posted runnable measures them with getIndexAndLine and trims them with
 * expandingViewGroup. Tapping a folded section switches between folded and full.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.GlobalHotelRestructRoomDetailImgPollAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductDesc;
import com.velralio.globalhotel.entity.response.CreditCard;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.IndexDotsView;
import com.velralio.globalhotel.widget.PagedGallery;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelRoomDetailActivity extends
		BaseNetActivity<IResponse<?>> implements AdapterView.OnItemSelectedListener {

	private FrameLayout room_detail_images_layout;
	/**
	 * Carries the selected product and is forwarded unchanged to the order fill-in screen when
	 * booking.
	 */
	private GlobalHotelDetailToOrderEntity mSubmitParams;// 提单参数类
	private ImageView mRoomImageView;
	private PagedGallery mPagedGallery;// 房间图片
	private IndexDotsView mIndexDotView;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * Holds at most nine image URLs. onItemSelected also reads it to map a gallery position to a
	 * dot.
	 */
	private List<String> mImagePollList;// 房间图片
	private LinearLayout mImportantNotesLayout;// 重要信息容器布局
	private LinearLayout mImportantNotesMoreLayout;// 更多重要信息容器布局
	private LinearLayout mImportantNotesListView;// 重要信以内容容器
	private ImageView mImportantNotesToggleView;// 展开更多重要信息的箭头
	private boolean mImportNotesIsExpanded;// 重要信息列表是否是展开状态
	/**
	 * Fold point from getIndexAndLine as {row index, lines shown in that row}. Index -1 means the
	 * notes fit in 4 lines and no toggle is offered.
	 */
	private int[] mImportNotes;// 重要信息折叠状态展示layout位置和得到的lines

	private TextView mRoomTypeName;// 房型名称

	// 取消政策
	private LinearLayout mCancelPolicyLayout;
	private LinearLayout mCancelPolicyToggleLayout;
	private LinearLayout mCancelPolicyListView;
	private ImageView mCancelPolicyToggleView;
	private boolean mCancelPolicysIsExpanded;// 政策列表是否展开
	/**
	 * Same {row index, lines} fold point as mImportNotes, with a 3-line budget.
	 */
	private int[] mCancelPolicys;// 政策折叠状态展示layout位置和得到的lines

	private LinearLayout mSpecialOffersLayout;
	private LinearLayout mSpecialOffersListView;

	// 房间设施
	private LinearLayout mRoomFacilitiesLayout;
	private LinearLayout mRoomFacilitiesToggleLayout;
	private LinearLayout mRoomFacilitiesListView;
	private ImageView mRoomFacilitiesToggleView;
	private boolean mRoomFacilitiesIsExpanded;// 房间设施列表是否展开
	/**
	 * Same {row index, lines} fold point as mImportNotes, with a 5-line budget.
	 */
	private int[] mRoomFacilities;// 房间设施折叠状态展示layout位置和得到的lines

	// 预定须知
	private LinearLayout mBookingNoteLayout;

	// 信用卡
	private LinearLayout mCreditcardListLayout;
	private TextView mBookableCreditCardListView;
	private TextView mAcceptCreditCardListView;

	// 价格
	private LinearLayout mPriceLayout;
	private TextView mPriceView;

	// 返现
	private TextView mCashBackView;

	// 费用说明
	private TextView mTaxiView;

	// 预定类型
	private AndroidLWavesTextView mBookingView;

	/**
	 * Stays null when the Intent lacks the entity, order or product. onCreate then returns before
	 * any setter runs, so the setters may dereference it directly.
	 */
	private IHotelProduct iHotelProduct;

	/**
	 * Starts false. Set to true by setCancelPolicy, setCreditcardList or setImportantNotes when
	 * one of them has content.
	 */
	private boolean isShowBookingNotes;
	/**
	 * Read from the Intent, defaulting to true when the extra is absent.
	 */
	private boolean isShowPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_hotelpic_h)
				.showImageForEmptyUri(R.drawable.no_hotelpic_h)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();

		// Views were bound in initContentView. Data must be read before the setters, because every
		// setter reads iHotelProduct.
		initDataFromIntent(getIntent());
		if (iHotelProduct == null) {
			return;
		}

		setRoomImages();
		setRoomTypeName();
		setRoomfacilities();
		setCancelPolicy();
		setCreditcardList();
		setImportantNotes();
		// Must follow the three setters above, which are the only places isShowBookingNotes
		// becomes true.
		showBookingNoteLayout();
		setSpecialOffers();
		setRoomPriceInfo();
		setEvent();
	}

	private void setRoomfacilities() {
		// Each ProductDesc becomes one "name: value" row. The rows are added before measuring, so
		// the folding step sees all of them.
		if (iHotelProduct.productDescList != null
				&& iHotelProduct.productDescList.size() > 0) {

			int count = iHotelProduct.productDescList.size();

			for (int i = 0; i < count; i++) {
				ProductDesc product = iHotelProduct.productDescList.get(i);
				View item = LayoutInflater.from(this).inflate(
						R.layout.activity_room_detail_text_item, null);
				TextView index = (TextView) item.findViewById(R.id.tv_index);
				index.setText(product.showName + ": ");
				TextView content = (TextView) item.findViewById(R.id.tv_content);
				content.setText(product.showValue);
				mRoomFacilitiesListView.addView(item);

			}

			mRoomFacilitiesLayout.setVisibility(View.VISIBLE);
		} else {
			mRoomFacilitiesLayout.setVisibility(View.GONE);
		}

		// Line counts are only known after layout, so measuring is deferred with post. The post
		// runs even when the section is hidden; an empty list then yields index -1 and the toggle
		// stays hidden.
		mRoomFacilitiesListView.post(new Runnable() {

			@Override
			public void run() {
				showMoreRoomFacilitiesLayout();
			}
		});

	}

	private void showMoreRoomFacilitiesLayout() {
		// Budget of 5 lines. For example, rows of 2, 2 and 3 lines give {2, 1}: rows 0 and 1 stay
		// whole, row 2 shows 1 line, and any later rows are hidden.
		mRoomFacilities = getIndexAndLine(mRoomFacilitiesListView, 5);

		if (mRoomFacilities[0] != -1) {
			expandingViewGroup(mRoomFacilitiesListView, mRoomFacilities);
			// The whole section becomes the tap target only when there is hidden content. onClick
			// routes it to onMoreRoomFacilitiesClick.
			mRoomFacilitiesLayout.setOnClickListener(this);
			mRoomFacilitiesToggleLayout.setVisibility(View.VISIBLE);
		} else {
			mRoomFacilitiesLayout.setOnClickListener(null);
			mRoomFacilitiesToggleLayout.setVisibility(View.GONE);
		}
	}

	private void setRoomPriceInfo() {

		// The price bar is hidden when the launcher passed isShowPrice false. None of the fields
		// below are filled in that case.
		mPriceLayout.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);

		if (isShowPrice) {

			// 设置平均价格
			if (iHotelProduct.elongSalePrice != null) {
				mPriceView
						.setText(//
								"¥" + iHotelProduct.elongSalePrice.avgShowPrice);//
			} else {
				mPriceView.setText("");
			}

			// 设置返现
			if (iHotelProduct != null//
					&& iHotelProduct.cashBackInfo != null//
					&& iHotelProduct.cashBackInfo.backAmount != null
					&& iHotelProduct.cashBackInfo.backAmount.doubleValue() > 0) {
				// Shown only for a positive back amount. A zero or missing amount hides the
				// cash-back label.
				mCashBackView.setText("返现¥"
						+ iHotelProduct.cashBackInfo.getCashBackAmount());
				mCashBackView.setVisibility(View.VISIBLE);
			} else {
				mCashBackView.setVisibility(View.GONE);
			}

			// 设置价格详情
			if (TextUtils.isEmpty(iHotelProduct.taxesTitle)) {
				mTaxiView.setVisibility(View.GONE);
			} else {
				mTaxiView.setText(iHotelProduct.taxesTitle);
				mTaxiView.setVisibility(View.VISIBLE);
			}

			// 设置支付类型
			if (iHotelProduct != null && iHotelProduct.payType == 1) {
				mBookingView.setText("预付");
			} else if (iHotelProduct != null && iHotelProduct.payType == 2) {
				mBookingView.setText("担保");
			} else if (iHotelProduct != null && iHotelProduct.payType == 3) {
				mBookingView.setText("预订");
			}

		}
	}

	private void showBookingNoteLayout() {
		mBookingNoteLayout.setVisibility(isShowBookingNotes ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Logged on every resume, not only the first time the screen opens.
		DataCollectUtils.recordShowEvent("ihotelDetailRoomPage");
	}

	private void setSpecialOffers() {// 特别优惠

		// One rounded, outlined drawable instance is set as the background of every offer label,
		// including the cash-back one.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.TRANSPARENT);
		drawable.setCornerRadius(Utils.dip2px(this, 2));
		drawable.setStroke(2, Color.parseColor("#4499ff"));

		boolean showLayout = false;

		LinearLayout lastItem = null;

		// 优惠券，促销
		if (iHotelProduct != null && iHotelProduct.promotionLabels != null
				&& iHotelProduct.promotionLabels.size() > 0) {

			for (int i = 0; i < iHotelProduct.promotionLabels.size(); i++) {
				PromotionLabel promotionLabel = iHotelProduct.promotionLabels
						.get(i);
				// Labels missing either a title or a description are skipped and do not count
				// toward showing the section.
				if (!TextUtils.isEmpty(promotionLabel.title)//
						&& !TextUtils.isEmpty(promotionLabel.promotionDesc)) {// 有效数据

					showLayout = true;

					final LinearLayout item = (LinearLayout) LayoutInflater
							.from(this).inflate(
									R.layout.activity_room_detail_special_offers_item,
									mSpecialOffersLayout, false);
					lastItem = item;

					// title
					TextView title = (TextView) item
							.findViewById(R.id.hotel_room_special_offers_label);
					title.setText(promotionLabel.title.trim());
					title.setBackground(drawable);

					// desc
					final TextView desc = (TextView) item
							.findViewById(R.id.hotel_room_special_offers_desc);
					desc.setText(promotionLabel.promotionDesc.trim());

					// arrow
					final ImageView toggle = (ImageView) item
							.findViewById(R.id.hotel_room_special_offers_toggle);

					// setEvent
					item.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// maxLine = 3 is the default state
							// maxLine = Integer.MAX_VALUE is the others state

							if (desc.getMaxLines() == 3) {

								toggle.setImageResource(R.drawable.global_up_arrow);
								desc.setMaxLines(Integer.MAX_VALUE);

							} else {

								toggle.setImageResource(R.drawable.global_down_arrow);
								desc.setMaxLines(3);
							}
						}
					});

					final LinearLayout toggleLayout = (LinearLayout) item
							.findViewById(R.id.hotel_room_special_offers_toggle_layout);
					// Waits for layout so getLineCount is real. Descriptions longer than 3 lines
					// are clamped and get a visible toggle; shorter ones stay unlimited with no
					// toggle.
					desc.post(new Runnable() {

						@Override
						public void run() {

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (desc.getLineCount() > 3) {
										desc.setMaxLines(3);
										toggleLayout.setVisibility(View.VISIBLE);
									} else {
										desc.setMaxLines(Integer.MAX_VALUE);
										toggleLayout.setVisibility(View.GONE);
									}
								}
							});

						}
					});

					mSpecialOffersListView.addView(item);
				}
			}
		}

		// 返现
		if (iHotelProduct != null && iHotelProduct.cashBackInfo != null
				&& !TextUtils.isEmpty(iHotelProduct.cashBackInfo.cashBackDesc)) {
			showLayout = true;

			LinearLayout item = (LinearLayout) LayoutInflater.from(this)
					.inflate(
							R.layout.activity_room_detail_special_offers_item,
							null);
			lastItem = item;

			TextView title = (TextView) item
					.findViewById(R.id.hotel_room_special_offers_label);
			title.setText("返");
			title.setBackground(drawable);

			// desc
			TextView desc = (TextView) item
					.findViewById(R.id.hotel_room_special_offers_desc);
			desc.setText(iHotelProduct.cashBackInfo.cashBackDesc.trim());

			mSpecialOffersListView.addView(item);

		}

		// Only the last added row, promotion or cash-back, hides its separator line so the list
		// does not end with a divider.
		if (lastItem != null) {
			lastItem.findViewById(R.id.hotel_room_special_offers_line)
					.setVisibility(View.GONE);
		}

		mSpecialOffersLayout.setVisibility(showLayout ? View.VISIBLE
				: View.GONE);
	}

	private void setImportantNotes() {// 重要信息

		// The section appears if either text exists. Having content also turns on the
		// booking-notes container.
		if (TextUtils.isEmpty(iHotelProduct.taxesDesc)//
				&& TextUtils.isEmpty(iHotelProduct.bookingDesc)) {
			mImportantNotesLayout.setVisibility(View.GONE);
		} else {
			isShowBookingNotes = true;

			ArrayList<String> itemList = new ArrayList<String>();

			if (!TextUtils.isEmpty(iHotelProduct.taxesDesc)) {
				itemList.add(iHotelProduct.taxesDesc.trim());
			}

			// bookingDesc is split on newlines. Each line is trimmed, and empty lines or exact
			// duplicates of earlier entries (including taxesDesc) are dropped.
			if (!TextUtils.isEmpty(iHotelProduct.bookingDesc)) { // 去除重复数据
				String[] items = iHotelProduct.bookingDesc.split("\\n");
				for (int i = 0; i < items.length; i++) {
					String item = items[i].trim();
					if (!TextUtils.isEmpty(item)
							&& !itemList.contains(item)) {
						itemList.add(item);
					}
				}
			}

			for (int i = 0; i < itemList.size(); i++) {
				View item = LayoutInflater.from(this).inflate(
						R.layout.activity_room_detail_text_item, null);
				TextView index = (TextView) item.findViewById(R.id.tv_index);
				// Numbering such as "1." and "2." is shown only when there are at least two
				// entries. A single entry has its index view hidden.
				if (itemList.size() > 1) {
					index.setText(i + 1 + ".");
					index.setVisibility(View.VISIBLE);
				} else {
					index.setVisibility(View.GONE);
				}

				TextView content = (TextView) item
						.findViewById(R.id.tv_content);
				content.setText(itemList.get(i).trim());
				mImportantNotesListView.addView(item);
			}

			mImportantNotesLayout.setVisibility(View.VISIBLE);
		}

		mImportantNotesListView.post(new Runnable() {

			@Override
			public void run() {
				showMoreImportNotesLayout();
			}
		});

	}

	private void showMoreImportNotesLayout() {
		// Budget of 4 lines, measured after layout by the post in setImportantNotes.
		mImportNotes = getIndexAndLine(mImportantNotesListView, 4);

		if (mImportNotes[0] != -1) {
			expandingViewGroup(mImportantNotesListView, mImportNotes);
			mImportantNotesLayout.setOnClickListener(this);
			mImportantNotesMoreLayout.setVisibility(View.VISIBLE);
		} else {
			mImportantNotesLayout.setOnClickListener(null);
			mImportantNotesMoreLayout.setVisibility(View.GONE);
		}
	}

	private void setCreditcardList() { // 信用卡列表
		boolean isShowList = false;

		// Prepaid products show no card list. Guarantee and pay-at-hotel products list the
		// supported banks.
		if (iHotelProduct.payType == 1) {// 预付
			isShowList = false;
		} else {// 预订跟担保
			if (iHotelProduct.bookableCreditCard != null
					&& iHotelProduct.bookableCreditCard.size() > 0) {

				isShowList = true;
				isShowBookingNotes = true;

				// Builds "label" plus each bank description followed by a comma. For banks A and B
				// this gives "labelA,B," and the substring then drops the last comma. The
				// non-empty check ensures a trailing comma is always there to remove.
				String bookableCreditCard = "担保时支持";

				for (CreditCard creditCard : iHotelProduct.bookableCreditCard) {
					bookableCreditCard += creditCard.bankDesc.trim() + ",";
				}

				mBookableCreditCardListView.setText(bookableCreditCard
						.substring(0, bookableCreditCard.length() - 1));
				mBookableCreditCardListView.setVisibility(View.VISIBLE);
			} else {
				mBookableCreditCardListView.setVisibility(View.GONE);
			}

			if (iHotelProduct.acceptCreditCard != null
					&& iHotelProduct.acceptCreditCard.size() > 0) {

				isShowList = true;
				isShowBookingNotes = true;

				String acceptCreditCard = "酒店前台支持";

				for (CreditCard creditCard : iHotelProduct.acceptCreditCard) {
					acceptCreditCard += creditCard.bankDesc.trim() + ",";
				}

				mAcceptCreditCardListView.setText(acceptCreditCard.substring(0,
						acceptCreditCard.length() - 1));
				mAcceptCreditCardListView.setVisibility(View.VISIBLE);
			} else {
				mAcceptCreditCardListView.setVisibility(View.GONE);
			}

		}

		// The card container is shown if either card list had entries. When both are hidden, the
		// container is hidden too.
		mCreditcardListLayout.setVisibility(isShowList ? View.VISIBLE
				: View.GONE);
	}

	private void setCancelPolicy() {// 取消政策
		if (iHotelProduct.elongSalePrice != null
				&& !TextUtils.isEmpty(iHotelProduct.elongSalePrice.cancenPolicyDesc)) {
			isShowBookingNotes = true;

			// Splitting on the newline together with surrounding whitespace merges runs of blank
			// lines into one separator. Trimming first avoids a leading or trailing empty entry.
			String[] cancels = iHotelProduct.elongSalePrice.cancenPolicyDesc
					.trim().split("\\s*\\n\\s*");
			for (int i = 0; i < cancels.length; i++) {
				View item = LayoutInflater.from(this).inflate(
						R.layout.activity_room_detail_text_item, null);
				TextView index = (TextView) item.findViewById(R.id.tv_index);
				// Entries are numbered only when the policy has more than one line, as in
				// setImportantNotes.
				if (cancels.length > 1) {
					index.setText(i + 1 + ".");
					index.setVisibility(View.VISIBLE);
				} else {
					index.setVisibility(View.GONE);
				}
				((TextView) item.findViewById(R.id.tv_content)).setText(cancels[i].trim());
				mCancelPolicyListView.addView(item);
			}

			mCancelPolicyLayout.setVisibility(View.VISIBLE);
		} else {
			mCancelPolicyLayout.setVisibility(View.GONE);
		}

		mCancelPolicyListView.post(new Runnable() {

			@Override
			public void run() {
				showMoreCancelPolicyLayout();
			}
		});

	}

	private void showMoreCancelPolicyLayout() {
		// Budget of 3 lines for the cancel policy, measured after layout by the post in
		// setCancelPolicy.
		mCancelPolicys = getIndexAndLine(mCancelPolicyListView, 3);

		if (mCancelPolicys[0] != -1) {
			expandingViewGroup(mCancelPolicyListView, mCancelPolicys);
			mCancelPolicyLayout.setOnClickListener(this);
			mCancelPolicyToggleLayout.setVisibility(View.VISIBLE);
		} else {
			mCancelPolicyLayout.setOnClickListener(null);
			mCancelPolicyToggleLayout.setVisibility(View.GONE);
		}
	}

	private void setRoomTypeName() { // 设置房间类型名称
		mRoomTypeName.setText(iHotelProduct.roomName);
	}

	private void setRoomImages() { // 设置房间图片

		// The header picture area is shown or hidden by a flag in the submitted params,
		// independent of whether any images exist.
		if (!mSubmitParams.showRoomDetailHeaderPic) {
			room_detail_images_layout.setVisibility(View.GONE);
		} else {
			room_detail_images_layout.setVisibility(View.VISIBLE);
		}

		mImagePollList = new ArrayList<String>();

		if (iHotelProduct.imageIdList != null) {
			int imageUrlSize = iHotelProduct.imageIdList.size();
			// Copies at most the first nine images (indexes 0 to 8).
			for (int i = 0; i < imageUrlSize && i <= 8; i++) {
				mImagePollList.add(iHotelProduct.imageIdList.get(i));
			}
		}

		// Two or more images use the paged gallery with index dots and hide the single image view.
		// Exactly one image goes straight into the image view.
		if (mImagePollList.size() > 1) {

			mIndexDotView.initViews(mImagePollList.size(), 0);
			mPagedGallery
					.setAdapter(new GlobalHotelRestructRoomDetailImgPollAdapter(
							mImagePollList, mDisplayImageOptions));

			mRoomImageView.setVisibility(View.GONE);

			mPagedGallery.setOnItemSelectedListener(this);

		} else if (mImagePollList.size() > 0) {

			mImageLoader.displayImage(mImagePollList.get(0), mRoomImageView,
					mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);
		} else {
			// With no images, a null URI makes the loader show the empty-URI placeholder set in
			// onCreate.
			mImageLoader
					.displayImage(null, mRoomImageView, mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);
		}
	}

	// 初始化数据从Intent
	private void initDataFromIntent(Intent intent) {

		// The key must match the one used when launching this screen and when forwarding to the
		// order screen in onClick.
		mSubmitParams = (GlobalHotelDetailToOrderEntity) intent
				.getSerializableExtra("globalHotelDetailToOrderEntity");

		isShowPrice = intent.getBooleanExtra("isShowPrice", true);

		if (mSubmitParams != null && mSubmitParams.globalHotelOrder != null
				&& mSubmitParams.globalHotelOrder.product != null) {
			iHotelProduct = mSubmitParams.globalHotelOrder.product;
		} else {
			// Called when the product is missing. iHotelProduct stays null, so onCreate stops
			// before filling any section.
			back();
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, final View view,
			int position, long id) {

		if (mImagePollList != null && mImagePollList.size() >= 1) {
			// The modulo maps any gallery position into the dot range. For example, position 10
			// with 9 images selects dot 1.
			int i = position % mImagePollList.size();
			mIndexDotView.setCurrent(i);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		setContentView(R.layout.activity_room_detail);
		setHeader("房型详情");

		room_detail_images_layout = (FrameLayout) findViewById(R.id.room_detail_images_layout);

		// 房间图片
		mPagedGallery = (PagedGallery) findViewById(R.id.room_detail_images_gallery);
		mIndexDotView = (IndexDotsView) findViewById(R.id.room_detail_images_dot);
		mRoomImageView = (ImageView) findViewById(R.id.room_detail_image_one);

		// 房型名称
		mRoomTypeName = (TextView) findViewById(R.id.room_type);

		// 房间设施
		mRoomFacilitiesLayout = (LinearLayout) findViewById(R.id.room_detail_facilities_layout);
		mRoomFacilitiesListView = (LinearLayout) findViewById(R.id.room_detail_facilities_list);
		mRoomFacilitiesToggleLayout = (LinearLayout) findViewById(R.id.room_detail_facilities_toggle_layout);
		mRoomFacilitiesToggleView = (ImageView) findViewById(R.id.room_detail_facilities_toggle);

		// 预定须知
		mBookingNoteLayout = (LinearLayout) findViewById(R.id.room_detail_booking_notes_layout);

		// 取消政策
		mCancelPolicyLayout = (LinearLayout) findViewById(R.id.hotel_cancel_policy_layout);
		mCancelPolicyListView = (LinearLayout) findViewById(R.id.room_detail_cancel_policy_list);
		mCancelPolicyToggleLayout = (LinearLayout) findViewById(R.id.room_detail_cancel_toggle_layout);
		mCancelPolicyToggleView = (ImageView) findViewById(R.id.room_detail_cancel_toggle);

		// 信用卡
		mCreditcardListLayout = (LinearLayout) findViewById(R.id.hotel_creditcard_list_layout);
		// 信用卡：担保
		mBookableCreditCardListView = (TextView) findViewById(R.id.hotel_bookablecreditcard_list);
		// 信用卡：前台
		mAcceptCreditCardListView = (TextView) findViewById(R.id.hotel_acceptcreditcard_list);

		// 重要信息
		mImportantNotesLayout = (LinearLayout) findViewById(R.id.room_detail_important_notes_layout);
		mImportantNotesListView = (LinearLayout) findViewById(R.id.room_detail_important_notes_list);
		mImportantNotesMoreLayout = (LinearLayout) findViewById(R.id.room_detail_improtant_notes_toggle_layout);
		mImportantNotesToggleView = (ImageView) findViewById(R.id.room_detail_improtant_notes_toggle);

		mSpecialOffersLayout = (LinearLayout) findViewById(R.id.room_detail_special_offers_layout);
		mSpecialOffersListView = (LinearLayout) findViewById(R.id.room_detail_special_offers_list);

		mPriceLayout = (LinearLayout) findViewById(R.id.room_detail_price_layout);
		// 价格
		mPriceView = (TextView) findViewById(R.id.room_detail_price);

		// 费用说明
		mTaxiView = (TextView) findViewById(R.id.room_detail_taxi);

		// 返现
		mCashBackView = (TextView) findViewById(R.id.room_detail_cashback);

		// 我要订
		mBookingView = (AndroidLWavesTextView) findViewById(R.id.room_detail_booking);

	}

	private void setEvent() {
		mBookingView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three section layouts below only have this listener while they have folded content.
		// Otherwise showMore* clears it.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.hotel_cancel_policy_layout:
			onMoreCancelPolicyClick();
			break;
		case R.id.room_detail_important_notes_layout:
			onMoreImportantNotesClick();
			break;
		case R.id.room_detail_facilities_layout:
			onMoreRoomFacilitiesClick();
			break;
		case R.id.room_detail_booking:

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The same entity received in the Intent is passed on under the same key.
			bundle.putSerializable("globalHotelDetailToOrderEntity",
					mSubmitParams);
			intent.putExtras(bundle);
			// Logged-in users go to the regular fill-in screen and guests to the unlogged one.
			// Both use request code 4.
			if (User.getInstance().isLogin()) {
				intent.setClass(this,
						GlobalHotelRestructOrderFillinActivity.class);
				startActivityForResult(intent, 4);// 直接订了
			} else {
				intent.setClass(this,
						GlobalHotelRestructUnLoginOrderFillinActivity.class);
				startActivityForResult(intent, 4);// 直接订了
			}

			DataCollectUtils.recordClickEvent("ihotelDetailRoomPage",
					"detail_room_book");
			break;
		default:
			break;
		}
	}

	private void onMoreRoomFacilitiesClick() {
		// The flag starts false, so the first tap expands. Collapsing reapplies the stored fold
		// point from the last measurement.
		if (mRoomFacilitiesIsExpanded) {
			mRoomFacilitiesIsExpanded = false;
			mRoomFacilitiesToggleView
					.setImageResource(R.drawable.global_down_arrow);
			expandingViewGroup(mRoomFacilitiesListView, mRoomFacilities);
		} else {
			mRoomFacilitiesIsExpanded = true;
			mRoomFacilitiesToggleView
					.setImageResource(R.drawable.global_up_arrow);
			// A single MAX_VALUE element makes every row satisfy i < values[0], so all rows become
			// visible and unlimited. values[1] is never read on that path.
			expandingViewGroup(mRoomFacilitiesListView,
					new int[] { Integer.MAX_VALUE });
		}
	}

	private void onMoreCancelPolicyClick() {
		// Same expand and collapse toggle as onMoreRoomFacilitiesClick, using the cancel-policy
		// fold point.
		if (mCancelPolicysIsExpanded) {
			mCancelPolicysIsExpanded = false;
			mCancelPolicyToggleView
					.setImageResource(R.drawable.global_down_arrow);
			expandingViewGroup(mCancelPolicyListView, mCancelPolicys);
		} else {
			mCancelPolicysIsExpanded = true;
			mCancelPolicyToggleView
					.setImageResource(R.drawable.global_up_arrow);
			expandingViewGroup(mCancelPolicyListView,
					new int[] { Integer.MAX_VALUE });
		}

	}

	private void onMoreImportantNotesClick() {
		// Same expand and collapse toggle, using the important-notes fold point.
		if (mImportNotesIsExpanded) {
			mImportNotesIsExpanded = false;
			mImportantNotesToggleView
					.setImageResource(R.drawable.global_down_arrow);
			expandingViewGroup(mImportantNotesListView, mImportNotes);
		} else {
			mImportNotesIsExpanded = true;
			mImportantNotesToggleView
					.setImageResource(R.drawable.global_up_arrow);
			expandingViewGroup(mImportantNotesListView,
					new int[] { Integer.MAX_VALUE });
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result from the order flow is passed to this screen's caller regardless of request
		// code, and this screen then closes.
		setResult(resultCode);
		back();
	}

	// 通过设置单个View的最大行数，达到隐藏View内容的效果
	private void expandingViewGroup(final ViewGroup v, int[] values) {
		// Rows before values[0] are shown with unlimited lines. Row values[0] is shown with its
		// TextViews capped at values[1] lines. Rows after it are hidden.
		int count = v.getChildCount();

		// values[0] 索引 values[1] 行数
		for (int i = 0; i < count; i++) {

			View child = v.getChildAt(i);

			if (i < values[0]) {
				child.setVisibility(View.VISIBLE);
				if (child instanceof ViewGroup) {
					int childCount = ((ViewGroup) child).getChildCount();

					for (int j = 0; j < childCount; j++) {
						View childchild = ((ViewGroup) child).getChildAt(j);
						// Only direct TextView children of each row are capped, so index and
						// content text share the same limit.
						if (childchild instanceof TextView) {// 拿到里面的textView
							((TextView) childchild)
									.setMaxLines(Integer.MAX_VALUE);
						}
					}

				}

			} else if (i == values[0]) {

				if (child instanceof ViewGroup) {
					int childCount = ((ViewGroup) child).getChildCount();

					for (int j = 0; j < childCount; j++) {
						View childchild = ((ViewGroup) child).getChildAt(j);
						if (childchild instanceof TextView) {// 拿到里面的textView
							((TextView) childchild).setMaxLines(values[1]);
						}
					}
				}

				child.setVisibility(View.VISIBLE);

			} else {
				child.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Accumulates each row's height in lines until the total exceeds maxLines. It returns that
	 * row's index and how many of its lines still fit. If the budget is never exceeded it returns
	 * {-1, 0}.
	 */
	private int[] getIndexAndLine(final ViewGroup v, int maxLines) {
		int count = v.getChildCount();
		int index = -1;

		int line = 0;

		int linesAll = 0;
		for (int i = 0; i < count; i++) {
			View child = v.getChildAt(i);

			// Rows that are not ViewGroups add no lines and can never become the fold point.
			if (child instanceof ViewGroup) {

				int maxLine = getMaxLines((ViewGroup) child);
				linesAll += maxLine;

				if (linesAll > maxLines) {
					index = i;
					// Lines left for this row: its own lines minus the overflow. For example,
					// maxLines 3 with rows of 2 and 4 lines gives a total of 6, and the row keeps
					// 4 - 3 = 1 line.
					line = maxLine - (linesAll - maxLines);
					break;
				}

			}

		}

		return new int[] { index, line };

	}

	/**
	 * A row's height in lines is its tallest TextView, so a one-line "1." beside a three-line
	 * content counts as 3. Before layout every count is 0.
	 */
	private int getMaxLines(ViewGroup v) {

		int count = v.getChildCount();
		int value = 0;
		for (int i = 0; i < count; i++) {

			View child = v.getChildAt(i);

			if (child instanceof TextView) {
				int lines = ((TextView) child).getLineCount();
				if (lines > value) {
					value = lines;
				}
			}

		}

		return value;
	}
}
