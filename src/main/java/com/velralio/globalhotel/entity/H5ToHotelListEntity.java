/*
 * Carries a city name and id, its latitude and longitude, and check-in and check-out dates, all as
 * strings, in public fields with no checks.
 */
package com.velralio.globalhotel.entity;

public class H5ToHotelListEntity {
    public String cityName;
    public String cityId;
    public String latitude;
    public String longitude;

    public String checkInDateString;
    public String checkOutDateString;

}
