/*
 * Lets the user pick several device images and videos from a grid and hands the chosen files back
 * to the caller. Intent extras set the selection cap, the video duration and size limits, a tip
 * text, and files that were already chosen. Loading is chained: the image loader finishes, then
 * the video loader runs, then the merged list is sorted and turned into adapter entities. In that
 * step earlier picks are marked selected and videos that break the limits are disabled. Tapping an
 * enabled cell opens a full-screen explorer whose callbacks feed selections back into the adapter,
 * and confirming returns the selected files under "files" with RESULT_OK.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.AlbumMutiSelectorAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.service.GlobalHotelAlbumService;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.utils.SystemBarTintManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoAlbumMultiSelectorActivity extends BaseNetActivity<IResponse<?>> {
	
	@BindView(R.id.gridview)
	GridView gridview ;    
	
	@BindView(R.id.bottomBtn)
	TextView bottomBtn;
	
	@BindView(R.id.num)
	TextView num;
	
	@BindView(R.id.bottomBtn_container)
	View bottomBtn_container;
	
	@BindView(R.id.info)
	TextView info;
	
	AlbumMutiSelectorAdapter adapter ;
	
	SystemBarTintManager tintManager;

	/**
	 * Defaults that initLocalData replaces with intent extras. maxDuration is compared against
	 * seconds and maxFileSize against whole megabytes.
	 */
	int canMaxSelectCount = 9 ;
	int maxDuration = 60 ;
	int maxFileSize = 15 ;
	String selectTip = "" ;
	/**
	 * Files the caller had already chosen. They are shown as preselected and matched against
	 * loaded files by path.
	 */
	ArrayList<GlobalHotelAlbumService.BaseAlbumFile> selectedFileList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initSystemBar();
        // Must run before initViewByData, which builds the adapter from canMaxSelectCount and
        // shows selectTip.
        initLocalData();
        initViewByData();
	}
	
	/**
	 * 沉浸式状态栏
	 */
	private void initSystemBar() {
	  // Translucent status only exists from KitKat on. On older versions tintManager stays null
	  // and getSystemBarHeaderH returns 0.
	  if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
          Window window = getWindow();
          window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          tintManager = new SystemBarTintManager(this);
          tintManager.setStatusBarTintEnabled(true);
          tintManager.setNavigationBarTintEnabled(true);
          tintManager.setStatusBarAlpha(0.5f);
      }
      // A spacer view is sized to the status bar height so content does not sit under the
      // translucent bar. It is hidden where that bar is not supported.
      View systemBarBg = findViewById(R.id.system_bar_bg);
      systemBarBg.setVisibility(View.VISIBLE);
      if (isSurportTranslateNotificationBar()) {
          LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT, getSystemBarHeaderH());
          systemBarBg.setLayoutParams(lp);
      } else {
    	  systemBarBg.setVisibility(View.GONE);
      }
	}
	
	/**
	 * Returns the status bar height in pixels, or 0 when no tint manager was created.
	 */
	private int getSystemBarHeaderH() {
		int headH = 0;
		if (tintManager != null
				&& isSurportTranslateNotificationBar()) {
			headH = tintManager.getConfig().getStatusBarHeight();
		}
		return headH;
	}
	
	private boolean isSurportTranslateNotificationBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_photo_album_multi_selector);
		setHeader("相机胶卷");
		setRightBtn();
		// Injection looks up views in the layout, so it has to follow setContentView. bottomBtn is
		// only non-null after it.
		InjectViewUtils.inject(this);
		bottomBtn.setOnClickListener(this);
	}
	
	private void setRightBtn() {
		TextView rightBtn = (TextView)findViewById(R.id.common_head_right_tv);
		rightBtn.setText("取消");
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottomBtn:
                onSureRusultBtnClick();
                break;
            case R.id.common_head_right_tv:
                back();
                break;
        }
    }
	
	private void initLocalData() {
		canMaxSelectCount = getIntent().getIntExtra("canMaxSelectCount", 9);
		maxDuration = getIntent().getIntExtra("maxDuration", 60);
		maxFileSize = getIntent().getIntExtra("maxFileSize", 15);
		// Null when the extra is absent; initViewByData shows an empty string in that case.
		selectTip = getIntent().getStringExtra("selectTip");
		
		ArrayList<GlobalHotelAlbumService.BaseAlbumFile> selectedFileListExtra = (ArrayList<GlobalHotelAlbumService.BaseAlbumFile>)getIntent().getSerializableExtra("selectedFileList");
		if(selectedFileListExtra != null){
			selectedFileList.addAll(selectedFileListExtra);
		}
	}
	
	private void initViewByData() {
		info.setText(selectTip ==null ? "" : selectTip);
	    adapter = new AlbumMutiSelectorAdapter(this , canMaxSelectCount);
	    adapter.setOnCheckMarkClickListener(new AlbumMutiSelectorAdapter.OnCheckMarkClickListener() {
			@Override
			public void onCheckMarkClick(GlobalHotelAlbumService.AlbumAdapterEntity entity) {
				// The count is taken from the adapter after the check mark is clicked. The number
				// then pops in by scaling from 0 to full size around its centre over 300 ms.
				int count = adapter.getSelectSize();
				
				ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
						1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(300);
				animation.setInterpolator(new AccelerateInterpolator());
				num.setText(count + "");
				// Cancels any scale still running so quick repeated taps restart the pop instead
				// of stacking.
				num.clearAnimation();
				num.startAnimation(animation);
			}
		});
	    
	    gridview.setAdapter(adapter);
	    
	    // Starts the image-then-video load chain. mList is a field initialized at construction, so
	    // it is already an empty list here.
	    loadImage(mList);
	    
	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				onGridViewItemClick(position);
			}
		});
	    
	    // Pauses ImageLoader while the grid is scrolled or flung (both flags true) and forwards
	    // scroll events to the inner listener, which only logs the state.
	    PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				L.e("mytag", "scrollState = " + scrollState);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	    
	    gridview.setOnScrollListener(listener);
	}
	
    /**
     * Images and videos merged from both loaders. This is the source for the adapter entities
     * built in initGridViewAdapter.
     */
    final List<GlobalHotelAlbumService.BaseAlbumFile> mList = new ArrayList<>();;
    
    private void loadImage(final List<GlobalHotelAlbumService.BaseAlbumFile> mList) {
		GlobalHotelAlbumService.ImageTaskLoader imageTaskLoader = new GlobalHotelAlbumService.ImageTaskLoader(this , new GlobalHotelAlbumService.ImageLoaderCallbacks() {
			@Override
			public void onLoadFinished(List<GlobalHotelAlbumService.Image> images) {
				// Skips the work if the activity is closing when the loader delivers.
				if(!isFinishing()){
					if(images != null){
						mList.addAll(images);
					}
					// Videos are loaded only after images arrive, so the sort and adapter build
					// below see both kinds.
					loadVideo(mList);
				}
			}
		});
		// Ids 0 and 1 keep the image and video loaders apart in the LoaderManager. Reusing an id
		// would reattach to the existing loader instead.
		getLoaderManager().initLoader(0, null,imageTaskLoader);
    }
    
    private void loadVideo(final List<GlobalHotelAlbumService.BaseAlbumFile> mList) {
		GlobalHotelAlbumService.VideoTaskLoader videoTaskLoader = new GlobalHotelAlbumService.VideoTaskLoader(this , new GlobalHotelAlbumService.VideoLoaderCallbacks() {
			@Override
			public void onLoadFinished(List<GlobalHotelAlbumService.Video> videos) {
				if(!isFinishing()){
					if (videos != null) {
						mList.addAll(videos);
					}
					// Order comes from AlbumComparator, applied once both lists are merged.
					Collections.sort(mList, new GlobalHotelAlbumService.AlbumComparator());
					initGridViewAdapter();
				}
			}
		});
		getLoaderManager().initLoader(1, null,videoTaskLoader);
    }

    private void initGridViewAdapter() {
    	
	    List<GlobalHotelAlbumService.AlbumAdapterEntity> mAdapterEntityDefautSelectedList = new ArrayList<>();
	    
	    if(selectedFileList.size() > 0){
	    	for (GlobalHotelAlbumService.BaseAlbumFile baseAlbumFile: selectedFileList) {
				GlobalHotelAlbumService.AlbumAdapterEntity entity = new GlobalHotelAlbumService.AlbumAdapterEntity();
				entity.file = baseAlbumFile ;
				entity.isSelected = true ;
				entity.isEnable = true ;
				mAdapterEntityDefautSelectedList.add(entity);
			}
	    }
	    
	    // The caller's files are handed to the adapter as selected entries first, so the count
	    // shown next includes them.
	    adapter.setDefaultSelected(mAdapterEntityDefautSelectedList);
	    
	    int count = adapter.getSelectSize();
	    num.setText("" + count);
	    
	    List<GlobalHotelAlbumService.AlbumAdapterEntity> mAdapterEntityList = new ArrayList<>();
	    
	    if(mList.size() > 0){
	    	for (GlobalHotelAlbumService.BaseAlbumFile baseAlbumFile: mList) {
				GlobalHotelAlbumService.AlbumAdapterEntity entity = new GlobalHotelAlbumService.AlbumAdapterEntity();
				entity.file = baseAlbumFile ;
				entity.isSelected = false ;
				
				// Linear path comparison against every preselected file; the first match marks the
				// entity selected.
				for (GlobalHotelAlbumService.BaseAlbumFile selectedBaseAlbumFile : selectedFileList) {
					if(selectedBaseAlbumFile.path.equals(baseAlbumFile.path)) {
						entity.isSelected = true;
						break;
					}
				}
				entity.isEnable = true ;
				if(baseAlbumFile instanceof GlobalHotelAlbumService.Video){
					GlobalHotelAlbumService.Video video = (GlobalHotelAlbumService.Video) baseAlbumFile;
				    long ms = video.duration;
				    // Milliseconds become whole seconds by truncation. For example, 61500 ms gives
				    // 61 s, which exceeds the default 60 and disables the video; a duration of 0
				    // also disables it.
				    int second = (int) ms / 1000;
				    if(second > maxDuration || second <= 0){
				    	entity.isEnable = false ;
				    	entity.unableInfo = "视频过长" ;
				    }
				    
				    // Size is only checked for a video still enabled, so an overlong video keeps
				    // its "too long" message. 16777216 bytes gives 16 MB, which exceeds 15 and
				    // disables it; 15.9 MB truncates to 15 and passes; 0 bytes disables.
				    if(entity.isEnable){
					    long size_b = video.size;
					    int size_m = (int) (size_b /1024 / 1024);
					    if(size_b == 0 || size_m > maxFileSize){
					    	entity.isEnable = false ;
					    	entity.unableInfo = "视频过大" ;
					    }
				    }
				}
				mAdapterEntityList.add(entity);
			}
	    }
	    adapter.setData(mAdapterEntityList);
    }
    
	@Override
	public void back() {
		super.back();
	}
    
	public void onSureRusultBtnClick(){
		Intent intent = new Intent();
	    // The adapter's selection is cast to ArrayList so its files can be put into the intent as
	    // a Serializable extra.
	    ArrayList<GlobalHotelAlbumService.AlbumAdapterEntity> mList = (ArrayList<GlobalHotelAlbumService.AlbumAdapterEntity>) adapter.getSelectData();
	    ArrayList<GlobalHotelAlbumService.BaseAlbumFile> baseAlbumFiles = new ArrayList<>();
	    if(mList != null){
	    	for (GlobalHotelAlbumService.AlbumAdapterEntity entity : mList) {
				baseAlbumFiles.add(entity.file);
			}
	    }
	    intent.putExtra("files", baseAlbumFiles);
	    setResult(RESULT_OK, intent);
	    // Closes the screen after the result is set, so the caller receives RESULT_OK with
	    // "files".
	    back();
	}
	
	public void onGridViewItemClick(int position){
		// Ignores taps before data is loaded or past the end of the adapter's list.
		if(adapter != null && adapter.getmList() != null && adapter.getCount() > position){
			List<GlobalHotelAlbumService.AlbumAdapterEntity> mEntityList = adapter.getmList();
			if(mEntityList.get(position).isEnable){
				// pos becomes the tapped item's index among enabled entities only, because the
				// explorer list skips disabled ones. For example, in [enabled, disabled, enabled],
				// tapping position 2 gives pos 1.
				int pos = 0 ;
				ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mPhotoExplorerList = new ArrayList<>();
				for(int i = 0 ; i < mEntityList.size() ; i ++){
					GlobalHotelAlbumService.AlbumAdapterEntity entity = mEntityList.get(i);
					if(entity.isEnable){
						if(i == position){
							pos = mPhotoExplorerList.size();
						}
						// Starts as the base type and is replaced by the image or video subtype
						// when the file's class matches.
						PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelAlbumService.AlbumAdapterEntity> photoExplorerEntity = new PhotoExplorerService.BasePhotoExplorerEntity<>();
						if(entity.file instanceof GlobalHotelAlbumService.Image){
							photoExplorerEntity = new PhotoExplorerService.PhotoTypeExplorerEntity<>();
						}else if(entity.file instanceof GlobalHotelAlbumService.Video){
							photoExplorerEntity = new PhotoExplorerService.VideoTypeExplorerEntity<>();
						}
						photoExplorerEntity.data = entity;
						photoExplorerEntity.path = entity.file.path;
						mPhotoExplorerList.add(photoExplorerEntity);
					}
				}
				// The status bar height is passed so the explorer can offset its layout the same
				// way this screen does.
				GlobalHotelAlbumService.gotoAlbumPhotosMultiBigPicExplorer(this, pos , mPhotoExplorerList , getSystemBarHeaderH() , new AlbumPhotoExplorerImp());
			}
		}
	}
	
	/**
	 * Bridges the explorer's callbacks to this activity's adapter. Every query returns false when
	 * no adapter exists.
	 */
	class AlbumPhotoExplorerImp implements GlobalHotelAlbumService.IAlbumPhotosExplorerListener {

		@Override
		public boolean isCanSelected(GlobalHotelAlbumService.AlbumAdapterEntity entity) {
			return adapter != null ? adapter.checkCanSelect(entity , true) : false;
		}

		@Override
		public boolean isEnable(GlobalHotelAlbumService.AlbumAdapterEntity entity) {
			return adapter != null ? adapter.isEnable(entity) : false;
		}

		@Override
		public void onCheckMarkClick(GlobalHotelAlbumService.AlbumAdapterEntity entity) {
			if(adapter != null){
				// Applies the selection made in the explorer to the adapter and refreshes the grid
				// so its check marks match.
				adapter.select(entity);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onSureBtnClick() {
            PhotoAlbumMultiSelectorActivity.this.onSureRusultBtnClick();
		}
	}

}
