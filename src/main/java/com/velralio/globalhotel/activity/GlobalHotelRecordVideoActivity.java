/*
 * Drives a hold-to-record short video screen. A press on the record control starts recording after
 * a short delay and a circle-grow animation, and a lift stops it and loops the clip in the
 * preview. The bottom switcher then offers cancel, which deletes the clip and re-arms the camera,
 * or OK, which returns the file path to the caller. The camera, recorder, preview and output file
 * belong to a RecordVideoControlerImpl that the activity forwards to. Start, stop and error
 * requests go through mHandler messages, and each new request clears the pending ones. The status
 * field lets onPause and onResume release the camera, discard unfinished takes and restore either
 * the live preview or playback.
 */
package com.velralio.globalhotel.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.debug.GlobalDebugHelper;
import com.velralio.globalhotel.utils.TimerCountUtils;
import com.velralio.globalhotel.utils.camera.IRecordVideoControler;
import com.velralio.globalhotel.utils.camera.RecordVideoControlerImpl;
import com.velralio.globalhotel.widget.camera.RoundProgressBar;
import com.velralio.globalhotel.widget.camera.videoview.ScalableType;
import com.velralio.globalhotel.widget.camera.videoview.ScalableVideoView;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 录制视頻
 */
public class GlobalHotelRecordVideoActivity extends BaseActivity implements IRecordVideoControler {

	private static final String TAG = "RecordVideoActivity";

	/**
	 * Holds either the live camera preview or the playback view; its children are removed before
	 * each switch so only one is shown.
	 */
	FrameLayout preview;
	ViewSwitcher vs; //上下竖向切换,切换底部按钮：开始，还是预览后的确定
	ViewSwitcher vs_record_video; //切换录制前，录制中的按钮(录制按钮，进度条，预览等按钮)
	ImageView btn_start_record_video;
	ImageView btn_back;
	RoundProgressBar roundProgressBar;
	ImageView iv_record_playing_video_out, iv_record_playing_video_in; //录制中的动画效果的两个圆圈
	ImageView btn_cancel, btn_ok; //拍摄后，取消按钮，确定按钮
	TextView tv_record_video_info;
	TextView tv_camera_info;

	TimerCountUtils mTimerCountUtils;
	/**
	 * Owns the camera, media recorder, preview view and output file; each camera method of this
	 * activity forwards to it.
	 */
	RecordVideoControlerImpl mRecodeVideoControler;

	/**
	 * Set only when OK is pressed; onDestroy keeps the recorded file only when this is true.
	 */
	boolean isResultOk = false;
	/**
	 * True from a press inside the record control until its lift or slide-up cancel; read when the
	 * start animation ends to decide whether recording really begins.
	 */
	boolean isTouching = false;
	/**
	 * 1.开始；2.准备拍摄；4.拍摄中；8.拍摄结束
	 */
	final static int STATUS_NONE = 1;
	/**
	 * The phase values are single bits but are only compared for equality.
	 */
	final static int STATUS_PREPARE = 2;
	final static int STATUS_RECORDING = 4;
	final static int STATUS_PLAYING = 8;
	int status = STATUS_NONE;

	/**
	 * Maximum length in milliseconds; divided by PerVideoSecond it gives the progress-ring maximum
	 * and timer count, 6000 / 50 = 120 ticks.
	 */
	int MaxVideoSecond = 6000;
	/**
	 * Milliseconds per timer tick; a take needs more than 1000 / 50 = 20 ticks to count as valid.
	 */
	int PerVideoSecond = 50;

	/**
	 * 手机相关信息
	 */
	static StringBuilder sb_camerainfo = new StringBuilder();

	/**
	 * Reads the maximum length in seconds, defaulting to 6; the modulo keeps only the last three
	 * digits, so 6 gives 6000 ms and 1500 gives 500000 ms.
	 */
	private void getExtraData() {
		int videoTime = getIntent().getIntExtra("videoTime", 6);
		MaxVideoSecond = videoTime % 1000 * 1000;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before MaxVideoSecond is read by the progress ring and timer.
		getExtraData();
		mRecodeVideoControler = new RecordVideoControlerImpl(this);
		setContentView(R.layout.activity_record_video);
		initView();

		mTimerCountUtils = new TimerCountUtils();

		// The buffer is static and shared by every instance, so each new screen starts it from
		// empty.
		clearCameraInfo();
	}

