/*
 * Red packet row for the use-none entry. Its only data is a click listener, and it reports the
 * red-paper-use-none view type.
 */
package com.velralio.globalhotel.entity.item;

import android.view.View;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 不可用红包
 */
public class RedPaperNoUseItem extends BaseItem {
    public View.OnClickListener listener;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_RED_PAPER_USE_NONE;
    }
}
