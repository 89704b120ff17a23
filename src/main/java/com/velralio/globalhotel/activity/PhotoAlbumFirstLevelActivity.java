/*
 * Shows the device's image albums in a grid and hands the chosen pictures back to the caller. The
 * caller's current selection, taken from the "SelectedPicture" extra, seeds the static
 * PhotoAlbum.mCheckedUrlList. Tapping an album opens PhotoAlbumSecondLevelActivity with that
 * album's images and the picture limit. When that screen returns RESULT_OK, the shared list is
 * copied into the result and this screen closes; backing out clears the list instead.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.ImageBucket;
import com.velralio.globalhotel.utils.photoAlbum.AlbumHelper;
import com.velralio.globalhotel.utils.photoAlbum.ImageBucketAdapter;
import com.velralio.globalhotel.utils.photoAlbum.PhotoAlbum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumFirstLevelActivity extends
		BaseNetActivity<IResponse<?>> {

	GridView gridView;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper helper;
	List<ImageBucket> dataList;
	/**
	 * Static bitmap decoded from the add-picture icon each time the data loads.
	 */
	public static Bitmap bimap;

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Request code for the second-level screen; onActivityResult does not check it.
	 */
	public static int FINISH_CHOOSE_PHOTO = 100;

	/**
	 * Forwarded to the second level; 5 when the caller sends none.
	 */
	private int maxPictureCount;

	ArrayList<String> srcImgurls;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_photo_album_first_level);
		setHeader("相册");

		maxPictureCount = getIntent().getIntExtra(
				"MaxPictureCount", 5);

		srcImgurls = (ArrayList<String>) getIntent().getSerializableExtra(
				"SelectedPicture");

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		// Cleared before copying, so the shared list holds exactly the caller's selection and
		// nothing from an earlier visit.
		PhotoAlbum.mCheckedUrlList.clear();
		PhotoAlbum.mCheckedUrlList.addAll(srcImgurls);
		initLocalData();
		initViewByData();
	}

	// 初始化
	private void initLocalData() {
		// dataList positions match the grid positions, and onItemClick uses them to pick the
		// album.
		dataList = helper.getImagesBucketList(true);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	private void initViewByData() {
		gridView = (GridView) findViewById(R.id.photo_album_gridview);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// 新建一个Intent对象,作为Activity之间切换（传递消息）的媒介
					Intent intent = new Intent(
							PhotoAlbumFirstLevelActivity.this,
							PhotoAlbumSecondLevelActivity.class);
					intent.putExtra(
							"MaxPictureCount",
							maxPictureCount);
					intent.putExtra(EXTRA_IMAGE_LIST,
							(Serializable) dataList.get(position).imageList);// 所点相册的图片列表
					startActivityForResult(intent, FINISH_CHOOSE_PHOTO);
				} catch (Exception e) {
					// Any failure while starting the album screen is logged, not thrown.
					LogWriter.logException(
							"BaseActivity",
							-2,
							e);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			// A null result still gets an intent, so the selection can be attached.
			if (data == null) {
				data = new Intent();
			}

			// Copies the shared list, so the returned extra does not change when mCheckedUrlList
			// is cleared later.
			ArrayList<String> srcImgurls = new ArrayList<String>();
			srcImgurls.addAll(PhotoAlbum.mCheckedUrlList);
			data.putExtra("SelectedPicture", srcImgurls);
			setResult(RESULT_OK, data);
			super.back();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void back() {

		// Drops the picks made in this session from the shared list before leaving.
		PhotoAlbum.mCheckedUrlList.clear();
		super.back();
	}
}
