/*
 * Upload request for a comment video, holding it both as a string and as raw bytes, with a video
 * type, order, hotel, card, device and session ids and a checksum.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class UploadHotelCommentVideoReq extends RequestOption {
    public String orderId;
    public String hotelId;
    public String videoType;
    public String videoDataStr;
    public byte[] videoData;
    public String cardNo;
    public String deviceId;
    public String sessionId;
    public String checkSum;
}
