/*
 * Dismisses the popup held by a ClosePopWindow once the slide-out animation finishes. Start and
 * repeat events are ignored, so the window stays on screen for the whole animation.
 */
package com.velralio.globalhotel.activity;

import android.view.animation.Animation;

class ClosePopWindowAnimationListener implements Animation.AnimationListener {

    final ClosePopWindow closePopWindow;

    ClosePopWindowAnimationListener(ClosePopWindow closePopWindow) {
        this.closePopWindow = closePopWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after ll_popup has finished sliding out, so the user sees the exit before the
        // window disappears.
        closePopWindow.popUpWindow.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
