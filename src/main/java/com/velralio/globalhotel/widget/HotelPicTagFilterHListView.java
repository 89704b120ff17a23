/*
 * Lays out one view per adapter item in a row and reports clicks with the view, the adapter item
 * and its position. Selection is held by an adapter implementing IHotelPicTagFilterHAdapter:
 * setSelect stores the new position there, rebinds every child in place through updateView, and,
 * when this layout sits directly in a HorizontalScrollView, smooth-scrolls so the selected item
 * and its neighbours stay visible. bindView adds only item views, so a child's index equals its
 * adapter position, which setSelect relies on.
 */
package com.velralio.globalhotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HotelPicTagFilterHListView extends LinearLayout {

    private BaseAdapter adapter;

    public HotelPicTagFilterHListView(Context context) {
        super(context);
    }

    public HotelPicTagFilterHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        bindView();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClicked(View view, Object obj, int index);
    }


    private void bindView() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {

                View v = adapter.getView(i, null, this);
                // Final copies of the loop index and item for the click listener; the item is the
                // one present at bind time.
                final int tmp = i;
                final Object obj = adapter.getItem(i);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so the listener can be set before or after the
                        // adapter.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClicked(v, obj, tmp);
                        }
                    }
                });
                addView(v);
            }
        }
    }

    public void updateView() {
        // Runs only while each adapter item has exactly one child; otherwise it does nothing.
        if (adapter != null && getChildCount() == adapter.getCount()) {
            for (int i = 0; i < getChildCount(); i++) {

                // Each existing child is passed as convertView so the adapter redraws it in place;
                // the returned view is ignored.
                adapter.getView(i, getChildAt(i), this);

            }
        }
    }


    public interface IHotelPicTagFilterHAdapter {
        void setSelect(int position);

        int getSelect();

    }


    public void setSelect(int position) {
        if (adapter != null && adapter instanceof IHotelPicTagFilterHAdapter) {
            IHotelPicTagFilterHAdapter iHotelPicTagFilterHAdapter = (IHotelPicTagFilterHAdapter) adapter;
            // Selecting the current position again neither redraws nor scrolls.
            if (iHotelPicTagFilterHAdapter.getSelect() != position) {
                iHotelPicTagFilterHAdapter.setSelect(position);
                updateView();

                if (getParent() instanceof HorizontalScrollView) {
                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) getParent();
                    // Visible width of the scroll view without padding; it is 0 before layout,
                    // which skips scrolling.
                    int viewWidth = horizontalScrollView.getWidth() - horizontalScrollView.getPaddingLeft() - horizontalScrollView.getPaddingRight();
                    if (viewWidth > 0) {
                        int sx = horizontalScrollView.getScrollX();
                        final int dif;
                        // The first two positions scroll back to the start, e.g. scrollX 150 gives
                        // dif -150.
                        if (position <= 1) {
                            dif = -sx;
                        } else if (position >= adapter.getCount() - 2) {
                            View tmpv = getChildAt(adapter.getCount() - 1);
                            dif = tmpv.getRight() - viewWidth - sx;
                        } else {
                            int[] ap = new int[2];
                            View av = getChildAt(position);
                            ap[0] = av.getLeft() - sx;
                            ap[1] = av.getRight() - sx;

                            int[] bp = new int[2];
                            View bv = getChildAt(position - 1);
                            bp[0] = bv.getLeft() - sx;
                            bp[1] = bv.getRight() - sx;

                            int[] cp = new int[2];
                            View cv = getChildAt(position + 1);
                            cp[0] = cv.getLeft() - sx;
                            cp[1] = cv.getRight() - sx;

                            // keep the neighbours of the selected item inside the visible area
                            if (bp[0] < 0) {
                                dif = bp[0];
                            } else if (cp[1] - viewWidth > 0) {
                                dif = cp[1] - viewWidth;
                            } else {
                                dif = 0;
                            }
                        }

                        if (dif != 0) {
                            horizontalScrollView.smoothScrollBy(dif, 0);
                        }
                    }
                }
            }
        }
    }


}
