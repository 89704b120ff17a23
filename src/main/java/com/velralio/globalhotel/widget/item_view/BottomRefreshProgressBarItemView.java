/*
 * Animates a bottom progress bar in two modes that delayed Handler messages drive. In increment
 * mode (mode 0), started by startIncrement with a fresh item, the bar creeps up in steps of 5 with
 * a growing delay. stopIncrement switches the shared item to end mode (mode 1), where the bar
 * jumps in steps of 50 every 50 ms until it reaches max, then slides the view out and calls the
 * end callback. Each handled message writes the new value back into the item and calls switchMode
 * to queue the next step.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.BottomRefershProgressBarItem;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.widget.SimpleHorizontalProgressBar;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class BottomRefreshProgressBarItemView extends BaseItemView<BottomRefershProgressBarItem> {
	SimpleHorizontalProgressBar progressBar;
	TextView textView;
	static final int what_normal_add = 0;
	static final int what_end_add = 1;
	public BottomRefershProgressBarItem item;
	/**
	 * Both message kinds carry the target progress in obj, and a message never moves the bar
	 * backwards; either way switchMode re-reads the item and schedules the following step.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case what_normal_add: {
				int cur = (Integer) msg.obj;
				if (progressBar.getCurrentProgress() < cur) {
					progressBar.setCurrentProgress(cur);
					setCurProgressCallback(cur);
					L.d("pb cur = " + cur);
				}
				switchMode();
				break;
			}
			case what_end_add: {
				int cur = (Integer) msg.obj;
				if (progressBar.getCurrentProgress() < cur) {
					progressBar.setCurrentProgress(cur);
					setCurProgressCallback(cur);
					L.d("pb cur = " + cur);
				}
				switchMode();
				break;
			}
			default:
				break;
			}

		}
	};

	public BottomRefreshProgressBarItemView(Context context) {
		super(context);
	}

	@Override
	protected int getResLayout() {
		return R.layout.item_bottom_refresh_progress_bar_layout;
	}

	@Override
	protected void initView() {
		progressBar = (SimpleHorizontalProgressBar) findViewById(R.id.pb);
		textView = (TextView) findViewById(R.id.text);
	}

	public void setPbText(String text) {
		textView.setText(text);
	}

	@Override
	public void bindData(BottomRefershProgressBarItem item) {
		this.item = item;
		progressBar.setBarDrawable(mContext.getResources().getDrawable(R.drawable.icon_refresh_hotel_list_progress_bar));
		progressBar.setMaxProgress(item.max);
		progressBar.setCurrentProgress(item.curprogress);
		this.setEndListenerCallBack(item.endListenerCallBack);
		L.d("pb cur = " + item.curprogress);
		switchMode();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping pending messages here ends the step chain once the view leaves the window.
		stopProgressBar();
	}

	public void stopProgressBar() {
		handler.removeMessages(what_normal_add);
		handler.removeMessages(what_end_add);
	}

	private void switchMode() {
		// Clearing pending steps first keeps at most one step queued, even when stopIncrement
		// switches mode while a step is waiting.
		stopProgressBar();
		int mode = item.mode;
		int max = item.max;
		int cur = item.curprogress;
		if (mode == 0) {
			// Example: cur 20 gives a target of 25 and a delay of 25 / 2 + 50 = 62 ms by integer
			// division, so steps slow as progress grows; no step is queued once cur + 5 would pass
			// max.
			int curp = cur + 5;
			if (curp <= max) {
				Message msg = handler.obtainMessage();
				msg.what = what_normal_add;
				msg.obj = curp;
				handler.sendMessageDelayed(msg, curp * 1 / 2 + 50);
			}
		} else {
			if (cur >= max) {
				stopProgressBar();
				setEndAnimation();
			} else {
				// Example: max 100 and cur 70 give 120, capped to 100 and sent after 50 ms; the
				// next switchMode then sees cur >= max and ends.
				int curp = cur + 50;
				curp = curp > max ? max : curp;
				Message msg = handler.obtainMessage();
				msg.what = what_end_add;
				msg.obj = curp;
				handler.sendMessageDelayed(msg, 50);
			}
		}
	}

	/**
	 * Keeps item.curprogress in step with the bar so the next switchMode continues from the value
	 * just shown.
	 */
	protected void setCurProgressCallback(int cur) {
		item.curprogress = cur;
	}

	private void setEndAnimation() {
		// The slide-out, and with it the end callback, only runs while the view is visible.
		if (getVisibility() == View.VISIBLE) {
			clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (callBack != null) {
						callBack.endCallBack(BottomRefreshProgressBarItemView.this);
					}
				}
			});
			startAnimation(animation);
		}
	}

	private EndListenerCallBack callBack;

	void setEndListenerCallBack(EndListenerCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * False before any item is bound.
	 */
	public boolean isIncrementMode() {
		return item != null && item.mode == 0;
	}

	/**
	 * 开始进度条递增，执行到内存中进度条的值返回到callBack不为空的话callBack.endCallBack
	 * 
	 * @param callBack
	 */
	public void startIncrement(EndListenerCallBack callBack) {
		// Any earlier item is replaced, so progress starts from whatever max and curprogress a new
		// item holds.
		item = new BottomRefershProgressBarItem();
		item.endListenerCallBack = callBack;
		setEndListenerCallBack(callBack);
		item.mode = 0;
		bindData(item);
	}

	/**
	 * 切换到结束模式，进度走到最大值后执行callBack
	 * 
	 * @param callBack
	 */
	public void stopIncrement(EndListenerCallBack callBack) {
		// With no bound item there is no progress to finish, so the callback fires at once.
		if (item != null) {
			// The mode changes and switchMode queues the next step, which continues in end mode.
			item.mode = 1;
			setEndListenerCallBack(callBack);
			switchMode();
		} else {
			if (callBack != null) {
				callBack.endCallBack(this);
			}
		}
	}

	public interface EndListenerCallBack {
		abstract void endCallBack(BottomRefreshProgressBarItemView itemView);
	}

}
