/*
 * Deprecated comment summary with its nested types: a score and its description, color, content,
 * good and bad tag lists that both use CommentInfo, per-category scores and a web link.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class IHotelCommentBaseResp implements Serializable {
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;

    public String score;// 评分
    public String scoreDesc;// 评分描述
    public String color;
    public String content;
    public List<CommentInfo> goodComment;
    public List<CommentInfo> badComment;
    public List<CommentScore> commentScoreList;
    public String webUrl;

    @Deprecated
    public static class CommentInfo implements Serializable {
        public String name;// 点评推荐/投诉描述
        public String color;// 点评标签颜色 如. #7cb603
        public int num;// 点评推荐/投诉数量
    }

    /**
     * Matches ICommentBaseInfoResult.CommentScore field for field but is a separate type, so
     * values of the two cannot be assigned to each other.
     */
    @Deprecated
    public static class CommentScore implements Serializable {
        public String score;// 评分结果
        public String name;// 评分名称
        public String color;// 显示颜色
    }
}
