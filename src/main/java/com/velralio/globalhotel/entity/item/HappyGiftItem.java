/*
 * Models a selectable gift-promotion row with the promotion data, its checked state, the promotion
 * type and the click listener attached for checking.
 */
package com.velralio.globalhotel.entity.item;

import android.view.View;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.FixAndBiddingObject;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 * 开心送礼活动item
 */
public class HappyGiftItem extends BaseItem {

    public FixAndBiddingObject fixAndBiddingObject;
    /**
     * New items start unchecked.
     */
    public boolean isChecked = false;
    /**
     * Defaults to 0 until a type is assigned.
     */
    public int promotionType = 0;  //活动类型
    public View.OnClickListener checkListener;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HAPPY_GIFT;
    }
}
