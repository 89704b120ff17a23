/*
 * Contract for a target that takes a height, reports it and learns keyboard visibility.
 */
package com.velralio.globalhotel.utils;

public interface IPanelHeightTarget {
    public void refreshHeight(int height);

    public int getHeight();

    public void onKeyboardShowing(boolean isShowing);
}
