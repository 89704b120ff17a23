/*
 * Holds an order's price breakdown taken from a Bundle and renders it into a pay detail view.
 * getExtra must run first: it fills the fields from fixed Bundle keys. bindView then reads those
 * fields to inflate one row per nightly price, pay item and tip, and to fill the total, cash back
 * and customer limit text. Empty or missing lists, tips, cash back and limit text have their
 * sections hidden rather than shown blank.
 */
package com.velralio.globalhotel.activity.fragment.inter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.PayItem;
import com.velralio.globalhotel.entity.response.HotelOrderNightlyPrice;

import java.util.ArrayList;
import java.util.List;

public class PayDetailModel {

    List<HotelOrderNightlyPrice> mOrderNightlyPrices;

    ArrayList<PayItem> mPayList;

    /**
     * Total in the default currency. It goes in the big slot when there is no local total, and
     * otherwise becomes the secondary amount.
     */
    String mTotalPrice;

    /**
     * Total in the local currency; when it is non-empty it takes the big slot.
     */
    String mTotalPriceLocal;

    /**
     * Cash back text, split at the first U+00A5 character into a label and an amount.
     */
    String mCashBack;

    String mCustomerLimitDesc;

    ArrayList<String> mTips;

    public void getExtra(Bundle bundle) {
        // The keys must match those the sender used. A missing key leaves its field null, which
        // bindView treats like an empty section.
        mPayList = (ArrayList<PayItem>) bundle.getSerializable("paylist");
        mTotalPrice = bundle.getString("totalprice");
        mTotalPriceLocal = bundle.getString("totalpricelocal");
        mCashBack = bundle.getString("cashback");
        mCustomerLimitDesc = bundle.getString("customerLimitDesc");
        mTips = bundle.getStringArrayList("paydetailtips");
        mOrderNightlyPrices = (List<HotelOrderNightlyPrice>) bundle.getSerializable("ordernightlyprices");
    }

