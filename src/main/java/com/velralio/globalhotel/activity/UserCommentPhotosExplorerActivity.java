/*
 * Shows a comment's photos in a full-screen pager, with a header (the comment's date and an
 * "index/count" label) and a bottom bar (comment text, support count, reply count) that follow the
 * selected page. Tapping a page toggles a hide mode that slides the header away and hides the
 * bottom bar. Support and reply actions first make sure the user is logged in, change the shared
 * comment object, refresh the bar and post an event on the bus. Both bus subscribers copy such
 * changes into every entry whose commentId matches, so several entries for one comment stay in
 * step. The photo list comes from the launching intent or from the user comment service, which is
 * cleared once the page finishes.
 */
package com.velralio.globalhotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.adapter.PhotosExplorerAdapter;
import com.velralio.globalhotel.adapter.PhotosExplorerAdapter.IPhotosExplorerOnClickListener;
import com.velralio.globalhotel.adapter.PhotosExplorerPagerAdapter;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.ReplyCommentItem;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentReplyRegister;
import com.velralio.globalhotel.otto.CommentSupportRegister;
import com.velralio.globalhotel.otto.event.CommentReplyEvent;
import com.velralio.globalhotel.otto.event.CommentSupportEvent;
import com.velralio.globalhotel.service.GlobalHotelHotelCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.CommentDate;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.CommentExporeEntityData;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.SupportAnimationUtils;
import com.velralio.globalhotel.service.PhotoExplorerService.BasePhotoExplorerEntity;
import com.velralio.globalhotel.utils.activity.result.ActivityResultHelper.SimpleActivityResultProvider;
import com.velralio.globalhotel.widget.VariableMaxHeightScrollView;
import com.velralio.myelong.usermanager.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class UserCommentPhotosExplorerActivity extends BaseNetActivity<IResponse<?>>{
	/**
	 * Request code for the reply screen; onActivityResult only reacts to this code.
	 */
	private static final int REQUSET_CODE_REPLY = 8;
	/**
	 * One entry per pager page, in page order; each entry's data holds the comment, its photo
	 * index and count. Pager indices are used directly as indices into this list.
	 */
	ArrayList<BasePhotoExplorerEntity<CommentExporeEntityData>> mDataList ;
	
	private PhotosExplorerAdapter<CommentExporeEntityData> adapter;
	@BindView(R.id.header_layout)
	private RelativeLayout header_layout;

	@BindView(R.id.photos_gallery)
	private ViewPager photos_gallery;

	@BindView(R.id.common_head_title)
	TextView common_head_title;
	
	@BindView(R.id.common_head_img_num)
	TextView common_head_img_num;
	
	@BindView(R.id.tv_content)
	TextView tv_content;
	
	@BindView(R.id.sv_content)
	VariableMaxHeightScrollView sv_content;
	
	
	@BindView(R.id.tv_support_num)
	TextView tv_support_num;
	
	@BindView(R.id.tv_reply_num)
	TextView tv_reply_num;
	
	@BindView(R.id.bottom_layout_support)
	RelativeLayout bottom_layout_support;
	
	@BindView(R.id.iv_support)
	ImageView iv_support;
	@BindView(R.id.tv_support)
	TextView tv_support;
	@BindView(R.id.iv_reply)
	ImageView iv_reply;
	
	private DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	private final String TAG = UserCommentPhotosExplorerActivity.class.getSimpleName();
	/**
	 * True while the header and bottom bar are hidden; initCommentsContent compares it with the
	 * requested mode to decide whether to animate.
	 */
	boolean isHideMode = false;
	/**
	 * Page whose text was last shown in visible mode; -1 until the first call, so the first shown
	 * text always scrolls to the top.
	 */
	int lastPostion = -1;
	/**
	 * Starting page from the "position" extra, reset to 0 when it is past the end of the list.
	 */
	private int position = 0;
	
	CommentSupportRegisterImp mCommentSupportRegister = new CommentSupportRegisterImp();
	CommentReplyRegisterImp mCommentReplyRegister = new CommentReplyRegisterImp();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The comment a reply screen was opened for, kept across a rebuild by the system.
		if(savedInstanceState != null){
			mIHotelCommentNewItem = (IHotelCommentNewItem) savedInstanceState.getSerializable(IHotelCommentNewItem.class.getName());
		}
		// Both subscribers are registered before the list is loaded and stay registered until
		// onDestroy unregisters them.
		mCommentSupportRegister.register();
		mCommentReplyRegister.register();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.no_hotelpic)
				.showImageOnLoading(new ColorDrawable(0x1a4499ff))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
				.cacheOnDisk(true).build();
		adapter = new PhotosExplorerAdapter<CommentExporeEntityData>(this);
		//关闭控件的缩放功能
		adapter.setScaleSwitch(false);
		// Fills mDataList and the adapter, or finishes the page when there is nothing to show;
		// this must run before the pager gets its adapter and start page.
		getExtraData();
		PhotosExplorerPagerAdapter pagerAdapter = new PhotosExplorerPagerAdapter();
		pagerAdapter.setAdapter(adapter);
		photos_gallery.setAdapter(pagerAdapter);
		photos_gallery.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int selectedPosition) {
				// Stops video in every page view the pager still holds, then redraws the header
				// and bar for the new page in the current mode.
				stopOtherVideo();
				initCommentsContent(selectedPosition, UserCommentPhotosExplorerActivity.this.isHideMode);
			}
			
			@Override
			public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Keeps three pages on each side of the current one alive, so up to seven children can be
		// stopped by stopOtherVideo.
		photos_gallery.setOffscreenPageLimit(3);
		photos_gallery.setCurrentItem(position);
		// Draws the start page in visible mode; this also sets lastPostion, so the content scroll
		// is not reset again for that page.
		initCommentsContent(position,false);
		adapter
				.setPhotosExplorerOnClickListener(new IPhotosExplorerOnClickListener<CommentExporeEntityData>() {

					@Override
					public void onContentViewClick(
							View contentView,ArrayList<BasePhotoExplorerEntity<CommentExporeEntityData>> mList, final int position) {
						// A tap flips the mode: it hides the header and bar when visible and shows
						// them again when hidden.
						initCommentsContent(position,!isHideMode);
					}

					@Override
					public void onBigImageClick(View contentView,final int position) {
						initCommentsContent(position,!isHideMode);
					}

					@Override
					public boolean onBigImageLongClick(View contentView,final int position) {
						return false;
					}
				});
	}

	/**
	 * Redraws the header and bottom bar for a page and records the new mode. An index past the end
	 * clears the labels and hides the bar. An entry without data hides the header and bar
	 * entirely.
	 */
	private void initCommentsContent(int position,boolean isHideMode) {
		if (mDataList != null && mDataList.size() > position) {
			BasePhotoExplorerEntity<CommentExporeEntityData> baseEntity = mDataList.get(position);
			CommentExporeEntityData item = baseEntity.data;
			if (item == null) {
				header_layout.setVisibility(View.GONE);
				common_head_title.setText("");
				common_head_img_num.setText("");
				tv_content.setVisibility(View.GONE);
				bottom_layout_support.setVisibility(View.GONE);
			} else{
				if (isHideMode) {
					bottom_layout_support.setVisibility(View.GONE);
				}else{
					// Scrolls the text back to the top only when a different page is shown than
					// the one last shown in visible mode, so a hide/show on the same page keeps
					// the reader's scroll position.
					if( lastPostion != position){
						sv_content.scrollTo(0, 0);
					}
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(TextUtils.isEmpty(item.item.content)? "" : item.item.content);
					bottom_layout_support.setVisibility(View.VISIBLE);
				}
				CommentDate commentDataEntity = GlobalHotelUserCommentListService.getCommentDataEntity(item.item);
				header_layout.setVisibility(isHideMode ? View.GONE : View.VISIBLE);
				// Date text built from the year, month and day fields of the comment date, each
				// followed by its unit character.
				common_head_title.setText(commentDataEntity.year + "年" + commentDataEntity.month + "月" + commentDataEntity.day + "日");
				common_head_img_num.setText(item.position + "/" + item.count);
				// Animates only when the mode changes. The header is made visible first, so the
				// slide-out is seen before onAnimationEnd sets it to GONE. Both directions move it
				// 500 pixels on the Y axis over 300 ms: from 0 to -500 when hiding, and from -500
				// to 0 when showing.
				if(isHideMode != this.isHideMode){
					header_layout.setVisibility(View.VISIBLE);
					if(isHideMode){
						TranslateAnimation outAnim = new TranslateAnimation(0, 0, 0, -500);
						outAnim.setDuration(300);
						header_layout.clearAnimation();
						header_layout.setAnimation(outAnim);
						outAnim.start();
						outAnim.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								header_layout.setVisibility(View.GONE);
							}
						});
					}else{
						TranslateAnimation inAnim = new TranslateAnimation(0, 0, -500, 0);
						inAnim.setDuration(300);

						header_layout.clearAnimation();
						header_layout.setAnimation(inAnim);
						inAnim.start();
					}
				}
				updateSupportUi(item);
				updateReplyUi(item.item);
			}
		}else{
			common_head_title.setText("");
			common_head_img_num.setText("");
			tv_content.setVisibility(View.GONE);
			bottom_layout_support.setVisibility(View.GONE);
		}
		// The mode is stored even when the index was out of range, so the next call compares
		// against this value.
		this.isHideMode = isHideMode;
		if (!isHideMode) {
			this.lastPostion = position; 
		}
	}
	

	private void updateSupportUi(CommentExporeEntityData item) {
		updateSupportUi(item.item);
	}
	/**
	 * A comment type of 0 hides all support views. Otherwise hasPoint 0 shows the pressed icon
	 * with its label and 1 shows the transparent icon, and pointNum is shown as the count.
	 */
	private void updateSupportUi(IHotelCommentNewItem item){
		if(item.type == 0){
			tv_support_num.setVisibility(View.GONE);
			iv_support.setVisibility(View.GONE);
			tv_support.setVisibility(View.GONE);
		}else{
			tv_support.setVisibility(View.VISIBLE);
			tv_support_num.setVisibility(View.VISIBLE);
			iv_support.setVisibility(View.VISIBLE);
			if(item.hasPoint == 0){
				tv_support.setText("取消");
				iv_support.setImageResource(R.drawable.icon_support_press);
			}else{
				tv_support.setText("有用");
				iv_support.setImageResource(R.drawable.icon_support_transparent);
			}
			tv_support_num.setText(item.pointNum + "");
		}
	}
	/**
	 * Type 0 hides the reply views; otherwise the count is the reply list size, with a null list
	 * shown as 0.
	 */
	private void updateReplyUi(IHotelCommentNewItem item) {
		if(item.type == 0){
			tv_reply_num.setVisibility(View.GONE);
			iv_reply.setVisibility(View.GONE);
		}else{
			iv_reply.setVisibility(View.VISIBLE);
			tv_reply_num.setVisibility(View.VISIBLE);
			if(item.replyCommentList == null ||item.replyCommentList.size() == 0){
				tv_reply_num.setText("" + 0);
			}else{
				tv_reply_num.setText("" + item.replyCommentList.size());
			}
		}
	}
	
	@OnClick({ R.id.tv_support ,R.id.iv_support})
	void onSupportViewClick(View view) {
		if (mDataList != null) {
			// Acts on the page currently shown by the pager, not on the page last drawn by
			// initCommentsContent.
			int position = photos_gallery.getCurrentItem();
			if (mDataList.size() > position) {
				BasePhotoExplorerEntity<CommentExporeEntityData> item = mDataList.get(position);
				doSupportAction(this, item);
			}
		}
	}
	
	@OnClick({ R.id.tv_reply_num, R.id.iv_reply })
	void onReplyViewClick(View view) {
		
		if (mDataList != null) {
			int position = photos_gallery.getCurrentItem();
			if (mDataList.size() > position) {
				BasePhotoExplorerEntity<CommentExporeEntityData> item = mDataList.get(position);
				doReplyAction(this, item);
			}
		}
	}
	/**
	 * mContext must be this activity, since it is cast to Activity, BaseNetActivity and
	 * BaseActivity. When already logged in, the result branch runs at once with a null intent;
	 * otherwise the login screen is started with request code 10 and the same branch runs after it
	 * returns OK.
	 */
	private void doSupportAction(final Context mContext,final BasePhotoExplorerEntity<CommentExporeEntityData> item) {
		SimpleActivityResultProvider provider = new SimpleActivityResultProvider((Activity) mContext){

			@Override
			public int getRequestCode() {
				return 10;
			}

			@Override
			public Intent getIntent() {
				return new Intent(mContext, LoginActivity.class);
			}

			@Override
			public void onActivityResultOK(Intent intentData) {
				IHotelCommentNewItem dataItem = item.data.item;
				CommentExporeEntityData data = item.data;
				// Toggles the support state in place on the shared comment object. From hasPoint 0
				// with pointNum 3, it becomes hasPoint 1 and pointNum 2, and the request is sent
				// with 2. From hasPoint 1 it becomes 0 and the count goes up by one, sent with 1.
				// The pointNum > 0 check keeps the count from going below zero, and with a zero
				// count nothing changes. The icon animation runs in every case.
				if(dataItem.hasPoint == 0 && dataItem.pointNum > 0){
					dataItem.hasPoint = 1;
					dataItem.pointNum = dataItem.pointNum - 1;
					updateSupportUi(data);
					CommentSupportEvent event = new CommentSupportEvent();
					event.resultItem = dataItem;
					// Posted before the request so other pages showing this comment update at
					// once; this activity's own subscriber stops at the identical object.
					mCommentSupportRegister.postCommentSupportMessage(event);
					GlobalHotelHotelCommentListService.requestSupportAction((BaseNetActivity) mContext,dataItem.commentId, 2);
				}else if(dataItem.hasPoint == 1){
					dataItem.hasPoint = 0;
					dataItem.pointNum = dataItem.pointNum + 1;
					updateSupportUi(data);
					CommentSupportEvent event = new CommentSupportEvent();
					event.resultItem = dataItem;
					mCommentSupportRegister.postCommentSupportMessage(event);
					GlobalHotelHotelCommentListService.requestSupportAction((BaseNetActivity) mContext,dataItem.commentId, 1);
				}
				SupportAnimationUtils supportAnimationUtils = new SupportAnimationUtils();
				supportAnimationUtils.startAnimation(iv_support);
			}
		};
		if(User.getInstance().isLogin()){
			provider.onActivityResultOK(null);
		}else{
			((BaseActivity)mContext).startActivityForResultHelper(provider);
		}
	}
	
	/**
	 * The comment a reply was started for; onActivityResult appends the returned reply to it.
	 */
	private IHotelCommentNewItem mIHotelCommentNewItem;
	/**
	 * Uses the same login gate as doSupportAction. After login, or at once when already logged in,
	 * it remembers the comment and opens the reply screen, whose result arrives under
	 * REQUSET_CODE_REPLY.
	 */
	private void doReplyAction(final Context mContext,final BasePhotoExplorerEntity<CommentExporeEntityData> item) {
		SimpleActivityResultProvider provider = new SimpleActivityResultProvider((Activity) mContext){

			@Override
			public int getRequestCode() {
				return 10;
			}

			@Override
			public Intent getIntent() {
				return new Intent(mContext, LoginActivity.class);
			}

			@Override
			public void onActivityResultOK(Intent intentData) {
				mIHotelCommentNewItem = item.data.item;
				Intent intent = new Intent();
				intent.setClass(UserCommentPhotosExplorerActivity.this, GlobalHotelPhotoCommentReplyActivity.class);
				intent.putExtra(IHotelCommentNewItem.class.getName(), mIHotelCommentNewItem);
				startActivityForResult(intent,REQUSET_CODE_REPLY);
			}
		};
		if(User.getInstance().isLogin()){
			provider.onActivityResultOK(null);
		}else{
			((BaseActivity)mContext).startActivityForResultHelper(provider);
		}
	}
	
	/**
	 * Opens the detail page of the comment on the current page; only the comment object is passed.
	 */
	@OnClick({ R.id.tv_support_num, R.id.iv_support_num })
	void onSupportNumViewClick(View view) {
		if (mDataList != null) {
			int position = photos_gallery.getCurrentItem();
			if (mDataList.size() > position) {
				BasePhotoExplorerEntity<CommentExporeEntityData> item = mDataList.get(position);
				CommentExporeEntityData data = item.data;
				IHotelCommentNewItem dataItem = item.data.item;
				Intent intent = new Intent(this, GlobalHotelUserCommentDetailActivity.class);
				intent.putExtra(IHotelCommentNewItem.class.getName(), dataItem);
				startActivityIncludeShareUrl(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopOtherVideo();
	}

	/**
	 * Calls stopVideo on each child view the pager holds, in all pages kept alive, including the
	 * current one.
	 */
	private void stopOtherVideo() {
		if (photos_gallery != null) {
			for (int i = 0; i < photos_gallery.getChildCount(); i++) {
				View convertView = photos_gallery.getChildAt(i);
				if (adapter != null) {
					adapter.stopVideo(convertView);
				}
			}
		}
	}
	/**
	 * A "position" past the end falls back to page 0, for example 5 with three entries. An absent
	 * or empty list finishes the activity, and the adapter is only filled when there is data.
	 */
	public void getExtraData() {
		position = getIntent().getIntExtra("position", 0);
		// Without a "data" extra, the list comes from the service, which onDestroy clears when the page closes.
		mDataList = (ArrayList<BasePhotoExplorerEntity<CommentExporeEntityData>>) getIntent().getSerializableExtra("data");
		if(mDataList == null){
			mDataList = new GlobalHotelUserCommentListService().getUserCommentData(this);
		}
		if(mDataList == null || mDataList.size() == 0){
			finish();
		}else{
			if(mDataList.size() <= position){
				position = 0;
			}
			adapter.addData(mDataList);
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_user_comment_photos_explorer);
		// Binds the annotated view fields and click methods to this layout; they stay null until
		// this runs.
		InjectViewUtils.inject(this);

	}

	@Override
	protected void onDestroy() {
		// Unregisters both bus subscribers so later events do not reach this destroyed page.
		mCommentSupportRegister.unregister();
		mCommentReplyRegister.unregister();
		imageLoader.clearMemoryCache();
		GlobalHotelUserCommentListService clearDataService = new GlobalHotelUserCommentListService();
		// Kept while the system rebuilds the page, which reads the list again.
		if(isFinishing()){
			clearDataService.clearUserCommentData(this);
		}
		super.onDestroy();
		System.gc();
	}
	@Override
	public void onClick(View v) {
		// Clicks are ignored while the window is locked.
		if (isWindowLocked())
			return;
		super.onClick(v);
		switch (v.getId()) {
		// The close view finishes the page, which also lets onDestroy clear the service's comment
		// data.
		case R.id.photos_close:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(IHotelCommentNewItem.class.getName(), mIHotelCommentNewItem);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case REQUSET_CODE_REPLY:
				// Relies on mIHotelCommentNewItem being set by doReplyAction, or restored in
				// onCreate after a rebuild. The reply is appended to that object, creating the
				// list when it is null, the bar is redrawn, and the change is posted so matching
				// entries copy the new list.
				if(resultCode == RESULT_OK){
					ReplyCommentItem item = (ReplyCommentItem) data.getSerializableExtra(ReplyCommentItem.class.getName());
					
					if(mIHotelCommentNewItem.replyCommentList == null){
						mIHotelCommentNewItem.replyCommentList = new ArrayList<ReplyCommentItem>();
					}
					mIHotelCommentNewItem.replyCommentList.add(item);
					updateReplyUi(mIHotelCommentNewItem);
					
					CommentReplyEvent event = new CommentReplyEvent();
					event.resultItem = mIHotelCommentNewItem;
					mCommentReplyRegister.postCommentReplyMessage(event);
				}
				break;
			default :
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Bus subscriber for support changes posted by this page or by other screens.
	 */
	class CommentSupportRegisterImp extends CommentSupportRegister{
		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}
		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}
		@Subscribe
		@Override
		public void onCommentSupportChanged(CommentSupportEvent event) {
			// Walks the pages in order and stops at the first entry that holds the posted object
			// itself, which needs no change, or the same commentId. Support fields are copied only
			// when they differ, and the bar is redrawn only if that entry is the current page.
			for(int i=0;i<mDataList.size();i++){
				BasePhotoExplorerEntity<CommentExporeEntityData> item = mDataList.get(i);
				CommentExporeEntityData data = item.data;
				IHotelCommentNewItem checkItem = item.data.item;
				if(checkItem == event.resultItem){
					break;
				}else if(checkItem.commentId !=null &&  checkItem.commentId.equals(event.resultItem.commentId)){
					if(checkItem.hasPoint != event.resultItem.hasPoint || checkItem.pointNum != event.resultItem.pointNum){
						checkItem.hasPoint = event.resultItem.hasPoint;
						checkItem.pointNum = event.resultItem.pointNum;
						if(i == photos_gallery.getCurrentItem()){
							updateSupportUi(checkItem);
						}
					}
					break;
				}
			}
		}
	}
	/**
	 * Bus subscriber for reply changes, working like the support subscriber.
	 */
	class CommentReplyRegisterImp extends CommentReplyRegister{
		@Override
		public void register() {
			BusProvider.getInstance().register(this);
		}
		@Override
		public void unregister() {
			BusProvider.getInstance().unregister(this);
		}
		@Subscribe
		@Override
		public void onCommentReplyChanged(CommentReplyEvent event) {
			// Events without a comment or without a reply list are ignored, since the list size is
			// compared below.
			if(event.resultItem == null || event.resultItem.replyCommentList == null){
				return;
			}
			for(int i=0;i<mDataList.size();i++){
				BasePhotoExplorerEntity<CommentExporeEntityData> item = mDataList.get(i);
				CommentExporeEntityData data = item.data;
				IHotelCommentNewItem checkItem = item.data.item;
				if(checkItem == event.resultItem){
					break;
				}else if(checkItem.commentId !=null && checkItem.commentId.equals(event.resultItem.commentId)){
					// A reply list is treated as changed when the entry has none or when the sizes
					// differ. The posted list object itself is then assigned, so both comments
					// share one list afterwards.
					if(checkItem.replyCommentList == null || checkItem.replyCommentList.size() != event.resultItem.replyCommentList.size()){
						checkItem.replyCommentList = event.resultItem.replyCommentList;
						if(i == photos_gallery.getCurrentItem()){
							updateReplyUi(checkItem);
						}
					}
					break;
				}
			}
		}
	}
}
