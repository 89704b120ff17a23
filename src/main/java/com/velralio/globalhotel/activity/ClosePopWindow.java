/*
 * Closes a popup by playing a slide-down animation on its layout and dismissing the window only
 * when that animation ends. The fragment's activity is the context used to load the animation.
 * ClosePopWindowAnimationListener reads popUpWindow back from this object to do the dismissal.
 */
package com.velralio.globalhotel.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velralio.android.globalhotel.R;

class ClosePopWindow {

    final PhotosExplorerDialogFragment dialogFragment;
    final PopupWindow popUpWindow;
    final LinearLayout ll_popup;

    ClosePopWindow(PhotosExplorerDialogFragment dialogFragment, PopupWindow popUpWindow, LinearLayout ll_popup) {
        this.dialogFragment = dialogFragment;
        this.popUpWindow = popUpWindow;
        this.ll_popup = ll_popup;
    }

    void close() {
        // The fragment must still be attached here, because its activity is the context that
        // loadAnimation resolves the animation resource against.
        Animation animation = AnimationUtils.loadAnimation(dialogFragment.getActivity(), R.anim.gh_slide_down_out);
        animation.setAnimationListener(new ClosePopWindowAnimationListener(this));
        // The popup is not dismissed here. Dismissing it at once would cut the slide-out short, so
        // the listener does it at animation end.
        ll_popup.startAnimation(animation);
    }
}
