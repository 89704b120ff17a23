/*
 * Gathers what the comment header row shows: the overall score with its text and colour,
 * per-category scores, content text, tags and a default avatar URL, plus a helper object, and
 * reports the score-and-tag header type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;

import java.util.List;

/**
 * 评论总分/标签列表 Item
 */
public class CommentScoreAndTagHeaderItem extends BaseItem {

    //评论总分
    public String score;
    //评分文字
    public String scoreDesc;
    //评论文字颜色
    public String color;
    //评论总分实例
    public List<ICommentBaseInfoResult.CommentScore> commentScoreList;
    //内容
    public String content;
    //标签
    public List<ICommentBaseInfoResult.TagInfoV2> tagList;

    //点评头部中显示默认用户头像的图片url
    public String defautPic;

    /**
     * MVCNormalHelper instance carried along to whatever builds this header.
     */
    public MVCNormalHelper mvcHelper;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_SCORE_TAG_HEADER;
    }
}
