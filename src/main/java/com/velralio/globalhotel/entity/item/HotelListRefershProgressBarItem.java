/*
 * Same fields and defaults as the bottom progress item (max 1000, progress 0, mode 0), but tied to
 * the hotel list progress view's callback and a factory type constant instead of -1.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.utils.ItemViewFactory;
import com.velralio.globalhotel.widget.item_view.HotelListRefreshProgressBarItemView;

/**
 * 底部刷新加载更多数据时的加载等待过渡View
 */
public class HotelListRefershProgressBarItem extends BaseItem {
    /**
     * 进度条结束监听回调
     */
    public HotelListRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack;

    /**
     * 进度条最大值
     */
    public int max = 1000;
    /**
     * 当前进度
     */
    public int curprogress = 0;
    /**
     * 1:完成进度回调通知，0或其他值，只回调当前进度
     */
    public int mode = 0;

    @Override
    public int getItemType() {
        // For example, curprogress 250 against the default max 1000 marks one quarter done.
        return ItemViewFactory.ITEM_TYPE_HOTEL_LIST_REFRESH_PROGRESS_BAR;
    }
}
