/*
 * Runs a cascading, multi-column filter picker over a tree of FilterData nodes that the server
 * returns for the current hotel list request, which arrives in the launching intent. Each node is
 * linked to its parent through father, and the name of the top-level node (品牌, 类型, 设施) keys the
 * selected leaf ids. Columns in global_hotel_list_filter_list map one-to-one to tree depth.
 * Selecting or clearing a leaf updates a horizontal strip of chosen items and schedules a delayed
 * re-request through the Handler; the response is dropped if the selections changed since it was
 * sent. Confirm returns the chosen ids per category in the result intent.
 */
package com.velralio.globalhotel.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataEndMutiplyListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataHorizontalListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataMidListViewAdapter;
import com.velralio.globalhotel.adapter.GlobalHotelFilterDataStartListViewAdapter;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.dialogutil.DialogUtils;
import com.velralio.globalhotel.entity.KeywordSuggestResult;
import com.velralio.globalhotel.entity.request.HotelListFilterReq;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.response.HotelListFilterResponse;
import com.velralio.globalhotel.service.IHotelListV2ReqService;
import com.velralio.globalhotel.ui.HorizontalListView;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.L;
import com.velralio.globalhotel.widget.loadview.mvc.IDataAdapter;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.NormalLoadViewFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 国际酒店列表页筛选界面
 */
public class GlobalHotelFilterFragment extends BaseNetFragment<IResponse<?>> {
    /**
     * Message code for the delayed filter request. Each new request first removes pending messages
     * with this code, so only the most recent one is sent.
     */
    private static final int MSG_FILTERREQ = 10;

    /**
     * Log tag used when a response is dropped because the selections changed after its request was
     * sent.
     */
    static final String TAG = "GlobalHotelFilterFragment";

    /**
     * Holds the list request received in onGetFragmentBundle. requestListFilter copies its fields
     * into every filter request, and doWithFilterData seeds the first selection from its brands,
     * facilities and types.
     */
    private IHotelListV2ReqService _iHotelListV2ReqService = new IHotelListV2ReqService();

    /**
     * 酒店筛选项控件
     */
    private View hotel_filter_layout_container;
    /**
     * Wrapper around the selected-items strip. Every change to the strip adapter is followed by
     * showing it when the adapter has at least one item and hiding it when it has none.
     */
    private LinearLayout hlv_hotel_filter_optimize_layout;
    /**
     * Holds one column per tree depth: the child at index n shows a list whose items are n father
     * hops from the root. clearFilterListViews and updateFilterListViewUI both rely on this
     * index-to-depth mapping.
     */
    private LinearLayout global_hotel_list_filter_list;
    private TextView global_hotel_list_filter_submit;
    private TextView global_hotel_list_filter_reset;
    private HorizontalListView hlv_hotel_filter_optimize;
    private TextView reset;
    /**
     * Adapter for the strip of chosen leaves. Its choose callback runs when a chip is tapped and
     * is handled as a deselect.
     */
    private GlobalHotelFilterDataHorizontalListViewAdapter _globalHotelFilterHorizontalListViewAdapter;
    /**
     * Upper bound on chips. doChooseFiltData refuses a new pick once the strip adapter already
     * holds this many; with 10, the 11th pick shows a dialog and sends no request.
     */
    public int MAX_ITEM = 10;//筛选最大数量

    /**
     * Root list of the current filter tree. It is replaced on each accepted response; null or
     * empty means nothing is loaded, which the load-view adapter reports as empty.
     */
    public ArrayList<HotelListFilterResponse.FilterData> mFilterInfo;

    @Override
    public void onGetFragmentBundle(Intent bundle) {
        // The extra is keyed by the request class name. requestListFilter dereferences the stored
        // request, so it has to be set before the first filter request goes out.
        IHotelListV2Req iHotelListV2Req = (IHotelListV2Req) bundle.getSerializableExtra(IHotelListV2Req.class.getName());
        _iHotelListV2ReqService.set_iHotelListV2Req(iHotelListV2Req);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records a show event for the filter page each time the view is built.
        GlobalMVTTools.recordShowEvent(getActivity(),"ihotelFilterPage");//记录动作
        // Inflated without a parent, so the root gets explicit match-parent layout params before
        // being returned.
        View contentView = inflater.inflate(R.layout.global_hotel_filter_fragment, null);

        hotel_filter_layout_container = contentView.findViewById(R.id.hotel_filter_layout_container);
        hlv_hotel_filter_optimize_layout = (LinearLayout) contentView.findViewById(R.id.hlv_hotel_filter_layout);


        global_hotel_list_filter_list = (LinearLayout) contentView.findViewById(R.id.global_hotel_list_filter_list);
        // Tapping a chip removes it: the item is deselected through the same path as unticking it
        // in a column.
        _globalHotelFilterHorizontalListViewAdapter = new GlobalHotelFilterDataHorizontalListViewAdapter() {

            @Override
            public void choose(HotelListFilterResponse.FilterData data) {
                doUnChooseFiltData(data);//取消选中项

                if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
                    hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
                } else {
                    hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
                }
            }
        };

