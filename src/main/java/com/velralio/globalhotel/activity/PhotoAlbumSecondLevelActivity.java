/*
 * Shows a grid of ImageItem entries passed in under "imagelist" and tracks checked items up to a
 * cap taken from "MaxPictureCount" (default 5). Checked URLs live in the static
 * PhotoAlbum.mCheckedUrlList, so the starting count includes picks made elsewhere. The adapter
 * reports new counts through TextCallback, which updates the header button, and gets mHandler so
 * that message 0 shows the limit toast. The header button sets RESULT_OK and finishes.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.ImageItem;
import com.velralio.globalhotel.utils.photoAlbum.AlbumHelper;
import com.velralio.globalhotel.utils.photoAlbum.PhotoAlbum;
import com.velralio.globalhotel.utils.photoAlbum.PhotoAlbumSecondLevelAdapter;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumSecondLevelActivity extends BaseNetActivity<IResponse<?>> {
	/**
	 * Intent extra key for the serialized list of ImageItem entries shown in the grid.
	 */
	public static final String			EXTRA_IMAGE_LIST	= "imagelist";

	List<ImageItem>						dataList;
	PhotoAlbumSecondLevelAdapter		adapter;	// 自定义的适配器
	AlbumHelper							helper;
	GridView							gridView;
	TextView							bt;
	/**
	 * picturesCount mirrors maxPictureCount. currentPicturesCount is the size of the shared static
	 * list when the screen opens.
	 */
	private int	picturesCount,currentPicturesCount , maxPictureCount;

	/**
	 * Created with the activity on the main thread. what 0 shows a toast naming the cap, and other
	 * codes are ignored.
	 */
	Handler								mHandler			= new Handler() {
																@Override
																public void handleMessage(Message msg) {
																	switch (msg.what) {
																	case 0:
																		Toast.makeText(PhotoAlbumSecondLevelActivity.this, "最多选择" + picturesCount + "个图片和视频", Toast.LENGTH_SHORT)
																				.show();
																		break;
																	default:
																		break;
																	}
																}

															};
	
												
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);// 获得上个界面传递过来的数据。
        picturesCount = maxPictureCount;
        currentPicturesCount = PhotoAlbum.mCheckedUrlList.size();
		// The TextCallback set in initView reads bt only when it fires, and bt is assigned just
		// below.
		initView();
		bt = (TextView) findViewById(R.id.common_head_right_tv);
		
		// The label reads as checked over cap, for example 完成(2/5).
		bt.setText("完成(" + currentPicturesCount + "/" + picturesCount + ")");
		bt.setVisibility(View.VISIBLE);
		bt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					switch (picturesCount) {

					default:
						if (PhotoAlbum.mCheckedUrlList.size() < picturesCount) {
							PhotoAlbum.mCheckedUrlList.add(list.get(i));
						}
						break;
					case 5:
						if (PhotoAlbum.mCheckedUrlList.size() < picturesCount) {
							PhotoAlbum.mCheckedUrlList.add(list.get(i));
						}
						break;
					}
				}
				// The result intent carries no extras; the selection stays in
				// PhotoAlbum.mCheckedUrlList for the caller to read.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void back() {
		super.back();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_photo_album_second_level);
		setHeader("相册图片");
	}

	private void initView() {

		gridView = (GridView) findViewById(R.id.hotel_comment_photolist_gridview);
		// A transparent selector removes the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// The adapter receives the handler and cap so it can post the limit message itself.
		adapter = new PhotoAlbumSecondLevelAdapter(PhotoAlbumSecondLevelActivity.this, dataList, mHandler , picturesCount);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new PhotoAlbumSecondLevelAdapter.TextCallback() {
			public void onListen(int count) {
				bt.setText("完成(" + count + "/" + picturesCount + ")");
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Item clicks only redraw the grid.
				adapter.notifyDataSetChanged();
			}

		});
	}
}
