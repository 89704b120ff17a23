/*
 * Full-screen pager dialog for paging through album entries and toggling the selection of each.
 * onCreate reads the start position and entry list from the arguments; onViewCreated sets up the
 * translucent system bar, wraps a PhotosExplorerAdapter in a PhotosExplorerPagerAdapter, registers
 * page and click listeners and draws the header for the start page. The header check button flips
 * the current entry's isSelected flag when explorerListener allows it, and the bottom button
 * dismisses and notifies that listener. Taps on the content hide or show the header and bottom
 * bars through the curAnimationStatus state, Handler messages and slide animations, hiding the
 * status bar while the bars are away.
 */
package com.velralio.globalhotel.activity.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.globalhotel.adapter.PhotosExplorerAdapter;
import com.velralio.globalhotel.adapter.PhotosExplorerPagerAdapter;
import com.velralio.globalhotel.service.GlobalHotelAlbumService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.utils.SystemBarTintManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * 
 * class description: 批量相册选择
 *
 */
public class PhotoAlbumMultiSelectorExplorerDialogFragment
		extends
		BaseDialogFragment {

	@BindView(R.id.head_layout)
	private RelativeLayout head_layout = null;
	/**
	 * Strip sized to the status bar height so the header sits below a translucent status bar.
	 */
	@BindView(R.id.system_bar_bg)
	private View system_bar_bg = null;

	@BindView(R.id.bottom_layout)
	private RelativeLayout bottom_layout = null;
	@BindView(R.id.common_head_btn_sure)
	private ImageView common_head_btn_sure = null;

	@BindView(R.id.common_head_back)
	private ImageView common_head_back = null;
	@BindView(R.id.photos_gallery)
	private ViewPager m_photosGallery = null;
	@BindView(R.id.bottomBtn)
	private TextView bottomBtn = null;

	private PhotosExplorerAdapter adapter;
	/**
	 * Its memory cache is cleared in onDestroy.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	private final String TAG = "PhotoAlbumMultiSelectorExplorerDialogFragment";
	/**
	 * Entries read from the "data" argument in getExtraData; the pager pages are indexed into this
	 * list.
	 */
	private ArrayList<PhotoExplorerService.BasePhotoExplorerEntity> mList;
	/**
	 * Page shown first; reset to 0 when it lies past the end of the list.
	 */
	private int position = 0;
	/**
	 * Bar states: IN means shown, OUT hidden, TO_IN and TO_OUT an animation in progress. IN and
	 * OUT also serve as the message codes of msgBarAnimation.
	 */
	static final int ANIM_STATUS_IN = 0;
	static final int ANIM_STATUS_OUT = 1;
	static final int ANIM_STATUS_TO_IN = 2;
	static final int ANIM_STATUS_TO_OUT = 3;
	
	/**
	 * Starts as IN, so the first content tap hides the bars.
	 */
	private int curAnimationStatus = ANIM_STATUS_IN;
	
	/**
	 * Set through setExplorerListener; while it is null the check button neither toggles nor gets
	 * redrawn.
	 */
	GlobalHotelAlbumService.IAlbumPhotosExplorerListener explorerListener;
	
	SystemBarTintManager tintManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, 
				android.R.style.Theme_Black_NoTitleBar);
		getExtraData();
	}
	
	/**
	 * On API 19 (KitKat) and later the window gets a translucent status bar and a tint manager at
	 * half alpha. The strip then takes the status bar height; below API 19 tintManager stays null
	 * and the strip gets height 0.
	 */
	private void initSystemBar() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window win = getDialog().getWindow();
			win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.tintManager = new SystemBarTintManager(getActivity());
			this.tintManager.setStatusBarTintEnabled(true);
			this.tintManager.setNavigationBarTintEnabled(true);
			this.tintManager.setStatusBarAlpha(0.5f);
		}

		system_bar_bg.setVisibility(View.VISIBLE);
		if (isSurportTranslateNotificationBar()) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					getSystemBarHeaderH());
			system_bar_bg.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					getSystemBarHeaderH());
			system_bar_bg.setLayoutParams(params);
		}
	}

	/**
	 * Returns 0 unless the tint manager exists and the device runs API 19 or later.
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

	@Override
	public void onPause() {
		super.onPause();
		stopAllVideo();// 停止视频播放
	}

	// 停止当前的视频播放
	private void stopAllVideo() {
		if (m_photosGallery != null) {
			for (int i = 0; i < m_photosGallery.getChildCount(); i++) {
				View convertView = m_photosGallery.getChildAt(i);
				if (adapter != null) {
					adapter.stopVideo(convertView);
				}
			}
		}
	}

	public void getExtraData() {
		// getArguments() must be set before onCreate runs; a missing "position" defaults to 0.
		position = getArguments().getInt("position", 0);

		mList = (ArrayList<PhotoExplorerService.BasePhotoExplorerEntity>) getArguments()
				.getSerializable("data");

		if (mList == null || mList.size() == 0)
			return;

		// A start position at or past the end falls back to the first page, e.g. three entries and
		// position 5 give position 0.
		if (mList.size() <= position) {
			position = 0;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_photo_album_multi_selector_explorer, null);
		initView(v);
		return v;
	}
	

	/**
	 * Acts on the page currently shown, not the start position. The listener decides whether the
	 * entry may change; when allowed, the flag is flipped and the icon redrawn before the listener
	 * hears of the click.
	 */
	@OnClick({R.id.common_head_btn_sure})
	public void onHeadBtnSureClick(View v) {
		
		int position = m_photosGallery.getCurrentItem();
		if (explorerListener != null && mList.size() > position) {
			// Entries are treated as carrying GlobalHotelAlbumService.AlbumAdapterEntity data,
			// whose isSelected flag is toggled.
			PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelAlbumService.AlbumAdapterEntity> basePhotoExplorerEntity = mList.get(position);
			boolean isCanSelected = explorerListener.isCanSelected(basePhotoExplorerEntity.data);
			if (isCanSelected) {
				basePhotoExplorerEntity.data.isSelected = !basePhotoExplorerEntity.data.isSelected;
				updateHeaderView();
				explorerListener.onCheckMarkClick(basePhotoExplorerEntity.data);
			}
		}
	}
	
	@OnClick({ R.id.common_head_back })
	public void onBackBtnClick(View v) {
		dismiss();
	}

	/**
	 * The dialog is dismissed first, then the listener is told the choice is confirmed.
	 */
	@OnClick({ R.id.bottomBtn })
	public void onbottomBtnClick(View v) {
		dismiss();
		if (explorerListener != null) {
			explorerListener.onSureBtnClick();
		}
	}

	/**
	 * The check button shows only when the listener reports the current entry as enabled, with the
	 * selected or unselected icon from its isSelected flag; with no listener or an index past the
	 * list nothing changes.
	 */
	public void updateHeaderView() {
		int position = m_photosGallery.getCurrentItem();
		if (explorerListener != null && mList.size() > position) {
			PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelAlbumService.AlbumAdapterEntity> basePhotoExplorerEntity = mList.get(position);
			boolean isEnable = explorerListener.isEnable(basePhotoExplorerEntity.data);
			if (isEnable) {
				common_head_btn_sure.setVisibility(View.VISIBLE);
				common_head_btn_sure.setImageResource(basePhotoExplorerEntity.data.isSelected ? R.drawable.icon_album_selected 
						: R.drawable.icon_album_unselected);
			} else {
				common_head_btn_sure.setVisibility(View.GONE);
			}
		} 
	}

	public void initView(View v) {
		// Binding here, inside onCreateView, makes the fields ready before onViewCreated uses
		// them.
		InjectViewUtils.inject(PhotoAlbumMultiSelectorExplorerDialogFragment.this, v);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Needs the dialog window, which exists once onViewCreated runs.
		initSystemBar();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic)
				.showImageOnLoading(new ColorDrawable(0x1a4499ff))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).build();

		adapter = new PhotosExplorerAdapter<GlobalHotelUserCommentListService.CommentExporeEntityData>(
				getActivity());
		// The scale flag set here is what setScaleSwitchOn later applies to the current page's
		// holder.
		adapter.setScaleSwitch(true);
		adapter.addData(mList);

		PhotosExplorerPagerAdapter pagerAdapter = new PhotosExplorerPagerAdapter();
		pagerAdapter.setAdapter(adapter);
		m_photosGallery.setAdapter(pagerAdapter);
		// Each newly selected page stops any playing video, gets the scale flag reapplied and has
		// its check button redrawn.
		m_photosGallery.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				stopAllVideo();
				setScaleSwitchOn();

				//update header
				updateHeaderView();
			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Keeps three pages on each side of the current one attached, so up to seven page views
		// are scanned by stopAllVideo and setScaleSwitchOn.
		m_photosGallery.setOffscreenPageLimit(3);
		m_photosGallery.setCurrentItem(position);

		adapter.setPhotosExplorerOnClickListener(new PhotosExplorerAdapter.IPhotosExplorerOnClickListener<GlobalHotelUserCommentListService.CommentExporeEntityData>() {

			@Override
			public boolean onBigImageLongClick(View contentView, int position) {
				return false;
			}

			@Override
			public void onContentViewClick(
					View contentView,
					ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<GlobalHotelUserCommentListService.CommentExporeEntityData>> mList,
					int position) {
				// Taps are ignored while the inherited isWindowLocked reports true.
				if (!isWindowLocked()) {
					stopAllVideo();
					switchtHeaderAndBottomShow();
				}
			}

			@Override
			public void onBigImageClick(View contentView, int position) {
				if (!isWindowLocked()) {
					stopAllVideo();
					switchtHeaderAndBottomShow();
				}

			}
		});

		// Deferred to a later message so the pager's page views exist when the holder lookup runs;
		// before that the pager may have no children.
		m_photosGallery.post(new Runnable() {

			@Override
			public void run() {
				setScaleSwitchOn();
			}
		});
		
		// Draws the check button for the start page.
		updateHeaderView();
		initKeyListener();

	}

	/**
	 * Scans the attached page views for the one whose holder position matches the current item
	 * and, when it is a photo holder, applies the adapter's scale flag; the scan stops at the
	 * first match. Views without a BaseExplorerViewHolder tag are skipped.
	 */
	private void setScaleSwitchOn() {
		int position = m_photosGallery.getCurrentItem();
		if (m_photosGallery != null && m_photosGallery.getChildCount() > 0) {
			for (int i = 0; i < m_photosGallery.getChildCount(); i++) {
				View convertView = m_photosGallery.getChildAt(i);
				if (convertView == null || convertView.getTag() == null
						|| !(convertView.getTag() instanceof PhotosExplorerAdapter.BaseExplorerViewHolder)) {
					continue;
				}
				PhotosExplorerAdapter.BaseExplorerViewHolder baseExplorerViewHolder = (PhotosExplorerAdapter.BaseExplorerViewHolder) convertView.getTag();
				if (baseExplorerViewHolder.position == position) {
					if (baseExplorerViewHolder instanceof PhotosExplorerAdapter.PhotoViewHolder) {
						PhotosExplorerAdapter.PhotoViewHolder holder = (PhotosExplorerAdapter.PhotoViewHolder) baseExplorerViewHolder;
						holder.setScaleSwitch(adapter.isScaleSwitch());
					}
					return;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// The pager reference is dropped after the image cache is cleared.
		imageLoader.clearMemoryCache();
		m_photosGallery = null;
		super.onDestroy();
		System.gc();
	}

	public void setExplorerListener(GlobalHotelAlbumService.IAlbumPhotosExplorerListener explorerListener) {
		this.explorerListener = explorerListener;
	}

	private void initKeyListener() {
	}
	
	/**
	 * Does nothing while a slide is running, otherwise flips between shown and hidden.
	 */
	public void switchtHeaderAndBottomShow() {
		if (curAnimationStatus == ANIM_STATUS_TO_IN || curAnimationStatus == ANIM_STATUS_TO_OUT) {
			return ;
		}
		if (curAnimationStatus == ANIM_STATUS_OUT) {
			setHeaderAndBottomShow(true);
		} else if (curAnimationStatus == ANIM_STATUS_IN) {
			setHeaderAndBottomShow(false);
		}
	}
	
	/**
	 * No-op when the bars are already in or heading to the requested state. Otherwise it marks the
	 * transition, drops any pending show or hide message and posts one; e.g. from OUT, true sets
	 * TO_IN and sends IN, and animationIn sets IN when the header lands.
	 */
	public void setHeaderAndBottomShow(boolean isShow) {
		if (isShow) {
			if (curAnimationStatus != ANIM_STATUS_IN && curAnimationStatus != ANIM_STATUS_TO_IN) {
				curAnimationStatus = ANIM_STATUS_TO_IN;
				msgBarAnimation.removeMessages(ANIM_STATUS_IN);
				msgBarAnimation.removeMessages(ANIM_STATUS_OUT);
				msgBarAnimation.sendEmptyMessage(ANIM_STATUS_IN);
			}
		} else {
			if (curAnimationStatus != ANIM_STATUS_OUT && curAnimationStatus != ANIM_STATUS_TO_OUT) {
				curAnimationStatus = ANIM_STATUS_TO_OUT;
				msgBarAnimation.removeMessages(ANIM_STATUS_IN);
				msgBarAnimation.removeMessages(ANIM_STATUS_OUT);
				msgBarAnimation.sendEmptyMessage(ANIM_STATUS_OUT);
			}
		}
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the fragment. Both cases make the bars visible first so the slide can be seen; hiding sets
	 * them GONE only at the end.
	 */
	Handler msgBarAnimation = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ANIM_STATUS_IN:
				head_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				animationIn();
				break;
			case ANIM_STATUS_OUT:
				head_layout.setVisibility(View.VISIBLE);
				bottom_layout.setVisibility(View.VISIBLE);
				animationOut();
				break;
			}
		}
	};

	/**
	 * Slides the header up and the bottom bar down by 500 pixels over 300 ms. When the header
	 * finishes it is hidden, the state becomes OUT and the status bar goes fullscreen; the status
	 * bar strip disappears as soon as the bottom slide starts.
	 */
	private void animationOut() {
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f,
				-500.0f);
		animation.setDuration(300);
		head_layout.clearAnimation();
		head_layout.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				head_layout.setVisibility(View.GONE);
				curAnimationStatus = ANIM_STATUS_OUT;
				hideStatusBar();
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, 0f,
				500.0f);
		animation1.setDuration(300);
		bottom_layout.clearAnimation();
		bottom_layout.setAnimation(animation1);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
				bottom_layout.setVisibility(View.GONE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				system_bar_bg.setVisibility(View.GONE);
			}
		});
		animation.start();
		animation1.start();
	}

	/**
	 * Reverse of animationOut: both bars slide back from a 500-pixel offset. When the header lands
	 * the state becomes IN, the status bar returns and the strip is shown again; the bottom bar
	 * needs no end action as it is already visible.
	 */
	private void animationIn() {
		TranslateAnimation animation = new TranslateAnimation(0f, 0f, -500f,
				0.0f);
		animation.setDuration(300);
		head_layout.clearAnimation();
		head_layout.setAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				curAnimationStatus = ANIM_STATUS_IN;

				showStatusBar();
				system_bar_bg.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		TranslateAnimation animation1 = new TranslateAnimation(0f, 0f, 500f,
				0.0f);
		animation1.setDuration(300);
		bottom_layout.clearAnimation();
		bottom_layout.setAnimation(animation1);
		animation1.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		animation.start();
		animation1.start();
	}

	private void hideStatusBar() {
		WindowManager.LayoutParams lp = getDialog().getWindow()
				.getAttributes();
		// OR sets only the fullscreen bit, hiding the status bar for this dialog window and
		// leaving the other flags intact.
		lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getDialog().getWindow().setAttributes(lp);
		
	}
	private void showStatusBar() {
		WindowManager.LayoutParams lp = getDialog().getWindow()
				.getAttributes();
		// AND with the complement clears only the fullscreen bit, so the status bar reappears.
		lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getDialog().getWindow().setAttributes(lp);
	}

}
