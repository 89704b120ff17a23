/*
 * Request options for a comment video upload, extending RequestOption with device, session, order,
 * hotel, card and client fields.
 */
package com.velralio.globalhotel.entity;

import com.velralio.framework.netmid.request.RequestOption;

public class UploadHotelCommentVideoEntity extends RequestOption{
    public String deviceId;
    public String sessionId;
    public String orderId;
    public String hotelId;
    public String cardNo;
    /**
     * Starts as "mp4" unless a caller overwrites it.
     */
    public String videoType = "mp4";
    public String appVersion;
    public String clientType;
    public String clientIp;
}
