/*
 * Row for one red packet (红包) offer. It holds the ActivityCode, its promotion type, whether it is
 * currently checked, and a click listener supplied by whoever builds the row.
 */
package com.velralio.globalhotel.entity.item;

import android.view.View;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.ActivityCode;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 红包item
 */
public class RedPaperItem extends BaseItem{
    public boolean isChecked;
    public int promotionType;
    public ActivityCode activityCode;
    public View.OnClickListener checkListener;


    /**
     * A new row starts unchecked with promotion type 0, which matches Java's field defaults.
     */
    public RedPaperItem(){
        isChecked = false;
        promotionType = 0;
    }

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_RED_PAPER;
    }
}
