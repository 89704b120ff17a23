/*
 * Describes a "see more" row in a comment list that carries a web address for its target.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 查看更多Item
 */
public class CommentMoreItem extends BaseItem {
    /**
     * Address string for the row, null until set.
     */
    public String webUrl;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_MORE_COMMENT;
    }
}
