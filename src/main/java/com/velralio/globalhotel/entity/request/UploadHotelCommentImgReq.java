/*
 * Upload request for a comment image, holding it both as a string and as raw bytes, along with
 * order, hotel, card, device and session ids and a checksum.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class UploadHotelCommentImgReq extends RequestOption {
    public String orderId;
    public String hotelId;
    public String imgDataStr;
    public byte[] imgData;
    public String cardNo;
    public String deviceId;
    public String sessionId;
    public String checkSum;
}
