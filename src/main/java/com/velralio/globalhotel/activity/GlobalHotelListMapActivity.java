/*
 * Shows a hotel search result on a map page hosted in a web view fragment, with four filter tabs
 * (brand/type/facility, area, star/price, sort) whose panel fragments open into a shared frame.
 * The current search request lives in _iHotelListV2ReqService and the last response in
 * _iHotelListV2ResultService. When a panel returns a confirmed choice, onActivityResult updates
 * the request, bumps its page index, tags it "toTop" and sends it again; onTaskPost then stores
 * the parsed result, refreshes the header and footer toast, and pushes up to 30 hotels to the map
 * as JSON. The same push runs again when the map reports it is ready, so a result already present
 * at that point still reaches the map. On every exit path, if any filter changed, the current
 * request is handed back to the caller with RESULT_OK.
 */
package com.velralio.globalhotel.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.BaseNetFragmentActivity;
import com.velralio.globalhotel.activity.fragment.GlobalHotelAreaFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelFilterFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelListMapWebViewFragment;
import com.velralio.globalhotel.activity.fragment.GlobalHotelSort;
import com.velralio.globalhotel.activity.fragment.GlobalHotelStarPriceFragment;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.HotelListMapToDetailJsBridgeEntity;
import com.velralio.globalhotel.entity.HotelListToMapJsBridgeEntity;
import com.velralio.globalhotel.entity.request.GlobalHotelDetailsRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.hybird.web.client.WebViewFragmentObserver;
import com.velralio.globalhotel.service.GlobalHotelBrowsingHistoryService;
import com.velralio.globalhotel.service.GlobalHotelListActivityService;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.service.IHotelListV2ResultService;
import com.velralio.globalhotel.service.ScreenShotService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.myelong.usermanager.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 国际酒列表地图页
 */
public class GlobalHotelListMapActivity extends BaseNetFragmentActivity implements WebViewFragmentObserver{

	/**
	 * Event labels for sort-page click tracking, indexed by the sort choice code the sort panel
	 * returns; recordClick maps choice 0 to "sort_default", 3 to "comment_from_high", and any code
	 * outside 0..3 to "error".
	 */
	private static final String SORT_TYPE[] = { "sort_default", "price_from_low", "price_from_high", "comment_from_high" };

	/**
	 * Request codes handed to replaceFragment for each panel and read back in onActivityResult;
	 * REQUSET_CODE_DETAIL is also sent to the map page inside the bridge entity, so the detail
	 * page's result comes back under that code.
	 */
	private final static int REQUSET_CODE_PICK_DATE = 1, REQUSET_CODE_SELECT_CHECKIN_PEOPLE = 2,
			REQUSET_CODE_SEARCH = 3, REQUSET_CODE_FILTER = 4, REQUSET_CODE_AREA = 5, REQUSET_CODE_STAR_PRICE = 6,
			REQUSET_CODE_SORT = 7, REQUSET_CODE_DETAIL = 8;

	/**
	 * Header back arrow; its clicks go to onClick, which finishes the page with the same result
	 * handling as the hardware back key.
	 */
	private ImageView common_head_back;

	/**
	 * The panel fragments are created once in initFragment and reused for every open; whether a
	 * panel is visible decides if a tab click opens it or closes it.
	 */
	GlobalHotelFilterFragment mFlterFragment;
	GlobalHotelAreaFragment mAreaFragment;
	GlobalHotelStarPriceFragment starFragment;
	GlobalHotelSort sortFragment;

	/**
	 * Tab containers whose clicks are routed to onClick; the matching text views below are
	 * recoloured and given arrows by updateListFilterUi.
	 */
	RelativeLayout hotel_list_filter_brand, hotel_list_filter_area, hotel_list_filter_price, hotel_list_filter_sort;
	TextView tv_hotel_list_filter_brand, tv_hotel_list_filter_area, tv_hotel_list_filter_price,
			tv_hotel_list_filter_sort;

	/**
	 * Request, result and activity-level state shared by every handler here; each new request is
	 * built from this state rather than from fresh objects.
	 */
	private IHotelListV2ResultService _iHotelListV2ResultService = new IHotelListV2ResultService();
	private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
	private GlobalHotelListActivityService _globalHotelListActivityService = new GlobalHotelListActivityService();
	

