/*
 * One comment in the newer format, listed by ICommentBaseInfoResult and HotelCommentInfoResp:
 * author and avatar, date parts, a BigDecimal score, content, hotel, region and room names, point
 * data, images, tags, replies and videos. CommentDate splits the time into three strings, and
 * CommentImage gives an image's id and pixel size with a list of paths.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @des 所有评论返回实体封装
 */
public class IHotelCommentNewItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int here, while HotelDetailsResponse keeps HotelId as a String, so matching the two needs
     * an explicit conversion.
     */
    public int hotelId;

    // 点评时间
    public CommentDate commentDate;
    // 用户名称
    public String author;
    // 用户头像
    public String photoUrl;
    // 国家
    public String from;
    // 评分数字显示
    public BigDecimal score;
    // 旅游天数
    public String travel;
    // 点评内容
    public String content;
    // 商标名称
    public String cardNo;
    // 点评id
    public String commentId;
    // 酒店名字
    public String hotelName;
    // 国家
    public String regionName;
    // 是否有积分,0没有 1有
    public int hasPoint;
    // 积分点数
    public int pointNum;
    // 积分到帐提示
    public String imageUrl;
    // 酒店房型
    public String roomName;
    // 点评图片
    public List<CommentImage> images;
    // 点评标签列表
    public List<ICommentBaseInfoResult.TagInfoV2> tagList;
    // 点评回复列表
    public List<ReplyCommentItem> replyCommentList;
    // 点评视频信息
    public List<Videos> videoList;
    // 1代表国内 2代表国际 3成功房间分享
    public int type;

    /**
     * datetime, date and day are separate strings and are not derived from one another here.
     */
    public static class CommentDate implements Serializable {
        public String datetime;
        public String date;
        public String day;
    }

    public static class CommentImage implements Serializable {
        public String imageId;
        public int height;
        public int width;

        /**
         * One CommentImage can carry several Path entries.
         */
        public List<Path> path;
    }
    
}
