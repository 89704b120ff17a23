package com.velralio.globalhotel.entity;

import com.velralio.globalhotel.entity.request.IHotelCommentReq;

/**
 * 评论预提交信息
 */
public class ToCommentActivityEntity extends IHotelCommentReq {

}
