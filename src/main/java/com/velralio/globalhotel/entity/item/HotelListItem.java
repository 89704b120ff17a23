/*
 * Bundles one hotel list row's context: its position, click and price-animation listeners, the
 * list data service, a browsing-history flag, first-page and refresh-status markers, and the
 * region id of the request. Everything the row needs travels in this one object rather than
 * through separate calls, and getItemType reports the hotel list item type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.service.IHotelListDataService;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.HotelListItemView;

/**
 * 酒店列表Item
 */
public class HotelListItem extends BaseItem {

    /**
     * 列表Item所在的位置
     */
    public int position;
    /**
     * 点击回调
     */
    public HotelListItemView.OnHotelListItemClickListener listener;
    /**
     * 价格升降序结束监听（往上走或者往下走动画结束监听）
     */
    public HotelListItemView.OnHotelListItemPriceUpOrDownEndListener priceEndlistener;
    /**
     * 接口服务
     */
    public IHotelListDataService _iHotelListDataService;

    /**
     * 是否有浏览足迹效果
     */
    public boolean isShowBrowsingHistoryEffect;

    /**
     * 酒店列表第一次请求
     */
    public boolean isFirstPage;
    /**
     * 刷新状态 1:刷新 2：增量刷新
     */
    public int refreshStatus;
    /**
     * 列表请求的区域ID，用于筛选条件内数据变化导致的列表刷新时处理
     */
    public int regionId;

    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_ITEM;
    }
}
