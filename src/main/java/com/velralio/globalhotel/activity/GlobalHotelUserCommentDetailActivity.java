/*
 * Shows one hotel comment with its replies and lets a logged-in user post a reply to the comment
 * or to one of its replies. The comment comes from the intent, or, when only a commentId is
 * passed, from a detail request; refreshView then rebuilds a single CommentContentItemView inside
 * container. The send button carries its target in two view tags, set at start-up, after the
 * detail loads and in onReplyClick, and read back in sendReply, which appends the reply locally
 * before the server answers and posts it on the event bus. Two bus subscribers copy support and
 * reply changes made elsewhere onto the comment with the same commentId. For the soft keyboard,
 * onCreate measures a base offset, onReplyClick sets mDiff, and onSoftKeyBoardChange posts a
 * message whose handler scrolls the ScrollView.
 */
package com.velralio.globalhotel.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.android.globalhotel.handy.annotation.otto.Subscribe;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.item.CommentContentItem;
import com.velralio.globalhotel.entity.request.GetCommentDetailReq;
import com.velralio.globalhotel.entity.request.ReplyCommentReq;
import com.velralio.globalhotel.entity.response.GetCommentDetailResp;
import com.velralio.globalhotel.entity.response.ICommentBaseInfoResult;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.ReplyCommentItem;
import com.velralio.globalhotel.entity.response.ReplyCommentResp;
import com.velralio.globalhotel.otto.BusProvider;
import com.velralio.globalhotel.otto.CommentReplyRegister;
import com.velralio.globalhotel.otto.CommentSupportRegister;
import com.velralio.globalhotel.otto.event.CommentReplyEvent;
import com.velralio.globalhotel.otto.event.CommentSupportEvent;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.KeyboardUtil;
import com.velralio.globalhotel.utils.SoftKeyboardUtil;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.myelong.usermanager.User;

import java.util.ArrayList;

/**
 * 用户评论详情页
 */
public class GlobalHotelUserCommentDetailActivity extends BaseNetActivity implements SoftKeyboardUtil.OnSoftKeyboardChangeListener {

    /**
     * Holds the one comment view; touching it hides the keyboard.
     */
    @BindView(R.id.container)
    LinearLayout container;


