/*
 * Lists a hotel's selling points. bindData turns item.hotelStrategyBriefList into one-key maps
 * through getData and shows them in the height-limited list. A SimpleAdapter puts each entry's
 * text into the sell_point_tip view of a sell_point_item row.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailIntroduceSellPointItem;
import com.velralio.globalhotel.widget.MaxHeightListView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailSellPointItemView extends BaseItemView<HotelDetailIntroduceSellPointItem> {
    private Context mContext;

    private MaxHeightListView listView;

    SimpleAdapter mSimpleAdapter;

    public HotelDetailSellPointItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.sell_point;
    }

    @Override
    protected void initView() {
        listView = (MaxHeightListView) findViewById(R.id.list_view);
    }

    @Override
    public void bindData(HotelDetailIntroduceSellPointItem item) {
        // A new adapter on each bind replaces the earlier rows.
        mSimpleAdapter = new SimpleAdapter(mContext,
                getData(item), R.layout.sell_point_item,
                new String[]{"content"},
                new int[]{R.id.sell_point_tip});
        listView.setAdapter(mSimpleAdapter);

    }

    /**
     * Each brief string becomes a map under "content", keeping list order. For ["a", "b"] the
     * result is [{content=a}, {content=b}]. An empty list leaves the list view empty.
     */
    private List<Map<String, Object>> getData(HotelDetailIntroduceSellPointItem item) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < item.hotelStrategyBriefList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", item.hotelStrategyBriefList.get(i));
            list.add(map);
        }
        return list;
    }
}
