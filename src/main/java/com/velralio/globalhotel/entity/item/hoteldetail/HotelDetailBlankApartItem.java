/*
 * Data-free spacer row; only its blank-apart view type matters to the list.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

/**
 *  详情 分隔 空白
 */
public class HotelDetailBlankApartItem extends BaseItem{
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_BLANK_APART_ITEM;
    }
}
