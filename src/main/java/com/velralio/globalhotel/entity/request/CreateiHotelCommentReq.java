/*
 * Builds the payload for submitting a hotel review: title, text, overall score, per-category
 * scores, images, videos, tags, and hotel, room, order, user and travel details. CommentScore
 * holds five sub-scores, where 0 means unfilled. Its helpers let callers enforce the rule that all
 * five are filled or none are. They also detect whether the scores differ from another
 * CommentScore.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.globalhotel.entity.HotelCommentImgInfo;
import com.velralio.globalhotel.entity.HotelCommentVideoInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class CreateiHotelCommentReq extends RequestOption {
    /**
     * 点评标题
     */
    public String title;
    /**
     * 点评内容
     */
    public String content;
    /**
     * 总体点评评分
     */
    public int recommend;
    /**
     * 分项评分
     */
    public CommentScore commentScore;
    /**
     * 点评主图
     */
    public List<HotelCommentImgInfo> imgList;

    /**
     * 酒店id
     */
    public String hotelId;

    /**
     * 酒店名称
     */
    public String hotelName;

    /**
     * 用户cardNo
     */
    public String cardNo;

    public String nickName;

    public String orderId;

    public String roomNum;

    public String roomTypeId;

    public String roomTypeName;

    /**
     * 旅行时间
     */
    public Calendar checkinDate;

    /**
     * 点评视频
     */
    public List<HotelCommentVideoInfo> videoIdList;

    public List<CreateHotelCommentReqTag> tags;

    /**
     * 是否为点评消息箱中某条消息的点评
     */
    public  boolean  isAttachOrder;

    /**
     * 设备Id
     */
    public String deviceId;
    /**
     * 点评对应的旅行类型
     */
    public Integer travelType;

    /**
     * One review tag sent with the comment, given by type, name and id, all as strings.
     */
    public static class CreateHotelCommentReqTag implements Serializable {
        /**
         * 标签类型Id,积极，消极，中性点评
         */
        public String tagTpye ;

        /**
         * 标签中文名称
         */
        public String tagName ;

        /**
         * 标签Id
         */
        public String tagId ;
    }


    /**
     * iHotel点评各项分项评分
     *
     * 1-5 必填或者5项全部不填
     */
    public static class CommentScore implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 位置
         */
        public int positionScore;

        /**
         * 设施
         */
        public int facilityScore;

        /**
         * 价格
         */
        public int costScore;

        /**
         * 服务
         */
        public int serviceScore;

        /**
         * 卫生
         */
        public int sanitationScore;

        /**
         * 判断五项必填是否都填写
         */
        public boolean isAllFill() {
            // True only when every one of the five scores is non-zero. For example, position 5,
            // facility 4, service 3, sanitation 0 and cost 2 returns false because sanitationScore
            // is still 0.
            if (positionScore != 0 && facilityScore != 0 && serviceScore != 0 && sanitationScore != 0 && costScore != 0) {
                return true;
            } else
                return false;
        }

        /**
         * 判断都没有填写
         */
        public boolean isNonFill() {
            // True only when all five scores are 0, so a partly filled set such as a single
            // non-zero score makes both isAllFill and isNonFill false.
            if (positionScore == 0 && facilityScore == 0 && serviceScore == 0 && sanitationScore == 0 && costScore == 0) {
                return true;
            } else
                return false;
        }

        /**
         * 判断评分是否修改
         */
        public boolean equals(CommentScore o) {
            // Compares the five sub-scores field by field, and o must be non-null because its
            // fields are read directly and a null argument throws NullPointerException.
            if (positionScore == o.positionScore &&
                    facilityScore == o.facilityScore &&
                    costScore == o.costScore &&
                    serviceScore == o.serviceScore &&
                    sanitationScore == o.sanitationScore) {
                return true;
            } else
                return false;
        }

    }


}
