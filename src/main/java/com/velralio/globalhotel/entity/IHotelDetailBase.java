/*
 * A Serializable base class that holds an international hotel's detail data. It keeps ids, Chinese
 * and English names and addresses, phone and date texts, star and picture data, coordinates, and
 * nested blocks for policy, comment summary, strategy, description and topic. The nested classes
 * also implement Serializable, because Java serialization writes each non-null field reachable
 * from the outer object. The class has no behavior of its own; every field is public and is filled
 * in and read directly.
 */
package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.response.IHotelDetailV2Result;
import com.velralio.globalhotel.entity.response.IHotelShareInfo;

import java.io.Serializable;
import java.util.List;

public class IHotelDetailBase implements Serializable {
    /**
     *国际酒店详情的基础类
     */
    private static final long serialVersionUID = 1L;

    public int hotelId;

    public int shotelId;

    public String hotelNameCn;

    public String hotelNameEn;

    public String hotelAddressCn;

    public String hotelAddressEn;

    public String hotelTelePhone;

    public String checkInDateDesc;

    public String checkOutDateDesc;

    public int hotelPicNum;

    public String hotelRecentViews;

    /**
     * Star level is kept as text, not as a number.
     */
    public String hotelStar;

    public String hotelShowName;//列表页中标题 不一定是中文或英文

    public HotelTopicHuman hotelTopic;// 话题

    public List<IHotelDetailV2Result.IHotelFacilityItem> hotelFacilities;//酒店设施 包含房内和公共

    public IHotelDetailHotelStrategy hotelStrategy;//酒店攻略

    public IHotelCommentSimple commentInfo;//评论信息

    public IHotelDetailV2Result.IHotelRegionInfo regionInfo;//周边信息

    public HotelDesc hotelDesc;

    public IHotelDetailPolicy hotelDetailPolicy;//酒店政策

    /**
     * Kept separate from the single defaultPicUrl, and nothing here keeps the two in sync.
     */
    public List<String> defaultPicList;//酒店默认图片列表

    public String defaultPicUrl;

    public String hotelDetailTelDesc;//酒店热线描述

    public String hotelDetailTelDescUrl;

    /**
     * Stored as doubles that default to 0 when not set, the same as a real point at 0,0.
     */
    public double longitude;//经度

    public double latitude;//纬度


    /**
     * Policy held as display strings, with the full text also given as HTML in hotelPolicyHtmlStr.
     */
    public static class IHotelDetailPolicy implements Serializable {

        public String checkInTime;//入住时间

        public String checkOutTime;//退房时间

        public String detailShowDesc;//儿童政策 这个地方是按照父子间的逗点分开的，

        public String hotelPolicyHtmlStr;//政策的html字符串

    }

    public static class IHotelCommentSimple implements Serializable {

        public String title;

        /**
         * Score and rank arrive as strings, so any comparison or sorting needs parsing first.
         */
        public String commentScore;//评论分数

        public String commentScoreRank;//评分排名的描述

        public int commentCount;//点评总数量

        public String content;

        public String urlTag;

        /**
         * Positive and negative tags come in two separate lists, either of which may be null.
         */
        public List<String> commentTagListGood;//评论标签好
        public List<String> commentTagListBad;//评论标签差


    }

    /* 攻略摘要基础信息 **/
    public static class IHotelDetailHotelStrategy implements Serializable {
        /**
         * The codes are held as a String, so compare them with "1" and "2", not with ints.
         */
        public String hotelStrategyIF;//是否适合携带型号 1代表携带小孩 2代表携带老人

        public IHotelShareInfo shareInfo;//攻略分享

        public List<String> hotelStrategyBriefList;

        public String urlStr;

    }

    public static class HotelDesc implements Serializable {

        public String content;

        public String urlTag;

    }

    /* 话题信息 */
    public static class HotelTopicHuman implements Serializable {

        public String topicId;

        public String topicName;

        public String content;

        public String icon;

    }

}
