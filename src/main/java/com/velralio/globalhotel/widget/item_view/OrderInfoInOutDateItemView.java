/*
 * Read-only row showing an order's check-in date, check-out date and number of nights, each taken
 * from the bound date item.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderInfoDate;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderInfoInOutDateItemView extends BaseItemView<OrderInfoDate> {
    TextView inTextView;
    TextView totalDayNumberTextView;
    TextView outTextView;
    public OrderInfoInOutDateItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.in_out_date;
    }

    @Override
    protected void initView() {
        inTextView=(TextView)findViewById(R.id.inTextView);
        totalDayNumberTextView=(TextView)findViewById(R.id.totalDayNumberTextView);
        outTextView=(TextView)findViewById(R.id.outTextView);
    }

    /**
     * Appending an empty string turns each field into plain text before display, whatever its
     * declared type, so days is shown as its own digits.
     */
    @Override
    public void bindData(OrderInfoDate orderInfoDate) {
        inTextView.setText(orderInfoDate.checkInTimeStr+"");
        outTextView.setText(orderInfoDate.checkOutTimeStr+"");
        totalDayNumberTextView.setText(orderInfoDate.days+"");
    }
}
