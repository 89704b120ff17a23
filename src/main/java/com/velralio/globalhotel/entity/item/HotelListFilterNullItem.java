/*
 * When a filtered hotel search returns nothing, carries the active filter entries and a click
 * callback for the row that shows them, and reports the filter-null view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.FilterNoRoomItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.hotel_list.FilterNullItemClickCallBack;

import java.util.List;

/**
 * 酒店列表-筛选条件搜索无结果-筛选条件List<FilterNoRoomItem>
 */
public class HotelListFilterNullItem extends BaseItem {

    public List<FilterNoRoomItem> items;
    /**
     * Kept beside the data so the row's view has a callback to report to.
     */
    public FilterNullItemClickCallBack callBack;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_FILTER_NULL;
    }
}
