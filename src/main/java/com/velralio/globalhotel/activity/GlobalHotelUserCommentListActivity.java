/*
 * Lists one user's reviews, page by page, under a header for that user. initLocalData reads the
 * extras into cardNo and the service, and initViewByLocalData builds the list helper on the list
 * view found in initContentView. The helper then pulls pages through CommentListDataSource. Each
 * page goes out from requestCommentList and comes back in onTaskPost or onTaskError, which update
 * the service and hand its rows back to the helper. The service holds the rows and the paging
 * state, page index and page count, that the data source and the callbacks share.
 */
package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelUserCommentListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.ICommentBaseInfoReq;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.BaseUserCommentItem;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.UserCommentContentItem;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.UserCommentListLoadViewFactory;
import com.velralio.myelong.usermanager.User;

import java.util.List;

/**
 * One user's reviews ("cardNo", the signed-in user's when absent), with that user ("userName",
 * "userHeaderPic") at the top, page by page.
 */
public class GlobalHotelUserCommentListActivity extends BaseNetActivity {

    ListView listView;

    /**
     * Holds the loaded comments, the header fields and the paging state for the whole page.
     */
    GlobalHotelUserCommentListService service = new GlobalHotelUserCommentListService();

    GlobalHotelUserCommentListAdapter adapter;

    MVCNormalHelper<List<BaseUserCommentItem>> mvcHelper;

    /**
     * Card number of the user whose reviews are requested; set once in initLocalData.
     */
    String cardNo;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_comment_list);
        setHeader("点评");
        listView = (ListView) findViewById(R.id.lv_comment);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the adapter's count, and rows that are not comment content such
                // as the header, are ignored.
                if (position >= adapter.getCount() || ((BaseUserCommentItem) adapter.getItem(position)).type
                        != GlobalHotelUserCommentListService.USER_COMMENT_CONTENT_TYPE) {
                    return;
                }
                IHotelCommentNewItem item = ((UserCommentContentItem) adapter.getItem(position)).item;
                // Counts pictures and videos together, a null list counting as none. For example 2
                // images and 1 video give 3, which opens the photo explorer, while 0 opens the
                // text detail page.
                int media = (item.images == null ? 0 : item.images.size()) + (item.videoList == null ? 0 : item.videoList.size());
                if (media == 0) {
                    // The comment goes to the detail page as an extra under its class name.
                    Intent intent = new Intent(GlobalHotelUserCommentListActivity.this, GlobalHotelUserCommentDetailActivity.class);
                    intent.putExtra(IHotelCommentNewItem.class.getName(), item);
                    startActivity(intent);
                } else {
                    // The explorer gets the comment's index in the service's comment list, not its
                    // list position, since the rows also hold a header.
                    service.gotoUserCommentPhotosExplorer(GlobalHotelUserCommentListActivity.this,
                            service.getCommentList().indexOf(item));
                }
            }
        });
    }

    @Override
    protected void initLocalData(Bundle bundle) {
        super.initLocalData(bundle);
        // With no extras an empty bundle is used, so the reads below give null instead of failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        cardNo = extras.getString("cardNo");
        if (cardNo == null) {
            // Without a card number the signed-in user's own reviews are shown; concatenating with
            // "" turns the card number into a string.
            cardNo = User.getInstance().getCardNo() + "";
        }
        // The header row carries the name and picture read below, either of which may be null.
        service.setHasHeader(true);
        service.setUserName(extras.getString("userName"));
        service.setUserPicUrl(extras.getString("userHeaderPic"));
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        adapter = new GlobalHotelUserCommentListAdapter(this);
        UserCommentListLoadViewFactory loadViewFactory = new UserCommentListLoadViewFactory();
        // The helper gets the list plus the loading and load-more views from the factory.
        mvcHelper = new MVCNormalHelper<List<BaseUserCommentItem>>(listView,
                loadViewFactory.madeLoadView(), loadViewFactory.madeLoadMoreView());
        // A page count of 0 means not known yet, which hasMore treats as more pages to come.
        service.setPageCount(0);
        service.setPageIndex(0);
        mvcHelper.setDataSource(new CommentListDataSource());
        mvcHelper.setAdapter(adapter);
        // The data source's refresh ignores its key, so null is passed.
        mvcHelper.refresh(null);
    }

    public void requestCommentList(int pageIndex) {
        // The helper is put into its refreshing state before each request, for first and later
        // pages alike.
        mvcHelper.startRefreshStatus();
        ICommentBaseInfoReq req = new ICommentBaseInfoReq();
        req.pageIndex = pageIndex;
        // Ten comments per page; queryCardNo names whose reviews are wanted, while userCardNo is
        // always the signed-in user.
        req.pageSize = 10;
        req.queryCardNo = cardNo;
        req.userCardNo = User.getInstance().getCardNo() + "";
        requestHttp(req, GlobalHotelApi.commentDataListV2, StringResponse.class, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskPost(ElongRequest request, IResponse response) {
        super.onTaskPost(request, response);
        // Other requests of this activity also land here, so only answers to the comment list
        // request are handled.
        if (request != null && response != null
                && request.getRequestOption().getHusky() == GlobalHotelApi.commentDataListV2) {
            if (!checkResponseIsError(response.toString(), false, true)) {
                // The page index is read back from the answered request, so the service records
                // the page that actually arrived.
                int pageIndex = ((ICommentBaseInfoReq) request.getRequestOption()).pageIndex;
                ICommentBaseInfoResult result = JSON.parseObject(response.toString(), ICommentBaseInfoResult.class);
                // The page count is taken only from the first successful answer and kept after
                // that.
                if (service.getPageCount() == 0) {
                    service.setPageCount(result.pageCount);
                }
                service.setPageIndex(pageIndex);
                // The flag tells the service whether this answer is page 0, the start of a new
                // list.
                service.addItems(result.commentList, pageIndex == 0);
            }
            // Runs for error answers too, so the helper always leaves its refreshing state,
            // showing whatever rows the service already holds.
            mvcHelper.completeRefresh(service.getListItemAggregate(service.isHasHeader()), null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        if (request != null && request.getRequestOption().getHusky() == GlobalHotelApi.commentDataListV2) {
            // On a failed request the helper gets null when nothing has loaded yet, otherwise the
            // rows already held.
            mvcHelper.completeRefresh(service.getCommentList().isEmpty() ? null
                    : service.getListItemAggregate(service.isHasHeader()), null);
        }
    }

    class CommentListDataSource implements IDataSource<List<BaseUserCommentItem>> {

        @Override
        public void refresh(String key) {
            // A refresh always starts again from page 0.
            requestCommentList(0);
        }

        @Override
        public void loadMore() {
            // Asks for the page after the last one received.
            requestCommentList(service.getPageIndex() + 1);
        }

        @Override
        public boolean hasMore() {
            // True while the page count is unknown. Otherwise, with 3 pages, index 1 gives 2 < 3
            // and more remains, while index 2 gives 3 < 3 and the list is done.
            return service.getPageCount() == 0 || service.getPageIndex() + 1 < service.getPageCount();
        }

        @Override
        public boolean hideNoMore() {
            // The no-more notice is hidden while there are no comments at all.
            return service.getCommentList().size() <= 0;
        }
    }
}
