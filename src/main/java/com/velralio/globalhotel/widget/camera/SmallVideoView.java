/*
 * Shows a video cover image with a start button, then downloads a remote video behind a round
 * progress bar or plays a local file inline. switchStatus is the single state machine. setData and
 * stop reset it to pending, and the start button moves it to downloading. Downloading either waits
 * on the VideoLoader listener or goes straight on to playing, and completion or an error returns
 * it to pending. Detaching or hiding the window also resets the view and unregisters the download
 * listener. Cover images come from the thumbnail loader once a local file exists, otherwise from
 * the entity's picture URL.
 */
package com.velralio.globalhotel.widget.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.downloadmanager.DownloadRequest;
import com.velralio.globalhotel.utils.camera.CameraFileUtils;
import com.velralio.globalhotel.utils.camera.VideoLoader;
import com.velralio.globalhotel.utils.videothumbnail.VideoThumbnailLoader;
import com.velralio.globalhotel.widget.camera.videoview.ScalableType;
import com.velralio.globalhotel.widget.camera.videoview.ScalableVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;
import java.io.Serializable;

/**
 * 描述：视频播放器
 */
public class SmallVideoView extends FrameLayout{

    /**
     * The state values are compared only for equality in switchStatus and the listener; no code
     * here combines them as flags.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PLAYING = 4;
    public static final int STATUS_SCALE = 8;

    public FrameLayout priview;
    public ImageView small_picture;
    public ImageView iv_start;
    public RoundProgressBar progressBar;
    public RelativeLayout roundProgressBar_layout;

    /**数据*/
    public static class SmallVideoEntity implements Serializable{
        public String path;//视频地址:网络或本地
        public String smallPic;//对应视频的缩略图
    }

    /**
     * The entity must be set through setData before any state other than pending is entered,
     * because the other branches read its path without a null check.
     */
    SmallVideoEntity mSmallVideoEntity;//同*视频地址:网络或本地

    interface ISmallVideoViewSwitchStatusListener{
        void onSwitchStatusChange(int toStatus);//填内部枚举值
    }

    public SmallVideoView(Context context) {
        super(context);
        initView(context);
    }

    public SmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmallVideoView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop onward, which is why it
     * carries this annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmallVideoView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private boolean looping = false;

    public void setLooping(boolean looping){
        this.looping = looping;
    }

