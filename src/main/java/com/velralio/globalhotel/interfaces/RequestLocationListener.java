/*
 * Implements the Baidu location listener with an empty handler, so each location it receives has
 * no effect.
 */
package com.velralio.globalhotel.interfaces;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class RequestLocationListener implements BDLocationListener {

    public static final String TAG = "RequestLocationListener";

    @Override
    public void onReceiveLocation(BDLocation location) {
    }

}
