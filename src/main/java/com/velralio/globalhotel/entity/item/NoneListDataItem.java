/*
 * Describes an empty-list placeholder by a resource id and a message.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 列表为空（无数据）
 */
public class NoneListDataItem extends BaseItem {
    /**
     * Zero until set, which is not a valid Android resource id.
     */
    public int emptyResId;
    public String emptyInfo;


    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_NONE_LIST_DATA;
    }
}
