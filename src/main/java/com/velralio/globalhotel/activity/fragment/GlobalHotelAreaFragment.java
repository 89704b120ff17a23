/*
 * Lets the user pick an area or location filter for the hotel list from a tree of FilterData
 * fetched with the getFilterLocation request. onCreateView starts an MVCNormalHelper refresh,
 * whose data source sends the request; the response is parsed into a tree. initFilterInfo links
 * parents and preselects the first item per level, and initSelectedFilterData restores a POI
 * already in the list request. clearFilterListViews and updateFilterListViews lay out one ListView
 * column per tree level along the chosen path. Picking an item in the deepest column returns a
 * FiltersCondation as the fragment result and finishes.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataEndSingleListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataMidListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataStartListViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.FiltersCondation;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.request.HotelListAreaReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse.FilterData;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;

import java.util.ArrayList;

/**
 * O网列表页筛选
 */
public class GlobalHotelAreaFragment extends BaseNetFragment<IResponse<?>> {
    private LinearLayout global_hotel_list_filter_list;
    /**
     * Wraps the list request received in onGetFragmentBundle; later used to read the current POI
     * and to flag that the selection came from this filter.
     */
    private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();
    HotelListAreaReq mHotelListFilterReq = new HotelListAreaReq();
    /**
     * Root of the filter tree, shared by the network callbacks, the MVC adapter and the
     * POI-matching traversal; null until a response arrives and reset at each refresh.
     */
    HotelListFilterResponse hotelListFilterResponse;
    public int MAX_ITEM = 10;

    NormalLoadViewFactory loadViewFactory;
    MVCNormalHelper mvcHelper;

    @Override
    public void onGetFragmentBundle(Intent bundle) {
        IHotelListV2Req mIHotelListV2Req = (IHotelListV2Req) bundle.getSerializableExtra(IHotelListV2Req.class.getName());
        _iHotelListV2ReqService.set_iHotelListV2Req(mIHotelListV2Req);

        mHotelListFilterReq = new HotelListAreaReq();
        mHotelListFilterReq.regionId = "" + _iHotelListV2ReqService.getRegionId();
        mHotelListFilterReq.isGAT = _iHotelListV2ReqService.isGAT();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GlobalMVTTools.recordShowEvent(getActivity(), "ihotelAreaPage");

        View contentView = inflater.inflate(R.layout.global_hotel_filter_area_fragment, null);
        global_hotel_list_filter_list = (LinearLayout) contentView.findViewById(R.id.global_hotel_list_filter_list);
        contentView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the page after a 100 ms delay when the blank area is tapped.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
        // Must run after the column container is found above, since the helper is built around it
        // and its refresh immediately sends the request.
        initViewMvcData();
        return contentView;
    }


