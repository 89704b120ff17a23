/*
 * Detail-list filter row for the no-room case. It carries the filter options, the chosen filters
 * keyed by Integer, and the detail-screen interface.
 */
package com.velralio.globalhotel.entity.item.hoteldetail;

import com.velralio.globalhotel.activity.fragment.inter.IGlobalHotelRestructDetail;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  无房型 过滤器
 */
public class HotelDetailFilterNoRoomItem extends BaseItem{
    /**
     * Declared as an ArrayList rather than a List, so a plain List from elsewhere must be copied
     * before it can be assigned here.
     */
    public ArrayList<ProductFilterItem> mFilters;
    public HashMap<Integer, ProductFilterItem> mFilterRes;
    public IGlobalHotelRestructDetail detailImp;

    @Override
    public int getItemType() {
        return ItemViewFactory.DETAIL_ITEM_TYPE_FILTER_NO_ROOM;
    }
}
