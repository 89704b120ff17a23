package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 酒店评论
 */
public class HotelCommentInfoReq extends RequestOption {
    /**
     * 酒店Id
     */
    public int hotelId;
}