    /**
     * The comment shown: either deserialized from the intent or taken from the first element of
     * the detail response.
     */
    IHotelCommentNewItem itemData;
    /**
     * Only used when no comment object was passed; it drives requestGetCommentDetail.
     */
    String commentId;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.common_head_left_tv)
    TextView common_head_left_tv;

    @BindView(R.id.send_edt)
    EditText mSendEdt;

    @BindView(R.id.tv_exceed_num)
    TextView tv_exceed_num;

    @BindView(R.id.tv_exceed_num_tips)
    TextView tv_exceed_num_tips;

    @BindView(R.id.send_layout)
    LinearLayout mSendLayout;

    @BindView(R.id.send_btn)
    TextView send_btn;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_comment_details);
        InjectViewUtils.inject(this);
        String title = "详情";
        setHeader(title);
        // Posted so it runs after layout, when scrolling to the top has an effect.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                mSendEdt.requestFocus();
            }
        });
        // tag_comment_item is the comment being answered; a null tag_reply_item means the reply
        // goes to the comment's author rather than to another reply.
        send_btn.setTag(R.id.tag_comment_item, itemData);
        send_btn.setTag(R.id.tag_reply_item, null);
        mSendEdt.setHint("评论");
        mSendEdt.requestFocus();
        // Login is checked once here; users who are not logged in get no send box at all.
        if (!User.getInstance().isLogin()) {
            mSendLayout.setVisibility(View.GONE);
        } else {
            mSendLayout.setVisibility(View.VISIBLE);
        }
        // This bold SpannableString header is applied over the plain title set just above.
        SpannableString ssb = new SpannableString(title);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(span, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setHeader(ssb);
        // The back arrow is hidden and the left text button takes its place; clicking it reaches
        // onHeadLeftClick, which finishes the activity.
        findViewById(R.id.common_head_back).setVisibility(View.GONE);
        common_head_left_tv.setVisibility(View.VISIBLE);
        common_head_left_tv.setText("完成");
        common_head_left_tv.setTextColor(Color.parseColor("#4499ff"));
        mSendEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured on trimmed text, so surrounding spaces neither enable sending
                // nor count toward the 500 limit. For example, 505 characters show "-5" and
                // disable the button; three spaces give 0 and also disable it.
                int mLength = s.toString().trim().length();
                if (mLength <= 500) {
                    tv_exceed_num_tips.setVisibility(View.GONE);
                    tv_exceed_num.setVisibility(View.GONE);
                    if (mLength > 0) {
                        send_btn.setEnabled(true);
                    } else {
                        send_btn.setEnabled(false);
                    }
                } else {
                    tv_exceed_num_tips.setVisibility(View.VISIBLE);
                    tv_exceed_num.setVisibility(View.VISIBLE);
                    tv_exceed_num.setText(500 - mLength + "");
                    send_btn.setEnabled(false);
                }
            }
        });
        // Returning false leaves the touch to the normal handling; the listener only hides the
        // keyboard on ACTION_DOWN.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(mSendEdt);
                }
                return false;
            }
        });
    }


    @OnClick({R.id.common_head_left_tv})
    public void onHeadLeftClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bus subscribers live for the whole activity; onDestroy unregisters them.
        mCommentSupportRegister.register();
        mCommentReplyRegister.register();


        // Visible window height minus the send box height, e.g. 1800 - 150 = 1650. onReplyClick
        // uses this value as the starting point for mDiff.
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        baseHeightOffset = rect.height() - (int) getResources().getDimension(R.dimen.send_box_height);
        SoftKeyboardUtil.observeSoftKeyboard(this, null, this);
    }

    /**
     * Target offset for the keyboard scroll, set in onReplyClick and read in handleMessage.
     */
    private int mDiff = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect outRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The top of the visible frame is taken as the status bar height, which is added to the
        // scroll target in handleMessage.
        mStatusBarHeight = outRect.top;// 获取顶部状态栏的高度（px）
    }


    @Override
    protected void initLocalData(Bundle savedInstanceState) {
        super.initLocalData(savedInstanceState);
        // The extra is keyed by the class name of IHotelCommentNewItem.
        itemData = (IHotelCommentNewItem) this.getIntent().getSerializableExtra(IHotelCommentNewItem.class.getName());
        commentId = this.getIntent().getStringExtra("commentId");
        if (itemData != null && itemData.content != null) {
            // HTML in the content is turned into plain text once, before the view binds it.
            itemData.content = Html.fromHtml(itemData.content).toString();
        }
        if (itemData != null && itemData.tagList != null && itemData.tagList.size() > 0) {
            // Tags marked selected (1) are reset to 0, so every tag is shown unselected on this
            // screen.
            for (ICommentBaseInfoResult.TagInfoV2 tag : itemData.tagList) {
                if (tag.selected == 1) {
                    tag.selected = 0;
                }
            }
        }

    }


    @Override
    protected void initViewByLocalData() {
        super.initViewByLocalData();
        // If there is neither an item nor a commentId, the container stays empty.
        if (itemData != null) {
            refreshView(itemData);
        } else {
            if (!TextUtils.isEmpty(commentId)) {
                requestGetCommentDetail();
            }
        }
    }


    /**
     * Each call builds a fresh view and swaps it in, rather than rebinding the old one. The
     * anonymous subclass calls bindData after every refreshUI, so any UI refresh rebinds the whole
     * item.
     */
    private void refreshView(IHotelCommentNewItem itemData) {
        mCommentContentItem = new CommentContentItem();
        mCommentContentItem.lineCacheCount = 998;
        mCommentContentItem.item = itemData;
        // Routes support, reply, photo and refresh clicks from the item view back into this
        // activity.
        mCommentContentItem.listener = actionListener;
        view = new CommentContentItemView(this) {
            @Override
            public void refreshUI(CommentContentItem item) {
                super.refreshUI(item);
                bindData(item);
            }
        };
        // Set before bindData so that the first bind already uses this limit.
        view.MAX_LINE = 999;
        view.bindData(mCommentContentItem);
        container.removeAllViews();
        container.addView(view);
    }

    CommentContentItem mCommentContentItem;
    CommentContentItemView view;

    @Override
    public void onTaskPost(ElongRequest request, IResponse t) {
        super.onTaskPost(request, t);
        // The request is identified by the GlobalHotelApi value stored as its husky option;
        // responses for any other API are ignored here.
        switch ((GlobalHotelApi) request.getRequestOption().getHusky()) {
            case getCommentDetail:
                parseGetCommentDetail(t);
                break;
            case replyComment:
                parseReplyComment(t);
                break;
        }
    }

    private void requestGetCommentDetail() {
        GetCommentDetailReq req = new GetCommentDetailReq();
        // A single id goes into the plural commentIds field; the card number is turned into a
        // string by concatenation.
        req.commentIds = commentId;
        req.userCardNo = User.getInstance().getCardNo() + "";
        requestHttp(req, GlobalHotelApi.getCommentDetail, StringResponse.class, true);
    }

    private void parseGetCommentDetail(IResponse t) {
        // Only the first returned comment is used. On an error or an empty list, the view keeps
        // whatever it showed before.
        if (!checkResponseIsError(t.toString(), false, true)) {
            GetCommentDetailResp response = JSON.parseObject(t.toString(), GetCommentDetailResp.class);
            if (response != null && response.commentList != null && response.commentList.size() > 0) {
                IHotelCommentNewItem item = response.commentList.get(0);
                itemData = item;
                // The send button is retagged so that a reply targets the fetched comment and not
                // the null item from start-up.
                send_btn.setTag(R.id.tag_comment_item, item);
                refreshView(item);
            }
        }

    }

    @Override
    public void onTaskError(ElongRequest request, NetFrameworkError ex) {
        super.onTaskError(request, ex);
    }


    CommentSupportRegisterImp mCommentSupportRegister = new CommentSupportRegisterImp();

    /**
     * Bus subscriber that keeps the support (point) state of the shown comment in step with events
     * for the same comment posted elsewhere.
     */
    class CommentSupportRegisterImp extends CommentSupportRegister {

        @Override
        public void register() {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister() {
            BusProvider.getInstance().unregister(this);
        }

        @Subscribe
        @Override
        public void onCommentSupportChanged(CommentSupportEvent event) {
            // Events carrying the very object shown here are skipped, since the view already
            // reflects them. Other objects are matched by commentId.
            if (mCommentContentItem != null && mCommentContentItem.item != null && mCommentContentItem.item != event.resultItem && mCommentContentItem.item.commentId != null && mCommentContentItem.item.commentId.equals(event.resultItem.commentId)) {
                // The state is copied and the view rebound only when hasPoint or pointNum actually
                // differ.
                if (mCommentContentItem.item.hasPoint != event.resultItem.hasPoint || mCommentContentItem.item.pointNum != event.resultItem.pointNum) {
                    mCommentContentItem.item.hasPoint = event.resultItem.hasPoint;
                    mCommentContentItem.item.pointNum = event.resultItem.pointNum;
                    if (view != null) {
                        view.bindData(mCommentContentItem);
                    }
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no bus event reaches a view being torn down.
        mCommentSupportRegister.unregister();
        mCommentReplyRegister.unregister();
        super.onDestroy();

    }


    @OnClick({R.id.send_btn})
    void sendReply(View v) {
        // Checks the trimmed text, like the TextWatcher, so a whitespace-only reply is rejected
        // with a toast.
        if (mSendEdt.getText().toString().trim().equals("")) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
        } else {
            // Targets come from the tags last set by initContentView, parseGetCommentDetail or
            // onReplyClick.
            IHotelCommentNewItem item = (IHotelCommentNewItem) v.getTag(R.id.tag_comment_item);
            ReplyCommentItem tempItem = (ReplyCommentItem) v.getTag(R.id.tag_reply_item);
            ReplyCommentItem updateItem = new ReplyCommentItem();
            if (item != null) {
                ReplyCommentReq req = new ReplyCommentReq();
                req.commentId = item.commentId;
                req.hotelId = item.hotelId;
                req.content = mSendEdt.getText().toString().trim();
                String cardNo = User.getInstance().getCardNo() + "";
                String userNickName = "";
                if (!TextUtils.isEmpty(User.getInstance().getNickName())) {
                    userNickName = User.getInstance().getNickName();
                } else {
                    // Without a nickname, the name is the member prefix plus the last four
                    // characters of the card number, e.g. card 12345678 gives the suffix 5678.
                    userNickName = "会员" + cardNo.substring(cardNo.length() - 4, cardNo.length());
                }
                req.replynickName = userNickName;
                req.replyUserId = cardNo;
                // When answering a reply, the addressee is that reply's sender (its
                // replynickName/replyUserId). Otherwise it is the comment's author and cardNo, and
                // the local item leaves nickName/userId unset.
                if (tempItem != null) {
                    req.nickName = tempItem.replynickName;
                    req.userId = tempItem.replyUserId;
                    updateItem.userId = tempItem.replyUserId;
                    updateItem.nickName = tempItem.replynickName;
                    updateItem.replynickName = userNickName;
                    updateItem.replyUserId = cardNo;
                    updateItem.content = mSendEdt.getText().toString().trim();
                } else {
                    req.nickName = item.author;
                    req.userId = item.cardNo;
                    updateItem.replynickName = userNickName;
                    updateItem.replyUserId = User.getInstance().getCardNo() + "";
                    updateItem.content = mSendEdt.getText().toString().trim();
                }
                // The reply is added to the local list without waiting for the response;
                // parseReplyComment only shows a toast on success.
                requestHttp(req, GlobalHotelApi.replyComment, StringResponse.class, true);
                GlobalMVTTools.recordClickEvent(this, "ihotelCommentPage", "detail_cmt_good");
                if (item.replyCommentList == null) {
                    item.replyCommentList = new ArrayList<>();
                }
                item.replyCommentList.add(updateItem);
                refreshView(item);
                mSendEdt.setHint("");
                mSendEdt.setText("");
                KeyboardUtil.hideKeyboard(mSendEdt);


                // The event carries the same item object, so this activity's own reply subscriber
                // skips it by identity, while other screens showing the same commentId pick up the
                // new list.
                CommentReplyEvent event = new CommentReplyEvent();
                event.resultItem = item;
                mCommentReplyRegister.postCommentReplyMessage(event);
            }
        }
    }

    private void parseReplyComment(IResponse t) {
        if (!checkResponseIsError(t.toString(), false, true)) {
            ReplyCommentResp resp = JSON.parseObject(t.toString(), ReplyCommentResp.class);
            // Success is judged by a non-empty replyId. On failure, the locally appended reply
            // stays in the list.
            if (resp != null && !TextUtils.isEmpty(resp.replyId)) {
                Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
            }
        }
    }


    CommentReplyRegisterImp mCommentReplyRegister = new CommentReplyRegisterImp();

    /**
     * Bus subscriber that replaces the shown comment's reply list when another screen posts a
     * reply to the same commentId.
     */
    class CommentReplyRegisterImp extends CommentReplyRegister {

        @Override
        public void register() {
            BusProvider.getInstance().register(this);
        }

        @Override
        public void unregister() {
            BusProvider.getInstance().unregister(this);
        }

        @Subscribe
        @Override
        public void onCommentReplyChanged(CommentReplyEvent event) {
            // The event must have a reply list, must be a different object from the one shown, and
            // must share its commentId.
            if (mCommentContentItem != null && mCommentContentItem.item != null && event.resultItem != null && event.resultItem.replyCommentList != null && mCommentContentItem.item != event.resultItem && mCommentContentItem.item.commentId != null && mCommentContentItem.item.commentId.equals(event.resultItem.commentId)) {
                // Only the list sizes are compared to detect a change. The event's list object is
                // then shared, not copied.
                if (mCommentContentItem.item.replyCommentList == null || mCommentContentItem.item.replyCommentList.size() != event.resultItem.replyCommentList.size()) {
                    mCommentContentItem.item.replyCommentList = event.resultItem.replyCommentList;

                    if (view != null) {
                        view.bindData(mCommentContentItem);
                    }
                }
            }
        }

    }

    CommentContentItemView.ICommentContentActionListener actionListener = new CommentContentItemView.ICommentContentActionListener() {
        @Override
        public void onSupportClick(IHotelCommentNewItem item) {
            // Support and cancel post identical events, so subscribers read the new state from the
            // item's hasPoint and pointNum.
            CommentSupportEvent event = new CommentSupportEvent();
            event.resultItem = item;
            mCommentSupportRegister.postCommentSupportMessage(event);
        }

        @Override
        public void onSupportCancelClick(IHotelCommentNewItem item) {
            CommentSupportEvent event = new CommentSupportEvent();
            event.resultItem = item;
            mCommentSupportRegister.postCommentSupportMessage(event);
        }

        @Override
        public void onReplyClick(CommentContentItem item, int index, int replyBoxPos, int orientationY) {
            IHotelCommentNewItem commentItem = item.item;
            ReplyCommentItem tempItem = null;
            if (index >= 0) {
                tempItem = commentItem.replyCommentList.get(index);
            }

            send_btn.setTag(R.id.tag_comment_item, commentItem);

            // Clicking one's own reply, matched by card number, falls back to a plain comment on
            // the comment.
            if (tempItem != null && !tempItem.replyUserId.equals(User.getInstance().getCardNo() + "")) {
                send_btn.setTag(R.id.tag_reply_item, tempItem);
                mSendEdt.setHint("回复 " + tempItem.replynickName + ":");
            } else {
                send_btn.setTag(R.id.tag_reply_item, null);
                mSendEdt.setHint("评论");
            }
            mSendEdt.requestFocus();
            // For example, with a base of 1650, reply_list_padding_bottom of 20 and orientationY
            // of 300, mDiff becomes 1970. For a comment-level reply it stays at 1650.
            mDiff = baseHeightOffset;
            if (index >= 0) {
                mDiff += (int) getResources().getDimension(R.dimen.reply_list_padding_bottom) + orientationY;
            }
            KeyboardUtil.showKeyboard(mSendEdt, mSendLayout);
        }

        @Override
        public void onUserPhotoClick(IHotelCommentNewItem item) {
            CommentContentItemView.onUserPhotoClick(GlobalHotelUserCommentDetailActivity.this, item);
        }

        // Rebuilds from itemData, whatever the view passed in.
        @Override
        public void onRefreshUI() {
            refreshView(itemData);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = true;
        // A back key-up only hides the keyboard and is reported as handled, so it never reaches
        // the activity's own key handling. Other events, including the back key-down, go to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyboardUtil.hideKeyboard(mSendEdt);
        } else {
            handle = super.dispatchKeyEvent(event);
        }
        return handle;
    }

    private int mStatusBarHeight = 0;
    private int baseHeightOffset;

    /**
     * Scrolls so the reply target sits above the keyboard. For example, with mDiff 1650 and a
     * keyboard of 700, offset is 950; with container bottom 1200, status bar 60 and header 130,
     * needScroll is 1390 - 950 = 440. Values of zero or below are skipped.
     */
    Handler handler = new Handler() {
        @TargetApi(21)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_KEYBOARD_HEIGHT:
                    int offset = mDiff - msg.arg1;
                    float currentPadding = GlobalHotelUserCommentDetailActivity.this.getResources().getDimension(R.dimen.common_head_height);
                    int needScroll = container.getBottom() + mStatusBarHeight + (int) currentPadding - offset;

                    if (needScroll > 0) {
                        scrollView.scrollTo(0, needScroll);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The only message code handled by the handler.
     */
    static final int UPDATE_KEYBOARD_HEIGHT = 0x01;

    @Override
    public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
        Message msg = new Message();
        msg.arg1 = softKeybardHeight;
        msg.what = UPDATE_KEYBOARD_HEIGHT;
        // Any pending scroll is dropped first, so only the latest keyboard height is applied; a
        // hidden keyboard just cancels the pending scroll.
        if (handler.hasMessages(UPDATE_KEYBOARD_HEIGHT)) {
            handler.removeMessages(UPDATE_KEYBOARD_HEIGHT);
        }
        if (visible) {
            // A zero delay still goes through the main queue, so the scroll runs after the current
            // callback returns.
            handler.sendMessageDelayed(msg, 0);
        }
    }
}
