/*
 * Fling step run repeatedly on a Timer. Each run moves the LoopView's totalScrollY by an amount
 * derived from the velocity, slows the velocity by 20, clamps at the list ends when looping is
 * off, and posts a redraw message. Once the speed is 20 or less, the task cancels the timer and
 * posts the stop message.
 */
package com.velralio.globalhotel.dialogutil;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {

    final LoopView loopView;
    final float initialFlingVelocity;
    final Timer timer;
    float flingVelocity;

    LoopTimerTask(LoopView loopView, float flingVelocity, Timer timer) {
        this.loopView = loopView;
        initialFlingVelocity = flingVelocity;
        this.timer = timer;
        // This constant marks the velocity as not yet initialised; the first run replaces it with
        // the capped initial velocity.
        this.flingVelocity = 2.147484E+009F;
    }

    public final void run() {
        // 首次执行时把初速度限制在 ±2000 以内
        if (flingVelocity == 2.147484E+009F) {
            if (Math.abs(initialFlingVelocity) > 2000.0F) {
                if (initialFlingVelocity > 0.0F) {
                    this.flingVelocity = 2000.0F;
                } else {
                    this.flingVelocity = -2000.0F;
                }
            } else {
                this.flingVelocity = initialFlingVelocity;
            }
        }
        if ((Math.abs(this.flingVelocity) >= 0.0F) && (Math.abs(this.flingVelocity) <= 20.0F)) {
            this.timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // Each run moves velocity × 10 / 1000 units, truncated: 2000 gives 20, and since 2000
        // drops by 20 per run, the fling stops on the 100th run.
        int step = (int) (this.flingVelocity * 10.0F / 1000.0F);
        loopView.totalScrollY -= step;
        if (!loopView.isLoop) {

            // Past the first or last item, the scroll is clamped to that edge and the velocity set
            // to ±40; the decrement below brings it to ±20, so the next run stops.
            if (loopView.totalScrollY <= (int) (-loopView.positon * (loopView.lineSpacing * loopView.textHeight))) {
                this.flingVelocity = 40.0F;
                loopView.totalScrollY = (int) (-loopView.positon * (loopView.lineSpacing * loopView.textHeight));
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon)
                    * (loopView.lineSpacing * loopView.textHeight))) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon)
                        * (loopView.lineSpacing * loopView.textHeight));
                this.flingVelocity = -40.0F;
            }
        }
        if (this.flingVelocity < 0.0F) {
            this.flingVelocity += 20.0F;
        } else {
            this.flingVelocity -= 20.0F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
