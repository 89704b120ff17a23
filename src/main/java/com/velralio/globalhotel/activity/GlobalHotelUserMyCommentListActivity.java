package com.velralio.globalhotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.adapter.GlobalHotelUserCommentListAdapter;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.request.GetCommentMessageCountReq;
import com.velralio.globalhotel.entity.request.ICommentBaseInfoReq;
import com.velralio.globalhotel.entity.response.GetCommentMessageCountResp;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentReplyRegister;
import com.velralio.globalhotel.otto.CommentSupportRegister;
import com.velralio.globalhotel.otto.event.CommentReplyEvent;
import com.velralio.globalhotel.otto.event.CommentSupportEvent;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.BaseUserCommentItem;
import com.velralio.globalhotel.service.GlobalHotelUserCommentListService.UserCommentContentItem;
import com.velralio.globalhotel.widget.loadview.mvc.IDataSource;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.globalhotel.widget.loadview.mvc.imp.UserMyCommentListLoadViewFactory;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点评列表
 */
public class GlobalHotelUserMyCommentListActivity extends BaseNetActivity {

    @BindView(R.id.lv_comment)
    ListView listView;

    GlobalHotelUserCommentListService service = new GlobalHotelUserCommentListService();

    GlobalHotelUserCommentListAdapter adapter;

    MVCNormalHelper<List<BaseUserCommentItem>> mvcHelper;

    CommentListDataSource mCommentListDataSource;

