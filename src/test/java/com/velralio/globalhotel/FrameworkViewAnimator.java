package com.velralio.globalhotel;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Takes the place of Robolectric's ShadowViewAnimator (named in robolectric.properties) and
 * shadows nothing, so ViewAnimator runs the framework's own code. That shadow keeps the shown
 * child in a field of its own, while ViewSwitcher.getNextView reads the framework's mWhichChild,
 * which it never moves: TextSwitcher.setText then wrote the hidden child on every other call.
 */
@Implements(ViewAnimator.class)
public class FrameworkViewAnimator extends ShadowViewGroup {
}
