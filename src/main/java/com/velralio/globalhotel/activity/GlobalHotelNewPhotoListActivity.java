/*
 * Shows a hotel's photos as a list and keeps a horizontal strip of category tags in step with it.
 * Setup in onCreate ends in initViewMvcData, whose refresh sends the hotelImage request.
 * onTaskPost parses the reply and passes it through the load-view helper to parseHotelImageResult.
 * That method fills mHotelPicEntityList and builds the tag strip. The list shows one tag row per
 * category, then rows of up to two images. Scrolling the list moves the selected tag, and tapping
 * a tag scrolls the list. Tapping an image opens the photo explorer, which calls back through
 * photosExplorerChangeListener so the list follows the page being viewed.
 */
package com.velralio.globalhotel.activity;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelNewPhotoListAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelPicTagFilterAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.HotelPicEntity;
import com.velralio.globalhotel.entity.HotelPicTagFilterAdapterEntity;
import com.velralio.globalhotel.entity.request.IHotelImageReq;
import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.utils.SystemBarTintManager;
import com.velralio.globalhotel.widget.HotelPicTagFilterHListView;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelNewPhotoListActivity extends
		BaseNetActivity<IResponse<?>> {

	SystemBarTintManager tintManager;
	View global_hotel_listView_container;
	private ListView global_hotel_listView;
	HotelPicTagFilterHListView pic_filter_tags_hlv;
	View pic_filter_tags_layout;
	private GlobalHotelNewPhotoListAdapter _globalHotelPhotoListAdapter;
	/**
	 * Row model the adapter shows: tag rows and image rows, rebuilt from scratch by each
	 * generateData call.
	 */
	private List<HotelPicEntity> mHotelPicEntityList;
	NormalLoadViewFactory loadViewFactory;
	MVCNormalHelper mvcHelper;
	/**
	 * Last parsed reply. It is kept when a later reply is an error, so loadViewAdapter.isEmpty
	 * judges by the most recent successful parse.
	 */
	IHotelDetailPicResult _iHotelDetailPicResultBak;

	/**
	 * Links the photo explorer back to this list. Its position values are handled as list row
	 * indexes, matching the listPos each explorer entity carries.
	 */
	PhotosExplorerService.IPhotosExplorerChangeListener photosExplorerChangeListener = new PhotosExplorerService.IPhotosExplorerChangeListener() {

		@Override
		public void onPageChange(int position) {
			int first = global_hotel_listView.getFirstVisiblePosition();
			int last = global_hotel_listView.getLastVisiblePosition();
			// Scrolls only when the row is off-screen. It then selects the tag matching that row's
			// typeId, just as the idle scroll listener does.
			if (position < first || position > last) {
				global_hotel_listView.setSelection(position);
				HotelPicEntity entity = _globalHotelPhotoListAdapter.getItem(position);
				if (entity != null) {
					int typeId = entity.typeId;
					GlobalHotelPicTagFilterAdapter adapter = (GlobalHotelPicTagFilterAdapter) pic_filter_tags_hlv.getAdapter();
					if (adapter != null) {
						int positonIn = adapter.getPositionForTypeId(typeId);
						pic_filter_tags_hlv.setSelect(positonIn);
					}
				}
			}
		}

		@Override
		public Rect getPageInListPosition(int position, boolean isFirst) {
			Rect smallView = new Rect();
			int first = global_hotel_listView.getFirstVisiblePosition();
			int last = global_hotel_listView.getLastVisiblePosition();
			if (position >= first && position <= last) {
				View child = global_hotel_listView.getChildAt(position - first);
				if (isFirst) {
					child.findViewById(R.id.image1).getGlobalVisibleRect(
							smallView);
				} else {
					child.findViewById(R.id.image2).getGlobalVisibleRect(
							smallView);
				}
			}
			return smallView;
		}
	};

	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Runs only when scrolling stops. It selects the tag for the top visible row, which
			// may be a tag row or an image row; both carry typeId.
			if (scrollState == SCROLL_STATE_IDLE) {
				int position = global_hotel_listView.getFirstVisiblePosition();
				HotelPicEntity entity = _globalHotelPhotoListAdapter
						.getItem(position);
				if (entity != null) {
					int typeId = entity.typeId;
					GlobalHotelPicTagFilterAdapter adapter = (GlobalHotelPicTagFilterAdapter) pic_filter_tags_hlv
							.getAdapter();
					if (adapter != null) {
						int positonIn = adapter.getPositionForTypeId(typeId);
						pic_filter_tags_hlv.setSelect(positonIn);
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	@Override
	protected void initContentView() {
		setContentView(R.layout.global_hotel_photo_list_new);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlobalMVTTools.recordShowEvent(this, "ihotelImglistPage");
		initSystemBar();
		setHeader("酒店图片");
		initTagFilter();
		global_hotel_listView_container = this
				.findViewById(R.id.global_hotel_listView_container);
		global_hotel_listView = (ListView) findViewById(R.id.global_hotel_listView);
		global_hotel_listView.setOnScrollListener(scrollListener);
		_globalHotelPhotoListAdapter = new GlobalHotelNewPhotoListAdapter(this) {
			@Override
			public void click(int position, View view) {
				// Flattens every image row into one explorer entry per picture, in list order. Tag
				// rows add no entry.
				ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mList = new ArrayList<PhotoExplorerService.BasePhotoExplorerEntity>();
				// Counts every row, tag rows included, so listPos equals the ListView position.
				// For example, the rows [tag, img, img] give the images listPos 1 and 2.
				int listPos = 0;
				for (HotelPicEntity hotelPicEntity : mHotelPicEntityList) {
					if (hotelPicEntity.type == Type_IMAGE) {
						PhotoExplorerService.PhotoTypeExplorerEntity photo = new PhotoExplorerService.PhotoTypeExplorerEntity<>();
						photo.path = hotelPicEntity.image1.url;
						photo.smallPic = hotelPicEntity.image1.thumb;
						photo.width = hotelPicEntity.image1.width;
						photo.height = hotelPicEntity.image1.height;
						photo.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
						photo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
						photo.listPos = listPos;
						photo.desc = hotelPicEntity.tag;
						// isFirst picks image1 or image2 when getPageInListPosition looks up this
						// picture's view.
						photo.isFirst = true;
						mList.add(photo);
						if (hotelPicEntity.image2 != null) {
							PhotoExplorerService.PhotoTypeExplorerEntity photo2 = new PhotoExplorerService.PhotoTypeExplorerEntity<>();
							photo2.path = hotelPicEntity.image2.url;
							photo2.smallPic = hotelPicEntity.image2.thumb;
							photo2.width = hotelPicEntity.image2.width;
							photo2.height = hotelPicEntity.image2.height;
							photo2.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
							photo2.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
							photo2.listPos = listPos;
							photo2.desc = hotelPicEntity.tag;
							photo2.isFirst = false;
							mList.add(photo2);
						}
					}

					// Advances for every row, not only image rows, so positions stay aligned with
					// the list.
					listPos++;
				}

				Rect smallView = new Rect();
				// The tapped view's screen rect is the explorer's starting frame.
				view.getGlobalVisibleRect(smallView);

				PhotosExplorerService.gotoPhotosExplorer(
						GlobalHotelNewPhotoListActivity.this, position, mList, smallView, photosExplorerChangeListener);
			}

		};
		global_hotel_listView.setAdapter(_globalHotelPhotoListAdapter);

		initViewMvcData();
	}

	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		// The request's enum tag picks the handler. Only hotelImage replies are handled here.
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case hotelImage:
			MvcIData mvcIData = new MvcIData();
			// On an error response, mvcIData keeps a null result. parseHotelImageResult then skips
			// it, and the helper still ends its refresh state.
			if (!checkResponseIsError(t.toString(), false, false)) {
				IHotelDetailPicResult _iHotelDetailPicResult = JSON
						.parseObject(t.toString(), IHotelDetailPicResult.class);
				_iHotelDetailPicResultBak = _iHotelDetailPicResult;
				mvcIData._iHotelDetailPicResult = _iHotelDetailPicResult;
			}
			mvcHelper.completeRefresh(mvcIData, null);
			break;
		default:
			break;
		}
	}

	private void parseHotelImageResult(
			IHotelDetailPicResult _iHotelDetailPicResult) {
		// A null result leaves the current list and tags as they are.
		if (_iHotelDetailPicResult != null) {
			// typeId 0 means no category filter, so every category is expanded.
			generateData(_iHotelDetailPicResult, 0);
			_globalHotelPhotoListAdapter.setData(mHotelPicEntityList);

			setTagFilter(_iHotelDetailPicResult);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
		case hotelImage:
			// A failed request ends the refresh with no data, so nothing is parsed.
			mvcHelper.completeRefresh(null, null);
			break;
		default:
			break;
		}
	}

	private void setTagFilter(IHotelDetailPicResult _iHotelDetailPicResult) {
		if (_iHotelDetailPicResult != null
				&& _iHotelDetailPicResult.imageTypes != null
				&& _iHotelDetailPicResult.imageTypes.size() != 0) {
			// totalNum is the image count over all categories. For example, types with 3 and 4
			// images give 7. It is passed to the tag adapter with the types.
			int totalNum = 0;
			pic_filter_tags_layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < _iHotelDetailPicResult.imageTypes.size(); i++) {
				totalNum += _iHotelDetailPicResult.imageTypes.get(i).images
						.size();
			}

			final GlobalHotelPicTagFilterAdapter adapter = new GlobalHotelPicTagFilterAdapter();
			adapter.setData(_iHotelDetailPicResult.imageTypes, totalNum);
			pic_filter_tags_hlv.setAdapter(adapter);
			// The first tag is selected when the list is rebuilt, matching the list's scroll to
			// the top.
			pic_filter_tags_hlv.setSelect(0);
			pic_filter_tags_hlv
					.setOnItemClickListener(new HotelPicTagFilterHListView.OnItemClickListener() {

						@Override
						public void onItemClicked(View v, Object obj,
								int position) {
							HotelPicTagFilterAdapterEntity item = adapter
									.getItem(position);
							// Tapping the already-selected tag does not scroll again, but the tap
							// is still recorded below.
							if (!item.isSeleted) {
								pic_filter_tags_hlv.setSelect(position);
								scrollToData(item.iHotelImageType.typeId);
							}

							GlobalMVTTools.recordClickEvent(
									GlobalHotelNewPhotoListActivity.this,
									"ihotelImglistPage", "imglist_filter");
							// Each known category name records its own analytics event. Any other
							// name falls through to the "imagelist_others" event.
							if (item.iHotelImageType.typeName.equals("外景")) {
								GlobalMVTTools.recordClickEvent(
										GlobalHotelNewPhotoListActivity.this,
										"ihotelImglistPage",
										"imagelist_outdoorview");
							} else if (item.iHotelImageType.typeName
									.equals("大堂")) {
								GlobalMVTTools.recordClickEvent(
										GlobalHotelNewPhotoListActivity.this,
										"ihotelImglistPage", "imagelist_lobby");
							} else if (item.iHotelImageType.typeName
									.equals("餐饮")) {
								GlobalMVTTools.recordClickEvent(
										GlobalHotelNewPhotoListActivity.this,
										"ihotelImglistPage",
										"imagelist_dinning");
							} else if (item.iHotelImageType.typeName
									.equals("客房")) {
								GlobalMVTTools.recordClickEvent(
										GlobalHotelNewPhotoListActivity.this,
										"ihotelImglistPage",
										"imagelist_guestroom");
							} else if (item.iHotelImageType.typeName
									.equals("功能区")) {
								GlobalMVTTools
										.recordClickEvent(
												GlobalHotelNewPhotoListActivity.this,
												"ihotelImglistPage",
												"imagelist_functionalarea");
							} else if (item.iHotelImageType.typeName
									.equals("设施")) {
								GlobalMVTTools
										.recordClickEvent(
												GlobalHotelNewPhotoListActivity.this,
												"ihotelImglistPage",
												"imagelist_facilities");
							} else if (item.iHotelImageType.typeName
									.equals("卫浴")) {
								GlobalMVTTools
										.recordClickEvent(
												GlobalHotelNewPhotoListActivity.this,
												"ihotelImglistPage",
												"imagelist_bathroom");
							} else if (item.iHotelImageType.typeName
									.equals("休闲")) {
								GlobalMVTTools
										.recordClickEvent(
												GlobalHotelNewPhotoListActivity.this,
												"ihotelImglistPage",
												"imagelist_leisure");
							} else {
								GlobalMVTTools
										.recordClickEvent(
												GlobalHotelNewPhotoListActivity.this,
												"ihotelImglistPage",
												"imagelist_others");
							}

						}
					});
		} else {
			// With no categories, the old tag adapter is emptied and the strip hidden, so tags
			// from an earlier result do not linger.
			GlobalHotelPicTagFilterAdapter adapter = (GlobalHotelPicTagFilterAdapter) pic_filter_tags_hlv
					.getAdapter();
			if (adapter != null) {
				adapter.setData(null, 0);
			}
			pic_filter_tags_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds one tag row per category, then image rows pairing images two by two. For example, 3
	 * images give rows (0,1) and (2). A positive typeId keeps only that category. sn numbers
	 * images in display order across all categories, and it is written onto the image objects
	 * themselves. A result with only a flat images list gets image rows with no tag rows.
	 */
	void generateData(IHotelDetailPicResult _iHotelDetailPicResult, int typeId) {
		mHotelPicEntityList = new ArrayList<HotelPicEntity>();
		if (_iHotelDetailPicResult != null) {
			if (_iHotelDetailPicResult.imageTypes != null) {
				int sn = 0;
				for (IHotelDetailPicResult.IHotelImageType iHotelImageType : _iHotelDetailPicResult.imageTypes) {
					// typeId 0 or below means no filter.
					if (typeId > 0 && iHotelImageType.typeId != typeId) {
						continue;
					}
					HotelPicEntity tagEntity = new HotelPicEntity();
					tagEntity.type = GlobalHotelNewPhotoListAdapter.Type_TAG;
					tagEntity.tag = iHotelImageType.typeName;
					tagEntity.typeId = iHotelImageType.typeId;
					mHotelPicEntityList.add(tagEntity);
					// Steps by two; the second image is added only when it exists, so an odd count
					// leaves image2 null on the last row.
					for (int i = 0; i < iHotelImageType.images.size(); i += 2) {
						HotelPicEntity picEntity = new HotelPicEntity();
						picEntity.type = GlobalHotelNewPhotoListAdapter.Type_IMAGE;
						picEntity.image1 = iHotelImageType.images.get(i);
						picEntity.typeId = iHotelImageType.typeId;
						picEntity.tag = iHotelImageType.typeName;
						picEntity.image1.sn = sn++;
						if (i + 1 < iHotelImageType.images.size()) {
							picEntity.image2 = iHotelImageType.images.get(i + 1);
							picEntity.image2.sn = sn++;
						}
						mHotelPicEntityList.add(picEntity);
					}
				}
			} else if (_iHotelDetailPicResult.images != null) {
				int sn = 0;
				for (int i = 0; i < _iHotelDetailPicResult.images.size(); i += 2) {
					HotelPicEntity picEntity = new HotelPicEntity();
					picEntity.type = GlobalHotelNewPhotoListAdapter.Type_IMAGE;
					picEntity.image1 = _iHotelDetailPicResult.images.get(i);
					picEntity.image1.sn = sn++;
					if (i + 1 < _iHotelDetailPicResult.images.size()) {
						picEntity.image2 = _iHotelDetailPicResult.images
								.get(i + 1);
						picEntity.image2.sn = sn++;
					}
					mHotelPicEntityList.add(picEntity);
				}
			}
		}
	}

	/**
	 * Scrolls to the tag row for typeId. If no tag row matches, position stays 0 and the list goes
	 * to the top.
	 */
	void scrollToData(int typeId) {
		if (mHotelPicEntityList != null) {
			int position = 0;
			for (int i = 0; i < mHotelPicEntityList.size(); i++) {
				HotelPicEntity entity = mHotelPicEntityList.get(i);
				if (entity != null && entity.typeId == typeId && entity.type == GlobalHotelNewPhotoListAdapter.Type_TAG) {
					position = i;
					break;
				}
			}
			
			// Guards against a position past the adapter's current count.
			if(position<global_hotel_listView.getAdapter().getCount())
				global_hotel_listView.setSelection(position);
		}
	}

	/**
	 * On KitKat and later, the status bar is translucent and tinted. The system_bar_bg spacer is
	 * then sized to the status bar height so content starts below it. On older versions the spacer
	 * is hidden.
	 */
	private void initSystemBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			tintManager = new SystemBarTintManager(this);
			// 开启状态栏和导航栏着色
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setNavigationBarTintEnabled(true);
			tintManager.setStatusBarAlpha(1.0f);
		}

		// 状态栏背景（补位）的高度
		View systemBarBg = findViewById(R.id.system_bar_bg);
		systemBarBg.setVisibility(View.VISIBLE);
		if (isSurportTranslateNotificationBar()) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getSystemBarHeaderH());
			systemBarBg.setLayoutParams(lp);
		} else {
			systemBarBg.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns 0 when tintManager was never created, that is, below KitKat.
	 */
	private int getSystemBarHeaderH() {
		int headH = 0;
		if (tintManager != null && isSurportTranslateNotificationBar()) {
			headH = tintManager.getConfig().getStatusBarHeight();
		}
		return headH;
	}

	private boolean isSurportTranslateNotificationBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	private void initTagFilter() {
		pic_filter_tags_layout = findViewById(R.id.pic_filter_tags_layout);
		pic_filter_tags_hlv = (HotelPicTagFilterHListView) this
				.findViewById(R.id.pic_filter_tags_hlv);
		// Hidden until setTagFilter finds categories to show.
		pic_filter_tags_layout.setVisibility(View.GONE);
	}

	/**
	 * Wires the load-view helper around the list container. It uses loadViewDataSource to fetch
	 * and loadViewAdapter to apply results, and shows an empty state when isEmpty is true.
	 * refresh(null) starts the first load.
	 */
	protected void initViewMvcData() {
		loadViewFactory = new NormalLoadViewFactory();
		loadViewFactory.setEmpty(R.drawable.loadview_empty_1, "没有酒店图片");
		mvcHelper = new MVCNormalHelper<>(global_hotel_listView_container,
				loadViewFactory.madeLoadView(),
				loadViewFactory.madeLoadMoreView());
		mvcHelper.setDataSource(loadViewDataSource);
		mvcHelper.setAdapter(loadViewAdapter);
		mvcHelper.refresh(null);
	}

	// =====================================loadview Helper=====================================
	IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
		@Override
		public void notifyDataChanged(MvcIData t, boolean isRefresh) {
			parseHotelImageResult(t._iHotelDetailPicResult);
		}

		@Override
		public MvcIData getData() {
			return null;
		}

		@Override
		public boolean isEmpty() {
			// Reads as A || (B && C). The data is empty when there is no parsed result, or when
			// both the flat images and the category list are null or empty.
			return _iHotelDetailPicResultBak == null
					|| (_iHotelDetailPicResultBak.images == null || _iHotelDetailPicResultBak.images
							.isEmpty())
					&& (_iHotelDetailPicResultBak.imageTypes == null || _iHotelDetailPicResultBak.imageTypes
							.isEmpty());
		}
	};
	IDataSource loadViewDataSource = new IDataSource<MvcIData>() {

		@Override
		public boolean hideNoMore() {
			return false;
		}

		@Override
		public void refresh(String key) {
			// Shows the refreshing state before the request goes out. onTaskPost or onTaskError
			// ends it through completeRefresh.
			mvcHelper.startRefreshStatus();
			IHotelImageReq _iHotelImageReq = new IHotelImageReq();
			// hotelId falls back to 0 when the intent has no extra. network is 1 on a mobile
			// connection and 2 otherwise.
			_iHotelImageReq.hotelId = getIntent().getIntExtra("hotelId", 0);
			_iHotelImageReq.network = NetUtils.isMobileNetwork(GlobalHotelNewPhotoListActivity.this) ? 1
					: 2;
			requestHttp(_iHotelImageReq, GlobalHotelApi.hotelImage,
					StringResponse.class, false);
		}

		@Override
		public void loadMore() {
		}

		@Override
		public boolean hasMore() {
			return false;
		}
	};

	/**
	 * Carries one parsed reply from onTaskPost to loadViewAdapter. A null result means an error
	 * reply.
	 */
	class MvcIData {
		public IHotelDetailPicResult _iHotelDetailPicResult;
	}
}
