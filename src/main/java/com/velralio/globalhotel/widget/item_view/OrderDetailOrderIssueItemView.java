/*
 * Shows a flow of customer-service questions for an order and opens the online chat plugin when
 * one of them, or the more-questions entry, is tapped. bindData rebuilds one issue_item row per
 * AppChatIssue, each with its own listener that captures the issue and its issueId; onClick
 * handles the generic entry with an empty question. Both paths go through jumpContactCustomer,
 * which builds the chat Intent from the order number, display price, order source and an optional
 * question.
 */
package com.velralio.globalhotel.widget.item_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dp.android.elong.RouteConfig;
import com.dp.android.elong.mantis.Mantis;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelOrderDetailActivity;
import com.velralio.globalhotel.entity.item.OrderIssueItem;
import com.velralio.globalhotel.entity.response.AppChatIssue;
import com.velralio.globalhotel.service.OrderDetailService;
import com.velralio.globalhotel.utils.DataCollectUtils;
import com.velralio.globalhotel.widget.FlowLayout;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.List;

public class OrderDetailOrderIssueItemView extends BaseItemView<OrderIssueItem> {

    FlowLayout question_list;

    TextView quick_resolve;

    View more_question;

    /**
     * Set only when the view is created inside GlobalHotelOrderDetailActivity. Otherwise it stays
     * null and is still passed to jumpContactCustomer, where the resulting exception is caught and
     * printed.
     */
    GlobalHotelOrderDetailActivity mActivity = null;

    OrderIssueItem mOrderIssueItem;

    Context mContext;

    public OrderDetailOrderIssueItemView(Context context) {
        super(context);
        this.mContext = context;
        if (mContext instanceof GlobalHotelOrderDetailActivity)
            mActivity = (GlobalHotelOrderDetailActivity) mContext;
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_order_detail_item_order_issue;
    }

    @Override
    protected void initView() {
        more_question = findViewById(R.id.more_question);
        quick_resolve = (TextView) findViewById(R.id.quick_resolve);
        quick_resolve.getPaint().setFakeBoldText(true);
        question_list = (FlowLayout) findViewById(R.id.question_list);
    }

    @Override
    protected void initListener() {
        more_question.setOnClickListener(this);
    }

    @Override
    public void bindData(OrderIssueItem orderIssueItem) {
        mOrderIssueItem = orderIssueItem;
        List<AppChatIssue> mList = orderIssueItem.issues;
        if (mList != null) {
            // Existing rows are cleared only when issues is non-null; with a null list the
            // previous rows remain.
            question_list.removeAllViews();
            for (final AppChatIssue item : mList) {
                // Inflated without a parent, so the row's layout comes from the WRAP_CONTENT
                // params passed to addView below.
                View v = LayoutInflater.from(mContext).inflate(R.layout.issue_item, null);
                LinearLayout issue_layout = (LinearLayout) v.findViewById(R.id.issue_layout);
                // The listener captures item, declared final for that reason, and orderIssueItem,
                // so each row opens the chat with its own issueId as the question.
                issue_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        DataCollectUtils.recordClickEvent("ihotelOrderDetailPage", "order_detail_callcenter");
                        jumpContactCustomer(mActivity, orderIssueItem.orderNum,
                                OrderDetailService.getDisplayPriceStr(orderIssueItem.totalMoney), orderIssueItem.orderFrom,
                                item.issueId);
                    }

                });

                TextView issue_content_text = (TextView) v.findViewById(R.id.issue_content_text);
                issue_content_text.setText(item.issue);

                question_list.addView(v, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_question:
                // mOrderIssueItem is set by bindData, which must run first. The empty string makes
                // jumpContactCustomer leave out the faqQuestion extra, so the chat opens without a
                // chosen question.
                jumpContactCustomer(mActivity, mOrderIssueItem.orderNum,
                        OrderDetailService.getDisplayPriceStr(mOrderIssueItem.totalMoney), mOrderIssueItem.orderFrom, "");
                break;
        }
    }

    /**
     * Any failure while building or starting the chat Intent is caught and only printed, leaving
     * the page unchanged. initQuery, busLine and sourceCode are fixed values; only the order
     * fields and the optional faqQuestion vary per call. The parameter mContext shadows the field
     * of the same name.
     */
    private void jumpContactCustomer(final Activity mContext, long orderNo, String orderDisyplayPrice, int orderFrom,
                                     String content) {
        try {
            Intent intent = Mantis.getPluginMainIntent(mContext, RouteConfig.OnlineChatingActivity.getPackageName(),
                    RouteConfig.OnlineChatingActivity.getAction());
            intent.putExtra("initQuery", "\u4271\u4bda\u91a7\uff1f");
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra("faqQuestion", content);
            }
            intent.putExtra("busLine", 2);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("orderPrice", orderDisyplayPrice);
            intent.putExtra("sourceCode", "1002");
            intent.putExtra("orderFrom", orderFrom);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
