/*
 * Shows a hotel's review page: a header and filter data come first, then a paged list of comments,
 * and users can like, reply to and reply under comments. On the first refresh,
 * CommentListDataSource asks for base info; its response seeds mBaseResponse and triggers page 0
 * of the list, and later pages and tag filters go through requestCommentList. List responses are
 * merged into mBaseResponse.commentList, the single cache shared with the event subscribers and
 * the reply sender, and every change is pushed to the list through service.addCommentItem and
 * mvcHelper.completeRefresh. The soft keyboard callback and the Handler scroll the tapped comment
 * above the send box.
 */
package com.velralio.globalhotel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelCommentListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.ICommentBaseInfoReq;
import com.velralio.globalhotel.entity.request.ReplyCommentReq;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.ReplyCommentItem;
import com.velralio.globalhotel.entity.response.ReplyCommentResp;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentReplyRegister;
import com.velralio.globalhotel.otto.CommentSupportRegister;
import com.velralio.globalhotel.otto.event.CommentReplyEvent;
import com.velralio.globalhotel.otto.event.CommentSupportEvent;
import com.velralio.globalhotel.service.GlobalHotelHotelCommentListService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.KeyboardUtil;
import com.velralio.globalhotel.utils.SoftKeyboardUtil;
import com.velralio.globalhotel.utils.SystemBarTintManager;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.HotelCommentListLoadViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.slipview.SlipHelper;
import com.velralio.globalhotel.widget.slipview.SlipListView;
import com.velralio.globalhotel.widget.viewholder.CommentGradientHeaderViewHolder;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论主页面
 */
public class GlobalHotelCommentNewActivity extends BaseNetActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {
	private int hotelId;
	/**
	 * Shared request template: it holds hotelId, pageSize and the current tagId, so loadMore
	 * reuses whatever filter the last list request used.
	 */
	private ICommentBaseInfoReq _iHotelCommentReq;
	private ICommentBaseInfoResult mBaseResponse; // 最外层的缓存
	/** The most recent comment list request. Responses to older list requests are ignored. */
	private ICommentBaseInfoReq mLatestListReq;
	@BindView(R.id.lv_comment)
	SlipListView listView;
	/**
	 * Drives refresh and load-more states and calls back into mCommentListDataSource for the
	 * actual requests.
	 */
	MVCNormalHelper mvcHelper;
	GlobalHotelCommentListAdapter adapter;
	CommentListDataSource mCommentListDataSource;
	HotelCommentListLoadViewFactory loadViewFactory;
	private String defaultPic;

	@BindView(R.id.comment_header_view) CommentGradientHeaderViewHolder comment_header_view;

