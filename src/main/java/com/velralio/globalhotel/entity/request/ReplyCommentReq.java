/*
 * Request to post a reply to a comment, naming both the replying user and the user being replied
 * to by id and nickname.
 */
package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

public class ReplyCommentReq extends RequestOption {
    public String commentId;
    public String userId;
    public String replyUserId;
    public int hotelId;
    public String nickName;
    public String replynickName;// 被回复得名字
    public String content;
}
