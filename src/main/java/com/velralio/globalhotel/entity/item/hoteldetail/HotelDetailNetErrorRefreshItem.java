/*
 * Row shown when room data fails to load. Its listener uses the refresh-click callback type that
 * HotelDetailNetErrorRefreshItemView declares, and the row reports the room-data-error view type.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.hotel_detail2.HotelDetailNetErrorRefreshItemView;

/**
 *  详情 网络出错，刷新按钮
 */
public class HotelDetailNetErrorRefreshItem extends BaseItem{

    public HotelDetailNetErrorRefreshItemView.OnRefreshClickListener listener;
    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_ROOM_DATA_ERROR_ITEM;
    }
}
