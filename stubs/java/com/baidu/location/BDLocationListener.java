package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: receives a fix, or null when there is none.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
