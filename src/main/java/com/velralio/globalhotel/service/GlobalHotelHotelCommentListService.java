/*
 * Builds and holds the item list for a hotel comment screen: one score-and-tag header item
 * followed by comment content items. buildItem optionally clears the list and appends the header
 * built from a base-info response; addCommentItem then swaps out the existing comment items for
 * fresh ones from the response's comment list and keeps other items in place. Both return the same
 * live list that getItemList exposes, while pageIndex and pageCount are plain paging state held
 * for callers. requestSupportAction is a static helper that sends a like request for one comment.
 */
package com.velralio.globalhotel.service;

import android.text.TextUtils;

import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.item.CommentScoreAndTagHeaderItem;
import com.velralio.globalhotel.entity.item.base.BaseItem;
import com.velralio.globalhotel.entity.request.CommentLikeReq;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.globalhotel.widget.loadview.mvc.imp.MVCNormalHelper;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;
import java.util.List;

public class GlobalHotelHotelCommentListService {
    //columns
    private int pageIndex;
    private String defautPic;

    private int pageCount;
    /**
     * Shared, ordered list returned by getItemList, buildItem and addCommentItem; callers receive
     * this instance, not a copy.
     */
    private ArrayList<BaseItem> baseItemList = new ArrayList<>();

    public void setDefautPic(String defautPic) {
        this.defautPic = defautPic;
    }

    //functions
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    //add items
    public void addItems(List<BaseItem> mList, boolean isReset) {
        // Clearing before appending lets one call either replace the list (isReset true) or page
        // in more items (false); a null list with isReset true only clears.
        if (isReset) baseItemList.clear();
        if (mList != null) baseItemList.addAll(mList);
    }

    //get items
    public List<BaseItem> getItemList() {
        return baseItemList;
    }

    public ArrayList<BaseItem> buildItem(ICommentBaseInfoResult response, boolean isReset, MVCNormalHelper mvcHelper) {
        if (isReset) baseItemList.clear();
        if (response != null) {
            // The header is appended whenever a response exists, even with no score and no tags;
            // sortSn 0 keeps it ahead of the comments, which are numbered from 1.
            CommentScoreAndTagHeaderItem item = new CommentScoreAndTagHeaderItem();
            item.sortSn = 0;
            // Score fields and the default picture are filled only when a score is present.
            if (!TextUtils.isEmpty(response.score)) {
                item.defautPic = defautPic;
                item.score = response.score;
                item.scoreDesc = response.scoreDesc;
                item.color = response.color;
                item.commentScoreList = response.commentScoreList;
            }
            //初始化标签
            if (response.tagList != null && response.tagList.size() > 0) {
                item.content = response.content;
                item.tagList = response.tagList;
                if (item.tagList != null && item.tagList.size() > 0) {
                    // item.tagList is the response's own list, so the leading '全部' tag, marked
                    // selected with no tagId and a count of 0, is inserted into response.tagList
                    // as well.
                    ICommentBaseInfoResult.TagInfoV2 allTag = new ICommentBaseInfoResult.TagInfoV2();
                    allTag.name = "全部";
                    allTag.num = 0;
                    allTag.type = 1;
                    allTag.tagId = null;
                    allTag.selected = 1;
                    item.tagList.add(0, allTag);
                }
                item.mvcHelper = mvcHelper;
            }
            baseItemList.add(item);
        }
        return baseItemList;
    }

    public ArrayList<BaseItem> addCommentItem(ICommentBaseInfoResult response, MVCNormalHelper mvcHelper, CommentContentItemView.ICommentContentActionListener listener) {
        // Existing comment items are collected first so their cached line counts can be carried
        // over to the rebuilt items; the header and any other item types stay in the list.
        ArrayList<CommentContentItem> mDelete = new ArrayList<>();
        for (BaseItem item : baseItemList) {
            if (item instanceof CommentContentItem) {
                mDelete.add((CommentContentItem) item);
            }
        }
        baseItemList.removeAll(mDelete);
        // With no response or no comment list, the old comments are still removed, leaving only
        // non-comment items.
        if (response == null || response.commentList == null)
            return baseItemList;
        int startId = 0;
        for (int i = 0; i < response.commentList.size(); i++) {
            IHotelCommentNewItem mNewItem = response.commentList.get(i);
            CommentContentItem item = new CommentContentItem();
            item.item = mNewItem;
            item.sortSn = i + 1;
            item.listener = listener;
            // Matching is by commentId and searches mDelete from startId; each match advances
            // startId by one. Example: old A, B, C and new B, C: B is found at index 1, startId
            // becomes 1, then C is found at index 2.
            CommentContentItem deleteItem = searchCommentCotentItem(mDelete, item, startId);
            if (deleteItem != null) {
                item.lineCacheCount = deleteItem.lineCacheCount;
                startId++;
            }
            baseItemList.add(item);
        }
        return baseItemList;
    }

    /**
     * Returns the first entry at or after startId whose non-empty commentId equals sItem's, or
     * null; entries with an empty commentId never match.
     */
    private CommentContentItem searchCommentCotentItem(ArrayList<CommentContentItem> mList, CommentContentItem sItem, int startId) {
        CommentContentItem item = null;
        for (int i = startId; i < mList.size(); i++) {
            item = mList.get(i);
            if (!TextUtils.isEmpty(item.item.commentId) && item.item.commentId.equals(sItem.item.commentId))
                return item;
        }
        return null;
    }

    public static void requestSupportAction(BaseNetActivity activity, String commentId, int isLike) {
        CommentLikeReq req = new CommentLikeReq();
        req.commentId = commentId;
        req.userId = new ArrayList<>();
        // The current user's card number is sent as the only userId, turned into a string by
        // concatenation.
        req.userId.add("" + User.getInstance().getCardNo());
        req.isLike = isLike;
        activity.requestHttp(req, GlobalHotelApi.commentLike, StringResponse.class);
    }
}
