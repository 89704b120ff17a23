/*
 * Puts a blank spacer row of a given size at position 0 of a GlobalHotelListAdapter list, shifting
 * each data row down by one once setHeaderView is called. getView returns the spacer at position 0
 * and maps other positions back to the superclass index, and getHotelTopPostion applies the same
 * shift.
 */
package com.velralio.globalhotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 *
 * 该adapter 用于在列表顶部添加占位 HeaderView (已作废)
 *
 */
@Deprecated
public abstract class GlobalHotalAnimateSuperAdapter extends GlobalHotelListAdapter {

    private boolean _isInit = false;
    private View _headerView;

    public GlobalHotalAnimateSuperAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return _isInit ? super.getCount() + 1 : super.getCount();
    }

    /**
     * The "headerView" tag marks the spacer so that getView can recognise it when the list offers
     * it for reuse.
     */
    public void setHeaderView(Context context, int width, int height) {
        _headerView = new View(context);
        _headerView.setLayoutParams(new AbsListView.LayoutParams(width, height));
        _headerView.setTag("headerView");
        _isInit = true;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (_isInit) {
            if (position == 0) {
                return _headerView;
            } else if (convertView != null && convertView.getTag() != null && convertView.getTag().toString().equals("headerView")) {
                return super.getView(position - 1, null, parent);
            } else {
                return super.getView(position - 1, convertView, parent);
            }
        } else {
            if (convertView != null && convertView.getTag() != null && convertView.getTag().toString().equals("headerView")) {
                return super.getView(position, null, parent);
            } else {
                return super.getView(position, convertView, parent);
            }
        }
    }

    /**
     * Finds the first visible child spanning the y offset coverH and turns it into a data index:
     * with firstVisibleItem 3, the third child matching and the spacer present, 3 + 2 - 1 gives 4.
     * Returns -1 when no child spans coverH, when the index is out of range, or when it is 0.
     */
    public int getHotelTopPostion(ListView lv, int firstVisibleItem, int visibleItemCount, int coverH) {
        int j = -1;
        for (int i = 0; i < visibleItemCount && i < lv.getChildCount(); i++) {
            View v = lv.getChildAt(i);
            if (v.getTop() <= coverH && v.getBottom() >= coverH) {
                j = i;
                break;
            }
        }

        int position = -1;
        if (j == -1) {
            position = -1;
        } else {
            position = j + firstVisibleItem;
            if (_isInit) {
                position = position - 1;
            }
            if (position < 0 || position >= super.getCount()) {
                position = -1;
            } else {
                position = position == 0 ? -1 : position;
            }

        }
        return position;
    }
}
