/*
 * Holds the recommended nearby services for the order detail page together with the shared source
 * marker, and reports the periphery-recommend view type.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.response.IhotelSurroundingServiceRecommendedItem;
import com.velralio.globalhotel.utils.ItemViewFactory;

import java.util.ArrayList;

/**
 * 订单详情周边服务推荐Item
 */
public class OrderDetailPeripheryRecommendItem extends BaseItem {

    // 周边推荐服务列表
    public ArrayList<IhotelSurroundingServiceRecommendedItem> serviceRecommended;

    /**
     * Zero unless a caller sets it.
     */
    public int sourceFrom;


    @Override
    public int getItemType() {
        return ItemViewFactory.ITEM_TYPE_PERIPHERY_RECOMMEND;
    }
}
