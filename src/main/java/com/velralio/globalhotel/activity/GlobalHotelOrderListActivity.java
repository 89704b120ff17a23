/*
 * Shows the signed-in user's overseas hotel orders created in the last six months in five tabbed,
 * paged lists (all, in progress, confirmed, checked in, canceled), and lets an order be paid,
 * guaranteed, rebooked, deleted, commented on or shown with directions. A tab click, onResume or
 * the error view's button goes through refreshData, which resets that tab's page index to 1 and
 * sends a search request; pull-down and load-more listeners send the same request with the page
 * index and extend string kept on that tab's adapter. Replies come back through onTaskPost, which
 * routes them by api tag and by the tab current when they arrive into refreshList or
 * refreshListByStatus, which fill the adapter, advance its page index and mark the last page.
 * currentTabID and orderType are the shared state both senders and handlers read, and a reply is
 * matched against their values at arrival, not at sending. A delete confirmed in a dialog sends a
 * request whose success removes the order from all five lists.
 */
package com.velralio.globalhotel.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.activity.fragment.AskRoadFragmentDialog;
import com.velralio.globalhotel.adapter.GlobalHotelOrderLoginAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.request.GlobalHotelDeleteOrderRequest;
import com.velralio.globalhotel.entity.request.GlobalHotelOrderSearchRequest;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.GlobalHotelOrderSearchResponse;
import com.velralio.globalhotel.entity.response.OrderDeleteResponse;
import com.velralio.globalhotel.service.GlobalHotelOrderDetailLogicService;
import com.velralio.globalhotel.utils.CalendarUtils;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.utils.GlobalHotelRestructUtil;
import com.velralio.globalhotel.utils.Utils;
import com.velralio.globalhotel.widget.SuperListView;
import com.velralio.myelong.usermanager.User;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentBookingImpl;
import com.velralio.paymentimpl.GlobalHotelRestructPaymentCounterImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 海外酒店订单列表
 */
public class GlobalHotelOrderListActivity extends BaseNetActivity<IResponse<?>> {
	/**
	 * 每页条数
	 */
	public static final int ORDERMANAGER_HOTEL_PAGESIZE = 10;
	/**
	 * 评论返回刷新
	 */
	static final int ACTIVITY_RESULT_COMMENT = 1;
	/**
	 * Status codes sent as the request's Status field and compared against orderType; ORDER_ALL
	 * (0) is what the "all" tab sends, and the other four select one status tab each.
	 */
	private static final int ORDER_ALL = 0;
	private static final int ORDER_CHECKIN = 1;
	private static final int ORDER_CANCELED = 3;
	private static final int ORDER_CONFIRMED = 4;
	private static final int ORDER_DEALING = 6;
	private String hotelOrderTitle;
	/*
	 * 当前的tab的ID
	 */
	private int currentTabID;
	private TextView mTitle;
	TextView hotel_order_filter_all;
	TextView hotel_order_filter_checkin;
	TextView hotel_order_filter_dealing;
	TextView hotel_order_filter_confirm;
	TextView hotel_order_filter_cancel;
	TextView hotel_order_list_date;
	private SuperListView globalhotel_order_list_all;
	private SuperListView globalhotel_order_list_checkin;
	private SuperListView globalhotel_order_list_dealing;
	private SuperListView globalhotel_order_list_confirm;
	private SuperListView globalhotel_order_list_cancel;
	private RelativeLayout hotel_order_list_date_layout;
	private Context context;
	private boolean isDestroy = false;

	/**
	 * 订单分类
	 */
	private int orderType;
	/**
	 * 订单列表数据
	 */
	private List<GlobalHotelOrderSearchResponse.GlobalOrder> data;

	/*
	 * listview的Adapter
	 */
	private List<GlobalHotelOrderSearchResponse.GlobalOrder> orderListDataAll;
	/**
	 * One adapter per tab; each keeps its own page index and extend string, so paging in one tab
	 * does not move the others.
	 */
	private GlobalHotelOrderLoginAdapter orderListAdapterAll;
	private GlobalHotelOrderLoginAdapter orderListAdapterCheckin;
	private GlobalHotelOrderLoginAdapter orderListAdapterDealing;
	private GlobalHotelOrderLoginAdapter orderListAdapterConfirm;
	private GlobalHotelOrderLoginAdapter orderListAdapterCancel;

	List<GlobalHotelOrderSearchResponse.GlobalOrder> orders;
	public static int ORDER_COUNT_ONETIME = 20;

	/**
	 * 正在支付的酒店订单
	 */
	private GlobalHotelOrderSearchResponse.GlobalOrder globalOrderForPayment;

