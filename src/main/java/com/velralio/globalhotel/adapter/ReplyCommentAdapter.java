/*
 * Renders the replies under one hotel comment as text lines like "A 回复 B：content", where the names
 * are tappable links. Tapping a name opens that user's comment list. Tapping elsewhere on the line
 * starts a reply, after a login round-trip if needed. The reply is reported through the
 * actionListener of the CommentContentItemView passed in. A shared wordClicked flag keeps a name
 * tap from also counting as a reply tap.
 */
package com.velralio.globalhotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.activity.others.LoginActivity;
import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.activity.GlobalHotelUserCommentListActivity;
import com.velralio.globalhotel.base.BaseActivity;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.ReplyCommentItem;
import com.velralio.globalhotel.utils.activity.result.ActivityResultHelper;
import com.velralio.globalhotel.widget.item_view.CommentContentItemView;
import com.velralio.myelong.usermanager.User;

import java.util.List;

public class ReplyCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<ReplyCommentItem> mComments;
    CommentContentItemView mCommentContentItemView;
    IHotelCommentNewItem mIHotelCommentNewItem;

    public ReplyCommentAdapter(Context context, List<ReplyCommentItem> comments, CommentContentItemView itemView) {
        this.mContext = context;
        this.mComments = comments;
        this.mCommentContentItemView = itemView;
        if (mCommentContentItemView != null) {
            // Cached from the item view at construction, so later changes to the view's field are
            // not seen here.
            mIHotelCommentNewItem = mCommentContentItemView.mIHotelCommentNewItem;
        }
    }

    public int getCount() {
        return (mComments == null || mComments.size() == 0) ? 0 : mComments.size();
    }

    public ReplyCommentItem getItem(int position) {
        return (mComments == null || mComments.size() == 0) ? null : mComments.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.reply_comment_item, null);
            holder = new ViewHolder();
            holder.tvCommentContent = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mComments != null && mComments.size() != 0) {
            final ReplyCommentItem replyCommentItem = mComments.get(position);

            // A missing replier nickname is derived from the last four characters of replyUserId,
            // for example "123456789" becomes "会员6789". It is written back into the item, so later
            // binds reuse it.
            if (TextUtils.isEmpty(replyCommentItem.replynickName)) {
                if (!TextUtils.isEmpty(replyCommentItem.replyUserId)) {
                    final String cardNo = replyCommentItem.replyUserId;
                    replyCommentItem.replynickName = "会员" + cardNo.substring(cardNo.length() - 4, cardNo.length());
                } else {
                    replyCommentItem.replynickName = "";
                }
            }
            String finalString = replyCommentItem.replynickName;
            int startIndex = 0;
            int endIndex = 0;
            // 被回复用户名
            if (!TextUtils.isEmpty(replyCommentItem.nickName)) {
                String replyString = " 回复 ";
                // Offsets of the replied-to name within the final text. With a six-character
                // replier name and the four-character " 回复 ", the name "Tom" spans 10 to 13.
                startIndex = replyCommentItem.replynickName.length() + replyString.length();
                finalString = finalString + replyString + replyCommentItem.nickName
                        + "："
                        + replyCommentItem.content;
                endIndex = startIndex + replyCommentItem.nickName.length();
            } else {
                finalString = finalString
                        + "："
                        + replyCommentItem.content;
            }
            SpannableString spanableInfo = new SpannableString(finalString);
            // The first link covers the replier name, from 0 to its length, and opens that
            // replier's comment list.
            spanableInfo.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    goToUserCommentList(position, false);
                    // Raised for 100 ms so the line's own click listener, which fires for the same
                    // tap, skips starting a reply.
                    wordClicked = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wordClicked = false;
                        }
                    }, 100);
                }

                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link styling with a fixed link color.
                    ds.setColor(Color.parseColor("#576B95"));
                }
            }, 0, replyCommentItem.replynickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The second link exists only when someone is being replied to, and it opens that
            // user's list.
            if (!TextUtils.isEmpty(replyCommentItem.nickName)) {
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        goToUserCommentList(position, true);
                        wordClicked = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wordClicked = false;
                            }
                        }, 100);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.parseColor("#576B95"));
                    }
                }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            holder.tvCommentContent.setText(spanableInfo);
            // LinkMovementMethod is what routes taps inside the text to the ClickableSpans.
            holder.tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());

            final View itemView = convertView;
            holder.tvCommentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!wordClicked) {
                        // The last argument is the gap in pixels between this row's bottom and the
                        // list's bottom, minus 3. For example, a 1000-pixel list and a row bottom
                        // at 600 give 397. It is passed along for the reply action to use.
                        doReplyAction(replyCommentItem, position, mCommentContentItemView.mCommentContentItem.sortSn, parent.getHeight() - itemView.getBottom() - 3);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * One flag is shared by every row, because only one tap is handled at a time.
     */
    boolean wordClicked = false;

    static class ViewHolder {
        TextView tvCommentContent;
    }

    private void goToUserCommentList(int position, boolean isReply) {
        // Re-reads the item by position at click time instead of using the bound object.
        ReplyCommentItem reply = mComments.get(position);

        Intent intent = new Intent(mContext, GlobalHotelUserCommentListActivity.class);
        Bundle bundle = new Bundle();

        // isReply true opens the replied-to user (userId and nickName); false opens the replier
        // (replyUserId and replynickName).
        if (isReply) {
            bundle.putString("cardNo", reply.userId);
            bundle.putString("userName", reply.nickName);
        } else {
            bundle.putString("cardNo", reply.replyUserId);
            bundle.putString("userName", reply.replynickName);
        }

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private void doReplyAction(final ReplyCommentItem replyCommentItem,
                               final int position, final int sortSn,
                               final int replyYLocation) {
        // Built before the login check, so mContext must always be an Activity. When the user is
        // not logged in, it must also be a BaseActivity.
        ActivityResultHelper.SimpleActivityResultProvider provider = new ActivityResultHelper.SimpleActivityResultProvider((Activity) mContext) {

            @Override
            public int getRequestCode() {
                // Request code used when LoginActivity is launched for a result.
                return 10;
            }

            @Override
            public Intent getIntent() {
                return new Intent(mContext, LoginActivity.class);
            }

            @Override
            public void onActivityResultOK(Intent data) {
                if (mCommentContentItemView.actionListener != null) {
                    mCommentContentItemView.actionListener.onReplyClick(mCommentContentItemView.mCommentContentItem,
                            position, sortSn, replyYLocation);
                }
            }
        };
        // A logged-in user goes straight to the success path with no result intent. Otherwise the
        // reply callback fires only after the login screen returns OK.
        if (User.getInstance().isLogin()) {
            provider.onActivityResultOK(null);
        } else {
            ((BaseActivity) mContext).startActivityForResultHelper(provider);
        }

    }
}
