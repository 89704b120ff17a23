/*
 * Holds comment data for a hotel or for the user's own comment: the error triple, a score and its
 * description, user name and avatar, content, page links, page count, and lists of tags, comment
 * items and per-category scores. TagInfoV2 is shared, because IHotelCommentNewItem and
 * HotelCommentInfoResp use it for their tag lists too.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class ICommentBaseInfoResult implements Serializable {
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    // 我的点评用到
    public String score;// 评分
    public String scoreDesc;// 评分描述
    public String userName;// 用户名称
    public String userUrl;// 用户头像地址
    public String content;// 我的点评用到

    public String webUrl;
    public String topBackGroundUrl;

    public int pageCount;
    public String color;

    public List<TagInfoV2> tagList;
    public List<IHotelCommentNewItem> commentList;
    public List<CommentScore> commentScoreList;

    public static class CommentScore implements Serializable {
        public String score;// 评分结果
        public String name;// 评分名称
        public String color;// 显示颜色
    }

    public static class TagInfoV2 implements Serializable {
        public int num;// 此tag有关评论数量（包括用户选择了此tag，自己文字提交中包含了此tag关键字）
        public String name;// tag标签名称
        public String tagId;// tag标签id
        public int selected;// 此tag是否是当前用户提交的；0=其他用户，1=用户选择提交过
        public int type;
    }
}
