/*
 * A ListView that owns its scroll listener and fans scroll events out to up to two external
 * listeners plus a header listener that gets the first child's offset. setOnScrollListener is
 * overridden so that only the internal OnSlipListener reaches the framework, while other listeners
 * are kept in two slots. Touch handling lets mostly horizontal drags pass to children and reports
 * small-movement taps through OnPointClickListener.
 */
package com.velralio.globalhotel.widget.slipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

public class SlipListView extends ListView
{
    /**
     * The last touch position and running totals of horizontal and vertical movement since the
     * latest ACTION_DOWN, used by onInterceptTouchEvent.
     */
    private float xLast;
    private float yLast;
    private float xDistance, yDistance;
    private OnSlipListener onSlipListener;
    /**
     * The two external listener slots that OnSlipListener forwards to, slot one first.
     */
    private OnScrollListener targetScrollLister, targetScrollLister2;

    public SlipListView(Context context)
    {
        super(context);
        init();
    }

    public SlipListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SlipListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The distance in pixels a finger may move and still count as a tap in onTouchEvent.
     */
    int mTouchSlop;

    /**
     * Must run from each constructor: registering the internal listener here is what lets the
     * overridden setOnScrollListener route every other listener into the slots.
     */
    public void init()
    {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        onSlipListener = new OnSlipListener();
        setOnScrollListener(onSlipListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l)
    {
        // Any listener other than the internal one is stored, not registered. If slot one holds a
        // different listener, the new one replaces whatever is in slot two; otherwise it goes in
        // slot one. Passing null therefore clears slot two when slot one is filled, or slot one
        // when it is empty.
        if (l != onSlipListener)
        {
            if (targetScrollLister != null && targetScrollLister != l)
            {
                targetScrollLister2 = l;
            }
            else
            {
                targetScrollLister = l;
            }
        }
        else
        {
            super.setOnScrollListener(l);
        }
    }

    OnScrollHeaderListener onScrollHeaderListener;
    int                    mDownX = 0;
    int                    mDownY = 0;

    public void setOnScrollHeaderListener(OnScrollHeaderListener onScrollHeaderListener)
    {
        this.onScrollHeaderListener = onScrollHeaderListener;
    }

    OnPointClickListener onPointClickListener;

    public void setOnPointClickListener(OnPointClickListener onPointClickListener)
    {
        this.onPointClickListener = onPointClickListener;
    }

    public void smoothScrollToPositionFromTopWithBugWorkAround(final int position, final int offset)
    {
        smoothScrollToPositionFromTop(position, offset);
        // This one-off listener takes whichever slot the rules above give it. On idle,
        // it empties that same slot. The zero-duration call then lands
        // exactly on position and offset.
        setOnScrollListener(new OnScrollListener()
        {
            public void onScrollStateChanged(AbsListView v, int state)
            {
                if (state == OnScrollListener.SCROLL_STATE_IDLE)
                {
                    if (targetScrollLister == this)
                    {
                        targetScrollLister = null;
                    }
                    else if (targetScrollLister2 == this)
                    {
                        targetScrollLister2 = null;
                    }
                    smoothScrollToPositionFromTop(position, offset, 0); // make
                                                                        // another
                                                                        // call
                                                                        // right
                                                                        // away
                }
            }

            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
            }
        });
    }

    /**
     * Forwards each event to both slots in order, then derives header offsets for
     * onScrollHeaderListener.
     */
    class OnSlipListener implements OnScrollListener
    {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (targetScrollLister != null)
            {
                targetScrollLister.onScrollStateChanged(view, scrollState);
            }
            if (targetScrollLister2 != null)
            {
                targetScrollLister2.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (targetScrollLister != null)
            {
                targetScrollLister.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (targetScrollLister2 != null)
            {
                targetScrollLister2.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            // Both values stay 0 when the list has no items or no child is attached. Otherwise
            // height is the first visible child's height and scrollY is how far its top sits above
            // the list's top; a top of -40 gives 40.
            int scrollY = 0;
            int height = 0;
            if (totalItemCount > 0)
            {
                View firstView = view.getChildAt(0);
                if (firstView != null)
                {
                    height = firstView.getHeight();
                    scrollY = Math.abs(firstView.getTop());
                }
            }
            if (onScrollHeaderListener != null)
            {
                onScrollHeaderListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, scrollY,
                        height);
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            // The distances reset with each gesture so that earlier drags don't weigh on the next
            // decision.
            yDistance = xDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            xLast = curX;
            yLast = curY;
            // Once total horizontal travel exceeds vertical travel, the list declines to intercept
            // so children keep receiving the moves; otherwise ListView's own logic decides.
            if (xDistance > yDistance)
            {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            mDownX = (int) ev.getX();
            mDownY = (int) ev.getY();
            break;
        case MotionEvent.ACTION_UP:
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int dx = Math.abs(x - mDownX);
            int dy = Math.abs(y - mDownY);
            // A tap is an up event within mTouchSlop of the down point on both axes. The event
            // still goes to ListView afterward, so item clicks and scrolling work as usual.
            if (dx <= mTouchSlop && dy <= mTouchSlop && onPointClickListener != null)
            {
                onPointClickListener.onClick(SlipListView.this);
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollHeaderListener
    {
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                int scrollY, int headerHeight);
    }

    public interface OnPointClickListener
    {
        public void onClick(View view);
    }
}
