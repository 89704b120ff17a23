/*
 * A ViewPager whose paging can be switched off. When the flag is false, both touch handlers report
 * the event as unhandled without consulting ViewPager. An IllegalArgumentException thrown inside
 * ViewPager's own handling is printed instead of propagated.
 */
package com.velralio.globalhotel.widget.navigatebar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NavigationViewPager extends ViewPager
{
    /**
     * Starts true, so paging works until setScrollable(false) is called.
     */
    private boolean mScrollable = true;
    
    public NavigationViewPager(Context context)
    {
        super(context);
    }
    
    public NavigationViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean rtrn = true; // 默认为可以滑动
        try
        {
            
            // With paging off, short-circuit evaluation skips super entirely, so the event is not
            // intercepted and the child views receive it.
            if (mScrollable && super.onInterceptTouchEvent(event))
            {
                rtrn = true;
            }
            else
            {
                rtrn = false;
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return rtrn;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean rtrn = true;
        try
        {
            if (mScrollable && super.onTouchEvent(event))
            {
                rtrn = true;
            }
            else
            {
                rtrn = false;
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return rtrn;
    }
    
    /**
     * 设置ViewPager是否可以滑动
     * 
     * @param scrollable
     *            TRUE,开启ViewPager滑动，FALSE，关闭ViewPager滑动
     */
    public void setScrollable(boolean scrollable)
    {
        mScrollable = scrollable;
    }
}
