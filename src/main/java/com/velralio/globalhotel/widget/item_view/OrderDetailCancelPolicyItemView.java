/*
 * Rebuilds a vertical list of cancellation-policy lines from an OrderDetailCancelPolicyItem,
 * inflating one order_detail_cancel_policy_item row per non-empty string into cancel_wrapper.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderDetailCancelPolicyItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;

public class OrderDetailCancelPolicyItemView extends BaseItemView<OrderDetailCancelPolicyItem> {

    LinearLayout cancel_wrapper;

    public OrderDetailCancelPolicyItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_order_detail_item_cancel_policy;
    }

    @Override
    protected void initView() {
        cancel_wrapper = (LinearLayout) findViewById(R.id.cancel_wrapper);
    }

    @Override
    public void bindData(OrderDetailCancelPolicyItem baseItem) {
        // Clearing first makes rebinding repeatable: a view reused for another item shows only
        // that item's lines, not both lists appended.
        cancel_wrapper.removeAllViews();
        ArrayList<String> cancelPolicys = baseItem.cancelPolicy;
        for (String cancelPolicy : cancelPolicys) {
            // Null and empty strings are skipped, so a list such as ["A", "", null, "B"] yields
            // two rows.
            if (!TextUtils.isEmpty(cancelPolicy)) {
                // Inflating with the parent but attachToRoot false gives the row layout params for
                // cancel_wrapper without adding it, so the addView below adds it exactly once.
                View cancel_view = LayoutInflater.from(getContext()).
                        inflate(R.layout.order_detail_cancel_policy_item, cancel_wrapper, false);
                TextView policy_tip = (TextView) cancel_view.findViewById(R.id.policy_tip);
                policy_tip.setText(cancelPolicy);
                cancel_wrapper.addView(cancel_view);
            }
        }
    }
}
