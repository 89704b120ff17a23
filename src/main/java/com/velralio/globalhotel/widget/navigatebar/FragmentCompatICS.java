/*
 * Static wrapper that calls setMenuVisibility on a platform Fragment.
 */
package com.velralio.globalhotel.widget.navigatebar;

import android.app.Fragment;

class FragmentCompatICS {
    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
