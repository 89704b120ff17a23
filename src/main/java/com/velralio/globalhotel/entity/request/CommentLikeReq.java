package com.velralio.globalhotel.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * 点赞取消点赞状态信息获取请求类
 */
public class CommentLikeReq extends RequestOption {
    /**
     * 评论Id，多个以分号分割
     */
    public String commentId;
    /**
     * 是否点赞，1：点赞；0：取消点赞
     */
    public int isLike;
    /**
     * 比较的用户Id列表
     */
    public List<String> userId;
}
