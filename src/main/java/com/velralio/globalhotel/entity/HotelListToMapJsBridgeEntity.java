/*
 * Serializable form data plus a list of hotels, each with its name, price, district, star text and
 * coordinates.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

//国际酒店列表页跳转地图页需传递的表单信息
public class HotelListToMapJsBridgeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String checkInDate;
    public String checkOutDate;
    public int adultNum;
    public int locationID;
    public String childAges;

    public int requestCode = 0;

    /**
     * The id is an int and the coordinates are doubles, while the price and star rating stay as
     * strings.
     */
    public static class JsHotel implements Serializable {
        public int hotelId;
        public String hotelName;
        public String hotelPrice;
        public String district;
        public double latitude;
        public double longitude;
        public String hotelStar;
    }

    /**
     * Stays 0 until it is set; the class does not check it against ihotelList.
     */
    public int firsthotelId;

    /**
     * Starts empty and non-null, so callers can append hotels directly.
     */
    public ArrayList<JsHotel> ihotelList = new ArrayList<JsHotel>();

}
