/*
 * Response saying whether an order can be commented on and how. It gives video limits, where
 * shooting time, album time and album size all start at 6 unless overwritten. It also carries
 * flags for capturing off Wi-Fi and for using video, resumable upload retry settings, a click mode
 * and order, hotel, room and city identifiers.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

public class GetOrderCanCommentResponse extends BaseResponse {

    public String albumVideoPromptInfo;
    /**
     * 拍摄最大时长
     */
    public int videoTime = 6;
    /**
     * 相册选择最大时长
     */
    public int albumVideoTimeLimit = 6;
    /**
     * 相册选择最大大小（M）
     */
    public int albumVideoSizeLimit = 6;

    /**
     * 非wifi下是否可拍摄，1 可以，0，不可以
     */
    public int wifiVideo;

    /**
     * 能否使用视频拍摄功能
     */
    public int canUseVideo;

    public int breakPointFailCount;// 断点续传失败次数
    public int breakPointTimeout;// 断点续传超时时间(秒)

    /**
     * 0 默认(跳去原生点评页面)，1 跳H5
     */
    public int clickStatus;
    /**
     * Order, hotel and room ids are strings in this response.
     */
    public String orderId;
    public String hotelId;
    public String hotelName;
    public String roomTypeName;
    public String roomTypeId;
    public String commentElong;
    
    
    public String cityName;//城市名
    
    public String cityId;//城市id
}
