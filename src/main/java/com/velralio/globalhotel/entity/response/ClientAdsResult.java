/*
 * Advertising payload: launch ads in arounds, one pinned ad each for flights, hotels and group
 * buying, and pages of ads grouped by key. Every entry uses the nested ClientAdvInfo shape, and
 * PageResult groups a list of them under a string key. The response also declares its own error
 * fields.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ClientAdsResult extends BaseResponse {
    private static final long serialVersionUID = 1L;

    /**
     * 首页启动广告信息集合
     */
    public List<ClientAdvInfo> arounds;
    
    /**
     * Each of flightStick, hotelStick and tuanStick holds a single ad rather than a list.
     */
    public ClientAdvInfo flightStick;
    
    public ClientAdvInfo hotelStick;
    
    public ClientAdvInfo tuanStick;
    
    /**
     * 机票，酒店，团购广告页信息
     */
    public List<PageResult> pages;
    
    public boolean IsError;
    public String ErrorMessage;
    public String ErrorCode;

    /**
     * One ad with its placement, id, version, type, image and jump link, display window, default
     * flag, channel dimension, sort order and jump and page types.
     */
    public static class ClientAdvInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * 广告位置
         */
        public String adGroup;
        /**
         * 广告编号
         */
        public int adId;
        /**
         * 名称
         */
        public String adName;
        /**
         * 广告版本号
         */
        public String version;
        /**
         * 广告类型
         */
        public int adType;
        /**
         * 图片地址
         */
        public String picUrl;
        /**
         * 跳转地址 
         */
        public String jumpLink;
        /**
         * 频道
         */
        public String channelId;

        /**
         * 展示开始日期
         */
        public Date putStartDate;
        /**
         * 展示结束日期
         */
        public Date putEndDate;
        /**
         * 是否默认
         */
        public int isDefault;
        /**
         * 适用渠道
         */
        public String dimension;
        /**
         * 排序
         */
        public int sort;
        /**
         * 跳转类型
         */
        public Integer jumpType;
        /**
         * A plain int, so it reads 0 when no value is set, unlike the nullable Integer jumpType
         * above.
         */
        public int pageType;
    }
    
    /**
     * Ads for one page, identified by key.
     */
    public static class PageResult implements Serializable {

        private static final long serialVersionUID = 1L;

        public String key;
        public List<ClientAdvInfo> infos;
    }
}
