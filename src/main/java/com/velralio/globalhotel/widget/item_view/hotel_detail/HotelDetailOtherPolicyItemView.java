/*
 * Shows a hotel's other-policy text. initView finds the single text view, and bindData copies
 * item.otherPolicy into it.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailOtherPolicyItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailOtherPolicyItemView extends BaseItemView<HotelDetailOtherPolicyItem> {

    private TextView otherPolicy;

    public HotelDetailOtherPolicyItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.other_policy;
    }

    @Override
    protected void initView() {
        otherPolicy = (TextView) findViewById(R.id.otherPolicy);
    }

    @Override
    public void bindData(HotelDetailOtherPolicyItem item) {
        // The text is set as is, without HTML parsing or trimming.
        otherPolicy.setText(item.otherPolicy);
    }

}
