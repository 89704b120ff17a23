/*
 * Shows the bottom bar of a hotel detail screen: the lowest price, a filter button that gets a red
 * flag once filter items are selected, a provider filter entry shown only in debug mode, and a
 * low-price strip that slides in or out with the scroll position. The nested Builder gathers
 * values, packs them into a Bundle, and either replaces this fragment into a container or, if it
 * is already added, feeds the data through onGetFragmentBundle and update. Show and hide requests
 * go through a Handler with a 200 ms delay, and a playing flag makes requests wait until the
 * running animation ends. Clicks open filter child fragments, or refresh them if they are already
 * added, and key events go first to whichever child is visible.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dp.android.elong.IConfig;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.utils.GlobalMVTTools;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalHotelDetailBottomLowPriceFragment extends BaseFragment {

	/**
	 * Handler message codes; both are removed before each send, so at most one show or hide
	 * request is pending.
	 */
	static final int MSG_SHOWLOWESTPRICE = 10, MSG_HIDELOWESTPRICE = 20;

	@BindView(R.id.details_room_bottom_low_price_layout)
	View details_room_bottom_low_price_layout;

	@BindView(R.id.details_room_bottom_layout)
	View details_room_bottom_layout;

	@BindView(R.id.details_room_bottom_price)
	TextView details_room_bottom_price;

	@BindView(R.id.details_room_bottom_see)
	View details_room_bottom_see;

	@BindView(R.id.details_room_bottom_price_contain_tax)
	TextView details_room_bottom_price_contain_tax;

	@BindView(R.id.btn_product_filter_layout)
	View btn_product_filter_layout;

	@BindView(R.id.btn_product_filter_red_flag)
	View btn_product_filter_red_flag;

	@BindView(R.id.filter_frame)
	View filter_frame;

	@BindView(R.id.filter_provider)
	View filter_provider;

	@BindView(R.id.filter_provider_frame)
	View filter_provider_frame;

	/**
	 * Only shown when no filter items are selected.
	 */
	private boolean isShowPriceContainTax = false;

	/**
	 * Filter categories; null or empty hides the filter button, its flag and the low-price strip.
	 */
	private ArrayList<ProductFilter> filters;

	/**
	 * Must be above 0 for the strip to be allowed.
	 */
	private int lowestPrice;
	/**
	 * Index of the first visible list item; it is compared with lastRoomIndex.
	 */
	private int firstVisibleItem;
	/**
	 * The strip shows only when firstVisibleItem is strictly greater than this, and this must be
	 * above 0.
	 */
	private int lastRoomIndex;

	/**
	 * Selected filter items; a non-empty map shows the red flag, prints "--" as the price and
	 * disables the strip.
	 */
	private HashMap<Integer, ProductFilterItem> mFilterRes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * A null intent leaves all fields unchanged.
	 */
	@Override
	public void onGetFragmentBundle(Intent intent) {
		if (intent != null) {
			getExtra(intent.getExtras());
		}
	}

	/**
	 * Reads the keys written by Builder.update; a missing int comes back as 0 and a missing list
	 * or map as null.
	 */
	private void getExtra(Bundle bundle) {
		filters = (ArrayList<ProductFilter>) bundle
				.getSerializable("filters");
		mFilterRes = (HashMap<Integer, ProductFilterItem>) bundle
				.getSerializable("mFilterRes");
		isShowPriceContainTax = bundle.getBoolean("isShowPriceContainTax");
		lowestPrice = bundle.getInt("lowestPrice");
		lastRoomIndex = bundle.getInt("lastRoomIndex");
		firstVisibleItem = bundle.getInt("firstVisibleItem");
		lastRoomIndex = bundle.getInt("lastRoomIndex");
		lastRoomIndex = bundle.getInt("lastRoomIndex");
		providerIDs = bundle.getIntegerArrayList("provider_list");
	}

	/**
	 * Handed unchanged to the provider filter fragment.
	 */
	private ArrayList<Integer> providerIDs;

	/**
	 * The injection binds the annotated view fields and click handlers to v, and update depends on
	 * those views being bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_global_hotel_details_bottom, null);
		InjectViewUtils.inject(this, v, getClass());
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both child fragments are created anew each time the view is created, before update uses
		// them.
		mFilterFragment = new GlobalHotelRestructDetailsFilterFragment();
		filterProviderFragment = new GlobalHotelDetailsFilterProviderFragment();
		update();
	}

	private GlobalHotelDetailsFilterProviderFragment filterProviderFragment;

	/**
	 * Refreshes every view from the current fields; it runs on view creation and from
	 * Builder.update when the fragment is already added.
	 */
	private void update() {
		// Three outcomes: no filters hides the button and flag, filters without a selection show
		// the button only, and filters with a selection show both.
		if (filters == null) {
			btn_product_filter_layout.setVisibility(View.GONE);
			btn_product_filter_red_flag.setVisibility(View.GONE);
		} else {
			if (filters == null || filters.size() == 0) {
				btn_product_filter_layout.setVisibility(View.GONE);
				btn_product_filter_red_flag.setVisibility(View.GONE);
			} else {
				if (mFilterRes == null || mFilterRes.size() == 0) {
					btn_product_filter_layout.setVisibility(View.VISIBLE);
					btn_product_filter_red_flag.setVisibility(View.GONE);
				} else {
					btn_product_filter_layout.setVisibility(View.VISIBLE);
					btn_product_filter_red_flag.setVisibility(View.VISIBLE);
				}
			}
		}

		// With a selection the price is shown as "--" and the tax note is hidden whatever
		// isShowPriceContainTax says.
		if (mFilterRes == null || mFilterRes.size() == 0) {
			details_room_bottom_price.setText("" + lowestPrice);
			details_room_bottom_price_contain_tax
					.setVisibility(isShowPriceContainTax ? View.VISIBLE
							: View.GONE);
		} else {
			details_room_bottom_price.setText("--");
			details_room_bottom_price_contain_tax.setVisibility(View.GONE);
		}

		if (IConfig.getDebugOn()) {
			filter_provider.setVisibility(View.VISIBLE);
		} else {
			filter_provider.setVisibility(View.GONE);
		}

		// The listener is set again on every update, so each click sends the current providerIDs.
		filter_provider.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("provider_list", providerIDs);
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// If the provider fragment is already added, it gets the new data in place;
				// otherwise it is placed in filter_provider_frame, and commitAllowingStateLoss
				// keeps the commit from throwing after the activity has saved its state.
				if (filterProviderFragment.isAdded()) {
					filterProviderFragment.notifyDataFramIntent(intent);
				} else {
					((BaseNetFragmentActivity) getActivity()).replaceFragment(
							ft, R.id.filter_provider_frame,
							filterProviderFragment, "filterprovider", 9,
							intent);
					ft.commitAllowingStateLoss();
				}
			}
		});

		// Recomputes the strip from the stored scroll position, since filters or price may have
		// changed.
		updateBottomLowestPrice(firstVisibleItem);

	}

	/**
	 * Example: 3 filters, no selection, lastRoomIndex 4 and lowestPrice 520 give true; any
	 * selected item or a price of 0 gives false.
	 */
	boolean isShowAnimate() {
		return filters != null && filters.size() > 0
				&& (mFilterRes == null || mFilterRes.size() == 0)
				&& lastRoomIndex > 0 && lowestPrice > 0;
	}

	/**
	 * Same add-or-refresh pattern as the provider entry, using filter_frame; the click is recorded
	 * after the fragment is shown or refreshed.
	 */
	@OnClick(R.id.btn_product_filter_layout)
	private void onFilterBtnClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("filter_list", filters);
		intent.putExtra("filter_selected", mFilterRes);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (mFilterFragment.isAdded()) {
			mFilterFragment.notifyDataFramIntent(intent);
		} else {
			((BaseNetFragmentActivity) getActivity()).replaceFragment(ft,
					R.id.filter_frame, mFilterFragment, "filter-new", 7,
					intent);
			ft.commitAllowingStateLoss();
		}
		// MVT统计相关:
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew",
				"detail_filter");
	}

	/**
	 * Does nothing when no callback has been set.
	 */
	@OnClick(R.id.details_room_bottom_see)
	private void onLowPriceBtnClick(View v) {
		if (detailBottomCallBack != null) {
			detailBottomCallBack.onLowPriceLayoutClick();
		}
	}

	/**
	 * Example: with lastRoomIndex 4, firstVisibleItem 5 requests show and 4 requests hide; when
	 * the strip is not allowed it is hidden at once, with no animation.
	 */
	private void updateBottomLowestPrice(int firstVisibleItem) {
		if (isShowAnimate()) {

			if (firstVisibleItem > lastRoomIndex) {
				setBottomLowestPriceShow(true);
			} else {
				setBottomLowestPriceShow(false);
			}
		} else {
			details_room_bottom_low_price_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Re-checks isShowAnimate so a disallowed strip is hidden directly instead of being animated.
	 */
	private void setBottomLowestPriceShow(boolean isShow) {
		if (isShowAnimate()) {
			if (isShow) {
				sendPlayBottomLowestPriceMsg(MSG_SHOWLOWESTPRICE, 0);
			} else if (!isShow) {
				sendPlayBottomLowestPriceMsg(MSG_HIDELOWESTPRICE, 0);
			}
		} else {
			details_room_bottom_low_price_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing both codes first means only the latest request survives; a delay of 0 or less
	 * becomes 200 ms, so the 0 passed by setBottomLowestPriceShow also waits 200 ms.
	 */
	void sendPlayBottomLowestPriceMsg(int msg, int delayMillis) {
		handler.removeMessages(MSG_SHOWLOWESTPRICE);
		handler.removeMessages(MSG_HIDELOWESTPRICE);
		handler.sendEmptyMessageDelayed(msg, delayMillis > 0 ? delayMillis
				: 200);
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that
	 * creates the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SHOWLOWESTPRICE:
				// Show acts only when the strip is gone and hide only when it is visible, so
				// repeated requests do nothing.
				if (!isBottomLowestPricePlaying) {
					if (details_room_bottom_low_price_layout.getVisibility() == View.GONE) {
						playBottomLowestPrice(true);
					}
				} else {
					// an animation is running, retry later
					sendPlayBottomLowestPriceMsg(MSG_SHOWLOWESTPRICE, 200);
				}
				break;
			case MSG_HIDELOWESTPRICE:
				if (!isBottomLowestPricePlaying) {
					if (details_room_bottom_low_price_layout.getVisibility() == View.VISIBLE) {
						playBottomLowestPrice(false);
					}
				} else {
					// an animation is running, retry later
					sendPlayBottomLowestPriceMsg(MSG_HIDELOWESTPRICE, 200);
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Set when an animation starts and cleared in its onAnimationEnd; while true, handler requests
	 * are re-sent every 200 ms.
	 */
	boolean isBottomLowestPricePlaying = false;

	/**
	 * Show makes the strip visible at once and slides the bottom layout up from the strip height
	 * to 0; hide removes the strip at once and slides the layout down by that height, both over
	 * 200 ms.
	 */
	private void playBottomLowestPrice(boolean isShow) {
		if (isShow) {
			isBottomLowestPricePlaying = true;
			details_room_bottom_low_price_layout.setVisibility(View.VISIBLE);
			float height = getResources().getDimension(
					R.dimen.details_room_bottom_low_price_layout_height);
			TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, height,
					Animation.ABSOLUTE, 0);
			ta.setDuration(200);
			details_room_bottom_layout.clearAnimation();
			details_room_bottom_layout.startAnimation(ta);
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isBottomLowestPricePlaying = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		} else {
			isBottomLowestPricePlaying = true;
			details_room_bottom_low_price_layout.setVisibility(View.GONE);
			float height = getResources().getDimension(
					R.dimen.details_room_bottom_low_price_layout_height);
			TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE,
					0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
					Animation.ABSOLUTE, height);
			ta.setDuration(200);
			details_room_bottom_layout.clearAnimation();
			details_room_bottom_layout.startAnimation(ta);
			ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isBottomLowestPricePlaying = false;
					// Posted so the strip is hidden and the animation cleared after the end
					// callback returns.
					details_room_bottom_layout.post(new Runnable() {

						@Override
						public void run() {
							details_room_bottom_low_price_layout
									.setVisibility(View.GONE);
							details_room_bottom_layout.clearAnimation();
						}
					});
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	/**
	 * May be null; onLowPriceBtnClick checks it before use.
	 */
	DetailBottomCallBack detailBottomCallBack;

	/**
	 * Setters for ints and booleans mark isNeedUpdate only when the value changes, while
	 * setProductFilter and setProviderIds always mark it. Example: setLowestPrice(520) twice marks
	 * only once.
	 */
	public static class Builder {

		private int lowestPrice;
		private int firstVisibleItem;
		private int lastRoomIndex;
		private boolean isShowPriceContainTax = false;
		private boolean isNeedUpdate = false;
		private HashMap<Integer, ProductFilterItem> mFilterRes;

		private ArrayList<ProductFilter> filters;
		DetailBottomCallBack detailBottomCallBack;
		private Activity act;
		private int layoutId;
		GlobalHotelDetailBottomLowPriceFragment mFragment;

		public GlobalHotelDetailBottomLowPriceFragment getmFragment() {
			return mFragment;
		}

		private ArrayList<Integer> providerIds;

		private Builder() {

		}

		/**
		 * Each Builder made here owns a new fragment, and layoutId is the container it is placed
		 * into.
		 */
		public Builder(Activity act, int layoutId) {
			this.act = act;
			this.layoutId = layoutId;
			mFragment = new GlobalHotelDetailBottomLowPriceFragment();
		}

		public Builder setProviderIds(ArrayList<Integer> providerIds) {
			this.providerIds = providerIds;
			isNeedUpdate = true;
			return this;
		}

		Builder setProductFilter(
				HashMap<Integer, ProductFilterItem> mFilterRes,
				ArrayList<ProductFilter> filters) {
			this.mFilterRes = mFilterRes;
			this.filters = filters;
			isNeedUpdate = true;
			return this;
		}

		public Builder setLowestPrice(int lowestPrice) {
			if (lowestPrice != this.lowestPrice) {
				this.lowestPrice = lowestPrice;
				isNeedUpdate = true;
			}
			return this;
		}

		public Builder setShowPriceContainTax(boolean isShowPriceContainTax) {
			if (isShowPriceContainTax != this.isShowPriceContainTax) {
				this.isShowPriceContainTax = isShowPriceContainTax;
				isNeedUpdate = true;
			}
			return this;
		}

		public Builder setLastRoomIndex(int lastRoomIndex) {
			if (lastRoomIndex != this.lastRoomIndex) {
				this.lastRoomIndex = lastRoomIndex;
				isNeedUpdate = true;
			}
			return this;
		}

		public Builder setFirstVisbleItem(int firstVisibleItem) {
			if (firstVisibleItem != this.firstVisibleItem) {
				this.firstVisibleItem = firstVisibleItem;
				isNeedUpdate = true;
			}
			return this;
		}

		public Builder setDetailBottomCallBack(
				DetailBottomCallBack detailBottomCallBack) {
			this.detailBottomCallBack = detailBottomCallBack;
			return this;
		}

		/**
		 * update sets this back to false after pushing data.
		 */
		public void setNeedUpdate(boolean isNeedUpdate) {
			this.isNeedUpdate = isNeedUpdate;
		}

		/**
		 * Copies every value into a new Builder with its own new fragment; setNeedUpdate(true) is
		 * needed because setting a value of 0 or false on a fresh builder matches its defaults and
		 * would not mark it.
		 */
		public Builder create() {
			Builder b = new Builder(act, layoutId);
			b.setProductFilter(mFilterRes, filters);
			b.setLastRoomIndex(lastRoomIndex);
			b.setLowestPrice(lowestPrice);
			b.setShowPriceContainTax(isShowPriceContainTax);
			b.setFirstVisbleItem(firstVisibleItem);
			b.setDetailBottomCallBack(detailBottomCallBack);
			b.setProviderIds(providerIds);
			b.setNeedUpdate(true);
			return b;
		}

		/**
		 * Does nothing unless a change was marked; the callback is passed on before either branch,
		 * so the fragment gets it whether it is refreshed or newly placed.
		 */
		public Builder update() {
			if (isNeedUpdate) {
				Bundle data = new Bundle();
				data.putSerializable("mFilterRes", mFilterRes);
				data.putSerializable("filters", filters);
				data.putInt("lowestPrice", lowestPrice);
				data.putBoolean("isShowPriceContainTax", isShowPriceContainTax);
				data.putInt("firstVisibleItem", firstVisibleItem);
				data.putInt("lastRoomIndex", lastRoomIndex);
				data.putIntegerArrayList("provider_list", providerIds);
				mFragment.setDetailBottomCallBack(detailBottomCallBack);
				// An added fragment is updated in place; otherwise the data goes in as arguments
				// and the fragment replaces whatever is in layoutId.
				if (mFragment.isAdded()) {
					Intent intent = new Intent();
					intent.putExtras(data);
					mFragment.onGetFragmentBundle(intent);
					mFragment.update();
				} else {
					mFragment.setArguments(data);
					FragmentTransaction ft = act.getFragmentManager()
							.beginTransaction();
					ft.replace(layoutId, mFragment);
					ft.commitAllowingStateLoss();

				}
				setNeedUpdate(false);
			}
			return this;
		}
	}

	/**
	 * Created in onViewCreated; null until then, which onKeyDown checks.
	 */
	GlobalHotelRestructDetailsFilterFragment mFilterFragment;

	/**
	 * Called when the low-price "see" view is tapped.
	 */
	public interface DetailBottomCallBack {
		public void onLowPriceLayoutClick();
	}

	public void setDetailBottomCallBack(
			DetailBottomCallBack detailBottomCallBack) {
		this.detailBottomCallBack = detailBottomCallBack;
	}

	/**
	 * The filter fragment gets the key first, then the provider fragment; either returns true only
	 * when it is visible and consumes the key, otherwise the base class handles it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 筛选
		if (mFilterFragment != null && mFilterFragment.isVisible()
				&& mFilterFragment.onKeyDown(keyCode, event)) {
			return true;
		}
		// 供应商列表筛选
		if (filterProviderFragment != null
				&& filterProviderFragment.isVisible()
				&& filterProviderFragment.onKeyDown(keyCode, event)) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