        hlv_hotel_filter_optimize = (HorizontalListView) contentView.findViewById(R.id.hlv_hotel_filter_optimize);
        hlv_hotel_filter_optimize.setAdapter(_globalHotelFilterHorizontalListViewAdapter);

        global_hotel_list_filter_submit = (TextView) contentView.findViewById(R.id.filter_confirm);
        global_hotel_list_filter_submit.setOnClickListener(this);
        global_hotel_list_filter_reset = (TextView) contentView.findViewById(R.id.filter_reset);
        global_hotel_list_filter_reset.setOnClickListener(this);

        // Cancels any pending request, drops the old tree and empties the strip, so a rebuilt view
        // starts from nothing. It runs before initViewMvcData, whose refresh sends the first
        // request.
        clearData();//清除可能存在的数据
        global_hotel_list_filter_list.removeAllViews();
        // Builds the load-view helper and starts the first refresh, which requests filters with no
        // delay.
        initViewMvcData();


        //空白部分点击事件
        contentView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is posted with zero delay, so it runs after the current click dispatch
                // returns rather than inside it.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 0);
            }
        });

        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id ==R.id.filter_confirm){//确定筛选项

            // Maps each top-level category name to the ids of its chosen leaves.
            HashMap<String, ArrayList<Integer>> hashmap = new HashMap<String, ArrayList<Integer>>();
            traverseGetFilterDataResults(hashmap, mFilterInfo);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // A category with no chosen leaf has no key, so its bundle entry is null. For example,
            // if only leaves 12 and 34 under 品牌 are chosen, "brand" gets [12, 34] and "type" and
            // "facility" are null.
            bundle.putIntegerArrayList("brand", hashmap.get("品牌"));
            bundle.putIntegerArrayList("type", hashmap.get("类型"));
            bundle.putIntegerArrayList("facility", hashmap.get("设施"));
            intent.putExtras(bundle);
            setFragmentResult(Activity.RESULT_OK, intent);
            finish();

            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage","filter_confirm");

        }else if (id ==R.id.filter_reset){//重置

            // Only restores the default selection locally. No request is scheduled here.
            resetFilterItem();

            GlobalMVTTools.recordClickEvent(getActivity(),"ihotelFilterPage","filter_reset");
        }
    }

    @Override
    public void onTaskPost(ElongRequest request, IResponse t) {
        super.onTaskPost(request, t);
        // The request option's getHusky value carries the API enum that identifies which call
        // finished. Only getFilterType is handled.
        GlobalHotelApi api = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (api) {
            case getFilterType: {

                parseFilterResponse(request.getRequestOption(),t);//解析返回数据

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
        GlobalHotelApi api = (GlobalHotelApi) request.getRequestOption().getHusky();
        switch (api) {
            case getFilterType: {
                // The load view is ended with no data only when nothing is loaded. If a tree is
                // already shown, it stays and the failure makes no visible change here.
                if (mFilterInfo == null || mFilterInfo.isEmpty()){//没有可用数据时结束刷新
                    mvcHelper.completeRefresh(null, null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Removes columns deeper than the level that mList belongs to. The level is the number of
     * father hops from its first item. Choosing a root category passes its children, which have
     * one hop: count is 1, so only column 0 is kept, and the caller then adds column 1 for the new
     * list.
     */
    private void clearFilterListViews(ArrayList<HotelListFilterResponse.FilterData> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        HotelListFilterResponse.FilterData tmpData = mList.get(0);
        int count = 0;
        while (true) {
            if (tmpData.father != null) {
                tmpData = tmpData.father;
                count++;
            } else {
                break;
            }
        }

        while (global_hotel_list_filter_list.getChildCount() > count) {
            global_hotel_list_filter_list.removeViewAt(global_hotel_list_filter_list.getChildCount() - 1);
        }
    }

    /**
     * Handles a tap on a leaf in the last column. Picking 不限 makes it the only chosen sibling and
     * removes every sibling from the strip. Any other pick is added to the strip and clears its
     * sibling 不限. Both paths then walk up to the root to find the category and the column index,
     * refresh the affected columns, and schedule a request after 500 ms.
     */
    private void doChooseFiltData(HotelListFilterResponse.FilterData data, int positon) {
        if (data.dataName != null && data.dataName.equals("不限")) {
            if (data.father != null && data.father.listFilterInfo != null && data.father.listFilterInfo.size() > 0) {
                ArrayList<HotelListFilterResponse.FilterData> mList = data.father.listFilterInfo;
                for (HotelListFilterResponse.FilterData subitem : mList) {
                    // Relies on FilterData.equals to pick out the tapped item among its siblings.
                    if (!subitem.equals(data)) {
                        subitem.isChoose = false;
                    } else {
                        subitem.isChoose = true;
                    }
                }

                for (HotelListFilterResponse.FilterData subitem : mList) {
                    // Every sibling, including 不限 itself, is removed from the strip, so the group
                    // contributes no chips afterward.
                    _globalHotelFilterHorizontalListViewAdapter.removeData(subitem);
                }

                _globalHotelFilterHorizontalListViewAdapter.notifyDataSetChanged();

                // count ends as the number of father hops, which is also the index of the column
                // showing data's list. tmpData ends at the root category.
                int count = 0;
                HotelListFilterResponse.FilterData tmpData = data;
                while (true) {
                    if (tmpData.father != null) {
                        tmpData = tmpData.father;
                        count++;
                    } else {
                        break;
                    }
                }
                // hasFilter on the root marks the category as having a selection. Column 0 shows
                // the root list, so it is redrawn when the mark changes.
                if (tmpData.hasFilter) {
                    tmpData.hasFilter = false;
                    if (global_hotel_list_filter_list.getChildCount() > 0) {
                        ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(0).findViewById(R.id.lv);
                        if (lv != null && lv.getAdapter() != null) {
                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
                // Redraws the column holding the tapped item so its tick state and the sibling 不限
                // state update.
                if (global_hotel_list_filter_list.getChildCount() > count) {
                    ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(count).findViewById(R.id.lv);
                    if (lv != null && lv.getAdapter() != null) {
                        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        } else {
            // The cap applies only to non-不限 picks. A refused pick returns before any state change
            // or request.
            if (_globalHotelFilterHorizontalListViewAdapter.getCount() >= MAX_ITEM) {
                DialogUtils.showInfo(getActivity(), "", "亲，您最多只能选择" + MAX_ITEM + "项");
                return;
            }

            data.isChoose = true;
            if (data.father != null && data.father.listFilterInfo != null && data.father.listFilterInfo.size() > 0) {
                ArrayList<HotelListFilterResponse.FilterData> mList = data.father.listFilterInfo;
                for (HotelListFilterResponse.FilterData subitem : mList) {
                    if (subitem.dataName != null && subitem.dataName.equals("不限")) {
                        subitem.isChoose = false;
                    }
                }

                _globalHotelFilterHorizontalListViewAdapter.addData(data);

                _globalHotelFilterHorizontalListViewAdapter.notifyDataSetChanged();

                int count = 0;
                HotelListFilterResponse.FilterData tmpData = data;
                while (true) {
                    if (tmpData.father != null) {
                        tmpData = tmpData.father;
                        count++;
                    } else {
                        break;
                    }
                }
                if (!tmpData.hasFilter) {
                    tmpData.hasFilter = true;
                    if (global_hotel_list_filter_list.getChildCount() > 0) {
                        ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(0).findViewById(R.id.lv);
                        if (lv != null && lv.getAdapter() != null) {
                            ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                        }
                    }
                }
                if (global_hotel_list_filter_list.getChildCount() > count) {
                    ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(count).findViewById(R.id.lv);
                    if (lv != null && lv.getAdapter() != null) {
                        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                    }
                }

                //记录点击埋点事件
                if ("品牌".equals(tmpData.dataName) && positon < 4) {
                    //筛选框-品牌靠前项点击
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_brand_top3");
                } else if ("类型".equals(tmpData.dataName) && positon < 4) {
                    //筛选框-类型靠前项点击
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_type_top3");
                } else if ("设施".equals(tmpData.dataName) && positon < 4) {
                    //筛选框-设施靠前项点击
                    GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_facility");
                }
            }
        }

        if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
            hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
        } else {
            hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
        }
        // Rapid picks collapse into one request: each call cancels the pending one, so the request
        // goes out 500 ms after the last pick.
        requestListFilter(false, 500);
    }

    /**
     * Handles a deselect from a column or from a chip. 不限 cannot be deselected directly; the
     * method returns without a request. If no other sibling remains chosen, 不限 becomes chosen
     * again and the root category's mark is cleared. Then the columns are refreshed and a request
     * is scheduled after 2000 ms.
     */
    private void doUnChooseFiltData(HotelListFilterResponse.FilterData data) {
        if (data.dataName != null && data.dataName.equals("不限")) {
            return;
        }
        data.isChoose = false;
        _globalHotelFilterHorizontalListViewAdapter.removeData(data);

        // The passed object may be a different instance from the node now in mFilterInfo, so the
        // matching tree node is found by dataId and dataName and cleared as well.
        HotelListFilterResponse.FilterData tmpListData = searchFilterDataListData(mFilterInfo, data);
        if (tmpListData != null) {
            tmpListData.isChoose = false;
        }

        if (data.father != null && data.father.listFilterInfo != null && data.father.listFilterInfo.size() > 0) {
            ArrayList<HotelListFilterResponse.FilterData> mList = data.father.listFilterInfo;

            HotelListFilterResponse.FilterData noLimitData = null;
            boolean isSetNoLimit = true;
            for (HotelListFilterResponse.FilterData subitem : mList) {
                if (subitem.dataName != null && subitem.dataName.equals("不限")) {
                    noLimitData = subitem;
                } else {
                    if (subitem.isChoose) {
                        isSetNoLimit = false;
                    }
                }
            }
            // For siblings [不限, A, B] with only A chosen, deselecting A leaves none chosen, so 不限
            // is set. With A and B chosen, 不限 stays unset.
            if (isSetNoLimit && noLimitData != null) {
                noLimitData.isChoose = true;
            } else if (noLimitData != null) {
                noLimitData.isChoose = false;
            }

            int count = 0;
            HotelListFilterResponse.FilterData tmpData = data;
            while (true) {
                if (tmpData.father != null) {
                    tmpData = tmpData.father;
                    count++;
                } else {
                    break;
                }
            }

            // The root mark is cleared only when this sibling group is left with no selection.
            // Other groups under the same root are not checked.
            if (isSetNoLimit && tmpData.hasFilter) {
                tmpData.hasFilter = false;
                if (global_hotel_list_filter_list.getChildCount() > 0) {
                    ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(0).findViewById(R.id.lv);
                    if (lv != null && lv.getAdapter() != null) {
                        ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                    }
                }
            }
            if (global_hotel_list_filter_list.getChildCount() > count) {
                ListView lv = (ListView) global_hotel_list_filter_list.getChildAt(count).findViewById(R.id.lv);
                if (lv != null && lv.getAdapter() != null) {
                    ((BaseAdapter) lv.getAdapter()).notifyDataSetChanged();
                }
            }
        }

        if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
            hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
        } else {
            hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
        }
        // A longer delay than picking: any pick or deselect within 2000 ms replaces this pending
        // request.
        requestListFilter(false, 2000);
    }

    /**
     * Matches by dataId plus dataName. It descends into every node that has a child list, so the
     * search covers the whole tree. Returns null on a null or empty list, or a null data.
     */
    private HotelListFilterResponse.FilterData searchFilterDataListData(ArrayList<HotelListFilterResponse.FilterData> mFilterInfo, HotelListFilterResponse.FilterData data) {
        if (mFilterInfo == null || mFilterInfo.size() == 0 || data == null) {
            return null;
        }
        // Checks each node before its children, so the first match in depth-first order is
        // returned.
        for (HotelListFilterResponse.FilterData tmpData : mFilterInfo) {
            if (tmpData.dataId == data.dataId && tmpData.dataName.equals(data.dataName)) {
                return tmpData;
            }
            if (tmpData.listFilterInfo != null && tmpData.listFilterInfo.size() > 0) {
                // Reassigning the loop variable does not affect the iteration; a null result just
                // moves on to the next sibling.
                tmpData = searchFilterDataListData(tmpData.listFilterInfo, data);
                if (tmpData != null) {
                    return tmpData;
                }
            }
        }
        return null;
    }

    /**
     * Fills hashmap with chosen leaf ids grouped under their root category name. A leaf counts
     * only if it has no child list, a nonzero id and is not 不限. Nodes with children are searched
     * recursively. For example, chosen leaves 7 and 9 under 设施 give {"设施": [7, 9]}, in tree order.
     * Nothing is added for an unchosen category.
     */
    private void traverseGetFilterDataResults(HashMap<String, ArrayList<Integer>> hashmap, ArrayList<HotelListFilterResponse.FilterData> mList) {
        if (hashmap == null || mList == null || mList.size() == 0) {
            return;
        }
        for (HotelListFilterResponse.FilterData data : mList) {
            // Leaves with id 0 or named 不限 never reach the map, so choosing 不限 always means no ids
            // for that group.
            if (!data.hasList && data.dataId != 0 && !data.dataName.equals("不限")) {
                if (data.isChoose) {
                    HotelListFilterResponse.FilterData tmpData = data;
                    while (true) {
                        if (tmpData.father != null) {
                            tmpData = tmpData.father;
                        } else {
                            break;
                        }
                    }

                    ArrayList<Integer> selectedList = hashmap.get(tmpData.dataName);
                    if (selectedList == null) {
                        selectedList = new ArrayList<Integer>();
                    }
                    selectedList.add(data.dataId);
                    hashmap.put(tmpData.dataName, selectedList);
                }
            } else {
                if (data.hasList) {
                    traverseGetFilterDataResults(hashmap, data.listFilterInfo);
                }
            }
        }
    }

    /**
     * Returns the index of the first chosen item, or defautPos if none is chosen. For [false,
     * true, true] it returns 1. mList must not be null.
     */
    private int getChoosePos(ArrayList<HotelListFilterResponse.FilterData> mList, int defautPos) {
        int pos = defautPos;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoose) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Cancels pending requests, empties the tree and resets the strip. It is used before the view
     * sets up its first load.
     */
    private void clearData() {
        removeAllRequest();

        if (mFilterInfo != null) {
            mFilterInfo.clear();
        }
        mFilterInfo = null;

        if (_globalHotelFilterHorizontalListViewAdapter != null) {
            _globalHotelFilterHorizontalListViewAdapter.reset();
        }
    }

    /**
     * Created with no Looper argument, so it binds to the looper of the thread constructing the
     * fragment. The delayed requests run there.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILTERREQ: {
                    HotelListFilterReq mHotelListFilterReq = (HotelListFilterReq) msg.obj;
                    // arg1 0 means a dialog was requested, so it is passed as true.
                    requestHttp(mHotelListFilterReq, GlobalHotelApi.getFilterType, StringResponse.class, msg.arg1 == 0);
                    break;
                }
            }
        }
    };


    /**
     * 请求筛选内容（延迟发送，isShowDialog 通过 arg1 传递给请求）
     */
    private void requestListFilter(boolean isShowDialog, int delayMillis) {
        // Copies the hotel list request into a filter request. Brands, facilities and types start
        // from the list request and are replaced below once a tree is loaded.
        HotelListFilterReq mHotelListFilterReq = new HotelListFilterReq();
        mHotelListFilterReq.regionId = _iHotelListV2ReqService.getRegionId();
        mHotelListFilterReq.checkInDate = _iHotelListV2ReqService.getCheckInStrYMD();
        mHotelListFilterReq.checkOutDate = _iHotelListV2ReqService.getCheckOutStrYMD();
        mHotelListFilterReq.poiInfo = _iHotelListV2ReqService.get_iHotelListV2Req().poiInfo;
        mHotelListFilterReq.hotelName = _iHotelListV2ReqService.get_iHotelListV2Req().hotelName;
        mHotelListFilterReq.hotelId = _iHotelListV2ReqService.get_iHotelListV2Req().hotelId;
        mHotelListFilterReq.lowestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().lowestPrice;
        mHotelListFilterReq.highestPrice = _iHotelListV2ReqService.get_iHotelListV2Req().highestPrice;
        mHotelListFilterReq.starLevels = _iHotelListV2ReqService.get_iHotelListV2Req().starLevels;
        mHotelListFilterReq.hotelBrands = _iHotelListV2ReqService.get_iHotelListV2Req().hotelBrands;
        mHotelListFilterReq.hotelFacilities = _iHotelListV2ReqService.get_iHotelListV2Req().hotelFacilities;
        mHotelListFilterReq.hotelTypes = _iHotelListV2ReqService.get_iHotelListV2Req().hotelTypes;
        mHotelListFilterReq.rankType = _iHotelListV2ReqService.get_iHotelListV2Req().rankType;
        mHotelListFilterReq.historyHotelIds = _iHotelListV2ReqService.get_iHotelListV2Req().historyHotelIds;
        mHotelListFilterReq.otaFilter = _iHotelListV2ReqService.get_iHotelListV2Req().otaFilter;
        mHotelListFilterReq.roomInfos = _iHotelListV2ReqService.get_iHotelListV2Req().roomInfos;
        mHotelListFilterReq.latlngInfo = _iHotelListV2ReqService.get_iHotelListV2Req().latlngInfo;
        mHotelListFilterReq.tagList = _iHotelListV2ReqService.get_iHotelListV2Req().tagList;
        mHotelListFilterReq.isGAT = _iHotelListV2ReqService.isGAT();
        // With a tree loaded, the current picks override the list request. A category with no pick
        // is sent as null.
        if (mFilterInfo != null && mFilterInfo.size() > 0) {

            HashMap<String, ArrayList<Integer>> selectHashmap = new HashMap<String, ArrayList<Integer>>();
            traverseGetFilterDataResults(selectHashmap, mFilterInfo);
            mHotelListFilterReq.hotelBrands = selectHashmap.get("品牌");
            mHotelListFilterReq.hotelFacilities = selectHashmap.get("设施");
            mHotelListFilterReq.hotelTypes = selectHashmap.get("类型");
        }

        Message msg = handler.obtainMessage();
        msg.obj = mHotelListFilterReq;
        msg.what = MSG_FILTERREQ;
        // arg1 encodes the dialog flag: 0 shows a dialog and 1 does not.
        msg.arg1 = isShowDialog ? 0 : 1;
        // Debounces the request. For example, a pick at 0 ms schedules a send at 500 ms; a
        // deselect at 300 ms cancels it and schedules a send at 2300 ms.
        handler.removeMessages(MSG_FILTERREQ);
        handler.sendMessageDelayed(msg, delayMillis);
    }

    private void removeAllRequest() {
        handler.removeMessages(MSG_FILTERREQ);
    }

    @Override
    public void onDestroy() {
        // Drops any pending request so none is sent after the fragment is destroyed.
        removeAllRequest();
        super.onDestroy();
    }


    /**
     * 解析返回对象
     */
    private void parseFilterResponse(RequestOption params, IResponse t) {
        // A response arriving after the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }

        HotelListFilterResponse hotelListFilterResponse = JSON.parseObject(t.toString(), HotelListFilterResponse.class);

        // 对错误信息的处理
        if (checkResponseIsError(t.toString(), false, true)) {
            // On an error response, the load view is closed with no data only when nothing is
            // loaded yet.
            if (mFilterInfo == null || mFilterInfo.isEmpty()) {
                mvcHelper.completeRefresh(null, null);
            }
            return;
        }
        // The parsed filter list is also stored through KeywordSuggestResult.
        KeywordSuggestResult.setHotelListFilterResponse(hotelListFilterResponse.filterInfo);
        MvcIData data = new MvcIData();
        data.datas = hotelListFilterResponse.filterInfo;
        // The request travels with the result, so doWithFilterData can compare what was asked for
        // with the current picks.
        data.option = (HotelListFilterReq) params;
        mvcHelper.completeRefresh(data, null);
    }

    /**
     * 筛选项加载处理
     */
    private void doWithFilterData(ArrayList<HotelListFilterResponse.FilterData> filterInfos, HotelListFilterReq option) {

        // Takes in a new tree. With a tree already loaded, it remembers the open root category and
        // drops the response if its request's brands, facilities or types differ from the current
        // picks. With no tree, picks are seeded from the list request. It then installs the tree,
        // resets defaults, restores the open category, applies the picks and rebuilds the columns
        // from column 0.
        HashMap<String, ArrayList<Integer>> selectHashmap = new HashMap<String, ArrayList<Integer>>();
        HotelListFilterResponse.FilterData mChoosedFatherItem = null;
        if (mFilterInfo != null && mFilterInfo.size() > 0) {
            int pos = getChoosePos(mFilterInfo, -1);
            if (pos > -1) {
                mChoosedFatherItem = mFilterInfo.get(pos);
            }

            traverseGetFilterDataResults(selectHashmap, mFilterInfo);

            HotelListFilterReq mHotelListFilterReq = option;

            // A mismatch means the picks changed after this request was sent. A newer request
            // carries the current picks, so this result is dropped.
            if (!isArrayListIntegerEqual((ArrayList<Integer>) mHotelListFilterReq.hotelBrands, selectHashmap.get("品牌"))) {
                L.e(TAG, "品牌有变化，舍弃此结果");
                return;
            }
            if (!isArrayListIntegerEqual((ArrayList<Integer>) mHotelListFilterReq.hotelFacilities, selectHashmap.get("设施"))) {
                L.e(TAG, "设施有变化，舍弃此结果");
                return;
            }
            if (!isArrayListIntegerEqual((ArrayList<Integer>) mHotelListFilterReq.hotelTypes, selectHashmap.get("类型"))) {
                L.e(TAG, "类型有变化，舍弃此结果");
                return;
            }
        } else {
            selectHashmap.put("设施", (ArrayList<Integer>) _iHotelListV2ReqService.getHotelFacilities());
            selectHashmap.put("品牌", (ArrayList<Integer>) _iHotelListV2ReqService.getHotelBrands());
            selectHashmap.put("类型", (ArrayList<Integer>) _iHotelListV2ReqService.getHotelTypes());
        }

        // The strip is not reset here. traverseInitSelectedFilterData adds chips for matched
        // leaves and removes unmatched ones.
        mFilterInfo = filterInfos;
        initFilterInfo(null, mFilterInfo);
        traverseInitSeletedFatherData(mChoosedFatherItem);
        traverseInitSelectedFilterData(mFilterInfo, selectHashmap);
        _globalHotelFilterHorizontalListViewAdapter.notifyDataSetChanged();
        // Column 0 is refreshed in place when it already exists, and the chosen path is reopened
        // below it.
        updateFilterListViewUI(0, mFilterInfo);

        if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
            hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
        } else {
            hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null and empty count as equal. Otherwise order matters: null vs [] is true, [3, 5] vs [5, 3]
     * is false, and null vs [3] or [3] vs null is false.
     */
    private boolean isArrayListIntegerEqual(ArrayList<Integer> src, ArrayList<Integer> desc) {
        if (((src == null || src.isEmpty()) && (desc == null || desc.isEmpty()))) {
            return true;
        }
        return src != null ? src.equals(desc) : false;
    }

    /**
     * Links every node to its parent and resets flags. Items named 不限 and the item at index 0 of
     * each list start chosen; all others start unchosen. For root [品牌, 类型, 设施], 品牌 is chosen, so
     * its column opens first. hasFilter is cleared on every node.
     */
    private void initFilterInfo(HotelListFilterResponse.FilterData data, ArrayList<HotelListFilterResponse.FilterData> mList) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                HotelListFilterResponse.FilterData item = mList.get(i);
                item.father = data;

                if (item.dataName != null && item.dataName.equals("不限")) {
                    item.isChoose = true;
                } else {
                    if (i == 0) {
                        item.isChoose = true;
                    } else {
                        item.isChoose = false;
                    }
                }
                if (item.hasList) {
                    initFilterInfo(item, item.listFilterInfo);
                }
                item.hasFilter = false;
            }
        }
    }


    /**
     * Reselects the previously open root category in the new tree by matching dataId and dataName.
     * With no earlier choice, the default from initFilterInfo stays.
     */
    private void traverseInitSeletedFatherData(HotelListFilterResponse.FilterData mChoosedFatherItem) {
        if (mFilterInfo == null || mFilterInfo.size() == 0 || mChoosedFatherItem == null) {
            return;
        }
        for (HotelListFilterResponse.FilterData data : mFilterInfo) {
            if (data.dataId == mChoosedFatherItem.dataId && data.dataName.equals(mChoosedFatherItem.dataName)) {
                data.isChoose = true;
            } else {
                data.isChoose = false;
            }
        }
    }

    /**
     * Marks leaves whose id appears in the list for their own root category. For example, with
     * {"设施": [9]}, a leaf with id 9 under 设施 is chosen and added to the strip once, while a leaf
     * with id 9 under 品牌 is not. Matched leaves clear their sibling 不限 and mark the root.
     * Unmatched leaves are removed from the strip.
     */
    private void traverseInitSelectedFilterData(ArrayList<HotelListFilterResponse.FilterData> mList, HashMap<String, ArrayList<Integer>> hashmap) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        for (HotelListFilterResponse.FilterData data : mList) {
            if (!data.hasList && data.dataId != 0) {
                HotelListFilterResponse.FilterData tmpData = data;
                while (true) {
                    if (tmpData.father != null) {
                        tmpData = tmpData.father;
                    } else {
                        break;
                    }
                }
                // Unlike traverseGetFilterDataResults, a 不限 item with a nonzero id is not excluded
                // here.
                if (hashmap.get(tmpData.dataName) != null && hashmap.get(tmpData.dataName).contains(data.dataId)) {
                    data.isChoose = true;
                    tmpData.hasFilter = true;
                    if (!_globalHotelFilterHorizontalListViewAdapter.isHasData(data)) {
                        _globalHotelFilterHorizontalListViewAdapter.addData(data);
                    }

                    if (data.father != null && data.father.listFilterInfo != null && data.father.listFilterInfo.size() > 0) {
                        ArrayList<HotelListFilterResponse.FilterData> curList = data.father.listFilterInfo;
                        for (HotelListFilterResponse.FilterData subitem : curList) {
                            if (subitem.dataName != null && subitem.dataName.equals("不限")) {
                                subitem.isChoose = false;
                            }
                        }
                    }
                } else {
                    _globalHotelFilterHorizontalListViewAdapter.removeData(data);
                }
            } else {
                if (data.hasList) {
                    traverseInitSelectedFilterData(data.listFilterInfo, hashmap);
                }
            }
        }
    }

    /**
     * Shows mList in the column at index depth, reusing that column if it exists or adding a new
     * one. The first item decides the adapter: no parent means the root list, no children means
     * the multi-select leaf list, otherwise an intermediate list. The method then recurses into a
     * chosen child so the whole chosen path is open.
     */
    private void updateFilterListViewUI(final int depth, ArrayList<HotelListFilterResponse.FilterData> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // A fresh column is inflated and replaced by the existing child at this index when there
        // is one.
        View v = getActivity().getLayoutInflater().inflate(R.layout.global_hotel_filter_fragment_filter_lv, null);
        if (global_hotel_list_filter_list.getChildCount() > depth) {
            v = global_hotel_list_filter_list.getChildAt(depth);
        }
        ListView lv = (ListView) v.findViewById(R.id.lv);
        View lv_right_line = v.findViewById(R.id.lv_right_line);
        if (mList.get(0).father == null) {
            // An existing adapter is fed the new list. Otherwise a new adapter is built whose
            // callbacks capture this depth.
            if (lv.getAdapter() != null || lv.getAdapter() instanceof GlobalHotelFilterDataStartListViewAdapter) {
                GlobalHotelFilterDataStartListViewAdapter adapter = (GlobalHotelFilterDataStartListViewAdapter) lv.getAdapter();
                adapter.setData(mList);
                adapter.notifyDataSetChanged();
            } else {
                GlobalHotelFilterDataStartListViewAdapter adapter = new GlobalHotelFilterDataStartListViewAdapter(
                        getActivity()) {
                    @Override
                    public void choose(HotelListFilterResponse.FilterData data) {
                        // Choosing a root category trims columns deeper than it and opens its
                        // children in the next column.
                        data.isChoose = true;

                        notifyDataSetChanged();
                        clearFilterListViews(data.listFilterInfo);
                        updateFilterListViewUI(depth + 1, data.listFilterInfo);

                        if (data.dataName != null && data.dataName.equals("品牌")) {
                            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_hotel_brand");
                        } else if (data.dataName != null && data.dataName.equals("类型")) {
                            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_hotel_type");
                        } else if (data.dataName != null && data.dataName.equals("设施")) {
                            GlobalMVTTools.recordClickEvent(getActivity(), "ihotelFilterPage", "filter_facility");
                        }
                    }
                };
                adapter.setData(mList);
                lv.setAdapter(adapter);
                // Scrolls to the first chosen item, or to the top when none is chosen.
                lv.setSelection(getChoosePos(mList, 0));
            }
        } else {
            if (!mList.get(0).hasList) {
                if (lv.getAdapter() != null || lv.getAdapter() instanceof GlobalHotelFilterDataEndMutiplyListViewAdapter) {
                    GlobalHotelFilterDataEndMutiplyListViewAdapter adapter = (GlobalHotelFilterDataEndMutiplyListViewAdapter) lv.getAdapter();
                    adapter.setData(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    GlobalHotelFilterDataEndMutiplyListViewAdapter adapter = new GlobalHotelFilterDataEndMutiplyListViewAdapter(
                            getActivity()) {
                        @Override
                        public void choose(HotelListFilterResponse.FilterData data, int position) {
                            // Leaf ticks and unticks go through the same paths as the strip,
                            // including the pick cap and the delayed request.
                            doChooseFiltData(data, position);
                        }

                        @Override
                        public void unchoose(HotelListFilterResponse.FilterData data, int position) {
                            doUnChooseFiltData(data);
                        }
                    };
                    adapter.setData(mList);
                    lv.setAdapter(adapter);
                    lv.setSelection(getChoosePos(mList, 0));
                }
            } else {
                if (lv.getAdapter() != null || lv.getAdapter() instanceof GlobalHotelFilterDataMidListViewAdapter) {
                    GlobalHotelFilterDataMidListViewAdapter adapter = (GlobalHotelFilterDataMidListViewAdapter) lv.getAdapter();
                    adapter.setData(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    GlobalHotelFilterDataMidListViewAdapter adapter = new GlobalHotelFilterDataMidListViewAdapter(
                            getActivity()) {
                        @Override
                        public void choose(HotelListFilterResponse.FilterData data) {
                            // Same as a root choice without click tracking: deeper columns are
                            // trimmed and the children open at depth + 1.
                            data.isChoose = true;

                            notifyDataSetChanged();
                            clearFilterListViews(data.listFilterInfo);
                            updateFilterListViewUI(depth + 1, data.listFilterInfo);
                        }
                    };
                    adapter.setData(mList);
                    lv.setAdapter(adapter);
                    lv.setSelection(getChoosePos(mList, 0));
                }
            }
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Layout params matter only for a newly added column. The root column has a fixed width
        // and background; deeper columns share the remaining width by weight, and intermediate
        // columns also show a right divider.
        if (global_hotel_list_filter_list.getChildCount() <= depth) {
            if (mList.get(0).father == null) {
                lp = new LinearLayout.LayoutParams(getActivity().getResources().getDimensionPixelSize(R.dimen.global_hotel_list_filter_first_listview_width), LinearLayout.LayoutParams.MATCH_PARENT);
                v.setBackgroundResource(R.color.hotel_list_filter_lv_bg);
            } else {
                if (!mList.get(0).hasList) {
                    lp.weight = 1;
                } else {
                    lp.weight = 1;
                    lv_right_line.setVisibility(View.VISIBLE);
                }
            }
            // addView appends, so the column for this depth must be added before recursing to
            // depth + 1 to keep index and depth aligned.
            global_hotel_list_filter_list.addView(v, lp);
        }

        // 只展开第一个已选中且有下级的项
        for (HotelListFilterResponse.FilterData data : mList) {
            if (data.isChoose && data.hasList) {
                updateFilterListViewUI(depth + 1, data.listFilterInfo);
                break;
            }
        }
    }

    /**
     * Clears the strip and restores the defaults from initFilterInfo. A root-level list has zero
     * father hops, so clearFilterListViews removes every column before they are rebuilt from
     * column 0.
     */
    private void resetFilterItem() {

        _globalHotelFilterHorizontalListViewAdapter.reset();

        if (_globalHotelFilterHorizontalListViewAdapter.getCount() == 0) {
            hlv_hotel_filter_optimize_layout.setVisibility(View.GONE);
        } else {
            hlv_hotel_filter_optimize_layout.setVisibility(View.VISIBLE);
        }

        if (mFilterInfo != null) {
            initFilterInfo(null, mFilterInfo);
            clearFilterListViews(mFilterInfo);
            updateFilterListViewUI(0, mFilterInfo);
        }
    }


    /**
     * Builds the loading, empty and load-more views. It is created in initViewMvcData.
     */
    NormalLoadViewFactory loadViewFactory;
    /**
     * Drives the load view around the filter container. parseFilterResponse and onTaskError end
     * its refresh.
     */
    MVCNormalHelper mvcHelper;

    /**
     * Sets the empty-view text and an empty refresh text, wires the data source and adapter, and
     * then starts a refresh. The data source's refresh is what sends the filter request.
     */
    protected void initViewMvcData() {
        loadViewFactory = new NormalLoadViewFactory();
        loadViewFactory.setEmpty(0, "暂无筛选条件");
        loadViewFactory.setRefresh(0, "");
        mvcHelper = new MVCNormalHelper<MvcIData>(hotel_filter_layout_container, loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        mvcHelper.setDataSource(loadViewDataSource);
        mvcHelper.setAdapter(loadViewAdapter);
        mvcHelper.refresh(null);
    }

    /**
     * Pairs a filter tree with the request that produced it, so the adapter can check the response
     * for staleness.
     */
    class MvcIData {
        public ArrayList<HotelListFilterResponse.FilterData> datas;
        public HotelListFilterReq option;
    }

    IDataAdapter loadViewAdapter = new IDataAdapter<MvcIData>() {
        @Override
        public void notifyDataChanged(MvcIData data, boolean loadHasMore) {
            // All handling of a completed load is delegated to doWithFilterData.
            doWithFilterData(data.datas, data.option);
        }

        @Override
        public MvcIData getData() {
            // Returns null; the loaded tree is kept in mFilterInfo, not in the adapter.
            return null;
        }

        @Override
        public boolean isEmpty() {
            // Emptiness follows mFilterInfo, so the empty view appears when no tree is loaded.
            return mFilterInfo == null || mFilterInfo.isEmpty();
        }
    };
    IDataSource loadViewDataSource = new IDataSource<MvcIData>() {

        @Override
        public void refresh(String actionKey) {
            // Clears the tree in place rather than nulling it. doWithFilterData then takes the
            // first-load path and seeds picks from the list request.
            if (mFilterInfo != null) {
                mFilterInfo.clear();
            }
            mvcHelper.startRefreshStatus();
            // Sends immediately with no dialog, replacing any pending delayed request.
            requestListFilter(false, 0);
        }

        @Override
        public void loadMore() {
        }

        @Override
        public boolean hasMore() {
            // The filter list loads in a single page, so there is never more to load and loadMore
            // does nothing.
            return false;
        }

        @Override
        public boolean hideNoMore() {
            return false;
        }
    };


}