	// 地图页面
	GlobalHotelListMapWebViewFragment mGlobalHotelListMapWebViewFragment;

	/**
	 * Footer text that reports the hotel counts; it starts hidden and is shown only while the fade
	 * animation runs.
	 */
	private TextView ihotel_list_nearby_footer_tv;

	/**
	 * Lets the footer fade play once per load; each confirmed filter change sets it back to true
	 * so the next response shows the toast again.
	 */
	private boolean isFirst = true;

	/**
	 * 筛选条件有变化,返回上页时要更新列表!
	 */
	private boolean isFilterChange = false;

	// 附近webview请求地址
	String mapUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Default header text; a title extra or the region name from the passed result replaces it
		// below.
		setHeader("酒店列表");
		// Both the request and an optional ready-made result arrive as intent extras keyed by
		// their class names; a missing result means this page must fetch one itself.
		IHotelListV2Req sugV2Req = (IHotelListV2Req) getIntent().getSerializableExtra(
				IHotelListV2Req.class.getName());

		IHotelListV2Result sugV2Res = (IHotelListV2Result) getIntent().getSerializableExtra(
				IHotelListV2Result.class.getName());

		_iHotelListV2ReqService.set_iHotelListV2Req(sugV2Req);
		mapUrl = getIntent().getStringExtra("mapUrl");
		String title = getIntent().getStringExtra("title");
		// Title precedence: a non-empty "title" extra wins, then the region's Chinese name when
		// the result and its regionInfo are present, otherwise the default set above stays.
		if (!TextUtils.isEmpty(title)) {
			setHeader(title);
		} else if (sugV2Res != null && sugV2Res.regionInfo != null
				&& !TextUtils.isEmpty(sugV2Res.regionInfo.regionNameCn)) {
			setHeader(sugV2Res.regionInfo.regionNameCn);
		}
		_iHotelListV2ResultService.set_iHotelListV2Result(sugV2Res);

		// Order matters: initListFilter binds the tab text views that updateListFilterUi paints,
		// and the footer view must be found before setToastText can write into it.
		initListFilter();
		ihotel_list_nearby_footer_tv = (TextView) findViewById(R.id.ihotel_list_nearby_footer_tv);
		ihotel_list_nearby_footer_tv.setVisibility(View.GONE);

		common_head_back = (ImageView) findViewById(R.id.common_head_back);
		common_head_back.setOnClickListener(this);

		updateListFilterUi();
		// Panels are created before the map fragment is committed, so a tab click never sees a
		// null panel reference.
		initFragment();
		initMapFragment();

