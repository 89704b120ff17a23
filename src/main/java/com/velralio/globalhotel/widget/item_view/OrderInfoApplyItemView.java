/*
 * Shows an order's invoice-status row. bindData maps invoiceStatus 0 to 3 to a label and a text
 * colour. Status 0 hides the invoice-title header and its divider. The other three statuses show
 * both and fill in the invoice title.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderInfoApply;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

/**
 * The fields are looked up in initView; bindData still fetches the divider and header by id
 * itself.
 */
public class OrderInfoApplyItemView extends BaseItemView<OrderInfoApply> {
    TextView statusTextView;
    TextView headerTextView;
    View status_layout;
    View divider;
    View header;


    public OrderInfoApplyItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.info_apply;
    }

    @Override
    protected void initView() {
        statusTextView = (TextView) findViewById(R.id.statusTextView);
        headerTextView = (TextView) findViewById(R.id.headerTextView);
        status_layout = findViewById(R.id.status_layout);
        divider = findViewById(R.id.divider);
        header = findViewById(R.id.header);

    }

    /**
     * With no invoice, or a status outside 0 to 3, no view is changed, so the row keeps whatever
     * it already shows.
     */
    @Override
    public void bindData(OrderInfoApply orderInfoApply) {
        if (orderInfoApply.invoice != null)
            switch (orderInfoApply.invoice.invoiceStatus) {
                case 0:
                    statusTextView.setText("未开具");
                    statusTextView.setTextColor(Color.parseColor("#888888"));
                    // Status 0 has no title to show, so the header and its divider are hidden.
                    findViewById(R.id.divider).setVisibility(View.GONE);
                    findViewById(R.id.header).setVisibility(View.GONE);
                    break;
                case 1:
                    // Statuses 1 to 3 share the header handling and differ only in label and
                    // colour; 1 and 2 share the same colour.
                    statusTextView.setText("等待审核");
                    statusTextView.setTextColor(Color.parseColor("#FF9900"));
                    findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.header).setVisibility(View.VISIBLE);
                    headerTextView.setText(orderInfoApply.invoice.invoiceTitle);
                    break;
                case 2:
                    statusTextView.setText("已经开具");
                    statusTextView.setTextColor(Color.parseColor("#FF9900"));
                    findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.header).setVisibility(View.VISIBLE);
                    headerTextView.setText(orderInfoApply.invoice.invoiceTitle);
                    break;
                case 3:
                    statusTextView.setText("审核失败");
                    statusTextView.setTextColor(Color.parseColor("#FF5555"));
                    findViewById(R.id.divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.header).setVisibility(View.VISIBLE);
                    headerTextView.setText(orderInfoApply.invoice.invoiceTitle);
                    break;
            }
    }
}
