/*
 * Shows a hotel summary by rendering item.hotelSummaryCn as HTML in the single text view that
 * initView finds.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSummaryItem;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

public class HotelDetailSummaryItemView extends BaseItemView<HotelDetailIntroduceSummaryItem> {


    private TextView hotelSummaryCn;

    public HotelDetailSummaryItemView(Context context) {
        super(context);
    }

    @Override
    protected int getResLayout() {
        return R.layout.summary;
    }

    @Override
    protected void initView() {
        hotelSummaryCn = (TextView) findViewById(R.id.hotelSummaryCn);
    }

    @Override
    public void bindData(HotelDetailIntroduceSummaryItem item) {
        // Html.fromHtml turns the markup into styled text, so tags in the summary appear as
        // formatting rather than as literal text.
        hotelSummaryCn.setText(Html.fromHtml(item.hotelSummaryCn));
    }
}
