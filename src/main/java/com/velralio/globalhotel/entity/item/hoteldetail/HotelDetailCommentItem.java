/*
 * Hotel-detail review row holding the review count, score and score text, a list of comments, a
 * content string, review tags and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 详情 评论
 */
public class HotelDetailCommentItem extends BaseItem {
    /**
     * Starts at 0, so a row nobody filled in reports zero reviews.
     */
    public int count = 0;
    public String score;
    public String scoreDesc;
    public List<IHotelCommentNewItem> commentList;
    public String content;
    public List<ICommentBaseInfoResult.TagInfoV2> tagList;
    public IGlobalHotelRestructDetail mIGloblHotelRestructDetail;
    /**
     * Starts false, like the matching flag on the map and details rows.
     */
    public boolean isLoading = false;


    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_HOTEL_COMMENT_ITEM;
    }
}