	@Override
	protected void initContentView() {
		// Called from the base class to inflate the layout and record the page-show event.
		setContentView(R.layout.global_ordermanager_hotellist);
		DataCollectUtils.recordShowEvent("ihotelOrderListPage");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeader(R.string.global_hotel_ordermanage);
		// When no user is logged in the login screen is started, but onCreate still carries on and
		// builds the views, so the first request may go out before login completes.
		if (!User.getInstance().isLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}
		context = this;
		isDestroy = false;
		// orderType from the intent indexes the title string array, so the array must have an
		// entry at each value used (up to 6 for ORDER_DEALING), or this throws
		// ArrayIndexOutOfBoundsException.
		orderType = getIntent().getIntExtra("HotelOrderListByType", ORDER_ALL);
		// 设置当前的订单TAB
		hotelOrderTitle = getResources().getStringArray(R.array.hotelorder_login_orderlist_bytype)[orderType];
		setHeader(hotelOrderTitle);
		initViews();
		// Both overlay views start hidden; they are only shown again by a reply or an error.
		showNoRestultView(false);
		showRefreshViewWhenError(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so the first load happens here; since initViews set
		// currentTabID to the "all" tab, refreshData resets orderType to ORDER_ALL regardless of
		// the intent extra, which then only affects the header title.
		refreshData(currentTabID);
	}

	/**
	 * 初始化View
	 *
	 */
	private void initViews() {

		mTitle = (TextView) findViewById(R.id.common_head_title);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.global_hotel_ordermanage);
		hotel_order_filter_all = (TextView) findViewById(R.id.hotel_order_filter_all);
		hotel_order_filter_checkin = (TextView) findViewById(R.id.hotel_order_filter_checkin);
		hotel_order_filter_dealing = (TextView) findViewById(R.id.hotel_order_filter_dealing);
		hotel_order_filter_confirm = (TextView) findViewById(R.id.hotel_order_filter_confirm);
		hotel_order_filter_cancel = (TextView) findViewById(R.id.hotel_order_filter_cancel);
		hotel_order_list_date = (TextView) findViewById(R.id.hotel_order_list_date);
		hotel_order_list_date_layout = (RelativeLayout) findViewById(R.id.hotel_order_list_date_layout);

		// The date label shows today's date in yyyy-MM-dd form, taken once when the views are
		// built.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		hotel_order_list_date.setText(formatter.format(curDate));

		// The "all" tab is selected by default; currentTabID holds a tab view id, not an index,
		// and every switch on it compares against these ids.
		hotel_order_filter_all.setSelected(true);
		hotel_order_filter_all.setTextColor(getResources().getColor(R.color.common_blue));
		currentTabID = R.id.hotel_order_filter_all;
		// 列表数据
		globalhotel_order_list_all = (SuperListView) findViewById(R.id.globalhotel_order_list_all);
		globalhotel_order_list_checkin = (SuperListView) findViewById(R.id.globalhotel_order_list_checkin);
		globalhotel_order_list_dealing = (SuperListView) findViewById(R.id.globalhotel_order_list_dealing);
		globalhotel_order_list_confirm = (SuperListView) findViewById(R.id.globalhotel_order_list_confirm);
		globalhotel_order_list_cancel = (SuperListView) findViewById(R.id.globalhotel_order_list_cancel);

		globalhotel_order_list_all.setFooterStyle(R.string.loadmore_hotelorder, true, true);
		globalhotel_order_list_checkin.setFooterStyle(R.string.loadmore_hotelorder, true, true);
		globalhotel_order_list_dealing.setFooterStyle(R.string.loadmore_hotelorder, true, true);
		globalhotel_order_list_confirm.setFooterStyle(R.string.loadmore_hotelorder, true, true);
		globalhotel_order_list_cancel.setFooterStyle(R.string.loadmore_hotelorder, true, true);

		// The "all" adapter is built over the data field, the same list refreshList clears on page
		// 1; the other four adapters get their own new lists.
		data = new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>();
		orderListAdapterAll = new GlobalHotelOrderLoginAdapter(this, data);
		orderListAdapterCheckin = new GlobalHotelOrderLoginAdapter(this,
				new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>());
		orderListAdapterDealing = new GlobalHotelOrderLoginAdapter(this,
				new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>());
		orderListAdapterConfirm = new GlobalHotelOrderLoginAdapter(this,
				new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>());
		orderListAdapterCancel = new GlobalHotelOrderLoginAdapter(this,
				new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>());
		orderListAdapterAll.setHotelOrderItemClickListener(orderclicklistener);
		orderListAdapterCheckin.setHotelOrderItemClickListener(orderclicklistener);
		orderListAdapterDealing.setHotelOrderItemClickListener(orderclicklistener);
		orderListAdapterConfirm.setHotelOrderItemClickListener(orderclicklistener);
		orderListAdapterCancel.setHotelOrderItemClickListener(orderclicklistener);
		globalhotel_order_list_all.setAdapter(orderListAdapterAll);
		globalhotel_order_list_checkin.setAdapter(orderListAdapterCheckin);
		globalhotel_order_list_dealing.setAdapter(orderListAdapterDealing);
		globalhotel_order_list_confirm.setAdapter(orderListAdapterConfirm);
		globalhotel_order_list_cancel.setAdapter(orderListAdapterCancel);
		// Only the "all" list is told to show dates.
		orderListAdapterAll.setShowDate(true);
		addListener();

	}

