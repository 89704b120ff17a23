/*
 * Shows the booking section of an order's details. It has a date line and a two-column list built
 * from an OrderInfoReserve. bindData first writes the date text. It then builds the rows with
 * getData and hands them to a SimpleAdapter, which maps each row's "left" and "right" keys onto
 * the two text views of the reserve_item layout. initView has to run before bindData so that both
 * views have been looked up.
 */
package com.velralio.globalhotel.widget.item_view;

import android.content.Context;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.OrderInfoReserve;
import com.velralio.globalhotel.utils.StringUtils;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情预订item
 */
public class OrderInfoReserveItemView extends BaseItemView<OrderInfoReserve> {

    TextView reserveTextView;

    /**
     * Holds one row per entry in roomPersonList, followed by at most one preference row.
     */
    MaxHeightListView listView;
    SimpleAdapter mSimpleAdapter;
    /**
     * Kept from the constructor; used to create the adapter and to format the room labels.
     */
    Context mContext;

    public OrderInfoReserveItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.reserve;
    }

    @Override
    protected void initView() {
        listView = (MaxHeightListView) findViewById(R.id.listView);
        reserveTextView = (TextView) findViewById(R.id.reserveTextView);
    }

    @Override
    public void bindData(OrderInfoReserve result) {
        // String concatenation shows a null orderTime as the text "null".
        reserveTextView.setText("预订日期：" + result.orderTime);

        // A new adapter is built on every bind, so rebinding replaces all rows instead of adding
        // to them.
        mSimpleAdapter = new SimpleAdapter(mContext, getData(result), R.layout.reserve_item, new String[]{"left", "right"}, new int[]{R.id.leftTextView, R.id.rightTextView});
        listView.setAdapter(mSimpleAdapter);
    }

    /**
     * 返回listview的数据
     */
    private List<Map<String, Object>> getData(OrderInfoReserve result) {

        // Rows keep a fixed order: room rows first, then the preference row. If neither exists the
        // list is empty and no rows appear.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        if (result.roomPersonList != null && result.roomPersonList.size() > 0) {
            for (int i = 0; i < result.roomPersonList.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                // Labels count from 1: the entry at i = 1 is passed "2" into the room_name_info
                // format.
                map.put("left", String.format(mContext.getString(R.string.room_name_info), (i + 1) + ""));
                map.put("right", result.roomPersonList.get(i));
                list.add(map);
            }
        }

        // The preference row is added only when StringUtils.isEmpty reports that specialNeed has
        // content.
        if (!StringUtils.isEmpty(result.specialNeed)) {
            Map<String, Object> item = new HashMap<>();
            item.put("left", "住客偏好");
            item.put("right", result.specialNeed);
            list.add(item);
        }

        return list;
    }
}
