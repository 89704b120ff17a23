/*
 * Shows a filter panel that slides up over a room list and returns the chosen filters. The host
 * passes the filter groups and the current selection in an Intent, an adapter shows them in a
 * list, and the adapter's change callback turns the clear button on or off. Confirming stores the
 * adapter's checked map as the fragment result, logs the chosen items and slides the panel out. A
 * tap on the backdrop or a key press slides it out without a result. finish() runs only when the
 * slide-out animation ends, and setEvents builds the adapter from the fields that
 * onGetFragmentBundle has already filled.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.countly.bean.InfoEvent;
import com.velralio.globalhotel.adapter.GlobalHotelFilterListAdapter;
import com.velralio.globalhotel.entity.ProductFilter;
import com.velralio.globalhotel.entity.ProductFilterItem;
import com.velralio.globalhotel.utils.GlobalMVTTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ihotel 新版本房型列表页面的筛选页面
 */

public class GlobalHotelRestructDetailsFilterFragment extends BaseFragment
        implements GlobalHotelFilterListAdapter.onSelectedFilterChangeListener {
    /**
     * Backdrop around the panel; a click on it slides the panel out without setting a result.
     */
    private RelativeLayout global_hotel_detail_filter_container;
    /** 父布局 */
    private LinearLayout global_hotel_detail_filter_layout;
    /** 清空按钮 */
    private TextView global_hotel_detail_filter_clear;
    /** 内容部分 */
    private ListView mFilterListView;
    /**
     * Confirm button; its click sets the result, then slides the panel out.
     */
    private TextView mFilterConfirmButton;
    /**
     * setEvents gives this button the normal circle background and white text each time the view
     * is built.
     */
    private TextView btn_room_product_filter;
    /** 筛选基本数据 */
    private List<ProductFilter> filters;
    /** 筛选结果 */
    private HashMap<Integer, ProductFilterItem> mFilterRes;

    /** 配置与数据加载的适配器 */
    private GlobalHotelFilterListAdapter adapter;

    @Override
    public void onGetFragmentBundle(Intent data) {
        // Must run before onViewCreated so that setEvents builds the adapter from these fields.
        initDataFromIntent(data);
    }

    /**
     * The selection map may be absent and stay null, which the clear handler and filterFilters
     * both handle; only a missing filter list makes the fragment go back at once.
     */
    private void initDataFromIntent(Intent data) {
        filters = (List<ProductFilter>) data
                .getSerializableExtra("filter_list");
        mFilterRes = (HashMap<Integer, ProductFilterItem>) data
                .getSerializableExtra("filter_selected");
        if (filters == null) {
            back();
        }
    }

    /**
     * Replaces only the filter list and keeps mFilterRes; it needs adapter, which exists only
     * after setEvents has run, and the list goes to the adapter before the null check.
     */
    public void notifyDataFramIntent(Intent data) {
        filters = (List<ProductFilter>) data
                .getSerializableExtra("filter_list");
        adapter.setData(filters);
        // 如果数据为空直接返回
        if (filters == null) {
            back();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_global_hotel_filter_page, null);
        global_hotel_detail_filter_container = (RelativeLayout) view
                .findViewById(R.id.global_hotel_detail_filter_container);
        global_hotel_detail_filter_layout = (LinearLayout) view
                .findViewById(R.id.global_hotel_detail_filter_layout);
        global_hotel_detail_filter_clear = (TextView) view
                .findViewById(R.id.global_hotel_detail_filter_clear);

        mFilterListView = (ListView) view
                .findViewById(R.id.global_hotel_detail_filter_list);
        mFilterConfirmButton = (TextView) view
                .findViewById(R.id.global_hotel_detail_filter_confirm);
        btn_room_product_filter = (TextView) view
                .findViewById(R.id.btn_room_product_filter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound every view that setEvents touches.
        setEvents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page view once each time the fragment is created.
        GlobalMVTTools.recordShowEvent(getActivity(), "ihotelDetailFilterPage");
    }

    private void setEvents() {
        // Gives the filter button its normal style each time the panel opens.
        btn_room_product_filter.setBackgroundResource(R.drawable.global_hotel_restruct_detail_btn_filter_circle_bg_normal);
        btn_room_product_filter.setTextColor(Color.parseColor("#ffffff"));
        // 设置筛选条默认的状态（已选中几个筛选）
        if (filterFilters(mFilterRes).size() > 0) {
            // Clear is enabled only if at least one selected item has a non-zero id; the same rule
            // drives onSelectChange.
            global_hotel_detail_filter_clear.setEnabled(true);
        } else {
            global_hotel_detail_filter_clear.setEnabled(false);
        }
        global_hotel_detail_filter_container.setOnClickListener(this);
        global_hotel_detail_filter_clear.setOnClickListener(this);
        mFilterConfirmButton.setOnClickListener(this);
        // The adapter gets the current mFilterRes field; the clear handler later empties that map
        // and passes it back through setSelectFilter.
        adapter = new GlobalHotelFilterListAdapter(getActivity(), filters,
                mFilterRes);
        adapter.setSelectedChangeListener(this);
        mFilterListView.setAdapter(adapter);
        // A delay of 0 still defers startAnimation to a later pass of the main message loop, after
        // onViewCreated has returned.
        mFilterListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int ids = v.getId();
        switch (ids) {
        case R.id.global_hotel_detail_filter_container: // 空白处的点击
            // Closes without calling setFragmentResult.
            finishAnimation();
            break;

        case R.id.global_hotel_detail_filter_clear: // 清空按钮的点击
            // Empties the selection map in place, creating it if absent, then passes the emptied
            // map back to the adapter.
            if (mFilterRes == null) {
                mFilterRes = new HashMap<Integer, ProductFilterItem>();
            }
            mFilterRes.clear();
            // Disabled at once because the map is now empty.
            global_hotel_detail_filter_clear.setEnabled(false);
            adapter.setSelectFilter(mFilterRes);
            GlobalMVTTools.recordClickEvent(getActivity(),
                    "ihotelDetailFilterPage",
                    "detail_empty");
            break;

        case R.id.global_hotel_detail_filter_confirm: // 确认按钮的处理
            GlobalMVTTools.recordClickEvent(getActivity(),
                    "ihotelDetailFilterPage",
                    "detail_filter_confirm");
            Intent result = new Intent();
            // The result is the adapter's checked map, not mFilterRes, so confirming returns
            // whatever the list currently shows as checked.
            result.putExtra("filter_result", adapter.getCheckedFilter());
            // The result is set before the animation starts; finish() comes only when the
            // slide-out ends.
            setFragmentResult(Activity.RESULT_OK, result);

            InfoEvent infoEvent = new InfoEvent();
            // Logs only the items with a non-zero id, each tagged with its group key as superId by
            // filterFilters.
            infoEvent.put(
                    "etinf",
                    filterFilters(adapter.getCheckedFilter()));
            GlobalMVTTools.recordInfoEvent(getActivity(),
                    "ihotelDetailFilterPage",
                    "detail_filter_confirm", infoEvent);
            // Same slide-out as a backdrop tap, but here a result has already been set.
            finishAnimation();
            break;

        default:
            break;
        }
    }

    @Override
    public void onSelectChange(HashMap<Integer, ProductFilterItem> selectFilters) {
        // Called by the adapter on each selection change, so the clear button follows the live
        // selection.
        if (filterFilters(selectFilters).size() > 0) {
            global_hotel_detail_filter_clear.setEnabled(true);
        } else {
            global_hotel_detail_filter_clear.setEnabled(false);
        }
    }

    /**
     * Builds a list of the selected items, skipping those whose id is 0, and writes each kept
     * item's map key into its superId. This changes items that the map still holds. For example,
     * {1→id 5, 2→id 0} yields one item, id 5 with superId 1. A null or empty map yields an empty
     * list, and the order follows HashMap iteration.
     */
    private ArrayList<ProductFilterItem> filterFilters(
            HashMap<Integer, ProductFilterItem> selectFilters) {
        ArrayList<ProductFilterItem> etinf = new ArrayList<ProductFilterItem>();
        if (selectFilters != null && selectFilters.size() > 0) {
            Set<Map.Entry<Integer, ProductFilterItem>> set = selectFilters
                    .entrySet();
            ProductFilterItem item;
            for (Iterator<Map.Entry<Integer, ProductFilterItem>> it = set
                    .iterator(); it.hasNext();) {
                Map.Entry<Integer, ProductFilterItem> entry = it.next();
                item = entry.getValue();
                if (item.id != 0) {
                    item.superId = entry.getKey();
                    etinf.add(item);
                }
            }
        }
        return etinf;
    }

    @Override
    public void onDestroy() {
        // Logs the return event on every destroy, including after confirm or clear.
        super.onDestroy();
        // 埋点
        GlobalMVTTools.recordClickEvent(getActivity(),
                "ihotelDetailFilterPage",
                "detail_filter_return");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key code, not only back, is consumed and closes the panel while the fragment is
        // visible.
        if (isVisible()) {
            finishAnimation();
            return true;
        }
        return false;
    }

    public void startAnimation() {
        // 筛选出现的动画
        global_hotel_detail_filter_layout.setVisibility(View.VISIBLE);
        // Stops any running slide-out so the slide-in starts cleanly.
        global_hotel_detail_filter_layout.clearAnimation();
        global_hotel_detail_filter_layout.startAnimation(AnimationUtils
                .loadAnimation(getActivity(), R.anim.gh_slide_up_in));
    }

    public void finishAnimation() {
        // Stops any running slide-in before the slide-out starts.
        global_hotel_detail_filter_layout.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(
                getActivity(), R.anim.gh_slide_down_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish() runs only here, so the fragment stays until the slide-out completes.
                GlobalHotelRestructDetailsFilterFragment.this.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        global_hotel_detail_filter_layout.startAnimation(animation);
    }
}