    String cardNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommentSupportRegister.register();
        mCommentReplyRegister.register();
        requestCommentMessageCount();
        MVTTools.recordShowEvent("ihotelMycommentPage");
        if (service.isHasHeader()) {
            setSupportScreenInfo(true, false, null, null);
        } else {
            setSupportScreenInfo(false, false, null, null);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_my_comment_list);
        // Fills the @BindView fields, so it must follow setContentView and come before listView is
        // used below.
        InjectViewUtils.inject(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                int commentPhotoIndex = -1;
                BaseUserCommentItem baseUserCommentItem = (BaseUserCommentItem) adapter.getItem(position);
                // Only type 0 rows, the comment content items, react to a click; other row types
                // are ignored.
                if (baseUserCommentItem.type == 0) {
                    UserCommentContentItem userCommentContentItem = (UserCommentContentItem) baseUserCommentItem;
                    IHotelCommentNewItem iHotelCommentNewItem = userCommentContentItem.item;
                    // A null images or videoList counts as zero, so a comment with neither opens
                    // the detail screen instead of the photo explorer.
                    int imgSize = iHotelCommentNewItem.images == null ? 0 : iHotelCommentNewItem.images.size();
                    int videoSize = iHotelCommentNewItem.videoList == null ? 0 : iHotelCommentNewItem.videoList.size();
                    if (imgSize + videoSize == 0) {
                        Intent intent = new Intent(GlobalHotelUserMyCommentListActivity.this, GlobalHotelUserCommentDetailActivity.class);
                        intent.putExtra(IHotelCommentNewItem.class.getName(), iHotelCommentNewItem);
                        startActivity(intent);
                    } else {
                        BaseUserCommentItem headerItem = (BaseUserCommentItem) adapter.getItem(0);
                        if (headerItem.type == 0) {
                            commentPhotoIndex = position;
                        } else {
                            commentPhotoIndex = position - 1;
                        }
                        service.gotoUserCommentPhotosExplorer(GlobalHotelUserMyCommentListActivity.this, commentPhotoIndex);
                    }
                    MVTTools.recordClickEvent("ihotelMycommentPage", "ihotel_mycomment_comment");
                }
            }
        });
    }

    @Override
    protected void initLocalData(Bundle bundle) {
        super.initLocalData(bundle);
        if (bundle == null) {
            Bundle intent = getIntent().getExtras();
        }
        // Concatenation turns the card number into a String whatever type getCardNo returns.
        cardNo = User.getInstance().getCardNo() + "";
        // Every getListItemAggregate call and the load view factory read this header flag.
        service.setHasHeader(false);
    }

    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        adapter = new GlobalHotelUserCommentListAdapter(this);
        UserMyCommentListLoadViewFactory loadViewFactory = new UserMyCommentListLoadViewFactory(
                service.isHasHeader());
        mvcHelper = new MVCNormalHelper<List<BaseUserCommentItem>>(listView,
                loadViewFactory.madeLoadView(),
                loadViewFactory.madeLoadMoreView());
        // A pageCount of 0 means the total is not yet known: hasMore stays true and the first
        // successful response sets it.
        service.setPageCount(0);
        service.setPageIndex(0);
        mCommentListDataSource = new CommentListDataSource();
        mvcHelper.setDataSource(mCommentListDataSource);
        mvcHelper.setAdapter(adapter);
        // Goes through CommentListDataSource.refresh, so the data source and adapter must already
        // be set.
        mvcHelper.refresh(null);
        adapter.setActionListener(actionListener);
    }

    public void requestCommentList(int pageIndex) {
        // Runs for both the first page and load-more requests.
        mvcHelper.startRefreshStatus();
        ICommentBaseInfoReq req = new ICommentBaseInfoReq();
        req.pageIndex = pageIndex;
        req.pageSize = 10;
        req.queryCardNo = cardNo;
        req.userCardNo = User.getInstance().getCardNo() + "";
        requestHttp(req, GlobalHotelApi.commentDataListV2,
                StringResponse.class, false);
    }

    private void parseGlobalHotelOrderDetail(IResponse<?> response, int pageIndex) {
        // On an error response the list is still completed with the items already held, so the
        // loading state ends and nothing loaded earlier is lost.
        if (checkResponseIsError(response.toString(), false, true)) {
            ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
            mvcHelper.completeRefresh(dataList, null);
        } else {
            ICommentBaseInfoResult baseResponse = JSON
                    .parseObject(response.toString(),
                            ICommentBaseInfoResult.class);
            // Only the first successful response sets the page count; later pageCount values are
            // ignored. With pageCount 3, pages 0, 1 and 2 are loaded.
            if (service.getPageCount() == 0) {
                service.setPageCount(baseResponse.pageCount);
            }
            service.setPageIndex(pageIndex);
            // The second argument is true only for page 0.
            service.addItems(baseResponse.commentList, pageIndex == 0);
            ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
            mvcHelper.completeRefresh(dataList, null);
        }
    }

    public void requestCommentMessageCount() {
        GetCommentMessageCountReq req = new GetCommentMessageCountReq();
        req.cardNo = cardNo;
        requestHttp(req, GlobalHotelApi.getCommentMessageCount,
                StringResponse.class, false);
    }

    private void parseCommentMessageCount(IResponse<?> response) {
        // Both branches call completeRefresh, so the list is rebuilt whether or not the count
        // arrived.
        if (checkResponseIsError(response.toString(), false, true)) {
            ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
            mvcHelper.completeRefresh(dataList, null);
        } else {
            GetCommentMessageCountResp getCommentMessageCountResp = JSON
                    .parseObject(response.toString(),
                            GetCommentMessageCountResp.class);
            // Stores the unread count and link; the list is then rebuilt so the header row
            // reflects them.
            service.setUnReadBox(getCommentMessageCountResp.count, getCommentMessageCountResp.userUrl);
            ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
            mvcHelper.completeRefresh(dataList, null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskPost(ElongRequest request, IResponse response) {
        super.onTaskPost(request, response);
        if (request != null && response != null) {

            switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
                case commentDataListV2:
                    // The page comes from the request that was sent, not from the service, so a
                    // response is stored under the page it asked for.
                    int pageIndex = ((ICommentBaseInfoReq) request.getRequestOption()).pageIndex;
                    parseGlobalHotelOrderDetail(response, pageIndex);
                    break;
                case getCommentMessageCount:
                    parseCommentMessageCount(response);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError error) {
        super.onTaskError(request, error);
        if (request != null) {
            // Only list request errors are handled here; a failed message count request changes
            // nothing on this screen.
            switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
                case commentDataListV2:
                    ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
                    // Passes null rather than an empty list when no items have been loaded.
                    mvcHelper.completeRefresh(dataList.size() == 0 ? null : dataList, null);
                    break;
            }
        }
    }

    class CommentSupportRegisterImp extends CommentSupportRegister {

        @Override
        public void register() {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister() {
            BusProvider.getInstance().unregister(this);
        }

        @Override
        @Subscribe
        public void onCommentSupportChanged(CommentSupportEvent params) {
            if (service.getCommentList() != null) {
                for (IHotelCommentNewItem commentNewItem : service.getCommentList()) {
                    // Reaching the same object as the event's item stops the search with no
                    // refresh.
                    if (commentNewItem == params.resultItem) {
                        break;
                    } else if (commentNewItem.commentId != null && commentNewItem.commentId.equals(params.resultItem.commentId)) {
                        boolean isNoChanged = commentNewItem.hasPoint == params.resultItem.hasPoint
                                && commentNewItem.pointNum == params.resultItem.pointNum;
                        // Skips the refresh when support state and count already agree.
                        if (isNoChanged)
                            break;
                        commentNewItem.hasPoint = params.resultItem.hasPoint;
                        commentNewItem.pointNum = params.resultItem.pointNum;
                        mvcHelper.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    class CommentReplyRegisterImp extends CommentReplyRegister {

        @Override
        public void register() {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister() {
            BusProvider.getInstance().unregister(this);
        }

        @Override
        @Subscribe
        public void onCommentReplyChanged(CommentReplyEvent params) {
            // Events without a reply list are ignored.
            if (service.getCommentList() != null && params.resultItem != null
                    && params.resultItem.replyCommentList != null) {
                for (IHotelCommentNewItem commentNewItem : service.getCommentList()) {
                    if (commentNewItem == params.resultItem) {
                        break;
                    } else if (commentNewItem.commentId != null && commentNewItem.commentId.equals(params.resultItem.commentId)) {
                        // Equal reply counts are treated as no change, even if the replies
                        // themselves differ.
                        boolean isNoChanged = commentNewItem.replyCommentList != null
                                && commentNewItem.replyCommentList.size() == params.resultItem.replyCommentList.size();
                        if (isNoChanged)
                            break;
                        // The list object from the event is shared, not copied.
                        commentNewItem.replyCommentList = params.resultItem.replyCommentList;
                        mvcHelper.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    GlobalHotelUserCommentListAdapter.IUserCommentListActionListener actionListener = new GlobalHotelUserCommentListAdapter.IUserCommentListActionListener() {

        // Support and cancel post the same event; subscribers copy hasPoint and pointNum from the
        // item itself.
        @Override
        public void onSupportClick(IHotelCommentNewItem item) {
            CommentSupportEvent commentSupportEvent = new CommentSupportEvent();
            commentSupportEvent.resultItem = item;
            mCommentSupportRegister.postCommentSupportMessage(commentSupportEvent);
        }

        @Override
        public void onSupportCancelClick(IHotelCommentNewItem item) {
            CommentSupportEvent commentSupportEvent = new CommentSupportEvent();
            commentSupportEvent.resultItem = item;
            mCommentSupportRegister.postCommentSupportMessage(commentSupportEvent);
        }

        @Override
        public void onHotelNameClick(IHotelCommentNewItem item) {
            MVTTools.recordClickEvent("ihotelMycommentPage", "ihotel_mycomment_hotel");
        }

        @Override
        public void onReplyClick(CommentContentItem commentContentItem, int position) {
            CommentReplyEvent commentSupportEvent = new CommentReplyEvent();
            commentSupportEvent.resultItem = commentContentItem.item;
            mCommentReplyRegister.postCommentReplyMessage(commentSupportEvent);
        }

        @Override
        public void onUnReadBoxClick() {
            MVTTools.recordClickEvent("ihotelMycommentPage", "ihotel_mycomment_infor");
            // After one second the unread box is cleared and the list rebuilt without it.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    service.setUnReadBox(0, null);
                    ArrayList<BaseUserCommentItem> dataList = service.getListItemAggregate(service.isHasHeader());
                    mvcHelper.completeRefresh(dataList, null);
                }
            }, 1000);
        }
    };

    /**
     * Field initializers run before onCreate, so both registers exist when onCreate registers them
     * and when the listener posts to them.
     */
    CommentSupportRegisterImp mCommentSupportRegister = new CommentSupportRegisterImp();

    CommentReplyRegisterImp mCommentReplyRegister = new CommentReplyRegisterImp();


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate.
        mCommentSupportRegister.unregister();
        mCommentReplyRegister.unregister();
        super.onDestroy();
    }

    class CommentListDataSource implements
            IDataSource<List<BaseUserCommentItem>> {

        @Override
        public void refresh(String key) {
            // A refresh always restarts from page 0.
            requestCommentList(0);
        }

        @Override
        public void loadMore() {
            // Asks for the page after the last one stored by a successful response.
            requestCommentList(service.getPageIndex() + 1);
        }

        @Override
        public boolean hasMore() {
            // True until the first page count is known. With pageCount 3 and pageIndex 2, 3 < 3 is
            // false, so loading stops.
            return service.getPageCount() == 0
                    || service.getPageIndex() + 1 < service.getPageCount();
        }

        @Override
        public boolean hideNoMore() {
            // True when no comments have been loaded.
            return service.getCommentList().size() <= 0;
        }
    }

}
