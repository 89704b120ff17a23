/*
 * Shows a hotel's photos in a grid and opens a full-screen photo explorer on tap. onCreate sets up
 * the translucent system bar, header and grid adapter, then requests the image list for the
 * hotelId intent extra. onTaskPost parses the reply into _iHotelDetailPicResult, shows the count
 * and hands the images to the adapter. A tapped cell rebuilds explorer entries from that same
 * result and passes the cell's screen bounds. The listener keeps the grid in step with the
 * explorer by scrolling to its page and reporting a cell's bounds while that cell is visible.
 */
package com.velralio.globalhotel.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelPhotoListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.IHotelImageReq;
import com.velralio.globalhotel.entity.response.IHotelDetailPicResult;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.service.PhotosExplorerService;
import com.velralio.globalhotel.utils.NetUtils;
import com.velralio.globalhotel.utils.SystemBarTintManager;

import java.util.ArrayList;

public class GlobalHotelPhotoListActivity extends BaseNetActivity<IResponse<?>> {

    /**
     * Built once in onCreate; hotelId falls back to 0 when the intent carries no extra.
     */
    private IHotelImageReq _iHotelImageReq;
    /**
     * Set only in onTaskPost; the click handler reads its images, and the adapter only gets data
     * once this result and its images are non-null.
     */
    private IHotelDetailPicResult _iHotelDetailPicResult;

    private TextView num;
    private GridView global_hotel_gridView;
    private GlobalHotelPhotoListAdapter _globalHotelPhotoListAdapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_photo_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        setHeader("图片列表");
        num = (TextView) findViewById(R.id.num);
        global_hotel_gridView = (GridView) findViewById(R.id.global_hotel_gridView);
        // Each click rebuilds the whole entry list from the parsed result, with url as the full
        // path and thumb as the small picture, and passes tag to the explorer as the starting
        // position.
        _globalHotelPhotoListAdapter = new GlobalHotelPhotoListAdapter(GlobalHotelPhotoListActivity.this) {
            @Override
            public void click(int tag, View view) {

            	ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mList = new ArrayList<>();
				for (int i = 0; i < _iHotelDetailPicResult.images.size(); i++) {

					PhotoExplorerService.PhotoTypeExplorerEntity photo = new PhotoExplorerService.PhotoTypeExplorerEntity<>();
					photo.path = _iHotelDetailPicResult.images.get(i).url;
					photo.smallPic = _iHotelDetailPicResult.images.get(i).thumb;
					photo.width=_iHotelDetailPicResult.images.get(i).width;
					photo.height=_iHotelDetailPicResult.images.get(i).height;
					// Screen size is the same for every entry; it is read again on each pass.
					photo.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
					photo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();
					mList.add(photo);
				}
				Rect smallView = new Rect();
				// Fills smallView with the tapped cell's bounds in screen coordinates before the
				// explorer is opened.
				view.getGlobalVisibleRect(smallView);
				PhotosExplorerService.gotoPhotosExplorer(GlobalHotelPhotoListActivity.this, tag, mList, smallView, photosExplorerChangeListener);
            }
        };
        global_hotel_gridView.setAdapter(_globalHotelPhotoListAdapter);
        _iHotelImageReq = new IHotelImageReq();
        _iHotelImageReq.hotelId = getIntent().getIntExtra("hotelId", 0);
        // Network flag is 1 on a mobile connection and 2 otherwise.
        _iHotelImageReq.network = NetUtils.isMobileNetwork(this) ? 1 : 2;
        // The reply comes back through onTaskPost, keyed by GlobalHotelApi.hotelImage.
        requestHttp(_iHotelImageReq, GlobalHotelApi.hotelImage, StringResponse.class, true);
    }

    /**
     * Explorer callbacks that map explorer pages back onto grid cells.
     */
    PhotosExplorerService.IPhotosExplorerChangeListener photosExplorerChangeListener = new PhotosExplorerService.IPhotosExplorerChangeListener() {

		@Override
		public void onPageChange(int position) {
			// Scrolls the grid so the cell for the page now shown in the explorer comes into view.
			global_hotel_gridView.smoothScrollToPosition(position);
		}

		@Override
		public Rect getPageInListPosition(int position, boolean isFirst) {
			Rect rect=null;
			int first= global_hotel_gridView.getFirstVisiblePosition();
			int last= global_hotel_gridView.getLastVisiblePosition();
			if(position>=first&&position<=last){
				View view= global_hotel_gridView.getChildAt(position-first);
				rect=new Rect();
				view.getGlobalVisibleRect(rect);
			}
			return rect;
		}
	};

    @Override
    public void onTaskPost(ElongRequest request, IResponse<?> t) {
        super.onTaskPost(request, t);
        // The request's husky tells which API answered; only hotelImage is handled and any other
        // value falls through.
        GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (husky) {
            case hotelImage:
                // The reply text is parsed as JSON; when the result or its images are null, the
                // count and adapter stay as they were.
                _iHotelDetailPicResult = JSON.parseObject(t.toString(), IHotelDetailPicResult.class);
                if (_iHotelDetailPicResult != null && _iHotelDetailPicResult.images != null) {
                    // For example, 12 images show as "共12张".
                    num.setText("共" + _iHotelDetailPicResult.images.size() + "张");
                    _globalHotelPhotoListAdapter.setData(_iHotelDetailPicResult.images);
                }
                break;
        }
    }

    /**
     * Stays null below KitKat, which getSystemBarHeaderH checks before use.
     */
    SystemBarTintManager tintManager;

    /**
     * On KitKat and later, makes the status bar translucent and tinted, and sizes the
     * system_bar_bg placeholder to the status bar height; on older versions the placeholder is
     * hidden.
     */
    private void initSystemBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarAlpha(1.0f);
        }
        View view = findViewById(R.id.system_bar_bg);
        view.setVisibility(View.VISIBLE);
        if (isSurportTranslateNotificationBar()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getSystemBarHeaderH());
            view.setLayoutParams(params);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 0 when there is no tint manager or the version is below KitKat.
     */
    private int getSystemBarHeaderH() {
        int pX = 0;
        if (tintManager != null && isSurportTranslateNotificationBar()) {
            pX = tintManager.getConfig().getStatusBarHeight();
        }
        return pX;
    }

    private boolean isSurportTranslateNotificationBar() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }
}
