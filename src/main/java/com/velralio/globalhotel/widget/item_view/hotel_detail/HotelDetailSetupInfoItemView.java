/*
 * Shows up to three hotel facts: setup year, room count and floor count. The facts are packed left
 * into three fixed text views, with each non-empty value taking the next free slot, so missing
 * values leave no gaps.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSetupInfoItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;

public class HotelDetailSetupInfoItemView extends BaseItemView<HotelDetailIntroduceSetupInfoItem> {

    /**
     * Holds TextView0 to TextView2 in slot order; bindData relies on exactly three entries.
     */
    private ArrayList<TextView> mTextViewList;

    public HotelDetailSetupInfoItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.setup_info;
    }

    @Override
    protected void initView() {
        mTextViewList = new ArrayList<>();
        mTextViewList.add((TextView) (findViewById(R.id.TextView0)));
        mTextViewList.add((TextView) (findViewById(R.id.TextView1)));
        mTextViewList.add((TextView) (findViewById(R.id.TextView2)));
    }

    @Override
    public void bindData(HotelDetailIntroduceSetupInfoItem item) {
        // Index of the next free slot. It ends as the count of non-empty values, from 0 to 3.
        int indext = 0;
        if (!TextUtils.isEmpty(item.setupYear)) {
            // For example, with no setup year the room count goes into slot 0 and the floor count
            // into slot 1.
            mTextViewList.get(indext++).setText(item.setupYear);
        }

        if (!TextUtils.isEmpty(item.roomNum)) {
            mTextViewList.get(indext++).setText(item.roomNum);
        }
        if (!TextUtils.isEmpty(item.floorNum)) {
            mTextViewList.get(indext++).setText(item.floorNum);
        }

        // Unused slots are cleared. The third view is hidden with fewer than three values and
        // shown otherwise.
        for (int i = indext; i < 3; i++) {
            mTextViewList.get(i).setText("");
        }
        // Only the third view's visibility changes; the first two stay visible even when their
        // text is empty.
        mTextViewList.get(2).setVisibility(indext < 3 ? View.GONE : View.VISIBLE);
    }
}