    /**
     * Rows are appended to the layouts without clearing them, so binding the same view twice shows
     * every row twice.
     */
    public void bindView(Activity mActivity, View mPayDetailView) {
        LinearLayout mOneNightListLayout = (LinearLayout) mPayDetailView.findViewById(R.id.price_one_night_list_layout);
        // A null list and an empty list both take the else branch, which hides the list and its
        // divider line.
        if (null != mOrderNightlyPrices && !mOrderNightlyPrices.isEmpty()) {
            for (HotelOrderNightlyPrice item : mOrderNightlyPrices) {
                // Passing the parent with attachToRoot false applies the parent's layout params;
                // the row is then added explicitly.
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.global_hotel_one_night_list_item,
                        mOneNightListLayout, false);
                TextView mTvItemDate = (TextView) itemView.findViewById(R.id.item_date);
                TextView mTvItemBreakfast = (TextView) itemView.findViewById(R.id.item_breakfast);
                TextView mTvItemPrice = (TextView) itemView.findViewById(R.id.item_room_price);
                mTvItemDate.setText(item.date);
                mTvItemBreakfast.setText(item.breakfast);
                mTvItemPrice.setText(item.priceDesc);
                mOneNightListLayout.addView(itemView);
            }
        } else {
            mOneNightListLayout.setVisibility(View.GONE);
            mPayDetailView.findViewById(R.id.price_one_night_list_line).setVisibility(View.GONE);
        }
        LinearLayout payListLayout = (LinearLayout) mPayDetailView.findViewById(R.id.pay_detail_list_layout);
        if (null != mPayList && !mPayList.isEmpty()) {
            for (PayItem item : mPayList) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.global_hotel_pay_detail_list_item,
                        payListLayout, false);
                TextView tv_title = (TextView) itemView.findViewById(R.id.pay_detail_item_title);
                tv_title.setText(item.tittle.trim());
                TextView tv_value = (TextView) itemView.findViewById(R.id.pay_detail_item_price);
                tv_value.setText(item.price);
                // Type 1 items get a fixed highlight colour; other types keep the layout's default
                // colour.
                if (item.type == 1) {
                    tv_value.setTextColor(Color.parseColor("#FF6600"));
                }
                payListLayout.addView(itemView);
            }
        } else {
            payListLayout.setVisibility(View.GONE);
            mPayDetailView.findViewById(R.id.pay_detail_list_line).setVisibility(View.GONE);
        }
        TextView mTotalPriceField = (TextView) mPayDetailView.findViewById(R.id.total_price_field);
        TextView mTotalPriceBig = (TextView) mPayDetailView.findViewById(R.id.total_price_big);
        TextView mTotalPriceSmall = (TextView) mPayDetailView.findViewById(R.id.total_price_small);
        View mTotalPriceCashBackLayout = mPayDetailView.findViewById(R.id.total_price_cash_back_layout);
        TextView mTotalPriceCashBackField = (TextView) mPayDetailView.findViewById(R.id.total_price_cash_back_field);
        TextView mTotalPriceCashBack = (TextView) mPayDetailView.findViewById(R.id.total_price_cash_back);
        TextView customer_limit_desc = (TextView) mPayDetailView.findViewById(R.id.customer_limit_desc);

        // Example: with the local total empty and the total set, the big slot shows the total and
        // the small text and field label are GONE. With the local total set and the total empty,
        // the big slot shows the local total and the small text is GONE.
        if (TextUtils.isEmpty(mTotalPriceLocal)) {
            mTotalPriceBig.setText(mTotalPrice);
            mTotalPriceSmall.setVisibility(View.GONE);
            mTotalPriceField.setVisibility(View.GONE);
        } else {
            mTotalPriceBig.setText(mTotalPriceLocal);
            if (TextUtils.isEmpty(mTotalPrice)) {
                mTotalPriceSmall.setVisibility(View.GONE);
            } else {
                // The default-currency total is wrapped in parentheses after a fixed prefix and
                // shown as the secondary amount.
                mTotalPriceSmall.setText("(\u7ea6\u5408" + mTotalPrice + ")");
                mTotalPriceSmall.setVisibility(View.VISIBLE);
            }
            //最下面左边四个字‘总金额’
            mTotalPriceField.setVisibility(View.INVISIBLE);
        }

        if (TextUtils.isEmpty(mCustomerLimitDesc)) {
            customer_limit_desc.setVisibility(View.GONE);
        } else {
            customer_limit_desc.setVisibility(View.VISIBLE);
            // The description is shown after a fixed prefix.
            customer_limit_desc.setText("\u6ce8\uff1a" + mCustomerLimitDesc);
        }

        if (TextUtils.isEmpty(mCashBack)) {
            mTotalPriceCashBackLayout.setVisibility(View.GONE);
        } else {
            // Example: if U+00A5 sits at index 4, substring(0, 4) becomes the label and
            // substring(4) the amount. At index 0 the whole text is the amount and the label view
            // is shown with whatever text it already has. At -1 the label is hidden and the whole
            // text is shown.
            int index = mCashBack.indexOf('\u00a5');
            if (index > 0) {
                mTotalPriceCashBackField.setVisibility(View.VISIBLE);
                mTotalPriceCashBackField.setText(mCashBack.substring(0, index));
                mTotalPriceCashBack.setText(mCashBack.substring(index));
            } else if (index == 0) {
                mTotalPriceCashBackField.setVisibility(View.VISIBLE);
                mTotalPriceCashBack.setText(mCashBack);
            } else {
                mTotalPriceCashBackField.setVisibility(View.GONE);
                mTotalPriceCashBack.setText(mCashBack);
            }
            mTotalPriceCashBackLayout.setVisibility(View.VISIBLE);
        }

        // Tips are numbered only when there is more than one: three tips read "1.", "2." and "3.",
        // while a single tip hides its index view.
        if (null != mTips && mTips.size() > 0) {
            LinearLayout mPayDetailTipLayout = (LinearLayout) mPayDetailView.findViewById(R.id.pay_detail_tip_layout);
            int count = mTips.size();
            for (int j = 0; j < count; j++) {
                View v = LayoutInflater.from(mActivity).inflate(R.layout.pay_detail_tips_item, null);
                TextView payDetailIndex = (TextView) v.findViewById(R.id.pay_detail_index);
                if (count > 1) {
                    payDetailIndex.setText(String.format("%d.", j + 1));
                } else {
                    payDetailIndex.setVisibility(View.GONE);
                }
                TextView payDetailContent = (TextView) v.findViewById(R.id.pay_detail_content);
                payDetailContent.setText(mTips.get(j));
                mPayDetailTipLayout.addView(v);
            }
        } else {
            // With no tips the whole tip block is hidden, not just its list.
            mPayDetailView.findViewById(R.id.pay_detail_tip).setVisibility(View.GONE);
        }
    }
}
