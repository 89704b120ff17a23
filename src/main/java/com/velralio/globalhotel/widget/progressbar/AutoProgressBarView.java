/*
 * Progress bar that advances itself through delayed Handler messages, in one of two modes taken
 * from the bound AutoProgressBarItem. In mode 0 each step adds 5 and waits longer as progress
 * grows, and it reports elapsed time and the target to countCallBack; it keeps posting even at
 * max. In mode 1 it adds 20 every 20 ms until max, then calls endCallBack. switchMode schedules
 * one message; handleMessage applies it to the bar and the item, then calls switchMode again.
 * startIncrement starts this loop, stopIncrement switches the mode, and stopProgressBar or
 * detaching removes any pending messages.
 */
package com.velralio.globalhotel.widget.progressbar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.widget.SimpleHorizontalProgressBar;

/**
 * 自动加速的进度条
 * 功能和用法：
 * 根据设置的最大值带 递增速度的进度情况以及展示一定时间的手动停止进度事件
 * 1、递增直到最大值；
 * 2、手动请求停止，强制到100%。
 * 使用规则：
 * 第一步，配置一个AutoProgressBarItem item数据源（设置max）；
 * 第二步，使用bindData(item)方法绑定此数据源；
 * 第三步，根据需要停止时刻求停止（stopIncrement(callback)）;
 * 第四步，收到callback表示进度展示完毕。
 */
public class AutoProgressBarView extends FrameLayout {

    SimpleHorizontalProgressBar progressBar;
    public Context mContext;

    public AutoProgressBarView(Context context) {
        super(context);
        mContext = context;
        setContentView(context);
        initView();
    }

