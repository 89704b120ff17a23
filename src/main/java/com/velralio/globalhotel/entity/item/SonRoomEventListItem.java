/*
 * Sub-room row that lists the applicable promotions as PromotionLabel objects in mDescList. It
 * reports the son-room event-list view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.PromotionLabel;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.List;

/**
 * 存在的优惠标签
 */
public class SonRoomEventListItem extends BaseItem {
    public List<PromotionLabel> mDescList;
    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_SON_ROOM_EVENT_LIST;
    }
}
