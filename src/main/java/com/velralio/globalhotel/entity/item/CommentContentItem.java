/*
 * Carries one comment entry for a comment content row, plus its action listener, a has-more flag,
 * a cached line count and the tag-visibility flag; getItemType reports the factory's content type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;

/**
 * 评论内容Item
 */
public class CommentContentItem extends BaseItem {

    /**
     * The comment data this row displays, held by reference.
     */
    public IHotelCommentNewItem item;
    public CommentContentItemView.ICommentContentActionListener listener;
    public boolean isHasMore = false;
    /**
     * Starts at -1, a value no real line count can take, so it can mark that no count has been
     * cached yet.
     */
    public int lineCacheCount = -1;
    /**
     * 是否显示类型【全部评论】【好评】【不及预期】的标签
     */
    public boolean isShowAll = true;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_CONTENT;
    }
}
