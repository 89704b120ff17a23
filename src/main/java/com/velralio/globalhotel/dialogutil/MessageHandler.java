/*
 * Handler that turns Timer-task messages into LoopView work on the Handler's own thread: 1000
 * redraws, 2000 reports that scrolling stopped, and 3000 adjusts the scroll.
 */
package com.velralio.globalhotel.dialogutil;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 1000) {
            loopView.invalidate();
        }
        if (msg.what == 2000) {
            LoopView.onScrollStopped(loopView);
        } else if (msg.what == 3000) {
            loopView.adjustScroll();
        }
        super.handleMessage(msg);
    }
}
