/*
 * For an empty filtered search, holds suggested regions as SugSearchItem entries together with a
 * DelRecommendAreaInterface handler, and reports the recommend-area view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.SugSearchItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.hotel_list.DelRecommendAreaInterface;

import java.util.List;

/**
 * 酒店列表-筛选条件搜索无结果-推荐地区
 */
public class HotelListFilterNullRecommendAreaItem extends BaseItem {
    public List<SugSearchItem> sugSearchItems;

    /**
     * Handler the row can call; set by whoever builds the item, null until then.
     */
    public DelRecommendAreaInterface delRecommendAreaInterface;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_FILTER_NULL_RECOMMEND_AREA;
    }
}
