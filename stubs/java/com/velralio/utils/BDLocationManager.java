package com.velralio.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the host app's location service. There is no fix unless the system property
 * "globalhotel.location" gives one as "latitude,longitude,city,address", or the debug helper sets
 * a virtual location. requestLocation answers on the main thread with the fix or null.
 */
public class BDLocationManager {

    private static final BDLocationManager INSTANCE = new BDLocationManager();

    public BDLocation mCurrentLocation;
    public String mCityName;
    public String mAddressName;
    public String mGlobalAddressName;
    public boolean mIsOverSea;
    private LatLng virtualLocation;

    public static BDLocationManager getInstance() {
        return INSTANCE;
    }

    public void requestLocation(final BDLocationListener listener) {
        final BDLocation fix = getCurrentLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(fix);
            }
        });
    }

    public void stopLocationService(BDLocationListener listener) {
    }

    /** The virtual location if one is set, else the configured fix, else null. */
    public BDLocation getCurrentLocation() {
        if (virtualLocation != null) {
            return new BDLocation(virtualLocation.latitude, virtualLocation.longitude, mCityName, mAddressName);
        }
        String s = System.getProperty("globalhotel.location");
        if (s == null) {
            return null;
        }
        String[] p = s.split(",", 4);
        return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()),
                p.length > 2 ? p[2].trim() : "", p.length > 3 ? p[3].trim() : "");
    }

    public LatLng getLocation() {
        BDLocation l = virtualLocation != null || mCurrentLocation == null ? getCurrentLocation() : mCurrentLocation;
        return l == null ? null : new LatLng(l.getLatitude(), l.getLongitude());
    }

    public void setVirtualLOcation(double longitude, double latitude) {
        virtualLocation = new LatLng(latitude, longitude);
    }

    public boolean isLocateSuccess() {
        return mCurrentLocation != null;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getAddressName() {
        return mAddressName;
    }
}
