/*
 * A full-screen pager of hotel photo and video pages taken from the launching intent. onCreate
 * builds the image options and reads the "position" and "data" extras into the
 * PhotosExplorerAdapter through getExtraData. It then wraps that adapter in a
 * PhotosExplorerPagerAdapter and keeps an "index/total" label in step as pages change. Each page
 * change and onPause stop video on every page currently attached to the pager. Tapping a page's
 * content, its big image or the close button finishes the activity, and onDestroy clears the
 * ImageLoader memory cache.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.PhotosExplorerAdapter;
import com.velralio.globalhotel.adapter.PhotosExplorerPagerAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 酒店相册页面
 */
public class PhotosExplorerActivity extends BaseNetActivity<IResponse<?>> {
	private ViewPager m_photosGallery;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private TextView hotel_photoview_index;
	private PhotosExplorerAdapter adapter;
	private final String TAG = "PhotosExplorerActivity";
	private int position = 0;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).build();
		m_photosGallery = (ViewPager) findViewById(R.id.photos_gallery);
		hotel_photoview_index = (TextView) findViewById(R.id.hotel_photoview_index);

		adapter = new PhotosExplorerAdapter(this);
		// This must run before the pager adapter, the label and setCurrentItem, because it fills
		// the adapter whose count is shown and may reset position.
		getExtraData();

		PhotosExplorerPagerAdapter pagerAdapter = new PhotosExplorerPagerAdapter();
		pagerAdapter.setAdapter(adapter);
		m_photosGallery.setAdapter(pagerAdapter);
		m_photosGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// 停止掉其他页面的视频
				stopOtherVideo();
				// The label is 1-based: selecting page 0 of 5 shows "1/5".
				hotel_photoview_index.setText((arg0 + 1) + "/"
						+ adapter.getCount());
			}
		});
		// Up to three pages on each side stay attached, so they are among the children that
		// stopOtherVideo walks.
		m_photosGallery.setOffscreenPageLimit(3);// 左右两边各缓存3个
		// For example, a starting position of 2 with 5 items shows "3/5" before the first page
		// change.
		hotel_photoview_index.setText(position + 1 + "/" + adapter.getCount());
		m_photosGallery.setCurrentItem(position);
		adapter.setPhotosExplorerOnClickListener(new PhotosExplorerAdapter.IPhotosExplorerOnClickListener<GlobalHotelUserCommentListService.CommentExporeEntityData>() {
			@Override
			public void onContentViewClick(
					View convertView,
					ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelUserCommentListService.CommentExporeEntityData>> mList,
					int pos) {
				// Tapping a page's content closes the whole explorer rather than moving between
				// pages.
				finish();
			}

			@Override
			public void onBigImageClick(View v, int pos) {
				finish();
			}

			@Override
			public boolean onBigImageLongClick(View v, int pos) {
				// Returning false reports that the long press was not consumed.
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 停止视频的播放
		stopOtherVideo();
	}

	/**
	 * 停止掉其他页面的视频
	 */
	private void stopOtherVideo() {
		if (m_photosGallery != null) {
			// This walks only the attached child views, the selected page included, and passes
			// each one to adapter.stopVideo.
			for (int i = 0; i < m_photosGallery.getChildCount(); i++) {
				View convertView = m_photosGallery.getChildAt(i);
				if (adapter != null) {
					adapter.stopVideo(convertView);
				}
			}
		}
	}

	public void getExtraData() {
		position = getIntent().getIntExtra("position", 0);
		@SuppressWarnings("unchecked")
		ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<?>> mList = (ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<?>>) getIntent()
				.getSerializableExtra("data");

		// With no list or an empty list, nothing is added and position keeps whatever the intent
		// supplied.
		if (mList == null || mList.size() == 0) {
			return;
		}
		// An out-of-range start falls back to the first page: position 5 with 5 items becomes 0.
		if (mList.size() <= position) {
			position = 0;
		}
		adapter.addData(mList);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_photos_explorer);
	}

	@Override
	protected void onDestroy() {
		// 清除内存缓存
		imageLoader.clearMemoryCache();
		m_photosGallery = null;
		super.onDestroy();
		// 强制GC
		System.gc();
	}

	@Override
	public void onClick(View v) {
		// Clicks are dropped while the window is locked. Otherwise the base handling runs first,
		// and only the photos_close id then finishes the activity.
		if (!isWindowLocked()) {
			super.onClick(v);

			switch (v.getId()) {
			case R.id.photos_close: {
				finish();
			}
				break;
			default:
				break;
			}
		}
	}

}
