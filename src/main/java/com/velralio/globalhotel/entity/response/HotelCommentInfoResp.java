/*
 * Comment summary for a hotel: average score and its text, comment count, comment items, keyword
 * tags and analysis text.
 */
package com.velralio.globalhotel.entity.response;

import java.util.List;

public class HotelCommentInfoResp extends BaseResult {
    // 平均评分
    public String score;
    // 平均评分文字
    public String scoreDesc;
    // 评论数量
    public int commentCount;
    // 评论列表
    public List<IHotelCommentNewItem> commentList;
    // 关键词
    public List<ICommentBaseInfoResult.TagInfoV2> tagList;
    // 分析结果
    public String content;

}
