/*
 * Read-only display of an order's contact phone number and email, copied from the bound item into
 * two text views.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderInfoContact;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderInfoContactItemView extends BaseItemView<OrderInfoContact> {
    TextView telTextView;
    TextView emailTextView;
    public OrderInfoContactItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.info_contact;
    }

    @Override
    protected void initView() {
        telTextView=(TextView)findViewById(R.id.telTextView);
        emailTextView=(TextView)findViewById(R.id.emailTextView);
    }

    /**
     * Both fields are set as given, so a null value leaves that text view blank.
     */
    @Override
    public void bindData(OrderInfoContact orderInfoContact) {
        telTextView.setText(orderInfoContact.telNum);
        emailTextView.setText(orderInfoContact.email);
    }
}
