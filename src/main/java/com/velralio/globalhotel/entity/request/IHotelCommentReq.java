package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 酒店评论
 */
public class IHotelCommentReq extends RequestOption
{
    /**
     * 酒店Id
     **/
    public int hotelId;
    /**
     * 过滤tag
     **/
    public String tagId;
    /**
     * 页码
     **/
    public int pageIndex = 0;
    /**
     * 每页条数
     **/
    public int pageSize = 10;

    /**
     * 卡号
     **/
    public String userCardNo;
}
