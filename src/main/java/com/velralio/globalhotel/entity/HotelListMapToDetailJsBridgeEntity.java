/*
 * Holds the booking form and hotel id passed from the map view to a detail page; dates and child
 * ages are kept as strings.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class HotelListMapToDetailJsBridgeEntity implements Serializable {
    public String childAges;
    public int adultNum;
    public String checkInDate;
    public String checkOutDate;

    public int locationID;
    /**
     * Like the other ints here, this is 0 when unset.
     */
    public int requestCode;

    public String type;
    public String hotelId;
}
