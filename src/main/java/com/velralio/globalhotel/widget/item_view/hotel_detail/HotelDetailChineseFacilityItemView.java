/*
 * Shows a Chinese-service section made of a description, an icon loaded from a URL and a grid of
 * facility names. initView finds the views and builds image options with a bundled placeholder.
 * bindData sets the text, starts the image load and gives the grid a new SimpleAdapter built from
 * getData.
 */
package com.velralio.globalhotel.widget.item_view.hotel_detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.entity.item.HotelDetailChineseFacilityItem;
import com.velralio.globalhotel.ui.MaxHeightGridView;
import com.velralio.globalhotel.widget.item_view.base.BaseItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中文特色服务
 *
 */
public class HotelDetailChineseFacilityItemView extends BaseItemView<HotelDetailChineseFacilityItem> {
    /**
     * Set after super returns, so it is null inside initView; bindData is the first place it is
     * read.
     */
    private Context mContext;
    private MaxHeightGridView gridView;


    private DisplayImageOptions _displayImageOptions;
    private ImageLoader _imageLoader = ImageLoader.getInstance();

    private ImageView icon;
    private TextView content;

    SimpleAdapter mSimpleAdapter;

    public HotelDetailChineseFacilityItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getResLayout() {
        return R.layout.chinese_facility;
    }


    @Override
    protected void initView() {
        gridView = (MaxHeightGridView) findViewById(R.id.grid_view);
        // The bundled chinese_facility drawable shows while the image loads and when the URL is
        // empty. Loaded images are cached both in memory and on disk.
        _displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.chinese_facility)
                .showImageOnLoading(R.drawable.chinese_facility).cacheInMemory(true).cacheOnDisk(true)
                .build();
        icon = (ImageView) findViewById(R.id.icon);
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    public void bindData(HotelDetailChineseFacilityItem item) {
        content.setText(item.chineseDesc);
        _imageLoader.displayImage(item.chineseIcon, icon, _displayImageOptions);

        // SimpleAdapter puts each map's "content" value into the chinese_facility_tip view, using
        // one chinese_facility_item cell per entry. A new adapter is made on each bind, so
        // rebinding replaces the cells.
        mSimpleAdapter = new SimpleAdapter(mContext,
                getData(item), R.layout.chinese_facility_item,
                new String[]{"content"},
                new int[]{R.id.chinese_facility_tip});
        gridView.setAdapter(mSimpleAdapter);
    }


    /**
     * Wraps each facility name in a one-key map under "content", keeping list order. For example,
     * two facilities yield [{content=name0}, {content=name1}]. An empty facility list gives an
     * empty grid.
     */
    private List<Map<String, Object>> getData(HotelDetailChineseFacilityItem item) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < item.chineseFacilities.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("content", item.chineseFacilities.get(i).name);
            list.add(map);
        }
        return list;
    }


}
