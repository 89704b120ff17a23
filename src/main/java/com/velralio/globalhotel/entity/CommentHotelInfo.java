/*
 * Serializable holder for the hotel and order being commented on, plus video-upload and sharing
 * settings. The short constructor fills only identity, city, status and business type, leaving
 * every video field at its default. The long constructor also fills video, sharing and room-type
 * fields. Neither constructor sets ArriveDate or isFromUserCenter.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;
import java.util.Date;

public class CommentHotelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String HotelName;

    public String HotelId;

    public String OrderID;

    public String cityName;

    public String cityId;

    public String orderStatusDesc;

    public int ClickStatus;

    public Date ArriveDate;

    /**
     * 0:拍视频，1:录视频
     */
    public int canUseVideo;

    /**
     * Left at 0 by the short constructor; only the long constructor applies the fallback of 6.
     */
    public int videoTime;

    /**
     * Both album limits default to 6, but the long constructor overwrites them with whatever it is
     * given, including zero or negatives, unlike videoTime.
     */
    public int albumVideoTimeLimit = 6;

    public int albumVideoSizeLimit = 6;

    public String albumVideoPromptInfo;

    public String businessType;

    /**
     * wifi 上传视频 0:不允许 1:允许
     */

    public int wifiVideo;

    /**
     * 分享语
     */
    public String commentElong;

    public String roomTypeId;

    public String roomTypeName;

    public boolean isFromUserCenter;

    public CommentHotelInfo() {

    }

    /**
     * An order's hotel, before the comment page has fetched the city and video settings.
     */
    public CommentHotelInfo(String hotelId, String hotelName, String orderId, String cityId, String cityName,
                            int clickStatus, String businessType) {
        HotelId = hotelId;
        HotelName = hotelName;
        OrderID = orderId;
        this.cityId = cityId;
        this.cityName = cityName;
        ClickStatus = clickStatus;
        this.businessType = businessType;
    }

    /**
     * Argument order differs from the short constructor: city id and name come before orderId
     * here, and since all five are Strings, a swapped call still compiles.
     */
    public CommentHotelInfo(String hotelId, String hotelName, String cityId, String cityName,
                            String orderId, int clickStatus, // 网评状态
                            String businessType, int UseVideo, int VideoTime, int albumVideoTimeOut,
                            int albumVideoSizeOut, String albumVideoPromptInfo, int wifiVideo, String elong,
                            String roomTypeId, String roomtypeName) {
        HotelId = hotelId;
        HotelName = hotelName;
        OrderID = orderId;
        ClickStatus = clickStatus;
        this.businessType = businessType;
        canUseVideo = UseVideo;
        videoTime = VideoTime;
        // A missing or non-positive video time falls back to 6: passing 0 or -1 stores 6, while a
        // positive value such as 10 is kept as given.
        if (videoTime <= 0)
            videoTime = 6;
        this.cityId = cityId;
        this.cityName = cityName;
        this.albumVideoTimeLimit = albumVideoTimeOut;
        this.albumVideoSizeLimit = albumVideoSizeOut;
        this.albumVideoPromptInfo = albumVideoPromptInfo;
        this.wifiVideo = wifiVideo;
        this.commentElong = elong;
        this.roomTypeId = roomTypeId;
        this.roomTypeName = roomtypeName;
    }
}
