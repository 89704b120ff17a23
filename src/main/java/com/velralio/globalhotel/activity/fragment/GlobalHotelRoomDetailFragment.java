/*
 * Shows one hotel room product as a dialog: photos, name, facilities, cancellation policy, credit
 * cards, notes, promotions and price, plus a button that opens the order fill-in page. onCreate
 * reads the order entity from the arguments and keeps its product in iHotelProduct. onCreateView
 * looks up every view, and onViewCreated fills the sections in a fixed order. Several sections set
 * isShowBookingNotes as they fill, so the booking-notes container is shown only after them, and
 * setNoneData runs last because it reads the visibility the others chose. The long lists collapse
 * in runnables posted after layout. Their expand state lives in paired flag and array fields.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity;
import com.velralio.globalhotel.adapter.GlobalHotelRestructRoomDetailImgPollAdapter;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductDesc;
import com.velralio.globalhotel.entity.response.CreditCard;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.AndroidLWavesTextView;
import com.velralio.globalhotel.widget.IndexDotsView;
import com.velralio.globalhotel.widget.PagedGallery;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情房型详情界面
 * 
 */
public class GlobalHotelRoomDetailFragment extends DialogFragment implements
		OnItemSelectedListener, OnClickListener {
	private ImageLoader mImageLoader;
	/**
	 * Built once in onCreate and shared by the single image view and the gallery adapter, so both
	 * show the same placeholder while loading and for a null URI.
	 */
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * The whole entity is handed unchanged to the order fill-in page when the booking button is
	 * pressed.
	 */
	private GlobalHotelDetailToOrderEntity mSubmitParams;
	private TextView mRoomTypeName; // 房型名称

	private ImageView mRoomImageView;
	private PagedGallery mPagedGallery;
	private IndexDotsView mIndexDotView;
	private TextView mPicPosView;
	/**
	 * Holds at most nine image ids, copied from the product in setRoomImages; onItemSelected reads
	 * its size to label the current page.
	 */
	private List<String> mImagePollList; // 房型图片
	private LinearLayout mRoomFacilitiesLayout;
	private LinearLayout mRoomFacilitiesListView;
	private LinearLayout mRoomFacilitiesToggleLayout;
	private ImageView mRoomFacilitiesToggleView;
	private TextView mRoomFacilitiesToggleText;
	/**
	 * False means the facilities list shows its collapsed form; each click on the section flips
	 * it.
	 */
	private boolean mRoomFacilitiesIsExpanded; // 房间设施-是否展开
	private FrameLayout room_detail_images_layout;
	private LinearLayout mBookingNoteLayout; // 预订须知
	private LinearLayout mCancelPolicyListView; // 取消政策
	private LinearLayout mCancelPolicyLayout;
	private LinearLayout mCancelPolicyToggleLayout;
	private TextView mCancelPolicyToggleText;
	private ImageView mCancelPolicyToggleView;
	private boolean mCancelPolicysIsExpanded; // 取消政策-是否展开
	/**
	 * Arrays returned by Utils.getIndexAndLine, kept so that collapsing a section can pass the
	 * same array back to Utils.expandingViewGroup.
	 */
	private int[] mRoomFacilities, mCancelPolicys; // 房间设施,取消政策-[展开/收起]的索引与行数

	/**
	 * Read from the arguments and true when the key is absent; it hides or shows the whole bottom
	 * price bar.
	 */
	private boolean isShowPrice;

	/**
	 * Starts false and becomes true when the cancellation policy, either credit card list or the
	 * important notes have content; showBookingNoteLayout reads it afterwards.
	 */
	private boolean isShowBookingNotes;

	/**
	 * Taken from the submitted order; when it stays null, onViewCreated fills nothing.
	 */
	private IHotelProduct iHotelProduct;

	private LinearLayout mPriceLayout;
	private TextView mPriceView;
	private TextView mTaxiView;
	private AndroidLWavesTextView mBookingView;
	/**
	 * Chooses between the two sets of analytics event names for booking and closing.
	 */
	private boolean isAggregation = false;

	private LinearLayout mCreditcardListLayout;
	private TextView mBookableCreditCardListView;
	private TextView mAcceptCreditCardListView;

	private LinearLayout mSpecialOffersLayout;
	private LinearLayout mSpecialOffersListView;

	private LinearLayout mImportantNotesLayout;
	private LinearLayout mImportantNotesListView;
	private LinearLayout mImportantNotesMoreLayout;
	private ImageView mImportantNotesToggleView;
	private TextView mImportantNotesToggleText;
	/**
	 * Same role as mRoomFacilities, for the important notes list.
	 */
	private int[] mImportNotes; // 重要信息-[展开/收起]的索引与行数
	private boolean mImportNotesIsExpanded; // 重要信息-是否展开
	/**
	 * 无数据的时候--整个展示内容的高度设置为屏幕高x0.84-展示标题head的高度和房型价格layout的高度
	 * 有可能房型的图片也没有展示出来
	 */
	private View none_data_layout;
	private View global_hotel_restruct_details_head_container;
	private ScrollView scrollview_global_hotel_restruct_details;
	private View global_hotel_restruct_details_head_bg;
	private ImageView dialog_close_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_MinWidth);
		mDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_hotelpic_h)
				.showImageForEmptyUri(R.drawable.no_hotelpic_h).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true).build();
		mImageLoader = ImageLoader.getInstance();
		initDataFromIntent(getArguments());
	}

	@Override
	public void onStart() {
		super.onStart();
		// 设置dialogfragment的大小
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getDialog()
				.getWindow()
				.setLayout((int) (dm.widthPixels * 0.88),
						(int) (dm.heightPixels * 0.84));

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (iHotelProduct == null) {
			return;
		}
		setRoomImages(); // 房型图片
		setRoomTypeName();
		setRoomfacilities();
		setCancelPolicy();
		setCreditcardList();
		setImportantNotes();

		// Must follow setCancelPolicy, setCreditcardList and setImportantNotes, which set
		// isShowBookingNotes; called earlier it would always hide the notes.
		showBookingNoteLayout();
		setSpecialOffers();// 优惠活动
		setRoomPriceInfo();
		
		setEvent();
		// Runs after the sections have set their visibility, because it decides from those values.
		setNoneData();
		GlobalMVTTools.recordShowEvent(getActivity(), "ihotelDetailRoomPage");
	}

	/**
	 * 如果房间设施、预订须知和特别优惠部分都不展示，则显示无数据布局
	 */
	private void setNoneData() {
		// Only the three top-level containers count; the price bar and photo area do not decide
		// emptiness.
		if (mRoomFacilitiesLayout.getVisibility() == View.GONE
				&& mBookingNoteLayout.getVisibility() == View.GONE
				&& mSpecialOffersLayout.getVisibility() == View.GONE) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int dialogHeight = (int) (dm.heightPixels * 0.84);
			none_data_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams noneDataLayoutParams = (LinearLayout.LayoutParams) none_data_layout
					.getLayoutParams();
			// Fills the space left in the dialog. With a 1612 pixel dialog, a 48 pixel head, a 60
			// pixel price bar and a visible 200 pixel photo area, the empty view gets 1612 - 48 -
			// 60 - 200 = 1304 pixels.
			noneDataLayoutParams.height = dialogHeight
					- getActivity().getResources().getDimensionPixelSize(
							R.dimen.dialog_head_height)
					- getActivity()
							.getResources()
							.getDimensionPixelSize(
									R.dimen.room_detail_price_height);
			if (room_detail_images_layout.getVisibility() == View.VISIBLE) {
				noneDataLayoutParams.height -= getActivity().getResources()
						.getDimensionPixelSize(R.dimen.room_detail_photo_height);
			}
			none_data_layout.setLayoutParams(noneDataLayoutParams);
		} else {
			none_data_layout.setVisibility(View.GONE);

		}
	}

	/**
	 * Adds one row per product description, in list order, showing the name, a colon and the
	 * value. The container is hidden when the list is null or empty.
	 */
	private void setRoomfacilities() {
		if (iHotelProduct.productDescList != null
				&& iHotelProduct.productDescList.size() > 0) {
			final int count = iHotelProduct.productDescList.size();
			for (int i = 0; i < count; i++) {
				final ProductDesc product = iHotelProduct.productDescList
						.get(i);
				View item = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_room_detail_text_item, null);
				((TextView) item.findViewById(R.id.tv_index)).setText(product.showName + ": ");
				((TextView) item.findViewById(R.id.tv_content))
						.setText(product.showValue);
				mRoomFacilitiesListView.addView(item);
			}
			mRoomFacilitiesLayout.setVisibility(View.VISIBLE);
		} else {
			mRoomFacilitiesLayout.setVisibility(View.GONE);
		}
		// The collapse check is posted so it runs on the UI thread after the new rows have been
		// through layout. It is posted even when the section is hidden.
		mRoomFacilitiesListView.post(new Runnable() {

			@Override
			public void run() {
				showMoreRoomFacilitiesLayout();
			}
		});
	}

	/**
	 * Asks Utils.getIndexAndLine where to cut the list at 5 lines. A first element of -1 means no
	 * toggle: the list stays as is and tapping the section closes the dialog. Any other result
	 * collapses the list at once and makes a tap toggle it.
	 */
	private void showMoreRoomFacilitiesLayout() {
		mRoomFacilities = Utils.getIndexAndLine(mRoomFacilitiesListView, 5); // 默认收起时显示5行
		if (mRoomFacilities[0] != -1) {
			Utils.expandingViewGroup(mRoomFacilitiesListView, mRoomFacilities);
			mRoomFacilitiesLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onMoreRoomFacilitiesClick();
				}
			});
			mRoomFacilitiesToggleLayout.setVisibility(View.VISIBLE);
		} else {
			mRoomFacilitiesLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			mRoomFacilitiesToggleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * When prices are hidden only the visibility changes; the texts keep their layout values.
	 */
	private void setRoomPriceInfo() {
		mPriceLayout.setVisibility(isShowPrice ? View.VISIBLE : View.GONE);
		if (isShowPrice) {

			// With no sale price both texts are cleared instead of showing a bare currency sign.
			if (iHotelProduct.elongSalePrice != null) {
				mPriceView.setText("¥"
						+ iHotelProduct.elongSalePrice.avgShowPrice);
			} else {
				mPriceView.setText("");
			}

			if (iHotelProduct.elongSalePrice != null) {
				mTaxiView
						.setText("含税¥"
								+ iHotelProduct.elongSalePrice
										.getAvgShowTaxesAndFees());
			} else {
				mTaxiView.setText("");
			}

			// Pay types 1, 2 and 3 get their own labels; any other value leaves the button text
			// the layout gave it.
			if (iHotelProduct != null && iHotelProduct.payType == 1) {
				mBookingView.setText("预付");
			} else if (iHotelProduct != null && iHotelProduct.payType == 2) {
				mBookingView.setText("担保");
			} else if (iHotelProduct != null && iHotelProduct.payType == 3) {
				mBookingView.setText("预订");
			}

		}
	}

	/**
	 * 预订须知
	 */
	private void showBookingNoteLayout() {
		// Depends on isShowBookingNotes, which earlier steps in onViewCreated set.
		mBookingNoteLayout
				.setVisibility(isShowBookingNotes ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 优惠活动
	 */

	private void setSpecialOffers() {

		// One outline drawable, 2 pixels wide with a 2 dp corner radius, is built here and set as
		// the background of every promotion title.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.TRANSPARENT);
		drawable.setCornerRadius(Utils.dip2px(getActivity(), 2));
		drawable.setStroke(2, Color.parseColor("#4499ff"));
		boolean showLayout = false;
		if (iHotelProduct != null
				&& iHotelProduct.promotionLabels != null
				&& iHotelProduct.promotionLabels.size() > 0) {
			for (int i = 0; i < iHotelProduct.promotionLabels.size(); i++) {
				final PromotionLabel promotionLabel = iHotelProduct.promotionLabels
						.get(i);
				// A label is shown only when both title and description are non-empty; showLayout
				// records whether at least one was added.
				if (!TextUtils.isEmpty(promotionLabel.title)
						&& !TextUtils.isEmpty(promotionLabel.promotionDesc)) {
					showLayout = true;
					LinearLayout item = (LinearLayout) LayoutInflater.from(
							getActivity()).inflate(
							R.layout.activity_room_detail_special_offers_item,
							mSpecialOffersLayout, false);
					TextView title = (TextView) item
							.findViewById(R.id.hotel_room_special_offers_label);
					title.setText(TextUtils.isEmpty(promotionLabel.title) ? ""
							: promotionLabel.title.trim());
					// setBackground exists from API 16 on; older systems use the older
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						title.setBackground(drawable);
					} else {
						title.setBackgroundDrawable(drawable);
					}
					final TextView desc = (TextView) item
							.findViewById(R.id.hotel_room_special_offers_desc);
					desc.setText(TextUtils.isEmpty(promotionLabel.promotionDesc) ? ""
							: promotionLabel.promotionDesc.trim());
					final ImageView toggle = (ImageView) item
							.findViewById(R.id.hotel_room_special_offers_toggle);
					// Tapping a promotion switches its description between 3 lines and no limit
					// and swaps the arrow. This works only on API 16 and up, where getMaxLines
					// exists, so on older systems tapping has no effect.
					item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								if (desc.getMaxLines() == 3) {
									toggle.setImageResource(R.drawable.global_up_arrow);
									desc.setMaxLines(Integer.MAX_VALUE);
								} else {
									toggle.setImageResource(R.drawable.global_down_arrow);
									desc.setMaxLines(3);
								}
							}
						}
					});
					final LinearLayout toggleLayout = (LinearLayout) item
							.findViewById(R.id.hotel_room_special_offers_toggle_layout);
					// The line count is only known after layout, so the check is posted. A
					// description longer than 3 lines is cut to 3 and shows its toggle; a shorter
					// one keeps no limit and hides the toggle.
					desc.post(new Runnable() {
						@Override
						public void run() {
							getActivity().runOnUiThread(new Runnable() {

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
		// With no qualifying label, including a null or empty list, the whole promotions section
		// is hidden.
		mSpecialOffersLayout.setVisibility(showLayout ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Builds the important notes list: the tax text first, then each non-blank line of the booking
	 * text. Lines are trimmed, and a line equal to one already added is skipped. For taxes "A" and
	 * booking text "A\nB\n\nB" the list is A, B.
	 */
	private void setImportantNotes() {
		if (!TextUtils.isEmpty(iHotelProduct.taxesDesc)
				|| !TextUtils.isEmpty(iHotelProduct.bookingDesc)) {
			// Set as soon as either text is present, even if every booking line is blank after
			// trimming.
			isShowBookingNotes = true;
			ArrayList<String> itemList = new ArrayList<String>();
			if (!TextUtils.isEmpty(iHotelProduct.taxesDesc)) {
				itemList.add(iHotelProduct.taxesDesc.trim());
			}
			if (!TextUtils.isEmpty(iHotelProduct.bookingDesc)) {
				// Splits only on newline characters; surrounding spaces are removed by the trim
				// below.
				String[] items = iHotelProduct.bookingDesc.split("\\n");
				for (int i = 0; i < items.length; i++) {
					final String item = items[i].trim();
					if (!TextUtils.isEmpty(item)
							&& !itemList.contains(item)) {
						itemList.add(item);
					}
				}
			}
			for (int i = 0; i < itemList.size(); i++) {
				View item = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_room_detail_text_item, null);
				TextView index = (TextView) item.findViewById(R.id.tv_index);
				// Numbers like "1." appear only when there are two or more items; a single item
				// has no index.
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
		} else {
			mImportantNotesLayout.setVisibility(View.GONE);
		}
		// Posted for the same layout reason as the facilities list, with a 4 line collapse limit.
		mImportantNotesListView.post(new Runnable() {

			@Override
			public void run() {
				showMoreImportNotesLayout();
			}
		});
	}

	/**
	 * Same flow as showMoreRoomFacilitiesLayout with a 4 line limit. The click listener is set on
	 * the outer notes container.
	 */
	private void showMoreImportNotesLayout() {
		mImportNotes = Utils.getIndexAndLine(mImportantNotesListView, 4); // 默认收起时显示4行
		if (mImportNotes[0] != -1) {
			Utils.expandingViewGroup(mImportantNotesListView, mImportNotes);
			mImportantNotesLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onMoreImportantNotesClick();
				}
			});
			mImportantNotesMoreLayout.setVisibility(View.VISIBLE);
		} else {
			mImportantNotesLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			mImportantNotesMoreLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills two optional lines of card names and shows the container when either one has content.
	 * Each filled list also marks the booking notes as shown.
	 */
	private void setCreditcardList() {
		boolean isShowList = false;
		// The cards for guaranteed bookings are skipped for pay type 1, whatever the list holds.
		if (iHotelProduct.payType != 1
				&& iHotelProduct.bookableCreditCard != null
				&& iHotelProduct.bookableCreditCard.size() > 0) {
			isShowList = true;
			isShowBookingNotes = true;
			String bookableCreditCard = "担保时支持";
			for (CreditCard creditCard : iHotelProduct.bookableCreditCard) {
				if (!TextUtils.isEmpty(creditCard.bankDesc))
					bookableCreditCard += creditCard.bankDesc.trim() + ",";
			}
			// Cards are joined with a comma after each name, and the last comma is cut off. Names
			// "Visa" and "Master" become the prefix followed by "Visa,Master". With no usable name
			// only the prefix remains.
			mBookableCreditCardListView.setText(bookableCreditCard.endsWith(",")
					? bookableCreditCard.substring(0, bookableCreditCard.length() - 1)
					: bookableCreditCard);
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
				// Null cards and null names are skipped in this list.
				if (creditCard != null && creditCard.bankDesc != null) {
					acceptCreditCard += creditCard.bankDesc.trim() + ",";
				}
			}
			mAcceptCreditCardListView.setText(acceptCreditCard.endsWith(",")
					? acceptCreditCard.substring(0, acceptCreditCard.length() - 1)
					: acceptCreditCard);
			mAcceptCreditCardListView.setVisibility(View.VISIBLE);
		} else {
			mAcceptCreditCardListView.setVisibility(View.GONE);
		}
		// Hidden only when both lists were skipped.
		mCreditcardListLayout.setVisibility(isShowList ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * The policy text comes from the sale price, so a missing sale price hides the section just as
	 * an empty text does.
	 */
	private void setCancelPolicy() {
		if (iHotelProduct.elongSalePrice != null
				&& !TextUtils.isEmpty(iHotelProduct.elongSalePrice.cancenPolicyDesc)) {
			isShowBookingNotes = true;
			// Trimming first and splitting on a newline with the whitespace around it gives clean
			// lines: "x \n  y" becomes "x" and "y". Blank lines inside the text still give empty
			// items.
			String[] cancels = (iHotelProduct.elongSalePrice.cancenPolicyDesc
					.trim().split("\\s*\\n\\s*"));
			for (int i = 0; i < cancels.length; i++) {
				View item = LayoutInflater.from(getActivity()).inflate(
						R.layout.activity_room_detail_text_item, null);
				TextView index = (TextView) item.findViewById(R.id.tv_index);
				// As in the notes, a single line is shown without a number.
				if (cancels.length > 1) {
					index.setText(i + 1 + ".");
					index.setVisibility(View.VISIBLE);
				} else {
					index.setVisibility(View.GONE);
				}
				((TextView) item.findViewById(R.id.tv_content))
						.setText(cancels[i].trim());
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

	/**
	 * Same flow as the other sections, with a 3 line limit; a tap on the section with no toggle
	 * closes the dialog.
	 */
	private void showMoreCancelPolicyLayout() {
		mCancelPolicys = Utils.getIndexAndLine(mCancelPolicyListView, 3); // 默认收起时显示3行
		if (mCancelPolicys[0] != -1) {
			Utils.expandingViewGroup(mCancelPolicyListView, mCancelPolicys);
			mCancelPolicyLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onMoreCancelPolicyClick();
				}
			});
			mCancelPolicyToggleLayout.setVisibility(View.VISIBLE);
		} else {
			mCancelPolicyLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			mCancelPolicyToggleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 房型名称
	 */
	private void setRoomTypeName() {
		mRoomTypeName.setText(iHotelProduct.roomName);
	}

	/**
	 * 房型图片
	 */
	private void setRoomImages() {
		// The photo area's visibility depends only on the entity flag; the image views below are
		// filled either way.
		if (!mSubmitParams.showRoomDetailHeaderPic) {
			// 不展示图片
			room_detail_images_layout.setVisibility(View.GONE);
		}else{
			room_detail_images_layout.setVisibility(View.VISIBLE);
		}
		mImagePollList = new ArrayList<String>();
		if (iHotelProduct.imageIdList != null) {
			final int imageUrlSize = iHotelProduct.imageIdList.size();
			// The i <= 8 bound takes at most nine ids: a list of 12 gives ids 0 to 8.
			for (int i = 0; i < imageUrlSize && i <= 8; i++) {
				mImagePollList.add(iHotelProduct.imageIdList.get(i));
			}
		}
		// Two or more images use the paged gallery with dots and a "1/n" label, and hide the
		// single image view. Tapping a gallery page closes the dialog.
		if (mImagePollList.size() > 1) {
			mIndexDotView.initViews(mImagePollList.size(), 0);
			mPicPosView.setText("1" + "/" + mImagePollList.size());
			mPagedGallery
					.setAdapter(new GlobalHotelRestructRoomDetailImgPollAdapter(
							mImagePollList, mDisplayImageOptions));
			mRoomImageView.setVisibility(View.GONE);
			mPagedGallery.setOnItemSelectedListener(this);
			mPagedGallery.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();
				}
			});

		} else if (mImagePollList.size() > 0) {
			mPagedGallery.setVisibility(View.GONE);
			mImageLoader.displayImage(mImagePollList.get(0), mRoomImageView,
					mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);
		} else {
			// With no images the loader gets a null URI, so the empty-URI placeholder from the
			// options is shown.
			mPagedGallery.setVisibility(View.GONE);
			mImageLoader.displayImage(null, mRoomImageView, mDisplayImageOptions);
			mRoomImageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化传递过来的数据
	 * 
	 * @param bundle
	 */
	private void initDataFromIntent(Bundle bundle) {
		// The entity is stored under its class name. The two flags default to showing prices and
		// to the non-aggregated event names.
		mSubmitParams = (GlobalHotelDetailToOrderEntity) bundle
				.getSerializable(GlobalHotelDetailToOrderEntity.class.getName());
		isShowPrice = bundle.getBoolean("isShowPrice", true);
		isAggregation = bundle.getBoolean("isAggregation", false);
		// The product is kept only when the entity, its order and its product all exist; otherwise
		// back() records a close event and dismisses.
		if (mSubmitParams != null && mSubmitParams.globalHotelOrder != null
				&& mSubmitParams.globalHotelOrder.product != null) {
			iHotelProduct = mSubmitParams.globalHotelOrder.product;
		} else {
			back();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The modulo keeps any position in range: with 9 images, position 10 gives page 1 and the
		// label "2/9".
		if (mImagePollList != null && mImagePollList.size() >= 1) {
			final int curPage = position % mImagePollList.size();
			mIndexDotView.setCurrent(curPage);
			mPicPosView.setText(curPage + 1 + "/" + mImagePollList.size());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 设置DialogFragment对话框的背景透明度
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Gives the window a black background with 0x99 alpha, about 60 percent opaque.
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(0x99000000));
		// Inflated without a parent; the window size set in onStart decides the dialog's outer
		// size.
		View v = inflater.inflate(R.layout.activity_room_detail, null);
		none_data_layout = v.findViewById(R.id.none_data_layout);
		room_detail_images_layout = (FrameLayout) v
				.findViewById(R.id.room_detail_images_layout);
		mPagedGallery = (PagedGallery) v
				.findViewById(R.id.room_detail_images_gallery);
		mIndexDotView = (IndexDotsView) v
				.findViewById(R.id.room_detail_images_dot);
		mPicPosView = (TextView) v.findViewById(R.id.room_detail_images_pos);
		mRoomImageView = (ImageView) v
				.findViewById(R.id.room_detail_image_one);
		mRoomTypeName = (TextView) v.findViewById(R.id.dialog_head_title);
		mRoomFacilitiesLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_facilities_layout);
		mRoomFacilitiesListView = (LinearLayout) v
				.findViewById(R.id.room_detail_facilities_list);
		mRoomFacilitiesToggleLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_facilities_toggle_layout);
		mRoomFacilitiesToggleView = (ImageView) v
				.findViewById(R.id.room_detail_facilities_toggle);
		mRoomFacilitiesToggleText = (TextView) v
				.findViewById(R.id.room_detail_facilities_toggle_more_text);

		/** 预订需知 **/
		mBookingNoteLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_booking_notes_layout);
		/** 取消政策 **/
		mCancelPolicyLayout = (LinearLayout) v
				.findViewById(R.id.hotel_cancel_policy_layout);
		mCancelPolicyListView = (LinearLayout) v
				.findViewById(R.id.room_detail_cancel_policy_list);
		mCancelPolicyToggleLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_cancel_toggle_layout);
		mCancelPolicyToggleText = (TextView) v
				.findViewById(R.id.room_detail_cancel_toggle_more_text);
		mCancelPolicyToggleView = (ImageView) v
				.findViewById(R.id.room_detail_cancel_toggle);

		// 信用卡列表
		mCreditcardListLayout = (LinearLayout) v
				.findViewById(R.id.hotel_creditcard_list_layout);
		mBookableCreditCardListView = (TextView) v
				.findViewById(R.id.hotel_bookablecreditcard_list);
		mAcceptCreditCardListView = (TextView) v
				.findViewById(R.id.hotel_acceptcreditcard_list);

		// 重要信息
		mImportantNotesLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_important_notes_layout);
		mImportantNotesListView = (LinearLayout) v
				.findViewById(R.id.room_detail_important_notes_list);
		mImportantNotesMoreLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_improtant_notes_toggle_layout);
		mImportantNotesToggleView = (ImageView) v
				.findViewById(R.id.room_detail_improtant_notes_toggle);
		mImportantNotesToggleText = (TextView) v
				.findViewById(R.id.room_detail_improtant_notes_toggle_more_text);

		// 活动优惠
		mSpecialOffersLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_special_offers_layout);
		mSpecialOffersListView = (LinearLayout) v
				.findViewById(R.id.room_detail_special_offers_list);

		mPriceLayout = (LinearLayout) v
				.findViewById(R.id.room_detail_price_layout);
		mPriceView = (TextView) v.findViewById(R.id.room_detail_price);
		mTaxiView = (TextView) v.findViewById(R.id.room_detail_taxi);
		mBookingView = (AndroidLWavesTextView) v.findViewById(R.id.room_detail_booking);
		global_hotel_restruct_details_head_container = v
				.findViewById(R.id.global_hotel_restruct_details_head_container);
		scrollview_global_hotel_restruct_details = (ScrollView) v
				.findViewById(R.id.scrollview_global_hotel_restruct_details);
		global_hotel_restruct_details_head_bg = v
				.findViewById(R.id.global_hotel_restruct_details_head_bg);
		dialog_close_button = (ImageView) v
				.findViewById(R.id.dialog_close_button);
		return v;
	}

	/**
	 * Called last among the setters in onViewCreated. Registers this fragment on the booking
	 * button and the areas that close the dialog.
	 */
	private void setEvent() {
		mBookingView.setOnClickListener(this);
		global_hotel_restruct_details_head_container
				.setOnClickListener(this);
		mPriceLayout
				.setOnClickListener(this);
		scrollview_global_hotel_restruct_details
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The head, the scroll area and the price bar all close the dialog. Only the booking
		// button starts an order.
		switch (v.getId()) {
		case R.id.global_hotel_restruct_details_head_container:// 一级头部导航点击区域
		case R.id.scrollview_global_hotel_restruct_details:// 整个界面除去底部价格布局点击区域
		case R.id.room_detail_price_layout:
			dismiss();
			break;
		// 房间预订按钮的点击处理：预付、担保、预订
		case R.id.room_detail_booking:
			// With no hotel info in the order the press does nothing: no event is recorded and no
			// page opens.
			if (mSubmitParams.globalHotelOrder.ihotelInfo != null) {

				if (iHotelProduct != null && iHotelProduct.payType == 1) {
					// 预付按钮
					if (isAggregation) {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_mroom_book");
					} else {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_room_book");
					}
				} else if (iHotelProduct != null && iHotelProduct.payType == 2) {
					// 担保按钮
					if (isAggregation) {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_mroom_afterbook");
					} else {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_room_afterbook");
					}

				} else if (iHotelProduct != null && iHotelProduct.payType == 3) {
					// 预订按钮
					if (isAggregation) {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_mroom_afterbook");
					} else {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
								"detail_room_afterbook");
					}
				}
				// The entity goes under a key different from the one read in initDataFromIntent.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("globalHotelDetailToOrderEntity",
						mSubmitParams);
				intent.putExtras(bundle);
				// A logged-in user goes to the fill-in page for members, others to the one for
				// guests. Both are started from this fragment with request code 4, so the result
				// reaches its onActivityResult, and receive the whole order entity.
				if (User.getInstance().isLogin()) {
					intent.setClass(getActivity(),
							GlobalHotelRestructOrderFillinActivity.class);
					startActivityForResult(intent, 4);
				} else {
					intent.setClass(getActivity(),
							GlobalHotelRestructUnLoginOrderFillinActivity.class);
					startActivityForResult(intent, 4);
				}
				// Recorded on every launch, after the event chosen by pay type, so a prepay press
				// records "detail_room_book" twice.
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage", "detail_room_book");
			}
			break;
		}
	}

	/**
	 * 房间设施-更多-点击
	 */
	private void onMoreRoomFacilitiesClick() {
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
				"detail_room_fac");
		if (mRoomFacilitiesIsExpanded) {
			mRoomFacilitiesIsExpanded = false;
			mRoomFacilitiesToggleView.setImageResource(R.drawable.global_down_arrow);
			mRoomFacilitiesToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_facilities_more_text1));
			Utils.expandingViewGroup(mRoomFacilitiesListView, mRoomFacilities);
		} else {
			mRoomFacilitiesIsExpanded = true;
			mRoomFacilitiesToggleView.setImageResource(R.drawable.global_up_arrow);
			mRoomFacilitiesToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_facilities_more_text2));
			Utils.expandingViewGroup(mRoomFacilitiesListView, new int[] { Integer.MAX_VALUE });
		}
	}

	/**
	 * 取消政策-更多-点击
	 */
	private void onMoreCancelPolicyClick() {
		// Same toggle as the facilities one, without an analytics event.
		if (mCancelPolicysIsExpanded) {
			mCancelPolicysIsExpanded = false;
			mCancelPolicyToggleView.setImageResource(R.drawable.global_down_arrow);
			mCancelPolicyToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_cancel_policy_more_text1));
			Utils.expandingViewGroup(mCancelPolicyListView, mCancelPolicys);
		} else {
			mCancelPolicysIsExpanded = true;
			mCancelPolicyToggleView.setImageResource(R.drawable.global_up_arrow);
			mCancelPolicyToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_cancel_policy_more_text2));
			Utils.expandingViewGroup(mCancelPolicyListView, new int[] { Integer.MAX_VALUE });
		}
	}

	/**
	 * 重要信息-更多-点击
	 */
	private void onMoreImportantNotesClick() {
		// Same toggle for the important notes, also without an event.
		if (mImportNotesIsExpanded) {
			mImportNotesIsExpanded = false;
			mImportantNotesToggleView.setImageResource(R.drawable.global_down_arrow);
			mImportantNotesToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_important_notes_more_text1));
			Utils.expandingViewGroup(mImportantNotesListView, mImportNotes);
		} else {
			mImportNotesIsExpanded = true;
			mImportantNotesToggleView.setImageResource(R.drawable.global_up_arrow);
			mImportantNotesToggleText.setText(getActivity().getString(
					R.string.global_hotel_room_detail_important_notes_more_text2));
			Utils.expandingViewGroup(mImportantNotesListView, new int[] { Integer.MAX_VALUE });
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity().setResult(resultCode);
		back();
	}

	/**
	 * 返回、关闭此窗口
	 */
	public void back() {
		if (isAggregation) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
					"detail_mroom_close");
		} else {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailRoomPage",
					"detail_room_close");
		}
		dismiss();
	}
}