	@Override
	protected void initContentView() {
		initSystemBar();
		setContentView(R.layout.new_comment);
		InjectViewUtils.inject(this);
		// Live validation of the reply box. The count uses trimmed text, and send is enabled only
		// for 1 to 500 characters. At 512 characters the tips appear and the counter shows "-12".
		mSendEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int len = s.toString().trim().length();
				if (len <= 500){
					tv_exceed_num_tips.setVisibility(View.GONE);
					tv_exceed_num.setVisibility(View.GONE);

					if (len > 0){
						send_btn.setEnabled(true);
					}else{
						send_btn.setEnabled(false);
					}
				}else{
					tv_exceed_num_tips.setVisibility(View.VISIBLE);
					tv_exceed_num.setVisibility(View.VISIBLE);
					tv_exceed_num.setText("" + (500 - len));
					send_btn.setEnabled(false);
				}

			}
		});
		// Lifting a finger anywhere on the list hides the keyboard and the send bar; returning
		// false still lets the list scroll and handle clicks.
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP){
					KeyboardUtil.hideKeyboard(mSendEdt, mSendLayout);
				}
				return false;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list and root view are used right after this call, so the bound views must already
		// exist by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		GlobalMVTTools.recordShowEvent(this, "ihotelCommentPage");
		// Before KitKat the window pans instead of resizing and starts with the keyboard hidden;
		// from KitKat on, initSystemBar makes the status bar translucent instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Doubling the default scroll friction makes flings stop in a shorter distance.
		listView.setFriction(ViewConfiguration.getScrollFriction() * 2);

		// Screen height minus the send box height is the base y offset that onReplyClick stores in
		// mDiff for the keyboard scroll.
		baseHeightOffset = getWindowManager().getDefaultDisplay().getHeight() -
				(int)getResources().getDimension(R.dimen.send_box_height);

		// Both bus subscribers register here and unregister in onDestroy, so events reach this
		// page only while it exists.
		mCommentSupportRegister.register();
		mCommentReplyRegister.register();
		SoftKeyboardUtil.observeSoftKeyboard(this, root_view, this);
	}

	@Override
	protected void initLocalData(Bundle bundle) {
		super.initLocalData(bundle);
		// getExtras is assumed to be non-null; a missing hotelId defaults to 0.
		hotelId = getIntent().getExtras().getInt("hotelId", 0);
		defaultPic = getIntent().getExtras().getString("defaultPic");
		service.setDefautPic(defaultPic);
		_iHotelCommentReq = new ICommentBaseInfoReq();
		_iHotelCommentReq.hotelId = hotelId;
		// Ten comments per page; pages are counted from 0.
		_iHotelCommentReq.pageSize = 10;
		_iHotelCommentReq.pageIndex = 0;

	}

	@Override
	protected void initViewByLocalData() {
		super.initViewByLocalData();
		initHeader();
		initSlipHelper();
		adapter = new GlobalHotelCommentListAdapter(this);
		loadViewFactory = new HotelCommentListLoadViewFactory();
		mvcHelper = new MVCNormalHelper<List<BaseItem>>(listView, loadViewFactory.madeLoadView(),
				loadViewFactory.madeLoadMoreView());
		// Page count 0 means "not yet known", which hasMore treats as more pages available.
		service.setPageCount(0);
		service.setPageIndex(0);
		mCommentListDataSource = new CommentListDataSource();
		mvcHelper.setDataSource(mCommentListDataSource);
		mvcHelper.setAdapter(adapter);
		// Starts the chain: with mBaseResponse still null, the data source requests the base info
		// first.
		mvcHelper.refresh(null);
	}

	private void requestCommentList(int indexPage, String tagId) {
		// The list request is a fresh copy rather than the shared template, so each request has
		// its own identity for the stale-response check in onTaskPost.
		mvcHelper.startRefreshStatus();
		_iHotelCommentReq.userCardNo = User.getInstance().getCardNo() + "";
		// The template also records the page and tag, so a later loadMore continues with the same
		// filter.
		_iHotelCommentReq.pageIndex = indexPage;
		_iHotelCommentReq.tagId = tagId;
		ICommentBaseInfoReq listReq = new ICommentBaseInfoReq();
		listReq.hotelId = _iHotelCommentReq.hotelId;
		listReq.pageSize = _iHotelCommentReq.pageSize;
		listReq.userCardNo = _iHotelCommentReq.userCardNo;
		listReq.pageIndex = indexPage;
		listReq.tagId = tagId;
		mLatestListReq = listReq;
		requestHttp(listReq, GlobalHotelApi.commentDataListV2, StringResponse.class, false);
	}

	private void requestCommentBaseDetail() {
		mvcHelper.startRefreshStatus();
		_iHotelCommentReq.userCardNo = User.getInstance().getCardNo() + "";
		// 把酒店ID传入
		requestHttp(_iHotelCommentReq, GlobalHotelApi.commentBaseInfoV2, StringResponse.class, false);
	}

	/** 开始创建列表单元，标记头，类型，webview，评论标签 */
	private void notifyItemViews() {
		// Builds the header and tag items from the cached base info. pageCount is taken from it
		// only while the service has none yet.
		if (mBaseResponse != null) {
			// 开始创建列表单元，类型，webview
			ArrayList<BaseItem> itemList = service.buildItem(mBaseResponse,
					true, mvcHelper);
			if (itemList.isEmpty()) {
				mvcHelper.completeRefresh(itemList, null);
			} else {
				if (service.getPageCount() == 0)
					service.setPageCount(mBaseResponse.pageCount);
				service.setPageIndex(0);
				// 通知列表单元更新view
				mvcHelper.completeRefresh(service.getItemList(), null);
			}

		}
	}

	int baseHeightOffset;


	@Override
	public void onTaskPost(ElongRequest request, IResponse result) {
		super.onTaskPost(request, result);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case commentBaseInfoV2:
			// 请求详情基本信息如标签，评分，标签，webview信息  初始化
			if (!checkResponseIsError(result.toString(), false, true)) {
				mBaseResponse = JSON.parseObject(result.toString(), ICommentBaseInfoResult.class);
				// The comment count comes from the list responses, so the base info's pageCount is
				// zeroed here.
				mBaseResponse.pageCount = 0;
			}
			// When base info failed on the first load, mBaseResponse stays null: the refresh ends
			// with any existing items, or null when there are none, and no list request follows.
			if (mBaseResponse == null) {
				mvcHelper.completeRefresh(
						service.getItemList().size() > 0 ? service.getItemList() : null, null);
				break;
			}
			if (mBaseResponse.webUrl != null) {
				loadViewFactory.setWeburl(mBaseResponse.webUrl);
			}
			notifyItemViews();
			// 请求详情列表信息 起始index=0， 全部tagID为null 然后刷新
			requestCommentList(0, null);
			break;
		case commentDataListV2:
			// Identity compare against the copy made in requestCommentList; a reply for an older
			// page or filter is dropped.
			if (request.getRequestOption() != mLatestListReq) {
				break;
			}
			// The page comes from the request that produced this response, not from the shared
			// template.
			int indexPage = ((ICommentBaseInfoReq) request.getRequestOption()).pageIndex;
			parseCommentListDetail(result, indexPage);
			break;
		case replyComment:
			parseReplyComment(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		// Both comment requests end the spinner with whatever is cached. List errors are not
		// filtered by mLatestListReq, so an error from an older request also ends the current
		// refresh.
		super.onTaskError(request, ex);
		if (request != null) {
			switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
			case commentBaseInfoV2:
			case commentDataListV2:
				mvcHelper.completeRefresh(
						service.getItemList().size() > 0 ? service.getItemList() : null, null);
				break;
			default:
				break;
			}
		}
	}

	GlobalHotelHotelCommentListService service = new GlobalHotelHotelCommentListService();

	/**
	 * Merges one page into mBaseResponse.commentList. Page 0 (refresh or new tag) clears the
	 * accumulated comments, later pages append, then the service rebuilds the adapter items from
	 * the whole cache.
	 */
	private void parseCommentListDetail(IResponse<?> result, int indexPage) {
		List<BaseItem> itemList;
		// On an error response the current items stay as they are and only the loading state ends.
		if (checkResponseIsError(result.toString(), false, true)) {
			itemList = service.getItemList();
			mvcHelper.completeRefresh(itemList, null);
		} else {
			ICommentBaseInfoResult baseInfoResponse = JSON.parseObject(result.toString(),
					ICommentBaseInfoResult.class);
			if (mBaseResponse.webUrl != null) {
				loadViewFactory.setWeburl(mBaseResponse.webUrl);
			}
			if (indexPage == 0) {
				if (mBaseResponse.commentList != null) {
					mBaseResponse.commentList.clear();
				}
				mBaseResponse.pageCount = 0;
			}
			mBaseResponse.pageCount = baseInfoResponse.pageCount;
			if (mBaseResponse.commentList == null) {
				mBaseResponse.commentList = new ArrayList<>();
			}
			if (baseInfoResponse.commentList != null) {
				mBaseResponse.commentList.addAll(baseInfoResponse.commentList);
			}
			// The page index is stored so hasMore and loadMore continue from this page. Example:
			// pageCount 3, page 1 loaded, and the next loadMore asks for page 2.
			service.setPageCount(baseInfoResponse.pageCount);
			service.setPageIndex(indexPage);
			itemList = service.addCommentItem(mBaseResponse,
					mvcHelper, actionListener);
			mvcHelper.completeRefresh(itemList, null);

		}
	}

	@Override
	public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
		// Any earlier pending scroll is dropped, so only the latest keyboard height is used.
		Message msg = new Message();
		msg.arg1 = softKeybardHeight;
		msg.what = UPDATE_KEYBOARD_HEIGHT;
		if (handler.hasMessages(UPDATE_KEYBOARD_HEIGHT)) {
			handler.removeMessages(UPDATE_KEYBOARD_HEIGHT);
		}
		if (visible) {
			// Queued with zero delay, so the scroll runs on a later pass of the main loop, after
			// the current keyboard callback.
			handler.sendMessageDelayed(msg, 0);
			mSendLayout.setVisibility(View.VISIBLE);
		} else {
			mSendLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mCommentSupportRegister.unregister();
		mCommentReplyRegister.unregister();
		GlobalMVTTools.recordClickEvent(this, "ihotelCommentPage", "detail_cmt_back");
		super.onDestroy();
	}

	/**
	 * Bus subscriber for like changes; it copies hasPoint and pointNum into the matching cached
	 * comment and redraws the list.
	 */
	class CommentSupportRegisterImp extends CommentSupportRegister {
		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}

		@Override
		@Subscribe
		public void onCommentSupportChanged(CommentSupportEvent event) {
			if (mBaseResponse == null || mBaseResponse.commentList == null) {
				return;
			}

			for (IHotelCommentNewItem item : mBaseResponse.commentList) {
				// The same instance means the event came from this very object, so there is
				// nothing to copy.
				if (item == event.resultItem) {
					break;
				}
				if (item.commentId != null && item.commentId.equals(event.resultItem.commentId)) {
					// An unchanged like state skips the rebuild, so repeated events do not refresh
					// the list.
					if (item.hasPoint == event.resultItem.hasPoint
							&& item.pointNum == event.resultItem.pointNum) {
						break;
					}
					item.hasPoint = event.resultItem.hasPoint;
					item.pointNum = event.resultItem.pointNum;
					List<BaseItem> itemList = service.addCommentItem(mBaseResponse,
							mvcHelper, actionListener);
					mvcHelper.completeRefresh(itemList, null);
					break;
				}
			}

		}
	}

	/**
	 * Bus subscriber for reply changes; it replaces a cached comment's reply list when another
	 * copy of the same commentId has a different number of replies.
	 */
	class CommentReplyRegisterImp extends CommentReplyRegister {
		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}

		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}

		@Override
		@Subscribe
		public void onCommentReplyChanged(CommentReplyEvent event) {

			if (mBaseResponse == null || mBaseResponse.commentList == null
					|| event.resultItem == null || event.resultItem.replyCommentList == null) {
				return;
			}

			for (IHotelCommentNewItem item : mBaseResponse.commentList) {
				if (item == event.resultItem) {
					break;
				}
				if (item.commentId != null && item.commentId.equals(event.resultItem.commentId)) {
					// Only the reply count is compared: equal sizes are treated as no change.
					if (item.replyCommentList != null
							&& item.replyCommentList.size() == event.resultItem.replyCommentList
									.size()) {
						break;
					}
					item.replyCommentList = event.resultItem.replyCommentList;
					List<BaseItem> commentItems = service.addCommentItem(mBaseResponse,
							mvcHelper, actionListener);
					mvcHelper.completeRefresh(commentItems, null);
					break;
				}
			}

		}
	}

	CommentSupportRegisterImp mCommentSupportRegister = new CommentSupportRegisterImp();
	CommentReplyRegisterImp mCommentReplyRegister = new CommentReplyRegisterImp();

	/**
	 * Refresh picks the request: base info while nothing is cached, otherwise page 0 of the list
	 * with the chosen tag, which also logs a filter click.
	 */
	class CommentListDataSource implements IDataSource<List<BaseItem>> {
		@Override
		public void refresh(String tagId) {
			if (mBaseResponse != null) {
				requestCommentList(0, tagId);
				GlobalMVTTools
						.recordClickEvent(GlobalHotelCommentNewActivity.this, "ihotelCommentPage",
								"detail_cmt_filter");
			} else {
				requestCommentBaseDetail();
			}
		}

		@Override
		public boolean hideNoMore() {
			return false;
		}

		@Override
		public void loadMore() {
			// Next page after the last one merged, with the tag from the most recent list request.
			requestCommentList(service.getPageIndex() + 1, _iHotelCommentReq.tagId);
		}

		@Override
		public boolean hasMore() {
			// Example: pageCount 3 with pageIndex 1 gives 2 < 3, so there is more; with pageIndex
			// 2 it gives 3 < 3, so there is none.
			return service.getPageCount() == 0
					|| (service.getPageIndex() + 1 < service.getPageCount());
		}

	}

	SlipHelper slipHelper;

	private void initSlipHelper() {
		// The scroll distance over which the header fades in: the header picture height minus the
		// bar height.
		int slipHeight = getResources().getDimensionPixelSize(R.dimen.comment_header_pic_height)
				- getHeaderH();
		slipHelper = new SlipHelper();
		slipHelper.setSlipListener(listView, slipHeight, onHeaderViewScrollCallBack);
	}

	private void initHeader() {
		comment_header_view.setHeaderText("酒店点评");
		comment_header_view.setClickListener(new CommentGradientHeaderViewHolder.OnBtnClickListener() {
			@Override public void onClick(int id) {
				switch (id){
					case R.id.global_hotel_restruct_details_head_back:
						finish();
						break;
				}
			}
		});
		comment_header_view.setHeaderHeight(getHeaderH());
		// Layout height matches getHeaderH, so on KitKat and later it includes the status bar area
		// under the translucent bar.
		comment_header_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getHeaderH()));
		// Progress 0 draws the header in its start state, before any scrolling.
		comment_header_view.updateCommonHeader(0);
	}

	SlipHelper.OnHeaderViewScrollCallBack onHeaderViewScrollCallBack = new SlipHelper.OnHeaderViewScrollCallBack() {

		@Override
		public void onHeaderScroll(float scrollProgress) {

			// The status bar tint follows the same scroll progress as the header, from alpha 0 set
			// in initSystemBar.
			if (tintManager != null && isSurportTranslateNotificationBar())
				tintManager.setStatusBarAlpha(scrollProgress);
			comment_header_view.updateCommonHeader(scrollProgress);
		}
	};

	SystemBarTintManager tintManager;
	/**
	 * 初始化状体栏
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The tint manager is created on all versions, but it is only used for alpha and height
		// where isSurportTranslateNotificationBar is true.
		tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarAlpha(0);
	}

	private int getHeaderH() {
		// Example: common head height 48dp plus a 24dp status bar gives a header of 72dp on KitKat
		// and later.
		int headH = getResources().getDimensionPixelSize(R.dimen.common_head_height);
		if (tintManager != null && isSurportTranslateNotificationBar()) {
			int commonHeaderH = getResources().getDimensionPixelSize(R.dimen.common_head_height);
			headH = commonHeaderH + tintManager.getConfig().getStatusBarHeight();
		}
		return headH;
	}

	/**
	 * 是否支持沉浸式通知栏
	 */
	private boolean isSurportTranslateNotificationBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * y offset for the target row, set in onReplyClick and reduced by the keyboard height in the
	 * Handler.
	 */
	private int mDiff = 0;
	/**
	 * Row to scroll to when the keyboard opens; -1 means no target, so the Handler only focuses
	 * the input.
	 */
	private int mItemPos = -1;

	static final int UPDATE_KEYBOARD_HEIGHT = 1;
	Handler handler = new Handler() {
		@Override
		@TargetApi(21)
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_KEYBOARD_HEIGHT:
				// Example: mDiff 1800 and a keyboard of 800 place the row's top at 1000 px, just
				// above the send box and keyboard.
				int diff = mDiff - msg.arg1;
				if (mItemPos >= 0){
					if (mItemPos < listView.getCount()){
						// From Lollipop on it jumps directly; older versions use the list's own
						// smooth-scroll method.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
							listView.setSelectionFromTop(mItemPos, diff);
						}else{
							listView.smoothScrollToPositionFromTopWithBugWorkAround(mItemPos, diff);
						}
					}else{
						// When the remembered position is past the row count, it falls back to
						// setSelection with the list's bottom coordinate.
						listView.setSelection(listView.getBottom());
					}
				}
				mSendEdt.requestFocus();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 发送按钮监听
	 */
	@OnClick(R.id.send_btn)
	void sendReply(View v) {
		if (mSendEdt.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			// The target comment and optional reply were attached to the button by onReplyClick;
			// without a comment tag nothing is sent.
			IHotelCommentNewItem item = (IHotelCommentNewItem) v.getTag(R.id.tag_comment_item);
			ReplyCommentItem replyItem = (ReplyCommentItem) v.getTag(R.id.tag_reply_item);
			ReplyCommentItem replyLocal = new ReplyCommentItem(); // 回复的内容要本地显示
			if (item != null) {
				ReplyCommentReq req = new ReplyCommentReq();
				req.commentId = item.commentId;
				req.hotelId = item.hotelId;
				req.content = mSendEdt.getText().toString().trim();
				String userCardId = User.getInstance().getCardNo() + "";
				String userNickName = "";
				if (TextUtils.isEmpty(User.getInstance().getNickName())) {
					// Without a nickname, a fixed prefix is joined to the last four characters of
					// the card number.
					userNickName = "会员" + userCardId.substring(userCardId.length() - 4, userCardId.length());
				} else {
					userNickName = User.getInstance().getNickName();
				}
				req.replynickName = userNickName;
				req.replyUserId = userCardId;

				// Only when answering another user's reply are that user's id and name sent as the
				// target.
				if (replyItem != null) {
					req.nickName = replyItem.replynickName;
					req.userId = replyItem.replyUserId;
					replyLocal.userId = replyItem.replyUserId;
					replyLocal.nickName = replyItem.replynickName;
				}
				replyLocal.replynickName = userNickName;
				replyLocal.replyUserId = userCardId;
				replyLocal.content = mSendEdt.getText().toString().trim();
				// The reply is also shown right away: replyLocal is appended to the cached comment
				// before the server answers, and it is not removed if the request fails.
				requestHttp(req, GlobalHotelApi.replyComment, StringResponse.class, true);
				GlobalMVTTools.recordClickEvent(this, "ihotelCommentPage", "detail_cmt_good");

				if (item.replyCommentList == null){
					item.replyCommentList = new ArrayList<>();
				}
				item.replyCommentList.add(replyLocal);
				List<BaseItem> itemList = service.getItemList();
				mvcHelper.completeRefresh(itemList, null);

				mSendEdt.setHint("");
				mSendEdt.setText("");
				KeyboardUtil.hideKeyboard(mSendEdt, mSendLayout);

				// The updated comment is broadcast so other bus subscribers can sync their reply
				// lists.
				CommentReplyEvent event = new CommentReplyEvent();
				event.resultItem = item;
				mCommentReplyRegister.postCommentReplyMessage(event);

			}
		}
	}

	/**
	 * 解析回复评论接口
	 */
	private void parseReplyComment(IResponse result) {
		// On error nothing is undone; only a valid replyId gives the success toast.
		if (checkResponseIsError(result.toString(), false, true))
			return;

		ReplyCommentResp replyComment = JSON.parseObject(result.toString(), ReplyCommentResp.class);
		if (replyComment != null && !TextUtils.isEmpty(replyComment.replyId)) {
			Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		// Back key release closes the input: the keyboard hides and the text and hint are cleared,
		// and this up event is consumed here and never reaches the superclass dispatch.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyboardUtil.hideKeyboard(mSendEdt, mSendLayout);
			mSendEdt.setHint("");
			mSendEdt.setText("");
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	CommentContentItemView.ICommentContentActionListener actionListener = new CommentContentItemView.ICommentContentActionListener() {

		@Override
		public void onSupportClick(IHotelCommentNewItem item) {
			CommentSupportEvent event = new CommentSupportEvent();
			event.resultItem = item;
			mCommentSupportRegister.postCommentSupportMessage(event);
			GlobalMVTTools.recordClickEvent(GlobalHotelCommentNewActivity.this, "ihotelCommentPage",
					"detail_cmt_good");
		}

		@Override
		public void onSupportCancelClick(IHotelCommentNewItem item) {
			CommentSupportEvent event = new CommentSupportEvent();
			event.resultItem = item;
			mCommentSupportRegister.postCommentSupportMessage(event);
		}

		@Override
		public void onReplyClick(CommentContentItem commentContentItem, int replyPos, int itemPos, int diff) {
			IHotelCommentNewItem item = commentContentItem.item;
			ReplyCommentItem replyItem = null;
			// A negative replyPos means the tap was on the comment itself, not on one of its
			// replies.
			if (replyPos >= 0) {
				replyItem = item.replyCommentList.get(replyPos);
			}
			send_btn.setTag(R.id.tag_comment_item, item);
			// Replying to your own reply is treated as a plain comment reply, with no target user.
			if (replyItem != null
					&& !replyItem.replyUserId.equals(User.getInstance().getCardNo() + "")) {
				send_btn.setTag(R.id.tag_reply_item, replyItem);
				mSendEdt.setHint("回复 " + replyItem.replynickName + ":");
			} else {
				send_btn.setTag(R.id.tag_reply_item, null);
				mSendEdt.setHint("评论");
			}
			mSendEdt.requestFocus();
			mDiff = baseHeightOffset;
			if(replyPos >= 0){
                // For a reply row, bottom padding and the row's offset within the comment are
                // added, so the tapped reply, not the comment top, lines up above the keyboard.
                mDiff = mDiff + (int)getResources().getDimension(R.dimen.reply_list_padding_bottom) + diff;
			}
			// Stored one past the adapter position reported by the item view.
			mItemPos = itemPos + 1;
			// The keyboard opens only when that position exists in the list; its height change
			// then triggers the scroll.
			if(listView.getCount() > itemPos){
				KeyboardUtil.showKeyboard(mSendEdt, mSendLayout);
			}
		}

		@Override
		public void onUserPhotoClick(IHotelCommentNewItem item) {
			CommentContentItemView.onUserPhotoClick(GlobalHotelCommentNewActivity.this, item);
			GlobalMVTTools.recordClickEvent(GlobalHotelCommentNewActivity.this, "ihotelCommentPage", "detail_cmt_otherinfor");
		}

		@Override
		public void onRefreshUI() {
			// Redraws the existing rows without rebuilding items from the cache.
			mvcHelper.notifyDataSetChanged();
		}

	};

	@BindView(R.id.root_view) View root_view;
	@BindView(R.id.send_layout)
	LinearLayout mSendLayout;
	@BindView(R.id.send_edt)
	EditText mSendEdt;
	@BindView(R.id.tv_exceed_num) TextView tv_exceed_num;
	@BindView(R.id.tv_exceed_num_tips) TextView tv_exceed_num_tips;
	@BindView(R.id.send_btn) TextView send_btn;
}
