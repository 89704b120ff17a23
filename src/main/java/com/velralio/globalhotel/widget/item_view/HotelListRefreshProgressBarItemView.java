/*
 * Animates a refresh progress bar with a Handler loop. Each delayed message raises the bar, stores
 * the value in the bound item and calls switchMode, which schedules the next step. The item's mode
 * picks a slow step of 5 or a fast step of 50, and only the fast mode fires the end callback at
 * max. Because progress is stored in the item, a rebind resumes from there.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelListRefershProgressBarItem;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.widget.SimpleHorizontalProgressBar;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelListRefreshProgressBarItemView extends BaseItemView<HotelListRefershProgressBarItem> {
    public HotelListRefershProgressBarItem item;
    SimpleHorizontalProgressBar progressBar;
    /**
     * Message codes: what_normal_add for mode-0 steps and what_end_add for the other mode.
     */
    static final int what_normal_add = 0;
    static final int what_end_add = 1;
    private EndListenerCallBack callBack;

    public HotelListRefreshProgressBarItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.item_refresh_hotel_list_progress_bar_layout;
    }

    @Override
    protected void initView() {
        progressBar = (SimpleHorizontalProgressBar) findViewById(R.id.pb);

    }

    @Override
    public void bindData(HotelListRefershProgressBarItem item) {
        this.item = item;
        progressBar.setBarDrawable(mContext.getResources().getDrawable(R.drawable.icon_refresh_hotel_list_progress_bar));
        progressBar.setMaxProgress(item.max);
        progressBar.setCurrentProgress(item.curprogress);
        this.setEndListenerCallBack(item.endListenerCallBack);
        L.d("pb" + " cur = " + item.curprogress);
        switchMode();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 界面移除Window的时候 把几个Handler消息队列中没有执行的消息清楚掉
        stopProgressBar();
    }

    /**
     * Since each step schedules the next, removing both pending codes halts the loop.
     */
    public void stopProgressBar() {
        handler.removeMessages(what_normal_add);
        handler.removeMessages(what_end_add);
    }

    /**
     * @Methods 切换状态
     */
    private void switchMode() {
        // Pending steps are dropped first, so only one chain of messages runs even when bindData
        // calls this while a step is queued.
        stopProgressBar();
        int mode = item.mode;
        int max = item.max;
        int cur = item.curprogress;

        // Mode 0 adds 5 per step, with a delay of 50 ms plus half the new value in integer
        // division: from 40, the value 45 arrives after 72 ms. Scheduling stops once the next
        // value would pass max, and no end callback fires.
        if (mode == 0) {
            int curp = cur + 5;

            if (curp <= max) {
                Message msg = handler.obtainMessage();
                msg.what = what_normal_add;
                msg.obj = curp;
                handler.sendMessageDelayed(msg, 50 + curp * 1 / 2);
            }
        } else {
            // Other modes add 50 per step every 50 ms, clamped to max, so 80 of 100 becomes 100.
            // The next call then finds cur at max and notifies the callback.
            if (cur >= max) {
                // 停止动画
                stopProgressBar();
                setEndAnimation();
            } else {
                int curp = cur + 50;
                if (curp > max) {
                    curp = max;
                }
                Message msg = handler.obtainMessage();
                msg.what = what_end_add;
                msg.obj = curp;
                handler.sendMessageDelayed(msg, 50);
            }
        }
    }

    /**
     * Writing back into the item lets switchMode and later bindData calls start from the latest
     * value.
     */
    protected void setCurProgressCallback(int cur) {
        item.curprogress = cur;
    }

    /**
     * @Methods 刷新进度达到最大值之后 通知结束回调
     */
    private void setEndAnimation() {
        if (callBack != null) {
            callBack.endCallBack(HotelListRefreshProgressBarItemView.this);
        }
    }

    /**
     * @param callBack
     * @Methods 设置刷新进度结束回调
     */
    void setEndListenerCallBack(EndListenerCallBack callBack) {
        this.callBack = callBack;
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case what_normal_add:
                    int cur = (Integer) msg.obj;

                    // The bar only moves forward; a value not above the bar's current progress is
                    // not applied.
                    if (progressBar.getCurrentProgress() < cur) {
                        progressBar.setCurrentProgress(cur);
                        setCurProgressCallback(cur);
                        L.d("pb" + " cur = " + cur);
                    }
                    switchMode();
                    break;
                case what_end_add:
                    cur = (Integer) msg.obj;

                    if (progressBar.getCurrentProgress() < cur) {
                        progressBar.setCurrentProgress(cur);
                        setCurProgressCallback(cur);
                        L.d("pb" + " cur = " + cur);
                    }
                    switchMode();
                    break;
            }
        }
    };

    public interface EndListenerCallBack {
        void endCallBack(HotelListRefreshProgressBarItemView pb);
    }
}
