/*
 * Drives a hotel detail screen. Launch extras become a GlobalHotelDetailsRequest. Static-detail,
 * room-list, comment, around-info and collected-state requests then go out, and their replies come
 * back through onTaskPost, onTaskError or onTaskCancel, routed by GlobalHotelApi value. Replies
 * are merged into mHotelDetailResult, m_requestParams and the order entity, which feed a
 * HotelDetailItemViewAdapter that renders the sections and calls back here on clicks. Rooms load
 * as an "init" fetch followed by delayed "second" fetches posted through a Handler. Child screens
 * report through numbered request codes in onActivityResult, and the Intent from
 * onGetFragmentBundle must arrive before onViewCreated.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.activity.others.LoginActivity;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.GlobalHotelCommentNewActivity;
import com.velralio.globalhotel.activity.GlobalHotelNewPhotoListActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDatePickerPopActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailMapActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructDetailsActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructOrderFillinActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructSelectPersonActivity;
import com.velralio.globalhotel.activity.GlobalHotelRestructUnLoginOrderFillinActivity;
import com.velralio.globalhotel.adapter.HotelDetailItemViewAdapter;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.GlobalHotelDetailBackData;
import com.velralio.globalhotel.entity.GlobalHotelDetailToOrderEntity;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.GlobalHotelSearchFilterEntity;
import com.velralio.globalhotel.entity.HotelDatepickerParam;
import com.velralio.globalhotel.entity.HotelListMapToDetailJsBridgeEntity;
import com.velralio.globalhotel.entity.IHotelDetailBase;
import com.velralio.globalhotel.entity.IHotelProduct;
import com.velralio.globalhotel.entity.IHotelRoomPerson;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.QrCodeToGlobalHotelDetailInfo;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.item.hoteldetail.CheckInOutItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomItem;
import com.velralio.globalhotel.entity.item.hoteldetail.HotelDetailMotherRoomMoreItem;
import com.velralio.globalhotel.entity.request.CancelCollectHotelReq;
import com.velralio.globalhotel.entity.request.CollectedHotelReq;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.HotelCommentInfoReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.request.IsCollectedHotelReq;
import com.velralio.globalhotel.entity.response.CancelCollectHotelResult;
import com.velralio.globalhotel.entity.response.CollectHotelResult;
import com.velralio.globalhotel.entity.response.GlobalHotelDetailsStaticResp;
import com.velralio.globalhotel.entity.response.HotelCommentInfoResp;
import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.entity.response.IsCollectedHotelResp;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.HotelDetailBackfillListItemRegister;
import com.velralio.globalhotel.otto.event.HotelDetailBackfillListItemInfo;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.CloneUtil;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.ShareUtils;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.utils.SystemTranslucentStatusBarManager;
import com.velralio.globalhotel.utils.TimeUtils;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.DetailPageListView;
import com.velralio.globalhotel.widget.item_view.BottomRefreshProgressBarItemView;
import com.velralio.myelong.usermanager.User;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalHotelDetailFragment2 extends GlobalHotelDetailBaseFragment
		implements GlobalHotelDetailBottomLowPriceFragment.DetailBottomCallBack,
		HotelDetailItemViewAdapter.IItemBuildRefreshCallBack {
	// 跳转链接前缀头
	public static final String JUMPLINK_TO_URI_PREFIX = "gotourl:";
	/**
	 * Launch Intent stored by onGetFragmentBundle. getExtra and every treat* reader parse it. The
	 * back handlers also put the adapter's current request into it and return it as the activity
	 * result.
	 */
	private Intent intent;
	/**
	 * Order-entry data handed to the adapter as m_submitParams in initData. Dates, guests, the
	 * chosen product and the share info are all written into this one object, which is later
	 * serialized for the order and room-detail screens.
	 */
	private GlobalHotelDetailToOrderEntity globalHotelDetailToOrderEntity = new GlobalHotelDetailToOrderEntity();
	/**
	 * Merged detail result that starts non-null. parseStaticHotelDetail copies only static fields
	 * into it and parseHotelDetailRoomList only room-side fields, so neither reply wipes what the
	 * other stored. It is first seeded from list info when that exists.
	 */
	private IHotelDetailV2Result mHotelDetailResult = new IHotelDetailV2Result();
	/**
	 * Check-in and check-out captured by initSomeVar before any date change. They are the
	 * reference the date-picker result is compared against.
	 */
	private Calendar firstCheckInDate;
	private Calendar firstCheckOutDate;
	/**
	 * Entry value of onlyHotelInfo, captured together with the first dates.
	 */
	private boolean firstIsFullRoom;
	// 列表传递的最低价
	private int hotelLowestPrice;
	/**
	 * Guest mix shown in the person picker and compared against its result. It is replaced each
	 * time a picked mix is accepted, and the order entity shares the same object.
	 */
	private IHotelRoomPerson hotelRoomPerson;
	private List<IHotelRoomPerson> hotelRoomPersonDefault;
	/**
	 * Last around-hotel list request built by requestAroundHotel. It is null when the hotel lacked
	 * a star, a name or non-zero coordinates.
	 */
	private IHotelListV2Req curAroundHotelListReq;
	/**
	 * Provider filter that only shows up in debug mode. It is created in onCreateView and added on
	 * demand by the filter_provider click handler.
	 */
	private GlobalHotelDetailsFilterProviderFragment filterProviderFragment;

	// 附近酒店列表
	private void requestAroundHotel() {
		// Marks the around section as loading before the request is built. When
		// createAroundHotelListRequest returns null, no request goes out.
		adapter.setAroundDataLoading(true);
		curAroundHotelListReq = createAroundHotelListRequest();
		if (curAroundHotelListReq != null) {
			requestHttp(curAroundHotelListReq, GlobalHotelApi.iHotelListV2Req, StringResponse.class, false);
		}
	}

	/**
	 * Prefers the fetched static base and falls back to list info. With neither, it returns null
	 * before touching the adapter. Otherwise the adapter's old around list is cleared before the
	 * checks below, so it is emptied even when no request results.
	 */
	public IHotelListV2Req createAroundHotelListRequest() {
		String hotelNameCn = null;
		double latitude = 0;
		double longitude = 0;
		String hotelStar = null;
		int isGAT = 0;
		if (mHotelDetailResult != null && mHotelDetailResult.hotelDetailBase != null) {
			hotelNameCn = mHotelDetailResult.hotelDetailBase.hotelNameCn;
			latitude = mHotelDetailResult.hotelDetailBase.latitude;
			longitude = mHotelDetailResult.hotelDetailBase.longitude;
			hotelStar = mHotelDetailResult.hotelDetailBase.hotelStar;
			isGAT = mHotelDetailResult.isGAT;
		} else if (mGlobalHotelListToDetailInfo != null) {
			hotelNameCn = mGlobalHotelListToDetailInfo.hotelNameCn;
			latitude = mGlobalHotelListToDetailInfo.latitude;
			longitude = mGlobalHotelListToDetailInfo.longitude;
			hotelStar = mGlobalHotelListToDetailInfo.hotelStar;
		} else {
			return null;
		}
		adapter.clearAroundHotelListData();
		IHotelListV2Req iHotelListV2Req = null;
		// A latitude or longitude of exactly 0 counts as missing, just like an empty star or name,
		// and no request is built.
		if (TextUtils.isEmpty(hotelStar) || TextUtils.isEmpty(hotelNameCn) || latitude == 0 || longitude == 0) {
			iHotelListV2Req = null;
		} else {
			GlobalHotelSearchFilterEntity searchParam = new GlobalHotelSearchFilterEntity();
			searchParam.hotelName = hotelNameCn;
			searchParam.latlngInfo = new IHotelListV2Req.IHotelLatLngInfo();
			searchParam.latlngInfo.radius = 10;
			searchParam.latlngInfo.latiude = latitude;
			searchParam.latlngInfo.longitude = longitude;
			searchParam.checkInDate = globalHotelDetailToOrderEntity.checkInDate;
			searchParam.checkOutDate = globalHotelDetailToOrderEntity.checkOutDate;
			ArrayList<Integer> sL = new ArrayList<Integer>();
			// The star text is parsed as a number and floored, so "4.5" searches star level 4
			// only. The list holds that single level.
			Double starLevel = Math.floor(Double.valueOf(hotelStar));
			sL.add(starLevel.intValue());
			searchParam.starLevels = sL;
			searchParam.rankType = 0;
			searchParam.otaFilter = 0;
			// A single room is sent, copied from the order entity's current guests, so the around
			// search uses the same occupancy as the detail page.
			List<IHotelListV2Req.IHotelRoomPerson> roomPersonList = new ArrayList<>();
			IHotelListV2Req.IHotelRoomPerson rp = new IHotelListV2Req.IHotelRoomPerson();
			rp.adultNum = globalHotelDetailToOrderEntity.hotelRoomPerson.adultNum;
			rp.childAges = globalHotelDetailToOrderEntity.hotelRoomPerson.childAges;
			rp.childNum = globalHotelDetailToOrderEntity.hotelRoomPerson.childNum;
			roomPersonList.add(rp);
			searchParam.roomInfos = roomPersonList;
			searchParam.pageIndex = 0;
			searchParam.pageSize = 16;
			searchParam.isGAT = isGAT;

			IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
			_iHotelListV2ReqService.set_iHotelListV2Req(searchParam);
			_iHotelListV2ReqService.addPageIndex();

			// Overrides the rankType 0 given to searchParam above, so the sort actually sent is 6.
			// pageIndex 0 has already been through addPageIndex.
			_iHotelListV2ReqService.get_iHotelListV2Req().rankType = 6;

			_iHotelListV2ReqService.setPriceFilter(-1, -1);

			// The card number is concatenated with "" so that it is passed as a string.
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();

		}
		return iHotelListV2Req;
	}

	/**
	 * Asks detailStatic for around information through a clone with tabIndex 10, so the shared
	 * m_requestParams keeps its own tab index. Either parseHotelAround or parseHotelAroundError
	 * later clears the detail loading flag.
	 */
	public void requestAround() {
		adapter.setAroundDataLoading(true);
		adapter.refreshData();

		if (m_requestParams != null) {
			GlobalHotelDetailsRequest aroundDynamicReq = (GlobalHotelDetailsRequest) CloneUtil.clone(m_requestParams);
			if (aroundDynamicReq != null) {
				aroundDynamicReq.tabIndex = 10;
				requestHttp(aroundDynamicReq, GlobalHotelApi.detailStatic, StringResponse.class, false);
			}
		}
	}

	/**
	 * Gives the adapter the list-seeded result so the name, star and picture render before the
	 * static reply arrives.
	 */
	public void renderListToDetailInfo() {
		if (mGlobalHotelListToDetailInfo != null) {
			adapter.setmHotelDetailResult(mHotelDetailResult);
		}
		adapter.refreshData();
	}

	@Override
	public void onGetFragmentBundle(Intent mintent) {
		// Must be called before onViewCreated, because getExtra and every treat* method read this
		// Intent.
		intent = mintent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	GlobalHotelRestructDetailsFilterFragment mFilterFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent view. The fragment framework attaches the returned view
		// itself.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.global_hotel_restruct_detail_fragment, null);

		// Both filter fragments are created anew with each view. They are added later, on demand,
		// in openFilterFragment and in the filter_provider click.
		mFilterFragment = new GlobalHotelRestructDetailsFilterFragment();
		filterProviderFragment = new GlobalHotelDetailsFilterProviderFragment();
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters here. getExtra reads the list extra, then the treat* readers may replace
		// m_requestParams, and only after that is the request checked.
		getExtra();
		// 处理其他页面跳转传入的参数
		treatFromOther();
		// With no usable request the page leaves through back() without building any views or
		// sending requests.
		if (m_requestParams == null) {
			back();
		} else {
			// initView creates the adapter, and initData, renderListToDetailInfo and every request
			// below depend on it.
			initView(view);
			initData();
			renderListToDetailInfo();
			requestHotelStaticDetail();
			requestHotelDetailRoomList();
			requestHotelCommentList();
			requestAround();
			// The entry dates are saved as the last search at once, before any reply arrives.
			Utils.saveLastSearchDate(getActivity(), m_requestParams.checkInDate, m_requestParams.checkOutDate);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops a queued follow-up room fetch so it cannot fire after the view is gone.
		SecondHotelDetailRoomListHandler.removeMessages(SecondHotelDetailRoomListHandlerTag);
		if (adapter != null) {
			adapter.destroyAroundHotel();
		}

	}

	@Override
	public void finish() {
		getActivity().finish();
	}

	/**
	 * onResume做，需要返回此页面再次刷新的方法
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the page, so a collect made on another screen shows up here. It
		// only sends when the user is logged in and has network.
		getIsCollectedHotelInfo();// 酒店是否被收藏的信息
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		// The back key goes first to the visible filter fragment, then to the visible provider
		// fragment. Only a key neither of them handles reaches the page itself.
		if (mFilterFragment != null && mFilterFragment.isVisible()) {
			isHandled = mFilterFragment.onKeyDown(keyCode, event);
		}

		if (!isHandled) {
			if (filterProviderFragment != null && filterProviderFragment.isVisible())
				isHandled = filterProviderFragment.onKeyDown(keyCode, event);
		}

		if (!isHandled) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The result carries the adapter's current request, so the caller sees any dates
				// and guests changed here. setResultExtraData may then replace the whole result.
				getActivity().setResult(Activity.RESULT_OK, intent.putExtra("globalHotelListToDetailInfo",
						adapter.m_requestParams));
				setResultExtraData();
				back();
				isHandled = true;
			} else {
				isHandled = super.onKeyDown(keyCode, event);
			}
		}
		return isHandled;
	}

	/**
	 * Only for launches from the index page. It replaces the earlier setResult with a new Intent
	 * that holds the dates and the first room as Gson JSON under backDetailData.
	 */
	private void setResultExtraData() {
		if (isFromIndex()) {
			GlobalHotelDetailBackData backData = new GlobalHotelDetailBackData();
			// A failure while copying, such as an empty roomInfos list, is printed, and the partly
			// filled backData is still sent.
			try {
				backData.checkinDate = adapter.m_requestParams.checkInDate;
				backData.checkoutDate = adapter.m_requestParams.checkOutDate;
				backData.roomPerson = adapter.m_requestParams.roomInfos.get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent();
			intent.putExtra("backDetailData", new Gson().toJson(backData));
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		// After the base handling, errors on the comment, around-info and around-list requests
		// only end their loading state. Static-detail and collect errors match no case here.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
			case getHotelCommentInfo:
				parseHotelCommentListError(request, null);
				break;
			case detailStatic:
				parseHotelAroundError(request, null);
				break;
			case iHotelListV2Req:
				parseAroundHotelError(request, null);
				break;
			// Covers the room list. Rooms already on screen stay
			// visible without an error state. The error view appears only when nothing was loaded.
			case getHotelDetailList:
				// A failed room fetch resets secondGetSleepTimes to zero. Rooms already listed
				// stay shown, and the error view appears only when none were loaded.
				if (adapter.getmHotelDetailResult() != null) {
					adapter.getmHotelDetailResult().secondGetSleepTimes = 0;
					if (adapter.isHasRoomData()) {
						adapter.setRoomDataLoading(false);
						adapter.setRoomDataError(false);
					} else {
						adapter.setRoomDataLoading(false);
						adapter.setRoomDataError(true);
					}
				}
				adapter.refreshData();
				break;
		}

	}

	@Override
	public void onTaskCancel(ElongRequest request) {
		super.onTaskCancel(request);
		// Cancel handling mirrors onTaskError case by case, with the room-list case listed first.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
			case getHotelDetailList:
				if (adapter.getmHotelDetailResult() != null) {
					adapter.getmHotelDetailResult().secondGetSleepTimes = 0;
					if (adapter.isHasRoomData()) {
						adapter.setRoomDataLoading(false);
						adapter.setRoomDataError(false);
					} else {
						adapter.setRoomDataLoading(false);
						adapter.setRoomDataError(true);
					}
				}
				adapter.refreshData();
				break;

			case getHotelCommentInfo:
				parseHotelCommentListError(request, null);
				break;
			case detailStatic:
				parseHotelAroundError(request, null);
				break;
			case iHotelListV2Req:
				parseAroundHotelError(request, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// Only room-list replies pass through isCurHotelDetailDynamicReq. Every other reply is
		// handled whenever it arrives.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
			case getHotelDetailStatic:
				parseStaticHotelDetail(request, t);
				break;
			case getHotelDetailList:
				if (isCurHotelDetailDynamicReq(request)) {
					parseHotelDetailRoomList(request, t);
				}
				break;
			case getHotelCommentInfo:
				parseHotelCommentList(request, t);
				break;
			case detailStatic:
				parseHotelAround(request, t);
				break;
			case iHotelListV2Req:
				parseAroundHotel(request, t);
				break;
			case isCollectedHotel: {
				// Each collect-related reply is parsed with fastjson here and handed on. Its
				// handler checks for a null parse result before reading it.
				IsCollectedHotelResp mIsCollectedHotelResp = JSON.parseObject(t.toString(),
						IsCollectedHotelResp.class);
				onTaskPostIsCollectedHotelInfo(mIsCollectedHotelResp);
			}
				break;
			case collectHotel: {
				CollectHotelResult mCollectHotelResult = JSON.parseObject(t.toString(), CollectHotelResult.class);
				onTaskPostCollectedHotelInfo(mCollectHotelResult);
			}
				break;
			case cancelCollectHotel: {
				CancelCollectHotelResult mCancelCollectHotelResult = JSON.parseObject(t.toString(),
						CancelCollectHotelResult.class);
				onTaskPostCancelCollectHotelInfo(mCancelCollectHotelResult);
			}
				break;
			case isCollectedHotelForLoginResult: {
				IsCollectedHotelResp mIsCollectedHotelRespForLogin = JSON
						.parseObject(t.toString(), IsCollectedHotelResp.class);
				onTaskPostIsCollectedHotelInfoForLogin(mIsCollectedHotelRespForLogin);
			}
				break;
			default:
				break;
		}
	}

	/**
	 * 获取附近酒店列表数据成功
	 */
	private void parseAroundHotel(ElongRequest request, IResponse<?> t) {
		// A null parse counts as a failure and only ends the loading state.
		IHotelListV2Result mIHotelListV2Result = JSON.parseObject(t.toString(), IHotelListV2Result.class);
		if (mIHotelListV2Result == null) {
			parseAroundHotelError(request, t);
			return;
		}
		if (mIHotelListV2Result != null && mIHotelListV2Result.hotelInfos != null
				&& mIHotelListV2Result.hotelInfos.size() > 0) {
			// The first hotel in the reply is removed before the rest go to the adapter, together
			// with the async-price settings.
			mIHotelListV2Result.hotelInfos.remove(0);
		}
		adapter.setAroundhotelList(mIHotelListV2Result.hotelInfos, mIHotelListV2Result.enableAsyncPrice,
				mIHotelListV2Result.asyncReqStep);
		if (mIHotelListV2Result.regionInfo != null) {
			// The adapter's regionId changes only when the reply has regionInfo. Otherwise the
			// previous value stays.
			adapter.regionId = mIHotelListV2Result.regionInfo.regionId;
		}
		adapter.refreshData();
	}

	/**
	 * 获取附近酒店列表数据失败
	 */
	private void parseAroundHotelError(ElongRequest request, IResponse<?> t) {
		// Ends the around-list loading state. The error reply itself is not read.
		adapter.setAroundDataLoading(false);
		adapter.refreshData();
	}

	/**
	 * Reply to requestAround. The detail loading flag is cleared first. A parse exception is
	 * printed and leaves the around result as it was.
	 */
	private void parseHotelAround(ElongRequest request, IResponse<?> t) {
		adapter.setDetailDataLoading(false);
		if (t != null) {
			try {
				String jsonString = t.toString();
				GlobalHotelDetailsStaticResp mResult = JSON.parseObject(jsonString, GlobalHotelDetailsStaticResp.class);

				if (mResult != null) {
					adapter.setHotelAroundResult(mResult);
					adapter.refreshData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void parseHotelAroundError(ElongRequest request, IResponse<?> t) {
		adapter.setDetailDataLoading(false);
		adapter.refreshData();
	}

	// 是否为当前的房型列表请求
	private boolean isCurHotelDetailDynamicReq(ElongRequest request) {
		// Any response is accepted when the tracking request or its option is missing. Otherwise
		// an initial or "second" response is accepted only if its option is
		// the very object last stored in hotelDetailDynamicReq. A later reload therefore drops a
		// response that was already in flight.
		return request == null || hotelDetailDynamicReq == null || request.getRequestOption() == null
				|| request.getRequestOption() == hotelDetailDynamicReq;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Date picker result, request code 1.
		if (requestCode == 1) {// 日期选择
			if (data != null) {
				// daysMore20 clears the time of day on these picked Calendars in place, so every
				// comparison below works on whole days.
				HotelDatepickerParam ret = (HotelDatepickerParam) data.getSerializableExtra("HotelDatepickerParam");
				// 20天判断
				boolean isMore20 = daysMore20(ret);
				// A stay of more than 20 nights is refused with a toast and changes nothing. A
				// 21-night pick is refused, while a 20-night pick passes.
				if (isMore20) {
					GlobalHotelRestructUtil.showToast(getActivity(),
							getString(R.string.flightsearch_warning_20days), true);
				} else {
					// The entry values in firstIsFullRoom and hotelLowestPrice are restored only
					// when the picked dates are the first dates. Any other pick clears them.
					if (CalendarUtils.getDaysBetween(firstCheckInDate, ret.checkInDate) == 0
							&& CalendarUtils.getDaysBetween(firstCheckOutDate, ret.checkOutDate) == 0) {
						adapter.m_requestParams.onlyHotelInfo = firstIsFullRoom;
						adapter.m_requestParams.hotelLowestPrice = hotelLowestPrice;
					} else {
						adapter.m_requestParams.onlyHotelInfo = false;
						adapter.m_requestParams.hotelLowestPrice = 0;
					}

					// Only when a date differs from the current request are dates written back and
					// the rooms refetched.
					if (!(!(CalendarUtils.getDaysBetween(adapter.m_requestParams.checkInDate, ret.checkInDate) != 0) && !(CalendarUtils
							.getDaysBetween(adapter.m_requestParams.checkOutDate, ret.checkOutDate) != 0))) {
						// A changed date always sets hotelLowestPrice to 0. So a price restored
						// just above survives only when the pick equals both the entry dates and
						// the current dates.
						adapter.m_requestParams.checkInDate = ret.checkInDate;
						adapter.m_requestParams.checkOutDate = ret.checkOutDate;
						adapter.m_requestParams.hotelLowestPrice = 0;
						// The check-in item supplies the display strings and the night count. The
						// night count is text and is parsed back to an int for the order entity.
						CheckInOutItem checkInOutItem = adapter.createCheckInOutItem();

						adapter.m_submitParams.globalHotelOrder.checkInDate = checkInOutItem.checkinDate;
						adapter.m_submitParams.globalHotelOrder.checkOutDate = checkInOutItem.checkoutDate;
						adapter.m_submitParams.checkInNightCount = Integer.parseInt(checkInOutItem.checkInNightCount);
						// Dates are written into both the request and the order entity before the
						// network check. Without network they are kept, but no rooms are
						// refetched, no around search runs and nothing is saved.
						adapter.m_submitParams.checkInDate = adapter.m_requestParams.checkInDate;
						adapter.m_submitParams.checkOutDate = adapter.m_requestParams.checkOutDate;
						// 网络监测
						if (checkNetworkAvaialbe(getActivity())) {
							requestHotelDetailRoomList();
							// requestAroundHotel rebuilds the around search from the order
							// entity's new dates.
							requestAroundHotel();
							adapter.refreshData();
							Utils.saveLastSearchDate(getActivity(), adapter.m_requestParams.checkInDate,
									adapter.m_requestParams.checkOutDate);
						}
					}
				}
			}
		} else if (requestCode == 2) {// 入住人数
			if (data != null) {
				IHotelRoomPerson roomPerson = (IHotelRoomPerson) data.getSerializableExtra("roomPerson");
				if (roomPerson != null) {
					// Because && binds tighter than ||, this passes when the adult or child count
					// changed, or when either the old or the new child-age string is non-empty.
					// Only a pick with equal counts and no ages on either side skips the refetch.
					if (hotelRoomPerson.adultNum != roomPerson.adultNum
							|| hotelRoomPerson.childNum != roomPerson.childNum
							|| !TextUtils.isEmpty(hotelRoomPerson.childAges)
							&& !hotelRoomPerson.childAges.equals(roomPerson.childAges)
							|| !TextUtils.isEmpty(hotelRoomPerson.childAges) || !TextUtils.isEmpty(roomPerson.childAges)) {
						// roomInfos is reduced to the single picked room. hotelRoomPerson and the
						// order entity then share that same object.
						adapter.m_requestParams.roomInfos.clear();
						adapter.m_requestParams.roomInfos.add(roomPerson);
						hotelRoomPerson = roomPerson;
						adapter.m_submitParams.hotelRoomPerson = roomPerson;
						// 网络监测
						if (checkNetworkAvaialbe(getActivity())) {
							requestHotelDetailRoomList();
							adapter.refreshData();
						}
					}
				}
			}
		} else if (requestCode == 4) {
			// Returning from order fill-in (code 4) with RESULT_OK reloads the room list from the
			// first phase.
			if (resultCode == Activity.RESULT_OK) {
				// 网络监测
				if (checkNetworkAvaialbe(getActivity())) {
					requestHotelDetailRoomList();
					adapter.refreshData();
				}
			}
		} else if (requestCode == 5) {
			// Login started from the favorite button to collect (code 5). The collected state is
			// checked first through a separate API value, so that its reply can go on to collect.
			if (resultCode == Activity.RESULT_OK) {
				getIsCollectedHotelInfoForLoginResult();
			}
		} else if (requestCode == 6) {
			// Login started to uncollect (code 6). Confirmation is asked for directly, without
			// checking the state again.
			if (resultCode == Activity.RESULT_OK) {
				doCancelCollectedDialog();
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 7) {
			// Filter result (code 7) from openFilterFragment. The selection map is kept on the
			// adapter and flattened into the tag list.
			HashMap<Integer, ProductFilterItem> filterRes = (HashMap<Integer, ProductFilterItem>) data
					.getSerializableExtra("filter_result");
			adapter.mFilters = filterChooseFinish(filterRes);
			adapter.refreshData();
		} else if (requestCode == 8) {

			// Code 8 only redraws the list.
			adapter.refreshData();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 9) {
			// Provider pick (code 9). A missing extra yields the provider "0", and the redraw is
			// synchronous.
			int providerId = data.getIntExtra("providerId", 0);
			adapter.providerID = providerId + "";
			adapter.refreshDataSync();

		}
	}

	/**
	 * Stores the map on the adapter and lists every item with a non-zero id, setting each item's
	 * superId to its map key. For example, {3: id 101, 5: id 0} gives one item with superId 3. The
	 * list follows HashMap iteration order.
	 */
	private ArrayList<ProductFilterItem> filterChooseFinish(HashMap<Integer, ProductFilterItem> filterRes) {
		ArrayList<ProductFilterItem> value = new ArrayList<ProductFilterItem>();
		// 根据map的数据组装成list，展示在详情页的filter Views中
		adapter.mFilterRes = filterRes;
		if (adapter.mFilterRes != null && adapter.mFilterRes.size() > 0) {
			Set<Map.Entry<Integer, ProductFilterItem>> entrySet = adapter.mFilterRes.entrySet();
			Iterator<Map.Entry<Integer, ProductFilterItem>> iterator = entrySet.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, ProductFilterItem> entry = iterator.next();
				ProductFilterItem item = entry.getValue();
				if (item.id != 0) {
					item.superId = entry.getKey();
					value.add(item);
				}
			}
		}

		return value;
	}

	/**
	 * Compares whole days only, because times are cleared on the passed Calendars themselves. A
	 * missing check-out date gives false, while a missing check-in is passed on to getDaysBetween
	 * as null.
	 */
	private boolean daysMore20(HotelDatepickerParam ret) {
		boolean isMore20 = false;
		Calendar checkInDate = null;
		Calendar checkOutDate = null;
		if (ret.checkInDate != null) {
			checkInDate = ret.checkInDate;
			GlobalHotelRestructUtil.clearTimeForCalendar(checkInDate);
		}
		if (ret.checkOutDate != null) {
			checkOutDate = ret.checkOutDate;
			GlobalHotelRestructUtil.clearTimeForCalendar(checkOutDate);
			if (CalendarUtils.getDaysBetween(checkInDate, checkOutDate) > 20) {
				isMore20 = true;
			}
		}
		return isMore20;
	}

	private void initView(View view) {
		// The status bar manager is created first, because the header height and the list's pin
		// offset both come from it.
		initSystemBar();
		initHeader();
		// 底部信息展示控件
		initToastSomePeoplerowse();
		// The pinned offset equals the header height, so pinned rows sit just below the header.
		listView = (DetailPageListView) view.findViewById(R.id.listview);
		listView.setmPinnedViewOffsetY(barManager.getHeaderH((int) getActivity().getResources().getDimension(
				R.dimen.detail_page_head_height)));
		// The provider-filter entry is shown only when IConfig reports debug mode.
		filter_provider = view.findViewById(R.id.filter_provider);
		// 调试模式下显示供应商筛选入口
		if (IConfig.getDebugOn()) {
			filter_provider.setVisibility(View.VISIBLE);
		} else {
			filter_provider.setVisibility(View.GONE);
		}

		filter_provider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the adapter's provider ids. An already added fragment only receives the
				// new data. Otherwise it is placed into filter_provider_layout with code 9, which
				// onActivityResult reads as providerId.
				Intent intent = new Intent();
				intent.putExtra("provider_list", adapter.getAllProviderID());
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				if (filterProviderFragment.isAdded()) {
					filterProviderFragment.notifyDataFramIntent(intent);

				} else {
					((BaseNetFragmentActivity) getActivity()).replaceFragment(ft, R.id.filter_provider_layout,
							filterProviderFragment, "filterprovider", 9, intent);
					ft.commitAllowingStateLoss();
				}

			}
		});
		// The adapter is built after the header. The header callbacks read adapter only when
		// clicked, so this order works.
		adapter = new HotelDetailItemViewAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setLv(listView);
		// Scroll reports drive the header fade, the tab highlight and the back-to-top button.
		listView.setmOnFirstVisibleItemListener(onFirstVisibleItemListener);
		adapter.setRefreshCallBack(this);
		initBackToTop();
		initBottomRefreshView(view);

	}

	// 延时刷新酒店详情页， SecondHotelDetailRoomListHandler
	final static int SecondHotelDetailRoomListHandlerTag = 100;
	/**
	 * Created with the default constructor, so it runs on the thread that built the fragment. On
	 * its tag it sends a follow-up room fetch with secondGetDetail 0 and the previous reply's JSON
	 * string. That request is cloned into hotelDetailDynamicReq and tagged "second", so its reply
	 * is both accepted and recognized by isSecondReq.
	 */
	Handler SecondHotelDetailRoomListHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SecondHotelDetailRoomListHandlerTag:
					String secondGetDetailJsonStr = (String) msg.obj;
					// The card number is read again at send time rather than reused from the first
					// fetch.
					m_requestParams.cardNo = "" + User.getInstance().getCardNo();
					m_requestParams.secondGetDetail = 0;
					m_requestParams.secondGetDetailJsonStr = secondGetDetailJsonStr;
					hotelDetailDynamicReq = (GlobalHotelDetailsRequest) CloneUtil.clone(m_requestParams);
					hotelDetailDynamicReq.setTag("second");
					requestHttp(hotelDetailDynamicReq, GlobalHotelApi.getHotelDetailList, StringResponse.class, false);
					break;

				default:
					break;
			}
		}
	};

	/**
	 * initSomeVar must run first, because it sets hotelRoomPerson and the entry dates that the
	 * order entity then copies.
	 */
	private void initData() {
		initSomeVar();
		initGlobalHotelDetailToOrderEntity();
		initStaticDataWithListInfo();

		// The adapter receives the request, the order entity and this fragment.
		adapter.setM_requestParams(m_requestParams);
		adapter.setM_submitParams(globalHotelDetailToOrderEntity);
		adapter.setmIGlobalHotelRestructDetail(this);
	}

	/**
	 * 初始化一些变量
	 */
	private void initSomeVar() {
		// Without rooms, the default is one room with 2 adults and no children, written back into
		// m_requestParams.
		if (m_requestParams.roomInfos != null && m_requestParams.roomInfos.size() > 0) {
			hotelRoomPerson = m_requestParams.roomInfos.get(0);
		} else {
			hotelRoomPerson = new IHotelRoomPerson();
			hotelRoomPerson.adultNum = 2;
			hotelRoomPerson.childNum = 0;
			hotelRoomPerson.childAges = "";
			hotelRoomPersonDefault = new ArrayList<>();
			hotelRoomPersonDefault.add(hotelRoomPerson);
			m_requestParams.roomInfos = hotelRoomPersonDefault;
		}

		// cutomerLevel and otaFilter are reset to 0 on every entry, whatever the caller passed.
		m_requestParams.cutomerLevel = 0;
		m_requestParams.otaFilter = 0;
		firstCheckInDate = m_requestParams.checkInDate;
		firstCheckOutDate = m_requestParams.checkOutDate;
		firstIsFullRoom = m_requestParams.onlyHotelInfo;
		hotelLowestPrice = m_requestParams.hotelLowestPrice;
	}

	// 初始化静态数据
	private void initStaticDataWithListInfo() {
		// Seeds the name, star, addresses, comment scores and one picture from list info, so the
		// page has content before the static reply. That reply later replaces hotelDetailBase as a
		// whole.
		if (mGlobalHotelListToDetailInfo != null) {
			mHotelDetailResult.hotelDetailBase = new IHotelDetailBase();
			mHotelDetailResult.hotelDetailBase.commentInfo = new IHotelDetailBase.IHotelCommentSimple();
			if (mGlobalHotelListToDetailInfo.hotelCommentInfo != null) {
				mHotelDetailResult.hotelDetailBase.commentInfo.commentScore = mGlobalHotelListToDetailInfo.hotelCommentInfo.commentScore;
				mHotelDetailResult.hotelDetailBase.commentInfo.commentScoreRank = mGlobalHotelListToDetailInfo.hotelCommentInfo.commentScoreRank;
				mHotelDetailResult.hotelDetailBase.commentInfo.commentCount = mGlobalHotelListToDetailInfo.hotelCommentInfo.commentCount;
			}
			mHotelDetailResult.hotelDetailBase.hotelNameCn = mGlobalHotelListToDetailInfo.hotelNameCn;
			mHotelDetailResult.hotelDetailBase.hotelNameEn = mGlobalHotelListToDetailInfo.hotelNameEn;
			mHotelDetailResult.hotelDetailBase.hotelStar = mGlobalHotelListToDetailInfo.hotelStar;
			mHotelDetailResult.hotelDetailBase.hotelAddressCn = mGlobalHotelListToDetailInfo.hotelAddressCn;
			mHotelDetailResult.hotelDetailBase.hotelAddressEn = mGlobalHotelListToDetailInfo.hotelAddressEn;
			mHotelDetailResult.hotelDetailBase.defaultPicList = new ArrayList<String>();
			// hotelDetailUrl becomes the only default picture until static data arrives.
			mHotelDetailResult.hotelDetailBase.defaultPicList.add(mGlobalHotelListToDetailInfo.hotelDetailUrl);
		}
	}

	/**
	 * 处理其他页面跳转传入的参数
	 */
	private void treatFromOther() {
		// IHOTEL　列表地图跳转
		treadFromListMapHotelData();
		// 其他页面跳转，无日期时默认入住一晚
		treatFromOtherDefault();
		// H5跳转
		treatFromH5IHotelData();
		// 扫描二维码 -->详情页面
		treatFromQrCode();

	}

	/**
	 * The same extra is read both as a request and as list info. mGlobalHotelListToDetailInfo
	 * keeps this entry object even when a treat* method later replaces m_requestParams.
	 */
	private void getExtra() {
		m_requestParams = (GlobalHotelDetailsRequest) intent.getSerializableExtra("globalHotelListToDetailInfo");
		mGlobalHotelListToDetailInfo = (GlobalHotelListToDetailInfo) intent
				.getSerializableExtra("globalHotelListToDetailInfo");
		if (mGlobalHotelListToDetailInfo != null) {
			GlobalMVTTools.recordShowEventHasCity(getActivity(), "ihotelDetailPageNew",
					mGlobalHotelListToDetailInfo.regionId);
		}
	}

	private void initGlobalHotelDetailToOrderEntity() {

		// The boolean flags make the check-in and check-out display strings differ. The night
		// count comes from getDaysBetween, so dates three days apart give 3.
		globalHotelDetailToOrderEntity.globalHotelOrder.checkInDate = TimeUtils.getShowDateStr(
				m_requestParams.checkInDate, true, false);
		globalHotelDetailToOrderEntity.globalHotelOrder.checkOutDate = TimeUtils.getShowDateStr(
				m_requestParams.checkOutDate, false, false);
		globalHotelDetailToOrderEntity.checkInNightCount = Integer.parseInt(String.valueOf(CalendarUtils
				.getDaysBetween(m_requestParams.checkInDate, m_requestParams.checkOutDate)));
		globalHotelDetailToOrderEntity.checkInDate = m_requestParams.checkInDate;
		globalHotelDetailToOrderEntity.checkOutDate = m_requestParams.checkOutDate;
		// The order entity shares hotelRoomPerson and does not copy it.
		globalHotelDetailToOrderEntity.hotelRoomPerson = hotelRoomPerson;
		globalHotelDetailToOrderEntity.locationId = m_requestParams.locationId;
		// regionId is 0 without list info, and parseStaticHotelDetail fills it in later.
		globalHotelDetailToOrderEntity.regionId = mGlobalHotelListToDetailInfo == null ? 0 : mGlobalHotelListToDetailInfo.regionId;
	}

	/**
	 * True only for replies whose request option is tagged "second", and only while a room request
	 * is being tracked.
	 */
	private boolean isSecondReq(ElongRequest request) {
		return (request != null && hotelDetailDynamicReq != null && request.getRequestOption() != null && request
				.getRequestOption().getTag().equals("second"));
	}

	private void treatFromH5IHotelData() {
		// channelId is copied on every launch, whether or not it came from H5.
		boolean isFromH5IHotel = intent.getBooleanExtra("isFromH5IHotel", false);
		globalHotelDetailToOrderEntity.channelId = intent.getStringExtra("channelId");
		if (isFromH5IHotel) {
			String checkinDateStr = intent.getStringExtra("checkInDate");
			String checkoutDateStr = intent.getStringExtra("checkOutDate");

			String hotelIdStr = intent.getStringExtra("hotelId");
			if (!TextUtils.isEmpty(hotelIdStr)) {
				int hotelId = 0;
				List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
				Calendar checkinDate;
				Calendar checkoutDate;
				// The given dates are used only when both are present. Otherwise the stay is one
				// night, from today to tomorrow.
				if (StringUtils.isNotEmpty(checkinDateStr) && StringUtils.isNotEmpty(checkoutDateStr)) {
					checkinDate = GlobalHotelRestructUtil.formatString2Calendar("yyyy-MM-dd",
							checkinDateStr);
					checkoutDate = GlobalHotelRestructUtil.formatString2Calendar(
							"yyyy-MM-dd", checkoutDateStr);
				} else {
					checkinDate = CalendarUtils.getCalendarInstance();
					checkoutDate = CalendarUtils.getCalendarInstance();
					checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
				}
				hotelId = Integer.valueOf(hotelIdStr.trim());
				// The hotel id string is trimmed before parsing, and an empty room list is passed
				// in.
				m_requestParams = new GlobalHotelListToDetailInfo(hotelId, checkinDate, checkoutDate, list);
			}
		}
	}

	/**
	 * 从二维码扫描跳转过来
	 */
	private void treatFromQrCode() {
		// A QR launch whose info fails to parse finishes the host activity.
		boolean isFromQrCode = intent.getBooleanExtra("isFromeQrCode", false);
		if (isFromQrCode) {
			QrCodeToGlobalHotelDetailInfo info = null;
			try {
				String infoStr = (String) intent.getSerializableExtra("qrCodeToGlobalHotelDetailInfo");
				info = JSON.parseObject(infoStr, QrCodeToGlobalHotelDetailInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (info != null) {
				int hotelId = 0;
				// An empty hotelId becomes hotel 0.
				if (StringUtils.isNotEmpty(info.hotelId)) {
					hotelId = Integer.valueOf(info.hotelId.trim());
				}
				Calendar checkInDate;
				Calendar checkOutDate;
				if (StringUtils.isNotEmpty(info.inDate) && StringUtils.isNotEmpty(info.outDate)) {
					checkInDate = GlobalHotelRestructUtil.formatString2Calendar("yyyy-MM-dd",
							info.inDate);
					checkOutDate = GlobalHotelRestructUtil.formatString2Calendar(
							"yyyy-MM-dd", info.outDate);
				} else {
					checkInDate = CalendarUtils.getCalendarInstance();
					checkOutDate = CalendarUtils.getCalendarInstance();
					checkOutDate.add(Calendar.DAY_OF_MONTH, 1);
				}
				// 处理出行人信息
				List<IHotelListV2Req.IHotelRoomPerson> roomInfositem = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
				IHotelListV2Req.IHotelRoomPerson roomPerson = new IHotelListV2Req.IHotelRoomPerson();
				// Absent adults keep the room object's own value. The child count comes from the
				// comma-separated ages, so "3,7" gives 2 children.
				if (StringUtils.isNotEmpty(info.adultNum)) {
					roomPerson.adultNum = Integer.valueOf(info.adultNum);
				}
				if (StringUtils.isNotEmpty(info.childrenAge)) {
					roomPerson.childNum = info.childrenAge.split(",").length;
					roomPerson.childAges = info.childrenAge;
				}
				roomInfositem.add(roomPerson);
				m_requestParams = new GlobalHotelListToDetailInfo(hotelId, checkInDate, checkOutDate, roomInfositem);
				// 处理PID信息
				GlobalHotelDetailsRequest detailsRequest = new GlobalHotelDetailsRequest();
				GlobalHotelDetailsRequest.Activity activity = detailsRequest.new Activity();
				activity.elongPid = info.elongPid;
				activity.providerId = info.providerId;
				activity.sourceProviderId = info.sourceProviderId;
				m_requestParams.activity = activity;
			} else {
				finish();
			}
		}
	}

	private boolean isFromIndex() {
		return intent.getBooleanExtra("extra_indexfrom", false);
	}

	private void treatFromOtherDefault() {
		boolean isFromOther = intent.getBooleanExtra("isFromOther", false);
		// Index-page launches take this path too. A hotelId is required, and without both dates
		// the stay is one night from today.
		if (isFromOther || isFromIndex()) {
			String checkinDateStr = intent.getStringExtra("checkInDate");
			String checkoutDateStr = intent.getStringExtra("checkOutDate");

			String hotelIdStr = intent.getStringExtra("hotelId");
			if (!TextUtils.isEmpty(hotelIdStr)) {
				int hotelId = 0;
				List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
				Calendar checkinDate;
				Calendar checkoutDate;
				if (StringUtils.isNotEmpty(checkinDateStr) && StringUtils.isNotEmpty(checkoutDateStr)) {
					checkinDate = GlobalHotelRestructUtil.formatString2Calendar("yyyy-MM-dd",
							checkinDateStr);
					checkoutDate = GlobalHotelRestructUtil.formatString2Calendar(
							"yyyy-MM-dd", checkoutDateStr);
				} else {
					checkinDate = CalendarUtils.getCalendarInstance();
					checkoutDate = CalendarUtils.getCalendarInstance();
					checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
				}
				hotelId = Integer.valueOf(hotelIdStr.trim());
				m_requestParams = new GlobalHotelListToDetailInfo(hotelId, checkinDate, checkoutDate, list);
			}
		}
	}

	// IHOTEL　列表地图跳转
	private void treadFromListMapHotelData() {
		// The extra key is the entity's class name. Its JSON value supplies the hotel, dates,
		// guests and locationID.
		String param = intent.getStringExtra(HotelListMapToDetailJsBridgeEntity.class.getName());
		if (param != null) {
			HotelListMapToDetailJsBridgeEntity entity = JSON.parseObject(param,
					HotelListMapToDetailJsBridgeEntity.class);
			if (entity != null && !TextUtils.isEmpty(entity.hotelId)) {
				int hotelId = 0;
				List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
				Calendar checkinDate;
				Calendar checkoutDate;
				if (StringUtils.isNotEmpty(entity.checkInDate) && StringUtils.isNotEmpty(entity.checkOutDate)) {
					checkinDate = GlobalHotelRestructUtil.formatString2Calendar("yyyy-MM-dd",
							entity.checkInDate);
					checkoutDate = GlobalHotelRestructUtil.formatString2Calendar(
							"yyyy-MM-dd", entity.checkOutDate);
				} else {
					checkinDate = CalendarUtils.getCalendarInstance();
					checkoutDate = CalendarUtils.getCalendarInstance();
					checkoutDate.add(Calendar.DAY_OF_MONTH, 1);
				}
				// hotelId is parsed here with parseInt and is not trimmed.
				hotelId = Integer.parseInt(entity.hotelId);
				IHotelListV2Req.IHotelRoomPerson room = new IHotelListV2Req.IHotelRoomPerson();
				room.adultNum = entity.adultNum;
				room.childAges = entity.childAges;
				// childNum is derived from the age list and is 0 when the list is empty.
				room.childNum = TextUtils.isEmpty(room.childAges) ? 0 : room.childAges.split(",").length;
				list.add(room);
				m_requestParams = new GlobalHotelListToDetailInfo(hotelId, checkinDate, checkoutDate, list);
				m_requestParams.locationId = entity.locationID;
			}
		}
	}

	private void requestHotelStaticDetail() {
		adapter.setDetailDataLoading(true);
		adapter.refreshData();
		// The last argument is true only when no list info came in with the launch.
		requestHttp(m_requestParams, GlobalHotelApi.getHotelDetailStatic, StringResponse.class, !isHasLastStaticInfo());
	}

	public boolean isHasLastStaticInfo() {
		return mGlobalHotelListToDetailInfo != null;
	}

	/**
	 * The reply is parsed before the error check. A reply without hotelDetailBase is ignored
	 * entirely. Only static fields are copied, so any room data already merged stays.
	 */
	private void parseStaticHotelDetail(ElongRequest request, IResponse<?> t) {
		String jsonStr = t.toString();
		IHotelDetailV2Result staticHotelDetailRes = JSON.parseObject(jsonStr, IHotelDetailV2Result.class);
		if (!checkResponseIsError(t.toString(), false, true)) {
			if (staticHotelDetailRes.hotelDetailBase == null) {
				return;
			}

			mHotelDetailResult.hotelDetailBase = staticHotelDetailRes.hotelDetailBase;
			mHotelDetailResult.hotelInsureInfos = staticHotelDetailRes.hotelInsureInfos;
			mHotelDetailResult.extendParams = staticHotelDetailRes.extendParams;
			mHotelDetailResult.searchId = staticHotelDetailRes.searchId;
			mHotelDetailResult.mapUrl = staticHotelDetailRes.mapUrl;
			mHotelDetailResult.globalHotelCommonObject = staticHotelDetailRes.globalHotelCommonObject;
			mHotelDetailResult.rankInfoList = staticHotelDetailRes.rankInfoList;
			mHotelDetailResult.hotelDetailRank = staticHotelDetailRes.hotelDetailRank;
			mHotelDetailResult.brandTag = staticHotelDetailRes.brandTag;
			mHotelDetailResult.isGAT = staticHotelDetailRes.isGAT;
			// Opened without the list's region (再次预订, H5), the order takes the hotel's own.
			if (globalHotelDetailToOrderEntity.regionId == 0 && mHotelDetailResult.hotelDetailBase.regionInfo != null) {
				globalHotelDetailToOrderEntity.regionId = mHotelDetailResult.hotelDetailBase.regionInfo.regionId;
			}

			// The order entity receives the hotel base and insurance info. onBookingBtnClick needs
			// ihotelInfo to be set before it does anything.
			adapter.m_submitParams.globalHotelOrder.ihotelInfo = mHotelDetailResult.hotelDetailBase;
			adapter.m_submitParams.hotelInsureInfos = mHotelDetailResult.hotelInsureInfos;
			adapter.setmHotelDetailResult(mHotelDetailResult);
			adapter.refreshData();
			// Plays the recent-views hint, or hides it when the text is empty.
			toastSomePeoplerowseAnimate(mHotelDetailResult.hotelDetailBase.hotelRecentViews);
			// The around list is requested only now, once the real name, star and coordinates
			// exist.
			requestAroundHotel();
		}
	}

	// 获取酒店房型信息
	public void requestHotelDetailRoomList() {
		// Cancels any queued follow-up, so a reload starts a fresh two-phase fetch.
		// secondGetDetail 1 and a null JSON string mark the first phase.
		SecondHotelDetailRoomListHandler.removeMessages(SecondHotelDetailRoomListHandlerTag);

		m_requestParams.cardNo = "" + User.getInstance().getCardNo();
		m_requestParams.secondGetDetail = 1;
		m_requestParams.secondGetDetailJsonStr = null;
		hotelDetailDynamicReq = (GlobalHotelDetailsRequest) CloneUtil.clone(m_requestParams);
		// The "init" tag marks the first fetch. This object becomes the identity that its response
		// and follow-up responses are compared against.
		hotelDetailDynamicReq.setTag("init");
		// A reload folds the unaggregated items again and clears the old rooms before the loading
		// state is shown.
		adapter.setUnAggregationItemFoldFlag(true);
		adapter.clearRoomData();
		adapter.setRoomDataLoading(true);
		adapter.setRoomDataError(false);
		adapter.refreshData();

		// The bottom progress bar is hidden at once. It comes back only when the reply asks for a
		// follow-up.
		hideBottomRefreshView(true);
		requestHttp(hotelDetailDynamicReq, GlobalHotelApi.getHotelDetailList, StringResponse.class, false);
	}

	private void requestSecondHotelDetailRoomList() {
		// The delay and the JSON string both come from the last accepted reply stored on the
		// adapter.
		int delayMillis = adapter.getmHotelDetailResult().secondGetSleepTimes;
		Message msg = SecondHotelDetailRoomListHandler.obtainMessage();
		msg.what = SecondHotelDetailRoomListHandlerTag;
		msg.obj = adapter.getmHotelDetailResult().secondGetDetailJsonStr;
		// Handler delays are in milliseconds, so secondGetSleepTimes is used as milliseconds.
		// Example: 1500 schedules the follow-up fetch 1.5 s later.
		SecondHotelDetailRoomListHandler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * 动态data返回信息，用来更新具体的需要动态才能显示的数据
	 */
	private void parseHotelDetailRoomList(ElongRequest request, IResponse<?> t) {
		// The loading and error flags are cleared before parsing, even when the reply turns out to
		// be an error.
		adapter.setRoomDataLoading(false);
		adapter.setRoomDataError(false);

		IHotelDetailV2Result hotelDetailRes = JSON.parseObject(t.toString(), IHotelDetailV2Result.class);
		if (!checkResponseIsError(t.toString(), false, true)) {
			// An empty follow-up keeps the rooms already shown and only takes the new delay.
			// secondGetDetailJsonStr stays as before, so the next follow-up sends the same string
			// again.
			if (isSecondReq(request)
					&& (hotelDetailRes.hotelProducts == null || hotelDetailRes.hotelProducts.size() == 0)
					&& (hotelDetailRes.roomProducts == null || hotelDetailRes.roomProducts.size() == 0)) {
				mHotelDetailResult.secondGetSleepTimes = hotelDetailRes.secondGetSleepTimes;

				// 二次重新获取为空，再次进行二次
				adapter.setmHotelDetailResult(mHotelDetailResult);
			} else {
				// Any other reply replaces all room-side fields, including the follow-up string
				// and delay that requestSecondHotelDetailRoomList reads.
				mHotelDetailResult.hotelProducts = hotelDetailRes.hotelProducts;
				mHotelDetailResult.roomProducts = hotelDetailRes.roomProducts;
				mHotelDetailResult.productFilters = hotelDetailRes.productFilters;
				mHotelDetailResult.hotelInfos = hotelDetailRes.hotelInfos;

				mHotelDetailResult.hotelShareInfo = hotelDetailRes.hotelShareInfo;
				// 填写订单获取分享信息
				globalHotelDetailToOrderEntity.hotelShareInfo = hotelDetailRes.hotelShareInfo;
				mHotelDetailResult.productFilterItems = hotelDetailRes.productFilterItems;
				mHotelDetailResult.secondGetDetailJsonStr = hotelDetailRes.secondGetDetailJsonStr;
				mHotelDetailResult.secondGetSleepTimes = hotelDetailRes.secondGetSleepTimes;
				mHotelDetailResult.secondGetSleepString = hotelDetailRes.secondGetSleepString;
				mHotelDetailResult.globalHotelCommonObject = hotelDetailRes.globalHotelCommonObject;
				mHotelDetailResult.listHotelInfo = hotelDetailRes.listHotelInfo;
				mHotelDetailResult.enableAsyncPrice = hotelDetailRes.enableAsyncPrice;
				mHotelDetailResult.asyncReqStep = hotelDetailRes.asyncReqStep;
				mHotelDetailResult.ihotelGiftPromotions = hotelDetailRes.ihotelGiftPromotions;
				mHotelDetailResult.maxChildCount = hotelDetailRes.maxChildCount;
				mHotelDetailResult.isGAT = hotelDetailRes.isGAT;

				adapter.setmHotelDetailResult(mHotelDetailResult);
				// searchLowestPrice runs after the new products are set. The backfill event then
				// carries listHotelInfo.
				adapter.searchLowestPrice();
				sendHotelDetailBackfillListItemChangeMsg();
			}
		}

		// Mother items are folded after every room reply, including error replies.
		adapter.setMotherItemFold(true);

		adapter.refreshData();
		// The adapter decides whether another follow-up is scheduled. This check also runs after
		// error replies.
		if (adapter.isHasSecondLoadData()) {
			requestSecondHotelDetailRoomList();
		}
		doWithBottomRefreshOnParseDetailRoomList(request, hotelDetailRes);
	}

	// 酒店点评
	private void requestHotelCommentList() {
		// Comments are requested by hotelId alone.
		adapter.setCommentDataLoading(true);
		adapter.refreshData();
		HotelCommentInfoReq hotelCommentInfoReq = new HotelCommentInfoReq();
		hotelCommentInfoReq.hotelId = adapter.m_requestParams.hotelId;
		requestHttp(hotelCommentInfoReq, GlobalHotelApi.getHotelCommentInfo, StringResponse.class, false);
	}

	private void parseHotelCommentList(ElongRequest request, IResponse<?> t) {
		adapter.setCommentDataLoading(false);
		// A null parse result is passed to the adapter unchanged.
		HotelCommentInfoResp resp = JSON.parseObject(t.toString(), HotelCommentInfoResp.class);
		adapter.setHotelCommentInfoResp(resp);
		adapter.refreshData();
	}

	private void parseHotelCommentListError(ElongRequest request, IResponse<?> t) {
		adapter.setCommentDataLoading(false);
		adapter.refreshData();
	}

	SystemTranslucentStatusBarManager barManager;

	private void initSystemBar() {
		barManager = new SystemTranslucentStatusBarManager(getActivity());
		barManager.initSystemBar();
	}

	DetailPageListView.OnFirstVisibleItemListener onFirstVisibleItemListener = new DetailPageListView.OnFirstVisibleItemListener() {
		@Override
		public void onScroll(AbsListView view, View firstVisibleView, int firstVisbleIndex, int firstVisbleScrollY) {
            // Works out which item is the first one below the header.
            int headHeight = barManager.getHeaderH((int) getActivity().getResources().getDimension(R.dimen.detail_page_head_height));
			// The visible height of the first item is its height minus its scroll offset.
			int hInHeader = firstVisibleView.getHeight() - firstVisbleScrollY;
			int curVisbleIndexUnderHeader = firstVisbleIndex;
			// 计算头部下方第一个可视的item index
			int i = 0;
			// For example, with a header of 200 and a first item 300 tall scrolled by 150, 150
			// remains, so the next child's height is added. At 120 the total of 270 clears the
			// header, and the index is one past the first. The loop also stops when children run
			// out.
			while (hInHeader <= headHeight) {
				curVisbleIndexUnderHeader++;
				i++;
				if (view.getChildCount() <= i) {
					break;
				}
				hInHeader += view.getChildAt(i).getHeight();
			}
			updateHeaderAlphaWhenScroll(firstVisbleIndex, firstVisbleScrollY, curVisbleIndexUnderHeader);
			updateBackToTopOnListScroll(curVisbleIndexUnderHeader);
		}
	};

	/**
	 * 初始化头部
	 */
	GlobalHotelDetailHeaderFragment.Builder headerBuilder;

	/**
	 * The header lives in header_frame. Its callbacks handle share, favorite, back and tab clicks.
	 */
	private void initHeader() {
		headerBuilder = new GlobalHotelDetailHeaderFragment.Builder(getActivity(), R.id.header_frame)
				.setCallBack(new GlobalHotelDetailHeaderFragment.IHeaderBtnClickCallBack() {
					@Override
					public void onShareClick() {
						// Any failure, such as an empty picture list, is logged under SHARE_HOTEL.
						// The click event is still recorded.
						try {
							ShareUtils share = new ShareUtils(getActivity(), null);
							share.getShareList(adapter.getmHotelDetailResult().hotelShareInfo, getActivity(),
									adapter.getmHotelDetailResult().hotelDetailBase.defaultPicList.get(0));
						} catch (Exception e) {
							LogWriter.logException("SHARE_HOTEL", "", e);
						}
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_share");
					}

					@Override
					public void onFavoriteClick() {
						onFavlistClick();
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_collect");
					}

					@Override
					public void onBackClick() {
						// Same exit as the back key: the current request goes into the result, and
						// setResultExtraData may override it.
						getActivity().setResult(Activity.RESULT_OK,
								intent.putExtra("globalHotelListToDetailInfo", adapter.m_requestParams));
						setResultExtraData();
						back();
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_back");
					}

					@Override
					public void onTabClick(int index) {
						// Tabs 0 to 3 map to the room, comment, detail and round indexes. Any
						// other value scrolls to index 0.
						int scrollIndex = 0;
						switch (index) {
							case 0:
								scrollIndex = adapter.getIndexs().roomIdx;
								break;
							case 1:
								scrollIndex = adapter.getIndexs().commentIdx;
								break;
							case 2:
								scrollIndex = adapter.getIndexs().detailIdx;
								break;
							case 3:
								scrollIndex = adapter.getIndexs().roundIdx;
								break;
						}
						adapter.onScrollToTopRoomItem(scrollIndex, false);
					}
				}).create();
		if (mGlobalHotelListToDetailInfo != null) {
			// The title uses hotelBookDesc from list info when that info is present.
			headerBuilder.setTitle(mGlobalHotelListToDetailInfo.hotelBookDesc);
		}
        headerBuilder.setHeaderH(barManager.getHeaderH((int) getActivity().getResources().getDimension(R.dimen.detail_page_head_height)));
		headerBuilder.update();
	}

	/**
	 * 更新头部
	 *
	 * @param firstVisbleIndex 第一个完全可视的item index
	 */
	private void updateHeaderAlphaWhenScroll(int firstVisbleIndex, int firstVisbleScrollY, int curVisbleIndexUnderHeader) {
        int headHeight = barManager.getHeaderH((int) getActivity().getResources().getDimension(R.dimen.detail_page_head_height));
		// The fade range is the header picture height minus the header height. With 600 and 200
		// the range is 400, so scrolling 100 into the first item sets 0.25. Past the first item or
		// beyond the range it is 1, and a zero range leaves the percent unchanged.
		float scrollMaxHeight = getActivity().getResources().getDimension(R.dimen.comment_header_pic_height) - headHeight;
		if (firstVisbleIndex > 0 || firstVisbleScrollY > scrollMaxHeight) {
			headerBuilder.setPercent(1);
			barManager.setStatusBarAlpha(1);
		} else {
			if (scrollMaxHeight != 0) {
				float percent = firstVisbleScrollY / scrollMaxHeight;
				headerBuilder.setPercent(percent);
				barManager.setStatusBarAlpha(percent);
			}
		}
		// The tab highlight compares the first item under the header with each section's start
		// index.
		if (curVisbleIndexUnderHeader < adapter.getIndexs().commentIdx) {
			headerBuilder.setIndex(0);
		} else if (curVisbleIndexUnderHeader < adapter.getIndexs().detailIdx) {
			headerBuilder.setIndex(1);
		} else if (curVisbleIndexUnderHeader < adapter.getIndexs().roundIdx) {
			headerBuilder.setIndex(2);
		} else {
			headerBuilder.setIndex(3);
		}
		headerBuilder.update();
	}

	/**
	 * 初始化底部
	 */
	GlobalHotelDetailBottomLowPriceFragment.Builder bottomBuilder;

	private void initBottom() {
		bottomBuilder = new GlobalHotelDetailBottomLowPriceFragment.Builder(getActivity(), R.id.bottom_frame)
				.setDetailBottomCallBack(this).create().update();
	}

	/**
	 * 更新底部
	 *
	 * @param firstVisbleIndex 第一个完全可视的item index
	 */
	private void updateBottomWhenScroll(int firstVisbleIndex) {
		bottomBuilder.setFirstVisbleItem(firstVisbleIndex);
		bottomBuilder.update();
	}

	/**
	 * 初始化或更新底部数据
	 */
	private void setBottomData() {
		ArrayList<ProductFilter> productFilters = new ArrayList<>();
		if (adapter.getmHotelDetailResult() != null && adapter.getmHotelDetailResult().productFilters != null) {
			productFilters.addAll(adapter.getmHotelDetailResult().productFilters);
		}
		bottomBuilder.setProductFilter(adapter.mFilterRes, productFilters)
				.setLowestPrice(adapter.getLowestPrice(adapter.isShowPriceContainTax()))
				.setShowPriceContainTax(adapter.isShowPriceContainTax()).setLastRoomIndex(adapter.getIndexs().lastRoomIdx)
				.setProviderIds(adapter.getAllProviderID())
				.update();
	}

	@Override
	public void onLowPriceLayoutClick() {
		adapter.onScrollToTopRoomItem(adapter.getIndexs().roomIdx, false);
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_checkroom");
	}

	@Override
	public void onItemsBuildRefresh(ArrayList<BaseItem> items) {
	}

	@Override
	public void onNetErrorBtnClickRefresh() {
		// The retry in the error view reloads rooms from the first phase.
		requestHotelDetailRoomList();
	}

	@Override
	public void onRankCupLayoutClick(IHotelDetailV2Result.HotelDetailRank mHotelDetailRank) {
		// Type 1 opens the rank url in a web view with its prefix stripped. Type 2 scrolls to the
		// detail section when its index is above 0. Other types do nothing.
		if (mHotelDetailRank != null && mHotelDetailRank.type == 1) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", getUriString(mHotelDetailRank.url));
			intent.putExtra("title", "");
			startActivity(intent);
		} else if (mHotelDetailRank != null && mHotelDetailRank.type == 2) {
			int rankIndex = adapter.getIndexs().detailIdx;
			if (rankIndex > 0) {
				adapter.onScrollToTopRoomItem(rankIndex, false);
			}
		}
	}

	/**
	 * Strips a leading "gotourl:" marker, so "gotourl:abc" gives "abc". Other strings, and null,
	 * come back unchanged.
	 */
	public static String getUriString(String str) {
		return str != null && str.startsWith(JUMPLINK_TO_URI_PREFIX) ? str.substring(
				JUMPLINK_TO_URI_PREFIX.length(), str.length()) : str;
	}

	@Override
	public void onLocationLayoutClick() {
		Intent intent = new Intent(getActivity(), GlobalHotelRestructDetailMapActivity.class);
		// Without a static base, the map screen opens with no extras.
		if (adapter.getmHotelDetailResult() != null && adapter.getmHotelDetailResult().hotelDetailBase != null) {
			intent.putExtra("hotel_name", adapter.getmHotelDetailResult().hotelDetailBase.hotelShowName);
			intent.putExtra("mapUrl", adapter.getmHotelDetailResult().mapUrl + "");
			intent.putExtra("longitude", adapter.getmHotelDetailResult().hotelDetailBase.longitude);
			intent.putExtra("latitude", adapter.getmHotelDetailResult().hotelDetailBase.latitude);
		}
		((BaseActivity) getActivity()).startActivityIncludeShareUrl(intent);
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_map");
	}

	@Override
	public void onCommentLayoutClick() {
		Intent intent = new Intent(getActivity(), GlobalHotelCommentNewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("hotelId", adapter.m_requestParams.hotelId);
		// The first default picture is passed along when there is one.
		if (adapter.getmHotelDetailResult().hotelDetailBase != null
				&& adapter.getmHotelDetailResult().hotelDetailBase.defaultPicList != null
				&& adapter.getmHotelDetailResult().hotelDetailBase.defaultPicList.size() > 0) {
			bundle.putString("defaultPic", adapter.getmHotelDetailResult().hotelDetailBase.defaultPicList.get(0));
		}
		intent.putExtras(bundle);
		((BaseActivity) getActivity()).startActivityIncludeShareUrl(intent);
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_comment");
	}

	@Override
	public void onDetailLayoutClick() {
		Bundle bundle = new Bundle();
		// The summary fragment is kept in a field so that collect replies can update it while it
		// is open.
		bundle.putSerializable("globalHotelDetailsRequest", adapter.m_requestParams);
		bundle.putBoolean("isCollected", isCollected);
		mGlobalHotelRestructDetailsSummaryFragment = (GlobalHotelRestructDetailsSummaryFragment) Fragment.instantiate(
				getActivity(), GlobalHotelRestructDetailsSummaryFragment.class.getName(), bundle);
		mGlobalHotelRestructDetailsSummaryFragment
				.show(getFragmentManager(), "hotelSummaryDetail2");
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_hotel");
	}

	@Override
	public void onStrateLayoutClick(IHotelDetailBase.IHotelDetailHotelStrategy mIHotelDetailHotelStrategy) {
	}

	@Override
	public void onJumpToImageListClick(int position) {
		// Opens the photo list by hotelId. Positions 0 to 3 and -1 each log a different event, and
		// other positions log none.
		Intent intent = new Intent(getActivity(), GlobalHotelNewPhotoListActivity.class);
		intent.putExtra("hotelId", adapter.m_requestParams.hotelId);
		((BaseActivity) getActivity()).startActivityIncludeShareUrl(intent);
		if (position == 0) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_pic_one");
		} else if (position == 1) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_pic_two");
		} else if (position == 2) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_pic_thr");
		} else if (position == 3) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_pic_four");
		} else if (position == -1) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_pic_end");
		}

	}

	@Override
	public void onAdGiftTextClick(String url) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url", getUriString(url));
		intent.putExtra("title", "活动说明");
		startActivity(intent);
	}

	@Override
	public void onSeePriceClick(int position) {
		// Ignores positions outside the item list and items that are not mother rooms. A folded
		// room is unfolded synchronously before it is scrolled to.
		if (position < adapter.getItems().size() && adapter.getItems().get(position) instanceof HotelDetailMotherRoomItem) {
			HotelDetailMotherRoomItem roomMotherItem = (HotelDetailMotherRoomItem) adapter.getItems().get(position);
			if (roomMotherItem.isFolder) {
				adapter.onMotherItemClick(roomMotherItem);
				adapter.refreshDataSync();
			}
			adapter.onScrollToTopRoomItem(position, false);
		}
	}

	/**
	 * Collected state for the current user. Each collect-related reply sets it, and it is passed
	 * to the summary fragments.
	 */
	boolean isCollected = false;

	/**
	 * 查询酒店是否已收藏
	 */
	private void getIsCollectedHotelInfo() {
		if (User.getInstance().isLogin()) {

			if (checkNetworkAvaialbe(getActivity())) {
				IsCollectedHotelReq req = new IsCollectedHotelReq();
				req.CardNo = "" + User.getInstance().getCardNo();
				req.hotelId = adapter.m_requestParams.hotelId;
				requestHttp(req, GlobalHotelApi.isCollectedHotel, StringResponse.class, false);
			}
		}
	}

	/**
	 * A failed reply keeps the old state but still pushes it to an open summary fragment.
	 */
	private void onTaskPostIsCollectedHotelInfo(IsCollectedHotelResp mIsCollectedHotelResp) {
		if (mIsCollectedHotelResp != null && !mIsCollectedHotelResp.IsError) {
			isCollected = mIsCollectedHotelResp.isCollected;
			if (headerBuilder != null) {
				headerBuilder.setFavorites(isCollected);
				headerBuilder.update();
			}

		}
		if (mGlobalHotelRestructDetailsSummaryFragment != null && mGlobalHotelRestructDetailsSummaryFragment.isAdded()) {
			mGlobalHotelRestructDetailsSummaryFragment.updateCollect(isCollected);
		}
	}

	@Override
	public void onFavlistClick() {
		// Logged-in users toggle at once: uncollecting asks first, while collecting sends
		// immediately. Other users log in with code 6 or 5, which onActivityResult turns into the
		// same action.
		if (checkNetworkAvaialbe(getActivity())) {
			if (User.getInstance().isLogin()) {
				if (isCollected) {
					doCancelCollectedDialog();
				} else {
					getCollectedHotelInfo();
				}
			} else {
				if (isCollected) {
					if (!User.getInstance().isLogin()) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivityForResult(intent, 6);
					}
				} else {
					if (!User.getInstance().isLogin()) {
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivityForResult(intent, 5);
					}
				}
			}
		}
	}

	@Override
	public void onRoomBookClick() {
		adapter.onScrollToTopRoomItem(adapter.getIndexs().roomIdx, false);
	}

	/**
	 * 大房间点击操作
	 *
	 * @param motherRoomItem
	 */
	@Override
	public void onMotherRoomClick(HotelDetailMotherRoomItem motherRoomItem) {
		// After toggling, a room that is now folded logs close. An opened room is scrolled to
		// through onSeePriceClick, with position -1 becoming 0.
		adapter.onMotherItemClick(motherRoomItem);
		adapter.refreshDataSync();
		if (motherRoomItem.isFolder) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_close");
		} else {
			int position = adapter.findHotelMotherItemPosition(motherRoomItem);
			position = position == -1 ? 0 : position;
			onSeePriceClick(position);
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_open");
		}
	}

	@Override
	public void onMotherRoomPicClick(HotelDetailMotherRoomItem motherRoomItem) {
		// A room without base info shows a tip and scrolls to the room instead of opening details.
		int position = adapter.findHotelMotherItemPosition(motherRoomItem);
		position = position == -1 ? 0 : position;
		if (motherRoomItem.roomProduct == null
				|| HotelDetailItemViewAdapter.isMotherRoomNone(motherRoomItem.roomProduct.roomBaseInfo)) {
			Toast.makeText(getActivity(), getResources().getText(R.string.mother_room_none_tip), Toast.LENGTH_SHORT)
					.show();
			onSeePriceClick(position);
			return;
		}
		if (motherRoomItem.roomProduct.roomBaseInfo.roomType == 1) {// 后期处理
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable(IHotelDetailV2Result.RoomProduct.class.getName(), motherRoomItem.roomProduct);
		bundle.putInt("position", position);
		// 统计用的页面标识
		bundle.putString("page", "ihotelDetailPageNew");
		GlobalHotelMotherRoomDetailFragment mRoomDetailDialogFragment = (GlobalHotelMotherRoomDetailFragment) Fragment
				.instantiate(getActivity(), GlobalHotelMotherRoomDetailFragment.class.getName(), bundle);
		mRoomDetailDialogFragment.show(getFragmentManager(), "motherroomDetail");
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_mroominfor");
	}

	/**
	 * 大房间选房--下面的查看更多其他房型
	 */
	@Override
	public void onMotherMoreClick(HotelDetailMotherRoomMoreItem item) {
		adapter.setMotherItemFold(false);
		adapter.onMotherMoreClick(item);
		adapter.refreshData();
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_hotel_othermroom");
	}

	/**
	 * 选择某个子房型进入订单填写页
	 */
	@Override
	public void onBookingBtnClick(GlobalHotelDetailToOrderEntity m_submitParams) {
		// Needs both the static hotel base and a chosen product, or nothing happens. Both login
		// states use code 4, and RESULT_OK from either reloads the rooms.
		if (m_submitParams.globalHotelOrder.ihotelInfo != null && m_submitParams.globalHotelOrder.product != null) {
			int curRoomPrice = m_submitParams.globalHotelOrder.product.elongSalePrice.avgShowPrice;
			// isLowestPriceInclodeTax comes from the adapter's check of this room's avgShowPrice.
			m_submitParams.isLowestPriceInclodeTax = adapter.isLowestPrice(curRoomPrice);
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("globalHotelDetailToOrderEntity", m_submitParams);
			intent.putExtras(bundle);
			if (User.getInstance().isLogin()) {
				intent.setClass(getActivity(), GlobalHotelRestructOrderFillinActivity.class);
				startActivityForResult(intent, 4);
			} else {
				intent.setClass(getActivity(), GlobalHotelRestructUnLoginOrderFillinActivity.class);
				startActivityForResult(intent, 4);
			}
			if (m_submitParams != null && m_submitParams.globalHotelOrder.product != null) {
				// The event name depends on whether the data is aggregated and whether payType is
				// 1.
				if (adapter.isAggregationData()) {
					if (m_submitParams.globalHotelOrder.product.payType == 1) {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_mbook");
					} else {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_mafterbook");
					}
				} else {
					if (m_submitParams.globalHotelOrder.product.payType == 1) {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_book");
					} else {
						GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_afterbook");
					}
				}
			}
		}
	}

	/**
	 * 子房型--弹出底部房型详情
	 */
	@Override
	public void onSonRoomItemClick(IHotelProduct data, boolean showRoomDetailHeaderPic) {
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_product");
		// The chosen product is written into the shared submit entity before that entity is
		// serialized for the room detail sheet.
		this.adapter.m_submitParams.globalHotelOrder.product = data;
		adapter.m_submitParams.showRoomDetailHeaderPic = showRoomDetailHeaderPic;
		int curRoomPrice = this.adapter.m_submitParams.globalHotelOrder.product.elongSalePrice.avgShowPrice;
		adapter.m_submitParams.isLowestPriceInclodeTax = adapter.isLowestPrice(curRoomPrice);
		Bundle bundle = new Bundle();
		bundle.putSerializable(GlobalHotelDetailToOrderEntity.class.getName(), adapter.m_submitParams);
		bundle.putBoolean("isAggregation", adapter.isAggregationData());
		GlobalHotelSonRoomDetailFragment mGlobalHotelRoomDetailFragment = (GlobalHotelSonRoomDetailFragment) Fragment
				.instantiate(getActivity(), GlobalHotelSonRoomDetailFragment.class.getName(), bundle);
		mGlobalHotelRoomDetailFragment.show(getActivity().getFragmentManager(), "roomDetail");
	}

	/**
	 * 子房型--更多相似房型
	 */
	@Override
	public void onSonMoreItemClick(IHotelDetailV2Result.RoomProduct roomProduct) {
		adapter.onSonMoreClick(roomProduct);
		adapter.refreshData();
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_unfold");
	}

	/**
	 * 处理入住日期和离店日期
	 */
	@Override
	public void checkInOutDataClick(View v, boolean isLeaveDate) {
		// isGAT is 0 when the adapter has no result. The picked dates come back as code 1.
		Intent intent = GlobalHotelRestructDatePickerPopActivity.getDatePickerPopIntent(getActivity(),
				adapter.m_requestParams.checkInDate, adapter.m_requestParams.checkOutDate, isLeaveDate,
				adapter.mHotelDetailResult == null ? 0 : adapter.mHotelDetailResult.isGAT);
		((BaseActivity) getActivity()).startActivityForResultIncludeShareUrl(intent, 1);
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_date");
		DataCollectUtils.recordShowEvent("detail_date_page");
	}

	/**
	 * 选择入住人数
	 */
	@Override
	public void memberPersionClick(View v) {
		Intent intent = new Intent(getActivity(), GlobalHotelRestructSelectPersonActivity.class);
		Bundle bundle = new Bundle();
		// maxChildCount comes from the last room reply. The picked guests come back as code 2.
		bundle.putSerializable("roomPerson", hotelRoomPerson);
		bundle.putSerializable("maxChildCount", mHotelDetailResult.maxChildCount);
		intent.putExtras(bundle);
		((BaseActivity) getActivity()).startActivityForResultIncludeShareUrl(intent, 2);
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_guest");
	}

	/**
	 * 切换含税/不含税价格
	 */
	@Override
	public void switchTaxPriceClick(View v) {
		// The event logged reflects the state after toggling.
		adapter.setShowPriceContainTax(!adapter.isShowPriceContainTax());
		adapter.refreshData();
		if (adapter.isShowPriceContainTax()) {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_include_tax");
		} else {
			GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_uninclude_tax");
		}
	}

	@Override
	public void topFilterItemClick(ProductFilterItem item, boolean isSelected) {
		// Events are logged only when isSelected is false and the id is 101, 401 or 502, each with
		// its own event name.
		adapter.onTopFilterItemClick(item, isSelected);
		adapter.refreshData();
		if (!isSelected) {
			if (item != null && item.id == 101) {
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_breakfast");
			} else if (item != null && item.id == 401) {
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_cancelfree");
			} else if (item != null && item.id == 502) {
				GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_afterpay");
			}
		}
	}

	@Override
	public void filterTagClick(int position) {
		// Removes the tag from both the map, keyed by superId, and the list, keeping the two in
		// step.
		adapter.mFilterRes.remove(Integer.valueOf(adapter.mFilters.get(position).superId));
		adapter.mFilters.remove(position);
		adapter.refreshData();
	}

	@Override
	public void filterClearAllClick() {
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_empty");
		adapter.mFilters.clear();
		adapter.mFilterRes.clear();
		adapter.refreshData();
	}

	GlobalHotelRestructDetailsSummaryFragment mGlobalHotelRestructDetailsSummaryFragment;

	/**
	 * 酒店政策
	 */
	@Override
	public void hotelPolicyDataClick(String checkinDataStr, String checkoutDataStr, String hotelPolicyDetail) {

		// Opens the summary on tab 2 with the current collected state.
		Bundle bundle = new Bundle();
		bundle.putSerializable("globalHotelDetailsRequest", adapter.m_requestParams);
		bundle.putBoolean("isCollected", isCollected);
		bundle.putInt("mCurrentTabIndex", 2);
		mGlobalHotelRestructDetailsSummaryFragment = (GlobalHotelRestructDetailsSummaryFragment) Fragment.instantiate(
				getActivity(), GlobalHotelRestructDetailsSummaryFragment.class.getName(), bundle);
		mGlobalHotelRestructDetailsSummaryFragment
				.show(getFragmentManager(), "hotelSummaryDetail");
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_policy");
	}

	@Override
	public void moreHotelDetail(int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("globalHotelDetailsRequest", adapter.m_requestParams);
		bundle.putBoolean("isCollected", isCollected);
		// The tab index is the clicked position.
		bundle.putInt("mCurrentTabIndex", position);
		mGlobalHotelRestructDetailsSummaryFragment = (GlobalHotelRestructDetailsSummaryFragment) Fragment.instantiate(
				getActivity(), GlobalHotelRestructDetailsSummaryFragment.class.getName(), bundle);
		mGlobalHotelRestructDetailsSummaryFragment
				.show(getFragmentManager(), "hotelSummaryDetail");
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_hotelTopin");
	}

	@Override
	public void AroundHotelItemClick(GlobalHotelListToDetailInfo globalHotelListToDetailInfo) {
		Intent intent = new Intent();
		// Opens a new details activity for the tapped hotel and does not wait for a result.
		intent.setClass(getActivity(), GlobalHotelRestructDetailsActivity.class);
		intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
		getActivity().startActivity(intent);
	}

	@Override
	public void moreAroundHotel(List<IHotelListV2Result.IHotelInfo4List> hotelList) {
		// Passes this fragment and the current request to the around-list dialog.
		GlobalHotelDetailAroundHotelListDialogFragment2.openDailogFragment(getActivity(),
				mHotelDetailResult.hotelDetailBase.hotelNameCn, hotelList, this, m_requestParams);

		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_recommmend");

	}

	/**
	 * 详情页周边（更多）
	 */
	@Override
	public void hotelAroundMoreClick() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("globalHotelDetailsRequest", adapter.m_requestParams);
		bundle.putBoolean("isCollected", isCollected);
		// Opens the summary on tab 3.
		bundle.putInt("mCurrentTabIndex", 3);
		mGlobalHotelRestructDetailsSummaryFragment = (GlobalHotelRestructDetailsSummaryFragment) Fragment.instantiate(
				getActivity(), GlobalHotelRestructDetailsSummaryFragment.class.getName(), bundle);
		mGlobalHotelRestructDetailsSummaryFragment
				.show(getFragmentManager(), "hotelSummaryDetail");
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_nearby");

	}

	/**
	 * 收藏酒店
	 */
	private void getCollectedHotelInfo() {
		if (checkNetworkAvaialbe(getActivity())) {// 网络监测

			if (User.getInstance().isLogin()) {
				// Needs the static base for the hotel id and region. Before that base arrives, the
				// tap sends nothing.
				if (adapter.getmHotelDetailResult() != null && adapter.getmHotelDetailResult().hotelDetailBase != null) {
					CollectedHotelReq req = new CollectedHotelReq();
					req.CardNo = "" + User.getInstance().getCardNo();
					req.hotelId = adapter.getmHotelDetailResult().hotelDetailBase.hotelId;
					if (adapter.getmHotelDetailResult().hotelDetailBase.regionInfo != null) {
						req.regionId = adapter.getmHotelDetailResult().hotelDetailBase.regionInfo.regionId;
						req.regionNameCn = adapter.getmHotelDetailResult().hotelDetailBase.regionInfo.regionNameCn;
					}
					requestHttp(req, GlobalHotelApi.collectHotel, StringResponse.class, true);
				}
			} else {
				GlobalHotelRestructUtil.showToast(getActivity(),
						R.string.global_hotel_restruct_details_not_login_tip, true);
			}
		}
	}

	private void onTaskPostCollectedHotelInfo(CollectHotelResult mCollectHotelResult) {
		// Success sets the collected state and shows the success toast only when the header
		// exists. Failure shows a toast and leaves the state as it was.
		if (mCollectHotelResult != null && !mCollectHotelResult.IsError) {
			isCollected = true;
			if (headerBuilder != null) {
				headerBuilder.setFavorites(isCollected);
				headerBuilder.update();
				GlobalHotelRestructUtil.showToast(getActivity(),
						R.string.global_hotel_restruct_details_collect_success_tip, true);
			}
		} else {
			GlobalHotelRestructUtil.showToast(getActivity(), R.string.global_hotel_restruct_details_collect_fail_tip,
					true);
		}
		if (mGlobalHotelRestructDetailsSummaryFragment != null && mGlobalHotelRestructDetailsSummaryFragment.isAdded()) {
			mGlobalHotelRestructDetailsSummaryFragment.updateCollect(isCollected);
		}
	}

	/**
	 * 取消收藏酒店
	 */
	private void doCancelCollectedDialog() {
		// Only the positive button sends the cancel request.
		DialogUtils.showInfo(getActivity(), null, getResources().getString(
				R.string.global_hotel_restruct_details_cancel_collect_dialog_message), "点错了",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, "好的", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						getCancelCollectedHotelInfo();
					}
				});
	}

	private void getCancelCollectedHotelInfo() {
		if (checkNetworkAvaialbe(getActivity())) {// 网络监测

			if (User.getInstance().isLogin()) {
				CancelCollectHotelReq req = new CancelCollectHotelReq();
				req.CardNo = "" + User.getInstance().getCardNo();
				// Uncollecting uses the request's hotelId, while collecting uses the static base's
				// hotelId.
				req.hotelId = adapter.m_requestParams.hotelId;
				requestHttp(req, GlobalHotelApi.cancelCollectHotel, StringResponse.class, true);
			} else {
				GlobalHotelRestructUtil.showToast(getActivity(),
						R.string.global_hotel_restruct_details_not_login_tip, true);
			}
		}
	}

	private void onTaskPostCancelCollectHotelInfo(CancelCollectHotelResult mCancelCollectHotelResult) {
		if (mCancelCollectHotelResult != null && !mCancelCollectHotelResult.IsError) {
			isCollected = false;
			if (headerBuilder != null) {
				headerBuilder.setFavorites(isCollected);
				headerBuilder.update();
			}
			GlobalHotelRestructUtil.showToast(getActivity(),
					R.string.global_hotel_restruct_details_cancel_collect_success_tip, true);
		} else {
			GlobalHotelRestructUtil.showToast(getActivity(),
					R.string.global_hotel_restruct_details_cancel_collect_fail_tip, true);
		}
		if (mGlobalHotelRestructDetailsSummaryFragment != null && mGlobalHotelRestructDetailsSummaryFragment.isAdded()) {
			mGlobalHotelRestructDetailsSummaryFragment.updateCollect(isCollected);
		}
	}

	/**
	 * Uses its own API value, so the reply reaches onTaskPostIsCollectedHotelInfoForLogin rather
	 * than the plain status handler.
	 */
	private void getIsCollectedHotelInfoForLoginResult() {
		if (User.getInstance().isLogin()) {
			IsCollectedHotelReq req = new IsCollectedHotelReq();
			req.CardNo = "" + User.getInstance().getCardNo();
			req.hotelId = adapter.m_requestParams.hotelId;
			requestHttp(req, GlobalHotelApi.isCollectedHotelForLoginResult, StringResponse.class, false);
		}
	}

	private void onTaskPostIsCollectedHotelInfoForLogin(IsCollectedHotelResp mIsCollectedHotelRespForLogin) {
		if (mIsCollectedHotelRespForLogin != null && !mIsCollectedHotelRespForLogin.IsError) {
			isCollected = mIsCollectedHotelRespForLogin.isCollected;
			if (headerBuilder != null) {
				headerBuilder.setFavorites(isCollected);
				headerBuilder.update();
			}
			// An already collected hotel only gets a toast. Otherwise collecting goes ahead,
			// completing the tap that led to login.
			if (mIsCollectedHotelRespForLogin.isCollected) {
				GlobalHotelRestructUtil.showToast(getActivity(),
						R.string.global_hotel_restruct_details_collect_already_success_tip, true);
			} else {
				getCollectedHotelInfo();
			}

		}
		if (mGlobalHotelRestructDetailsSummaryFragment != null && mGlobalHotelRestructDetailsSummaryFragment.isAdded()) {
			mGlobalHotelRestructDetailsSummaryFragment.updateCollect(isCollected);
		}
	}

	/**
	 * 底部最近浏览提示初始化
	 */
	View bottom_layout;
	TextView ihotel_list_nearby_footer_tv;

	/**
	 * The views are looked up in the activity, not in the fragment view. The bar starts hidden.
	 */
	private void initToastSomePeoplerowse() {
		bottom_layout = getActivity().findViewById(R.id.bottom_layout);
		ihotel_list_nearby_footer_tv = (TextView) getActivity().findViewById(R.id.ihotel_list_nearby_footer_tv);
		bottom_layout.setVisibility(View.GONE);
	}

	/**
	 * 底部最近浏览提示动画
	 */
	private void toastSomePeoplerowseAnimate(final String someNum) {
		// Empty text hides the bar. Otherwise it fades in over 1000 ms, then fades out over 500 ms
		// starting at 3000 ms, about 3.5 s in all. The fade-out's end listener hides the layout.
		if (TextUtils.isEmpty(someNum)) {
			ihotel_list_nearby_footer_tv.clearAnimation();
			bottom_layout.setVisibility(View.GONE);
		} else {
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation start = new AlphaAnimation(0, 1);
			start.setDuration(1000);
			animationSet.addAnimation(start);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setDuration(500);
			alphaAnimation.setStartOffset(3000);
			animationSet.addAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bottom_layout.setVisibility(View.GONE);
				}
			});
			ihotel_list_nearby_footer_tv.setText(someNum);
			ihotel_list_nearby_footer_tv.clearAnimation();
			bottom_layout.setVisibility(View.VISIBLE);
			ihotel_list_nearby_footer_tv.startAnimation(animationSet);
		}

	}

	/**
	 * 点击更多属性页
	 */
	@Override
	public void openFilterFragment() {
		// Sends the current selection map and a copy of the product filters. An already added
		// fragment only receives new data. Otherwise it goes into filter_layout2 with code 7, the
		// branch in onActivityResult that reads filter_result.
		Intent intent = new Intent();
		ArrayList<ProductFilter> productFilters = new ArrayList<>();
		if (adapter.getmHotelDetailResult() != null && adapter.getmHotelDetailResult().productFilters != null) {
			productFilters.addAll(adapter.getmHotelDetailResult().productFilters);
		}
		intent.putExtra("filter_selected", adapter.mFilterRes);
		intent.putExtra("filter_list", productFilters);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (mFilterFragment.isAdded()) {
			mFilterFragment.notifyDataFramIntent(intent);

		} else {
			((BaseNetFragmentActivity) getActivity()).replaceFragment(ft, R.id.filter_layout2, mFilterFragment,
					"filter-new2", 7, intent);
			ft.commitAllowingStateLoss();
		}
		GlobalMVTTools.recordClickEvent(getActivity(), "ihotelDetailPageNew", "detail_filter");
	}

	@Override
	public void onUnAggregationMoreClick() {
		// Unfolds the unaggregated items until the next room reload folds them again.
		adapter.setUnAggregationItemFoldFlag(false);
		adapter.refreshData();
	}

	/**
	 * register and unregister attach this object to, and detach it from, BusProvider's instance.
	 */
	class HotelDetailPageRegisterImp extends HotelDetailBackfillListItemRegister {
		@Override
		@Subscribe
		public void onPriceChanged(HotelDetailBackfillListItemInfo event) {

		}

		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}

	}

	private void sendHotelDetailBackfillListItemChangeMsg() {
		// Sent only when the room reply carried listHotelInfo, with the current dates and card
		// number, through a fresh HotelDetailPageRegisterImp.
		if (mHotelDetailResult.listHotelInfo != null) {
			HotelDetailBackfillListItemInfo info = new HotelDetailBackfillListItemInfo();
			info.checkInDate = m_requestParams.checkInDate;
			info.checkOutDate = m_requestParams.checkOutDate;
			info.userId = User.getInstance().getCardNo();
			info.listHotelInfo = mHotelDetailResult.listHotelInfo;
			HotelDetailPageRegisterImp mHotelDetailBackFillListRegisterImp = new HotelDetailPageRegisterImp();
			mHotelDetailBackFillListRegisterImp.postCommentReplyMessage(info);
		}
	}

	private DetailPageListView listView;
	View filter_provider;

	private HotelDetailItemViewAdapter adapter;
	/**
	 * Clone of the latest room request. Its object identity decides which room replies are
	 * accepted.
	 */
	private GlobalHotelDetailsRequest hotelDetailDynamicReq;

	/**
	 * Both fields are public. m_requestParams may be replaced by the treat* readers before any
	 * views exist.
	 */
	public GlobalHotelListToDetailInfo mGlobalHotelListToDetailInfo;
	public GlobalHotelDetailsRequest m_requestParams;

	ImageView iv_top;
	/**
	 * Message ids for showing and hiding the back-to-top button.
	 */
	final int MESSAGE_DELAY_SHOW = 100;
	final int MESSAGE_DELAY_HIDE = 101;

	boolean isBackToTopAnimation = false;// 返回顶部图标正在执行动画中

	/**
	 * Plays the slide animations. The busy flag clears when an animation ends, and a hide sets
	 * GONE only at that point.
	 */
	private Handler handlerBackToTop = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MESSAGE_DELAY_SHOW:

				Animation fade = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
				fade.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						isBackToTopAnimation = false;// 结束
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				iv_top.setVisibility(View.VISIBLE);
				iv_top.clearAnimation();
				iv_top.startAnimation(fade);
				break;
			case MESSAGE_DELAY_HIDE:
				Animation fade1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
				fade1.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						iv_top.setVisibility(View.GONE);
						isBackToTopAnimation = false;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				iv_top.clearAnimation();
				iv_top.startAnimation(fade1);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 初始化按钮
	 */
	private void initBackToTop() {
		// Looked up in the activity. Tapping it scrolls to the header item.
		iv_top = (ImageView) getActivity().findViewById(R.id.btn_back_to_top);
		iv_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.onScrollToTopRoomItem(adapter.getIndexs().headerIdx, false);
			}
		});
		// Starts hidden, with no queued messages and the busy flag clear.
		resetBackToTop();
	}

	private void resetBackToTop() {
		handlerBackToTop.removeMessages(MESSAGE_DELAY_SHOW);
		handlerBackToTop.removeMessages(MESSAGE_DELAY_HIDE);
		iv_top.setVisibility(View.GONE);
		isBackToTopAnimation = false;
	}

	/**
	 * 更新按钮显示，在列表滚动时调用
	 *
	 * @param firstVisbleIndex 头部下方第一个可视的item index
	 */
	private void updateBackToTopOnListScroll(int firstVisbleIndex) {
		if (iv_top != null && adapter.getIndexs() != null) {
			// Shown once the first item under the header reaches the room section, and hidden
			// above it.
			if (firstVisbleIndex >= adapter.getIndexs().roomIdx) {
				showBackToTop(true);
			} else {
				showBackToTop(false);
			}
		}
	}

	private void showBackToTop(boolean isVisible) {
		// Calls are ignored while an animation runs. A show is queued only from GONE and a hide
		// only from VISIBLE, so repeated scroll calls start nothing new.
		if (!isBackToTopAnimation) {
			if (isVisible && iv_top.getVisibility() == View.GONE) {
				handlerBackToTop.removeMessages(MESSAGE_DELAY_SHOW);
				handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_SHOW);
				isBackToTopAnimation = true;
			} else if (!isVisible && iv_top.getVisibility() == View.VISIBLE) {
				handlerBackToTop.removeMessages(MESSAGE_DELAY_HIDE);
				handlerBackToTop.sendEmptyMessage(MESSAGE_DELAY_HIDE);
				isBackToTopAnimation = true;
			}
		}
	}

	// 底部刷新
	BottomRefreshProgressBarItemView bottomRefreshProgressBarItemView;

	/**
	 * Replaces any previous child of pb_frame and starts hidden.
	 */
	private void initBottomRefreshView(View v) {
		FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.pb_frame);
		frameLayout.removeAllViews();
		bottomRefreshProgressBarItemView = new BottomRefreshProgressBarItemView(getActivity());
		bottomRefreshProgressBarItemView.setPbText(getString(R.string.refresh_hotel_detail_str));
		frameLayout.addView(bottomRefreshProgressBarItemView);
		hideBottomRefreshView(true);
	}

	/**
	 * Hides the bar when an increment run ends.
	 */
	BottomRefreshProgressBarItemView.EndListenerCallBack bottomRefreshCallBack = new BottomRefreshProgressBarItemView.EndListenerCallBack() {

		@Override
		public void endCallBack(BottomRefreshProgressBarItemView v) {
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		}
	};

	/**
	 * An immediate hide stops the bar and hides it at once. Otherwise a running increment is
	 * stopped and hides in its end callback, and an idle bar hides directly.
	 */
	private void hideBottomRefreshView(boolean isImmediately) {
		if (isImmediately) {
			bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		} else if (bottomRefreshProgressBarItemView.isIncrementMode()) {
			bottomRefreshProgressBarItemView.stopIncrement(bottomRefreshCallBack);
		} else {
			bottomRefreshProgressBarItemView.setVisibility(View.GONE);
		}
	}

	private void doWithBottomRefreshOnParseDetailRoomList(ElongRequest request, IHotelDetailV2Result hotelDetailRes) {
		// A follow-up reply ends the bar through its end callback. A first reply that leads to a
		// follow-up starts the increment and shows the bar.
		if (isSecondReq(request)) {
			hideBottomRefreshView(false);
		} else if (adapter.isHasSecondLoadData()) {
			bottomRefreshProgressBarItemView.startIncrement(bottomRefreshCallBack);
			bottomRefreshProgressBarItemView.setVisibility(View.VISIBLE);
		}
	}

}
