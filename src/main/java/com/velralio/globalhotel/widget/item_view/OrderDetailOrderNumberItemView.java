/*
 * Shows the order number and, when the item's invoiceIsNull flag is set, an extra title line,
 * using the layout info_apply2.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderNumberItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class OrderDetailOrderNumberItemView extends BaseItemView<OrderNumberItem> {

    TextView invice_title;
    TextView order_number;

    public OrderDetailOrderNumberItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.info_apply2;
    }

    @Override
    protected void initView() {
        invice_title = (TextView) findViewById(R.id.invice_title);
        order_number = (TextView) findViewById(R.id.order_number_text);
    }

    @Override
    public void bindData(OrderNumberItem baseItem) {
        // Visibility is set in both branches, so a reused view never keeps the title from a
        // previous bind.
        if (baseItem.invoiceIsNull) {
            invice_title.setVisibility(View.VISIBLE);
        } else {
            invice_title.setVisibility(View.GONE);
        }
        // A null or empty order number is written as empty text, which clears any number left by
        // an earlier bind.
        order_number.setText(TextUtils.isEmpty(baseItem.orderNumber) ? "" : baseItem.orderNumber);
    }
}
