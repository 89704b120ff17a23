package com.velralio.mobile.countly.support;

/**
 * Stand-in for the host app's analytics library: a GPS latitude and longitude.
 */
public class GPSPoint {

    private final double latitude;
    private final double longitude;

    public GPSPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
