/*
 * Displays hotel reviews as a thin view whose logic lives in GlobalHotelCommentPresenter. The
 * activity builds the presenter in onCreate, hands it the launch intent, and then forwards list
 * scroll events and each network result and error to it. In the other direction, the presenter
 * drives the screen through the IGlobalHotelComment methods: it installs the list adapter, asks
 * for the empty-state tip, and sends requests and response checks back through this activity's
 * base network helpers.
 */
package com.velralio.globalhotel.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.utils.DataCollectUtils;

import dom.elong.global.presenter.GlobalHotelCommentPresenter;
import dom.elong.globalhotel.iview.IGlobalHotelComment;

public class GlobalHotelCommentActivity extends BaseNetActivity<IResponse<?>> implements IGlobalHotelComment {

    private GlobalHotelCommentPresenter mPresenter;

    private ListView mCommentListView;


    private TextView mNoCommentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setListener runs because the scroll callbacks call it,
        // and the list view must already have been assigned by initContentView.
        mPresenter = new GlobalHotelCommentPresenter(this, this);
        mPresenter.onCreate(getIntent());
        setListener();

        DataCollectUtils.recordShowEvent("ihotelCommentPage");
    }

    private void setListener() {

        mCommentListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the fact that the state changed is forwarded; the view and the new scroll
                // state are dropped.
                mPresenter.onScrollStateChanged();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Only the visible range and the total count reach the presenter, for example
                // first 20, visible 8 and total 28 when the last row is on screen.
                mPresenter.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void setNoCommentTip() {
        mCommentListView.setEmptyView(mNoCommentView);
    }

    @Override
    public void setCommentAdapter(BaseAdapter adapter) {
        mCommentListView.setAdapter(adapter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.global_hotel_comment);
        setHeader("点评详情");
        mCommentListView = (ListView) findViewById(R.id.ihotel_comment_list);
        mNoCommentView = (TextView) findViewById(R.id.no_results_tip);
    }

    @Override
    public ElongRequest request(RequestOption option, IHusky husky,
            Class<? extends IResponse<?>> clazz, boolean autoShowWaitingDialog) {
        // Lets the presenter issue requests through this activity, so their replies come back
        // through onTaskPost and onTaskError below.
        return requestHttp(option, husky, clazz, autoShowWaitingDialog);
    }

    @Override
    public boolean checkResponse(String bodyData) {
        return checkResponseIsError(bodyData);
    }

    @Override
    public void onTaskPost(ElongRequest taskTag, IResponse<?> data) {
        super.onTaskPost(taskTag, data);
        // The base class handles the result first, and the presenter sees it afterwards.
        mPresenter.onTaskPost(taskTag, data);
    }

    @Override
    public void onTaskError(ElongRequest taskTag, NetFrameworkError exception) {
        super.onTaskError(taskTag, exception);
        mPresenter.onTaskError(taskTag, exception);
    }

}