	/**
	 * 响应监听事件
	 *
	 */
	private void addListener() {
		// All five tabs share one listener, which ignores clicks on the tab already selected.
		hotel_order_filter_all.setOnClickListener(tabClickListener);
		hotel_order_filter_checkin.setOnClickListener(tabClickListener);
		hotel_order_filter_dealing.setOnClickListener(tabClickListener);
		hotel_order_filter_confirm.setOnClickListener(tabClickListener);
		hotel_order_filter_cancel.setOnClickListener(tabClickListener);
		// 全部 切换
		globalhotel_order_list_all.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-down always restarts from page 1, so the handler in refreshList treats the
				// reply as a refresh rather than an append.
				orderListAdapterAll.setListViewPageIndex(1);
				getOrderList(orderType, orderListAdapterAll.getListViewPageIndex(), orderListAdapterAll.getExtend());
			}
		});
		globalhotel_order_list_all.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Load-more sends the page index already advanced by the previous full page, plus
				// the extend string the last reply left on the adapter.
				getOrderList(orderType, orderListAdapterAll.getListViewPageIndex(), orderListAdapterAll.getExtend());
			}
		});
		// 正在处理中 切换
		globalhotel_order_list_dealing.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The status lists send orderType, not a fixed code; it was set by refreshData
				// when the tab was chosen, so the request asks for that tab's status.
				getOrderListByOrderStatus(orderType, orderListAdapterDealing.getListViewPageIndex(),
						orderListAdapterDealing.getExtend());
			}
		});
		globalhotel_order_list_dealing.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				orderListAdapterDealing.setListViewPageIndex(1);
				getOrderListByOrderStatus(orderType, orderListAdapterDealing.getListViewPageIndex(),
						orderListAdapterDealing.getExtend());
			}
		});
		// 已确认 切换
		globalhotel_order_list_confirm.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getOrderListByOrderStatus(orderType, orderListAdapterConfirm.getListViewPageIndex(),
						orderListAdapterConfirm.getExtend());
			}
		});
		globalhotel_order_list_confirm.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				orderListAdapterConfirm.setListViewPageIndex(1);
				getOrderListByOrderStatus(orderType, orderListAdapterConfirm.getListViewPageIndex(),
						orderListAdapterConfirm.getExtend());
			}
		});
		// 已入住 切换
		globalhotel_order_list_checkin.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getOrderListByOrderStatus(orderType, orderListAdapterCheckin.getListViewPageIndex(),
						orderListAdapterCheckin.getExtend());
			}
		});
		globalhotel_order_list_checkin.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				orderListAdapterCheckin.setListViewPageIndex(1);
				getOrderListByOrderStatus(orderType, orderListAdapterCheckin.getListViewPageIndex(),
						orderListAdapterCheckin.getExtend());
			}
		});
		// 已取消 切换
		globalhotel_order_list_cancel.setOnLoadMoreListener(new SuperListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getOrderListByOrderStatus(orderType, orderListAdapterCancel.getListViewPageIndex(),
						orderListAdapterCancel.getExtend());
			}
		});
		globalhotel_order_list_cancel.setOnRefreshListener(new SuperListView.OnPullDownRefreshListener() {

			@Override
			public void onRefresh() {
				orderListAdapterCancel.setListViewPageIndex(1);
				getOrderListByOrderStatus(orderType, orderListAdapterCancel.getListViewPageIndex(),
						orderListAdapterCancel.getExtend());
			}
		});
	}

	/**
	 * 获取订单列表
	 *
	 * @param pageIndex
	 */
	private void getOrderList(int ordertype, int pageIndex, String extend) {
		// Builds an unfiltered search for the current card number and posts it tagged iOrderList;
		// the ordertype argument is not used, Status is always ORDER_ALL.
		GlobalHotelOrderSearchRequest orderReq = new GlobalHotelOrderSearchRequest();
		try {
			orderReq.CardNo = User.getInstance().getCardNo();
			Calendar date = CalendarUtils.getCalendarInstance();
			// Only orders created from six months before now are requested; e.g. a call on the
			// 15th of one month asks for orders since the 15th six months earlier.
			date.add(Calendar.MONTH, -6);
			orderReq.CreateTimeStart = date.getTime();
			orderReq.Status = ORDER_ALL;
			orderReq.PageSize = ORDERMANAGER_HOTEL_PAGESIZE;
			orderReq.PageIndex = pageIndex;
			// A missing extend string is sent as empty, so the first page of a tab, before any
			// reply has stored one, is sent with "".
			orderReq.extend = TextUtils.isEmpty(extend) ? "" : extend;
			// A JSONException from any of these steps is caught and ignored, leaving the list's
			// loading state as it was.
			requestHttp(orderReq, GlobalHotelApi.iOrderList, StringResponse.class, true);
		} catch (JSONException e) {}
	}

	/**
	 * 根据订单状态信息获取订单列表
	 *
	 * @param orderStatus
	 * @param pageIndex
	 */
	private void getOrderListByOrderStatus(int orderStatus, int pageIndex, String extend) {
		// Same search as getOrderList, but the given status is sent and the request is tagged
		// iOrderListByStatus, so onTaskPost routes it to the tab lists.
		GlobalHotelOrderSearchRequest orderReq = new GlobalHotelOrderSearchRequest();
		try {
			orderReq.CardNo = User.getInstance().getCardNo();
			Calendar date = CalendarUtils.getCalendarInstance();
			date.add(Calendar.MONTH, -6);
			orderReq.CreateTimeStart = date.getTime();
			orderReq.PageSize = ORDERMANAGER_HOTEL_PAGESIZE;
			orderReq.Status = orderStatus;
			orderReq.PageIndex = pageIndex;
			orderReq.extend = TextUtils.isEmpty(extend) ? "" : extend;
			requestHttp(orderReq, GlobalHotelApi.iOrderListByStatus, StringResponse.class, true);
		} catch (JSONException e) {}

	}

	/**
	 * 删除海外酒店订单
	 */
	private void GlobalHotelOrderDelete(GlobalHotelOrderSearchResponse.GlobalOrder order) {
		// The card number is sent as a string here, while the search requests set it as returned;
		// the gorderId set on this request is read back in onTaskPost to know which row to remove.
		GlobalHotelDeleteOrderRequest request = new GlobalHotelDeleteOrderRequest();
		request.cardNo = String.valueOf(User.getInstance().getCardNo());
		request.gorderId = order.gorderId;
		requestHttp(request, GlobalHotelApi.deleteOrder, StringResponse.class, true);
	}

	/**
	 * Each request's reply lands here after the base class has handled it; the switch has no
	 * default, so replies with other api tags are left to the base class alone.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse t) {
		super.onTaskPost(request, t);
		// Requests are told apart by the api tag on their request option. Results of iOrderList
		// always go to the "all" list, while iOrderListByStatus results are routed by whichever
		// tab is current when they arrive; a result for another status than that tab's is dropped.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case iOrderList:
			// On an error response the empty view is shown, and the list's refresh or load-more
			// state is completed.
			if (checkResponseIsError(t.toString(), false, true)) {
				completeListLoading(globalhotel_order_list_all, orderListAdapterAll);
				showNoRestultView(true);
				return;
			}
			showNoRestultView(false);
			// A null parse result is replaced by an empty response, so refreshList sees TotalCount
			// 0 and an empty list and shows the empty view on page 1.
			GlobalHotelOrderSearchResponse orderSearchResponse = JSON.parseObject(
					t.toString(), GlobalHotelOrderSearchResponse.class);
			if (orderSearchResponse == null) {
				orderSearchResponse = new GlobalHotelOrderSearchResponse();
			}
			int totalCount = orderSearchResponse.TotalCount;
			List<GlobalHotelOrderSearchResponse.GlobalOrder> order = orderSearchResponse.OrderList;
			refreshList(globalhotel_order_list_all, orderSearchResponse.extend, orderListAdapterAll, data, order,
					totalCount);
			break;
		case iOrderListByStatus:
			// A stale reply is dropped without completing the list's loading state; e.g. leaving
			// "confirmed" (4) for "canceled" (3) makes a late reply with Status 4 differ from
			// orderType 3, so it is ignored.
			if (request.getRequestOption() instanceof GlobalHotelOrderSearchRequest
					&& ((GlobalHotelOrderSearchRequest) request.getRequestOption()).Status != orderType) {
				return;
			}
			// Here completeCurrentListLoading is used rather than naming a list, because the reply
			// belongs to whichever status tab is now current.
			if (checkResponseIsError(t.toString(), false, true)) {
				completeCurrentListLoading();
				showNoRestultView(true);
				return;
			}
			showNoRestultView(false);
			GlobalHotelOrderSearchResponse orderSearchByOrderStatusResponse = JSON
					.parseObject(t.toString(), GlobalHotelOrderSearchResponse.class);
			if (orderSearchByOrderStatusResponse == null) {
				orderSearchByOrderStatusResponse = new GlobalHotelOrderSearchResponse();
			}
			int totalCountByStatus = orderSearchByOrderStatusResponse.TotalCount;
			List<GlobalHotelOrderSearchResponse.GlobalOrder> orders = orderSearchByOrderStatusResponse.OrderList;
			// The data list is passed through but only refreshList, for the "all" tab, uses it.
			treateOrderlistByOrderStutas(data, orderSearchByOrderStatusResponse.extend, orders, totalCountByStatus);
			break;
		case deleteOrder:
			if (checkResponseIsError(t.toString(), false, true)) {
				return;
			}
			OrderDeleteResponse orderDeleteResponse = JSON.parseObject(t.toString(), OrderDeleteResponse.class);
			// Only code 0 counts as success; a null parse or any other code shows the failure
			// toast.
			if (orderDeleteResponse != null && orderDeleteResponse.code == 0) {

				// The order id comes from the delete request itself, not the reply, so the removed
				// row is always the one the user confirmed.
				if (request.getRequestOption() instanceof GlobalHotelDeleteOrderRequest) {
					String orderId = ((GlobalHotelDeleteOrderRequest) request.getRequestOption()).gorderId;
					removeOrderAfterDeleteOption(orderId);
					Utils.showToast(this, "删除成功", false);
				}
			} else {
				Utils.showToast(this, "删除失败", false);
			}
			break;


		}



	}

	/**
	 * On a network failure of either search, the current tab's list leaves its loading state, and
	 * the retry view is shown only if that tab's adapter has no rows; a failed load-more over rows
	 * already shown keeps them visible.
	 */
	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case iOrderList:
		case iOrderListByStatus:
			GlobalHotelOrderLoginAdapter currentAdapter = null;
			switch (currentTabID) {
			case R.id.hotel_order_filter_all:
				currentAdapter = orderListAdapterAll;
				break;
			case R.id.hotel_order_filter_dealing:
				currentAdapter = orderListAdapterDealing;
				// Choosing the in-progress tab also sets orderType to ORDER_DEALING here, which
				// refreshData had already done when that tab was selected.
				orderType = ORDER_DEALING;
				break;
			case R.id.hotel_order_filter_confirm:
				currentAdapter = orderListAdapterConfirm;
				break;
			case R.id.hotel_order_filter_checkin:
				currentAdapter = orderListAdapterCheckin;
				break;
			case R.id.hotel_order_filter_cancel:
				currentAdapter = orderListAdapterCancel;
				break;
			default:
				break;
			}
			completeCurrentListLoading();
			if (currentAdapter != null && currentAdapter.getCount() == 0) {
				showRefreshViewWhenError(true);
			}
			break;
		}
	}

	/**
	 * 根据订单状态返回订单列表信息
	 *
	 * @param data
	 * @param extend
	 * @param orders
	 * @param totalCountByStatus
	 */
	private void treateOrderlistByOrderStutas(List<GlobalHotelOrderSearchResponse.GlobalOrder> data, String extend,
											  List<GlobalHotelOrderSearchResponse.GlobalOrder> orders, int totalCountByStatus) {

		// Routes a status reply to the list of the tab current on arrival and sets orderType to
		// match it; the "all" branch goes through refreshList, the others through
		// refreshListByStatus.
		switch (currentTabID) {
		case R.id.hotel_order_filter_all:
			orderType = ORDER_ALL;
			refreshList(globalhotel_order_list_all, extend, orderListAdapterAll, data, orders, totalCountByStatus);
			break;
		case R.id.hotel_order_filter_dealing:
			orderType = ORDER_DEALING;
			refreshListByStatus(globalhotel_order_list_dealing, extend, orderListAdapterDealing, data, orders,
					totalCountByStatus);
			break;
		case R.id.hotel_order_filter_confirm:
			orderType = ORDER_CONFIRMED;
			refreshListByStatus(globalhotel_order_list_confirm, extend, orderListAdapterConfirm, data, orders,
					totalCountByStatus);
			break;
		case R.id.hotel_order_filter_checkin:
			orderType = ORDER_CHECKIN;
			refreshListByStatus(globalhotel_order_list_checkin, extend, orderListAdapterCheckin, data, orders,
					totalCountByStatus);
			break;
		case R.id.hotel_order_filter_cancel:
			orderType = ORDER_CANCELED;
			refreshListByStatus(globalhotel_order_list_cancel, extend, orderListAdapterCancel, data, orders,
					totalCountByStatus);
			break;
		default:
			break;
		}
	}

	/**
	 * Applies one page of results: page index 1 means a refresh that first clears the list, any
	 * other index an append; a full page advances the stored index, a short one marks the last
	 * page.
	 */
	private void refreshList(SuperListView listview, String extend, GlobalHotelOrderLoginAdapter adapter,
							 List<GlobalHotelOrderSearchResponse.GlobalOrder> adapterdata,
							 List<GlobalHotelOrderSearchResponse.GlobalOrder> orders, int totalCount) {
		// The index read here is the page this reply answers, since it was set before the request
		// was sent and only changes below.
		int pageIndex = adapter.getListViewPageIndex();
		// A null order list is treated as an empty page so the counts below are 0.
		if (orders == null) {
			orders = new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>();
		}
		int count = orders.size();
		// 如果页码为1，事实上就是刷新，需要清空原有的数据，否则为追加
		if (pageIndex == 1) {
			listview.onRefreshComplete();
			// Clears the list passed in, which for the "all" tab is the data field given to that
			// adapter's constructor.
			adapterdata.clear();
		} else {
			listview.onLoadMoreComplete();
		}
		// 返回条数不少于总数时已是最后一页
		if (orders.size() >= totalCount) {
			// Compares this page's size with the server's total; e.g. total 7 and a page of 7
			// marks the last page even though 7 is below the page size.
			listview.setLastPage();
		}
		// The second argument is false on page 1 and true on later pages, telling the adapter
		// whether this is a first page or a follow-on one.
		adapter.setData(orders, pageIndex != 1);
		adapter.setExtend(TextUtils.isEmpty(extend) ? "" : extend);
		// A page shorter than ORDERMANAGER_HOTEL_PAGESIZE (10) means nothing more to load; on page
		// 1 with no orders the empty view is shown and the page index is left as is.
		if (count < ORDERMANAGER_HOTEL_PAGESIZE) {
			listview.setLastPage();
			if (pageIndex == 1 && orders.size() == 0) {
				showNoRestultView(true);
				return;
			}
			showNoRestultView(false);
		} else {
			// A full page advances the index for the next load-more; e.g. page 1 returns 10
			// orders, so 2 is stored, and a later page 2 of 4 orders stays at 2 and marks the last
			// page.
			pageIndex++;
			// If the adapter still holds fewer than 5 rows after a full page, the next page is
			// fetched at once without waiting for a scroll; the stored index is written below
			// after this request is sent.
			if (adapter.getCount() < 5) {
				getOrderList(orderType, pageIndex, adapter.getExtend());
			}
			// Undoes a last-page mark set above when this full page also reached the total count,
			// so load-more stays possible.
			listview.cancelLastPage();
		}

		adapter.setListViewPageIndex(pageIndex);
		// Records the "all list" click event each time a page is applied.
		DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_all");
	}

	/**
	 * Same paging rules as refreshList for the four status tabs, except the passed list is never
	 * cleared, no click event is recorded and an early next page is fetched with
	 * getOrderListByOrderStatus.
	 */
	private void refreshListByStatus(SuperListView listview, String extend, GlobalHotelOrderLoginAdapter adapter,
									 List<GlobalHotelOrderSearchResponse.GlobalOrder> adapterdata,
									 List<GlobalHotelOrderSearchResponse.GlobalOrder> orders, int totalCount) {
		int pageIndex = adapter.getListViewPageIndex();
		if (orders == null) {
			orders = new ArrayList<GlobalHotelOrderSearchResponse.GlobalOrder>();
		}
		int count = orders.size();
		if (pageIndex == 1) {
			listview.onRefreshComplete();
		} else {
			listview.onLoadMoreComplete();
		}
		// 返回条数不少于总数时已是最后一页
		if (orders.size() >= totalCount) {
			listview.setLastPage();
		}
		adapter.setData(orders, pageIndex != 1);
		adapter.setExtend(TextUtils.isEmpty(extend) ? "" : extend);
		if (count < ORDERMANAGER_HOTEL_PAGESIZE) {
			listview.setLastPage();
			if (pageIndex == 1 && orders.size() == 0) {
				showNoRestultView(true);
				return;
			}
			showNoRestultView(false);
		} else {
			pageIndex++;
			// The early fetch sends the current orderType, which treateOrderlistByOrderStutas has
			// just set to this tab's status.
			if (adapter.getCount() < 5) {
				getOrderListByOrderStatus(orderType, pageIndex, adapter.getExtend());
			}
			listview.cancelLastPage();
		}

		adapter.setListViewPageIndex(pageIndex);
	}

	/**
	 * Ends whichever loading state the list is in, using the same rule as the refresh handlers:
	 * page index 1 means a pull-down refresh, anything else a load-more.
	 */
	private void completeListLoading(SuperListView listview, GlobalHotelOrderLoginAdapter adapter) {
		if (adapter.getListViewPageIndex() == 1) {
			listview.onRefreshComplete();
		} else {
			listview.onLoadMoreComplete();
		}
	}

	/**
	 * Picks the list and adapter for the tab in currentTabID; an id outside the five tabs does
	 * nothing.
	 */
	private void completeCurrentListLoading() {
		switch (currentTabID) {
		case R.id.hotel_order_filter_all:
			completeListLoading(globalhotel_order_list_all, orderListAdapterAll);
			break;
		case R.id.hotel_order_filter_dealing:
			completeListLoading(globalhotel_order_list_dealing, orderListAdapterDealing);
			break;
		case R.id.hotel_order_filter_confirm:
			completeListLoading(globalhotel_order_list_confirm, orderListAdapterConfirm);
			break;
		case R.id.hotel_order_filter_checkin:
			completeListLoading(globalhotel_order_list_checkin, orderListAdapterCheckin);
			break;
		case R.id.hotel_order_filter_cancel:
			completeListLoading(globalhotel_order_list_cancel, orderListAdapterCancel);
			break;
		default:
			break;
		}
	}

	/**
	 * show no restult view
	 */
	private void showNoRestultView(boolean isshow) {
		// Toggles the shared empty view and sets its text by orderType, so orderType must already
		// hold the tab's status when this runs; any value other than the four status codes,
		// ORDER_ALL included, gets the generic text.
		LinearLayout linearLayout_hotel_order_noresult_myelong = (LinearLayout) findViewById(R.id.none_container);
		TextView globalNoOrderTip = (TextView) findViewById(R.id.tv_none);
		ImageView globalNoOrderImg = (ImageView) findViewById(R.id.iv_none);
		linearLayout_hotel_order_noresult_myelong.setVisibility(isshow ? View.VISIBLE : View.GONE);
		globalNoOrderImg.setImageResource(R.drawable.loadview_empty_7);
		switch (orderType) {
		case ORDER_CHECKIN:
			globalNoOrderTip.setText("您没有已入住的酒店订单");
			break;
		case ORDER_CONFIRMED:
			globalNoOrderTip.setText("您没有已确认的酒店订单");
			break;
		case ORDER_CANCELED:
			globalNoOrderTip.setText("您没有已取消的酒店订单");
			break;
		case ORDER_DEALING:
			globalNoOrderTip.setText("您没有确认中的酒店订单");
			break;
		default:
			globalNoOrderTip.setText("您没有酒店订单");
			break;
		}
	}

	/**
	 * Toggles the retry view; its button reloads whatever tab is current when pressed.
	 */
	private void showRefreshViewWhenError(boolean isShow) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.loadview_refresh_container);
		layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		ImageView refreshImage = (ImageView) layout.findViewById(R.id.iv_refresh);
		TextView refreshText = (TextView) layout.findViewById(R.id.tv_refresh);
		Button btn = (Button) layout.findViewById(R.id.btn_refresh);
		// A new listener replaces the old one on every call, including calls that hide the view.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData(currentTabID);
			}
		});
	}

	/**
	 * Resets a tab to page 1 and reloads it: hides all lists, sets orderType for the tab, updates
	 * tab highlight and list visibility, then sends the search; an id that is not one of the five
	 * tabs only hides the lists.
	 */
	public void refreshData(int id) {
		// All lists are hidden first; showListViewByOrderType then makes only the chosen one
		// visible again.
		setListViewDefaultStatus();
		switch (id) {
		case R.id.hotel_order_filter_all:
			orderType = ORDER_ALL;
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_all");
			setClickState(id);
			showListViewByOrderType(id);
			// 全部
			orderListAdapterAll.setListViewPageIndex(1);
			// The "all" tab uses the unfiltered search, so its reply is handled through the
			// iOrderList case; the other four use the status search.
			getOrderList(orderType, orderListAdapterAll.getListViewPageIndex(), orderListAdapterAll.getExtend());
			break;
		case R.id.hotel_order_filter_dealing:
			orderType = ORDER_DEALING;
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_process");
			setClickState(id);
			showListViewByOrderType(id);
			// 处理中
			orderListAdapterDealing.setListViewPageIndex(1);
			getOrderListByOrderStatus(orderType, orderListAdapterDealing.getListViewPageIndex(),
					orderListAdapterDealing.getExtend());
			break;
		case R.id.hotel_order_filter_confirm:
			orderType = ORDER_CONFIRMED;
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_confirm");
			setClickState(id);
			showListViewByOrderType(id);
			// 已确认
			orderListAdapterConfirm.setListViewPageIndex(1);
			getOrderListByOrderStatus(orderType, orderListAdapterConfirm.getListViewPageIndex(),
					orderListAdapterConfirm.getExtend());
			break;
		case R.id.hotel_order_filter_checkin:
			orderType = ORDER_CHECKIN;
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_checkin");
			setClickState(id);
			showListViewByOrderType(id);
			// 已入住
			orderListAdapterCheckin.setListViewPageIndex(1);
			getOrderListByOrderStatus(orderType, orderListAdapterCheckin.getListViewPageIndex(),
					orderListAdapterCheckin.getExtend());
			break;
		case R.id.hotel_order_filter_cancel:
			orderType = ORDER_CANCELED;
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_cancel");
			setClickState(id);
			showListViewByOrderType(id);
			// 已取消
			orderListAdapterCancel.setListViewPageIndex(1);
			getOrderListByOrderStatus(orderType, orderListAdapterCancel.getListViewPageIndex(),
					orderListAdapterCancel.getExtend());
			break;
		default:
			break;
		}

	}

	/**
	 * Parallel to filterViewId: the list at index i belongs to the tab at the same index, so the
	 * two arrays must keep the same order and length.
	 */
	public int[] listViewId = { R.id.globalhotel_order_list_all, R.id.globalhotel_order_list_dealing,
			R.id.globalhotel_order_list_confirm, R.id.globalhotel_order_list_checkin,
			R.id.globalhotel_order_list_cancel };

	/**
	 * Tab ids in the order all, in progress, confirmed, checked in, canceled; setClickState and
	 * showListViewByOrderType both walk this array.
	 */
	public int[] filterViewId = {R.id.hotel_order_filter_all, R.id.hotel_order_filter_dealing,
			R.id.hotel_order_filter_confirm, R.id.hotel_order_filter_checkin, R.id.hotel_order_filter_cancel };

	/**
	 * 通过点击Tab填充对应的View
	 *
	 * @param viewId
	 */
	private void showListViewByOrderType(int viewId) {
		// Hides both overlays before switching lists so a previous tab's empty or error view does
		// not remain over the new one.
		showNoRestultView(false);
		showRefreshViewWhenError(false);
		int len = filterViewId.length;
		// Each list is shown only when its tab id matches; an id not in filterViewId leaves all
		// five hidden.
		for (int i = 0; i < len; i++){
			if (viewId == filterViewId[i])
				findViewById(listViewId[i]).setVisibility(View.VISIBLE);
			else
				findViewById(listViewId[i]).setVisibility(View.GONE);
		}
	}

	/**
	 * Marks only the given tab as selected in blue and sets the others to the unselected color.
	 */
	private void setClickState(int viewId) {
		for(int id:filterViewId){
			if (viewId == id) {
				findViewById(id).setSelected(true);
				((TextView)findViewById(id)).setTextColor(getResources().getColor(R.color.common_blue));
			} else {
				findViewById(id).setSelected(false);
				((TextView)findViewById(id)).setTextColor(getResources().getColor(R.color.listblack));
			}
		}
	}

	/**
	 * 隐藏所有listview
	 */
	protected void setListViewDefaultStatus() {
		// Hides all five lists; refreshData calls this before showing the chosen one.
		globalhotel_order_list_all.setVisibility(View.GONE);
		globalhotel_order_list_checkin.setVisibility(View.GONE);
		globalhotel_order_list_dealing.setVisibility(View.GONE);
		globalhotel_order_list_confirm.setVisibility(View.GONE);
		globalhotel_order_list_cancel.setVisibility(View.GONE);
	}

	/**
	 * 跳转支付
	 */
	private void startPayment(GlobalHotelOrderSearchResponse.GlobalOrder order) {
		// 跳转到第三方支付
		Intent intent = new Intent(this, GlobalHotelRestructPaymentCounterImpl.class);
		// Passes order number, name, amount, token and notify address to the payment counter
		// screen as intent extras.
		intent.putExtra("orderId", String.valueOf(order.ElongNmber));
		intent.putExtra("hotelName", order.HotelName);
		intent.putExtra("totalPrice", Double.valueOf(order.PayMoney));
		intent.putExtra("tradeToken", order.token);
		intent.putExtra("notifyUrl", order.payNotifyUrl);
		// The fixed payFrom value and the back and origin flags are read by the payment screen.
		intent.putExtra("payFrom", 4);
		intent.putExtra("isCanback", true);
		intent.putExtra("isFromGenerateOrder", false);
		// descTitle，descSubhead， descInfo ，footInfo1
		intent.putExtra("descTitle", order.HotelName);
		// Subtitle is room type and room count, e.g. a room type with RoomCount 2 followed by a
		// tab and "（2间）".
		intent.putExtra("descSubhead", order.RoomTypeName + "\t（" + order.RoomCount + "间）");
		String checkinDate = GlobalHotelRestructUtil.formatDateString("MM月dd日", order.InDate);
		String checkoutDate = GlobalHotelRestructUtil.formatDateString("MM月dd日", order.CheckOutDate);
		String checkinoutInfo = getString(R.string.customer_state2, checkinDate, checkoutDate);
		// The stay is the whole-day count of the time between the two dates, rounded. For
		// example, check-in on the 10th and check-out on the 13th at the same time of day gives
		// 259,200,000 ms / 86,400,000 = 3, shown as "共3晚".
		int days = (int) Math.round((order.CheckOutDate.getTime() - order.InDate.getTime()) / (24.0 * 60 * 60 * 1000));
		String nightInfo = "共" + days + "晚";
		// 订单信息：入住、离店日期及晚数
		intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
		intent.putExtra("footInfo1", order.CancelDetailPolicy);
		startActivity(intent);
	}

	/**
	 * 担保
	 */
	protected void startPaymentForBooking(GlobalHotelOrderSearchResponse.GlobalOrder order) {
		// 担保
		Intent intent = new Intent(this, GlobalHotelRestructPaymentBookingImpl.class);
		// Opens the guarantee screen for an order that needs a card guarantee rather than a
		// payment.
		intent.putExtra("orderId", String.valueOf(order.ElongNmber));
		intent.putExtra("prodDescription", order.HotelName);
		// The foreign-currency total is only put in when present; otherwise the extra is absent
		// and the receiving screen gets no totalPrice.
		if (order.cashForeignTotalPrice != null) {
			intent.putExtra("totalPrice", order.cashForeignTotalPrice.doubleValue());
		}
		intent.putExtra("notifyUrl", order.payNotifyUrl);
		intent.putExtra("tradeToken", order.token);
		intent.putExtra("isCanback", true);
		// The accepted card types are sent as their fastjson string form.
		intent.putExtra("supportPayModeInfo", JSONObject.toJSON(order.bookableCreditCard).toString());

		// descTitle，descSubhead， descInfo ，footInfo1 支付页信息展示
		intent.putExtra("descTitle", order.HotelNameCN + "(" + order.HotelNameEN + ")");
		intent.putExtra("descSubhead", order.RoomTypeName + "\t（" + order.RoomCount + "间）");
		String checkinDate = GlobalHotelRestructUtil.formatDateString("MM月dd日", order.InDate);
		String checkoutDate = GlobalHotelRestructUtil.formatDateString("MM月dd日", order.CheckOutDate);
		String checkinoutInfo = getString(R.string.customer_state2, checkinDate, checkoutDate);
		// Same night count as in startPayment: whole days between check-in and check-out,
		// rounded.
		int days = (int) Math.round((order.CheckOutDate.getTime() - order.InDate.getTime()) / (24.0 * 60 * 60 * 1000));
		// Night count uses the same rounded day difference as startPayment.
		String nightInfo = "共" + days + "晚";
		// 订单信息：入住、离店日期及晚数
		intent.putExtra("descInfo", checkinoutInfo + "\t" + nightInfo);
		intent.putExtra("footInfo1", order.CancelDetailPolicy);

		intent.putExtra("cancelpolicy", order.CancelDetailPolicy);
		intent.putExtra("localtotalpricetitle", "订单金额");
		if (order.cashForeignCurrency != null && order.cashForeignTotalPrice != null) {
			// The label is the currency string followed by Java's text of the double; e.g. a total
			// of 120.5 appears as the currency followed by "120.5".
			intent.putExtra("localtotalprice", order.cashForeignCurrency + order.cashForeignTotalPrice.doubleValue());
		}
		// The approximate yuan amount is shown in parentheses after the foreign total.
		intent.putExtra("totalprice", "  (约¥" + order.PayMoney + ")");
		intent.putExtra("confirmpaytext", "确认提交");
		startActivity(intent);

	}

	/**
	 * 重新搜索
	 *
	 * @param
	 */
	public void startHotelDetail(GlobalHotelOrderSearchResponse.GlobalOrder order) {
		// Rebooking opens the hotel's detail page with a fresh search rather than the old order's
		// dates: one room of occupants built from the fixed constructor values.
		List<IHotelListV2Req.IHotelRoomPerson> list = new ArrayList<IHotelListV2Req.IHotelRoomPerson>();
		IHotelListV2Req.IHotelRoomPerson roomPerson = new IHotelListV2Req.IHotelRoomPerson(2, 0, "");
		list.add(roomPerson);

		// Check-in is today and check-out is one day later, for a one-night stay.
		Calendar inCal = CalendarUtils.getCalendarInstance();
		Calendar outCal = CalendarUtils.getCalendarInstance();
		outCal.add(Calendar.DAY_OF_MONTH, 1);
		// HotelId is converted through Integer.valueOf, so it must hold a value that converts to
		// an integer.
		GlobalHotelListToDetailInfo globalHotelListToDetailInfo = new GlobalHotelListToDetailInfo(Integer.valueOf(order.HotelId), inCal, outCal, list);
		Intent intent = new Intent();
		intent.setClass(this, GlobalHotelRestructDetailsActivity.class);
		intent.putExtra("globalHotelListToDetailInfo", globalHotelListToDetailInfo);
		startActivity(intent);
	}

	/**
	 * 点击订单中的子项后弹出的。
	 */
	GlobalHotelOrderLoginAdapter.HotelOrderItemClickListener orderclicklistener = new GlobalHotelOrderLoginAdapter.HotelOrderItemClickListener() {

		// Handles the buttons on each order row; every handler records a click event first (except
		// directions) and then acts on the given order.
		@Override
		public void onClick_bt_againorder(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_rebook");
			startHotelDetail(order);
		}

		@Override
		public void onClick_bt_pay(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_pay");
			// The order being paid is kept in a field before the payment screen opens.
			globalOrderForPayment = order;
			startPayment(order);
		}

		@Override
		public void onClick_bt_guarantee(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_guarantee");
			globalOrderForPayment = order;
			startPaymentForBooking(order);
		}

		@Override
		public void onClick_bt_again_guarantee(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_repeat_guarantee");
			globalOrderForPayment = order;
			startPaymentForBooking(order);
		}

		@Override
		public void onClick_bt_delete(final GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_delete");
			// Deleting asks first, using the order's own delete text; the cancel button only
			// records an event, and only the confirm button sends the request.
			DialogUtils.showInfo(GlobalHotelOrderListActivity.this, "提醒", order.descDelete, "点错了",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DataCollectUtils.recordClickEvent("ihotelOrderListPage",
									"order_list_delete_cancle");
						}
					}, "删除", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DataCollectUtils.recordClickEvent("ihotelOrderListPage",
									"order_list_delete_sure");
							// The order object captured by this final parameter is the one whose
							// gorderId is sent.
							GlobalHotelOrderDelete(order);
						}
					});
		}

		@Override
		public void onClick_bt_comment(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_commment");
			// The comment screen is started with request code ACTIVITY_RESULT_COMMENT, so
			// onActivityResult reloads the current tab when it returns RESULT_OK.
			GlobalHotelOrderDetailLogicService service = new GlobalHotelOrderDetailLogicService();
			service.onCommentClick(GlobalHotelOrderListActivity.this,
					GlobalHotelOrderListActivity.ACTIVITY_RESULT_COMMENT, order.HotelId, order.HotelName,
					order.gorderId, order.RoomTypeName, order.OrderShowStatusDes);
		}

		@Override
		public void onClick_bt_ask_road(GlobalHotelOrderSearchResponse.GlobalOrder order) {
			// The directions card is passed as a serializable argument to a dialog fragment shown
			// with the tag "askRoad".
			Bundle bundle = new Bundle();
			bundle.putSerializable("directionCard", order.directionCard);
			AskRoadFragmentDialog dialogFragment = (AskRoadFragmentDialog) Fragment.instantiate(
					GlobalHotelOrderListActivity.this, AskRoadFragmentDialog.class.getName(), bundle);
			dialogFragment.show(getFragmentManager(), "askRoad");
		}
	};

	/**
	 * 设置 tab 的点击事件
	 */
	View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			// Reclicking the selected tab does nothing; a new tab reloads first and only then
			// becomes currentTabID, though replies arrive later and see the updated id.
			if (currentTabID != id) {
				refreshData(id);
				currentTabID = id;
			}
		}
	};

	/**
	 * Only a successful return from the comment screen triggers a reload; other results and
	 * request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITY_RESULT_COMMENT:
			if (resultCode == RESULT_OK) {
				refreshData(currentTabID);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 顶部title的返回键
	 */
	@Override
	public void back() {
		// Records the back event before the base class handles the back action.
		DataCollectUtils.recordClickEvent("ihotelOrderListPage", "order_list_back");
		super.back();
	}

	@Override
	protected void onDestroy() {
		// Passes the two tag ids to Utils.clearTag for each of the five lists after the base class
		// has torn down.
		super.onDestroy();
		Utils.clearTag(globalhotel_order_list_all, R.id.tag_flag, R.id.tag_order);
		Utils.clearTag(globalhotel_order_list_cancel, R.id.tag_flag, R.id.tag_order);
		Utils.clearTag(globalhotel_order_list_confirm, R.id.tag_flag, R.id.tag_order);
		Utils.clearTag(globalhotel_order_list_checkin, R.id.tag_flag, R.id.tag_order);
		Utils.clearTag(globalhotel_order_list_dealing, R.id.tag_flag, R.id.tag_order);
	}

	/**
	 * 删除订单成功后，移除
	 *
	 * @param gorderId
	 */
	private void removeOrderAfterDeleteOption(String gorderId) {
		// The same order may appear in the "all" list and one status list, so the id is looked for
		// in every list.
		String orderId = gorderId;
		removeOrderByOrderId(globalhotel_order_list_all, orderListAdapterAll, orderId);
		removeOrderByOrderId(globalhotel_order_list_cancel, orderListAdapterCancel, orderId);
		removeOrderByOrderId(globalhotel_order_list_checkin, orderListAdapterCheckin, orderId);
		removeOrderByOrderId(globalhotel_order_list_confirm, orderListAdapterConfirm, orderId);
		removeOrderByOrderId(globalhotel_order_list_dealing, orderListAdapterDealing, orderId);
	}

	/**
	 * 移除某一项
	 *
	 * @param listView
	 * @param adapter
	 * @param orderId
	 */
	private void removeOrderByOrderId(final SuperListView listView,
									  final GlobalHotelOrderLoginAdapter adapter, String orderId) {
		// Works on the list returned by the adapter's getData; empty lists and empty ids return at
		// once.
		List<GlobalHotelOrderSearchResponse.GlobalOrder> orders = adapter.getData();
		if (orders == null || orders.isEmpty() || TextUtils.isEmpty(orderId)) {
			return;
		}
		for (Iterator<GlobalHotelOrderSearchResponse.GlobalOrder> iterator = orders.iterator(); iterator.hasNext(); ) {
			GlobalHotelOrderSearchResponse.GlobalOrder order = iterator.next();
			// Only the first row with a matching gorderId is removed; null rows are skipped.
			if (order != null && orderId.equals(order.gorderId)) {
				iterator.remove();
				break;
			}
		}
		// The refresh is posted to the list's message queue, so it runs after the current work on
		// the UI thread has finished.
		listView.post(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 评论成功后或者点击某一项进行评论后，置为不可评论
	 *
	 * @param listView
	 * @param adapter
	 * @param orderId
	 */
	private void setCommentNotEnableByOrderId(final SuperListView listView,
											  final GlobalHotelOrderLoginAdapter adapter, String orderId) {
		// Same lookup as removeOrderByOrderId, but the matching row is kept and only marked as no
		// longer commentable.
		List<GlobalHotelOrderSearchResponse.GlobalOrder> orders = adapter.getData();
		if (orders == null || orders.isEmpty() || TextUtils.isEmpty(orderId)) {
			return;
		}
		for (Iterator<GlobalHotelOrderSearchResponse.GlobalOrder> iterator = orders.iterator(); iterator.hasNext(); ) {
			GlobalHotelOrderSearchResponse.GlobalOrder order = iterator.next();
			if (order != null && orderId.equals(order.gorderId)) {
				// canComment 0 marks the row as not commentable; only the first match is changed
				// before the list is refreshed.
				order.canComment = 0;
				break;
			}
		}
		listView.post(new Runnable() {

			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
	}
}
