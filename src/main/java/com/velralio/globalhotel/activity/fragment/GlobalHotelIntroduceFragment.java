/*
 * Shows one tab of a hotel's static detail page, chosen by the "tabIndex" argument: introduction
 * (0), facilities (1), policies (2) or the nearby map and points of interest (3). onCreate reads
 * the request and tab, and onViewCreated wires the list helper, adapter and data source and starts
 * a refresh. The data source's refresh sends the detailStatic request. onTaskPost parses the JSON
 * reply and passes it to buildItem, which returns list items for tabs 0–2 or, for tab 3, fills the
 * map image, tag row and point list directly. Errors, cancels and bad replies end the refresh with
 * no data and switch back to the loading/empty layout.
 */
package com.velralio.globalhotel.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.adapter.GlobalHotelAroundSubListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelAroundTrafficListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelDetailListAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.HotelDetailCheckInOutPolicyItem;
import com.velralio.globalhotel.entity.item.HotelDetailChineseFacilityItem;
import com.velralio.globalhotel.entity.item.HotelDetailHotelFacilityItem;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceHighLightItem;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSellPointItem;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSetupInfoItem;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSummaryItem;
import com.velralio.globalhotel.entity.item.HotelDetailOtherPolicyItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.HotelDetailListLoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.slipview.SlipListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelIntroduceFragment extends BaseNetFragment<IResponse<?>>
		implements View.OnClickListener {

	/**
	 * Feeds the list helper without paging: only refresh does work, hasMore is always false and
	 * hideNoMore always true, so loadMore never has anything to fetch.
	 */
	class DetailListDataSource implements IDataSource<List<BaseItem>> {

		@Override
		public void refresh(String parameter) {
			// The refresh parameter is ignored; every refresh re-sends the same stored request.
			requestHotelDetail();
		}

		@Override
		public void loadMore() {
		}

		@Override
		public boolean hasMore() {
			return false;
		}

		@Override
		public boolean hideNoMore() {
			return true;
		}

	}

	@BindView(R.id.detail_list)
	SlipListView mSlipListView;

	HotelDetailListLoadViewFactory loadViewFactory;
	GlobalHotelDetailListAdapter adapter;
	MVCNormalHelper mvcHelper;

	DetailListDataSource mDetailListDataSource;

	private GlobalHotelDetailsStaticResp mResult; // 静态详情

	private DisplayImageOptions _displayImageOptions;
	GlobalHotelAroundTrafficListAdapter mGlobalHotelAroundTrafficListAdapter;
	GlobalHotelAroundSubListAdapter mSimpleAdapter;
	@BindView(R.id.tagLinearLayout)
	LinearLayout mTagLinearLayout;
	/**
	 * The tag loop in buildItem reads pois.get(0) through pois.get(4), so the nearby data must
	 * hold at least this many points of interest.
	 */
	private final int TAG_NUMBER = 5; // 动态生成标签的数量
	@BindView(R.id.list_view)
	private ListView listView;
	@BindView(R.id.icon)
	ImageView icon;
	@BindView(R.id.tips)
	private TextView mEmptyTextView;
	@BindView(R.id.empty_view)
	private View mEmtpyView;
	@BindView(R.id.around_map)
	LinearLayout around_map;
	/** 存放标签布局的ArrayList, 用于改变标签样式时使用. */
	private ArrayList<LinearLayout> mTagArrayList;

	@BindView(R.id.top_gap)
	private View top_gap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = null;

		// The layout is inflated without a parent, and the @BindView fields stay unset until the
		// inject call below fills them from this view.
		v = LayoutInflater.from(getActivity()).inflate(
				R.layout.hotel_detail_common, null);

		InjectViewUtils.inject(this, v, this.getClass());

		return v;
	}

	private GlobalHotelDetailsRequest mReq;

	private int mTabIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present: the request is stored under the request class's name, and a
		// missing tabIndex defaults to tab 0.
		mReq = (GlobalHotelDetailsRequest) getArguments().getSerializable(
				GlobalHotelDetailsRequest.class.getName());

		mTabIndex = getArguments().getInt("tabIndex", 0);
	}

	@Override
	public void onGetFragmentBundle(Intent bundle) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new GlobalHotelDetailListAdapter(getActivity());
		// The load and load-more views are made per tab, so each tab can get its own loading look.
		loadViewFactory = new HotelDetailListLoadViewFactory(mTabIndex);
		mvcHelper = new MVCNormalHelper<ArrayList<BaseItem>>(
				mSlipListView, loadViewFactory.madeLoadView(),
				loadViewFactory.madeLoadMoreView());

		mDetailListDataSource = new DetailListDataSource();
		mvcHelper.setDataSource(mDetailListDataSource);
		mvcHelper.setAdapter(adapter);

		// Tab 3 swaps the slip list for the map panel. The same branch is repeated in
		// setMapViewVisable.
		if(mTabIndex == 3) {
			around_map.setVisibility(View.VISIBLE);
			top_gap.setVisibility(View.GONE);
			mSlipListView.setVisibility(View.GONE);
			listView.setEmptyView(mEmtpyView);

		}else{
			around_map.setVisibility(View.GONE);
			top_gap.setVisibility(View.VISIBLE);
			mSlipListView.setVisibility(View.VISIBLE);
		}

		// Images still loading and images with an empty URL both show a flat colour placeholder,
		// and loaded images are cached in memory and on disk.
		_displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(new ColorDrawable(0x1A4499FF))
				.showImageOnLoading(new ColorDrawable(0x1A4499FF))
				.cacheInMemory(true).cacheOnDisk(true).build();

		// Starts the first load as soon as the views are wired.
		mvcHelper.refresh(null);

	}

	private ImageLoader _imageLoader = ImageLoader.getInstance();

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		// The request option's husky value tags which API produced the request; only detailStatic
		// needs its UI reset here.
		switch ((GlobalHotelApi) (request.getRequestOption().getHusky())) {
			case detailStatic:
				setMapViewVisableOnLoadingOrEmpty();
				// Passing null data ends the refresh state with nothing to show.
				mvcHelper.completeRefresh(null, null);
				break;

			default:
				break;
		}
	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		// Unlike errors, a cancel resets the layout whatever API the request was for.
		setMapViewVisableOnLoadingOrEmpty();
		mvcHelper.completeRefresh(null, null);
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// A reply flagged as an error takes the else branch, which resets the layout just like a
		// failed request.
		if (!checkResponseIsError(t.toString(), false, true)) {
			switch ((GlobalHotelApi) (request.getRequestOption().getHusky())) {
				case detailStatic:
					if (t != null) {
						// Switches to the loaded layout before parsing; any failure below switches
						// back through setMapViewVisableOnLoadingOrEmpty.
						setMapViewVisable();
						try {
							String jsonString = t.toString();
							mResult = JSON.parseObject(jsonString,
									GlobalHotelDetailsStaticResp.class);
							if (mResult != null) {
								// For tab 3 the returned list is always empty, because buildItem
								// fills the map and tag views as a side effect instead of
								// returning items.
								ArrayList<BaseItem> resultItem = buildItem(
										mResult, mvcHelper);
								mvcHelper.completeRefresh(resultItem, null);

								// Tab 3 judges emptiness by the nearby block rather than the list
								// size. For example, a tab 3 reply with nearby present keeps the
								// map shown even though resultItem has 0 items.
								if (mTabIndex == 3) {
									if(mResult.nearby == null) {
										setMapViewVisableOnLoadingOrEmpty();
									}
								}else{
									if(resultItem == null || resultItem.size() == 0) {
										setMapViewVisableOnLoadingOrEmpty();
									}
								}
							} else {
								setMapViewVisableOnLoadingOrEmpty();
								mvcHelper.completeRefresh(null, null);
							}
						} catch (Exception e) {
							// Catches parse failures and anything thrown while building items,
							// including out-of-range point lookups, and falls back to the empty
							// state.
							setMapViewVisableOnLoadingOrEmpty();
							mvcHelper.completeRefresh(null, null);
							e.printStackTrace();

						}
					}
					break;
				default:
					break;
			}
		} else {
			setMapViewVisableOnLoadingOrEmpty();
			mvcHelper.completeRefresh(null, null);
		}
	}

	/**
	 * Loaded layout: tab 3 shows the map panel and hides the top gap and slip list, and other tabs
	 * show the slip list.
	 */
	private void setMapViewVisable() {

		if(mTabIndex == 3) {
			around_map.setVisibility(View.VISIBLE);
			top_gap.setVisibility(View.GONE);
			mSlipListView.setVisibility(View.GONE);
			listView.setEmptyView(mEmtpyView);

		}else{
			around_map.setVisibility(View.GONE);
			top_gap.setVisibility(View.VISIBLE);
			mSlipListView.setVisibility(View.VISIBLE);
		}

	}


	/**
	 * Loading or empty layout: for tab 3 both the map panel and the slip list are hidden and only
	 * the top gap stays. Other tabs look the same as when loaded.
	 */
	private void setMapViewVisableOnLoadingOrEmpty() {
		if(mTabIndex == 3) {
			around_map.setVisibility(View.GONE);
			top_gap.setVisibility(View.VISIBLE);
			mSlipListView.setVisibility(View.GONE);
			listView.setEmptyView(mEmtpyView);

		}else{
			around_map.setVisibility(View.GONE);
			top_gap.setVisibility(View.VISIBLE);
			mSlipListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each tab adds only its own section, and sortSn numbers the item kinds 0–7 across all
	 * sections. For example, tab 0 with setupInfo and a summary but no strategy or highlights
	 * yields two items with sortSn 0 and 2.
	 */
	public ArrayList<BaseItem> buildItem(
			final GlobalHotelDetailsStaticResp response, MVCNormalHelper mvcHelper) {
		ArrayList<BaseItem> resultItem = new ArrayList<BaseItem>();

		if (response != null) {
			if (null != response.detailDesc && mTabIndex == 0) {// 如果detailDesc，则build 静态数据2.简介模块
				if (null != response.detailDesc.setupInfo) { // 设施总览
					HotelDetailIntroduceSetupInfoItem setupInfoItem = new HotelDetailIntroduceSetupInfoItem();
					setupInfoItem.sortSn = 0;
					setupInfoItem.setupYear = response.detailDesc.setupInfo.setupYear;
					setupInfoItem.floorNum = response.detailDesc.setupInfo.floorNum;
					setupInfoItem.roomNum = response.detailDesc.setupInfo.roomNum;
					resultItem.add(setupInfoItem);
				}
				if (null != response.detailDesc.strategy) { // 卖点
					HotelDetailIntroduceSellPointItem sellPointItem = new HotelDetailIntroduceSellPointItem();
					sellPointItem.sortSn = 1;
					sellPointItem.hotelStrategyBriefList = response.detailDesc.strategy.hotelStrategyBriefList;
					resultItem.add(sellPointItem);
				}
				// The summary needs non-empty text, while the other introduction blocks only need
				// to be non-null.
				if (!TextUtils.isEmpty(response.detailDesc.hotelSummaryCn)) { // 酒店简介
					HotelDetailIntroduceSummaryItem summaryItem = new HotelDetailIntroduceSummaryItem();
					summaryItem.sortSn = 2;
					summaryItem.hotelSummaryCn = response.detailDesc.hotelSummaryCn;
					resultItem.add(summaryItem);
				}
				if (null != response.detailDesc.highlights) {
					HotelDetailIntroduceHighLightItem highlightsItem = new HotelDetailIntroduceHighLightItem();
					highlightsItem.sortSn = 3;
					highlightsItem.highlights = response.detailDesc.highlights;
					resultItem.add(highlightsItem);
				}
			}
			if (null != response.facilities && mTabIndex == 1) {// 如果facilities，则build 3. 设施

				if (null != response.facilities.chineseFacilities) { // 酒店设施服务（国内）
					HotelDetailChineseFacilityItem chItem = new HotelDetailChineseFacilityItem();
					chItem.sortSn = 4;
					chItem.chineseFacilities = response.facilities.chineseFacilities;
					chItem.chineseDesc = response.facilities.chineseDesc;
					chItem.chineseIcon = response.facilities.chineseIcon;
					resultItem.add(chItem);
				}
				// International facilities need a non-empty list, while the Chinese facilities
				// block is added whenever it is non-null.
				if (null != response.facilities.hotelFacilities
						&& response.facilities.hotelFacilities.size() > 0) {// 酒店设施服务（国际）
					HotelDetailHotelFacilityItem hotelItem = new HotelDetailHotelFacilityItem();
					hotelItem.sortSn = 5;
					hotelItem.hotelFacilities = response.facilities.hotelFacilities;
					resultItem.add(hotelItem);
				}
			}
			// policy
			if (null != response.policy && mTabIndex == 2) {
				//checkInOutPolicyItem
				HotelDetailCheckInOutPolicyItem checkInOutPolicyItem = new HotelDetailCheckInOutPolicyItem();
				// The check-in/out item is added whenever policy exists, even if both times are
				// null.
				checkInOutPolicyItem.sortSn = 6;
				checkInOutPolicyItem.checkInTime = response.policy.checkInTime;
				checkInOutPolicyItem.checkOutTime = response.policy.checkOutTime;
				resultItem.add(checkInOutPolicyItem);
				//other policy
				if(response.policy.hoteDescs != null && response.policy.hoteDescs.size() > 0) {
					HotelDetailOtherPolicyItem otherPolicyItem = new HotelDetailOtherPolicyItem();
					otherPolicyItem.sortSn = 7;
					// Contents are joined with no separator, and null entries and empty texts are
					// skipped. For example, "A", null, "B" gives "AB". If every entry is empty,
					// the item is still added with an empty string.
					String otherPolicy = "";
					for(GlobalHotelDetailsStaticResp.IHotelDescItem desc : response.policy.hoteDescs) {
						if(desc!=null && !StringUtils.isEmpty(desc.content)) {
							otherPolicy += desc.content;
						}
					}
					otherPolicyItem.otherPolicy = otherPolicy;
					resultItem.add(otherPolicyItem);
				}
			}
			//地图
			if(null != response.nearby && mTabIndex == 3) {
				// Tapping the map image opens the map activity with the H5 map URL and records a
				// click event.
				_imageLoader.displayImage(response.nearby.mapUrl, icon, _displayImageOptions);
				icon.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						Intent intentActivity = new Intent();
						intentActivity.putExtra("hotel_name", "地图");
						intentActivity.putExtra("mapUrl", response.nearby.mapH5Url);
						intentActivity.setClass(getActivity(), GlobalHotelRestructDetailMapActivity.class);
						getActivity().startActivity(intentActivity);
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detial_hotel_map");
					}

				});

				// 设置周边页面
				mTagArrayList = new ArrayList<LinearLayout>(TAG_NUMBER);

				// 清空已有标签
				mTagLinearLayout.removeAllViews();

				// Each pass inflates one tag, sets its title from the point at the same index and
				// stores that index in the title view's tag. The click handler reads the index
				// back from the tag.
				for (int i = 0; i < TAG_NUMBER; i++) {

					// 动态生成标签布局

					LinearLayout currentTag = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_around_list_tag, null);
					final TextView title = (TextView) currentTag.findViewById(R.id.text);
					title.setText(response.nearby.pois.get(i).title);
					title.setTag(Integer.valueOf(i));
					title.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap highlights the tag and records its event, sets the empty-view
							// text, then picks the list adapter by the point's type.
							int tagIndex = (Integer) v.getTag();
							setSelect(tagIndex, response);

							//设置加载空视图显示
							mEmptyTextView.setText(String.format(getResources().getString(R.string.around_none), response.nearby.pois.get(tagIndex).title));

							// Type 0 reuses the traffic adapter that the build loop created for
							// the last type 0 point.
							if (response.nearby.pois.get(tagIndex).type==0){
								listView.setAdapter(mGlobalHotelAroundTrafficListAdapter);
								mGlobalHotelAroundTrafficListAdapter.setData(response.nearby.pois.get(tagIndex).title, response.nearby.pois.get(tagIndex).traffic);
							}else{
								//数据转化
								ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData> listItems = new ArrayList<GlobalHotelDetailsStaticResp.IHotelPOIData>();
								// Copies each nearby item into a list of the point data type that
								// the sub-list adapter expects. A fresh adapter is made on every
								// tap.
								for (GlobalHotelDetailsStaticResp.IHotelDetailNearbyCommonItem currentItem : response.nearby.pois.get(tagIndex).items){
									listItems.add(currentItem);
								}
								mSimpleAdapter = new GlobalHotelAroundSubListAdapter(getActivity());
								listView.setAdapter(mSimpleAdapter);
								mSimpleAdapter.setData(listItems,response.nearby.pois.get(tagIndex).type,response.nearby.pois.get(tagIndex).title);
							}
						}

					});

					mTagArrayList.add(currentTag);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// Equal weights share the row width evenly among the five tags.
					lp.weight = 1.0f;
					mTagLinearLayout.addView(currentTag, lp);
					// Each type 0 poi replaces the traffic adapter; the list then shows the first
					// tag's group, set below.
					if(response.nearby.pois.get(i).type==0){
						mGlobalHotelAroundTrafficListAdapter = new GlobalHotelAroundTrafficListAdapter(getActivity());
						listView.setAdapter(mGlobalHotelAroundTrafficListAdapter);
						mGlobalHotelAroundTrafficListAdapter.setData(response.nearby.pois.get(i).title, response.nearby.pois.get(i).traffic);
					}

				}
				// Taps the first tag once all tags exist: it is highlighted and its group fills the
				// list. This also records the traffic click event on every successful load.
				mTagArrayList.get(0).findViewById(R.id.text).callOnClick();
			}
		}

		return resultItem;
	}


	/**
	 * With no request in the arguments nothing is sent and the refresh state is never started.
	 */
	private void requestHotelDetail() {
		if (mReq != null) {
			setMapViewVisableOnLoadingOrEmpty();
			mvcHelper.startRefreshStatus();
			// The server expects 1-based tab numbers, so fragment tab 3 sends 4.
			mReq.tabIndex = mTabIndex + 1;
			requestHttp(mReq, GlobalHotelApi.detailStatic,
						StringResponse.class, false);
		}
	}

	@Override
	public void onClick(View v) {
		// No view ids are handled, so clicks routed here do nothing.
		switch (v.getId()) {
			default:
				break;
		}
	}


	/**
	 * 设置选中的标签, 这个方法可以在添加标签时调用使用.
	 *
	 * @param position 标签位置
	 */
	public void setSelect(int position,final GlobalHotelDetailsStaticResp response) {
		// Positions outside 0–4 are ignored, so nothing is recorded and the highlight stays as it
		// was.
		if (position < 0 || position >= TAG_NUMBER) {
			return;
		}
		// Each tag position records its own click event name.
		switch (position) {
			case 0:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_traffic");
				break;
			case 1:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detial_hotel_scenic");
				break;
			case 2:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_shop");
				break;
			case 3:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detial_hotel_restrant");
				break;
			case 4:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detial_hotel_amuse");
				break;
		}
		// The selected tag gets the selected background and white text, and every other tag gets
		// the normal background and dark text.
		for (int i = 0; i < mTagArrayList.size(); i++) {
			TextView textView = (TextView) mTagArrayList.get(i).findViewById(
					R.id.text);
			if (i == position) {
				textView.setBackgroundResource(R.drawable.item_around_tag_hlv_selected_bg);
				textView.setTextColor(Color.parseColor("#FFFFFF"));
				//设置加载空视图显示
				mEmptyTextView.setText(String.format(getResources().getString(R.string.around_none), response.nearby.pois.get(position).title));
			} else {
				textView.setBackgroundResource(R.drawable.item_around_tag_hlv_normal_bg);
				textView.setTextColor(Color.parseColor("#333333"));
			}
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		// Records a view event for the current tab on every resume, including returning from the
		// map activity.
		switch (mTabIndex){
			case 0:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_introduce");
				break;
			case 1:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_facility");
				break;
			case 2:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_policy");
				break;
			case 3:
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailInfoPage", "detail_hotel_round");
				break;

		}
	}

}
