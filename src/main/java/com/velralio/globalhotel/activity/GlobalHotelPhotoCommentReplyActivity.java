/*
 * Lets the user type a reply to a hotel comment passed in through the intent, sends it to the
 * reply API and hands the typed reply back to the calling screen. onCreate reads the comment item
 * and logs a show event. initContentView builds a header with a cancel text on the left and a send
 * text on the right, and a text watcher keeps the send text greyed and disabled while the input is
 * blank. sendReply builds both the network request and a local ReplyCommentItem from the same
 * trimmed text and user data, then closes the screen with that item as the result.
 */
package com.velralio.globalhotel.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.android.globalhotel.R;
import com.velralio.android.globalhotel.handy.annotation.InjectViewUtils;
import com.velralio.android.globalhotel.handy.annotation.injectview.BindView;
import com.velralio.android.globalhotel.handy.annotation.injectview.OnClick;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.globalhotel.base.BaseNetActivity;
import com.velralio.globalhotel.base.GlobalHotelApi;
import com.velralio.globalhotel.entity.request.ReplyCommentReq;
import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;
import com.velralio.globalhotel.entity.response.ReplyCommentItem;
import com.velralio.globalhotel.utils.GlobalMVTTools;
import com.velralio.globalhotel.utils.KeyboardUtil;
import com.velralio.myelong.usermanager.User;
import com.velralio.utils.MVTTools;

/**
 * 评论回复页
 */
public class GlobalHotelPhotoCommentReplyActivity extends BaseNetActivity<IResponse<?>> {

	@BindView(R.id.common_head_left_tv)
	TextView common_head_left_tv;

	@BindView(R.id.send_edt)
	EditText mSendEdt;

	@BindView(R.id.common_head_right_tv)
	TextView send_btn;
	@BindView(R.id.common_head_title)
	TextView common_head_title;

	/**
	 * Comment being replied to, read from the intent extra keyed by its class name; when it is
	 * null, sendReply does nothing past the empty-text check.
	 */
	IHotelCommentNewItem mIHotelCommentNewItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIHotelCommentNewItem = (IHotelCommentNewItem) getIntent().getSerializableExtra(
				IHotelCommentNewItem.class.getName());
		MVTTools.recordShowEvent("GlobalHotelPhotoCommentReplyActivity");
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.hotel_comment_reply);
		InjectViewUtils.inject(this);
		setHeader("评论");
		common_head_title.setTextColor(Color.parseColor("#333333"));
		findViewById(R.id.common_head_back).setVisibility(View.GONE);
		common_head_left_tv.setVisibility(View.VISIBLE);
		common_head_left_tv.setText("取消");
		common_head_left_tv.setTextColor(Color.parseColor("#333333"));
		send_btn.setVisibility(View.VISIBLE);
		send_btn.setText("发送");
		send_btn.setTextColor(Color.parseColor("#4499ff"));
		mSendEdt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed length is used, so input of only spaces still counts as empty and keeps
				// send disabled; before the first edit the button keeps the enabled blue state set
				// above.
				if (s.toString().trim().length() > 0) {
					send_btn.setTextColor(Color.parseColor("#4499ff"));
					send_btn.setEnabled(true);
				} else {
					send_btn.setTextColor(Color.parseColor("#B2B2B2"));
					send_btn.setEnabled(false);
				}
			}
		});
	}

	@OnClick({ R.id.common_head_left_tv })
	public void onHeadLeftClick(View v) {
		// Cancel only finishes, without the explicit RESULT_CANCELED that back() sets.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void back() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@OnClick(R.id.common_head_right_tv)
	void sendReply(View view) {
		// The click path checks again because send starts enabled before any text change has fired
		// the watcher.
		if (mSendEdt.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			return;
		}
		ReplyCommentItem mReplyCommentItem = new ReplyCommentItem();
		if (null != mIHotelCommentNewItem) {
			GlobalMVTTools.recordClickEvent(this, "ihotelCommentPage", "detail_cmt_good");
			ReplyCommentReq mReplyCommentReq = new ReplyCommentReq();
			mReplyCommentReq.commentId = mIHotelCommentNewItem.commentId;
			mReplyCommentReq.hotelId = mIHotelCommentNewItem.hotelId;
			mReplyCommentReq.content = mSendEdt.getText().toString().trim();
			// The card number becomes a string by concatenation, and the nickname fallback takes
			// its last four characters: card 123456789 gives userId "123456789" and nickname
			// 会员6789.
			String userId = "" + User.getInstance().getCardNo();
			String nickName;
			if (TextUtils.isEmpty(User.getInstance().getNickName())) {
				nickName = "会员" + userId.substring(userId.length() - 4, userId.length());
			} else {
				nickName = User.getInstance().getNickName();
			}
			mReplyCommentReq.replynickName = nickName;
			mReplyCommentReq.replyUserId = userId;

			/** 构造一份返回值 */
			mReplyCommentItem.replynickName = nickName;
			mReplyCommentItem.replyUserId = userId;
			mReplyCommentItem.content = mSendEdt.getText().toString().trim();

			// 请求网络
			requestHttp(mReplyCommentReq, GlobalHotelApi.replyComment, StringResponse.class, true);
			// The result is set right after the request is started, without waiting for its
			// response, so the caller receives the locally built item whatever the server answers.
			KeyboardUtil.hideKeyboard(mSendEdt);
			// 返回发送的评论
			setResult(RESULT_OK, getIntent().putExtra(ReplyCommentItem.class.getName(), mReplyCommentItem));
			finish();
		}
	}

	/**
	 * Only the release of the back key is caught: it hides the keyboard and is consumed, so it
	 * never reaches super and does not leave the screen; every other event, including the back key
	 * press, goes through normally.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 拦截返回键
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyboardUtil.hideKeyboard(mSendEdt);
		} else {
			return super.dispatchKeyEvent(event);
		}
		return true;
	}

}
