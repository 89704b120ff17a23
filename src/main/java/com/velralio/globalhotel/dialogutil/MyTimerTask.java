/*
 * Timer step that scrolls a LoopView to targetIndex at a fixed speed, posting a redraw after each
 * run and the stop message once the remaining distance drops below one.
 */
package com.velralio.globalhotel.dialogutil;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {

    final LoopView loopView;

    final int targetIndex;

    final Timer timer;

    float remainingScroll;

    float scrollSpeed;

    MyTimerTask(LoopView loopView, int targetIndex, Timer timer) {
        this.loopView = loopView;
        this.targetIndex = targetIndex;
        this.timer = timer;
        this.remainingScroll = 2.147484E+009F;
        this.scrollSpeed = 0.0F;
    }

    public final void run() {
        // On the first run, the distance is the item difference times lineSpacing times
        // textHeight; for example, target 3 from item 1 with spacing 2 and height 15 gives 60,
        // covered in six steps of 10 before the stop.
        if (remainingScroll == 2.147484E+009F) {
            remainingScroll = (targetIndex - LoopView.getSelectItem(loopView))
                    * loopView.lineSpacing * loopView.textHeight;
            if (targetIndex > LoopView.getSelectItem(loopView)) {
                this.scrollSpeed = -1000.0F;
            } else {
                this.scrollSpeed = 1000.0F;
            }
        }
        if (Math.abs(this.remainingScroll) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int step = (int) (this.scrollSpeed * 10.0F / 1000.0F);
        // The last step is shortened to the leftover distance so the scroll does not overshoot the
        // target.
        if (Math.abs(this.remainingScroll) < Math.abs(step)) {
            step = (int) -this.remainingScroll;
        }
        loopView.totalScrollY -= step;
        this.remainingScroll = (step + this.remainingScroll);

        loopView.handler.sendEmptyMessage(1000);
    }
}