    public AutoProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setContentView(context);
        initView();
    }

    public AutoProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setContentView(context);
        initView();
    }

    private void setContentView(Context context) {
        // Subclasses can supply another layout by overriding getResLayout. The content is inflated
        // unattached, then added to fill this view after any existing children are removed.
        if (getResLayout() > 0) {
            View contentView = LayoutInflater.from(context).inflate(getResLayout(), this, false);
            removeAllViews();
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    protected int getResLayout() {
        return R.layout.item_simple_progress_bar_layout;
    }

    protected void initView() {
        // Expects the layout to contain the bar under this id.
        progressBar = (SimpleHorizontalProgressBar) findViewById(R.id.shpb);
    }

    public AutoProgressBarItem item;

    /**
     * 绑定数据，并开始自动增长
     */
    public void bindData(AutoProgressBarItem item) {
        // The item is kept and later changed in place, so the caller's object sees the progress
        // advance.
        this.item = item;
        progressBar.setBarDrawable(mContext.getResources().getDrawable(R.drawable.icon_refresh_hotel_list_progress_bar));
        progressBar.setMaxProgress(item.max);
        progressBar.setCurrentProgress(item.curprogress);
        setEndListenerCallBack(item.endListenerCallBack);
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
        // Removes pending messages so the loop does not keep running after the view leaves the
        // window.
        stopProgressBar();
    }

    public void stopProgressBar() {
        handler.removeMessages(what_normal_add);
        handler.removeMessages(what_end_add);
    }

    private void switchMode() {
        // Clearing first keeps at most one step message pending.
        stopProgressBar();
        //状态迁移
        int mode = item.mode;
        final int max = item.max;
        final int cur = item.curprogress;

        if (mode == 0) {//自增模式
            // Mode 0 adds 5 per step and caps the result at max.
            int curp = cur + 5;
            if (curp >= max) {
                curp = max;
            }

            if (callBack != null && item != null) {
                // Time since item.currentTimeMillis; startIncrement sets that field.
                long duration = System.currentTimeMillis() - item.currentTimeMillis;
                callBack.countCallBack(this, duration, curp);
            }

            Message msg = handler.obtainMessage();
            msg.what = what_normal_add;
            msg.obj = curp;
            // The delay grows with progress: a target of 300 waits 300/3+20 = 120 ms, and at 1000
            // it waits 333+20 = 353 ms.
            int interval = curp * 1 / 3 + 20;//递增式增长
            handler.sendMessageDelayed(msg, interval);

        } else {
            // Already at max, so no message is posted and the loop ends after endCallBack.
            if (cur >= max) {//如果已经完成直接完成
                stopProgressBar();
                if (callBack != null) {

                    callBack.endCallBack(this);
                }
            } else {
                // Mode 1 adds 20 every 20 ms: going from 400 to 1000 takes 30 steps, about 600 ms.
                int curp = cur + 20;
                if (curp > max) {
                    curp = max;
                }

                Message msg = handler.obtainMessage();
                msg.what = what_end_add;
                msg.obj = curp;
                handler.sendMessageDelayed(msg, 20);
            }
        }
    }


    /**
     * 最终移动消息
     */
    final static int what_end_add = 1;

    /**
     * 正常递增消息
     */
    final static int what_normal_add = 0;

    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case what_normal_add: {
                    int cur = (int) msg.obj;
                    // Progress only moves forward. A smaller target is ignored, but switchMode
                    // still runs and keeps the loop going.
                    if (progressBar.getCurrentProgress() < cur) {
                        progressBar.setCurrentProgress(cur);
                        setCurProgressCallback(cur);
                        L.d("pb cur = " + cur);
                    }
                    switchMode();
                }
                break;
                case what_end_add: {
                    int cur = (int) msg.obj;
                    if (progressBar.getCurrentProgress() < cur) {
                        progressBar.setCurrentProgress(cur);
                        setCurProgressCallback(cur);
                        L.d("pb cur = " + cur);
                    }
                    switchMode();
                }
                break;
            }
        }
    };

    /**
     * Writing back to the item is what moves the loop on, since switchMode reads its next start
     * from item.curprogress.
     */
    protected void setCurProgressCallback(int cur) {
        item.curprogress = cur;
    }

    /**
     * 结束异步回调
     */
    private AutoProgressBarCallBack callBack;

    void setEndListenerCallBack(AutoProgressBarCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 数据源封装类
     */
    public static class AutoProgressBarItem {
        //总进度
        public int max = 1000;
        //当前进度
        public int curprogress = 0;
        //模式
        public int mode = 0;//0,自增 1，强制完成状态
        /**
         * bindData copies this into the callback field that the loop calls.
         */
        public AutoProgressBarCallBack endListenerCallBack;
        /**
         * Base time for the duration passed to countCallBack.
         */
        public long currentTimeMillis;
    }

    /**
     * 是否在增长的过程中
     */
    public boolean isIncrementMode() {
        // True only when an item is bound and it is in mode 0.
        if (item != null && item.mode == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动自增长
     */
    public void startIncrement(int max, AutoProgressBarCallBack callBack) {
        // A fresh item starts from 0 and replaces any earlier progress and mode.
        item = new AutoProgressBarItem();
        item.endListenerCallBack = callBack;
        setEndListenerCallBack(callBack);
        item.max = max;
        item.mode = 0;
        item.currentTimeMillis = System.currentTimeMillis();
        bindData(item);
    }

    /**
     * 停止自增功能并回调结束
     */
    public void stopIncrement(AutoProgressBarCallBack callBack) {
        if (item != null) {
            // Only switches the mode; the next handled message reaches switchMode, which then
            // finishes in 20-step jumps.
            item.mode = 1;
            item.endListenerCallBack = callBack;
            setEndListenerCallBack(callBack);
        } else {
            // With nothing bound there is nothing to finish, so the callback is told at once.
            if (callBack != null) {
                callBack.endCallBack(this);
            }
        }
    }


    /**
     * 结束回调
     */
    public interface AutoProgressBarCallBack {

        /**
         * 计时回调函数
         */
        void countCallBack(AutoProgressBarView ctl, long duration, int progress);

        /**
         * 被动停止回调函数
         */
        void endCallBack(AutoProgressBarView ctl);
    }
}
