/*
 * Shows a full-screen list of nearby hotels for the hotel named in the arguments, with items
 * supplied by the hosting activity through IHotelDetailAroundHotelList. onAttach keeps the
 * activity if it implements that interface, and onViewCreated then pulls its current items. The
 * host can push later results through updateHotelItemInfos, with isFinal set on the last push.
 * While the local list is empty, a push copies the items and rebuilds the adapter, plus a
 * price-refresh progress bar if any item is still refreshing; once the list has items, a push only
 * merges refreshStatus into visible rows. When the bar reports its end, its layout is animated to
 * zero height and hidden.
 */
package com.velralio.globalhotel.activity.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelRestructDetailsRoomDimensionBaseAdapter;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.HotelListRefershProgressBarItem;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result.RoomProduct;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService.DetailHotelItem;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherItem;
import com.velralio.globalhotel.service.GlobalHotelRestructDetailsRoomDimensionService.DetailRoomMotherMoreItem;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelDetailAroundHotelListDialogFragment extends BaseDialogFragment {
	
	@BindView(R.id.common_head_title)
	TextView common_head_title;
	
	@BindView(R.id.common_head_back)
	ImageView common_head_back;
	
	/**
	 * Local copies of the host's items; whether this list is empty decides if a push rebuilds the
	 * list or only merges statuses.
	 */
	private ArrayList<DetailHotelItem> hotelItemInfos = new ArrayList<DetailHotelItem>();
	
	@BindView(R.id.ihotel_list_results)
	ListView ihotel_list_results;
	
	@BindView(R.id.ihotel_list_tip)
	TextView ihotel_list_tip;
	
	/**
	 * Read from the "hotelName" argument; when it is null, initView puts a fixed fallback word
	 * into the tip.
	 */
	String hotelName;
	
	@BindView(R.id.no_results_tip)
	TextView no_results_tip;
	
	GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter adapter;
	
	/**
	 * Progress item for the price-refresh bar, created only by setData. Its mode is 0 while
	 * updates arrive, and a final push sets it to 1.
	 */
	HotelListRefershProgressBarItem pbItem;
	
	@BindView(R.id.ihotel_refresh_price_layout)
	LinearLayout ihotel_refresh_price_layout;
	
	@BindView(R.id.ihotel_refresh_price_content)
	LinearLayout ihotel_refresh_price_content;
	
	/**
	 * Running collapse animation; it is cancelled before each bar update or new collapse so that
	 * two animations never drive the height at once.
	 */
	ValueAnimator va_refresh;
	
	HotelListRefreshProgressBarItemView mHotelListRefreshProgressBarItemView;
	
	@OnClick(R.id.common_head_back)
	public void onHeadBackClick(View view) {
		dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
		hotelName = getArguments().getString("hotelName");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_around_hotel_list, null);
		// Must run before initView touches the annotated view fields.
		InjectViewUtils.inject(this, view, this.getClass());
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// When the activity doesn't implement the interface, the list stays empty until
		// updateHotelItemInfos is called by other code.
		if (iHotelDetailAroundHotelList != null)
			updateHotelItemInfos(iHotelDetailAroundHotelList.getHotelItemInfos(), false);
	}
	
	/**
	 * Contract the hosting activity implements to supply the items and to receive hotel clicks.
	 */
	public interface IHotelDetailAroundHotelList {
		
		public ArrayList<DetailHotelItem> getHotelItemInfos();
		
		public void onHotelItemClick(IHotelInfo4List hoteItem);
	}
	
	IHotelDetailAroundHotelList iHotelDetailAroundHotelList;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host without the interface leaves the field null; onViewCreated and the item-click
		// callback both check for this.
		if (activity instanceof IHotelDetailAroundHotelList) {
			iHotelDetailAroundHotelList = (IHotelDetailAroundHotelList) activity;
		}
	}
	
	private void initView() {
		ihotel_list_tip.setText(getString(R.string.hotel_around_list_tip, hotelName == null ? "该" : hotelName));
		
		// The tip view shows instead of the list whenever the adapter has no items.
		ihotel_list_results.setEmptyView(no_results_tip);
		
		initAsyncRefreshPriceProgressBar();
	}
	
	/**
	 * Sets the title from the item count and attaches a new adapter over hotelItemInfos. It starts
	 * the bar in mode 0 only if some item still has a non-zero refreshStatus, then attaches the
	 * click listener.
	 */
	private void setData() {
		setTitle(hotelItemInfos.size());
		adapter = new GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter(getActivity());
		adapter.setHotelData(hotelItemInfos);
		ihotel_list_results.setAdapter(adapter);
		if (isHasRefreshPrice()) {
			pbItem = new HotelListRefershProgressBarItem();
			pbItem.mode = 0;
			pbItem.endListenerCallBack = endListenerCallBack;
			updateAsyncRefreshPriceProgressBar(pbItem);
		}
		adapter.setmOnRoomDimensionItemClickListener(mOnRoomDimensionItemClickListener);
	}
	
	/**
	 * True as soon as any item has a non-zero refreshStatus; an empty list gives false, so no bar
	 * is shown.
	 */
	private boolean isHasRefreshPrice() {
		if (hotelItemInfos.size() != 0) {
			for (int i = 0; i < hotelItemInfos.size(); i++) {
				DetailHotelItem item = hotelItemInfos.get(i);
				if (item.refreshStatus != 0) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	private void setTitle(int num) {
		// A count of 3 formats around_hotel_num with "3"; a count of zero or less falls back to a
		// fixed title.
		if (num > 0)
			common_head_title.setText(String.format(getResources().getString(R.string.around_hotel_num), num + ""));
		else
			common_head_title.setText("周边同星级酒店");
	}
	
	/**
	 * Merges a list pushed by the host. The adapter refresh is posted to the list view, so it runs
	 * after the current UI-thread message. isFinal moves a running bar to mode 1.
	 */
	public void updateHotelItemInfos(ArrayList<DetailHotelItem> _hotelItemInfos, boolean isFinal) {
		// On first data, four fields of each item are copied into new objects. Later host changes
		// therefore reach this list only through the status merge below.
		if (hotelItemInfos.size() == 0) {
			for (int i = 0; i < _hotelItemInfos.size(); i++) {
				DetailHotelItem mDetailHotelItem = new DetailHotelItem();
				DetailHotelItem _mDetailHotelItem = _hotelItemInfos.get(i);
				mDetailHotelItem.refreshStatus = _mDetailHotelItem.refreshStatus;
				mDetailHotelItem.position = _mDetailHotelItem.position;
				mDetailHotelItem._iHotelListDataService = _mDetailHotelItem._iHotelListDataService;
				mDetailHotelItem._displayImageOptions = _mDetailHotelItem._displayImageOptions;
				hotelItemInfos.add(mDetailHotelItem);
			}
			setData();
		} else {
			int firstVisiblePosition = ihotel_list_results.getFirstVisiblePosition() - ihotel_list_results.getHeaderViewsCount();// 列表当前第一个可见Item的索引值
			int lastVisiblePosition = ihotel_list_results.getLastVisiblePosition() - ihotel_list_results.getHeaderViewsCount();// 列表当前最后一个可见Item的索引值
			// Merges only when both lists reach past the last visible index. Example: with rows 2
			// to 6 visible and 10 items in each list, for each i from 2 to 6 a pushed status of 0
			// is skipped; any other status is copied when both entries give the same hotel id.
			if (hotelItemInfos.size() > lastVisiblePosition && _hotelItemInfos.size() > lastVisiblePosition) {
				for (int i = 0; i < hotelItemInfos.size(); i++) {
					if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
						if (_hotelItemInfos.get(i).refreshStatus == 0)
							continue;
						
						// Each id comes from that item's own data service at its own position, so
						// a row changes only when both lists hold the same hotel there.
						int hotelItemInfosHotelId = hotelItemInfos.get(i)._iHotelListDataService.getHotelId(hotelItemInfos.get(i).position);
						int _hotelItemInfosHotelId = _hotelItemInfos.get(i)._iHotelListDataService.getHotelId(_hotelItemInfos.get(i).position);
						if (hotelItemInfosHotelId == _hotelItemInfosHotelId)
							hotelItemInfos.get(i).refreshStatus = _hotelItemInfos.get(i).refreshStatus;
					}
				}
			}
		}
		
		if (ihotel_list_results != null && adapter != null) {
			ihotel_list_results.post(new Runnable() {
				
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
		// Only a bar still in mode 0 switches to 1, so a repeated final push does not rebind it.
		if (isFinal) {
			if (pbItem != null && pbItem.mode == 0) {
				pbItem.mode = 1;
				updateAsyncRefreshPriceProgressBar(pbItem);
			}
		}
		// Makes sure an adapter is attached and holds the current list.
		if (adapter == null) {
			adapter = new GlobalHotelRestructDetailsAroundHotelListRoomDimensionAdapter(getActivity());
			
			adapter.setHotelData(hotelItemInfos);
			ihotel_list_results.setAdapter(adapter);
		} else {
			adapter.setHotelData(hotelItemInfos);
		}
	}
	
	/**
	 * Creates the fragment with the name in its arguments and shows it at once; mContext must be
	 * an Activity, or the cast throws.
	 */
	public static GlobalHotelDetailAroundHotelListDialogFragment openDailogFragment(Context mContext, String hotelName) {
		Bundle bundle = new Bundle();
		bundle.putString("hotelName", hotelName);
		GlobalHotelDetailAroundHotelListDialogFragment hotelListDialogFragment = (GlobalHotelDetailAroundHotelListDialogFragment) Fragment.instantiate(mContext,
				GlobalHotelDetailAroundHotelListDialogFragment.class.getName(), bundle);
		hotelListDialogFragment.show(((Activity) mContext).getFragmentManager(), "globalHotelDetailAroundHotelListDialogFragment");
		return hotelListDialogFragment;
	}
	
	/**
	 * Only onHotelItemClick does anything: it forwards the click to the host when one is attached.
	 * All other callbacks are empty.
	 */
	GlobalHotelRestructDetailsRoomDimensionBaseAdapter.OnRoomDimensionItemClickListener mOnRoomDimensionItemClickListener = new GlobalHotelRestructDetailsRoomDimensionBaseAdapter.OnRoomDimensionItemClickListener() {
		
		@Override
		public void onTopFilterItemClick(ProductFilterItem topFilterItem, boolean isLastItem) {
			
		}
		
		@Override
		public void onSwitchTaxPriceClick(View switchPriceView) {
			
		}
		
		@Override
		public void onMotherMoreClick(DetailRoomMotherMoreItem roomProduct) {
			
		}
		
		@Override
		public void onMotherPicClick(RoomProduct item, int picIndex) {
			
		}
		
		@Override
		public void onMotherItemClick(DetailRoomMotherItem roomProduct) {
			
		}
		
		@Override
		public void onFilterTagClick(int filterIndex) {
			
		}
		
		@Override
		public void onFilterTagClearClick() {
			
		}
		
		@Override
		public void onFilterHotelClick(View view) {
			
		}
		
		@Override
		public void onCheckInOutDataClick(View view, boolean isCheckinData) {
			
		}
		
		@Override
		public void onBookingBtnClick(GlobalHotelDetailToOrderEntity toOrderEntity) {
			
		}
		
		@Override
		public void onUnAggregationMoreClick() {
			
		}
		
		@Override
		public void onSonMoreClick(RoomProduct roomProduct) {
			
		}
		
		@Override
		public void onRoomItemClick(IHotelProduct roomProduct, boolean isShowPic) {
			
		}
		
		@Override
		public void onMemberPersionClick(View memberView) {
			
		}
		
		@Override
		public void onHotelPolicyDataClick(String policytitle, String policyName, String policyDesc) {
			
		}
		
		@Override
		public void onHotelItemListAroundTopClick(List<DetailHotelItem> hotelItemInfos) {
			
		}
		
		@Override
		public void onHotelItemClick(IHotelInfo4List hoteItem) {
			if (iHotelDetailAroundHotelList != null) {
				iHotelDetailAroundHotelList.onHotelItemClick(hoteItem);
			}
		}
		
		@Override
		public void onHotelAroundDataClick() {
			
		}
	};
	
	/**
	 * Hides the bar and places one fresh progress view in its content;
	 * updateAsyncRefreshPriceProgressBar binds items to that view later.
	 */
	private void initAsyncRefreshPriceProgressBar() {
		ihotel_refresh_price_layout.setVisibility(View.GONE);
		ihotel_refresh_price_content.removeAllViews();
		mHotelListRefreshProgressBarItemView = new HotelListRefreshProgressBarItemView(getActivity());
		ihotel_refresh_price_content.addView(mHotelListRefreshProgressBarItemView);
	}
	
	private void updateAsyncRefreshPriceProgressBar(HotelListRefershProgressBarItem pbItem) {
		if (va_refresh != null)
			va_refresh.cancel();
		// A null item hides the bar; the end of the collapse animation calls this path.
		if (pbItem == null) {
			ihotel_refresh_price_layout.setVisibility(View.GONE);
		} else {
			// In mode 1 the new item takes max and curprogress from the item already bound, so
			// rebinding keeps the progress values.
			if (mHotelListRefreshProgressBarItemView.item != null && pbItem.mode == 1) {
				pbItem.max = mHotelListRefreshProgressBarItemView.item.max;
				pbItem.curprogress = mHotelListRefreshProgressBarItemView.item.curprogress;
			}
			ihotel_refresh_price_layout.setVisibility(View.VISIBLE);
			// Restores wrap-content height, because a finished collapse leaves a fixed height of
			// 0.
			ihotel_refresh_price_layout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			ihotel_refresh_price_layout.requestLayout();
			mHotelListRefreshProgressBarItemView.bindData(pbItem);
		}
	}
	
	/**
	 * Set on pbItem in setData. When the progress view calls it, the collapse animation starts.
	 */
	HotelListRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack = new HotelListRefreshProgressBarItemView.EndListenerCallBack() {
		@Override
		public void endCallBack(HotelListRefreshProgressBarItemView v) {
			doRefreshProgressBarAnimation();
		}
	};
	
	/** Collapses the refresh-price bar to zero height, then hides it. */
	private void doRefreshProgressBarAnimation() {
		if (va_refresh != null)
			va_refresh.cancel();
		int start = ihotel_refresh_price_layout.getHeight();
		// Height 0 means the bar is not laid out or is already collapsed, so nothing is animated
		// and nothing is hidden here.
		if (start == 0)
			return;
		
		va_refresh = ValueAnimator.ofInt(start, 0);
		va_refresh.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Each frame writes the animated value into the layout height, for example
				// stepping from 120 px down to 0 over 500 ms.
				int h = (Integer) valueAnimator.getAnimatedValue();
				ihotel_refresh_price_layout.getLayoutParams().height = h;
				ihotel_refresh_price_layout.requestLayout();
			}
		});
		
		va_refresh.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// At height 0 the bar is set to GONE through a null item.
				updateAsyncRefreshPriceProgressBar(null);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
		});
		va_refresh.setDuration(500);
		va_refresh.start();
	}
}
