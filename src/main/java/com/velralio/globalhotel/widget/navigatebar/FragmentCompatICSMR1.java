/*
 * Static wrapper that forwards the user-visible hint to a platform Fragment.
 */
package com.velralio.globalhotel.widget.navigatebar;

import android.app.Fragment;

class FragmentCompatICSMR1 {
    public static void setUserVisibleHint(Fragment f, boolean isVisible) {
        f.setUserVisibleHint(isVisible);
    }
}
