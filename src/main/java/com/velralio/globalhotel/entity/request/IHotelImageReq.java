package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * 获取E网酒店相册请求。
 */
public class IHotelImageReq extends RequestOption {
    // int 酒店编号
    public int hotelId; //是	酒店编号

    // int	是	请求网络类型。1-wifi，2-移动网络
    public int network = 2;
}
