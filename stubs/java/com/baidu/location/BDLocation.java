package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK: one position fix with its city and address.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String addrStr;

    public BDLocation(double latitude, double longitude, String city, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
