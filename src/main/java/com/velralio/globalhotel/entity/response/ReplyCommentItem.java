package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

/**
 * 回复评论返回内容
 *
 */
public class ReplyCommentItem implements Serializable {
	
	/**
	 * replynickName and replyUserId name the person replied to; nickName names the one replying.
	 */
	private static final long serialVersionUID = 1L;
	
	//被回复的人的用户名称 nickName
	public String replynickName;
	//被回复的人的用户id replyUserId
	public String replyUserId;		
	//userId
	public String userId;
	//回复人的用户名称
	public String nickName;
	//回复的内容
	public String content;
}
