/*
 * Carries the hotel block of an order detail: the id, name, address, phone and position text, the
 * coordinates, and a phone entry with its title. The hotel id is a String here, unlike the int
 * hotelId on list items.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class IHotelOrderDetailHotelInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 酒店ID
     */
    public String hotelID;

    /**
     * 酒店名字
     */
    public String hotelName;

    /**
     * 酒店地址
     */
    public String hotelAddress;

    /**
     * 酒店电话
     */
    public String hotelTel;

    /**
     * 酒店电话标题
     */
    public String hotelTelTitle;

    /**
     * 酒店位置描述
     */
    public String hotelPositionTitle;

    /**
     * 酒店所在的纬度
     */
    public double hotelLatitude;

    /**
     * 酒店所在的经度
     */
    public double hotelLongitude;

    public String elongTelTitle;

    public IhotelOrderDetailTel elongTel;

}