    private void initView(Context mContext){
        // The layout is inflated without a parent and then added as the only child. This is why
        // every child view is looked up on convertView rather than on this view.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_small_video_view, null);
        priview = (FrameLayout) convertView.findViewById(R.id.preview);
        small_picture = (ImageView) convertView.findViewById(R.id.small_picture);

        progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
        roundProgressBar_layout = (RelativeLayout) convertView.findViewById(R.id.roundProgressBar_layout);
        iv_start = (ImageView) convertView.findViewById(R.id.start);
        addView(convertView);
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_photo_explorer)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
                        cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resetting to pending drops the player view, so playback stops when the view leaves the
        // window.
        switchStatus(STATUS_PENDING);
        // The download listener is removed only for paths containing "http", matching the remote
        // paths that registered it in the downloading branch.
        if(mSmallVideoEntity != null && mSmallVideoEntity.path != null && (mSmallVideoEntity.path.contains("http") || mSmallVideoEntity.path.contains("http:"))){
            VideoLoader.getInstance().removeVideoFileListener(mSmallVideoEntity.path,downloadListener);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == GONE || visibility == INVISIBLE){
            switchStatus(STATUS_PENDING);
            if(mSmallVideoEntity != null && mSmallVideoEntity.path != null && (mSmallVideoEntity.path.contains("http") || mSmallVideoEntity.path.contains("http:"))){
                VideoLoader.getInstance().removeVideoFileListener(mSmallVideoEntity.path,downloadListener);
            }
        }
    }

    public void stop(){
        switchStatus(STATUS_PENDING);
    }

    public void setData(SmallVideoEntity mSmallVideoEntity){
        this.mSmallVideoEntity = mSmallVideoEntity;
        switchStatus(STATUS_PENDING);
    }

    /**
     * curStatus is updated before the branch runs, so the nested calls inside a branch see the new
     * state and do not re-enter it. As an example, a local path gives DOWNLOADING, then a nested
     * switchStatus(PLAYING) that notifies with 4, then the outer call notifies with 4 again. The
     * listener is also notified when the requested status equals the current one, even though
     * nothing changes.
     */
    public void switchStatus(int toStatus){
        if(toStatus != curStatus){
            curStatus = toStatus;
            switch (curStatus){
                case STATUS_PENDING:
                    // Removing the preview children discards any ScalableVideoView created by an
                    // earlier playing state.
                    priview.removeAllViews();

                    showSmallPicturePost();

                    roundProgressBar_layout.setVisibility(GONE);
                    iv_start.setVisibility(VISIBLE);
                    // The click listener is set again on every entry to pending. Tapping the
                    // button is the only path from here to downloading.
                    iv_start.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchStatus(STATUS_DOWNLOADING);
                        }
                    });
                    break;
                case STATUS_DOWNLOADING:
                    priview.removeAllViews();

                    showSmallPicturePost();

                    roundProgressBar_layout.setVisibility(VISIBLE);
                    // Progress from the download listener is treated as a percentage, so the bar's
                    // maximum is fixed at 100.
                    progressBar.setMax(100);
                    iv_start.setVisibility(GONE);
                    // setData must have been called before the start button is clicked. A null
                    // path sends the view back to idle.
                    if(mSmallVideoEntity.path == null){
                        switchStatus(STATUS_PENDING);
                    }else if(mSmallVideoEntity.path.startsWith("http://") || mSmallVideoEntity.path.startsWith("https://")){
                        String localPath = VideoLoader.getInstance().getFilePathForVideo(getContext(),mSmallVideoEntity.path);
                        // A video already saved by VideoLoader skips the download and plays from
                        // its local file.
                        if(CameraFileUtils.existFile(localPath)){
                            switchStatus(STATUS_PLAYING);
                        }else{
                            roundProgressBar_layout.setVisibility(VISIBLE);
                            small_picture.setVisibility(VISIBLE);
                            // The download listener moves the view on to playing or pending only
                            // while it is still in downloading. Callbacks that arrive after a stop
                            // are therefore ignored.
                            VideoLoader.getInstance().addVideoFile(getContext(), mSmallVideoEntity.path, downloadListener);

                        }
                    }else{
                        switchStatus(STATUS_PLAYING);
                    }

                    break;
                case STATUS_PLAYING:
                    roundProgressBar_layout.setVisibility(GONE);
                    small_picture.setVisibility(GONE);
                    iv_start.setVisibility(GONE);

                    String localPath;

                    // A remote URL is mapped to the file VideoLoader saved it under. Any other
                    // path is used as a local file as it is.
                    if(mSmallVideoEntity.path.startsWith("http://") || mSmallVideoEntity.path.startsWith("https://")){
                        //本地视频地址
                        localPath = VideoLoader.getInstance().getFilePathForVideo(getContext(),mSmallVideoEntity.path);
                    }else {
                        localPath = mSmallVideoEntity.path;
                    }
                    // A new player view is built for every entry to playing and replaces whatever
                    // the preview held before.
                    final ScalableVideoView videoView = new ScalableVideoView(getContext());
                    priview.removeAllViews();
                    priview.addView(videoView);

                    try {
                        videoView.setDataSource(localPath);
                        videoView.setLooping(looping);//是否循环
                        videoView.setScalableType(ScalableType.FIT_CENTER);
                        // Playback starts from the prepared callback, so start is never called on
                        // an unprepared player.
                        videoView.prepare(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                videoView.start();
                            }
                        });
                        if(!looping){
                            // With looping on, no completion listener is set and the view stays in
                            // playing until it is reset from outside.
                            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // This check stops a completion that arrives after the state
                                    // has already changed from forcing the view back to pending.
                                    if(curStatus == STATUS_PLAYING){
                                        //停止播放

                                        switchStatus(STATUS_PENDING);
                                    }
                                }
                            });
                        }

                    }catch (IOException ioe){
                        ioe.printStackTrace();
                        // A data source that cannot be opened returns the view to pending, so the
                        // cover image and start button appear again.
                        switchStatus(STATUS_PENDING);
                    }
                    break;
                case STATUS_SCALE:
                    priview.removeAllViews();

                    small_picture.setVisibility(VISIBLE);

                    // This state shows only the cover picture from the entity's image URL, with no
                    // player, progress bar or start button.
                    imageLoader.displayImage(mSmallVideoEntity.smallPic, small_picture, options);

                    roundProgressBar_layout.setVisibility(GONE);
                    iv_start.setVisibility(GONE);

                    break;
            }
        }
        if(mSwitchStatusListener != null){
            mSwitchStatusListener.onSwitchStatusChange(curStatus);
        }
    }

        /*视频下载监听*/

    int curStatus = -1;
    /**
     * curStatus starts at -1, which differs from every state constant, so the first setData always
     * runs the pending branch.
     */
    ISmallVideoViewSwitchStatusListener mSwitchStatusListener;
    VideoLoader.DownloadSingleFileStatusListener downloadListener = new VideoLoader.DownloadSingleFileStatusListener() {
        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            if(curStatus == STATUS_DOWNLOADING){
                switchStatus(STATUS_PLAYING);
            }
        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            if(curStatus == STATUS_DOWNLOADING){
                switchStatus(STATUS_PENDING);
            }
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, final int progress) {
            if(curStatus == STATUS_DOWNLOADING){
                roundProgressBar_layout.setVisibility(VISIBLE);
                progressBar.setProgress(progress);
            }
        }
    };

    private DisplayImageOptions options;

    /**
     * This is used only as a marker: -1 means no layout has happened yet, so the cover image must
     * wait for one.
     */
    int small_picture_w = -1;

    private void showSmallPicturePost(){
        if(small_picture_w == -1){
            // Showing the cover waits for the first global layout. On API levels below Jelly Bean
            // the listener is not removed, so it runs again on every later layout pass.
            small_picture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        small_picture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // This stores the width of the whole video view, not of the image view, and
                    // nothing here reads it except as the marker.
                    small_picture_w = getWidth();

                    showSmallPicture();
                }
            });
        }else{
            showSmallPicture();
        }
    }

    private void showSmallPicture(){
        // An empty or null path hides the cover entirely, without trying any image URL.
        if(TextUtils.isEmpty(mSmallVideoEntity.path)){
            small_picture.setVisibility(GONE);
        }else {
            small_picture.setVisibility(VISIBLE);
            if(mSmallVideoEntity.path.startsWith("http://") || mSmallVideoEntity.path.startsWith("https://")){
                String localPath = VideoLoader.getInstance().getFilePathForVideo(getContext(),mSmallVideoEntity.path);
                if(CameraFileUtils.existFile(localPath)){
                    showLocalVideoThumbCover(localPath);
                }else {
                    // Clearing the tag makes a pending thumbnail callback for an earlier local
                    // path fail its tag check, so it cannot overwrite the remote cover.
                    small_picture.setTag(null);
                    ImageLoader.getInstance().displayImage(mSmallVideoEntity.smallPic, small_picture, options);
                }
            }else {
                String path = mSmallVideoEntity.path;
                showLocalVideoThumbCover(path);
            }
        }
    }

    private void showLocalVideoThumbCover(final String path){
        // The path is stored as the image view's tag. The callback compares it with the loaded
        // key, so a result for a path the view no longer shows is dropped.
        small_picture.setTag(path);

        VideoThumbnailLoader.getIns().display(path, small_picture, 0, 0, new VideoThumbnailLoader.ThumbnailListener() {
            @Override
            public void onThumbnailLoadCompleted(String key, ImageView imageView, Bitmap bitmap) {
                String path = (String)imageView.getTag();
                if (bitmap != null && path != null && path.equals(key)) {
                    path = key;
                    if(!path.startsWith("file://")){
                        path = "file://" + path;
                    }

                    ImageLoader.getInstance().displayImage(path, imageView, options);
                } else if (path != null && path.equals(key)) {
                    // A missing bitmap shows the placeholder instead.
                    imageView.setImageResource(R.drawable.no_photo_explorer);
                }
            }
        });
    }

    public void setmSwitchStatusListener(ISmallVideoViewSwitchStatusListener mSwitchStatusListener) {
        this.mSwitchStatusListener = mSwitchStatusListener;
    }
}
