/*
 * Counts upward on a dedicated HandlerThread. startTimer reports the start value at once. Each
 * interval after that, a message on that thread increments curCount and reports it, until the
 * count reaches endCount and the end callback fires instead. Callbacks from ticks run on the
 * background thread, not the caller's. The constructor's init starts the thread, and stopTimer
 * quits it.
 */
package com.velralio.globalhotel.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 定时器：从开始计数值运行计时器，按时间间隔递增计数，直至结束数值
 *
 */
public class TimerCountUtils {

    int startCount;//开始计数值
    int endCount;//结束计数值
    int curCount;//当前计数值
    long interval;//计数间隔（毫秒）
    /**
     * startTimer replaces this on the caller's thread and the timer thread reads it, so each
     * startTimer installs a new Handler.
     */
    volatile Handler handler;
    HandlerThread mThread;
    private onTimerCountListener mTimerCounterListener;

    public TimerCountUtils() {
       init();
    }

    public int getCurCount() {
        return curCount;
    }

    public void init(){
        mThread = new HandlerThread("timer-counter");
        mThread.start();
    }

    public void startTimer(final int startCount, final int endCount, final long interval) {


        this.startCount = startCount;
        this.endCount = endCount;
        this.interval = interval;

        removeHandler();
        handler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A message still queued for a Handler that a later startTimer replaced is dropped
                // here, so only the newest run keeps counting.
                if (this != handler) {
                    return;
                }
                curCount++;
                if (null != mTimerCounterListener) {
                    if (curCount < endCount) {
                        mTimerCounterListener.onTimeCount(startCount, endCount, curCount);
                        handler.sendEmptyMessageDelayed(1, interval);
                    } else {
                        mTimerCounterListener.onTimeCountEnd(endCount);
                    }
                }

            }
        };

        curCount = startCount;
        if (null != mTimerCounterListener) {
            mTimerCounterListener.onTimeCount(startCount, endCount, curCount);
        }
        // Example: startTimer(0, 3, 1000) reports 0 at once, then 1 and 2 after one and two
        // seconds, and onTimeCountEnd(3) after three seconds.
        handler.sendEmptyMessageDelayed(1, interval);

    }

    public void setmTimerCounterListener(onTimerCountListener listener) {
        this.mTimerCounterListener = listener;
    }

    public interface onTimerCountListener {
        void onTimeCount(int startCount, int endCount, int curCount);

        void onTimeCountEnd(int endCount);
    }

    public void removeHandler() {
        if (handler != null){
            handler.removeMessages(1);
        }
    }

    public void stopTimer() {
        if (mThread != null) {
            mThread.quit();
        }
    }

}
