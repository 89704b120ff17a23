/*
 * Shows the hotels the user has browsed before. On creation it reads the stored history entries,
 * turns their ids into integers, and requests current hotel data for them using the check-in date,
 * check-out date and room details passed in the intent. The reply fills the list adapter. The
 * header's right-hand text toggles the adapter between normal and delete mode: in delete mode a
 * row's delete action removes the entry from both in-memory lists and from the history store, and
 * in normal mode a row tap opens the detail screen. The id list and the hotel list are indexed by
 * the same row position, so a removal must touch both.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelBrowsingHistoryAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.GlobalHotelListToDetailInfo;
import com.velralio.globalhotel.entity.request.IHotelListV2Req;
import com.velralio.globalhotel.entity.request.IhotelHistoryV2Req;
import com.velralio.globalhotel.entity.response.IHotelListV2Result;
import com.velralio.globalhotel.service.GlobalHotelBrowsingHistoryService;
import com.velralio.globalhotel.utils.DataCollectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class GlobalHotelBrowsingHistoryListActivity extends BaseNetActivity<IResponse<?>> {

    private static final int ACTIVITY_FOR_DETAILS = 100;

    private ListView mHistoryListView;

    private LinearLayout mNoBrowsingHistoryView;

    private GlobalHotelBrowsingHistoryService historyService;

    /**
     * Hotel ids read from the history store, in store order. Its toString joins them with commas
     * and no spaces, so ids 12 and 34 give "12,34", and an empty list gives an empty string rather
     * than "[]".
     */
    private List<Integer> mHistoryhotelIdList = new ArrayList<Integer>() {

        private static final long serialVersionUID = 1L;

        public String toString() {
            Iterator<Integer> it = iterator();
            if (!it.hasNext())
                return "";

            StringBuilder sb = new StringBuilder();
            for (; ; ) {
                Integer hotelId = it.next();
                sb.append(hotelId);
                if (!it.hasNext())
                    break;
                sb.append(',');
            }
            return sb.toString();
        }
    };

    private GlobalHotelBrowsingHistoryAdapter adapter;

    private TextView mEditView;

    /**
     * Hotel rows from the last history reply. This is null until that reply arrives, which is why
     * the adapter is built with a null list and only later given data through setData.
     */
    private List<IHotelListV2Result.IHotelInfo4List> mHotelInfos;

    private Calendar checkInDate;

    private Calendar checkOutDate;

    private List<IHotelListV2Req.IHotelRoomPerson> roomInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataCollectUtils.recordShowEvent("ihotelHistoryPage");

        Intent intent = getIntent();
        // The extras are read without null checks, and whatever arrives, including null, is passed
        // unchanged to the history request and to the detail screen.
        checkInDate = (Calendar) intent.getSerializableExtra("checkInDate");
        checkOutDate = (Calendar) intent.getSerializableExtra("checkOutDate");
        roomInfos = (List<IHotelListV2Req.IHotelRoomPerson>)intent.
                getSerializableExtra("roomInfos");

        historyService = new GlobalHotelBrowsingHistoryService(this);
        // requestHistory uses mHistoryListView and mEditView, so initContentView must already have
        // looked those views up before this call.
        requestHistory();
    }

    private void requestHistory() {
        getHistoryHotelIds();
        // With no usable ids no request is sent: the empty view is shown and the edit toggle is
        // hidden, since there is nothing to delete.
        if (mHistoryhotelIdList.size() <= 0) {
            mHistoryListView.setEmptyView(mNoBrowsingHistoryView);
            mEditView.setVisibility(View.GONE);
            return;
        }
        IhotelHistoryV2Req request = new IhotelHistoryV2Req();
        request.hotelIds = mHistoryhotelIdList;
        request.checkInDate = checkInDate;
        request.checkOutDate = checkOutDate;
        request.roomInfos = roomInfos;
        // The reply is handled in onTaskPost under the hotelHistory case; the final true is the
        // auto-show-waiting-dialog argument.
        requestHttp(request, GlobalHotelApi.hotelHistory, StringResponse.class, true);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_browsing_history_list);
        setHeader("浏览历史");

        mEditView = (TextView) findViewById(R.id.common_head_right_tv);
        mEditView.setText("编辑");
        mEditView.setTextColor(Color.parseColor("#858585"));
        mEditView.setOnClickListener(this);
        mHistoryListView = (ListView) findViewById(R.id.global_hotel_browsing_history_list);

        // Both callbacks receive a row position and route it back to this activity, which owns the
        // lists that the position indexes into.
        adapter = new GlobalHotelBrowsingHistoryAdapter(this, new GlobalHotelBrowsingHistoryAdapter.DeleteClickListener() {

            @Override
            public void onDeleteClick(int position) {
                deleteHotelHistory(position);
            }
        }, mHotelInfos) {

            @Override
            public void onHotelItemclick(int position) {
                onHotelHistoryItemClick(position);
            }
        };

        mHistoryListView.setAdapter(adapter);

        mNoBrowsingHistoryView = (LinearLayout) findViewById(R.id.global_hotel_browsing_history_error);
    }

    private void getHistoryHotelIds() {
        List<GlobalHotelBrowsingHistoryService.HotelHistoryItem> data = historyService
                .getHotelHistorys(false);
        mHistoryhotelIdList.clear();
        if (data != null) {
            for (GlobalHotelBrowsingHistoryService.HotelHistoryItem item : data) {
                // An id that fails to parse as an integer is logged and skipped, so the id list
                // can be shorter than the stored history.
                try {
                    mHistoryhotelIdList.add(Integer.valueOf(item.hotelId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void deleteHotelHistory(int position) {
        DataCollectUtils.recordClickEvent("ihotelHistoryPage", "history_delete");
        // The same position is removed from both lists to keep them aligned, and the removed id,
        // turned back into a string, is then deleted from the persistent store.
        Integer hotelId = mHistoryhotelIdList.remove(position);
        mHotelInfos.remove(position);
        historyService.deleteHotel("" + hotelId.intValue());
        // When the last entry goes, the adapter is reset to normal mode and the edit toggle is
        // hidden, leaving only the empty view.
        if (mHistoryhotelIdList.size() <= 0) {
            mEditView.setVisibility(View.GONE);
            adapter.setMode(GlobalHotelBrowsingHistoryAdapter.Model.NORMAL);
            mHistoryListView.setEmptyView(mNoBrowsingHistoryView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskPost(ElongRequest dialogTag, IResponse<?> resulte) {
        super.onTaskPost(dialogTag, resulte);
        IHusky husky = dialogTag.getRequestOption().getHusky();
        // The request tag's husky is cast to GlobalHotelApi to identify which reply this is; only
        // hotelHistory is acted on.
        switch ((GlobalHotelApi) husky) {
            case hotelHistory:
                // A null reply, or one flagged by checkResponseIsError, shows the empty view but
                // leaves the edit toggle as it was.
                if (resulte != null && !checkResponseIsError(resulte.toString())) {
                    IHotelListV2Result v2 = JSON.parseObject(resulte.toString(),
                            IHotelListV2Result.class);
                    mHotelInfos = v2.hotelInfos;
                    adapter.setData(mHotelInfos);
                    // A null hotel list hides the edit toggle, while any non-null list, even an
                    // empty one, shows it.
                    if (v2.hotelInfos == null) {
                        mEditView.setVisibility(View.GONE);
                        mHistoryListView.setEmptyView(mNoBrowsingHistoryView);
                    } else {
                        mEditView.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHistoryListView.setEmptyView(mNoBrowsingHistoryView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_head_right_tv:
                // Flips the adapter mode, then chooses the label and the event name from the new
                // mode. Entering delete mode shows "完成" and records history_edit; leaving it shows
                // "编辑" and records history_cancel.
                adapter.setMode(adapter.getModel() == GlobalHotelBrowsingHistoryAdapter.Model.DELETE ? GlobalHotelBrowsingHistoryAdapter.Model.NORMAL : GlobalHotelBrowsingHistoryAdapter.Model.DELETE);
                mEditView.setText(adapter.getModel() == GlobalHotelBrowsingHistoryAdapter.Model.DELETE ? "完成" : "编辑");
                DataCollectUtils.recordClickEvent("ihotelHistoryPage", adapter.getModel() == GlobalHotelBrowsingHistoryAdapter.Model.DELETE ? "history_edit":"history_cancel");
                break;

            default:
                break;
        }
    }

    @Override
    public void back() {
        DataCollectUtils.recordClickEvent("ihotelHistoryPage", "history_back");
        super.back();
    }

    public void onHotelHistoryItemClick(int location) {
        // In delete mode a tap does nothing; only normal mode opens the detail screen.
        if (adapter.getModel() != GlobalHotelBrowsingHistoryAdapter.Model.DELETE) {
            GlobalHotelListToDetailInfo info = new GlobalHotelListToDetailInfo(
                    mHotelInfos.get(location).hotelId,
                    checkInDate,
                    checkOutDate,
                    roomInfos);
            // A lowest price of exactly 0 opens the detail screen in hotel-info-only mode; any
            // other price, negatives included, opens it normally.
            if (mHotelInfos.get(location).hotelLowestPrice == 0) {
                info.onlyHotelInfo = true;
            } else {
                info.onlyHotelInfo = false;
            }
            Intent intent = new Intent(this, GlobalHotelRestructDetailsActivity.class);
            intent.putExtra("globalHotelListToDetailInfo", info);
            startActivityForResult(intent, ACTIVITY_FOR_DETAILS);
        }
    }
}