	private void initView() {
		preview = (FrameLayout) findViewById(R.id.camera_preview);
		vs = (ViewSwitcher) findViewById(R.id.layout_bottom);
		vs_record_video = (ViewSwitcher) findViewById(R.id.vs_record_video);
		btn_start_record_video = (ImageView) findViewById(R.id.btn_start_record_video);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		roundProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar);
		iv_record_playing_video_out = (ImageView) findViewById(R.id.iv_record_playing_video_out);
		iv_record_playing_video_in = (ImageView) findViewById(R.id.iv_record_playing_video_in);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		tv_record_video_info = (TextView) findViewById(R.id.tv_record_video_info);
		tv_camera_info = (TextView) findViewById(R.id.camera_info);

		// Press, slide and lift on the record control are all handled by
		// RecordControllerOnTouchListener; the three buttons route to onClick.
		vs_record_video.setOnTouchListener(new RecordControllerOnTouchListener());
		btn_back.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);


	}

	/**
	 * 清理Camera信息
	 */
	public static void clearCameraInfo() {
		// The static buffer is reset only in debug builds; otherwise it is left as it is.
		if (GlobalDebugHelper.DEBUG_ON) {
			sb_camerainfo = new StringBuilder();
		}
	}

	/**
	 * 添加Camera信息
	 *
	 * @param s
	 */
	public static void addCameraInfo(String s) {
		if (GlobalDebugHelper.DEBUG_ON) {
			// Each entry is followed by a blank line so the overlay shows entries as separate
			// paragraphs.
			sb_camerainfo.append(s + "\n\n");
		}
	}

	public void showCameraInfo() {
		tv_camera_info.setVisibility(View.VISIBLE);
		tv_camera_info.setText(sb_camerainfo.toString());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			// Same teardown as cancelRecordVideo: stop the timer ticks, stop and release the
			// recorder and camera, delete the clip, then reopen the camera for a new take.
			case R.id.btn_cancel:
				if (mTimerCountUtils != null) {
					mTimerCountUtils.removeHandler();
				}
				stopRecord();
				releaseMediaRecorder();
				releaseCamera();
				preview.removeAllViews();
				if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
					mRecodeVideoControler.file.delete();
				}

				prepareRecordVideo();
				break;
			// isResultOk must be set before finish so onDestroy does not delete the file whose
			// path the caller now holds.
			case R.id.btn_ok:
				Intent intent = new Intent();
				intent.putExtra("videopath", mRecodeVideoControler.file.getAbsolutePath());
				setResult(RESULT_OK, intent);
				isResultOk = true;
				finish();
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground always releases the camera and recorder; a take that was
		// preparing or in progress is deleted, while a finished clip is kept for onResume to
		// replay.
		if (mTimerCountUtils != null) {
			mTimerCountUtils.removeHandler();
		}
		stopRecord();
		releaseMediaRecorder();
		releaseCamera();
		preview.removeAllViews();
		if (status == STATUS_PREPARE || status == STATUS_RECORDING) {
			if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
				mRecodeVideoControler.file.delete();
			}
		} else if (status == STATUS_PLAYING) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTimerCountUtils != null) {
			mTimerCountUtils.stopTimer();
		}

		// Without OK, any recorded file is deleted when the screen goes away, a finished clip
		// included.
		if (!isResultOk) {
			if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
				mRecodeVideoControler.file.delete();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preparing or recording takes restart from the live preview because onPause deleted their
		// file; a finished clip is rebuilt as a looping player, or the camera is reopened if the
		// file is gone.
		if (status == STATUS_NONE) {
			prepareRecordVideo();
		} else if (status == STATUS_PREPARE || status == STATUS_RECORDING) {
			prepareRecordVideo();
		} else if (status == STATUS_PLAYING) {
			if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
				preview.removeAllViews();
				// A new player view is needed because onPause removed every view from the preview.
				final ScalableVideoView mVideoView = new ScalableVideoView(this);
				preview.addView(mVideoView);
				try {
					mVideoView.setDataSource(mRecodeVideoControler.file.getAbsolutePath());
					mVideoView.setScalableType(ScalableType.FIT_CENTER);
					mVideoView.setLooping(true);
					mVideoView.prepare(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mVideoView.start();
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					// A playback failure takes the error path, which deletes the file and re-arms
					// the camera.
					stopRecordVideoForError("录制出错，请重试");
				}
			} else {
				prepareRecordVideo();
			}
		}

	}


	@Override
	public void releaseMediaRecorder() {
		mRecodeVideoControler.releaseMediaRecorder();
	}

	@Override
	public void releaseCamera() {
		mRecodeVideoControler.releaseCamera();
	}

	@Override
	public boolean isRecording() {
		return mRecodeVideoControler.isRecording();
	}

	@Override
	public boolean initCameraInfo() {
		return mRecodeVideoControler.initCameraInfo();
	}

	@Override
	public boolean startRecord() {
		// Each take starts with an empty debug buffer.
		clearCameraInfo();
		return mRecodeVideoControler.startRecord();
	}

	@Override
	public void stopRecord() {
		mRecodeVideoControler.stopRecord();
	}

	/**
	 * Opens the camera, attaches its preview and resets the UI to the start state: hint text,
	 * first page on both switchers, back button visible. If the camera cannot be opened, a toast
	 * is shown, the screen finishes after 3000 ms, and status is left unchanged.
	 */
	private void prepareRecordVideo() {
		if (mTimerCountUtils != null) {
			mTimerCountUtils.removeHandler();
		}
		if (!initCameraInfo()) {
			Toast.makeText(this, "打开相机失败，3秒后退出！", Toast.LENGTH_SHORT).show();
			// FinishRunnable holds the activity only weakly, so the delayed post does not keep it
			// reachable.
			new Handler().postDelayed(new FinishRunnable(this), 3000);
		} else {
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			preview.addView(mRecodeVideoControler.mPreview, layoutParams);
			// Drops any pending fade of an earlier error before the hint replaces the text.
			if (mFadeAwayTextRunable != null) {
				tv_record_video_info.removeCallbacks(mFadeAwayTextRunable);
			}
			tv_record_video_info.setVisibility(View.VISIBLE);
			tv_record_video_info.setText("按住拍小视频");
			// Same color as the error background but with zero alpha, so the hint has no visible
			// background.
			tv_record_video_info.setBackgroundColor(Color.parseColor("#00ff5555"));
			vs.setDisplayedChild(0);
			vs_record_video.setDisplayedChild(0);
			btn_back.setVisibility(View.VISIBLE);
			status = STATUS_PREPARE;
		}

	}

	//时长是否超过1s，否则无效
	private boolean isTimeGreaterThan1s() {
		// Example: 21 ticks give 50 * 21 = 1050 > 1000, true; 20 ticks give exactly 1000, false.
		int curCount = mTimerCountUtils.getCurCount();
		return PerVideoSecond * curCount > 1000;
	}


	/**
	 * Message codes for mHandler; each request is posted with a delay and replaced by the next
	 * request.
	 */
	final int MSG_START = 1;
	final int MSG_STOP = 2;
	final int MSG_STOPERROR = 4;

	private void removeAllMsg() {
		// Clearing every kind leaves at most one pending request, so a lift within 200 ms of the
		// press removes the start before it runs.
		mHandler.removeMessages(MSG_START);
		mHandler.removeMessages(MSG_STOP);
		mHandler.removeMessages(MSG_STOPERROR);
	}

	private void startRecordVideo() {
		removeAllMsg();
		// The 200 ms delay lets a quick tap be withdrawn by its lift before any animation begins.
		mHandler.sendEmptyMessageDelayed(MSG_START, 200);
	}

	private synchronized void startRecordVideoMsgQueue() {
		// A second start while the recorder already runs is ignored.
		if (isRecording())
			return;
		// Grows both circles from their pending sizes to their recording sizes over 300 ms; the
		// animated fraction 0..1 interpolates each width, with height kept equal.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
		valueAnimator.setDuration(300);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				float percent = (Float) valueAnimator.getAnimatedValue();

				ViewGroup.LayoutParams lp_in = iv_record_playing_video_in.getLayoutParams();
				// The inner circle uses whole-pixel sizes and the outer one fractional dimensions;
				// both are truncated to int after interpolation.
				float pendingW_s = getResources().getDimensionPixelSize(R.dimen.record_video_pending_circle_w_small);
				float playingW_s = getResources().getDimensionPixelSize(R.dimen.record_video_playing_circle_w_small);
				lp_in.width = (int) ((playingW_s - pendingW_s) * percent + pendingW_s);
				lp_in.height = lp_in.width;
				iv_record_playing_video_in.setLayoutParams(lp_in);

				ViewGroup.LayoutParams lp_out = iv_record_playing_video_out.getLayoutParams();
				float pendingW_b = getResources().getDimension(R.dimen.record_video_pending_circle_w_big);
				float playingW_b = getResources().getDimension(R.dimen.record_video_playing_circle_w_big);
				lp_out.width = (int) ((playingW_b - pendingW_b) * percent + pendingW_b);
				lp_out.height = lp_out.width;
				iv_record_playing_video_out.setLayoutParams(lp_out);
			}
		});
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				// At animation start the UI enters recording mode; the progress ring and back
				// button stay hidden until the animation ends.
				if (mFadeAwayTextRunable != null) {
					tv_record_video_info.removeCallbacks(mFadeAwayTextRunable);
				}
				tv_record_video_info.setVisibility(View.GONE);
				if (mTimerCountUtils == null) {
					mTimerCountUtils = new TimerCountUtils();
				}
				vs.setDisplayedChild(0);
				vs_record_video.setDisplayedChild(1);
				roundProgressBar.setVisibility(View.GONE);
				btn_back.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				roundProgressBar.setVisibility(View.VISIBLE);
				// Ring maximum is MaxVideoSecond / PerVideoSecond ticks, 120 with the defaults.
				roundProgressBar.setMax(MaxVideoSecond / PerVideoSecond);
				roundProgressBar.setProgress(0);

				ViewGroup.LayoutParams lp_in = iv_record_playing_video_in.getLayoutParams();
				float pendingW_s = getResources().getDimensionPixelSize(R.dimen.record_video_pending_circle_w_small);
				float playingW_s = getResources().getDimensionPixelSize(R.dimen.record_video_playing_circle_w_small);
				// Final sizes are set explicitly, at fraction 1.0f, so the circles end at the
				// recording size whatever the last update frame was.
				lp_in.width = (int) ((playingW_s - pendingW_s) * 1.0f + pendingW_s);
				lp_in.height = lp_in.width;
				iv_record_playing_video_in.setLayoutParams(lp_in);

				ViewGroup.LayoutParams lp_out = iv_record_playing_video_out.getLayoutParams();
				float pendingW_b = getResources().getDimension(R.dimen.record_video_pending_circle_w_big);
				float playingW_b = getResources().getDimension(R.dimen.record_video_playing_circle_w_big);
				lp_out.width = (int) ((playingW_b - pendingW_b) * 1.0f + pendingW_b);
				lp_out.height = lp_out.width;
				iv_record_playing_video_out.setLayoutParams(lp_out);

				// Recording begins only when the 300 ms grow animation ends, so a press starts
				// recording about 500 ms after touch down, counting the 200 ms message delay.
				// If the finger was lifted during the animation, no recording is started.
				if (!isTouching) {
					return;
				}
				startRecord();
				if (mTimerCountUtils != null) {
					mTimerCountUtils.removeHandler();
				}
				if (mTimerCountUtils != null) {
					// RecordVideo receives the ticks; startTimer gets 0, the same tick count used
					// as the ring maximum, and the per-tick milliseconds.
					mTimerCountUtils.setmTimerCounterListener(new RecordVideo());
					mTimerCountUtils.startTimer(0, MaxVideoSecond / PerVideoSecond, PerVideoSecond);
				}
				// RECORDING is set only here, after startRecord has been called.
				status = STATUS_RECORDING;
			}


			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});

		valueAnimator.start();
	}

	private synchronized void stopRecordVideo() {
		removeAllMsg();
		// The stop waits 400 ms, and any later request, such as an error, replaces it.
		mHandler.sendEmptyMessageDelayed(MSG_STOP, 400);
	}

	private synchronized void stopRecordVideoMsgQueue() {
		// Does nothing unless the recorder is running, e.g. when the finger lifted during the grow
		// animation.
		if (isRecording()) {
			if (mTimerCountUtils != null) {
				mTimerCountUtils.removeHandler();
			}
			if (mFadeAwayTextRunable != null) {
				tv_record_video_info.removeCallbacks(mFadeAwayTextRunable);
			}
			tv_record_video_info.setVisibility(View.GONE);
			vs.setDisplayedChild(1);
			// Buttons slide in, then the recorder is stopped and the camera released; the preview
			// is cleared so the player can take its place.
			stopRecordVideoForAnimation();
			stopRecord();
			releaseMediaRecorder();
			releaseCamera();
			preview.removeAllViews();

			final ScalableVideoView mVideoView = new ScalableVideoView(this);
			preview.addView(mVideoView);
			addCameraInfo("video path:" + mRecodeVideoControler.file.getAbsolutePath());
			// Debug-only size in KB, e.g. 2048 bytes gives 2.0.
			addCameraInfo("video size:" + mRecodeVideoControler.file.length() * 1.0 / 1024);
			showCameraInfo();
			try {
				mVideoView.setDataSource(mRecodeVideoControler.file.getAbsolutePath());
				mVideoView.setScalableType(ScalableType.FIT_CENTER);
				mVideoView.setLooping(true);
				mVideoView.prepare(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mVideoView.start();
					}
				});
				// PLAYING is reached only when playback setup did not throw; onResume uses it to
				// replay the kept file.
				status = STATUS_PLAYING;
			} catch (Exception e) {
				e.printStackTrace();
				stopRecordVideoForError("录制出错，请重试");
			}

		}
	}

	private synchronized void stopRecordVideoForAnimation() {
		vs.setDisplayedChild(1);
		// OK slides in from 500 px to the left and cancel from 500 px to the right, both over 300
		// ms, ending at their layout positions.
		TranslateAnimation stopBtnAnimation_ok = new TranslateAnimation(-500f, 0, 0.0f, 0.0f);
		stopBtnAnimation_ok.setDuration(300);
		btn_ok.clearAnimation();
		btn_ok.setAnimation(stopBtnAnimation_ok);
		TranslateAnimation stopBtnAnimation_cancel = new TranslateAnimation(500f, 0, 0.0f, 0.0f);
		stopBtnAnimation_cancel.setDuration(300);
		btn_cancel.clearAnimation();
		btn_cancel.setAnimation(stopBtnAnimation_cancel);

		// false gives each animation its own interpolator; the set starts both together.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(stopBtnAnimation_ok);
		animationSet.addAnimation(stopBtnAnimation_cancel);
		animationSet.start();
	}

	/**
	 * Posts the error after 200 ms and drops any pending start or stop, so the error wins over a
	 * queued request.
	 */
	private synchronized void stopRecordVideoForError(String errorMsg) {
		removeAllMsg();
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_STOPERROR;
		msg.obj = errorMsg;
		mHandler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Shows the red error text and schedules its fade after 3000 ms, tears down the recorder and
	 * camera, deletes the file and reopens the camera in the start state. If the camera will not
	 * open, the screen finishes after 3000 ms.
	 */
	private synchronized void stopRecordVideoForErrorMsgQueue(String errorMsg) {
		if (mTimerCountUtils != null) {
			mTimerCountUtils.removeHandler();
		}
		if (mFadeAwayTextRunable != null) {
			tv_record_video_info.removeCallbacks(mFadeAwayTextRunable);
		}

		tv_record_video_info.setVisibility(View.VISIBLE);
		tv_record_video_info.setText(errorMsg);
		tv_record_video_info.setBackgroundColor(Color.parseColor("#ff5555"));
		// The runnable keeps the message so the fade clears only this text, not a later one.
		mFadeAwayTextRunable = new FadeAwayTextRunable(errorMsg);
		tv_record_video_info.postDelayed(mFadeAwayTextRunable, 3000);

		vs.setDisplayedChild(1);
		stopRecord();
		releaseMediaRecorder();
		releaseCamera();
		preview.removeAllViews();

		if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
			mRecodeVideoControler.file.delete();
		}

		if (!initCameraInfo()) {
			Toast.makeText(this, "打开相机失败，3秒后退出！", Toast.LENGTH_SHORT).show();
			new Handler().postDelayed(new FinishRunnable(this), 3000);
		} else {
			preview.addView(mRecodeVideoControler.mPreview);
			vs.setDisplayedChild(0);
			vs_record_video.setDisplayedChild(0);
			btn_back.setVisibility(View.VISIBLE);
			status = STATUS_PREPARE;
		}

	}

	/**
	 * Used when a press is abandoned by a slide-up or a lift outside the control; same teardown as
	 * the cancel button.
	 */
	private void cancelRecordVideo() {
		if (mTimerCountUtils != null) {
			mTimerCountUtils.removeHandler();
		}
		stopRecord();
		releaseMediaRecorder();
		releaseCamera();
		preview.removeAllViews();
		if (mRecodeVideoControler.file != null && mRecodeVideoControler.file.exists()) {
			mRecodeVideoControler.file.delete();
		}
		prepareRecordVideo(); //重新启动相机
		// PREPARE is set whether or not prepareRecordVideo could open the camera.
		status = STATUS_PREPARE;
	}

	/**
	 * Built on the thread that constructs the activity, the main thread, so every request runs
	 * there in posting order.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_START:
					startRecordVideoMsgQueue();
					break;
				case MSG_STOP:
					stopRecordVideoMsgQueue();
					break;
				case MSG_STOPERROR:
					stopRecordVideoForErrorMsgQueue((String) msg.obj);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Maps touches on the record control to start, stop, error and cancel requests.
	 */
	class RecordControllerOnTouchListener implements View.OnTouchListener {

		/**
		 * Inset from each side of the control; with 0 the band spans the full width, both edges
		 * excluded.
		 */
		int LISTENER_START = 0;
		boolean isCanceled = false; //是已取消这段录制

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean ret = false;
			int action = event.getAction();
			float ex = event.getX();
			int vW = v.getWidth();
			Log.v("record", "action = " + action);
			int left = LISTENER_START;
			int right = vW - LISTENER_START;
			// 手指上滑到控件上方超过50像素时取消录制
			float downY = 0.0f;
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Returning true for a press inside the band makes the view deliver the
					// following move and up events to this listener.
					if (ex > left && ex < right) {
						startRecordVideo();
						isTouching = true;
						ret = true;
					}
					isCanceled = false;
					break;
				case MotionEvent.ACTION_MOVE:
					if (ex > left && ex < right && !isCanceled) {
						float currentY = event.getY();
						// With downY fixed at 0 the test is currentY < -50; y is relative to the
						// view, so the finger must be more than 50 px above its top edge.
						if (downY - currentY > 50.0f) {
							isCanceled = true;
							isTouching = false;


							cancelRecordVideo();
						}
					}
					break;
				// CANCEL falls through to UP and is handled as a lift.
				case MotionEvent.ACTION_CANCEL:

				case MotionEvent.ACTION_UP:
					isTouching = false;
					// A lift outside the band resets through cancelRecordVideo; after a slide-up
					// cancel the reset has already run.
					if (ex > left && ex < right && !isCanceled) {
						// A take needs more than 20 ticks; shorter ones take the error path with a
						// minimum-length message.
						if (isTimeGreaterThan1s()) {
							stopRecordVideo();
						} else {
							stopRecordVideoForError("视频最短1秒");
						}
						ret = false;
					} else if (!isCanceled) {
						cancelRecordVideo();
					}
					break;
				default:
					break;
			}
			return ret;
		}
	}

	/**
	 * Timer callbacks post to the UI thread before touching the ring.
	 */
	class RecordVideo implements TimerCountUtils.onTimerCountListener {

		@Override
		public void onTimeCount(final int startCount, final int endCount, final int curCount) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Clamps overshoot so the ring never shows more than its end count.
					if (curCount > endCount) {
						roundProgressBar.setProgress(endCount);
					} else {
						roundProgressBar.setProgress(curCount);
					}

				}
			});
		}

		@Override
		public void onTimeCountEnd(final int endCount) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					roundProgressBar.setProgress(endCount);
					// Reaching the end count stops the take as if the finger had lifted.
					stopRecordVideo();
				}
			});
		}
	}

	/**
	 * Latest scheduled fade, kept so later text changes can cancel it.
	 */
	FadeAwayTextRunable mFadeAwayTextRunable;

	class FadeAwayTextRunable implements Runnable {

		String errorMsg;

		public FadeAwayTextRunable(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		@Override
		public void run() {
			// Clears only while the screen is not finishing and still shows this exact message.
			if (!isFinishing() && tv_record_video_info.getVisibility() == View.VISIBLE && tv_record_video_info.getText().equals(errorMsg)) {
				tv_record_video_info.setText("");
				tv_record_video_info.setBackgroundColor(Color.parseColor("#00ff5555"));
				tv_record_video_info.setVisibility(View.GONE);
			}
		}
	}

	private static class FinishRunnable implements Runnable {

		private final WeakReference<Activity> mActivityWeakReference;

		public FinishRunnable(Activity activity) {
			mActivityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			Activity activity = mActivityWeakReference.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}

}
