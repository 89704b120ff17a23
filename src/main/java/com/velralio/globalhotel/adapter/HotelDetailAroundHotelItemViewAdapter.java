/*
 * Turns hotels held in an IHotelListDataService into HotelListItem rows shown by ItemViewAdapter.
 * Callers set hotels with setHotelList and stay details with setInitData, then call buildItem.
 * buildItem makes one row per hotel and, when enableAsyncPrice is 1, starts an
 * AsyncRefreshHotelListManager whose callback writes new hotel data back into the service by hotel
 * id. A row tap builds a GlobalHotelListToDetailInfo for the detail interface. destroyAsyncRefresh
 * stops a running refresh.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.adapter.item_adapter.ItemViewAdapter;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.item.HotelListItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.AsyncRefreshHotelListRequest.HotelListAsyncRefresh;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result.IHotelInfo4List;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.service.async.refresh.price.AsyncRefreshHotelListManager;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hotels near the one shown, as hotel list rows. A tap opens that hotel's detail for the same
 * stay; when the detail asks for it, their prices are refreshed in the background.
 */
public class HotelDetailAroundHotelItemViewAdapter extends ItemViewAdapter {
	protected Context mContext;
	/**
	 * Shared by all rows, since each HotelListItem reads its hotel from it by index; the refresh
	 * callback updates it in place.
	 */
	private IHotelListDataService mDataService = new IHotelListDataService();
	/**
	 * The same list object is cleared and refilled by each buildItem, then given to setItems.
	 */
	private ArrayList<BaseItem> items = new ArrayList<BaseItem>();
	private String cardNo;
	private String checkInDate;
	private String checkOutDate;
	private int regionId;
	private List<IHotelListV2Req.IHotelRoomPerson> roomInfos;
	private List<Integer> asyncReqStep;
	/**
	 * Only the value 1 turns on the background refresh.
	 */
	private int enableAsyncPrice;
	/**
	 * Protected so the fragment subclass can set the request and detail before building.
	 */
	protected GlobalHotelDetailsRequest m_requestParams;
	protected IGlobalHotelRestructDetail detailImp;
	private AsyncRefreshHotelListManager mRefreshManager;

	public HotelDetailAroundHotelItemViewAdapter(Context context) {
		mContext = context;
	}

	public void setHotelList(List<IHotelInfo4List> hotelList) {
		mDataService.addData(1, hotelList);
	}

	public void setInitData(String cardNo, String checkInDate, String checkOutDate, int regionId,
			List<IHotelListV2Req.IHotelRoomPerson> roomInfos, List<Integer> asyncReqStep, int enableAsyncPrice,
			GlobalHotelDetailsRequest m_requestParams, IGlobalHotelRestructDetail detailImp) {
		this.cardNo = cardNo;
		this.checkInDate = checkInDate;
		this.checkOutDate = checkOutDate;
		this.regionId = regionId;
		this.roomInfos = roomInfos;
		this.asyncReqStep = asyncReqStep;
		this.enableAsyncPrice = enableAsyncPrice;
		this.m_requestParams = m_requestParams;
		this.detailImp = detailImp;
	}

	public void buildItem() {
		// Rows from an earlier build are dropped first so each hotel appears once.
		items.clear();
		List<HotelListAsyncRefresh> refreshIds = new ArrayList<HotelListAsyncRefresh>();
		for (int i = 0; i < mDataService.getListSize(); i++) {
			HotelListItem item = new HotelListItem();
			item._iHotelListDataService = mDataService;
			// A row finds its hotel by this index in the shared service, so it must match the
			// service order.
			item.position = i;
			item.regionId = regionId;
			item.listener = itemClickListener;
			items.add(item);
			HotelListAsyncRefresh refreshItem = new HotelListAsyncRefresh();
			refreshItem.hotelId = mDataService.getHotelId(i);
			// The refresh request carries the hotel's listToDetailJsonStr as its sourceId.
			refreshItem.sourceId = mDataService.getItem(i).listToDetailJsonStr;
			refreshIds.add(refreshItem);
		}
		setItems(items);
		// With five hotels and the flag at 1, one manager asks about five ids; with no hotels,
		// nothing starts.
		if (enableAsyncPrice == 1 && !refreshIds.isEmpty()) {
			// Any earlier manager is closed first, so a rebuild leaves one refresh running.
			destroyAsyncRefresh();
			mRefreshManager = new AsyncRefreshHotelListManager();
			mRefreshManager.setInitData(cardNo, checkInDate, checkOutDate, regionId, roomInfos,
					asyncReqStep == null ? null : new ArrayList<Integer>(asyncReqStep));
			mRefreshManager.setCallback(new AsyncRefreshHotelListManager.IAsyncRefreshHotelListCallback() {
				@Override
				public void onRefreshHotelList(ArrayList<AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage> packages) {
					for (AsyncRefreshHotelListManager.AsyncRefreshCallBackPackage pkg : packages) {
						if (pkg.callbackEntities == null) {
							continue;
						}
						for (AsyncRefreshHotelListManager.AsyncRefreshHotelListCallbackEntity entity : pkg.callbackEntities) {
							// Entities without hotel data are skipped; every index is compared, so
							// duplicate hotel ids are all updated.
							for (int i = 0; entity.iHotelInfo4List != null && i < mDataService.getListSize(); i++) {
								if (mDataService.getHotelId(i) == entity.hotelId) {
									mDataService.setItem(i, entity.iHotelInfo4List);
								}
							}
						}
					}
					// One redraw after the whole batch, not one per hotel.
					notifyDataSetChanged();
				}
			});
			mRefreshManager.addAsyncRefreshHotelIds(refreshIds, refreshIds.size(), 1);
		}
	}

	public void destroyAsyncRefresh() {
		// Does nothing when no refresh is running; clearing the field lets the next buildItem
		// start a new one.
		if (mRefreshManager != null) {
			mRefreshManager.closeRefreshHotelList();
			mRefreshManager = null;
		}
	}

	private HotelListItemView.OnHotelListItemClickListener itemClickListener = new HotelListItemView.OnHotelListItemClickListener() {
		@Override
		public void onHotelListItemLongClick(View v, HotelListItem item) {
		}

		@Override
		public void onHotelListItemClick(View v, int position) {
			// Taps are ignored until both the detail interface and the request are set.
			if (detailImp == null || m_requestParams == null) {
				return;
			}
			IHotelInfo4List hotel = mDataService.getItem(position);
			// Dates come straight from the request's fields, while rooms and region come from
			// setInitData.
			GlobalHotelListToDetailInfo info = new GlobalHotelListToDetailInfo(hotel.hotelId,
					m_requestParams.checkInDate, m_requestParams.checkOutDate, roomInfos, regionId);
			info.listToDetailJsonStr = hotel.listToDetailJsonStr;
			info.hotelNameCn = hotel.hotelNameCn;
			info.hotelNameEn = hotel.hotelNameEn;
			info.hotelDetailUrl = hotel.hotelDetailUrl;
			info.hotelStar = hotel.hotelStar;
			info.hotelAddressCn = hotel.hotelAddressCn;
			info.hotelAddressEn = hotel.hotelAddressEn;
			info.longitude = hotel.longitude;
			info.latitude = hotel.latitude;
			info.hotelCommentInfo = hotel.hotelCommentInfo;
			info.hotelLowestPrice = hotel.hotelLowestPrice;
			// The detail page decides what to open for the tapped hotel.
			detailImp.AroundHotelItemClick(info);
		}
	};
}