		// Without a passed result the page fetches one: the page index is advanced and the user's
		// card number is attached as a string before the request is sent. With a passed result
		// only the footer toast is shown here; the map receives that result later, from
		// onGoogleMapReady.
		if (sugV2Res == null) {
			// 不含result,要重新获得result
			_iHotelListV2ReqService.addPageIndex();
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			requestHttp(_iHotelListV2ReqService.get_iHotelListV2Req(), GlobalHotelApi.iHotelListV2Req,
					StringResponse.class, true);
		} else {
			setToastText();
		}
	}

	@Override
	protected void initContentView() {
		// Keeps the soft keyboard hidden, since this page has no text input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.global_hotel_restruct_list_map_activity);
		DataCollectUtils.recordShowEvent("ihotelListPage");
	}

	private void setToastText() {
		// A negative total count is shown as 0, for example -1 becomes 0.
		int hotelCount = _iHotelListV2ResultService.get_iHotelListV2Result().hotelTotalCount;
		if (hotelCount < 0) {
			hotelCount = 0;
		}
		int mapCount = 0;
		if (_iHotelListV2ResultService.getHotelInfos() != null) {
			mapCount = _iHotelListV2ResultService.getHotelInfos().size();
		}
		// The map count is capped at 30 to match the number of hotels onFilterHotelData sends to
		// the map; a result with a total of 125 and 50 listed hotels is formatted as 125 and 30.
		if (mapCount > 30) {
			mapCount = 30;
		}
		String text = String.format(getResources().getString(R.string.global_hotel_list_map_toast), hotelCount,
				mapCount);
		ihotel_list_nearby_footer_tv.setText(text);
		toastAnimateFadeOut();
	}

	/**
	 * 第一次打开地图显示几秒后,用动画消失
	 */
	private void toastAnimateFadeOut() {
		// Runs only while isFirst is true, and clears it at once so later calls within the same
		// load do nothing.
		if (isFirst) {
			isFirst = false;
			// 淡入动画
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alphain = new AlphaAnimation(0, 1);
			alphain.setDuration(1000);
			animationSet.addAnimation(alphain);

			// 淡出动画
			AlphaAnimation alphaOut = new AlphaAnimation(1, 0);
			alphaOut.setDuration(500);
			alphaOut.setStartOffset(3000);
			animationSet.addAnimation(alphaOut);
			alphaOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Hiding the view when the fade ends stops it from reappearing at full alpha
					// once the animation no longer applies.
					ihotel_list_nearby_footer_tv.setVisibility(View.GONE);
				}
			});

			ihotel_list_nearby_footer_tv.setVisibility(View.VISIBLE);
			ihotel_list_nearby_footer_tv.startAnimation(animationSet);
		}
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// The API enum stored on the request option tells which call finished; only the hotel list
		// call is handled, every other call falls through to default.
		GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
		switch (husky) {
		case iHotelListV2Req:
			this.checkResponseIsError(t.toString(), false, true);
			// The response body is parsed as IHotelListV2Result and replaces the previous result
			// in the shared service.
			_iHotelListV2ResultService
					.set_iHotelListV2Result(JSON.parseObject(t.toString(), IHotelListV2Result.class));

			// The header is only filled from the region name while it is still empty and the
			// result carries a non-empty region name.
			if (TextUtils.isEmpty(getHeader()) && _iHotelListV2ResultService.get_iHotelListV2Result() != null
					&& _iHotelListV2ResultService.get_iHotelListV2Result().regionInfo != null
					&& !TextUtils.isEmpty(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionNameCn)) {
				setHeader(_iHotelListV2ResultService.get_iHotelListV2Result().regionInfo.regionNameCn);
			}
			if (_iHotelListV2ResultService.get_iHotelListV2Result() != null) {
				setToastText();
			}
			// Sends the new hotel list to the map; onFilterHotelData itself returns early when the
			// result or request is null.
			onFilterHotelData();

			if (_iHotelListV2ResultService.get_iHotelListV2Result() != null) {
				// Screenshot info is set only when a result was parsed.
				ScreenShotService.setScreenShotInfo(this, _iHotelListV2ResultService.get_iHotelListV2Result().globalHotelCommonObject, true, false);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Each filter tab works as a toggle: a visible panel is finished and the tabs are
		// repainted; otherwise the other panels are closed, this panel is placed into R.id.frame
		// with its tag and request code, and its tab is painted with the up arrow.
		int id = v.getId();
		if (id == R.id.common_head_back) {
			Intent data = new Intent();
			// The request is handed back only when a filter changed; otherwise no result is set
			// before finish.
			if (isFilterChange) {
				data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
				setResult(RESULT_OK, data);
			}
			finish();
			DataCollectUtils.recordClickEvent("ihotelListPage", "list_back");
		} else if (id == R.id.hotel_list_filter_brand) {
			if (mFlterFragment.isVisible()) {
				mFlterFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(mFlterFragment);
				Intent data = new Intent();
				// The brand and area panels receive the whole current request so they can
				// preselect the active choices.
				data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());

				FragmentManager fm = this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				replaceFragment(ft, R.id.frame, mFlterFragment, "filter", REQUSET_CODE_FILTER,
						data);
				ft.commit();
				updateListFilterUi(mFlterFragment);
			}
			DataCollectUtils.recordClickEvent("ihotelListPage", "list_filter");
		} else if (id == R.id.hotel_list_filter_area) {
			if (mAreaFragment.isVisible()) {
				mAreaFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(mAreaFragment);
				Intent data = new Intent();
				data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());

				FragmentManager fm = this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				replaceFragment(ft, R.id.frame, mAreaFragment, "area", REQUSET_CODE_AREA, data);
				ft.commit();
				updateListFilterUi(mAreaFragment);
			}
			GlobalMVTTools.recordClickEvent(GlobalHotelListMapActivity.this, "ihotelListPage", "list_loc");
		} else if (id == R.id.hotel_list_filter_price) {
			if (starFragment.isVisible()) {
				starFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(starFragment);
				Intent data = new Intent();
				// Besides the request, the price panel gets the current min/max price show indexes
				// and the star levels so its selection starts from the active state.
				data.putExtra("originallowprice", _iHotelListV2ReqService.getMinPriceShowIndex());
				data.putExtra("originalhighprice", _iHotelListV2ReqService.getMaxPriceShowIndex());
				data.putExtra("starState", _iHotelListV2ReqService.getStarLevels());
				data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());

				FragmentManager fm = this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				replaceFragment(ft, R.id.frame, starFragment, "star",
						REQUSET_CODE_STAR_PRICE, data);
				ft.commit();
				updateListFilterUi(starFragment);
			}
			DataCollectUtils.recordClickEvent("ihotelListPage", "list_price");
		} else if (id == R.id.hotel_list_filter_sort) {
			if (sortFragment.isVisible()) {
				sortFragment.finish();
				updateListFilterUi();
			} else {
				closeOtherFragment(sortFragment);
				Intent data = new Intent();
				// The sort panel receives only the current rank index, which it returns as
				// "selected".
				data.putExtra("selected", _iHotelListV2ReqService.get_rankIndex());

				FragmentManager fm = this.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				replaceFragment(ft, R.id.frame, sortFragment, "sort", REQUSET_CODE_SORT, data);
				ft.commit();
				updateListFilterUi(sortFragment);
			}
			DataCollectUtils.recordClickEvent("ihotelListPage", "list_sort");
		}
	}

	/**
	 * 数据收集
	 * 
	 * @param choice
	 */
	private void recordClick(Integer choice) {
		// Example: choice 2 records "price_from_high"; choice 4 throws, and the catch records
		// "error" instead.
		try {
			DataCollectUtils.recordClickEvent("ihotelSortPage", SORT_TYPE[choice]);
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			DataCollectUtils.recordClickEvent("ihotelSortPage", "error");
			aioobe.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The filter, area, star/price and sort cases follow one pattern: no data or
		// RESULT_CANCELED only repaints the tabs; otherwise the request service is told the filter
		// changed, isFirst and isFilterChange are set, the choice is applied, the tabs are
		// repainted, the page index is advanced, and the request is tagged "toTop" and sent with
		// the card number.
		switch (requestCode) {
		case REQUSET_CODE_PICK_DATE:

			break;
		case REQUSET_CODE_SELECT_CHECKIN_PEOPLE:

			break;

		case REQUSET_CODE_FILTER:
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			_iHotelListV2ReqService.onFilterChange();
			isFirst = true;
			isFilterChange = true;
			// Brand, type and facility come back as three integer lists under the keys "brand",
			// "type" and "facility".
			ArrayList<Integer> selectBrands = data.getExtras().getIntegerArrayList(
					"brand");
			_iHotelListV2ReqService.setHotelBrands(selectBrands);

			ArrayList<Integer> selectTypes = data.getExtras().getIntegerArrayList(
					"type");
			_iHotelListV2ReqService.setHotelTypes(selectTypes);

			ArrayList<Integer> selectFacilities = data.getExtras().getIntegerArrayList(
					"facility");
			_iHotelListV2ReqService.setHotelFacilities(selectFacilities);

			updateListFilterUi();

			IHotelListV2Req iHotelListV2Req = null;

			// 重新请求数据，列表视图返回顶部
			_iHotelListV2ReqService.addPageIndex();
			iHotelListV2Req = _iHotelListV2ReqService.get_iHotelListV2Req();
			iHotelListV2Req.setTag("toTop");
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			
			requestHttp(iHotelListV2Req, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
			break;

		case REQUSET_CODE_AREA:

			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			_iHotelListV2ReqService.onFilterChange();
			isFirst = true;
			isFilterChange = true;

			// The area choice comes back as a serialized FiltersCondation; it is kept in the
			// activity service and then copied into the request through setSugWordInfo.
			FiltersCondation condation = (FiltersCondation) data.getExtras().getSerializable(
					FiltersCondation.class.getName());
			_globalHotelListActivityService.set_filtersCondation(condation);
			// 设置显示条件值(geoType全局变量)
			_iHotelListV2ReqService.setSugWordInfo(
					_globalHotelListActivityService.get_filtersCondation());
			updateListFilterUi();

			_iHotelListV2ReqService.addPageIndex();
			IHotelListV2Req iHotelListV2Req1 = _iHotelListV2ReqService.get_iHotelListV2Req();
			iHotelListV2Req1.setTag("toTop");
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			requestHttp(iHotelListV2Req1, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
			break;
		case REQUSET_CODE_STAR_PRICE:
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			isFirst = true;
			isFilterChange = true;
			// A missing min or max price extra reads as 0.
			int minVal = data.getIntExtra("minprice", 0);
			int maxVal = data.getIntExtra("maxprice", 0);
			boolean starState[] = data.getBooleanArrayExtra("starState");

			_iHotelListV2ReqService.onFilterChange();
			_iHotelListV2ReqService.setPriceFilter(minVal, maxVal);
			_iHotelListV2ReqService.setStarFilter(starState);
			updateListFilterUi();
			_iHotelListV2ReqService.addPageIndex();

			IHotelListV2Req iHotelListV2Req2 = _iHotelListV2ReqService.get_iHotelListV2Req();
			iHotelListV2Req2.setTag("toTop");
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			requestHttp(iHotelListV2Req2, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);

			break;
		case REQUSET_CODE_SORT:
			if (data == null || resultCode == RESULT_CANCELED) {
				updateListFilterUi();
				break;
			}
			isFirst = true;
			isFilterChange = true;
			// When "selected" is missing the choice reads as 0, which recordClick logs as
			// "sort_default".
			Integer choiceCode = data.getIntExtra("selected", 0);
			_iHotelListV2ReqService.onFilterChange();
			recordClick(choiceCode);
			// The sort request also carries the browsing history of the current region, loaded and
			// turned into a hotel id string before setRankType is called.
			GlobalHotelBrowsingHistoryService mHistoryService = new GlobalHotelBrowsingHistoryService(this);
			mHistoryService.getHotelHistorys(_iHotelListV2ReqService.getRegionId() + "", true);
			String hotelIds = mHistoryService.convertItemListToHotelIdString();
			_iHotelListV2ReqService.setRankType(choiceCode, hotelIds);
			updateListFilterUi();
			_iHotelListV2ReqService.addPageIndex();
			IHotelListV2Req iHotelListV2Req3 = _iHotelListV2ReqService.get_iHotelListV2Req();
			iHotelListV2Req3.setTag("toTop");
			_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
			requestHttp(iHotelListV2Req3, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);
			break;
		case REQUSET_CODE_DETAIL:
			// Results from the detail page are used whenever data is present, whatever the result
			// code.
			if (null != data) {
				_iHotelListV2ReqService.onFilterChange();
				isFirst = true;
				GlobalHotelDetailsRequest detailsInfo = (GlobalHotelDetailsRequest) data.getExtras().getSerializable(
						"globalHotelListToDetailInfo");
				// The change check runs before the details request is applied to the request
				// service, so it sees the request as it was before the detail page returned.
				boolean isTimeAndRoomPersonChanged = this._iHotelListV2ReqService.isTimeAndRoomPersonChanged(detailsInfo);

				_iHotelListV2ReqService.setGlobalHotelDetailsRequest(detailsInfo);

				_iHotelListV2ReqService.addPageIndex();

				// A new request, a panel reset and the isFilterChange flag happen only when dates
				// or room/guest settings changed; otherwise only the page index moves on.
				if (isTimeAndRoomPersonChanged) {
					IHotelListV2Req iHotelListV2Req5 = _iHotelListV2ReqService.get_iHotelListV2Req();
					iHotelListV2Req5.setTag("toTop");
					_globalHotelListActivityService.setIsInitBanner(false);
					_iHotelListV2ReqService.setCardNo(User.getInstance().getCardNo() + "");
					requestHttp(iHotelListV2Req5, GlobalHotelApi.iHotelListV2Req, StringResponse.class, true);

					updateListFilterUi();
					// Passing null makes closeOtherFragment close every visible panel.
					closeOtherFragment(null);
					isFilterChange = true;
				}
			}
			break;
		default:
			break;
		}

		// The base class gets every result after the request codes here have been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key order: an open filter panel is closed first, then the web view goes back a
		// page, and only when neither applies is the page finished with the changed request; a
		// true return consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && backFilterFragment()) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && backWebFragment()) {
			return true;
		} else {
			// A repeat count of 0 limits the finish to the first press event of a held key.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				Intent data = new Intent();
				if (isFilterChange) {
					data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
					setResult(RESULT_OK, data);
				}
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	private void testLog(String str) {
		Log.e("lsy", str);
	}

	// 初始化WebView、Google地图
	public void initMapFragment() {
		// The map fragment goes into its own container, R.id.frame_webview, tagged "map"; its URL
		// is loaded later, in onFragmentViewCreate, once its view exists.
		mGlobalHotelListMapWebViewFragment = new GlobalHotelListMapWebViewFragment();
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.frame_webview, mGlobalHotelListMapWebViewFragment, "map");
		ft.commit();
	}

	private void initFragment() {
		// All four panels are kept for the life of the activity, so a selection state a panel
		// holds can survive being reopened.
		mFlterFragment = new GlobalHotelFilterFragment();
		mAreaFragment = new GlobalHotelAreaFragment();
		starFragment = new GlobalHotelStarPriceFragment();
		sortFragment = new GlobalHotelSort();

	}

	// 关闭其他Fragments
	private void closeOtherFragment(Fragment frag) {
		// Panels are compared by reference; the passed panel is left alone and every other visible
		// one is finished.
		if (mFlterFragment != frag) {
			if (mFlterFragment.isVisible())
				mFlterFragment.finish();
		}
		if (mAreaFragment != frag) {
			if (mAreaFragment.isVisible())
				mAreaFragment.finish();
		}
		if (starFragment != frag) {
			if (starFragment.isVisible())
				starFragment.finish();
		}
		if (sortFragment != frag) {
			if (sortFragment.isVisible())
				sortFragment.finish();
		}
	}

	// 处理点击手机返回键时,各fragment的可见情况
	// 返回:是否fragment是否响应了该事件
	private boolean backFilterFragment() {
		// Closes the first visible panel, checked in the fixed order filter, area, star/price,
		// sort; since opening one panel closes the others, at most one is normally open.
		if (mFlterFragment.isVisible()) {
			mFlterFragment.finish();
			return true;
		}
		if (mAreaFragment.isVisible()) {
			mAreaFragment.finish();
			return true;
		}
		if (starFragment.isVisible()) {
			starFragment.finish();
			return true;
		}
		if (sortFragment.isVisible()) {
			sortFragment.finish();
			return true;
		}
		return false;
	}

	private void initListFilter() {
		hotel_list_filter_brand = (RelativeLayout) findViewById(R.id.hotel_list_filter_brand);
		tv_hotel_list_filter_brand = (TextView) findViewById(R.id.tv_hotel_list_filter_brand);
		hotel_list_filter_area = (RelativeLayout) findViewById(R.id.hotel_list_filter_area);
		tv_hotel_list_filter_area = (TextView) findViewById(R.id.tv_hotel_list_filter_area);
		hotel_list_filter_price = (RelativeLayout) findViewById(R.id.hotel_list_filter_price);
		tv_hotel_list_filter_price = (TextView) findViewById(R.id.tv_hotel_list_filter_price);
		hotel_list_filter_sort = (RelativeLayout) findViewById(R.id.hotel_list_filter_sort);
		tv_hotel_list_filter_sort = (TextView) findViewById(R.id.tv_hotel_list_filter_sort);

		// The activity itself is the click listener, so all four tabs end up in onClick.
		hotel_list_filter_brand.setOnClickListener(this);
		hotel_list_filter_area.setOnClickListener(this);
		hotel_list_filter_price.setOnClickListener(this);
		hotel_list_filter_sort.setOnClickListener(this);
	}

	private void updateListFilterUi() {
		updateListFilterUi(null);
	}

	// openFragment: 该Fragment是当前打开的,反向选择将更新其点击栏箭头
	private void updateListFilterUi(Fragment openFragment) {
		// 品牌
		Drawable drawableBlue, drawableGray;
		// Each tab has three states: its panel open (selected colour, blue up arrow), criteria
		// active (selected colour, blue down arrow), or neither (normal colour, grey down arrow).
		// Bounds are set by hand because setCompoundDrawables draws with the bounds it is given.
		if (openFragment != null && mFlterFragment.equals(openFragment)) {
			tv_hotel_list_filter_brand.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawableBlue, null);
		} else if (_iHotelListV2ReqService.isBrandsAndTypeHasDataAndFacility()) {
			tv_hotel_list_filter_brand.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawableBlue, null);
		} else {
			tv_hotel_list_filter_brand.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text));
			drawableGray = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
			tv_hotel_list_filter_brand.setCompoundDrawables(null, null, drawableGray, null);
		}

		// 区域
		if (openFragment != null && mAreaFragment.equals(openFragment)) {
			tv_hotel_list_filter_area.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawableBlue, null);
		} else if (_iHotelListV2ReqService.isHasPoiData()) {
			tv_hotel_list_filter_area.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawableBlue, null);
		} else {
			tv_hotel_list_filter_area.setTextColor(this.getResources()
					.getColorStateList(R.color.hotel_list_filter_menu_text));
			drawableGray = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
			tv_hotel_list_filter_area.setCompoundDrawables(null, null, drawableGray, null);
		}

		// 星级价格
		if (openFragment != null && starFragment.equals(openFragment)) {
			tv_hotel_list_filter_price.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawableBlue, null);
		} else if (_iHotelListV2ReqService.isStarPriceHasData()) {
			tv_hotel_list_filter_price.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawableBlue, null);
		} else {
			tv_hotel_list_filter_price.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text));
			drawableGray = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
			tv_hotel_list_filter_price.setCompoundDrawables(null, null, drawableGray, null);
		}

		// 排序
		if (openFragment != null && sortFragment.equals(openFragment)) {
			tv_hotel_list_filter_sort.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_up_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawableBlue, null);
		} else if (_iHotelListV2ReqService.isSortHasData()) {
			tv_hotel_list_filter_sort.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text_selected));
			drawableBlue = getResources().getDrawable(R.drawable.icon_arrow_down_blue);
			drawableBlue.setBounds(0, 0, drawableBlue.getMinimumWidth(), drawableBlue.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawableBlue, null);
		} else {
			tv_hotel_list_filter_sort.setTextColor(this.getResources().getColorStateList(
					R.color.hotel_list_filter_menu_text));
			drawableGray = getResources().getDrawable(R.drawable.icon_arrow_down_gray);
			drawableGray.setBounds(0, 0, drawableGray.getMinimumWidth(), drawableGray.getMinimumHeight());
			tv_hotel_list_filter_sort.setCompoundDrawables(null, null, drawableGray, null);
		}
	}
	
	@Override
	public void back() {
		// The header back path from the base class returns the changed request the same way
		// onClick and onKeyDown do.
		Intent data = new Intent();
		if (isFilterChange) {
			data.putExtra(IHotelListV2Req.class.getName(), _iHotelListV2ReqService.get_iHotelListV2Req());
			setResult(RESULT_OK, data);
		}
		super.back();
	}

	/**
	 * 列表页数据传给地图页
	 */
	public void onFilterHotelData() {
		// Nothing is sent until both a result and a request exist, which covers the map becoming
		// ready before the first response.
		if (_iHotelListV2ResultService.get_iHotelListV2Result() == null
				|| _iHotelListV2ReqService.get_iHotelListV2Req() == null) {
			return;
		}
		HotelListToMapJsBridgeEntity entity = new HotelListToMapJsBridgeEntity();
		entity.adultNum = _iHotelListV2ReqService.getAdultNum();
		// REQUSET_CODE_DETAIL is passed to the map page so the detail page it opens reports back
		// under that code in onActivityResult.
		entity.requestCode = REQUSET_CODE_DETAIL;
		entity.childAges = _iHotelListV2ReqService.getChildAgeStr();
		// Check-in and check-out are sent as four-digit year, two-digit month and two-digit day
		// joined by dashes.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		entity.checkInDate = sdf.format(_iHotelListV2ReqService.getCheckInDate().getTime());
		entity.checkOutDate = sdf.format(_iHotelListV2ReqService.getCheckOutDate().getTime());
		entity.locationID = _iHotelListV2ReqService.getPoiInfoLocationID();
		if (_iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos != null
				&& _iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos.size() > 0) {
			// The first hotel's id is sent separately from the list; it stays unset when the list
			// is empty.
			entity.firsthotelId = _iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos
					.get(0).hotelId;

			// 地图最多显示30家酒店
			for (int i = 0; i < _iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos.size() && i < 30; i++) {
				IHotelListV2Result.IHotelInfo4List item = _iHotelListV2ResultService.get_iHotelListV2Result().hotelInfos
						.get(i);
				HotelListToMapJsBridgeEntity.JsHotel hotel = new HotelListToMapJsBridgeEntity.JsHotel();
				hotel.hotelId = item.hotelId;
				hotel.hotelName = item.hotelShowName;
				hotel.hotelStar = item.hotelStar;
				hotel.longitude = item.longitude;
				hotel.latitude = item.latitude;
				hotel.district = item.district;
				// The lowest price becomes a string by concatenation, so 389 is sent as "389".
				hotel.hotelPrice = "" + item.hotelLowestPrice;
				entity.ihotelList.add(hotel);
			}
		}
		
		
		// The whole entity is serialized to one JSON string for the map fragment.
		mGlobalHotelListMapWebViewFragment.callHotelListMap(JSON.toJSONString(entity));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public void onPageFinished(WebView view, String url) {

	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the web view load every URL itself.
		return false;
	}

	@Override
	public void onFragmentViewCreate(Fragment frag) {
		// Loads the map URL from the intent once the map fragment's view has been created.
		mGlobalHotelListMapWebViewFragment.loadUrl(mapUrl);
	}

	// 处理点击手机返回键时,WebView的情况
	private boolean backWebFragment() {
		// Delegates to the map fragment's own back handling; with no fragment the back key falls
		// through.
		if (mGlobalHotelListMapWebViewFragment != null) {
			return mGlobalHotelListMapWebViewFragment.backToPage();
		}
		return false;
	}

	@Override
	public void onGoogleMapReady() {
		// Posts to the UI thread so onFilterHotelData and its call into the web view fragment run
		// there, whatever thread reports the map as ready.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onFilterHotelData();
			}
		});
	}

	@Override
	public void appPage(String callback, String jsonParam) {
		// The bridge payload is parsed twice: once generically to read "type", then as
		// HotelListMapToDetailJsBridgeEntity; anything that is not a JSON object is ignored.
		Object parsed = JSONObject.parse(jsonParam);
		if (!(parsed instanceof JSONObject)) {
			return;
		}
		String type = ((JSONObject) parsed).getString("type");
		// Only "ihotelDetail" messages are handled: the tapped hotel id is added to the browsing
		// history of the current region, and an empty id records nothing.
		if(type != null && type.equals("ihotelDetail")){
			GlobalHotelBrowsingHistoryService mHistoryService = new GlobalHotelBrowsingHistoryService(this);
			HotelListMapToDetailJsBridgeEntity mapToDetail = JSON
					.parseObject(jsonParam, HotelListMapToDetailJsBridgeEntity.class);
			if(mapToDetail != null && !TextUtils.isEmpty(mapToDetail.hotelId)){
				mHistoryService.addHotel(_iHotelListV2ReqService.getRegionId() + "",mapToDetail.hotelId + "");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Only the base class cleanup runs here; the fragments are left to the fragment manager.
		super.onDestroy();
	}
}