    @Override
    public void onTaskPost(ElongRequest request, IResponse rsp) {
        super.onTaskPost(request, rsp);
        // The request option's husky value identifies which API answered, so only
        // getFilterLocation responses are handled.
        GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (husky) {
            case getFilterLocation:
                if (checkResponseIsError(rsp.toString(), false, true)) {
                    // An error response ends the refresh with no data so the helper can leave its
                    // loading state.
                    mvcHelper.completeRefresh(null, null);
                    return;
                }

                String jsonStr = rsp.toString();
                hotelListFilterResponse = JSON.parseObject(jsonStr, HotelListFilterResponse.class);
                if (hotelListFilterResponse != null && hotelListFilterResponse.filterInfo != null)
                    KeywordSuggestResult.setHotelListAreaFilterList(hotelListFilterResponse.filterInfo);
                // The same four steps run in loadViewAdapter.notifyDataChanged: link and
                // preselect, restore the POI choice, drop old columns, then build new ones.
                initFilterInfo(null, hotelListFilterResponse.filterInfo);
                initSelectedFilterData(hotelListFilterResponse.filterInfo);
                clearFilterListViews(hotelListFilterResponse.filterInfo);
                updateFilterListViews(hotelListFilterResponse.filterInfo);

                mvcHelper.completeRefresh(hotelListFilterResponse.filterInfo, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        GlobalHotelApi husky = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (husky) {
            case getFilterLocation:
                // A failed request ends the refresh only when no filter data is held; otherwise
                // the columns already built stay on screen.
                if (hotelListFilterResponse == null || hotelListFilterResponse.filterInfo == null || hotelListFilterResponse.filterInfo.size() == 0) {
                    mvcHelper.completeRefresh(null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recursively sets each item's father to the given parent (null at the root), marks only the
     * first item of every list as chosen and clears hasFilter. For example, root [A, B] with A
     * holding [a1, a2] leaves A and a1 chosen, a1.father == A and A.father == null.
     */
    private void initFilterInfo(FilterData data, ArrayList<FilterData> mList) {
        if (mList == null || mList.size() <= 0)
            return;

        for (int i = 0; i < mList.size(); i++) {
            FilterData item = mList.get(i);
            item.father = data;
            if (i == 0) {
                item.isChoose = true;
            } else {
                item.isChoose = false;
            }

            if (item.hasList) {
                initFilterInfo(item, item.listFilterInfo);
            }

            item.hasFilter = false;
        }
    }

    /**
     * Keeps as many columns as the list's depth and removes the rest from the right. The depth is
     * the number of father links above the first item, so a root list removes every column, while
     * the children of a root item keep only the root column. Siblings are assumed to share one
     * father.
     */
    private void clearFilterListViews(ArrayList<FilterData> mList) {
        if (mList == null || mList.size() == 0)
            return;

        int count = 0;
        FilterData tmpData = mList.get(0);
        while (tmpData.father != null) {
            tmpData = tmpData.father;
            count++;
        }

        while (global_hotel_list_filter_list.getChildCount() > count) {
            global_hotel_list_filter_list.removeViewAt(global_hotel_list_filter_list.getChildCount() - 1);
        }
    }

    /**
     * Only runs when the list request already carries POI data, matching on both its name and
     * location id.
     */
    private void initSelectedFilterData(ArrayList<FilterData> mList) {
        if (_iHotelListV2ReqService.isHasPoiData()) {
            String name = _iHotelListV2ReqService.getPoiNameStr();
            int id = _iHotelListV2ReqService.getPoiInfoLocationID();
            traverseInitSelectedFilterData(mList, name, id);
        }
    }

    /**
     * Walks the tree to find a leaf whose name and id equal the current POI; items without
     * children and with dataId 0 are skipped. For a match it marks the chosen item among the
     * leaf's siblings by id and flags the request as from the filter. It marks the leaf's root
     * ancestor as chosen with hasFilter among the top-level items, and when the leaf sits below a
     * second-level item, marks its father likewise among the root's children.
     */
    private void traverseInitSelectedFilterData(ArrayList<FilterData> mList, String name, int locationid) {
        if (mList == null || mList.size() == 0)
            return;

        for (FilterData data : mList) {
            if (data.hasList || data.dataId == 0) {
                if (data.hasList)
                    traverseInitSelectedFilterData(data.listFilterInfo, name, locationid);
            } else {
                // Climbs to the top-level ancestor, which is compared against the whole response
                // tree below rather than against mList.
                FilterData tmpData = data;
                while (tmpData.father != null) {
                    tmpData = tmpData.father;
                }

                if (data.dataName != null && data.dataName.equals(name) && data.dataId == locationid) {
                    if (data.father != null && data.father.listFilterInfo != null && data.father.listFilterInfo.size() > 0) {
                        ArrayList<FilterData> curList = data.father.listFilterInfo;
                        for (FilterData subItem : curList) {
                            if (subItem.dataId != locationid) {
                                subItem.isChoose = false;
                            } else {
                                subItem.isChoose = true;
                                _iHotelListV2ReqService.setFromFilter(true);
                            }
                        }
                    }

                    for (FilterData subItem : hotelListFilterResponse.filterInfo) {
                        if (subItem != tmpData) {
                            subItem.isChoose = false;
                            subItem.hasFilter = false;
                        } else {
                            subItem.isChoose = true;
                            subItem.hasFilter = true;
                        }
                    }

                    // When the father is itself the root, the root step above already covers it.
                    if (tmpData != data.father) {
                        ArrayList<FilterData> curList = tmpData.listFilterInfo;
                        for (FilterData subItem : curList) {
                            if (subItem != data.father) {
                                subItem.isChoose = false;
                                subItem.hasFilter = false;
                            } else {
                                subItem.isChoose = true;
                                subItem.hasFilter = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one column for the given list and then recurses into the first chosen item that has
     * children, so a call on the root list builds every column down the selected path. The column
     * kind is decided from the first item only: no father means the root column, no children means
     * the leaf column, otherwise a middle column.
     */
    private void updateFilterListViews(ArrayList<FilterData> mList) {
        if (mList == null || mList.size() == 0)
            return;

        View v = getActivity().getLayoutInflater().inflate(R.layout.global_hotel_filter_fragment_filter_lv, null);
        ListView lv = (ListView) v.findViewById(R.id.lv);
        if (mList.get(0).father == null) {
            GlobalHotelFilterDataStartListViewAdapter adapter1 = new GlobalHotelFilterDataStartListViewAdapter(getActivity()) {
                @Override
                public void choose(FilterData data) {
                    data.isChoose = true;
                    notifyDataSetChanged();
                    // Choosing in the root column keeps only that column, then rebuilds the
                    // children's columns to its right; the choice is also logged.
                    clearFilterListViews(data.listFilterInfo);
                    updateFilterListViews(data.listFilterInfo);
                    recordFilterClickEvent(data);
                }
            };
            adapter1.setData(mList);
            lv.setAdapter(adapter1);
            // Scrolls so the chosen row is visible.
            lv.setSelection(getChoosePos(mList));
        } else if (!mList.get(0).hasList) {
            GlobalHotelFilterDataEndSingleListViewAdapter adapter2 = new GlobalHotelFilterDataEndSingleListViewAdapter(getActivity()) {
                @Override
                public void choose(FilterData data) {
                    // A leaf pick ends the page with the result instead of adding a column.
                    submit(data);
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_confirm");
                }
            };
            adapter2.setData(mList);
            lv.setAdapter(adapter2);
            lv.setSelection(getChoosePos(mList));
        } else {
            GlobalHotelFilterDataMidListViewAdapter adapter3 = new GlobalHotelFilterDataMidListViewAdapter(getActivity()) {
                @Override
                public void choose(FilterData data) {
                    data.isChoose = true;
                    notifyDataSetChanged();
                    clearFilterListViews(data.listFilterInfo);
                    updateFilterListViews(data.listFilterInfo);
                }
            };
            adapter3.setData(mList);
            lv.setAdapter(adapter3);
            lv.setSelection(getChoosePos(mList));
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The root column has a fixed width and its own background, the leaf column takes weight 1
        // to fill what remains, and middle columns use a second fixed width.
        if (mList.get(0).father == null) {
            lp = new LinearLayout.LayoutParams(getActivity().getResources().getDimensionPixelSize(R.dimen.global_hotel_list_filter_first_listview_width), LinearLayout.LayoutParams.MATCH_PARENT);
            v.setBackgroundResource(R.color.hotel_list_filter_lv_bg);
        } else if (!mList.get(0).hasList) {
            lp.weight = 1f;
        } else {
            lp = new LinearLayout.LayoutParams(getActivity().getResources().getDimensionPixelSize(R.dimen.global_hotel_list_filter_mid_listview_width), LinearLayout.LayoutParams.MATCH_PARENT);
        }
        global_hotel_list_filter_list.addView(v, lp);

        // Only the first chosen item with children is expanded, so at most one column is added per
        // level.
        for (FilterData data : mList) {
            if (data.isChoose && data.hasList) {
                updateFilterListViews(data.listFilterInfo);
                break;
            }
        }

    }

    /**
     * 筛选点击事件埋点
     */
    private void recordFilterClickEvent(FilterData data) {
        // Only picks in the root column reach this; ids 1 to 10 map to their own event names and
        // any other id logs nothing.
        if (data != null) {
            switch (data.dataId) {
                case 1:// 商业区
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_trade");
                    break;
                case 2:// 机场
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_airport");
                    break;
                case 3:// 火车站
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_station");
                    break;
                case 4:// 地铁
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_subway");
                    break;
                case 5:// 风景名胜
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_landscape");
                    break;
                case 6:// 购物中心
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_shopping");
                    break;
                case 7:
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_business");
                    break;
                case 8:// 学校
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_school");
                    break;
                case 9:// 海边
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_beach");
                    break;
                case 10:// 医院
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelAreaPage", "area_hospital");
                    break;
            }
        }
    }

    /**
     * Returns the leaf's id as locationID with its name, plus latitude and longitude as strings
     * when the leaf has coordinates, then closes the page.
     */
    private void submit(FilterData data) {
        _iHotelListV2ReqService.setFromFilter(true);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        FiltersCondation condation = new FiltersCondation();
        condation.locationID = data.dataId;
        condation.name = data.dataName;
        if (data.latLngInfo != null) {
            condation.lat = data.latLngInfo.latiude + "";
            condation.lng = data.latLngInfo.longitude + "";
        }
        bundle.putSerializable(FiltersCondation.class.getName(), condation);
        intent.putExtras(bundle);
        setFragmentResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the index of the last chosen item, or 0 when none is chosen.
     */
    private int getChoosePos(ArrayList<FilterData> mList) {
        int pos = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoose) {
                pos = i;
            }
        }
        return pos;
    }

    /**
     * The empty view shows its text when the adapter reports no filter data.
     */
    protected void initViewMvcData() {
        loadViewFactory = new NormalLoadViewFactory();
        loadViewFactory.setEmpty(0, "暂无区域位置信息");
        loadViewFactory.setRefresh(0, "");

        mvcHelper = new MVCNormalHelper(global_hotel_list_filter_list, loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        mvcHelper.setDataSource(loadViewDataSource);
        mvcHelper.setAdapter(loadViewAdapter);
        mvcHelper.refresh(null);
    }

    /**
     * Bridges the helper to the response tree: getData and isEmpty read hotelListFilterResponse,
     * and a data change rebuilds the columns as onTaskPost does.
     */
    IDataAdapter loadViewAdapter = new IDataAdapter<ArrayList<FilterData>>() {

        @Override
        public void notifyDataChanged(ArrayList<FilterData> datas, boolean isRefresh) {
            initFilterInfo(null, datas);
            initSelectedFilterData(datas);
            clearFilterListViews(datas);
            updateFilterListViews(datas);
        }

        @Override
        public ArrayList<FilterData> getData() {
            return hotelListFilterResponse != null ? hotelListFilterResponse.filterInfo : null;
        }

        @Override
        public boolean isEmpty() {
            return hotelListFilterResponse == null || hotelListFilterResponse.filterInfo == null || hotelListFilterResponse.filterInfo.size() == 0;
        }
    };

    IDataSource loadViewDataSource = new IDataSource<ArrayList<FilterData>>() {

        @Override
        public void refresh(String fristString) {
            // Clearing the old response first makes isEmpty true during the request, so a failure
            // ends in the empty state instead of stale columns.
            hotelListFilterResponse = null;
            mvcHelper.startRefreshStatus();
            requestHttp(mHotelListFilterReq, GlobalHotelApi.getFilterLocation, StringResponse.class, false);
        }

        @Override
        public boolean hasMore() {
            return false;
        }

        @Override
        public void loadMore() {

        }

        @Override
        public boolean hideNoMore() {
            return false;
        }
    };
}
