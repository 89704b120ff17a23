/*
 * Turns a list's scroll position into a header progress value for the caller. setSlipListener
 * accepts any view but wires up only a SlipListView, installing a SlipListViewListener that
 * receives the list's per-scroll offsets and reports a fraction to the caller's
 * OnHeaderViewScrollCallBack.
 */
package com.velralio.globalhotel.widget.slipview;

import android.view.View;
import android.widget.AbsListView;

public class SlipHelper
{
    /**
     * Uses a fixed item count of 1, so progress is measured against the list's first item only;
     * views other than SlipListView are ignored without error.
     */
    public void setSlipListener(View view, int maxSlipHeight, OnHeaderViewScrollCallBack onHeaderViewScrollCallBack)
    {
        if (view instanceof SlipListView)
        {
            setSlipListenerListView((SlipListView) view, 1, maxSlipHeight, onHeaderViewScrollCallBack);
        }
    }

    /**
     * 设置滑动监听
     *
     * @param slipListView
     */
    public void setSlipListenerListView(SlipListView slipListView, int maxSlipNum, int maxSlipHeight,
            OnHeaderViewScrollCallBack callBack)
    {
        slipListView.setOnScrollHeaderListener(new SlipListViewListener(maxSlipNum, maxSlipHeight, callBack));
    }

    /**
     * Holds the thresholds for one list: maxSlipNum is how many items must scroll past, and
     * maxSlipHeight is the pixel distance within the last of those items.
     */
    private class SlipListViewListener implements SlipListView.OnScrollHeaderListener
    {
        int                         maxSlipNum;
        int                         maxSlipHeight;
        OnHeaderViewScrollCallBack  callBack;

        public SlipListViewListener(int maxSlipNum, int maxSlipHeight, OnHeaderViewScrollCallBack callBack)
        {
            this.maxSlipNum = maxSlipNum;
            this.maxSlipHeight = maxSlipHeight;
            this.callBack = callBack;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int scrollHeight, int viewHeight)
        {
            if (callBack != null)
            {
                if (firstVisibleItem > maxSlipNum - 1)
                {
                    callBack.onHeaderScroll(1f);
                }
                else if (firstVisibleItem == maxSlipNum - 1 && scrollHeight > maxSlipHeight)
                {
                    callBack.onHeaderScroll(1f);
                }
                else if (firstVisibleItem < maxSlipNum - 1)
                {
                    callBack.onHeaderScroll(0f);
                }
                else
                {
                    // Reached only when the item at index maxSlipNum - 1 is first and has scrolled
                    // at most maxSlipHeight; for example, a maxSlipHeight of 200 and a
                    // scrollHeight of 50 give 0.25.
                    float persent = 1.0f * scrollHeight / maxSlipHeight;
                    callBack.onHeaderScroll(persent);
                }
            }
        }
    }

    public interface OnHeaderViewScrollCallBack
    {
        public void onHeaderScroll(float percent);
    }

}
