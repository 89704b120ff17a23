/*
 * Serializable set of device, session, order, hotel and card identifiers for a comment image
 * upload.
 */
package com.velralio.globalhotel.entity;

import java.io.Serializable;

public class UploadHotelCommentImgEntity implements Serializable{

    public  String deviceId;
    public String sessionId;
    public String orderId;
    public String hotelId;
    public String cardNo;

}
