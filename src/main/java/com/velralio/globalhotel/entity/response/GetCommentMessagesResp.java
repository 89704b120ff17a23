/*
 * Response listing comment messages. Each item pairs a reply's time and content with the original
 * comment's id, text, image and video URLs, plus the user's name, URL and card number and an int
 * type.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.framework.netmid.response.BaseResponse;

import java.util.List;

public class GetCommentMessagesResp extends BaseResponse {
    public List<CommentMessageItem> messageList;

    /**
     * Static nested class that does not implement Serializable, unlike most nested types in these
     * entities.
     */
    public static class CommentMessageItem {
        public String replyTime;// 回复的时间
        public String replyContent;// 回复的内容
        public String commentId;
        public String commentContent;// 评论的内容
        public String userName;
        public String url;
        public int type;
        public String replytId;
        public String commentUrl;
        public String cardNo;
        public String commentVideoUrl;
    }

}
