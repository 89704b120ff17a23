/*
 * Shows a hotel's check-in and check-out times in bold. From each item string it keeps only the
 * text after the first colon.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailCheckInOutPolicyItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailCheckInOutPolicyItemView extends BaseItemView<HotelDetailCheckInOutPolicyItem> {

    private TextView check_in_time;

    private TextView check_out_time;

    public HotelDetailCheckInOutPolicyItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.check_in_out_policy;
    }

    @Override
    protected void initView() {
        check_in_time = (TextView) findViewById(R.id.check_in_time);
        check_out_time = (TextView) findViewById(R.id.check_out_time);
    }

    @Override
    public void bindData(HotelDetailCheckInOutPolicyItem item) {
        // Shows the part after the first ':'
        String[] checkInTime = item.checkInTime.split(":", 2);
        // Splitting with a limit of 2 keeps any later colons in the second part, so "a:14:00"
        // shows "14:00". A string with no colon yields one element and shows empty text.
        check_in_time.setText((checkInTime != null && checkInTime.length > 1) ? checkInTime[1] : "");
        TextPaint tp = check_in_time.getPaint();
        // Fake bold is set on the view's own paint, so it applies to whatever text the view draws.
        tp.setFakeBoldText(true);
        String[] checkOutTime = item.checkOutTime.split(":", 2);
        check_out_time.setText((checkOutTime != null && checkOutTime.length > 1) ? checkOutTime[1] : "");
        TextPaint tp2 = check_out_time.getPaint();
        tp2.setFakeBoldText(true);

    }
}
