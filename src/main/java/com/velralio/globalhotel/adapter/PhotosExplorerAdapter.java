/*
 * A paging adapter for a full-screen photo and video explorer. Each entity has type 0 (photo) or 1
 * (video), and getView binds it to a matching view holder kept in the view's tag. Photo holders
 * load the full image with Universal Image Loader, from the network or a local file, and show the
 * thumbnail until a network load finishes. Video holders pass the path and thumbnail to a
 * SmallVideoView. The enter and exit animations move a view between the entity's source rectangle
 * and a fitted, screen-centred rectangle, reporting progress to a listener; the photo enter
 * animation sends its callbacks through a Handler.
 */
package com.velralio.globalhotel.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.service.PhotoExplorerService;
import com.velralio.globalhotel.widget.PinchImageView;
import com.velralio.globalhotel.widget.camera.RoundProgressBar;
import com.velralio.globalhotel.widget.camera.SmallVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotosExplorerAdapter<T> extends BaseAdapter{

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Built once in the constructor and shared by every photo binding. Disk caching is what lets
	 * the animations find the full image in the disk cache to measure its real size.
	 */
	private DisplayImageOptions options;
		
	private Context mContext;
	
	/**
	 * The adapter's own backing list. addData replaces its contents, and onContentViewClick
	 * receives this same list.
	 */
	ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<T>> mList = new ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<T>>();
	
	/**
	 * Passed into every photo binding and forwarded to PinchImageView, so a change only reaches
	 * views when they are bound again.
	 */
	private boolean scaleSwitch = true;//true代表可以缩放
	
	public PhotosExplorerAdapter(Context context){
		this.mContext=context;
		options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.no_photo_explorer)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build();
	}
	
	/**
	 * Clears the list, then copies the entries in, so later changes to the caller's list do not
	 * show here. A null argument makes addAll throw. The notify call makes the list view rebind
	 * its visible items.
	 */
	public void addData(ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<T>> datas){
		mList.clear();
		mList.addAll(datas);
		notifyDataSetChanged();
	}
	
	
	
	public boolean isScaleSwitch() {
		return scaleSwitch;
	}

	public void setScaleSwitch(boolean scaleSwitch) {
		this.scaleSwitch = scaleSwitch;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mList.size();
	}
	
	/**
	 * Two view types match the entity type values 0 and 1. getItemViewType returns entity.type
	 * directly, so any other value falls outside the range a BaseAdapter allows.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		PhotoExplorerService.BasePhotoExplorerEntity entity = (PhotoExplorerService.BasePhotoExplorerEntity) getItem(position);
		return entity.type;
	}
	
	/**
	 * A recycled view is reused only when its tag holds the holder class for this entity's type;
	 * otherwise a new layout is inflated. If the type is neither 0 nor 1, no case matches and the
	 * passed convertView is returned, possibly null.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PhotoExplorerService.BasePhotoExplorerEntity<T> entity = (PhotoExplorerService.BasePhotoExplorerEntity<T>) getItem(position);
		switch (entity.type) {
		case 0://photo
			PhotoViewHolder photoViewHolder = null;
			if (convertView == null
					|| !(convertView.getTag() instanceof PhotoViewHolder)) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_photos_explorer_photo, null);
				photoViewHolder = new PhotoViewHolder(convertView);
				// The position is stored before binding because the holder's click listeners read
				// it when the click happens. On a recycled holder, this keeps them reporting the
				// current item.
				photoViewHolder.position=position;
				photoViewHolder.setData(
						options,
						(PhotoExplorerService.PhotoTypeExplorerEntity) entity,
						photosExplorerOnClickListener, scaleSwitch);
				convertView.setTag(photoViewHolder);
			} else {
				photoViewHolder = (PhotoViewHolder) convertView.getTag();
				photoViewHolder.position=position;
				photoViewHolder.setData(
						options,
						(PhotoExplorerService.PhotoTypeExplorerEntity) entity,
						photosExplorerOnClickListener, scaleSwitch);
			}
			break;
		case 1://video
			VideoViewHolder videoViewHolder = null;
			if (convertView == null
					|| !(convertView.getTag() instanceof VideoViewHolder)) {
				convertView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_photos_explorer_video, null);
				videoViewHolder = new VideoViewHolder(convertView);
				videoViewHolder.position=position;
				videoViewHolder
						.setData((PhotoExplorerService.VideoTypeExplorerEntity) entity);
				convertView.setTag(videoViewHolder);
			} else {
				videoViewHolder = (VideoViewHolder) convertView.getTag();
				videoViewHolder.position=position;
				videoViewHolder
						.setData((PhotoExplorerService.VideoTypeExplorerEntity) entity);
			}
			break;
		}
		
		// Set on every bind, replacing any earlier listener on a recycled view. It captures this
		// call's position and the shared list.
		if(convertView!=null&&photosExplorerOnClickListener!=null){
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					photosExplorerOnClickListener.onContentViewClick(v, mList,position);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * Acts only on views whose tag is a VideoViewHolder; null views and photo views are ignored.
	 */
	public void stopVideo(View convertView)
	{
		if(convertView!=null&&convertView.getTag()instanceof VideoViewHolder){
			VideoViewHolder  videoViewHolder = (VideoViewHolder) convertView.getTag();
			if(videoViewHolder!=null){
				videoViewHolder.stop();
			}
		}
	}
	
	/**
	 * Dispatches on the holder's class and casts the entity at position to the matching subtype. A
	 * holder and entity of different kinds throw ClassCastException.
	 */
	public void startAnimationIn(BaseExplorerViewHolder viewHolder, int position, IPhotosExplorerAnimationListener listener) {
		if(viewHolder!=null && viewHolder instanceof PhotoViewHolder){
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
			PhotoExplorerService.BasePhotoExplorerEntity<T> entity = (PhotoExplorerService.BasePhotoExplorerEntity<T>) getItem(position);
			photoViewHolder.startAnimationIn(options,
					(PhotoExplorerService.PhotoTypeExplorerEntity) entity, listener,photosExplorerOnClickListener, scaleSwitch);
		}else if(viewHolder!=null && viewHolder instanceof VideoViewHolder){
			VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
			if(videoViewHolder!=null){
				PhotoExplorerService.BasePhotoExplorerEntity<T> entity = (PhotoExplorerService.BasePhotoExplorerEntity<T>) getItem(position);
				videoViewHolder.startAnimationIn(	(PhotoExplorerService.VideoTypeExplorerEntity) entity, listener);
			}
		}
	}
	
	public void startAnimationOut(BaseExplorerViewHolder viewHolder, int position, IPhotosExplorerAnimationListener listener) {
		if(viewHolder!=null && viewHolder instanceof PhotoViewHolder){
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
			PhotoExplorerService.BasePhotoExplorerEntity<T> entity = (PhotoExplorerService.BasePhotoExplorerEntity<T>) getItem(position);
			photoViewHolder.startAnimationOut(options,
					(PhotoExplorerService.PhotoTypeExplorerEntity) entity, listener, scaleSwitch);
		}else if(viewHolder!=null && viewHolder instanceof VideoViewHolder){
			VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
			if(videoViewHolder!=null){
				PhotoExplorerService.BasePhotoExplorerEntity<T> entity = (PhotoExplorerService.BasePhotoExplorerEntity<T>) getItem(position);
				videoViewHolder.startAnimationOut((PhotoExplorerService.VideoTypeExplorerEntity) entity, listener);
			}
		}
	}
	
	
	
	static class VideoViewHolder extends BaseExplorerViewHolder {

		/**
		 * The video view this holder resizes during its animations and rebinds through setData.
		 */
		public SmallVideoView videoView;
		public VideoViewHolder(View convertView) {
			videoView=(SmallVideoView) convertView.findViewById(R.id.video_view);
		}

		/**
		 * Builds a fresh SmallVideoEntity on each call, copying only the path and the thumbnail.
		 */
		public void setData(PhotoExplorerService.VideoTypeExplorerEntity entity) {
			SmallVideoView.SmallVideoEntity videoEntity = new SmallVideoView.SmallVideoEntity();
			videoEntity.path = entity.path;
			videoEntity.smallPic = entity.smallPic;
			
			videoView.setData(videoEntity);
		}

		public void stop(){
			if(videoView!=null){
				videoView.stop();
			}
		}
		/**
		 * The animation now running. A new animation cancels it first, so two animators never
		 * resize the same view.
		 */
		ValueAnimator animator;
		public void startAnimationIn(
				final PhotoExplorerService.VideoTypeExplorerEntity entity,
				final IPhotosExplorerAnimationListener listener) {
			
			// With any geometry value at zero there is no source rectangle. The enter animation is
			// skipped, and unlike the exit animation, the listener gets no callback.
			if (entity.right == 0 || entity.bottom == 0 || entity.width == 0
					|| entity.height == 0 || entity.screenWidth == 0
					|| entity.screenHeight == 0) {
				return;
			}
			// The target is the whole screen: toX = (screenWidth - screenWidth) / 2 = 0, and
			// likewise toY, so the video grows to fill the screen from the origin.
			final int toW = entity.screenWidth;
			final int toH = entity.screenHeight;
			final int toX = (entity.screenWidth-toW)/2;
			final int toY = (entity.screenHeight-toH)/2;
			
			if(animator!=null && animator.isRunning()){
				animator.cancel();
			}
			
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setInterpolator( new AccelerateDecelerateInterpolator());
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

					float percent = (Float) valueAnimator.getAnimatedValue();
					// 位移的x y坐标
					int curX = entity.left + (int)((toX-entity.left)*percent);
					int curY = entity.top + (int)((toY-entity.top)*percent);
					
					int curWidth =  (entity.right-entity.left) + (int)((toW-(entity.right-entity.left))*percent); 
					int curHeight =  (entity.bottom-entity.top) + (int)((toH-(entity.bottom-entity.top))*percent); 
		        	videoView.switchStatus(View.GONE);
            		
		        	
		        	
		        	// A new RelativeLayout.LayoutParams on every frame, so the video view's parent
		        	// must be a RelativeLayout.
		        	RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
							curWidth, curHeight);
					videoView.setLayoutParams(ll);
		        	
	        		videoView.setX(curX);
	        		videoView.setY(curY);
	        		if(listener!=null){
	        			listener.onAnimationUpdate(percent);
	        		}
				}

			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					videoView.switchStatus(View.GONE);
					if(listener!=null){
	        			listener.onAnimationStart();
	        		}
					
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					
					// Rebinds the video once the view has reached full-screen size.
					setData(entity);
					if(listener!=null){
	        			listener.onAnimationEnd();
	        		}
					
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					if(listener!=null){
	        			listener.onAnimationCancel();
	        		}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			animator.start();
		}

		/**
		 * Playback stops before the geometry check, so the video stops even when no animation
		 * runs. Without geometry, onAnimationEnd is still sent so the caller can finish its exit.
		 */
		public void startAnimationOut(
				final PhotoExplorerService.VideoTypeExplorerEntity entity,
				final IPhotosExplorerAnimationListener listener) {
			
			stop();
			
			if (entity.right == 0 || entity.bottom == 0 || entity.width == 0
					|| entity.height == 0 || entity.screenWidth == 0
					|| entity.screenHeight == 0) {
				if(listener!=null){
        			listener.onAnimationEnd();
        		}
				return;
			}
			
			final int toW = entity.screenWidth;
			final int toH = entity.screenHeight;
			final int toX = (entity.screenWidth-toW)/2;
			final int toY = (entity.screenHeight-toH)/2;
			
			if(animator!=null && animator.isRunning()){
				animator.cancel();
			}
			
			// Runs from 1 to 0, so the same formulas take the view from full screen (percent 1)
			// back to the exact source rectangle (percent 0).
			animator = ValueAnimator.ofFloat(1, 0f);
			animator.setInterpolator( new AccelerateDecelerateInterpolator());
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

					float percent = (Float) valueAnimator.getAnimatedValue();
					// 位移的x y坐标
					int curX = entity.left + (int)((toX-entity.left)*percent);
					int curY = entity.top + (int)((toY-entity.top)*percent);
					
					int curWidth =  (entity.right-entity.left) + (int)((toW-(entity.right-entity.left))*percent); 
					int curHeight =  (entity.bottom-entity.top) + (int)((toH-(entity.bottom-entity.top))*percent); 
		        	
		        	
					RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
							curWidth, curHeight);
					videoView.setLayoutParams(ll);
		        	
	        		videoView.setX(curX);
	        		videoView.setY(curY);
	        		if(listener!=null){
	        			listener.onAnimationUpdate(percent);
	        		}
				}

			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					videoView.switchStatus(View.GONE);
					if(listener!=null){
	        			listener.onAnimationStart();
	        		}
				}

				// The layout is not restored here; the view keeps the source-rectangle size it
				// reached.
				@Override
				public void onAnimationEnd(Animator animator) {
					
					if(listener!=null){
	        			listener.onAnimationEnd();
	        		}
					
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					if(listener!=null){
	        			listener.onAnimationCancel();
	        		}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			animator.start();
		}
		
		
		
		
		
	}
	
	
	
	/**
	 * small_picture is the thumbnail, used during the enter animation and while a network image
	 * loads; big_picture is the full image, possibly a PinchImageView.
	 */
	public static class PhotoViewHolder extends BaseExplorerViewHolder {

		public ImageView small_picture,big_picture;
		public RoundProgressBar progressBar;
		public RelativeLayout roundProgressBar_layout;
		
		public PhotoViewHolder(View convertView) {
			big_picture = (ImageView) convertView.findViewById(R.id.big_picture);
			small_picture = (ImageView) convertView.findViewById(R.id.small_picture);
			progressBar=(RoundProgressBar)convertView.findViewById(R.id.roundProgressBar);
			roundProgressBar_layout=(RelativeLayout)convertView.findViewById(R.id.roundProgressBar_layout);
		}

		public void setData(final DisplayImageOptions options ,final PhotoExplorerService.PhotoTypeExplorerEntity entity, 
					final IPhotosExplorerOnClickListener photosExplorerOnClickListener, boolean scaleSwitch) {

			String path = entity.path;
			roundProgressBar_layout.setVisibility(View.GONE);
			progressBar.setMax(100);
			if (path.startsWith("http://") || path.startsWith("https://")) {
				ImageLoadingListener mLoadingListener = new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						small_picture.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						roundProgressBar_layout.setVisibility(View.GONE);
						small_picture.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						roundProgressBar_layout.setVisibility(View.GONE);
						small_picture.setVisibility(View.GONE);
					}

				};
				ImageLoadingProgressListener mLoadingProgressListener = new ImageLoadingProgressListener() {

					// Progress is ignored; the bar's maximum is set to 100 above, but its value is
					// never updated here.
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				};
				ImageLoader.getInstance().displayImage(path, big_picture, options, mLoadingListener, mLoadingProgressListener);
				ImageLoader.getInstance().displayImage(entity.smallPic, small_picture,
						options);
			} else {
				roundProgressBar_layout.setVisibility(View.GONE);
				small_picture.setVisibility(View.GONE);
				big_picture.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://" + path, big_picture,
						options);
			}
			
			// Attached only when a listener is given. Both read the holder's position at click
			// time. A long click reaches the listener only when entity.type is 0; otherwise it is
			// not consumed.
			if (photosExplorerOnClickListener != null) {
				big_picture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						photosExplorerOnClickListener.onBigImageClick(v,PhotoViewHolder.this.position);
					}
				});
				big_picture.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if(entity.type==0){
							return photosExplorerOnClickListener.onBigImageLongClick(v, PhotoViewHolder.this.position);
						}
						return false;
					}
				});
			}
		}
		
		ValueAnimator animator;
		
		/**
		 * Without source geometry, the view jumps straight to the same final state the end message
		 * sets, and onAnimationEnd is sent synchronously before returning.
		 */
		public void startAnimationIn(DisplayImageOptions options, PhotoExplorerService.PhotoTypeExplorerEntity entity, 
				IPhotosExplorerAnimationListener listener, 
				IPhotosExplorerOnClickListener photosExplorerOnClickListener, boolean scaleSwitch) {
			
			if (entity.right == 0 || entity.bottom == 0 || entity.width == 0
					|| entity.height == 0 || entity.screenWidth == 0
					|| entity.screenHeight == 0) {
				
				roundProgressBar_layout.setVisibility(View.GONE);
				small_picture.setVisibility(View.VISIBLE);
				small_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				big_picture.setVisibility(View.VISIBLE);
				setData(options, entity, photosExplorerOnClickListener, scaleSwitch);
				if(big_picture instanceof PinchImageView){
					((PinchImageView) big_picture).setScaleSwitch(scaleSwitch);
				}
				
				animator = null;
				if(listener!=null){
        			listener.onAnimationEnd();
        		}
				return;
			}
			
			// Fixes the target rectangle when it is built. Its Handler is created on the calling
			// thread, which must therefore have a Looper, normally the UI thread.
			AnimationIn animationIn = new AnimationIn(options, entity, listener, photosExplorerOnClickListener, scaleSwitch);
			
			
			if(animator!=null && animator.isRunning()){
				animator.cancel();
			}
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setInterpolator( new AccelerateDecelerateInterpolator());
			animator.setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

					float percent = (Float) valueAnimator.getAnimatedValue();
					
					animationIn.sendUpdateMsg(percent);
				}

			});

			// Draws frame 0 at once, so the thumbnail sits on the source rectangle before the
			// delayed start runs.
			animationIn.updateImageUI(0f);
			
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					animationIn.sendStartMsg();
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					
					animationIn.sendEndMsg();
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					animationIn.sendCancelMsg();
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			
			// start the animator on the next pass of the UI message queue
			final ValueAnimator valueAnimator = animator;
			// Starts the captured local rather than the field, because a later call or the end
			// handler can replace the field or set it to null before this runnable runs.
			big_picture.postDelayed(new Runnable() {
				@Override
				public void run() {
					valueAnimator.start();
				}
			},0);
			
			
		}
		
		/**
		 * State for one enter animation. Animator callbacks become Handler messages so the UI work
		 * runs in queue order, and the cancelled flag stops an end message from being sent after a
		 * cancel.
		 */
		class AnimationIn{
			
			int toW ;
			int toH ;
			int toX ;
			int toY ;
			
			DisplayImageOptions options;
			PhotoExplorerService.PhotoTypeExplorerEntity entity; 
			IPhotosExplorerAnimationListener listener; 
			IPhotosExplorerOnClickListener photosExplorerOnClickListener;
			boolean scaleSwitch;
			boolean cancelled = false;
			
			public  AnimationIn(DisplayImageOptions options, PhotoExplorerService.PhotoTypeExplorerEntity entity, 
					IPhotosExplorerAnimationListener listener, IPhotosExplorerOnClickListener photosExplorerOnClickListener, boolean scaleSwitch){
				this.options = options;
				this.entity = entity;
				this.listener = listener;
				this.photosExplorerOnClickListener = photosExplorerOnClickListener;
				this.scaleSwitch = scaleSwitch;
				init();
			}
			/**
			 * The size comes from the cached full image's decoded bounds if the image is on disk
			 * (only dimensions are read), else from entity width and height. It is then scaled by
			 * the larger ratio so it fits the screen. Example: 2000x1000 on a 1080x1920 screen
			 * gives d = max(1.852, 0.521), so 1080x540, toX 0, toY (1920 - 540) / 2 = 690.
			 */
			private void init() {
				int toW_tmp = entity.width;
				int toH_tmp = entity.height;
				try {
					File f = DiskCacheUtils.findInCache(entity.path, ImageLoader.getInstance().getDiskCache());
					if(f!=null && f.exists()){
						BitmapFactory.Options _options = new BitmapFactory.Options();
						_options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(f.getAbsolutePath(), _options);
						if(_options.outWidth>0){
							toW_tmp = _options.outWidth;
							toH_tmp = _options.outHeight;
							
						}
					}
				} catch (Exception e) {
					// Any failure while looking up or measuring the cached file is only logged,
					// and the entity's own width and height are used.
					e.printStackTrace();
				}
				
				double wd = toW_tmp*1.0/entity.screenWidth;
				double hd = toH_tmp*1.0/entity.screenHeight;
				
				double d = Math.max(wd, hd);
				
				// Small images are scaled up too: 500x500 on 1080x1920 gives d = 0.463 and a
				// target of 1080x1080.
				toW_tmp = (int) (toW_tmp/d);
				toH_tmp = (int) (toH_tmp/d);
				
				toW = Math.min(toW_tmp, entity.screenWidth);
				toH = Math.min(toH_tmp, entity.screenHeight);
				toX = (entity.screenWidth-toW)/2;
				toY = (entity.screenHeight-toH)/2;
			}
			/**
			 * Message codes Start 1, Update 2, End 3 and Cancel 4 are distinct, so removeMessages
			 * can target each kind separately.
			 */
			public static final int StartMsgWhat = 1;
			public static final int UpdateMsgWhat = 2;
			public static final int EndMsgWhat = StartMsgWhat+2;
			public static final int CancelMsgWhat = StartMsgWhat+3;
			/**
			 * A frame is dropped while an earlier update is still queued, so at most one update
			 * waits at a time and the UI skips stale frames rather than falling behind.
			 */
			public void sendUpdateMsg(float persent){
				if(!handler.hasMessages(UpdateMsgWhat)){
					Message msg = handler.obtainMessage();
					msg.what=UpdateMsgWhat;
					msg.obj=persent;
					handler.sendMessageDelayed(msg, 0);
				}
				
			}
			public void sendStartMsg(){
				Message msg = handler.obtainMessage();
				msg.what=StartMsgWhat;
				handler.sendMessageDelayed(msg, 0);
			}
			/**
			 * ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd; once cancelled
			 * is set, that end is not forwarded.
			 */
			public void sendEndMsg(){
				if(cancelled){
					return;
				}
				Message msg = handler.obtainMessage();
				msg.what=EndMsgWhat;
				handler.sendMessageDelayed(msg, 0);
			}
			/**
			 * Removes every pending message, including a start that has not yet run, so a
			 * cancelled animation reports only the cancel.
			 */
			public void sendCancelMsg(){
				cancelled = true;
				handler.removeMessages(StartMsgWhat);
				handler.removeMessages(UpdateMsgWhat);
				handler.removeMessages(EndMsgWhat);
				handler.removeMessages(CancelMsgWhat);
				Message msg = handler.obtainMessage();
				msg.what=CancelMsgWhat;
				handler.sendMessageDelayed(msg, 0);
			}
			Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Shows the thumbnail stretched with FIT_XY and hides the full image. Pinch
					// scaling is turned off while the thumbnail is moving.
					case StartMsgWhat:
						roundProgressBar_layout.setVisibility(View.GONE);
						small_picture.setVisibility(View.VISIBLE);
						small_picture.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader.getInstance().displayImage(entity.smallPic, small_picture,
								options);
						
						big_picture.setVisibility(View.GONE);
						if(big_picture instanceof PinchImageView){
							((PinchImageView) big_picture).setScaleSwitch(false);
							big_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
						}
						updateImageUI(0);
						if(listener!=null){
							listener.onAnimationStart();
		        		}
						break;
					case UpdateMsgWhat:
						float percent = (Float) msg.obj;
						updateImageUI(percent);
						if(listener!=null){
		        			listener.onAnimationUpdate(percent);
		        		}
						break;
					// Sets the final state: thumbnail at FIT_CENTER behind the full image, which
					// setData reloads along with its click listeners. The pinch switch is
					// restored, and animator is cleared so the next call's isRunning check skips
					// it.
					case EndMsgWhat:
						roundProgressBar_layout.setVisibility(View.GONE);
						small_picture.setVisibility(View.VISIBLE);
						small_picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
						
						big_picture.setVisibility(View.VISIBLE);
						setData(options, entity, photosExplorerOnClickListener, scaleSwitch);
						if(big_picture instanceof PinchImageView){
							((PinchImageView) big_picture).setScaleSwitch(scaleSwitch);
						}
						
						animator = null;
						
						if(listener!=null){
		        			listener.onAnimationEnd();
		        		}
						break;
					case CancelMsgWhat:
						if(listener!=null){
		        			listener.onAnimationCancel();
		        		}
						break;
					}
				}
			};
			/**
			 * Moves the thumbnail from the source rectangle (percent 0) to the fitted target
			 * (percent 1). CENTER_CROP keeps it filling the box while the box changes its aspect
			 * ratio, and both minimum size and layout params are set to the current size.
			 */
			public void updateImageUI(float percent) {
				roundProgressBar_layout.setVisibility(View.GONE);
				small_picture.setVisibility(View.VISIBLE);
				big_picture.setVisibility(View.GONE);
				
				
				// 位移的x y坐标
				int curX = entity.left + (int)((toX-entity.left)*percent);
				int curY = entity.top + (int)((toY-entity.top)*percent);
				
				int curWidth =  (entity.right-entity.left) + (int)((toW-(entity.right-entity.left))*percent); 
				int curHeight =  (entity.bottom-entity.top) + (int)((toH-(entity.bottom-entity.top))*percent); 
		        	
		        	
				small_picture.setMinimumWidth(curWidth);
				small_picture.setMinimumHeight(curHeight);
				small_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
				RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
						curWidth, curHeight);
				small_picture.setLayoutParams(ll);
				small_picture.setX(curX);
				small_picture.setY(curY);
			}
		}
		
		public void setScaleSwitch(boolean scaleSwitch){
			if(big_picture instanceof PinchImageView){
				((PinchImageView) big_picture).setScaleSwitch(scaleSwitch);
			}
		}
		
		/**
		 * Uses the same fitting as AnimationIn.init, but it runs straight from the animator
		 * callbacks with no Handler. It shrinks big_picture from the fitted screen rectangle back
		 * to the source rectangle over 200 ms. Without geometry, only onAnimationEnd is sent.
		 */
		public void startAnimationOut(DisplayImageOptions options, PhotoExplorerService.PhotoTypeExplorerEntity entity, 
				IPhotosExplorerAnimationListener listener, boolean scaleSwitch) {
			if (entity.right == 0 || entity.bottom == 0 || entity.width == 0
					|| entity.height == 0 || entity.screenWidth == 0
					|| entity.screenHeight == 0) {
				if(listener!=null){
        			listener.onAnimationEnd();
        		}
				return;
			}
			
			int toW_tmp = entity.width;
			int toH_tmp = entity.height;
			try {
				File f = DiskCacheUtils.findInCache(entity.path, ImageLoader.getInstance().getDiskCache());
				if(f!=null && f.exists()){
					BitmapFactory.Options _options = new BitmapFactory.Options();
					_options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(f.getAbsolutePath(), _options);
					if(_options.outWidth>0){
						toW_tmp = _options.outWidth;
						toH_tmp = _options.outHeight;
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			double wd = toW_tmp*1.0/entity.screenWidth;
			double hd = toH_tmp*1.0/entity.screenHeight;
			
			double d = Math.max(wd, hd);
			
			toW_tmp = (int) (toW_tmp/d);
			toH_tmp = (int) (toH_tmp/d);
			
			final int toW = Math.min(toW_tmp, entity.screenWidth);
			final int toH = Math.min(toH_tmp, entity.screenHeight);
			final int toX = (entity.screenWidth-toW)/2;
			final int toY = (entity.screenHeight-toH)/2;
			
			
			if(animator!=null && animator.isRunning()){
				animator.cancel();
			}
			
			animator = ValueAnimator.ofFloat(1, 0f);
			animator.setInterpolator( new AccelerateDecelerateInterpolator());
			animator.setDuration(200);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

					float percent = (Float) valueAnimator.getAnimatedValue();
					
					
					roundProgressBar_layout.setVisibility(View.GONE);
					small_picture.setVisibility(View.GONE);
					big_picture.setVisibility(View.VISIBLE);
					
					// 位移的x y坐标
					int curX = entity.left + (int)((toX-entity.left)*percent);
					int curY = entity.top + (int)((toY-entity.top)*percent);
					
					int curWidth =  (entity.right-entity.left) + (int)((toW-(entity.right-entity.left))*percent); 
					int curHeight =  (entity.bottom-entity.top) + (int)((toH-(entity.bottom-entity.top))*percent); 
			        	
			        Log.e("photos",curX + "/"+ curY +" "+curWidth +"/"+curHeight);
					
					
					big_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
					RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
							curWidth, curHeight);
					big_picture.setLayoutParams(ll);
					big_picture.setX(curX);
					big_picture.setY(curY);
					
					
					if(listener!=null){
	        			listener.onAnimationUpdate(percent);
	        		}
				}

			});
			animator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					
					roundProgressBar_layout.setVisibility(View.GONE);
					small_picture.setVisibility(View.GONE);
					small_picture.setScaleType(ImageView.ScaleType.FIT_XY);
					
					big_picture.setVisibility(View.VISIBLE);
					big_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					Log.e("photos","screen.width =" +entity.screenWidth + " screen.height =" +entity.screenHeight);
					Log.e("photos","entity.width =" +entity.width + " entity.height =" +entity.height);
					Log.e("photos","entity.path =" +entity.path);
							
					// Before shrinking, the PinchImageView is reset and its scaling is switched
					// off.
					if(big_picture instanceof PinchImageView){
						((PinchImageView) big_picture).reset();
						((PinchImageView) big_picture).setScaleSwitch(false);
					}
					if(listener!=null){
	        			listener.onAnimationStart();
	        		}
				}

				// Neither visibility nor layout is restored; the full image stays at the source
				// rectangle until the holder is bound again.
				@Override
				public void onAnimationEnd(Animator animator) {
					
					if(listener!=null){
	        			listener.onAnimationEnd();
	        		}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					if(listener!=null){
	        			listener.onAnimationCancel();
	        		}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}
			});
			animator.start();
		}
	}
	
	/**
	 * Holds the position that getView updates on each bind and that photo click callbacks report.
	 */
	public static class BaseExplorerViewHolder{
		public int position = 0;
	}
	
	public interface IPhotosExplorerOnClickListener<T>{
		
		/**
		 * Receives the adapter's own backing list and the position that was clicked.
		 */
		public void onContentViewClick(View v, ArrayList<PhotoExplorerService.BasePhotoExplorerEntity<T>> entitys, int position);
		
		public void onBigImageClick(View v, int position);
		
		public boolean onBigImageLongClick(View v, int position);
	}
	
	public interface IPhotosExplorerAnimationListener{
		public void onAnimationStart();
		public void onAnimationEnd();
		public void onAnimationCancel();

		/**
		 * Receives the animator fraction: 0 to 1 for enter animations and 1 to 0 for exit
		 * animations.
		 */
		public void onAnimationUpdate(float persent);
	}
	
	/**
	 * While this is null, getView and setData attach no click listeners. Setting it affects only
	 * views bound afterwards.
	 */
	IPhotosExplorerOnClickListener photosExplorerOnClickListener;
	
	
	public void setPhotosExplorerOnClickListener(
			IPhotosExplorerOnClickListener photosExplorerOnClickListener) {
		this.photosExplorerOnClickListener = photosExplorerOnClickListener;
	}

}
