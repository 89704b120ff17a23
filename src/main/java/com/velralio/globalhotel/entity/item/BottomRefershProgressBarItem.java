/*
 * Holds the state for the waiting row shown while more data loads at the bottom of a list: an end
 * callback, a progress scale, a current value and a callback mode.
 */
package com.velralio.globalhotel.entity.item;

import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.widget.item_view.BottomRefreshProgressBarItemView;

/**
 * 底部刷新加载更多数据时的加载等待过渡View
 */
public class BottomRefershProgressBarItem extends BaseItem {

    /**
     * 进度条结束监听回调
     */
    public BottomRefreshProgressBarItemView.EndListenerCallBack endListenerCallBack;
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
        // Returns the literal -1 rather than an ItemViewFactory constant, unlike the other items
        // here.
        return -1;
    }
}
